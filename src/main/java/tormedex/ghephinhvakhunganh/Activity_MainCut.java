/*
 * Hosts the cut-and-paste editor, which places a cut-out photo over a chosen background, lets the
 * user add stickers and apply a filter to the photo, then saves everything as a PNG. initListener
 * builds the listener objects and initView attaches them to the views, so listeners must exist
 * before views are wired. The canvas is built only after layout_content has been measured, and
 * initData then loads the cut photo and the background list. One horizontal list serves
 * backgrounds, stickers and filters in turn, and item_type tells the shared click listener which
 * mode is showing. Saving goes from the write-permission check through a confirm dialog to
 * rendering layout_content into a file that opens in Activity_SaveImage.
 */
package tormedex.ghephinhvakhunganh;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;

import tormedex.ghephinhvakhunganh.adapter.Adapter_Filter_thumbs;
import tormedex.ghephinhvakhunganh.adapter.Adapter_Horizontal_Listview;
import tormedex.ghephinhvakhunganh.extend.BitmapLoader;
import tormedex.ghephinhvakhunganh.extend.IOnSelectedStickerChanged;
import tormedex.ghephinhvakhunganh.extend.IOnUserPhotoSelected;
import tormedex.ghephinhvakhunganh.extend.Supporter;
import tormedex.ghephinhvakhunganh.extend.View_Cropped_Photo;
import tormedex.ghephinhvakhunganh.extend.View_Sticker_With_Transform;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class Activity_MainCut extends Activity_Base {

    /**
     * Window in milliseconds that onDestroy compares against stop_pressed to decide whether to
     * show its exit toast.
     */
    private static int TIME_DELAY_STOP = 5000;

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Only REQUEST_PERMISSION_WRITE is matched in onRequestPermissionsResult; it is the code
     * doSave_Marshmallow passes when it asks for storage access.
     */
    private final int REQUEST_PERMISSION_READ = 1, REQUEST_PERMISSION_WRITE = 2;
    private Context mContext;

    private RelativeLayout layout_content;
    private HListView lvSticker;
    private Adapter_Horizontal_Listview adapter_image;
    private ImageView ivBackground;
    private TextView btnSave;
    private LinearLayout btnGallery, btnBackground, btnSticker, btnEdit, layout_edit, btnFilter;

    private SeekBar sb_alpha, sb_feather_width;
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    private View_Cropped_Photo view_photo;
    private ArrayList<View_Sticker_With_Transform> arr_stickers = new ArrayList<>();
    private View_Sticker_With_Transform view_selected_sticker;
    /**
     * REQUEST_GALLERY is the only request code onActivityResult acts on, and it is the code
     * callPhotoSelectActivity starts its picker with.
     */
    private final int REQUEST_GALLERY = 1, REQUEST_EDIT = 2, REQUEST_CUT = 3;
    /**
     * Values for item_type; it starts at -1, so the first call to any load method passes its
     * early-return guard.
     */
    private final int ITEM_STICKER = 1, ITEM_BACKGROUND = 2, ITEM_FILTER = 3;
    /**
     * Each asset file name is prefixed with these scheme paths before it goes to BitmapLoader and
     * the adapters, while the DIR names are what getAssets().list reads.
     */
    private final String PATH_STICKER = "assets://stickers/", PATH_BACKGROUND = "assets://bg/";
    private final String DIR_STICKER = "stickers", DIR_BACKGROUND = "bg";

    /**
     * Backs the background and sticker adapters and is indexed by click position, so it is cleared
     * and refilled whenever the list switches between those modes.
     */
    private ArrayList<String> arr_image_paths = new ArrayList<>();
    /**
     * Current content of lvSticker: ITEM_BACKGROUND, ITEM_STICKER or ITEM_FILTER, or -1 before the
     * first load.
     */
    private int item_type = -1;

    private View.OnClickListener listener_btn_clicked;
    private AdapterView.OnItemClickListener listener_item_clicked;
    private IOnUserPhotoSelected listener_photo_selected;
    private SeekBar.OnSeekBarChangeListener listener_sb_alpha_changed;
    private SeekBar.OnSeekBarChangeListener listener_sb_feather_width_changed;
    private IOnSelectedStickerChanged listener_selected_sticker_changed;
    /**
     * Time of the previous onDestroy call in milliseconds; it starts at 0.
     */
    private long stop_pressed;

    /**
     * Filter list shown in filter mode, where click position maps straight to an index here.
     */
    private List<Filter> arr_filter = new ArrayList<>();

    ShowAdsface mShowAdsface = new ShowAdsface();
    /**
     * Set to true by the yes button of either dialog just before the activity finishes.
     */
    boolean checkback = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maincut);
        mContext = this;
        // initial comes from Activity_Base. initView reads the listener fields, so if initListener
        // has not run first it attaches null listeners.
        initial();
    }

    @Override

    public void onBackPressed() {
        // The back key opens the confirmation dialog instead of closing the activity at once.
        showBackDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result is ignored. A successful pick replaces the background, not
        // the cut photo, and only the first returned path is used.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_GALLERY)//LOAD BACKGROUND
            {
                ArrayList<String> returnedPhotos = data.getStringArrayListExtra("data");

                String path = returnedPhotos.get(0);

                int width = ivBackground.getWidth();
                int height = ivBackground.getHeight();

                // The photo is scaled for the current size of ivBackground; a null bitmap leaves
                // the old background in place.
                Bitmap bm = BitmapLoader.loadBitmapFromFile(path, width, height);

                if (bm != null) {
                    ivBackground.setImageBitmap(bm);
                    ivBackground.invalidate();
                }
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array, for example from an interrupted request, does nothing, as
        // does a denied write permission; only a granted write permission goes on to doSave.
        if (grantResults.length != 0) {
            if (requestCode == REQUEST_PERMISSION_WRITE) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    doSave();
                }
            }
        }

    }

    @Override
    protected void initView() {

        btnBackground = findViewById(R.id.main_btn_background);
        btnBackground.setOnClickListener(listener_btn_clicked);

        btnSticker = findViewById(R.id.main_btn_sticker);
        btnSticker.setOnClickListener(listener_btn_clicked);

        btnEdit = findViewById(R.id.main_btn_Task_Edit);
        btnEdit.setOnClickListener(listener_btn_clicked);

        btnSave = findViewById(R.id.main_btn_Save);
        btnSave.setOnClickListener(listener_btn_clicked);

        btnGallery = findViewById(R.id.main_btn_Gallery);
        btnGallery.setOnClickListener(listener_btn_clicked);

        btnFilter = findViewById(R.id.main_btn_filter);
        btnFilter.setOnClickListener(listener_btn_clicked);


        lvSticker = findViewById(R.id.main_lvSticker);

        layout_content = findViewById(R.id.main_layout_content);
        ImageView btnBack_ImageView = findViewById(R.id.back_cutimage);
        btnBack_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBackDialog();

            }
        });
        layout_edit = findViewById(R.id.main_layout_edit);

        sb_feather_width = findViewById(R.id.main_sb_feather_width);
        sb_feather_width.setOnSeekBarChangeListener(listener_sb_feather_width_changed);

        sb_alpha = findViewById(R.id.main_sb_alpha);
        sb_alpha.setOnSeekBarChangeListener(listener_sb_alpha_changed);

        // Posting defers this work until layout_content has been laid out, so getWidth and
        // getHeight give real sizes rather than 0. The sizes are also stored in Supporter's static
        // fields for code outside this activity.
        layout_content.post(new Runnable() {
            @Override
            public void run() {
                int width = layout_content.getWidth();
                int height = layout_content.getHeight();

                Supporter.SIZE_MAXIMUM_WIDTH = width;
                Supporter.SIZE_MAXIMUM_HEIGHT = height;

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                ivBackground = new ImageView(mContext);
                ivBackground.setBackgroundColor(Color.TRANSPARENT);
                ivBackground.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // This inner runnable runs after the outer one has called initData, so
                // arr_image_paths already holds the background paths. nextInt throws on a size of
                // 0, so the random first background relies on at least one background asset having
                // been found.
                ivBackground.post(new Runnable() {

                    @Override
                    public void run() {
                        int width = ivBackground.getWidth();
                        int height = ivBackground.getHeight();

                        Random rnd = new Random();
                        int i = rnd.nextInt(arr_image_paths.size());
                        String path = arr_image_paths.get(i);

                        Bitmap bm = BitmapLoader.loadBitmapFromAsset(path, width, height);
                        ivBackground.setImageBitmap(bm);
                        ivBackground.invalidate();
                    }
                });

                view_photo = new View_Cropped_Photo(mContext);
                view_photo.setParentSize(width, height);
                view_photo.setOnSelectListener(listener_photo_selected);

                // Add order sets stacking: the background goes below the cut photo, and stickers
                // added later by setSticker sit above both.
                layout_content.addView(ivBackground, params);
                layout_content.addView(view_photo);
                layout_content.setBackgroundColor(Color.TRANSPARENT);

                // Feather width is capped at a quarter of the canvas width; for example, a
                // 1080-pixel-wide canvas gives a maximum of 270.
                sb_feather_width.setMax(width / 4);

                // initData runs here rather than in onCreate because loadCutPhoto needs
                // view_photo, which exists only after this runnable has created it.
                initData();
            }
        });
        // Builds an ad request and starts loading an interstitial ad when the views are set up.
        adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        mInterstitialAd.loadAd(adRequest);

    }

    @Override
    protected void initListener() {

        listener_btn_clicked = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Every button first hides the edit panel and shows the list, so only the edit
                // button leaves the panel open.
                changeEditLayout(false);

                if (view == btnEdit) {
                    changeEditLayout(true);
                } else if (view == btnBackground) {
                    loadBackground();
                } else if (view == btnGallery) {
                    callPhotoSelectActivity();
                } else if (view == btnSticker) {
                    loadSticker();
                } else if (view == btnSticker) {
                    loadSticker();
                } else if (view == btnSave) {
                    doSave_Marshmallow();
                } else if (view == btnFilter) {
                    // Filter thumbnails come from Supporter.PATH_SELECTED_PICTURE, the same file
                    // loadCutPhoto shows as the cut photo.
                    loadfilter(Supporter.PATH_SELECTED_PICTURE);
                }

            }
        };
        listener_item_clicked = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // This check runs before the mode dispatch, so it also applies in filter mode,
                // where arr_image_paths still holds the last background or sticker paths.
                if (arr_image_paths.size() == 0) {
                    return;
                }
                if (item_type == ITEM_BACKGROUND) {
                    String path = arr_image_paths.get(position);
                    Bitmap bm = BitmapLoader.loadBitmapFromAsset(path, ivBackground.getWidth(), ivBackground.getHeight());
                    ivBackground.setImageBitmap(bm);
                    ivBackground.invalidate();

                } else if (item_type == ITEM_STICKER) {
                    String path = arr_image_paths.get(position);
                    setSticker(path);
                } else if (item_type == ITEM_FILTER) {
                    // Position 0 holds null in arr_filter, which setFilter treats as a request to
                    // restore the unfiltered photo.
                    setFilter(arr_filter.get(position));
                }

            }
        };
        listener_selected_sticker_changed = new IOnSelectedStickerChanged() {

            @Override
            public void onChanged(View_Sticker_With_Transform newSelected) {
                changeSelectedSticker(newSelected);
            }
        };
        // A touch on the cut photo clears the sticker selection, so no sticker stays highlighted.
        listener_photo_selected = new IOnUserPhotoSelected() {

            @Override
            public void onChanged(View selectedPhoto) {
                changeSelectedSticker(null);
            }
        };
        listener_sb_alpha_changed = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is passed on unchanged at every change, including changes made in code
                // as well as by the user.
                view_photo.setOpacityValue(seekBar.getProgress());
            }
        };
        listener_sb_feather_width_changed = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress ranges from 0 to the width / 4 maximum set when the canvas was built.
                view_photo.setFeatherWidth(seekBar.getProgress());
            }
        };

    }

    /**
     * The cut photo is loaded first and the background list second. loadBackground also fills
     * arr_image_paths, which the deferred random background pick reads.
     */
    protected void initData() {
        loadCutPhoto();
        loadBackground();
    }

    private void loadCutPhoto() {
        // If the file cannot be decoded, the result is null and the cut photo view stays empty.
        Bitmap bm_ori = BitmapLoader.loadBitmapFromFile(Supporter.PATH_SELECTED_PICTURE, 0, 0);

        if (bm_ori != null) {
            setPhoto(bm_ori);
        }

    }

    private void loadBackground() {
        // Pressing the background button again while backgrounds are already listed does nothing;
        // item_type changes only when another mode is chosen.
        if (item_type == ITEM_BACKGROUND) {
            return;
        }
        item_type = ITEM_BACKGROUND;
        arr_image_paths.clear();

        // The path list is kept in Supporter's static field, so assets are listed only on the
        // first load that finds some; later loads, in this or a new instance, copy the cached
        // list.
        if (Supporter.ARR_BACKGROUND != null && Supporter.ARR_BACKGROUND.size() > 0) {
            arr_image_paths.addAll(Supporter.ARR_BACKGROUND);
            adapter_image = new Adapter_Horizontal_Listview(mContext, arr_image_paths);
            // The adapter is cleared before the new one is set so the list rebuilds from scratch
            // for the new data set.
            lvSticker.setAdapter(null);
            lvSticker.setAdapter(adapter_image);
            lvSticker.setOnItemClickListener(listener_item_clicked);
        } else {
            // The cache is created empty before listing. If listing fails or finds no files, it
            // stays empty and the next load tries the assets again.
            Supporter.ARR_BACKGROUND = new ArrayList<String>();
            try {
                String[] files = getAssets().list(DIR_BACKGROUND);

                for (String item : files) {
                    arr_image_paths.add(PATH_BACKGROUND + item);
                    Supporter.ARR_BACKGROUND.add(PATH_BACKGROUND + item);
                }

                adapter_image = new Adapter_Horizontal_Listview(mContext, arr_image_paths);
                lvSticker.setAdapter(null);
                lvSticker.setAdapter(adapter_image);
                lvSticker.setOnItemClickListener(listener_item_clicked);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    private void loadfilter(String photoPath) {
        if (item_type == ITEM_FILTER) {
            return;
        } else {
            item_type = ITEM_FILTER;
            // The filter list is rebuilt every time filter mode is entered. The null first entry
            // keeps filter index and click position aligned.
            arr_filter.clear();
            // The first entry (null) stands for the unfiltered photo
            arr_filter.add(null);
            for (Filter item : FilterPack.getFilterPack(this)) {
                arr_filter.add(item);
            }

            Adapter_Filter_thumbs adapter = new Adapter_Filter_thumbs(this, photoPath, arr_filter, 80);

            lvSticker.setAdapter(null);
            lvSticker.setAdapter(adapter);
            lvSticker.setOnItemClickListener(listener_item_clicked);
        }
    }

    private void loadSticker() {
        if (item_type == ITEM_STICKER) {
            return;
        }

        item_type = ITEM_STICKER;
        arr_image_paths.clear();

        // Uses the same caching rule as loadBackground, with Supporter.ARR_STICKER as the shared
        // list.
        if (Supporter.ARR_STICKER != null && Supporter.ARR_STICKER.size() > 0) {
            arr_image_paths.addAll(Supporter.ARR_STICKER);
            adapter_image = new Adapter_Horizontal_Listview(mContext, arr_image_paths);
            lvSticker.setAdapter(null);
            lvSticker.setAdapter(adapter_image);
            lvSticker.setOnItemClickListener(listener_item_clicked);
        } else {
            Supporter.ARR_STICKER = new ArrayList<String>();
            try {
                String[] files = getAssets().list(DIR_STICKER);
                for (String item : files) {
                    arr_image_paths.add(PATH_STICKER + item);
                    Supporter.ARR_STICKER.add(PATH_STICKER + item);
                }

                adapter_image = new Adapter_Horizontal_Listview(mContext, arr_image_paths);
                lvSticker.setAdapter(null);
                lvSticker.setAdapter(adapter_image);
                lvSticker.setOnItemClickListener(listener_item_clicked);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The photo is brought to the front, then each sticker in list order, so the stickers stay
     * above the new photo with their stacking kept and the background stays lowest.
     */
    private void setPhoto(Bitmap bm) {
        view_photo.setImageBitmap(bm);
        view_photo.bringToFront();

        for (int i = 0; i < arr_stickers.size(); i++) {
            arr_stickers.get(i).bringToFront();
        }

        // Clearing the selection after a new photo means no sticker is shown as selected.
        changeSelectedSticker(null);

    }

    private void setSticker(String stickerPath) {
        Bitmap bm = BitmapLoader.loadBitmapFromAsset(stickerPath, 0);

        View_Sticker_With_Transform sticker = new View_Sticker_With_Transform(mContext);
        sticker.setImageBitmap(bm);
        sticker.setOnSelectedStickerChangedListener(listener_selected_sticker_changed);

        // Each tap adds a new sticker view, so picking the same sticker twice gives two
        // independent copies on the canvas.
        layout_content.addView(sticker);
        arr_stickers.add(sticker);

        // The sticker just added becomes the only selected one.
        changeSelectedSticker(sticker);
    }

    private void setFilter(@Nullable Filter filter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Processing");
        builder.setMessage("Please wait!");
        Dialog dlg = builder.create();
        dlg.show();
        // Filters are applied to a mutable ARGB_8888 copy of the source bitmap, so the source
        // stays unfiltered and choosing another filter replaces the effect rather than stacking on
        // it.
        Bitmap bm_source = view_photo.getSourceBitmap();
        if (filter != null) {
            Bitmap bm = filter.processFilter(bm_source.copy(Bitmap.Config.ARGB_8888, true));
            view_photo.setFilteredBitmap(bm);
        } else view_photo.setFilteredBitmap(bm_source);
        dlg.dismiss();
    }

    /**
     * Keeps at most one sticker selected: the old one is cleared before the new one is marked.
     * Passing null just clears the selection.
     */
    private void changeSelectedSticker(View_Sticker_With_Transform view) {
        if (view_selected_sticker != null) {
            view_selected_sticker.setSelectedState(false);
        }
        view_selected_sticker = view;
        if (view_selected_sticker != null) {
            view_selected_sticker.setSelectedState(true);
        }
    }

    private void changeEditLayout(boolean isVisible) {

        if (isVisible) {
            layout_edit.setVisibility(View.VISIBLE);
            lvSticker.setVisibility(View.GONE);
        } else {
            layout_edit.setVisibility(View.GONE);
            lvSticker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the selection before asking, so the rendered image carries no selected-state look on
     * any sticker.
     */
    private void doSave() {

        changeSelectedSticker(null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Do you want to save !");
        alertDialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Marks the exit as confirmed so that onDestroy shows no toast.
                checkback = true;

                if (view_selected_sticker != null) {
                    view_selected_sticker.setSelectedState(false);
                    view_selected_sticker.invalidate();
                }

                // The bitmap matches layout_content's current size and receives its full drawing:
                // background, cut photo and stickers. Areas with no content stay transparent in
                // the PNG.
                Bitmap bm = Bitmap.createBitmap(layout_content.getWidth(), layout_content.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bm);
                layout_content.draw(canvas);

                // The name is year, month, day, an underscore, then hour, minute and second, so
                // two saves within the same second write to the same file name.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String currentDateandTime = sdf.format(new Date());

                // The directory string is joined to the name with no separator added, so
                // PATH_DIR_SAVES must end with one for the file to land inside that directory.
                String path = Supporter.PATH_DIR_SAVES + currentDateandTime+".png";

                try (FileOutputStream fos = new FileOutputStream(path)) {
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    Intent intent = new Intent(Activity_MainCut.this, Activity_SaveImage.class);
                    intent.putExtra("data", path);
                    startActivity(intent);
                    // The editor closes only after the PNG write has gone without IOException. If
                    // the file cannot be written, the user is told and stays here.
                    finish();

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Can't save the picture !", Toast.LENGTH_LONG).show();
                }
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void doSave_Marshmallow() {

        if (isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            doSave();
        } else {
            // The answer arrives in onRequestPermissionsResult, which calls doSave if access was
            // granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_WRITE);
        }

    }

    private void callGalleryActivity() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Gallery"), REQUEST_GALLERY);
    }

    private void callPhotoSelectActivity() {
        Intent mIntent = new Intent(this, PhotoSelect_Activity.class);
        // The sendTo extra tells PhotoSelect_Activity which screen asked. Its result comes back
        // under REQUEST_GALLERY, and onActivityResult reads it from the "data" string list.
        mIntent.putExtra("sendTo", PhotoSelect_Activity.SEND_TO_CUTPASTE);
        startActivityForResult(mIntent, REQUEST_GALLERY);
    }

    private boolean isPermissionGranted(String permission) {
        // Returns true only for PERMISSION_GRANTED; any other result counts as not granted.
        int permissionCheck = ContextCompat.checkSelfPermission(mContext, permission);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asks before leaving the editor and shows a banner ad inside the dialog's custom layout.
     * Choosing No just closes the dialog with the edits intact.
     */
    private void showBackDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage("Do you want to back chose Picture !");

        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_save, null);
        dialogBuilder.setView(dialogView);

        RelativeLayout adsRelativeLayout = dialogView.findViewById(R.id.savedialog);
        mShowAdsface.banner2(adsRelativeLayout, this);

        dialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Same flag as in the save dialog: onDestroy shows no toast after finish.
                checkback = true;
                // Confirming opens Menu_Activity and finishes this activity, which discards the
                // current composition without saving it.
                Intent mIntent = new Intent(Activity_MainCut.this, Menu_Activity.class);
                startActivity(mIntent);
                finish();
            }
        });
        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dialogBuilder.show();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy is always reached, as Android requires. The toast shows only if the
        // previous call was TIME_DELAY_STOP ms ago or more and no yes button has set checkback.
        // stop_pressed starts at 0, so the first call without checkback shows the toast.
        // stop_pressed is refreshed on every call.
        if ((stop_pressed + TIME_DELAY_STOP) > System.currentTimeMillis()) {
            super.onDestroy();
        } else {
            super.onDestroy();
            if (!checkback)
                Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        }
        stop_pressed = System.currentTimeMillis();
    }
}
