/*
 * Starts the app: it sets up the shared paths, asks for storage access, starts the image loader
 * and then lists the saved PNGs in a grid. Each editor button opens the photo picker with a
 * "sendTo" code telling it which editor comes next. The grid is rebuilt in onResume, so new saves
 * show up. Once storage is granted, Supporter.initial runs again, because its first run may have
 * come before access existed.
 */
package tormedex.ghephinhvakhunganh;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import tormedex.ghephinhvakhunganh.adapter.MyStudioAdapter;
import tormedex.ghephinhvakhunganh.extend.PermissionUtils;
import tormedex.ghephinhvakhunganh.extend.Supporter;

import java.io.File;
import java.util.ArrayList;

/**
 * Start screen. It prepares the shared state, offers the three editors and shows the saved
 * pictures.
 */
public class Menu_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code sent with the permission request and checked again in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_PERMISSION_STORAGE = 10;

    private GridView gridview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // Runs before access is known, so onRequestPermissionsResult repeats it after a grant.
        Supporter.initial(this);
        // Storage is granted only at run time, and the folders, the picker and the editors need it.
        PermissionUtils.askPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
        // The loader is a singleton, so it is set up only once for the whole app.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }

        findViewById(R.id.menu_btn_collage).setOnClickListener(this);
        findViewById(R.id.menu_btn_mirror).setOnClickListener(this);
        findViewById(R.id.menu_btn_cut).setOnClickListener(this);
        gridview = findViewById(R.id.menu_gridview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded here, so a picture saved by an editor shows when the menu comes back.
        ArrayList<File> arr_saved = new ArrayList<>();
        // listFiles gives null when the folder is missing or can't be read, which leaves the grid
        // empty.
        File[] files = new File(Supporter.PATH_DIR_SAVES).listFiles();
        if (files != null) {
            for (File file : files) {
                // The check is case-sensitive, so a file ending in ".PNG" is left out.
                if (file.getName().endsWith(".png")) {
                    arr_saved.add(file);
                }
            }
        }
        // A new adapter on every resume replaces the old list as a whole.
        gridview.setAdapter(new MyStudioAdapter(this, R.layout.item_mystudio, arr_saved));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted. Once granted, the folders that
        // Supporter.initial could not make before are made now.
        if (requestCode != REQUEST_PERMISSION_STORAGE || grantResults.length == 0) {
            return;
        }
        // A single denied permission stops the retry; all must be granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        Supporter.initial(this);
    }

    @Override
    public void onClick(View view) {
        // Every view other than the mirror and cut buttons falls through to collage.
        int sendTo;
        if (view.getId() == R.id.menu_btn_mirror) {
            sendTo = PhotoSelect_Activity.SEND_TO_PHOTOMIRROR;
        } else if (view.getId() == R.id.menu_btn_cut) {
            sendTo = PhotoSelect_Activity.SEND_TO_CUTPASTE;
        } else {
            sendTo = PhotoSelect_Activity.SEND_TO_PHOTOCOLLAGE;
        }
        Intent mIntent = new Intent(this, PhotoSelect_Activity.class);
        // The picker reads "sendTo" to choose which editor opens after the photos are picked.
        mIntent.putExtra("sendTo", sendTo);
        startActivity(mIntent);
    }
}
