/*
 * Robolectric tests for PhotoSelect_Activity, the photo picker. setUp puts three solid-colour
 * images in two folders into the media store through addPhoto, which also fills in each row's
 * bucket id and name so the picker can group images by folder. start() launches the picker in a
 * given "sendTo" mode. The grid first lists albums; openAlbum taps one and waits until the loading
 * task swaps in the image adapter. tapImage adds picks, which update the "n/max" counter and the
 * strip, and Next passes the picked paths under "data" to the editor for that mode, or back to a
 * caller.
 */
package tormedex.ghephinhvakhunganh;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tormedex.ghephinhvakhunganh.adapter.Adapter_Album;
import tormedex.ghephinhvakhunganh.adapter.Adapter_SelectImage_Horizontal_Listview;
import tormedex.ghephinhvakhunganh.extend.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectActivityTest {

    private String red, green, blue;

    @Before
    public void setUp() throws Exception {
        // The launcher prepares Supporter and the image loader, as in the app.
        TestPhotos.startMenu();
        // Two shots in the camera folder, one in a trip folder.
        red = addPhoto("DCIM/Camera", "red.png", Color.RED);
        green = addPhoto("DCIM/Camera", "green.png", Color.GREEN);
        blue = addPhoto("Pictures/Trips", "blue.png", Color.BLUE);
    }

    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void pickTwoPhotosFromAnAlbumAndOpenTheCollage() throws Exception {
        PhotoSelect_Activity picker = start(PhotoSelect_Activity.SEND_TO_PHOTOCOLLAGE);
        GridView grid = (GridView) picker.findViewById(R.id.gridview);

        // One album per folder, each with its own bucket, name, count and cover thumbnail.
        Adapter_Album albums = (Adapter_Album) grid.getAdapter();
        // Two distinct parent folders produce exactly two albums.
        assertEquals(2, albums.getCount());
        Album camera = albumNamed(albums, "Camera");
        Album trips = albumNamed(albums, "Trips");
        assertNotEquals(camera.Id, trips.Id);
        assertEquals(2, camera.count);
        assertEquals(1, trips.count);
        // The trip folder holds only the blue image, so its cover's centre pixel must be blue.
        assertTrue(TestPhotos.isColor(cover(grid, albums, trips), Color.BLUE));

        openAlbum(picker, indexOf(albums, camera));
        assertEquals("Folder Camera", text(picker, R.id.selectTextView));
        assertEquals(2, grid.getAdapter().getCount());

        // Picks keep tap order. Grid index 1 (green) then index 0 (red) gives the "data" list
        // green, red.
        tapImage(grid, 1);
        tapImage(grid, 0);
        assertEquals("2/9", text(picker, R.id.numberTextview));
        assertEquals(2, strip(picker).getChildCount());

        picker.findViewById(R.id.next_textView).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(PhotoCollage_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(green, red), next.getStringArrayListExtra("data"));
        // After handing the picks on, the picker finishes.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void tenthPickIsRefusedAndNextNeedsAPick() throws Exception {
        PhotoSelect_Activity picker = start(PhotoSelect_Activity.SEND_TO_PHOTOCOLLAGE);
        // Next with nothing picked shows a toast and starts nothing.
        picker.findViewById(R.id.next_textView).performClick();
        assertEquals("Please Choose Picture Edit", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());

        GridView grid = openAlbum(picker, 0);
        // The same image tapped nine times counts as nine picks, so duplicates are allowed.
        for (int i = 0; i < 9; i++) {
            tapImage(grid, 0);
        }
        assertEquals("9/9", text(picker, R.id.numberTextview));
        // The tenth tap is refused with a toast, and neither the counter nor the strip grows.
        tapImage(grid, 0);
        assertEquals("Max Size Select", ShadowToast.getTextOfLatestToast());
        assertEquals("9/9", text(picker, R.id.numberTextview));
        assertEquals(9, strip(picker).getChildCount());
    }

    @Test
    public void mirrorAndCutKeepOnlyTheLastPick() throws Exception {
        // Parallel arrays: each single-pick mode is paired with the editor it must open.
        int[] modes = {PhotoSelect_Activity.SEND_TO_PHOTOMIRROR, PhotoSelect_Activity.SEND_TO_CUTPASTE};
        Class<?>[] editors = {MirrorImage_Activity.class, Activity_Cut.class};
        for (int i = 0; i < modes.length; i++) {
            PhotoSelect_Activity picker = start(modes[i]);
            assertEquals("0/1", text(picker, R.id.numberTextview));
            GridView grid = openAlbum(picker, indexOf(albums(picker), "Camera"));
            tapImage(grid, 0);
            // In a single-pick mode a second tap replaces the first, so only grid index 1 (green)
            // is sent.
            tapImage(grid, 1);
            assertEquals("1/1", text(picker, R.id.numberTextview));
            assertEquals(1, strip(picker).getChildCount());

            picker.findViewById(R.id.next_textView).performClick();
            Intent next = shadowOf(picker).getNextStartedActivity();
            assertEquals(editors[i].getName(), next.getComponent().getClassName());
            assertEquals(Collections.singletonList(green), next.getStringArrayListExtra("data"));
        }
    }

    @Test
    public void removingFromTheStripDropsThatPhotoAndTheCounterFollows() throws Exception {
        PhotoSelect_Activity picker = start(PhotoSelect_Activity.SEND_TO_PHOTOCOLLAGE);
        GridView grid = openAlbum(picker, indexOf(albums(picker), "Camera"));
        tapImage(grid, 0);
        tapImage(grid, 1);
        // The picks are red, green, red. Removing strip index 1 drops green and leaves red twice.
        tapImage(grid, 0);

        // Remove the middle photo (green).
        strip(picker).getChildAt(1).findViewById(R.id.remove_imageView2).performClick();
        assertEquals("2/9", text(picker, R.id.numberTextview));
        assertEquals(2, strip(picker).getChildCount());
        picker.findViewById(R.id.next_textView).performClick();
        assertEquals(Arrays.asList(red, red),
                shadowOf(picker).getNextStartedActivity().getStringArrayListExtra("data"));

        // In a single-pick mode the counter drops back to 0/1 and Next asks for a pick.
        picker = start(PhotoSelect_Activity.SEND_TO_PHOTOMIRROR);
        grid = openAlbum(picker, 0);
        tapImage(grid, 0);
        // Removing the only pick in a single-pick mode empties the strip and brings back the
        // no-pick toast on Next.
        strip(picker).getChildAt(0).findViewById(R.id.remove_imageView2).performClick();
        assertEquals("0/1", text(picker, R.id.numberTextview));
        assertEquals(0, strip(picker).getChildCount());
        picker.findViewById(R.id.next_textView).performClick();
        assertEquals("Please Choose Picture Edit", ShadowToast.getTextOfLatestToast());

        // A row that a list reuses for another position removes that position's photo.
        ArrayList<String> picks = new ArrayList<>(Arrays.asList(red, green, blue));
        // The adapter works on the picks list it is given, so a removal shows up directly in that
        // list.
        Adapter_SelectImage_Horizontal_Listview adapter = new Adapter_SelectImage_Horizontal_Listview(picker, picks);
        View row = adapter.getView(0, null, strip(picker));
        // The row built for position 0 is passed back as convertView for position 2. Its remove
        // button must then drop position 2 (blue), not red.
        adapter.getView(2, row, strip(picker)).findViewById(R.id.remove_imageView2).performClick();
        assertEquals(Arrays.asList(red, green), picks);
    }

    @Test
    public void withoutAMediaProviderThePickerOpensWithNoAlbums() {
        // Registers no provider for the media authority, so the picker must handle queries that
        // have nothing to answer them and show zero albums.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        assertEquals(0, albums(start(PhotoSelect_Activity.SEND_TO_PHOTOCOLLAGE)).getCount());
    }

    @Test
    public void aCallerGetsThePicksBack() throws Exception {
        PhotoSelect_Activity picker = start(PhotoSelect_Activity.SEND_TO_PHOTOMIRROR);
        // With a calling activity set, the picker returns its picks as a result instead of
        // starting an editor.
        shadowOf(picker).setCallingActivity(new ComponentName(picker, Activity_MainCut.class));
        GridView grid = openAlbum(picker, indexOf(albums(picker), "Trips"));
        tapImage(grid, 0);
        picker.findViewById(R.id.next_textView).performClick();

        assertNull(shadowOf(picker).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Collections.singletonList(blue),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("data"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void backGoesFromImagesToAlbumsToTheMenu() throws Exception {
        PhotoSelect_Activity picker = start(PhotoSelect_Activity.SEND_TO_PHOTOCOLLAGE);
        GridView grid = openAlbum(picker, 0);
        // The back icon swaps the album adapter back in and resets the header text.
        picker.findViewById(R.id.back_imageView).performClick();
        assertTrue(grid.getAdapter() instanceof Adapter_Album);
        assertEquals("Chose Album Picture", text(picker, R.id.selectTextView));
        // A tap opens an album again rather than picking.
        openAlbum(picker, 0);
        assertEquals("0/9", text(picker, R.id.numberTextview));

        // The first back press from the image grid only returns to the albums. The second starts
        // Menu_Activity and finishes the picker.
        picker.onBackPressed();
        assertTrue(grid.getAdapter() instanceof Adapter_Album);
        assertFalse(picker.isFinishing());
        picker.onBackPressed();
        assertEquals(Menu_Activity.class.getName(),
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void intentWithoutSendToIsReportedAndCloses() {
        // Without a "sendTo" extra the picker shows a toast and finishes during setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoSelect_Activity.class);
        PhotoSelect_Activity picker = Robolectric.buildActivity(PhotoSelect_Activity.class, intent).setup().get();
        assertEquals("Please set destiny activity first", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
    }

    /*
     * Puts a solid photo into the media store and gives the path the picker sends for it. The
     * host's FakeMediaProvider leaves bucket_id null and names the bucket after the top folder
     * (DCIM), so the row gets both as Android's media provider sets them: the hash of the
     * lower-cased parent folder path, and that folder's name.
     */
    private String addPhoto(String folder, String name, int color) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = TestPhotos.addToMediaStore(RuntimeEnvironment.getApplication(), folder, name,
                TestPhotos.solid(64, 48, color));
        File file;
        // Reads the file path back from the DATA column so the bucket values can be derived from
        // the parent folder.
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            file = new File(c.getString(0));
        }
        ContentValues bucket = new ContentValues();
        bucket.put(MediaStore.Images.Media.BUCKET_ID, file.getParent().toLowerCase(Locale.ROOT).hashCode());
        bucket.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        // Exactly one row must change; otherwise the picker would group this photo wrongly.
        assertEquals(1, resolver.update(uri, bucket, null, null));
        return "file://" + file.getPath();
    }

    private PhotoSelect_Activity start(int sendTo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoSelect_Activity.class)
                .putExtra("sendTo", sendTo);
        return Robolectric.buildActivity(PhotoSelect_Activity.class, intent).setup().get();
    }

    // Taps an album and waits for the loading task to put its images into the grid.
    private GridView openAlbum(PhotoSelect_Activity picker, int position) throws Exception {
        final GridView grid = (GridView) picker.findViewById(R.id.gridview);
        final ListAdapter before = grid.getAdapter();
        // A null view is passed; position doubles as the item id.
        grid.performItemClick(null, position, position);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Opening an album shows a progress dialog while the images load, and that dialog must be
        // closed once the adapter has been replaced.
        assertTrue(dialog instanceof ProgressDialog);
        // Waits until the adapter object itself changes. The assertion that follows rules out a
        // fresh album adapter.
        TestPhotos.idleUntil(() -> grid.getAdapter() != before);
        assertFalse("album images loaded", grid.getAdapter() instanceof Adapter_Album);
        assertFalse(dialog.isShowing());
        return grid;
    }

    private static void tapImage(GridView grid, int position) {
        grid.performItemClick(null, position, position);
    }

    private static Adapter_Album albums(PhotoSelect_Activity picker) {
        return (Adapter_Album) ((GridView) picker.findViewById(R.id.gridview)).getAdapter();
    }

    private static Album albumNamed(Adapter_Album albums, String name) {
        return albums.getItem(indexOf(albums, name));
    }

    private static int indexOf(Adapter_Album albums, String name) {
        for (int i = 0; i < albums.getCount(); i++) {
            if (name.equals(albums.getItem(i).name)) {
                return i;
            }
        }
        throw new AssertionError("no album " + name);
    }

    private static int indexOf(Adapter_Album albums, Album album) {
        return indexOf(albums, album.name);
    }

    // Centre pixel of the album's cover as the grid shows it.
    private static int cover(GridView grid, Adapter_Album albums, Album album) {
        // A fresh row is built with no convertView. The cover must be a BitmapDrawable, or the
        // cast throws.
        View item = albums.getView(indexOf(albums, album), null, grid);
        ImageView image = (ImageView) item.findViewById(R.id.item_album_imgview);
        Bitmap bm = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bm.getPixel(bm.getWidth() / 2, bm.getHeight() / 2);
    }

    // The strip's row of picked photos (the stand-in's scroller holds one row).
    private static ViewGroup strip(PhotoSelect_Activity picker) {
        // Two levels down: the list's scroller, then the row holding one view per picked photo.
        ViewGroup list = (ViewGroup) picker.findViewById(R.id.select_horizontal_list);
        return (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
    }

    private static String text(PhotoSelect_Activity picker, int id) {
        return ((TextView) picker.findViewById(id)).getText().toString();
    }
}
