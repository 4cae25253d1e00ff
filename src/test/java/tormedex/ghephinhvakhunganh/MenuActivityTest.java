/*
 * Robolectric tests of the launcher and of each screen's start. They cover the launcher's setup,
 * storage request and picker launches, the saved-pictures grid, and every activity opened from the
 * intent its caller sends. assertOpens builds a screen with an explicit component, runs it through
 * setup and the main looper, and checks that it stayed open with its key view present. ImageLoader
 * is destroyed after each test so every test starts with it uninitialised.
 */
package tormedex.ghephinhvakhunganh;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import tormedex.ghephinhvakhunganh.extend.Supporter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void launcherStartsAndEachChoiceOpensThePickerWithItsMode() {
        Menu_Activity menu = Robolectric.buildActivity(Menu_Activity.class).setup().get();

        // Setup alone initialises ImageLoader and creates the saves folder.
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(new File(Supporter.PATH_DIR_SAVES).isDirectory());

        // storage is asked for at start; once it is granted, the folders are made again
        ShadowActivity.PermissionsRequest asked = shadowOf(menu).getLastRequestedPermission();
        // READ and then WRITE are asked for, in that order, in one request.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
        File saves = new File(Supporter.PATH_DIR_SAVES), temp = new File(Supporter.PATH_DIR_TEMP);
        // File.delete removes only empty directories, so this also checks that both folders start
        // empty.
        assertTrue(saves.delete() && temp.delete());
        // A granted answer to that request must recreate both folders.
        menu.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(saves.isDirectory() && temp.isDirectory());

        int[] buttons = {R.id.menu_btn_collage, R.id.menu_btn_mirror, R.id.menu_btn_cut};
        int[] modes = {PhotoSelect_Activity.SEND_TO_PHOTOCOLLAGE, PhotoSelect_Activity.SEND_TO_PHOTOMIRROR,
                PhotoSelect_Activity.SEND_TO_CUTPASTE};
        for (int i = 0; i < buttons.length; i++) {
            // getNextStartedActivity consumes the intent, so each pass sees the one its own click
            // started.
            menu.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(PhotoSelect_Activity.class.getName(), next.getComponent().getClassName());
            assertEquals(modes[i], next.getIntExtra("sendTo", -1));
        }
    }

    @Test
    public void savedPictureShowsInTheGrid() throws Exception {
        ActivityController<Menu_Activity> controller = Robolectric.buildActivity(Menu_Activity.class).setup();
        GridView grid = (GridView) controller.get().findViewById(R.id.menu_gridview);
        assertEquals(0, grid.getAdapter().getCount());

        TestPhotos.writePng(new File(Supporter.PATH_DIR_SAVES), "saved.png", TestPhotos.solid(20, 20, Color.MAGENTA));
        // The grid starts empty; a PNG written to the saves folder appears only after a pause and
        // resume.
        controller.pause().resume();

        assertEquals(1, grid.getAdapter().getCount());
        // Passing a null convertView inflates a fresh item to inspect.
        ImageView item = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_img);
        Bitmap shown = ((BitmapDrawable) item.getDrawable()).getBitmap();
        assertEquals(Color.MAGENTA, shown.getPixel(10, 10));
    }

    @Test
    public void eachScreenOpensFromTheIntentItsCallerSends() throws Exception {
        Robolectric.buildActivity(Menu_Activity.class).setup();
        File dir = new File(Supporter.PATH_DIR_TEMP);
        String photo1 = TestPhotos.writePng(dir, "p1.png", TestPhotos.solid(60, 40, Color.RED));
        String photo2 = TestPhotos.writePng(dir, "p2.png", TestPhotos.solid(40, 60, Color.BLUE));
        TestPhotos.writePng(dir, "ap_selected.png", TestPhotos.solid(30, 30, Color.GREEN));
        String saved = TestPhotos.writePng(new File(Supporter.PATH_DIR_SAVES), "s.png",
                TestPhotos.solid(20, 20, Color.YELLOW)).substring("file://".length());

        assertOpens(PhotoSelect_Activity.class, new Intent().putExtra("sendTo", 1), R.id.gridview);
        assertOpens(PhotoCollage_Activity.class,
                new Intent().putStringArrayListExtra("data", new ArrayList<>(Arrays.asList(photo1, photo2))),
                R.id.fragmentmain_RelativeLayout);
        assertOpens(MirrorImage_Activity.class,
                new Intent().putStringArrayListExtra("data", new ArrayList<>(Arrays.asList(photo1))),
                R.id.fragmentmain_RelativeLayout);
        assertOpens(Activity_Cut.class,
                new Intent().putStringArrayListExtra("data", new ArrayList<>(Arrays.asList(photo1))),
                R.id.cut_view_cropper);
        // The paste screen gets an empty intent and must still open with its content area.
        assertOpens(Activity_MainCut.class, new Intent(), R.id.main_layout_content);
        Activity shown = assertOpens(Activity_SaveImage.class, new Intent().putExtra("data", saved),
                R.id.saveimage_iv_picture);
        ImageView picture = (ImageView) shown.findViewById(R.id.saveimage_iv_picture);
        // The save screen must show the yellow file it was given.
        assertEquals(Color.YELLOW, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(5, 5));

        // Every screen keeps to portrait: its layout is a portrait one.
        for (ActivityInfo info : shown.getPackageManager().getPackageInfo(shown.getPackageName(),
                PackageManager.GET_ACTIVITIES).activities) {
            assertEquals(info.name, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, info.screenOrientation);
        }
    }

    private Activity assertOpens(Class<? extends Activity> screen, Intent intent, int viewId) throws Exception {
        // The intent gets an explicit component in the app's package.
        intent.setClassName("tormedex.ghephinhvakhunganh", screen.getName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen's simple name labels which screen failed.
        assertFalse(screen.getSimpleName(), activity.isFinishing());
        assertNotNull(screen.getSimpleName(), activity.findViewById(viewId));
        return activity;
    }
}
