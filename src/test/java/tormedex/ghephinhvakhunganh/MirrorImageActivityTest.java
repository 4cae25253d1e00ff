/*
 * Robolectric tests of the mirror screen. A generated photo is opened as the picker would send it,
 * tabs and strip entries are tapped, and the resulting picture is rendered and compared pixel by
 * pixel. open starts the launcher and writes the photo to the temp folder. content finds the
 * picture area, whose first child is the View_Mirror_Photo. strip and adjustBar idle the main
 * looper before looking up views, so posted list changes are in place. The thumbnail adapter is
 * also driven directly inside a RecyclerView, and ImageLoader is destroyed after each test.
 */
package tormedex.ghephinhvakhunganh;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tormedex.ghephinhvakhunganh.adapter.Adapter_Hlistview_Mirror_thumbnail;
import tormedex.ghephinhvakhunganh.collage_processing.Obj_Mirror_Thumbnail_Item;
import tormedex.ghephinhvakhunganh.extend.Supporter;
import tormedex.ghephinhvakhunganh.extend.View_Mirror_Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MirrorImageActivityTest {

    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void photoShowsInMirrorTypeOneAndSavesAsAMirroredPng() throws Exception {
        MirrorImage_Activity mirror = open();
        // A fresh screen starts in mirror type 1.
        assertEquals(1, mirrorView(mirror).getMirrorType());

        // The time is taken before the save so the file name can be bounded by the clock.
        long before = System.currentTimeMillis();
        mirror.findViewById(R.id.saveTextView).performClick();
        clickYes();
        Intent next = shadowOf(mirror).getNextStartedActivity();
        assertEquals(Activity_SaveImage.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("data");
        assertTrue(path, path.startsWith(Supporter.PATH_DIR_SAVES) && path.endsWith(".png"));
        // Named after the time of day, which a later session never repeats.
        long name = Long.parseLong(path.substring(Supporter.PATH_DIR_SAVES.length(), path.length() - 4));
        assertTrue(name >= before && name <= System.currentTimeMillis());
        // Saving also closes the mirror screen.
        assertTrue(mirror.isFinishing());

        // Red left half, blue right half: red outside, blue at the seam, each side the other's mirror.
        Bitmap png = BitmapFactory.decodeFile(path);
        int w = png.getWidth(), y = png.getHeight() / 2;
        // Type 1 on the red and blue photo puts red at the outer edge and blue next to the middle.
        assertTrue(TestPhotos.isColor(png.getPixel(20, y), Color.RED));
        assertTrue(TestPhotos.isColor(png.getPixel(w / 2 - 20, y), Color.BLUE));
        // Pixel x must equal pixel w-1-x, its reflection across the vertical centre.
        for (int x : new int[]{20, 60, w / 2 - 20}) {
            assertTrue("x " + x, TestPhotos.isColor(png.getPixel(x, y), png.getPixel(w - 1 - x, y)));
        }
    }

    @Test
    public void stripPickSetsTheMirrorTypeOfItsFileEvenAfterAnotherScreenLeftTheFramesTab() throws Exception {
        // A first screen: adjust opens with the stored padding, then the frames tab is left open.
        MirrorImage_Activity first = open();
        first.findViewById(R.id.Adjust_layout).performClick();
        // The adjust bar opens at Supporter.VALUE_BORDER_WIDTH.
        assertEquals(Supporter.VALUE_BORDER_WIDTH, adjustBar(first).getProgress());
        adjustBar(first).setProgress(7);
        first.findViewById(R.id.frames_Relayout).performClick();
        // There is one frame entry per file in assets/framesapp.
        assertEquals(first.getAssets().list("framesapp").length, strip(first).getChildCount());
        first.findViewById(R.id.Adjust_layout).performClick();
        // Switching tabs keeps the padding set earlier.
        assertEquals(7, adjustBar(first).getProgress());
        first.findViewById(R.id.frames_Relayout).performClick();
        // The first screen is left with the frames tab showing.
        strip(first);

        // The next screen opens on the mirror types again.
        MirrorImage_Activity mirror = open();
        String[] thumbnails = mirror.getAssets().list("thumbnails");
        // The new screen's strip shows one entry per mirror thumbnail, not the frames the first
        // screen left open.
        assertEquals(thumbnails.length, strip(mirror).getChildCount());
        Bitmap typeOne = render(mirror);

        // Entries are found by file name, so asset order does not matter.
        strip(mirror).getChildAt(Arrays.asList(thumbnails).indexOf("m2.jpg")).performClick();
        assertEquals(2, mirrorView(mirror).getMirrorType());
        Bitmap typeTwo = render(mirror);
        int y = typeOne.getHeight() / 2;
        assertTrue(TestPhotos.isColor(typeOne.getPixel(20, y), Color.RED));
        // Type 2 puts blue at the left edge where type 1 had red.
        assertTrue(TestPhotos.isColor(typeTwo.getPixel(20, y), Color.BLUE));

        // m10 repeats a yellow-over-green photo: the lower copy is the upper one.
        int[] pixels = new int[100 * 200];
        Arrays.fill(pixels, 0, pixels.length / 2, Color.YELLOW);
        Arrays.fill(pixels, pixels.length / 2, pixels.length, Color.GREEN);
        mirror = open(Bitmap.createBitmap(pixels, 100, 200, Bitmap.Config.ARGB_8888));
        strip(mirror).getChildAt(Arrays.asList(thumbnails).indexOf("m10.jpg")).performClick();
        assertEquals(10, mirrorView(mirror).getMirrorType());
        Bitmap typeTen = render(mirror);
        int x = typeTen.getWidth() / 2, half = typeTen.getHeight() / 2;
        // Three points in the top half must each match the point half the picture lower.
        for (int top : new int[]{10, half / 2, half - 10}) {
            assertTrue("y " + top, TestPhotos.isColor(typeTen.getPixel(x, top), typeTen.getPixel(x, top + half)));
        }
    }

    @Test
    public void filterChangesThePixelsAndTheNullFilterRestoresThem() throws Exception {
        MirrorImage_Activity mirror = open();
        Bitmap before = render(mirror);
        mirror.findViewById(R.id.bg_layout).performClick();
        int count = strip(mirror).getChildCount();
        // There is more than one entry; entry 0 is the one used below to restore the picture.
        assertTrue(count > 1);
        // A second tap on the tab lists the filters once, not twice.
        mirror.findViewById(R.id.bg_layout).performClick();
        assertEquals(count, strip(mirror).getChildCount());

        strip(mirror).getChildAt(1).performClick();
        Bitmap filtered = render(mirror);
        int y = before.getHeight() / 2;
        // Filter 1 must change the red edge pixel.
        assertFalse(TestPhotos.isColor(filtered.getPixel(20, y), before.getPixel(20, y)));

        strip(mirror).getChildAt(0).performClick();
        // Entry 0 restores exactly the original render.
        assertTrue(render(mirror).sameAs(before));

        // From the adjust panel, which replaces the list, the tab lists the filters again.
        mirror.findViewById(R.id.Adjust_layout).performClick();
        // Here adjustBar only idles, so the adjust panel is in place before the tab is tapped.
        adjustBar(mirror);
        mirror.findViewById(R.id.bg_layout).performClick();
        // The filter list comes back with the same count.
        assertEquals(count, strip(mirror).getChildCount());
        strip(mirror).getChildAt(1).performClick();
        assertFalse(TestPhotos.isColor(render(mirror).getPixel(20, y), before.getPixel(20, y)));
    }

    @Test
    public void frameAndEffectOverlaysAreSetByAnEntryAndClearedByTheFirstAndAStickerIsCentred() throws Exception {
        MirrorImage_Activity mirror = open();
        Bitmap before = render(mirror);
        int[] tabs = {R.id.frames_Relayout, R.id.Effect_layout};
        String[] folders = {"framesapp", "effect"};
        for (int i = 0; i < tabs.length; i++) {
            mirror.findViewById(tabs[i]).performClick();
            // Each tab lists one entry per asset in its folder.
            assertEquals(folders[i], mirror.getAssets().list(folders[i]).length, strip(mirror).getChildCount());
            strip(mirror).getChildAt(1).performClick();
            // Entry 1 adds an overlay that changes the render; entry 0 removes it and gives back
            // the exact original.
            assertFalse(folders[i], render(mirror).sameAs(before));
            strip(mirror).getChildAt(0).performClick();
            assertTrue(folders[i], render(mirror).sameAs(before));
        }

        // A sticker is placed at the centre of the picture.
        mirror.findViewById(R.id.sticker_layout).performClick();
        strip(mirror).getChildAt(0).performClick();
        // Idling lets posted layout and placement finish before the sticker's position is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = content(mirror);
        View sticker = content.getChildAt(content.getChildCount() - 1);
        // The sticker's centre must sit within 1 px of the content's centre on both axes.
        assertEquals(content.getWidth() / 2f, sticker.getX() + sticker.getWidth() / 2f, 1);
        assertEquals(content.getHeight() / 2f, sticker.getY() + sticker.getHeight() / 2f, 1);
    }

    @Test
    public void backArrowReturnsToThePickerAndBackKeyClosesTheScreen() throws Exception {
        MirrorImage_Activity mirror = open();
        mirror.findViewById(R.id.back_imageView).performClick();
        clickYes();
        Intent next = shadowOf(mirror).getNextStartedActivity();
        assertEquals(PhotoSelect_Activity.class.getName(), next.getComponent().getClassName());
        // The back arrow reopens the picker with sendTo 2.
        assertEquals(2, next.getIntExtra("sendTo", -1));
        assertTrue(mirror.isFinishing());

        mirror = open();
        mirror.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The back key asks this question before closing.
        assertEquals("Do you want to Exit App !",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        clickYes();
        assertTrue(mirror.isFinishing());
        // Closing by the back key starts no other screen.
        assertNull(shadowOf(mirror).getNextStartedActivity());

        // The system may also destroy the screen, e.g. on rotation.
        assertTrue(TestPhotos.destroyReachesFramework(open()));
    }

    @Test
    public void thumbnailAdapterBindsThumbnailsAndReportsTheMirrorTypeOnATap() {
        Menu_Activity menu = TestPhotos.startMenu().get();
        // Two items, of types 3 and 12, built from thumbnail assets.
        Adapter_Hlistview_Mirror_thumbnail adapter = new Adapter_Hlistview_Mirror_thumbnail(new ArrayList<>(Arrays.asList(
                new Obj_Mirror_Thumbnail_Item("assets://thumbnails/m3.jpg", 3),
                new Obj_Mirror_Thumbnail_Item("assets://thumbnails/m12.jpg", 12))));
        // An array lets the lambda record the reported type.
        int[] reported = {0};
        adapter.setOnItemClickedListener(type -> reported[0] = type);
        RecyclerView list = new RecyclerView(menu);
        list.setLayoutManager(new LinearLayoutManager(menu, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        // An exact 600×200 measure and layout make the RecyclerView bind its items without a
        // window.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 200);

        // Both items fit in the width, so both are laid out as children.
        assertEquals(2, list.getChildCount());
        ImageView thumbnail = (ImageView) list.getChildAt(1).findViewById(R.id.thumbnailItem_iv_thumbnail);
        // Binding placed a bitmap in the thumbnail view.
        assertNotNull(((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
        list.getChildAt(1).performClick();
        // Tapping the second item reports its type, 12.
        assertEquals(12, reported[0]);
    }

    /** Starts the launcher, then the mirror screen with a red|blue photo as the picker sends it. */
    private static MirrorImage_Activity open() throws Exception {
        return open(TestPhotos.halves(200, 100, Color.RED, Color.BLUE));
    }

    private static MirrorImage_Activity open(Bitmap bm) throws Exception {
        // Every open starts the launcher first.
        TestPhotos.startMenu();
        String photo = TestPhotos.writePng(new File(Supporter.PATH_DIR_TEMP), "photo.png", bm);
        Intent intent = new Intent().putStringArrayListExtra("data", new ArrayList<>(Arrays.asList(photo)));
        // The intent gets an explicit component in the app's package.
        intent.setClassName("tormedex.ghephinhvakhunganh", MirrorImage_Activity.class.getName());
        MirrorImage_Activity mirror = Robolectric.buildActivity(MirrorImage_Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return mirror;
    }

    /** The picture area the activity builds: photo, effect and frame layers, stickers. */
    private static ViewGroup content(MirrorImage_Activity mirror) {
        // The picture area is the first child of mirror_layoutMain.
        return (ViewGroup) ((ViewGroup) mirror.findViewById(R.id.mirror_layoutMain)).getChildAt(0);
    }

    private static View_Mirror_Photo mirrorView(MirrorImage_Activity mirror) {
        return (View_Mirror_Photo) content(mirror).getChildAt(0);
    }

    private static Bitmap render(MirrorImage_Activity mirror) {
        View content = content(mirror);
        // The render covers the whole picture area, overlays and stickers included.
        Bitmap bm = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bm));
        return bm;
    }

    /** The item views of the strip's horizontal list. */
    private static ViewGroup strip(MirrorImage_Activity mirror) {
        // Idling first applies pending list changes; the item views sit two levels below the list.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup list = mirror.findViewById(R.id.frag_horizontal_list_lvContent);
        return (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
    }

    private static SeekBar adjustBar(MirrorImage_Activity mirror) {
        // Idling first makes sure the adjust panel is shown before the bar is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (SeekBar) mirror.findViewById(R.id.frgm_adjust_sb_padding);
    }

    private static void clickYes() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Presses the positive button of the latest dialog, then runs what that click posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
