/*
 * Robolectric tests of the cut-and-paste flow. A generated photo is opened in the cut screen, a
 * loop is traced over it with synthetic touch events, and the cut piece is followed into the paste
 * screen and on to a saved PNG. The helpers share one geometry: startCut writes a blue photo with
 * a red square, drawDiamond traces a diamond around that square, and both assume the 160 px photo
 * sits unscaled at the centre of the cropper view. The main looper is idled after each launch,
 * item click and dialog click, so posted work finishes before assertions read pixels, intents or
 * files. ImageLoader is destroyed after each test so every test starts with it uninitialised.
 */
package tormedex.ghephinhvakhunganh;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tormedex.ghephinhvakhunganh.extend.Supporter;
import tormedex.ghephinhvakhunganh.extend.View_Bitmap_Cropper;
import tormedex.ghephinhvakhunganh.extend.View_Sticker_With_Transform;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.IntPredicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CutAndPasteTest {

    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void cutSquareIsPastedOverBackgroundAndSaved() throws Exception {
        TestPhotos.startMenu();
        Activity_Cut cut = startCut(160);
        // The diamond encloses the whole red square. Inside it |x-80|+|y-80| is at most 60, and
        // the square's farthest pixel (60,60) gives only 40.
        drawDiamond(cut);
        cut.findViewById(R.id.cut_btn_cut).performClick();

        Intent next = shadowOf(cut).getNextStartedActivity();
        assertEquals(Activity_MainCut.class.getName(), next.getComponent().getClassName());
        assertTrue(cut.isFinishing());
        // the piece: the square inside, nothing outside the loop
        Bitmap piece = BitmapFactory.decodeFile(Supporter.PATH_SELECTED_PICTURE);
        assertTrue(TestPhotos.isColor(piece.getPixel(75, 75), Color.RED));
        // The point near the piece's bottom-right corner lies outside the traced diamond, so its
        // alpha must be 0.
        assertEquals(0, Color.alpha(piece.getPixel(piece.getWidth() - 3, piece.getHeight() - 3)));

        Activity_MainCut main = startMain(next);
        // Granting WRITE before the tap lets save skip the permission request and go straight to
        // the confirm dialog that clickYes answers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        main.findViewById(R.id.main_btn_Save).performClick();
        clickYes();

        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_SaveImage.class.getName(), shown.getComponent().getClassName());
        // The save screen receives the written file's path in the "data" extra.
        String path = shown.getStringExtra("data");
        assertTrue(path.startsWith(Supporter.PATH_DIR_SAVES) && path.endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        ViewGroup content = content(main);
        // The saved PNG has the content area's size, not the photo's.
        assertEquals(content.getWidth(), saved.getWidth());
        assertEquals(content.getHeight(), saved.getHeight());
        // The piece is pasted centred, so the red square lands on the picture's centre.
        int cx = saved.getWidth() / 2, cy = saved.getHeight() / 2;
        assertTrue(TestPhotos.isColor(saved.getPixel(cx, cy), Color.RED));
        // outside the loop, at the top-left corner of the centred square that fills the shorter
        // side, the background shows
        int edge = Math.min(saved.getWidth(), saved.getHeight()) / 2 - 1;
        // Child 0 is rendered alone to get the background's own pixel at that point. It must be
        // opaque and reappear unchanged in the save, so the piece's transparent area let it
        // through.
        int bgPixel = render(content.getChildAt(0), content).getPixel(cx - edge, cy - edge);
        assertEquals(255, Color.alpha(bgPixel));
        assertEquals(bgPixel, saved.getPixel(cx - edge, cy - edge));
    }

    @Test
    public void cutNeedsALoopReloadClearsItAndSoftCutFeathers() throws Exception {
        TestPhotos.startMenu();
        Activity_Cut cut = startCut(160);
        View cropper = cut.findViewById(R.id.cut_view_cropper);
        cut.findViewById(R.id.cut_btn_cut).performClick();
        // Cutting with no loop only shows this toast and leaves the screen as it was.
        assertEquals("Please draw around the part to cut", ShadowToast.getTextOfLatestToast());
        // a down and one move enclose nothing yet
        int l = (cropper.getWidth() - 160) / 2, t = (cropper.getHeight() - 160) / 2;
        // With two points, drawLoop sends a down, one move and an up at the second point.
        drawLoop(cropper, l + 20, t + 20, l + 140, t + 140);
        cut.findViewById(R.id.cut_btn_feather).performClick();
        // Two toasts in all: one for the refused plain cut and one for the refused soft cut.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(cut).getNextStartedActivity());
        assertFalse(cut.isFinishing());
        // A refused cut starts no screen, leaves this one open and writes no piece file.
        assertFalse(new File(Supporter.PATH_SELECTED_PICTURE).exists());

        // the dashed line shows on the photo until reload
        assertTrue(count(render(cropper, cropper), c -> c == Color.WHITE) > 0);
        cut.findViewById(R.id.cut_btn_reload).performClick();
        // The photo holds only blue and red, so any pure white pixel left after reload would
        // belong to the line.
        assertEquals(0, count(render(cropper, cropper), c -> c == Color.WHITE));

        drawDiamond(cut);
        // The soft cut takes the same route to the paste screen as the plain cut.
        cut.findViewById(R.id.cut_btn_feather).performClick();
        assertEquals(Activity_MainCut.class.getName(),
                shadowOf(cut).getNextStartedActivity().getComponent().getClassName());
        Bitmap piece = BitmapFactory.decodeFile(Supporter.PATH_SELECTED_PICTURE);
        assertEquals(255, Color.alpha(piece.getPixel(75, 75)));
        // soft edge: partly transparent at the loop's left point, and alike at the other three
        int alpha = Color.alpha(piece.getPixel(15, 75));
        // The message carries the measured alpha, so a failure shows how soft the edge came out.
        assertTrue("alpha " + alpha, alpha > 0 && alpha < 255);
        // The four probe points sit at the same offset from the diamond's four tips. The feathered
        // alpha should therefore match within 8.
        assertEquals(alpha, Color.alpha(piece.getPixel(75, 15)), 8);
        assertEquals(alpha, Color.alpha(piece.getPixel(135, 75)), 8);
        assertEquals(alpha, Color.alpha(piece.getPixel(75, 135)), 8);

        // a loop along the edge of a photo as wide as the view: the piece stays inside the view
        cut = startCut(1000);
        cropper = cut.findViewById(R.id.cut_view_cropper);
        int w = cropper.getWidth(), h = cropper.getHeight();
        // The loop touches x = w and y = h, one past the last pixel, yet the piece's width must
        // equal the view's width rather than exceed it.
        drawLoop(cropper, 0, 0, w, 0, w, h, 0, h, 0, 0);
        cut.findViewById(R.id.cut_btn_feather).performClick();
        assertEquals(w, BitmapFactory.decodeFile(Supporter.PATH_SELECTED_PICTURE).getWidth());
    }

    @Test
    public void cropperShowsItsNewBitmapAfterACutAndGivesACopyBeforeOne() throws Exception {
        TestPhotos.startMenu();
        Activity_Cut cut = startCut(160);
        View_Bitmap_Cropper cropper = (View_Bitmap_Cropper) cut.findViewById(R.id.cut_view_cropper);
        // l and t place the 160 px photo centred in the view, the same offsets drawDiamond uses.
        int l = (cropper.getWidth() - 160) / 2, t = (cropper.getHeight() - 160) / 2;
        // after a cut, the magnifier shows the cut photo: nothing at the photo's outer corner
        drawDiamond(cut);
        // cut() is called directly, so the screen stays open and the cropper can be touched again.
        cropper.cut();
        // Photo point (155,155) is blue in the source and lies outside the diamond. A finger down
        // there brings up the magnifier over that spot.
        touch(cropper, MotionEvent.ACTION_DOWN, l + 155, t + 155);
        // The magnifier's centre is taken as 10 dp plus 70 dp from the view's top-left on both
        // axes, with each term converted on its own.
        int centre = Supporter.convertDpToPixel(10) + Supporter.convertDpToPixel(70);
        assertTrue(TestPhotos.isColor(render(cropper, cropper).getPixel(centre, centre), 0xFF333333));
        // Lifting the finger lets the next loop start with a fresh down event.
        touch(cropper, MotionEvent.ACTION_UP, l + 155, t + 155);

        // after a soft cut, a new line shows on the picture
        drawDiamond(cut);
        cropper.cut();
        // The feathered result is requested but not kept; what matters is that drawing still works
        // afterwards.
        cropper.getBitmapWithFeatheringEffect();
        // One straight stroke across the photo at y 150 is enough to put line pixels on screen.
        drawLoop(cropper, l, t + 150, l + 160, t + 150);
        assertTrue(count(render(cropper, cropper), c -> c == Color.WHITE) > 0);

        cropper = (View_Bitmap_Cropper) startCut(160).findViewById(R.id.cut_view_cropper);
        // This bitmap is taken before any cut, and release must not recycle it.
        Bitmap whole = cropper.getBitmap();
        cropper.release();
        assertFalse(whole.isRecycled());
    }

    @Test
    public void systemDestroyOfThePasteScreenReachesTheFramework() throws Exception {
        // The helper receives a fully started paste screen with a piece loaded.
        assertTrue(TestPhotos.destroyReachesFramework(startMainWithPiece()));
    }

    @Test
    public void galleryResultBecomesTheBackground() throws Exception {
        Activity_MainCut main = startMainWithPiece();
        main.findViewById(R.id.main_btn_Gallery).performClick();
        // Gallery is started for a result, and the picker is told through sendTo which flow it
        // serves.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PhotoSelect_Activity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(PhotoSelect_Activity.SEND_TO_CUTPASTE, request.intent.getIntExtra("sendTo", -1));

        ImageView background = (ImageView) content(main).getChildAt(0);
        // The photo exists before both results. The cancelled result below would therefore show
        // magenta if the screen ignored resultCode.
        String photo = TestPhotos.writePng(new File(Supporter.PATH_DIR_TEMP), "bg.png",
                TestPhotos.solid(50, 50, Color.MAGENTA));
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNotEquals(Color.MAGENTA, backgroundPixel(background));
        // An OK result carries the picked location in a one-element "data" list.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("data", new ArrayList<>(Collections.singletonList(photo))));
        assertEquals(Color.MAGENTA, backgroundPixel(background));
    }

    @Test
    public void saveAsksForWritePermissionAndGoesOnWhenGranted() throws Exception {
        Activity_MainCut main = startMainWithPiece();
        // Denying WRITE sends the save button down the permission path instead of straight to the
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE);
        main.findViewById(R.id.main_btn_Save).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Exactly WRITE is requested, and no confirm dialog appears while the answer is pending.
        assertEquals(Collections.singletonList(WRITE), Arrays.asList(asked.requestedPermissions));
        assertNull(ShadowDialog.getLatestDialog());

        // "no": nothing happens
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ShadowDialog.getLatestDialog());

        // Both the shadow's grant and the result array say granted, so the save continues to the
        // confirm dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        clickYes();
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_SaveImage.class.getName(), shown.getComponent().getClassName());
        // The file handed on to the save screen really exists.
        assertTrue(new File(shown.getStringExtra("data")).isFile());
    }

    @Test
    public void listsAndBarsChangeThePictureAndBackReturnsToMenu() throws Exception {
        Activity_MainCut main = startMainWithPiece();
        ViewGroup content = content(main);
        // Child 0 of the content area is the background and child 1 is the pasted photo. Stickers
        // are added after them.
        View photo = content.getChildAt(1);
        HListView list = (HListView) main.findViewById(R.id.main_lvSticker);
        Bitmap before = render(photo, content);
        int cx = before.getWidth() / 2, cy = before.getHeight() / 2;

        // filters: 3 is the invert filter, 0 the photo as it was
        main.findViewById(R.id.main_btn_filter).performClick();
        // The filter list has seven entries.
        assertEquals(7, row(list).getChildCount());
        clickItem(list, 3);
        // Inverting red gives cyan, so the centre's red square turns cyan.
        assertTrue(TestPhotos.isColor(render(photo, content).getPixel(cx, cy), Color.CYAN));
        clickItem(list, 0);
        // Entry 0 must restore exactly the pixels rendered before any filter.
        assertTrue(samePixels(before, render(photo, content)));

        // backgrounds: each entry is an asset of bg/
        main.findViewById(R.id.main_btn_background).performClick();
        ImageView background = (ImageView) content.getChildAt(0);
        String[] bgs = main.getAssets().list("bg");
        // There is one list entry per file in assets/bg, in the order AssetManager.list returns
        // them.
        assertEquals(bgs.length, row(list).getChildCount());
        clickItem(list, 1);
        Bitmap asset = BitmapFactory.decodeStream(main.getAssets().open("bg/" + bgs[1]));
        // Entry 1 shows bgs[1], so the background bitmap's corner pixel equals the asset's corner
        // pixel.
        assertEquals(asset.getPixel(0, 0), backgroundPixel(background));

        // stickers: one goes on top, selected; its delete icon (top-left corner) removes it
        main.findViewById(R.id.main_btn_sticker).performClick();
        clickItem(list, 0);
        // The new sticker is the content area's last child.
        View_Sticker_With_Transform sticker =
                (View_Sticker_With_Transform) content.getChildAt(content.getChildCount() - 1);
        Bitmap bm = sticker.getDrawingBitmap();
        // The delete icon sits at the top-left of the sticker bitmap, padded on every side and
        // centred in a view assumed square. For example, a 300 px view with a 100×80 bitmap and a
        // 7 px pad puts the icon at (150-57, 150-47) = (93, 103).
        int half = sticker.getWidth() / 2, pad = Supporter.convertDpToPixel(5);
        touch(sticker, MotionEvent.ACTION_DOWN,
                half - (bm.getWidth() + 2 * pad) / 2, half - (bm.getHeight() + 2 * pad) / 2);
        // A single down on the icon removes the sticker from the content area.
        assertNull(sticker.getParent());

        // edit: the bars replace the list; opacity and feather change the photo
        main.findViewById(R.id.main_btn_Task_Edit).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_layout_edit).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        SeekBar alpha = (SeekBar) main.findViewById(R.id.main_sb_alpha);
        alpha.setProgress(155);
        // Progress p leaves alpha 255 − p, so 155 gives 100; the tolerance of 2 absorbs rounding.
        assertEquals(100, Color.alpha(render(photo, content).getPixel(cx, cy)), 2);
        // Returning to full opacity means the feather check below sees only the feather's effect.
        alpha.setProgress(0);
        SeekBar feather = (SeekBar) main.findViewById(R.id.main_sb_feather_width);
        // The feather bar's range is a quarter of the content width, for example 120 for a 480 px
        // wide area.
        assertEquals(content.getWidth() / 4, feather.getMax());
        feather.setProgress(feather.getMax());
        Bitmap feathered = render(photo, content);
        // At full feather, fewer pixels stay fully opaque than before, yet the centre keeps its
        // red.
        assertTrue(count(feathered, c -> Color.alpha(c) == 255) < count(before, c -> Color.alpha(c) == 255));
        assertTrue(TestPhotos.isColor(feathered.getPixel(cx, cy), Color.RED));

        // back, then "yes": the menu
        main.onBackPressed();
        clickYes();
        assertEquals(Menu_Activity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** A blue photo, size px square, with a red square from 60 to 100, opened in the cut screen. */
    private Activity_Cut startCut(int size) throws Exception {
        // The photo starts solid blue, then gets a 40×40 red square from pixel 60 to 99 on each
        // axis.
        Bitmap photo = TestPhotos.solid(size, size, Color.BLUE);
        for (int x = 60; x < 100; x++) {
            for (int y = 60; y < 100; y++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        // The photo reaches the screen as a one-element "data" list holding the written location.
        String uri = TestPhotos.writePng(new File(Supporter.PATH_DIR_TEMP), "photo.png", photo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Cut.class)
                .putStringArrayListExtra("data", new ArrayList<>(Collections.singletonList(uri)));
        // setup() runs create, start and resume with this intent. Idling the main looper then runs
        // whatever the screen posted.
        Activity_Cut cut = Robolectric.buildActivity(Activity_Cut.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return cut;
    }

    /** Loops around the square: a diamond through (80,20), (140,80), (80,140), (20,80) of the photo. */
    private void drawDiamond(Activity_Cut cut) {
        View cropper = cut.findViewById(R.id.cut_view_cropper);
        // l and t assume the 160 px photo is drawn unscaled and centred, so photo points map to
        // view points by this shift.
        int l = (cropper.getWidth() - 160) / 2, t = (cropper.getHeight() - 160) / 2;
        drawLoop(cropper, l + 80, t + 20, l + 140, t + 80, l + 80, t + 140, l + 20, t + 80, l + 80, t + 20);
    }

    /** The finger goes down at the first point, moves through the others and lifts at the last. */
    private void drawLoop(View view, float... xy) {
        // At least one x,y pair is needed; with a single pair the down and the up fall on the same
        // point.
        touch(view, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            touch(view, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    private void touch(View view, int action, float x, float y) {
        // Down time and event time are both now. Coordinates are in the view's own space because
        // the event is dispatched straight to the view.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Recycling returns the event to MotionEvent's pool after dispatch.
        event.recycle();
    }

    /** Cuts the square with a diamond loop and opens the main screen as the cut screen asks. */
    private Activity_MainCut startMainWithPiece() throws Exception {
        TestPhotos.startMenu();
        Activity_Cut cut = startCut(160);
        drawDiamond(cut);
        cut.findViewById(R.id.cut_btn_cut).performClick();
        // The intent the cut screen started carries the piece into the paste screen.
        return startMain(shadowOf(cut).getNextStartedActivity());
    }

    private Activity_MainCut startMain(Intent intent) {
        Activity_MainCut main = Robolectric.buildActivity(Activity_MainCut.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private ViewGroup content(Activity activity) {
        return (ViewGroup) activity.findViewById(R.id.main_layout_content);
    }

    private Bitmap render(View view, View area) {
        // ARGB_8888 keeps alpha, which the transparency and feather checks read. The size comes
        // from area, so a child can be drawn onto a bitmap the size of its parent.
        Bitmap bm = Bitmap.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bm));
        return bm;
    }

    private int backgroundPixel(ImageView background) {
        // Reads the top-left pixel of the background bitmap; the drawable must be a
        // BitmapDrawable.
        return ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private boolean samePixels(Bitmap a, Bitmap b) {
        int[] pa = new int[a.getWidth() * a.getHeight()];
        int[] pb = new int[b.getWidth() * b.getHeight()];
        a.getPixels(pa, 0, a.getWidth(), 0, 0, a.getWidth(), a.getHeight());
        b.getPixels(pb, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // Equal widths plus equal array lengths imply equal heights, so this compares both size
        // and every pixel.
        return a.getWidth() == b.getWidth() && Arrays.equals(pa, pb);
    }

    private int count(Bitmap bm, IntPredicate test) {
        int count = 0;
        for (int x = 0; x < bm.getWidth(); x++) {
            for (int y = 0; y < bm.getHeight(); y++) {
                if (test.test(bm.getPixel(x, y))) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The list's item views: the stand-in keeps them in a row inside its scroller. */
    private ViewGroup row(HListView list) {
        // Item views sit two levels below the list: its first child holds a row whose children are
        // the items in adapter order.
        return (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
    }

    private void clickItem(HListView list, int position) {
        // Idling after the click lets the screen apply the posted change before pixels are read.
        row(list).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickYes() {
        // Takes the most recent dialog, which must be a support AlertDialog, and presses its
        // positive button.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
