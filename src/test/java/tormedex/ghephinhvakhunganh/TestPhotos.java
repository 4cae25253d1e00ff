package tormedex.ghephinhvakhunganh;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the launcher, photos as files or as camera shots in the host's media store, and
 * waiting for work posted to the main looper.
 */
final class TestPhotos {

    private TestPhotos() {
    }

    /** Starts the launcher as a user who granted storage before, so it asks for nothing. */
    static ActivityController<Menu_Activity> startMenu() {
        // Granted before setup(), which runs create, start and resume, so any permission check
        // made in those callbacks already sees the grants.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(Menu_Activity.class).setup();
    }

    /**
     * Destroys the activity as the system does on rotation or reclaim; false when its onDestroy
     * skipped super.onDestroy, which Android answers with SuperNotCalledException.
     */
    static boolean destroyReachesFramework(Activity activity) {
        // mCalled is the Activity field that the framework's onDestroy sets to true; clearing it
        // first means a true read afterwards can only come from this destroy.
        ReflectionHelpers.setField(activity, "mCalled", false);
        // Instrumentation runs onDestroy directly. The flag is read afterwards instead of waiting
        // for the exception the system would throw.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
        return ReflectionHelpers.getField(activity, "mCalled");
    }

    /** A bitmap whose left half is left and right half is right. */
    static Bitmap halves(int width, int height, int left, int right) {
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bm.eraseColor(left);
        // The right colour starts at width / 2, so with an odd width it takes the larger half:
        // width 5 gives columns 2 to 4 right and 0 to 1 left.
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bm.setPixel(x, y, right);
            }
        }
        return bm;
    }

    static Bitmap solid(int width, int height, int color) {
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bm.eraseColor(color);
        return bm;
    }

    /** Writes the bitmap as a PNG and gives its "file://" uri, as the picker sends it. */
    static String writePng(File dir, String name, Bitmap bm) throws IOException {
        // Creates any missing parent folders; a folder that already exists is fine.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the pixels read back unchanged.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return "file://" + file.getAbsolutePath();
    }

    /** Puts a PNG into the media store as a camera would, in the folder relativePath. */
    static Uri addToMediaStore(Context context, String relativePath, String name, Bitmap bm) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // RELATIVE_PATH is a column added in API 29, so this needs a Robolectric SDK of 29 or
        // later.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The bytes go to the uri of the row just inserted, not to a path.
        try (OutputStream os = context.getContentResolver().openOutputStream(uri)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return uri;
    }

    /** Runs the main looper until the condition holds, for work that finishes on other threads. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Ten-second cap: if the condition never holds, the method returns normally and the
        // caller's own assertion reports the failure instead of hanging.
        long deadline = System.currentTimeMillis() + 10_000;
        // One idle before the first check runs tasks already posted, so a condition they satisfy
        // needs no sleep.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // The short sleep lets background threads progress, and the idle after it runs what
            // they posted to the main looper.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static boolean isColor(int pixel, int color) {
        // Each RGB channel may differ by at most 15, and alpha is not compared. For example, pixel
        // 0xFF0A0AF0 matches blue 0xFF0000FF with differences of 10, 10 and 15.
        return Math.abs(Color.red(pixel) - Color.red(color)) < 16
                && Math.abs(Color.green(pixel) - Color.green(color)) < 16
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 16;
    }
}
