/*
 * Robolectric tests of the collage editor's stickers. Each test opens PhotoCollage_Activity on one
 * blue photo, adds a text or image sticker through the UI, then sends raw MotionEvents at points
 * worked out from the sticker's border box. The delete handle is the box's top-left corner and the
 * zoom handle its bottom-right, both offset from the view centre (c, c) by the box's half sizes.
 * After each touch sequence the main looper is idled so that layout changes land before positions
 * are read. The singleton ImageLoader is destroyed after each test so the next activity can
 * initialise it again.
 */
package tormedex.ghephinhvakhunganh;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tormedex.ghephinhvakhunganh.collage_processing.Dialog_TextInput;
import tormedex.ghephinhvakhunganh.collage_processing.IF_TextSticker_Info;
import tormedex.ghephinhvakhunganh.extend.Supporter;
import tormedex.ghephinhvakhunganh.extend.View_Sticker_With_Transform;
import tormedex.ghephinhvakhunganh.extend.View_Text_With_Transform;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Text and image stickers moved, zoomed and deleted through their handles. */
@RunWith(RobolectricTestRunner.class)
public class TransformTest {

    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void typedTextIsMovedZoomedAndDeleted() throws Exception {
        PhotoCollage_Activity a = open();
        a.findViewById(R.id.text_layout).performClick();
        idle();
        // The text button opens Dialog_TextInput; the most recently shown dialog is taken to be
        // that one.
        Dialog_TextInput dlg = (Dialog_TextInput) ShadowDialog.getLatestDialog();
        ((EditText) dlg.findViewById(R.id.dialog_textinput_etText)).setText("Hello collage");
        // Read before OK is pressed, so the box below is computed from the typed text and the
        // dialog's size and typeface.
        IF_TextSticker_Info info = dlg.getResult();
        dlg.findViewById(R.id.dialog_textinput_btnOK).performClick();
        idle();
        View_Text_With_Transform text = (View_Text_With_Transform) top(a);
        // The view is treated as square: its centre is (c, c), with c half its width.
        int c = text.getWidth() / 2;
        float[] box = textBox(info, 0);
        // Selected: its white border is drawn.
        Bitmap shot = Bitmap.createBitmap(2 * c, 2 * c, Bitmap.Config.ARGB_8888);
        text.draw(new Canvas(shot));
        // c - box[0] on the centre row is the left edge of the border box, which must be white
        // while the text is selected.
        assertTrue(TestPhotos.isColor(shot.getPixel((int) (c - box[0]), c), Color.WHITE));

        // Pressing the body and dragging by (30, 20) must move the view by exactly that.
        assertEquals(new PointF(30, 20), drag(text, c, c, 30, 20)); // body

        zoomOut(text, box); // one step: text size + 1
        c = text.getWidth() / 2;
        // grow 1 matches the one zoom step, so the delete icon is sought at the enlarged box's
        // top-left corner.
        box = textBox(info, 1);
        touch(text, MotionEvent.ACTION_DOWN, c - box[0], c - box[1]); // delete icon
        // The delete icon removes the view from its parent on ACTION_DOWN alone.
        assertNull(text.getParent());
    }

    @Test
    public void stickerMovesZoomsAndLetsGoOfTouchesOutside() throws Exception {
        View_Sticker_With_Transform s = addSticker();
        ViewGroup content = (ViewGroup) s.getParent();
        int c = s.getWidth() / 2;
        // Dragging the body moves the view by the same (-25, 15).
        assertEquals(new PointF(-25, 15), drag(s, c, c, -25, 15));

        zoomOut(s, stickerBox(s));
        c = s.getWidth() / 2;

        // A press outside the box and its handles moves nothing and clears the selection.
        assertEquals(new PointF(), drag(s, 1, 2 * c - 1, c, -c));
        float[] box = stickerBox(s);
        touch(s, MotionEvent.ACTION_DOWN, c - box[0], c - box[1]); // unselected: delete icon ignored
        assertSame(content, s.getParent());
    }

    @Test
    public void stickerZoomFollowsTheFingerAndStopsAtTheMinimumSize() throws Exception {
        View_Sticker_With_Transform s = addSticker();
        int w0 = s.getDrawingBitmap().getWidth();
        // One drag, laid out between its moves: 1.5 times, then 1.2 times as far from the centre.
        zoomCorner(s, MotionEvent.ACTION_DOWN, 1);
        zoomCorner(s, MotionEvent.ACTION_MOVE, 1.5f);
        zoomCorner(s, MotionEvent.ACTION_MOVE, 1.2f);
        zoomCorner(s, MotionEvent.ACTION_UP, 1);
        int w1 = s.getDrawingBitmap().getWidth();
        // Each zoomCorner recomputes the box from the current bitmap, so the factors multiply: w0
        // = 200 gives about 300 after the first move and 360 after the second, and the 5%
        // tolerance allows for rounding.
        assertEquals(1.8f * w0, w1, 0.05f * w0);

        // An edited bitmap is zoomed from its own size.
        s.setEditedBitmap(s.getDrawingBitmap());
        idle();
        zoomCorner(s, MotionEvent.ACTION_DOWN, 1);
        zoomCorner(s, MotionEvent.ACTION_MOVE, 1.5f);
        // The factor applies to w1, not w0, so the edited bitmap is the new base size.
        assertEquals(1.5f * w1, s.getDrawingBitmap().getWidth(), 0.05f * w1);

        // Down to the centre: the sticker keeps its minimum size.
        zoomCorner(s, MotionEvent.ACTION_MOVE, 0);
        // At k = 0 the finger is on the centre, which would scale the sticker to nothing; the
        // width must still be at least 100 dp in pixels.
        assertTrue(s.getDrawingBitmap().getWidth() >= Supporter.convertDpToPixel(100));
    }

    private static PhotoCollage_Activity open() throws Exception {
        // Runs first; among other things, it grants storage to the application that the editor
        // then reads from.
        TestPhotos.startMenu();
        String photo = TestPhotos.writePng(new File(Supporter.PATH_DIR_TEMP), "t0.png", TestPhotos.solid(80, 60, Color.BLUE));
        Intent intent = new Intent().putStringArrayListExtra("data", new ArrayList<>(Arrays.asList(photo)))
                .setClassName("tormedex.ghephinhvakhunganh", PhotoCollage_Activity.class.getName());
        PhotoCollage_Activity a = Robolectric.buildActivity(PhotoCollage_Activity.class, intent).setup().get();
        // Lets the work the editor posted during setup finish before tests look at its views.
        idle();
        return a;
    }

    // Opens the collage editor and puts its first sticker on the picture.
    private static View_Sticker_With_Transform addSticker() throws Exception {
        PhotoCollage_Activity a = open();
        a.findViewById(R.id.sticker_layout).performClick();
        idle();
        ViewGroup list = (ViewGroup) a.findViewById(R.id.frag_horizontal_list_lvContent);
        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        idle();
        return (View_Sticker_With_Transform) top(a);
    }

    // The newest item of the collage content: the editor puts it on top.
    private static View top(PhotoCollage_Activity a) {
        // Stickers sit in the first child of the content layout; the last child added is the
        // newest.
        ViewGroup content = (ViewGroup) ((ViewGroup) a.findViewById(R.id.photocollage_layoutContent)).getChildAt(0);
        return content.getChildAt(content.getChildCount() - 1);
    }

    // Half sizes of the text's border box, measured as the view does.
    private static float[] textBox(IF_TextSticker_Info info, int grow) {
        Paint p = new Paint();
        p.setTextSize(info.getTextSize() + grow);
        p.setTypeface(info.getTypeface());
        Paint.FontMetrics fm = p.getFontMetrics();
        float pad = Supporter.convertDpToPixel(20);
        // descent is positive and ascent negative, so descent - ascent is the line height. For
        // example, text 200 px wide with a 40 px line and a 20 px pad gives {120, 40}.
        return new float[]{p.measureText(info.getText()) / 2 + pad, (fm.descent - fm.ascent) / 2 + pad};
    }

    private static float[] stickerBox(View_Sticker_With_Transform s) {
        Bitmap bm = s.getDrawingBitmap();
        // A 5 dp pad on each side: a 100x60 bitmap with a 5 px pad gives half sizes {55, 35}.
        float pad = Supporter.convertDpToPixel(5);
        return new float[]{bm.getWidth() / 2f + pad, bm.getHeight() / 2f + pad};
    }

    // Touches the sticker at k times its zoom corner's offset from the centre, then lays it out.
    private static void zoomCorner(View_Sticker_With_Transform s, int action, float k) {
        int c = s.getWidth() / 2;
        float[] box = stickerBox(s);
        // k = 1 touches the zoom handle itself, k = 1.5 is half as far again from the centre, and
        // k = 0 is the centre.
        touch(s, action, c + k * box[0], c + k * box[1]);
        // Lays out the new size, so the next call reads the current width and box.
        idle();
    }

    // Drags the bottom-right corner (box: half sizes) outward: the view grows round its centre.
    private static void zoomOut(View v, float[] box) {
        int c = v.getWidth() / 2;
        float mid = v.getX() + c;
        // Moves 40 px right and down from the bottom-right corner handle.
        drag(v, c + box[0], c + box[1], 40, 40);
        assertTrue(v.getWidth() > 2 * c);
        // Besides growing, the centre must stay within 1 px of where it was, so the view grows on
        // all sides, not just to the right and down.
        assertEquals(mid, v.getX() + v.getWidth() / 2, 1f);
    }

    // Drags from the view's point (x, y) by (dx, dy); gives how far the view moved.
    private static PointF drag(View v, float x, float y, float dx, float dy) {
        // Positions before the drag, in the parent's space, for the difference returned below.
        float left = v.getX(), top = v.getY();
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(v, MotionEvent.ACTION_UP, x + dx, y + dy);
        idle();
        // getX and getY include translation, so both a layout move and a translation change count.
        return new PointF(v.getX() - left, v.getY() - top);
    }

    private static void touch(View v, int action, float x, float y) {
        // Sent straight to the view, so x and y are in the view's own space; down time, event time
        // and meta state are 0.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // Returns the event to the pool after dispatch.
        e.recycle();
    }

    private static void idle() {
        // Runs only what is already queued on the main looper and does not wait for background
        // threads; TestPhotos.idleUntil does that.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
