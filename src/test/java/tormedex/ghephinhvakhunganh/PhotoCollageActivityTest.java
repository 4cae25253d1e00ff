/*
 * Robolectric tests that drive PhotoCollage_Activity only through its views. open() writes one
 * solid-colour PNG per requested colour and starts the editor with their paths under the "data"
 * extra. Each test then clicks toolbar views and items of the horizontal strip, calling idle()
 * after every click so that work posted to the main looper has run before anything is asserted.
 * content(), collect() and row() walk the view tree to find cells, text stickers and list items,
 * and results are checked by rendering views into bitmaps and sampling pixels. tearDown destroys
 * the ImageLoader singleton after every test.
 */
package tormedex.ghephinhvakhunganh;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zomato.photofilters.FilterPack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tormedex.ghephinhvakhunganh.collage_processing.Dialog_TextInput;
import tormedex.ghephinhvakhunganh.collage_processing.FrameFactory;
import tormedex.ghephinhvakhunganh.collage_processing.FrameUtils;
import tormedex.ghephinhvakhunganh.collage_processing.IF_Frame_Info;
import tormedex.ghephinhvakhunganh.collage_processing.IF_ShapeLayout;
import tormedex.ghephinhvakhunganh.collage_processing.IF_TextSticker_Info;
import tormedex.ghephinhvakhunganh.extend.Supporter;
import tormedex.ghephinhvakhunganh.extend.View_Sticker_With_Transform;
import tormedex.ghephinhvakhunganh.extend.View_Text_With_Transform;
import tormedex.ghephinhvakhunganh.extend.View_User_Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoCollageActivityTest {

    @After
    public void tearDown() {
        // ImageLoader is a process-wide singleton, so it outlives the activity built by one test;
        // destroying it here keeps a loader set up in this test from being carried into the next.
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void twoPhotosInAPickedFrameAreSavedAsAPng() throws Exception {
        PhotoCollage_Activity a = open(Color.RED, Color.BLUE);
        // Strip positions follow the frame list for the photo count, so index 2 is the third
        // two-photo frame.
        strip(a).getChildAt(2).performClick(); // frame 2.2: left and right halves
        idle();

        // "No" keeps editing.
        a.findViewById(R.id.saveTextView).performClick();
        // The save confirmation is the latest AlertDialog; its negative button must neither start
        // the save screen nor finish the editor.
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());

        // Taken before the second save, so the millisecond file name must fall between this value
        // and the time read after the save.
        long before = System.currentTimeMillis();
        a.findViewById(R.id.saveTextView).performClick();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_SaveImage.class.getName(), next.getComponent().getClassName());
        // The "data" extra carries the full path of the written PNG, which must sit directly in
        // Supporter.PATH_DIR_SAVES.
        File png = new File(next.getStringExtra("data"));
        assertEquals(new File(Supporter.PATH_DIR_SAVES), png.getParentFile());
        // Named after the time of day, which a later session never repeats.
        long name = Long.parseLong(png.getName().replace(".png", ""));
        assertTrue(name >= before && name <= System.currentTimeMillis());
        Bitmap saved = BitmapFactory.decodeFile(png.getPath());
        int w = saved.getWidth(), h = saved.getHeight();
        // With left and right halves, a quarter and three quarters of the width at mid-height fall
        // in different cells. Which photo lands in which half is not fixed, so only membership is
        // checked.
        List<Integer> halves = Arrays.asList(saved.getPixel(w / 4, h / 2), saved.getPixel(3 * w / 4, h / 2));
        assertTrue(halves.contains(Color.RED) && halves.contains(Color.BLUE));
    }

    @Test
    public void withoutPhotosTheEditorClosesAndASystemDestroyReachesTheFramework() throws Exception {
        TestPhotos.startMenu();
        Intent intent = new Intent().putStringArrayListExtra("data", new ArrayList<>());
        intent.setClassName("tormedex.ghephinhvakhunganh", PhotoCollage_Activity.class.getName());
        // Only create() is run, not setup(), because the editor finishes inside onCreate when the
        // list is empty. The toast text is compared exactly, including its trailing space.
        PhotoCollage_Activity empty = Robolectric.buildActivity(PhotoCollage_Activity.class, intent).create().get();
        assertEquals("No photo selected ! ", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());

        assertTrue(TestPhotos.destroyReachesFramework(open(Color.RED, Color.BLUE)));
    }

    @Test
    public void everyListedFrameHasItsOwnLayoutWithOneCellPerPhoto() throws Exception {
        // One pass per photo count from 1 to 9, the picker's largest selection.
        for (int n = 1; n <= 9; n++) {
            int[] colors = new int[n];
            Arrays.fill(colors, Color.GREEN);
            PhotoCollage_Activity a = open(colors);
            ArrayList<IF_Frame_Info> frames = FrameUtils.getInstance().getListOfFrame();
            ViewGroup row = strip(a);
            // The strip opens on this count's frames, whatever list an earlier editor left open.
            assertEquals(frames.size(), row.getChildCount());
            for (int i = 0; i < frames.size(); i++) {
                float id = frames.get(i).getFrameID();
                String msg = "frame " + id;
                // Opening the asset throws if a listed frame's preview image is missing, which
                // fails the test. substring(9) drops the 9-character scheme prefix.
                a.getAssets().open(frames.get(i).getFrameImagePath().substring(9)).close(); // "assets://"

                // FrameFactory's fallback: one item of type 0, or only full-frame type-1 items.
                IF_ShapeLayout root = new FrameFactory().getFrameData(id);
                // Starts true and is cleared by any item that does not match the fallback pattern.
                // For n = 2, a frame whose items were all type 1 at 100 x 100 with zero margins
                // would keep it true and fail the assertion.
                boolean fallback = true;
                for (IF_ShapeLayout item : root.getSubItems()) {
                    RelativeLayout.LayoutParams raw = (RelativeLayout.LayoutParams) item.getRawLayoutParams();
                    boolean full = raw.width == 100 && raw.height == 100 && raw.leftMargin == 0
                            && raw.topMargin == 0 && raw.rightMargin == 0 && raw.bottomMargin == 0;
                    fallback &= n == 1 ? item.getShapeType() == 0 : full && item.getShapeType() == 1;
                }
                assertFalse(msg, fallback);

                // Clicking strip item i applies frame i, which must lay out exactly n cells.
                row.getChildAt(i).performClick();
                idle();
                assertEquals(msg, n, cells(a).size());
            }
            // Leave the sticker list open for the next editor.
            a.findViewById(R.id.ratio).performClick();
            idle();
            a.findViewById(R.id.sticker_layout).performClick();
            idle();
        }
        // init(2) loads the two-photo list. 2.13 is not in it, so the lookup gives null, and a
        // random pick truncates to 2 (for example 2.2f becomes 2).
        FrameUtils.getInstance().init(2);
        assertNull(FrameUtils.getInstance().getFrameInfo(2.13f));
        assertEquals(2, (int) FrameUtils.getInstance().get_random().getFrameID());
    }

    @Test
    public void textDialogAddsATextStickerOnlyOnOkWithText() throws Exception {
        // Recreating the launcher first checks that setup done by a second launcher instance still
        // serves the editor.
        TestPhotos.startMenu().recreate();
        PhotoCollage_Activity a = open(Color.RED, Color.BLUE);

        Dialog_TextInput dlg = openTextDialog(a);
        ListView fonts = (ListView) dlg.findViewById(R.id.dialog_textinput_lvFont);
        // The font list shown must match the files under assets/fonts, in the same order.
        assertEquals(Arrays.asList(a.getAssets().list("fonts")), Supporter.ARR_FONT);
        assertEquals(Supporter.ARR_FONT.size(), fonts.getAdapter().getCount());
        ((EditText) dlg.findViewById(R.id.dialog_textinput_etText)).setText("Hi");
        // Position 1 selects the second font. The next three clicks set bold, right alignment and
        // open the colour chooser.
        fonts.performItemClick(null, 1, 1);
        dlg.findViewById(R.id.boldTextView).performClick();
        dlg.findViewById(R.id.rightImageView).performClick();
        dlg.findViewById(R.id.colorImageView).performClick();
        // The colour chooser is now the latest dialog. Its content's first child holds rows of
        // swatches, and the first child of the first row is the one the test expects to be red.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) swatches.getChildAt(0)).getChildAt(0).performClick(); // red swatch
        IF_TextSticker_Info info = dlg.getResult();
        // The exact ARGB value expected from that first swatch.
        int red = 0xFFF44336;
        assertEquals("Hi", info.getText());
        assertEquals(Gravity.RIGHT, info.getTextGravity());
        assertEquals(Typeface.BOLD, info.getTypeface().getStyle());
        assertEquals(red, info.getTextColor());
        dlg.findViewById(R.id.dialog_textinput_btnOK).performClick();
        idle();
        assertEquals(1, texts(a).size());
        Bitmap shot = render(texts(a).get(0));
        int[] pixels = new int[shot.getWidth() * shot.getHeight()];
        shot.getPixels(pixels, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
        // A single exactly matching pixel is enough to show that the text was drawn in the chosen
        // colour.
        assertTrue(Arrays.stream(pixels).anyMatch(px -> px == red)); // drawn in the chosen colour

        // Cancel after typing adds nothing. The next dialog is opened fresh and OK is pressed
        // without entering text, which must not add a sticker either, so the count stays at 1.
        dlg = openTextDialog(a);
        ((EditText) dlg.findViewById(R.id.dialog_textinput_etText)).setText("Bye");
        dlg.findViewById(R.id.dialog_textinput_btnCancel).performClick();
        idle();
        dlg = openTextDialog(a);
        dlg.findViewById(R.id.dialog_textinput_btnOK).performClick();
        idle();
        assertEquals(1, texts(a).size());
    }

    @Test
    public void ratioResizesTheContentAndItsCells() throws Exception {
        // The launcher may be created again, e.g. on rotation.
        TestPhotos.startMenu().recreate();
        PhotoCollage_Activity a = open(Color.RED, Color.BLUE);
        RelativeLayout content = content(a);
        // The square starting side. For example, 1080 becomes 1080 x 810 under 4:3 and 540 x 1080
        // under 1:2.
        int side = content.getWidth();
        strip(a).getChildAt(1).performClick(); // frame 2.1: top and bottom halves
        idle();

        a.findViewById(R.id.ratio).performClick();
        idle();
        ViewGroup ratios = row(a, R.id.frag_ratio_lvContent);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < ratios.getChildCount(); i++) {
            labels.add(((TextView) ratios.getChildAt(i).findViewById(R.id.item_ratio_textview)).getText().toString());
        }
        assertEquals(Arrays.asList("1:1", "2:3", "3:4", "4:3", "2:1", "1:2"), labels);

        // Index 3 is "4:3" in the label order asserted above. The width is kept and the height
        // becomes three quarters of it.
        ratios.getChildAt(3).performClick(); // 4:3
        idle();
        assertEquals(side, content.getWidth());
        assertEquals(side * 3 / 4, content.getHeight());
        // The new height is also published in Supporter.SIZE_FRAME_HEIGHT.
        assertEquals(content.getHeight(), Supporter.SIZE_FRAME_HEIGHT);
        assertCellsSplitHeight(a, content.getHeight());

        // A frame picked afterwards is laid out at the new size too.
        a.findViewById(R.id.collage_layout).performClick();
        idle();
        strip(a).getChildAt(1).performClick();
        idle();
        assertCellsSplitHeight(a, content.getHeight());

        a.findViewById(R.id.ratio).performClick();
        idle();
        // Index 5 is "1:2". The height keeps the full side and the width is halved.
        row(a, R.id.frag_ratio_lvContent).getChildAt(5).performClick(); // 1:2
        idle();
        assertEquals(side / 2, content.getWidth());
        assertEquals(side, content.getHeight());
        assertCellsSplitHeight(a, side);
    }

    @Test
    public void filterChangesTheCellsAndNullRestoresThem() throws Exception {
        PhotoCollage_Activity a = open(Color.RED, Color.BLUE);
        // One extra strip item ahead of the pack; index 0 restores the original photos, as checked
        // below.
        int filters = 1 + FilterPack.getFilterPack(a).size();
        // Opened from the ratio panel, which replaces the list.
        a.findViewById(R.id.ratio).performClick();
        idle();
        a.findViewById(R.id.collage_filterlayout).performClick();
        idle();
        assertEquals(filters, strip(a).getChildCount());

        strip(a).getChildAt(1).performClick(); // grayscale
        idle();
        for (View_User_Photo cell : cells(a)) {
            int px = centre(cell);
            // A grey pixel has equal red, green and blue channels.
            assertTrue(Color.red(px) == Color.green(px) && Color.red(px) == Color.blue(px));
        }
        strip(a).getChildAt(0).performClick();
        idle();
        List<Integer> shown = new ArrayList<>();
        for (View_User_Photo cell : cells(a)) {
            shown.add(centre(cell));
        }
        // After index 0 each cell shows its photo's original colour again. Order is not assumed.
        assertTrue(shown.contains(Color.RED) && shown.contains(Color.BLUE));

        // Opened again from the list, it still lists each filter once.
        a.findViewById(R.id.collage_filterlayout).performClick();
        idle();
        // Opening the filter list a second time must not append the filters again.
        assertEquals(filters, strip(a).getChildCount());
    }

    @Test
    public void stickerHandlesDeleteAndRotate() throws Exception {
        PhotoCollage_Activity a = open(Color.RED, Color.BLUE);
        RelativeLayout content = content(a);
        a.findViewById(R.id.sticker_layout).performClick();
        idle();

        View_Sticker_With_Transform sticker = addSticker(a);
        // placed at the centre of the picture
        assertEquals(content.getWidth() / 2f, sticker.getX() + sticker.getWidth() / 2f, 1);
        assertEquals(content.getHeight() / 2f, sticker.getY() + sticker.getHeight() / 2f, 1);
        // Touch coordinates are local to the sticker view, and c is used for both axes, so the
        // view is taken to be square. The corner icons sit h from the centre on each axis. For
        // example, a 100 px bitmap with 5 dp at 5 px gives h = 55, so the icons are at c ± 55.
        float c = sticker.getWidth() / 2f;
        float h = sticker.getDrawingBitmap().getWidth() / 2f + Supporter.convertDpToPixel(5);
        // A press on the top-left icon removes the sticker from its parent at once.
        touch(sticker, MotionEvent.ACTION_DOWN, c - h, c - h); // top-left icon
        assertNull(sticker.getParent());

        sticker = addSticker(a);
        // Drag the top-right icon a quarter turn clockwise round the centre.
        touch(sticker, MotionEvent.ACTION_DOWN, c + h, c - h);
        touch(sticker, MotionEvent.ACTION_MOVE, c + h, c + h);
        touch(sticker, MotionEvent.ACTION_UP, c + h, c + h);
        // After a clockwise quarter turn, the top-left spot no longer holds the delete icon, so
        // this tap must leave the sticker in place.
        touch(sticker, MotionEvent.ACTION_DOWN, c - h, c - h);
        touch(sticker, MotionEvent.ACTION_UP, c - h, c - h);
        assertSame(content, sticker.getParent());
        // The delete icon is now drawn at the top-right.
        touch(sticker, MotionEvent.ACTION_DOWN, c + h, c - h);
        assertNull(sticker.getParent());
    }

    /**
     * Every call starts the launcher first, then writes 80 x 60 PNGs named c0.png, c1.png and so
     * on. Because of this, any prior files with those names are overwritten.
     */
    private PhotoCollage_Activity open(int... colors) throws Exception {
        TestPhotos.startMenu();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            paths.add(TestPhotos.writePng(new File(Supporter.PATH_DIR_TEMP), "c" + i + ".png",
                    TestPhotos.solid(80, 60, colors[i])));
        }
        Intent intent = new Intent().putStringArrayListExtra("data", paths);
        intent.setClassName("tormedex.ghephinhvakhunganh", PhotoCollage_Activity.class.getName());
        // setup() runs create, start and resume. The idle() that follows lets posted layout work
        // finish before the cells are counted.
        PhotoCollage_Activity a = Robolectric.buildActivity(PhotoCollage_Activity.class, intent).setup().get();
        idle();
        assertEquals(colors.length, cells(a).size());
        return a;
    }

    private static void idle() {
        // Runs every task already queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestAlert() {
        // Throws ClassCastException if the latest dialog is not a support AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // The collage content: cells, overlay, stickers and text.
    private static RelativeLayout content(PhotoCollage_Activity a) {
        // The first child of photocollage_layoutContent is the collage root.
        return (RelativeLayout) ((ViewGroup) a.findViewById(R.id.photocollage_layoutContent)).getChildAt(0);
    }

    private static List<View_User_Photo> cells(PhotoCollage_Activity a) {
        return collect(content(a), View_User_Photo.class, new ArrayList<>());
    }

    private static List<View_Text_With_Transform> texts(PhotoCollage_Activity a) {
        return collect(content(a), View_Text_With_Transform.class, new ArrayList<>());
    }

    /**
     * Depth-first in child order. It does not descend into a view that already matches, so matches
     * nested inside a match are skipped.
     */
    private static <T> List<T> collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
        return out;
    }

    // The item views of a horizontal list (HListView: scroller, then the row).
    private static ViewGroup row(PhotoCollage_Activity a, int listId) {
        ViewGroup list = (ViewGroup) a.findViewById(listId);
        // Two levels down: the list's scroller, then the row holding one view per item.
        return (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
    }

    private static ViewGroup strip(PhotoCollage_Activity a) {
        return row(a, R.id.frag_horizontal_list_lvContent);
    }

    private static Dialog_TextInput openTextDialog(PhotoCollage_Activity a) {
        a.findViewById(R.id.text_layout).performClick();
        idle();
        return (Dialog_TextInput) ShadowDialog.getLatestDialog();
    }

    // Picks the first sticker; it is added on top.
    private static View_Sticker_With_Transform addSticker(PhotoCollage_Activity a) {
        // Index 0 is the first sticker. The new sticker is the last child of the content, which is
        // also the top of the drawing order.
        strip(a).getChildAt(0).performClick();
        idle();
        RelativeLayout content = content(a);
        return (View_Sticker_With_Transform) content.getChildAt(content.getChildCount() - 1);
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time, event time and meta state are all 0. The event is recycled only after
        // dispatch has finished with it.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static Bitmap render(View v) {
        // Bitmap.createBitmap throws if the view has zero width or height, so the view must
        // already be laid out.
        Bitmap bm = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bm));
        return bm;
    }

    private static int centre(View_User_Photo cell) {
        return render(cell).getPixel(cell.getWidth() / 2, cell.getHeight() / 2);
    }

    // Frame 2.1's two cells share the content height, each inside it.
    private static void assertCellsSplitHeight(PhotoCollage_Activity a, int height) {
        List<View_User_Photo> cells = cells(a);
        assertEquals(2, cells.size());
        int sum = 0;
        for (View_User_Photo cell : cells) {
            assertTrue(cell.getTop() >= 0 && cell.getBottom() <= height);
            sum += cell.getHeight();
        }
        assertEquals(height, sum, 1);
    }
}
