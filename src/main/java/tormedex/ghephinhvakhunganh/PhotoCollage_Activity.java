/*
 * Builds a photo collage from the image paths passed in the launching intent, and lets the user
 * pick a frame layout, stickers, text, backgrounds, overlay effects, filters, aspect ratio and
 * cell spacing before saving the result as a PNG. onCreate reads the paths, creates every listener
 * and then wires the views; work that needs sizes is deferred with post() calls, so the content
 * area and the first random frame are built only after layout. The content area stacks the collage
 * layer, a translucent overlay image and any sticker or text views, and its drawing cache is what
 * gets saved. The tool buttons swap fragments in one container. Picks from the horizontal list
 * come back through a single listener that dispatches on a command code to the frame, sticker,
 * background, filter and effect methods. Frame sizes are shared through static Supporter fields,
 * which frame, ratio and padding changes rewrite before cells are sized.
 */
package tormedex.ghephinhvakhunganh;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.turkialkhateeb.materialcolorpicker.ColorChooserDialog;
import com.turkialkhateeb.materialcolorpicker.ColorListener;
import com.zomato.photofilters.imageprocessors.Filter;

import tormedex.ghephinhvakhunganh.collage_processing.Dialog_TextInput;
import tormedex.ghephinhvakhunganh.collage_processing.FrameFactory;
import tormedex.ghephinhvakhunganh.collage_processing.FrameUtils;
import tormedex.ghephinhvakhunganh.collage_processing.IF_Frame_Info;
import tormedex.ghephinhvakhunganh.collage_processing.IF_ShapeLayout;
import tormedex.ghephinhvakhunganh.collage_processing.IF_TextSticker_Info;
import tormedex.ghephinhvakhunganh.extend.BitmapLoader;
import tormedex.ghephinhvakhunganh.extend.IF_Ratio_Info;
import tormedex.ghephinhvakhunganh.extend.IOnRatioChanged;
import tormedex.ghephinhvakhunganh.extend.IOnSelectedStickerChanged;
import tormedex.ghephinhvakhunganh.extend.IOnSelectedTextChanged;
import tormedex.ghephinhvakhunganh.extend.IOnUserPhotoSelected;
import tormedex.ghephinhvakhunganh.extend.Supporter;
import tormedex.ghephinhvakhunganh.extend.View_Sticker_With_Transform;
import tormedex.ghephinhvakhunganh.extend.View_Text_With_Transform;
import tormedex.ghephinhvakhunganh.extend.View_User_Photo;
import tormedex.ghephinhvakhunganh.fragment.Fragment_Adjust;
import tormedex.ghephinhvakhunganh.fragment.Fragment_Horizontal_List;
import tormedex.ghephinhvakhunganh.fragment.Fragment_Ratio;
import tormedex.ghephinhvakhunganh.listitem.IOnHorizontalListItemSelected;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Activity that owns the collage canvas, the list of photo cells, the current selection and the
 * fragment shown in the bottom container.
 */
@SuppressWarnings({"WeakerAccess", "FieldCanBeLocal"})
public class PhotoCollage_Activity extends AppCompatActivity {

    // Log tag taken from the runtime class's simple name.
    private final String TAG = getClass().getSimpleName();
    // Set to this activity in onCreate before loadData runs, because loadData's toast uses it.
    private Context context;

    //Main Layout
    private RelativeLayout layoutMain;
    // Match-parent, centred parameters for layoutCollage; null until initMainLayout has run.
    private RelativeLayout.LayoutParams params_collage_backup = null;
    // The canvas that gets saved: it holds layoutCollage, the ivEffect overlay above it, and every
    // sticker and text view added later.
    private RelativeLayout layoutContent;
    // Holds the root layout of the current frame as its first child, which onPaddingChanged
    // resizes through getChildAt(0).
    private RelativeLayout layoutCollage;
    private RelativeLayout mCollage_RelativeLayout, mSticker_RelativeLayout, mBg_RelativeLayout, mText_RelativeLayout, mRatio_RelativeLayout, mAdjust_RelativeLayout, filter_RelativeLayout, catface_RelativeLayout, Effect_RelativeLayout;
    private TextView mSaveTextView;

    // Photo file paths from the intent extra "data"; a cell's tag is an index into this list.
    private ArrayList<String> arr_photos = new ArrayList<>();
    // Cells are inserted at index 0, so the newest cell comes first.
    private ArrayList<View_User_Photo> arr_cells = new ArrayList<>();//user
    private ArrayList<View_Sticker_With_Transform> arr_stickers = new ArrayList<>();//user
    // The parent layout of each created cell, in creation order; replaced with a fresh list on
    // every loadFrame.
    private ArrayList<RelativeLayout> arr_cell_layout = new ArrayList<>();
    // Kept so that a ratio change can rebuild the same frame at the new size.
    private IF_Frame_Info curr_frame_info;
    // Full-size overlay image drawn above the collage at 30% opacity; an empty effect path clears
    // it.
    private ImageView ivEffect;
    // Loaded once in onCreate and started on each new sticker.
    private Animation ANIMATION_SCALE_UP;


    //View currently being selected.
    private View_User_Photo view_selected_cell;
    private View_Sticker_With_Transform view_selected_sticker;
    private View_Text_With_Transform view_selected_text_sticker;

    //Fragment dialogs
    private Fragment_Horizontal_List fragment_horizontal_list;
    private final String TAG_FRAGMENT_LIST = "horizontal_list";
    private Fragment_Ratio mFragment_ratio;
    // 0 while the horizontal list fills the fragment container; 1 after the ratio or adjust
    // fragment replaced it.
    private int checkShowFragment = 0;
    private Fragment_Adjust mFragment_adjust;
    private Dialog_TextInput dlg_text;
    private EditText insertEditText;

    //Event listeners
    private View.OnClickListener listener_dialogInsertText;
    private DialogInterface.OnDismissListener listener_textDlg_dismissed;
    private View.OnClickListener listener_buttonmain;
    private IOnUserPhotoSelected listener_photo_selected;
    private IOnSelectedStickerChanged listener_sticker_selected;
    private IOnSelectedTextChanged listener_text_selected;
    private IOnHorizontalListItemSelected listener_listviewItem_clicked;
    private View.OnTouchListener listener_touch_bypass;

    private RelativeLayout layoutfragment_RelativeLayout;

    // How many cells at the front of arr_cells belong to the frame built by loadFrame; loadFrame
    // removes exactly that many before building anew.
    private int num_of_grid_cells = 0;
    // Corner radius given to every cell; each frame change sets it back to 0.
    private int _cornerRadius = 0;
    // Inset of the frame's root layout from the content edges; starts at
    // Supporter.VALUE_BORDER_WIDTH, is set to 0 by each frame change and seeds the adjust
    // fragment.
    private int _cellLayoutPadding = Supporter.VALUE_BORDER_WIDTH;

    // True until the first frame is picked from the list; it decides whether
    // changeFrame_withoutCreate re-posts each cell's bitmap.
    private boolean isFirstFrameChanged = true;
    private IOnRatioChanged listener_screen_ratio_changed;
    private Fragment_Adjust.IOAdjustChanged listener_adjust_changed;

    ShowAdsface mShowAdsface = new ShowAdsface();

    // Set just before a deliberate finish(), so that onDestroy skips its toast.
    boolean checkback = false;

//---------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photocollage);
        context = this;
        ANIMATION_SCALE_UP = AnimationUtils.loadAnimation(context, R.anim.scale_up);
        // The order matters: context must be set before loadData, and the listeners must exist
        // before installView hands them to the buttons, or the buttons would get null listeners.
        loadData();
        initListener();
        installView();
    }

    @Override
    public void onBackPressed() {
        // The back key asks for confirmation through the same dialog as the on-screen back icon,
        // instead of closing at once.
        showBackDialog();
    }


    private static int TIME_DELAY_STOP = 5000;
    private long stop_pressed;

    @Override
    protected void onDestroy() {

        // super.onDestroy() always runs, as Android requires. The toast is shown too unless
        // checkback is set or the previous call came less than TIME_DELAY_STOP (5000 ms) earlier.
        if (stop_pressed + TIME_DELAY_STOP > System.currentTimeMillis()) {
            super.onDestroy();
        } else {
            super.onDestroy();
            if (!checkback) Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        }
        // Recorded after the check, so the next call measures its 5000 ms window from here.
        stop_pressed = System.currentTimeMillis();

    }

    private void installView() {
        // Banner container; initMainLayout is started from a post on this view, after the banner
        // call.
        final RelativeLayout mRelativeLayout = findViewById(R.id.ads);
        mShowAdsface.banner(mRelativeLayout, PhotoCollage_Activity.this);

        // Queued so that it runs after the current layout pass rather than inside onCreate, when
        // no view has a size yet.
        mRelativeLayout.post(new Runnable() {
            @Override
            public void run() {
                initMainLayout();
            }
        });

        ImageView mback_imageView = findViewById(R.id.back_imageView);
        mback_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBackDialog();
            }
        });

        // Every tool button gets listener_buttonmain, which tells them apart by comparing the
        // clicked view with these fields.
        mCollage_RelativeLayout = findViewById(R.id.collage_layout);
        mSticker_RelativeLayout = findViewById(R.id.sticker_layout);
        mBg_RelativeLayout = findViewById(R.id.bg_layout);
        mText_RelativeLayout = findViewById(R.id.text_layout);
        mRatio_RelativeLayout = findViewById(R.id.ratio);
        mAdjust_RelativeLayout = findViewById(R.id.Adjust_layout);
        //hiệu ứng
        Effect_RelativeLayout = findViewById(R.id.Effect_layout);
        catface_RelativeLayout = findViewById(R.id.catface_layout);
        filter_RelativeLayout = findViewById(R.id.collage_filterlayout);

        Effect_RelativeLayout.setOnClickListener(listener_buttonmain);
        mCollage_RelativeLayout.setOnClickListener(listener_buttonmain);
        mSticker_RelativeLayout.setOnClickListener(listener_buttonmain);
        mBg_RelativeLayout.setOnClickListener(listener_buttonmain);
        filter_RelativeLayout.setOnClickListener(listener_buttonmain);
        mText_RelativeLayout.setOnClickListener(listener_buttonmain);
        mRatio_RelativeLayout.setOnClickListener(listener_buttonmain);

        mAdjust_RelativeLayout.setOnClickListener(listener_buttonmain);
        catface_RelativeLayout.setOnClickListener(listener_buttonmain);

        // Save opens a confirmation dialog; the bitmap is captured only when the user confirms.
        mSaveTextView = findViewById(R.id.saveTextView);
        mSaveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSave();
            }
        });

        layoutfragment_RelativeLayout = findViewById(R.id.fragmentmain_RelativeLayout);

        //Show list of frames (by default).
        layoutfragment_RelativeLayout.post(new Runnable() {
            @Override
            public void run() {
                // Highlights the frames button to match the list shown at start.
                changeSelectedButton(mCollage_RelativeLayout);

                // An earlier screen may have left the shared selector on another list.
                Supporter.HLISTVIEW_SELECTOR = 0;
                fragment_horizontal_list = new Fragment_Horizontal_List();
                fragment_horizontal_list.setItemSelectedListener(listener_listviewItem_clicked);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // add rather than replace, because the container is empty at start; later
                // fragments reuse the same tag and replace this one.
                transaction.add(R.id.fragmentmain_RelativeLayout, fragment_horizontal_list, TAG_FRAGMENT_LIST);
                transaction.commit();
            }
        });
    }

    private void initMainLayout() {
        layoutMain = findViewById(R.id.photocollage_layoutContent);

        // Posted again so that layoutMain has its measured width and height when the canvas is
        // sized.
        layoutMain.post(new Runnable() {
            @Override
            public void run() {
                int padding = Supporter.convertDpToPixel(10);
                // For example, if layoutMain is 1080 px wide and 10 dp converts to 30 px, width is
                // 1080 - 60 = 1020, and the canvas is 1020 x 1020 with a 30 px left and top
                // margin.
                int width = layoutMain.getWidth() - padding * 2;
                int height = layoutMain.getHeight() - padding * 2;

                Supporter.SIZE_FRAME_WIDTH = width;
                Supporter.SIZE_FRAME_HEIGHT = width;
                // Other code reads these shared limits too: a new sticker is centred on them.
                Supporter.SIZE_MAXIMUM_WIDTH = width;
                Supporter.SIZE_MAXIMUM_HEIGHT = width;

                // Width is used for both sides, so the first canvas is square whatever the
                // available height.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
                params.leftMargin = padding;
                params.topMargin = padding;

                layoutContent = new RelativeLayout(context);
                layoutContent.setBackgroundColor(Color.WHITE);
                layoutMain.addView(layoutContent, params);

                params_collage_backup = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params_collage_backup.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                // First child of layoutContent, so anything added later is drawn above the
                // collage.
                layoutCollage = new RelativeLayout(context);
                layoutContent.addView(layoutCollage, params_collage_backup);

                ivEffect = new ImageView(context);
                ivEffect.setScaleType(ImageView.ScaleType.FIT_XY);
                ivEffect.setAlpha(0.3f);
                // The listener returns false, so the overlay does not consume touches and they can
                // reach the cells and stickers beneath it.
                ivEffect.setOnTouchListener(listener_touch_bypass);

                RelativeLayout.LayoutParams params_effect = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);

                // Added after layoutCollage, so the overlay is drawn on top of the photos.
                layoutContent.addView(ivEffect, params_effect);

                //Load a random frame (same in debug mode).
                layoutContent.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Supporter.IS_DEBUG_MODE) {
                            IF_Frame_Info frameInfo = FrameUtils.getInstance().get_random();
                            loadFrame(frameInfo);
                        } else {
                            IF_Frame_Info frameInfo = FrameUtils.getInstance().get_random();
                            loadFrame(frameInfo);
                        }
                    }

                });
            }
        });
    }

//  Event listener/handlers.
//---------------------------------------------------------------------------------------------------

    private void initListener() {
        listener_buttonmain = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights the clicked button whatever it is; the branches below then decide
                // which fragment or dialog to show.
                changeSelectedButton(view);

                // checkShowFragment 0 means the horizontal list fills the container, so it just
                // gets a new command. Otherwise the list is recreated, and HLISTVIEW_SELECTOR
                // is set before that happens.
                if (view == mCollage_RelativeLayout) {
                    //0: frames
                    if (checkShowFragment == 0) sendCommandToFragment(Supporter.COMMAND_FRAME, arr_photos.size());
                    else {
                        Supporter.HLISTVIEW_SELECTOR = 0;
                        // Each branch that recreates the list follows the same steps: set the
                        // selector, create the fragment, give it the shared item listener, replace
                        // the container content under the list tag, and mark the list as shown.
                        fragment_horizontal_list = new Fragment_Horizontal_List();
                        fragment_horizontal_list.setItemSelectedListener(listener_listviewItem_clicked);
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.replace(R.id.fragmentmain_RelativeLayout, fragment_horizontal_list, TAG_FRAGMENT_LIST);
                        transaction.commit();
                        checkShowFragment = 0;
                    }

                } else if (view == mSticker_RelativeLayout) {
                    //2: stickers
                    if (checkShowFragment == 0) sendCommandToFragment(Supporter.COMMAND_STICKER);
                    else {
                        Supporter.HLISTVIEW_SELECTOR = 1;
                        fragment_horizontal_list = new Fragment_Horizontal_List();
                        fragment_horizontal_list.setItemSelectedListener(listener_listviewItem_clicked);
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.replace(R.id.fragmentmain_RelativeLayout, fragment_horizontal_list, TAG_FRAGMENT_LIST);
                        transaction.commit();
                        checkShowFragment = 0;
                    }
                } else if (view == mBg_RelativeLayout) {
                    //3: backgrounds
                    if (checkShowFragment == 0) sendCommandToFragment(Supporter.COMMAND_BG);
                    else {
                        Supporter.HLISTVIEW_SELECTOR = 2;
                        fragment_horizontal_list = new Fragment_Horizontal_List();
                        fragment_horizontal_list.setItemSelectedListener(listener_listviewItem_clicked);
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.replace(R.id.fragmentmain_RelativeLayout, fragment_horizontal_list, TAG_FRAGMENT_LIST);
                        transaction.commit();
                        checkShowFragment = 0;
                    }
                } else if (view == mText_RelativeLayout) {
                    // Text opens the input dialog and leaves checkShowFragment and the container
                    // unchanged.
                    showInsertTextAlertDialog();
                } else if (view == mRatio_RelativeLayout) {
                    // The ratio fragment replaces the list under the same tag; checkShowFragment 1
                    // makes the next list button recreate the list instead of sending it a
                    // command.
                    mFragment_ratio = new Fragment_Ratio();
                    mFragment_ratio.setOnRatioChangedListener(listener_screen_ratio_changed);
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.fragmentmain_RelativeLayout, mFragment_ratio, TAG_FRAGMENT_LIST);
                    transaction.commit();
                    checkShowFragment = 1;
                } else if (view == mAdjust_RelativeLayout) {
                    mFragment_adjust = new Fragment_Adjust();
                    // The adjust fragment opens at the current padding and radius, which are 0
                    // right after any frame change.
                    mFragment_adjust.setInitValue(_cellLayoutPadding, _cornerRadius);
                    mFragment_adjust.setOnAdjustChangedListener(listener_adjust_changed);
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.fragmentmain_RelativeLayout, mFragment_adjust, TAG_FRAGMENT_LIST);
                    transaction.commit();
                    checkShowFragment = 1;

                } else if (view == Effect_RelativeLayout) {
                    //5: overlay effects
                    if (checkShowFragment == 0) sendCommandToFragment(Supporter.COMMAND_EFFECT);
                    else {
                        Supporter.HLISTVIEW_SELECTOR = 3;
                        fragment_horizontal_list = new Fragment_Horizontal_List();
                        fragment_horizontal_list.setItemSelectedListener(listener_listviewItem_clicked);
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.replace(R.id.fragmentmain_RelativeLayout, fragment_horizontal_list, TAG_FRAGMENT_LIST);
                        transaction.commit();
                        checkShowFragment = 0;
                    }
                } else if (view == catface_RelativeLayout) {
                    //4: cat faces
                    if (checkShowFragment == 0) sendCommandToFragment(Supporter.COMMAND_CATFACE);
                    else {
                        Supporter.HLISTVIEW_SELECTOR = 5;
                        fragment_horizontal_list = new Fragment_Horizontal_List();
                        fragment_horizontal_list.setItemSelectedListener(listener_listviewItem_clicked);
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.replace(R.id.fragmentmain_RelativeLayout, fragment_horizontal_list, TAG_FRAGMENT_LIST);
                        transaction.commit();
                        checkShowFragment = 0;
                    }
                } else if (view == filter_RelativeLayout) {
                    //7: filters
                    if (checkShowFragment == 0) sendCommandToFragment(Supporter.COMMAND_FILTER, arr_photos.get(0));
                    else {
                        Supporter.HLISTVIEW_SELECTOR = 6;
                        fragment_horizontal_list = new Fragment_Horizontal_List();
                        fragment_horizontal_list.setItemSelectedListener(listener_listviewItem_clicked);
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.replace(R.id.fragmentmain_RelativeLayout, fragment_horizontal_list, TAG_FRAGMENT_LIST);
                        // The list loads nothing for selector 6, so the filters are sent once it is in.
                        transaction.commitNow();
                        sendCommandToFragment(Supporter.COMMAND_FILTER, arr_photos.get(0));
                        checkShowFragment = 0;
                    }
                }
            }
        };

        // Handles the formatting controls of the text input layout and applies each to
        // insertEditText.
        listener_dialogInsertText = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.centerImageView:
                        insertEditText.setGravity(Gravity.CENTER);
                        break;
                    case R.id.rightImageView:
                        insertEditText.setGravity(Gravity.LEFT);

                        break;
                    case R.id.leftImageView:
                        insertEditText.setGravity(Gravity.RIGHT);

                        break;
                    case R.id.boldTextView:
                        insertEditText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        break;
                    case R.id.italicTextView:
                        insertEditText.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));

                        break;
                    case R.id.normalTextView:
                        insertEditText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));


                        break;
                    case R.id.italiBoldText:
                    	insertEditText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
                        break;
                    case R.id.colorImageView:
                        // Opens a colour picker; the chosen colour becomes the text colour of
                        // insertEditText.
                        final ColorChooserDialog dialog = new ColorChooserDialog(PhotoCollage_Activity.this);
                        dialog.setTitle(R.string.chosecolortext);
                        dialog.setColorListener(new ColorListener() {
                            @Override
                            public void OnColorClick(View v, int color) {
                                insertEditText.setTextColor(color);
                            }
                        });

                        dialog.show();
                        break;
                }
            }
        };

        listener_photo_selected = new IOnUserPhotoSelected() {
            @Override
            public void onChanged(View selectedPhoto) {
                // A photo selection clears both sticker selections first, so only the tapped cell
                // stays selected.
                changeSelectedSticker(null);
                changeSelectedTextSticker(null);

                // The sender is assumed to be a View_User_Photo; any other view type would fail
                // this cast.
                view_selected_cell = (View_User_Photo)selectedPhoto;
                changeSelectedPhoto(view_selected_cell);

            }
        };

        listener_sticker_selected = new IOnSelectedStickerChanged() {
            @Override
            public void onChanged(View_Sticker_With_Transform newSelected) {


                // A sticker tap clears the cell selection; changeSelectedSticker in turn clears
                // the text selection.
                changeSelectedPhoto(null);
                changeSelectedSticker(newSelected);//mark clicked sticker as selected
            }
        };

        listener_text_selected = new IOnSelectedTextChanged() {
            @Override
            public void onChanged(View_Text_With_Transform newSelected) {

                // A text tap clears the cell selection; changeSelectedTextSticker in turn clears
                // the sticker selection.
                changeSelectedPhoto(null);
                changeSelectedTextSticker(newSelected);//mark clicked text sticker as selected
            }
        };

        listener_listviewItem_clicked = new IOnHorizontalListItemSelected() {
            @Override
            public void onEffectSelected(int effectType, String effectPath, Object... args) {
                if (effectType == Supporter.COMMAND_FRAME) {
                    //args[0] = Frame ID
                    float frameId = (float) args[0];

                    IF_Frame_Info info = FrameUtils.getInstance().getFrameInfo(frameId);
                    if (info == null) {
                        Toast.makeText(context, "Frame not found !!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // On the first pick the cells are rearranged twice: the first call, with the
                    // flag still true, only moves them; the second, after the flag is cleared,
                    // also re-posts each cell's own bitmap once it has been laid out.
                    if (isFirstFrameChanged == true) {
                        changeFrame_withoutCreate(info);
                        isFirstFrameChanged = false;
                        changeFrame_withoutCreate(info);
                    } else {
                        changeFrame_withoutCreate(info);
                    }
                } else if (effectType == Supporter.COMMAND_STICKER) {
                    setSticker(effectPath);
                } else if (effectType == Supporter.COMMAND_BG) {
                    changeBackground(effectPath);
                } else if (effectType == Supporter.COMMAND_FILTER) {
                    setFilter((Filter) args[0]);
                } else if (effectType == Supporter.COMMAND_EFFECT) {
                    // An empty path clears the overlay; any other path loads that asset into the
                    // full-size overlay.
                    if ("".equals(effectPath)) {
                        ivEffect.setImageDrawable(null);
                    } else {
                        Bitmap bm = BitmapLoader.loadBitmapFromAsset(effectPath, -1);
                        ivEffect.setImageBitmap(bm);
                    }
                } else if (effectType == Supporter.COMMAND_CATFACE) {
                    // Cat faces go through the same path as stickers, so they become movable
                    // sticker views.
                    setSticker(effectPath);
                }
            }

        };

        listener_touch_bypass = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the touch unconsumed, so the overlay never captures
                // touches.
                return false;
            }
        };

        listener_textDlg_dismissed = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The sticker is added only when the dialog reports OK; any other dismissal leaves
                // the canvas unchanged.
                if (dlg_text.isOK()) {
                    setTextSticker(dlg_text.getResult());
                }
            }
        };

        listener_screen_ratio_changed = new IOnRatioChanged() {
            @Override
            public void onChanged(IF_Ratio_Info info) {

                // Forwards the picked ratio, which resizes the canvas and rebuilds the current
                // frame.
                changeScreenRatio(info);
            }
        };

        listener_adjust_changed = new Fragment_Adjust.IOAdjustChanged() {
            @Override
            public void onRadiusChanged(int value) {
                // Stored so that the adjust fragment reopens at this value, then applied to every
                // cell.
                _cornerRadius = value;
                for (int i = 0; i < arr_cells.size(); i++) {
                    arr_cells.get(i).setBorderRadius(_cornerRadius);
                }
            }

            @Override
            public void onPaddingChanged(int value) {
                _cellLayoutPadding = value;

                // The root layout is shrunk by value on every side: with a 1020 x 1020 canvas and
                // value 15 it becomes 990 x 990, centred in the canvas.
                final RelativeLayout layout = (RelativeLayout) layoutCollage.getChildAt(0);
                ((LayoutParams) layout.getLayoutParams()).width = layoutContent.getWidth() - (2 * value);
                ((LayoutParams) layout.getLayoutParams()).height = layoutContent.getHeight() - (2 * value);
                ((LayoutParams) layout.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
                layout.requestLayout();

                // Posted so the new size is read after the layout pass; the shared frame size is
                // updated before each cell rescales to its new bounds.
                layout.post(new Runnable() {
                    @Override
                    public void run() {
                        Supporter.SIZE_FRAME_WIDTH = layout.getWidth();
                        Supporter.SIZE_FRAME_HEIGHT = layout.getHeight();

                        for(int i = 0;i < arr_cells.size(); ++i) arr_cells.get(i).scaleToFit();
                    }
                });
            }
        };
    }

    @Override
    protected void onStop() {
        // Logs each stop; the collage state is not saved here.
        Log.w(TAG, "App stopped");
        super.onStop();
    }

    // Confirms leaving the editor; yes opens the photo selection screen with the collage target
    // and closes this one, No only dismisses.
    private void showBackDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage("Do you want to back chose Picture !");
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_save, null);
        dialogBuilder.setView(dialogView);
        final RelativeLayout adsRelativeLayout = dialogView.findViewById(R.id.savedialog);
        mShowAdsface.banner2(adsRelativeLayout, PhotoCollage_Activity.this);
        dialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // checkback is set before finish() so onDestroy shows no toast.
                checkback = true;
                Intent mIntent = new Intent(PhotoCollage_Activity.this, PhotoSelect_Activity.class);
                // Tells the selection screen to send its picks back to a collage editor.
                mIntent.putExtra("sendTo", PhotoSelect_Activity.SEND_TO_PHOTOCOLLAGE);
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

    // Confirms closing this screen; yes sets checkback and finishes without opening another
    // screen.
    private void showExitDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        dialogBuilder.setMessage("Do you want to Exit App !");

        View dialogView = inflater.inflate(R.layout.dialog_save, null);
        dialogBuilder.setView(dialogView);

        final RelativeLayout adsRelativeLayout = dialogView.findViewById(R.id.savedialog);
        mShowAdsface.banner2(adsRelativeLayout, PhotoCollage_Activity.this);
        dialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkback = true;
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
    private void loadData() {
        // A null or empty list closes the editor, as in the mirror editor. FrameUtils is
        // initialised with the photo count only when there are photos.
        arr_photos = getIntent().getStringArrayListExtra("data");

        // finish() does not stop onCreate, so initListener and installView still run after this
        // branch.
        if (arr_photos == null || arr_photos.size() == 0) {
            Toast.makeText(context, "No photo selected ! ", Toast.LENGTH_LONG).show();
            finish();
        } else {
            FrameUtils utils = FrameUtils.getInstance();
            // The photo count given here is the same count sent with the frame command.
            utils.init(arr_photos.size());
        }
    }
    // Clears the sticker, text and cell selections before asking, so the capture is taken with no
    // selection active.
    private void doSave() {
        changeSelectedSticker(null);
        changeSelectedTextSticker(null);
        changeSelectedPhoto(null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_save, null);
        alertDialogBuilder.setMessage("Do you want to save !");
        alertDialogBuilder.setView(dialogView);
        RelativeLayout adsRelativeLayout = dialogView.findViewById(R.id.savedialog);
        mShowAdsface.banner2(adsRelativeLayout, PhotoCollage_Activity.this);
        alertDialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mShowAdsface.showFullBanner(PhotoCollage_Activity.this);
                // The drawing cache renders layoutContent with all of its children, so the saved
                // image includes the overlay, stickers and text.
                layoutContent.setDrawingCacheEnabled(true);
                Bitmap bm = layoutContent.getDrawingCache();
                // The file name is PATH_DIR_SAVES followed by the wall-clock time in milliseconds
                // and ".png", so a later session does not reuse it.
                String path = Supporter.PATH_DIR_SAVES + System.currentTimeMillis() + ".png";

                // try-with-resources closes the stream on success and on failure.
                try (FileOutputStream fos = new FileOutputStream(path)) {
                    // PNG is lossless, so the quality argument 100 has no effect.
                    bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    // The result screen opens only after the file has been written; it receives
                    // the saved path under "data".
                    checkback = true;
                    Intent mIntent = new Intent(PhotoCollage_Activity.this, Activity_SaveImage.class);
                    mIntent.putExtra("data", path);
                    startActivity(mIntent);
                    finish();
                } catch (IOException e) {
                    Log.e(TAG, "onClick: " + e.getMessage() );
                    e.printStackTrace();
                    Toast.makeText(context, "Can't save the picture !", Toast.LENGTH_LONG).show();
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

    // Forwards a command with its extra arguments to the current horizontal list; an IOException
    // from it is only printed, so the list keeps its previous content.
    private void sendCommandToFragment(int command, Object... args) {
        try {
            fragment_horizontal_list.onCommandReceived(command, args);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showFragment() {
    }

    // Brings stickers forward from last to first, so arr_stickers index 0 ends on top, then lifts
    // the overlay above them all.
    private void Layout_reorder() {
        for (int i = arr_stickers.size() - 1; i >= 0; i--) {
            layoutContent.bringChildToFront(arr_stickers.get(i));
        }

        layoutContent.bringChildToFront(ivEffect);
        layoutContent.invalidate();
    }

    // A new dialog each time; its result is read in listener_textDlg_dismissed, not here.
    private void showInsertTextAlertDialog() {
        dlg_text = new Dialog_TextInput(PhotoCollage_Activity.this);
        dlg_text.setOnDismissListener(listener_textDlg_dismissed);
        dlg_text.show();
    }

    // Rearranges the existing cells into a new frame without creating cells or reloading photos
    // from disk.
    private void changeFrame_withoutCreate(final IF_Frame_Info info) {
        curr_frame_info = info;

        // Built at the content's current size, which a ratio change may have altered.
        Supporter.SIZE_FRAME_WIDTH = layoutContent.getWidth();
        Supporter.SIZE_FRAME_HEIGHT = layoutContent.getHeight();
        // Built at the content's current size, so the shape layout params match the canvas.
        final IF_ShapeLayout info_shape = new FrameFactory().getFrameData(info.getFrameID());

        layoutCollage.removeAllViews();
        // Padding and radius reset to 0, so the adjust fragment next opens at 0.
        _cellLayoutPadding = 0;
        _cornerRadius = 0;

        int currCellIndex = 0;

        // Only direct sub-items that are cells are used; shape items nested deeper are not visited
        // here.
        ArrayList<IF_ShapeLayout> arr_shapes = info_shape.getSubItems();
        RelativeLayout root_layout = new RelativeLayout(context);
        root_layout.setLayoutParams(info_shape.getLayoutParams());

        layoutCollage.addView(root_layout);
        for (final IF_ShapeLayout item : arr_shapes) {
            if (item.isChild()) {
                // Cells are taken from arr_cells front to back. After loadFrame built cells with
                // tags 0, 1, 2, arr_cells is [2, 1, 0], so the first shape gets the photo with tag
                // 2. A frame with more cells than arr_cells would throw here.
                final View_User_Photo cell = arr_cells.get(currCellIndex);
                // Detaches the cell by clearing its current parent, since a view may have only one
                // parent.
                if (cell.getParent() != null) {
                    ((RelativeLayout) cell.getParent()).removeAllViews();
                }
                // Renews the cell and gives it the new shape before it is attached.
                cell.renew();
                cell.setShapeInfo(item);

                // Once the flag is false, the cell's own source bitmap is set again after the cell
                // has been laid out at its new size.
                if (isFirstFrameChanged == false) {
                    cell.requestLayout();
                    cell.post(new Runnable() {
                        @Override
                        public void run() {
                            cell.setBitmap(cell.getSourceBitmap());
                        }
                    });
                }

                root_layout.addView(cell, item.getLayoutParams());
                currCellIndex++;
            }
        }

        layoutCollage.invalidate();
    }

    // Builds a frame from scratch: releases the current cells, creates new ones from the shape
    // tree and loads each photo from its file again.
    private void loadFrame(IF_Frame_Info info) {
        curr_frame_info = info;

        final IF_ShapeLayout info_shape = new FrameFactory().getFrameData(info.getFrameID());
        // The content's set size: after a ratio change it is not laid out at that size yet.
        Supporter.SIZE_FRAME_WIDTH = layoutContent.getLayoutParams().width;
        Supporter.SIZE_FRAME_HEIGHT = layoutContent.getLayoutParams().height;

        // Padding and radius reset to 0, as in changeFrame_withoutCreate.
        layoutCollage.removeAllViews();
        _cellLayoutPadding = 0;
        _cornerRadius = 0;

        // Removes num_of_grid_cells entries from the front of arr_cells, releasing each; for
        // example, with 3 cells it removes index 0 three times.
        for (int i = 0; i < num_of_grid_cells; i++) {
            if (arr_cells.get(0).getParent() != null)
                ((RelativeLayout) arr_cells.get(0).getParent()).removeAllViews();
            arr_cells.get(0).release();
            arr_cells.remove(0);
        }
        num_of_grid_cells = 0;
        arr_cell_layout = new ArrayList<>();

        // Rebuilds arr_cells, arr_cell_layout and num_of_grid_cells, then restacks stickers and
        // the overlay above the new collage.
        createFrameLayout(layoutCollage, info_shape);
        Layout_reorder();
    }

    // Walks the shape tree depth first: a leaf becomes a photo cell, any other node becomes a
    // container whose children are built by recursion.
    private void createFrameLayout(ViewGroup root, IF_ShapeLayout info) {
        if (info.isChild()) {
            final View_User_Photo v = new View_User_Photo(this);

            v.setLayoutParams(info.getLayoutParams());
            v.setOnSelectListener(listener_photo_selected);
            v.setShapeInfo(info);
            v.requestLayout();

            // The tag is the creation index, so the Nth cell created shows arr_photos.get(N); a
            // frame with more cells than photos would fail in the posted load.
            v.setTag(num_of_grid_cells);
            // Posted so the bitmap is loaded after the cell is attached and laid out.
            v.post(new Runnable() {
                @Override
                public void run() {
                    int cellIndex = (int) v.getTag();
                    Bitmap bm = BitmapLoader.loadBitmapFromFile(arr_photos.get(cellIndex), 0, 0);
                    v.setBitmap(bm);
                }
            });

            root.addView(v);

            // Inserted at index 0, which makes arr_cells newest first; changeFrame_withoutCreate
            // relies on that order.
            arr_cells.add(0, v);
            arr_cell_layout.add((RelativeLayout) root);

            num_of_grid_cells++;
        } else {
            ViewGroup layout;
            //1: linear layout, otherwise relative layout
            if (info.getLayoutType() == 1) {
                layout = new LinearLayout(this);

                // Orientation 0 gives a horizontal row; any other value gives a vertical column.
                if (info.getOrientationType() == 0) {
                    ((LinearLayout) layout).setOrientation(LinearLayout.HORIZONTAL);
                } else {
                    ((LinearLayout) layout).setOrientation(LinearLayout.VERTICAL);
                }
            } else {
                layout = new RelativeLayout(this);
            }
            layout.setLayoutParams(info.getLayoutParams());
            root.addView(layout);
            for (IF_ShapeLayout item : info.getSubItems()) {
                createFrameLayout(layout, item);
            }
        }
    }

    // Variant that wraps each cell in its own RelativeLayout and loads the photo at the cell's
    // measured width and height.
    private void createFrameLayout_backup(ViewGroup root, IF_ShapeLayout info) {
        if (info.isChild()) {
            RelativeLayout layout = new RelativeLayout(this);
            layout.setLayoutParams(info.getLayoutParams());

            final View_User_Photo v = new View_User_Photo(this);

            v.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            v.setOnSelectListener(listener_photo_selected);
            v.setShapeInfo(info);
            v.requestLayout();

            v.setTag(num_of_grid_cells);
            v.post(new Runnable() {
                @Override
                public void run() {
                    int cellIndex = (int) v.getTag();
                    Bitmap bm = BitmapLoader.loadBitmapFromFile(arr_photos.get(cellIndex), v.getWidth(), v.getHeight());
                    v.setBitmap(bm);
                }
            });

            layout.addView(v);
            root.addView(layout);

            arr_cells.add(0, v);
            arr_cell_layout.add((RelativeLayout) root);

            num_of_grid_cells++;
        } else {
            ViewGroup layout;
            if (info.getLayoutType() == 1) {
                layout = new LinearLayout(this);

                if (info.getOrientationType() == 0) {
                    ((LinearLayout) layout).setOrientation(LinearLayout.HORIZONTAL);
                } else {
                    ((LinearLayout) layout).setOrientation(LinearLayout.VERTICAL);
                }
            } else {
                layout = new RelativeLayout(this);
            }
            layout.setLayoutParams(info.getLayoutParams());
            root.addView(layout);
            for (IF_ShapeLayout item : info.getSubItems()) {
                // Sub-items are built by createFrameLayout, so only the top level of the tree gets
                // the wrapper layouts.
                createFrameLayout(layout, item);
            }
        }
    }

    // Sets the collage background and the cell borders to the same value, so gaps and borders
    // match.
    private void changeBackground(String effectPath) {


        // An empty path means the default: white background and white borders.
        if (effectPath.length() == 0)
        {
            layoutCollage.setBackgroundColor(Color.WHITE);
            changeCellBorderColor(Color.WHITE);
        }
        else if (effectPath.equals("color"))
        {
            // The word "color" opens a picker; the chosen colour goes to both the background and
            // the cell borders.
            final ColorChooserDialog dialog = new ColorChooserDialog(PhotoCollage_Activity.this);
            dialog.setTitle(R.string.chosecolortext);
            dialog.setColorListener(new ColorListener() {
                @Override
                public void OnColorClick(View v, int color) {
                    layoutCollage.setBackgroundColor(color);
                    changeCellBorderColor(color);
                }
            });

            dialog.show();
        }
        else
        {
            // Any other path names an asset image, used both as the border pattern and as the
            // collage background.
            Bitmap bm = BitmapLoader.loadBitmapFromAsset(effectPath, -1);
            changeCellBorderPattern(bm);
            BitmapDrawable drw = new BitmapDrawable(getResources(), bm);
            // setBackground exists from API 16 on; older devices use setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                layoutCollage.setBackground(drw);
            } else {
                layoutCollage.setBackgroundDrawable(drw);
            }
        }
    }

    // Applies a filter to every cell, or removes filters when filter is null.
    private void setFilter(final Filter filter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Filter is applying ...");
        builder.setTitle("Please wait !");
        final Dialog dlg = builder.create();
        dlg.show();
        if (filter != null) {
            for (View_User_Photo item : arr_cells) {
                    // Each cell gets a mutable ARGB_8888 copy, so the filter writes into the copy
                    // and the cell's source bitmap keeps the original pixels.
                    Bitmap bm = item.getSourceBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    filter.processFilter(bm);
                    item.setFilteredBitmap(bm);

            }
        } else {
            // A null filter gives each cell its source bitmap again.
            for (View_User_Photo item : arr_cells) {
                    item.setFilteredBitmap(item.getSourceBitmap());
            }
        }
        dlg.dismiss();


    }

    // Loads the asset, adds it as a movable sticker on the canvas and selects it.
    private void setSticker(String stickerPath) {
        Bitmap bm = BitmapLoader.loadBitmapFromAsset(stickerPath, 0);
        View_Sticker_With_Transform sticker = new View_Sticker_With_Transform(this);
        sticker.setImageBitmap(bm);
        sticker.setOnSelectedStickerChangedListener(listener_sticker_selected);
        sticker.startAnimation(ANIMATION_SCALE_UP);
        layoutContent.addView(sticker);
        // Brought to the front, so a new sticker is drawn above the overlay.
        layoutContent.bringChildToFront(sticker);
        layoutContent.invalidate();
        changeSelectedSticker(sticker);
    }

    private void setTextSticker(IF_TextSticker_Info info) {
        // Empty text is ignored, so no blank text sticker is added.
        if (!info.getText().isEmpty()) {
            View_Text_With_Transform text_sticker = new View_Text_With_Transform(this);
            text_sticker.setTextInfo(info);
            text_sticker.setOnSelectedTextChangedListener(listener_text_selected);
            layoutContent.addView(text_sticker);
            layoutContent.bringChildToFront(text_sticker);
            layoutContent.invalidate();
            changeSelectedTextSticker(text_sticker);
        }
    }

    private void changeCellBorderColor(int color) {
        for (int i = 0; i < arr_cells.size(); i++) {
            arr_cells.get(i).setBorderColor(color);
        }
    }

    private void changeCellBorderPattern(Bitmap pattern) {
        for (int i = 0; i < arr_cells.size(); i++) {
            arr_cells.get(i).setBorderPattern(pattern);
        }
    }

    // At most one of the sticker and the text sticker is selected: selecting one clears the other.
    // The recursion ends because the other method is called with null, which does not recurse.
    private void changeSelectedSticker(View_Sticker_With_Transform view) {
        if (view_selected_sticker != null) {
            view_selected_sticker.setSelectedState(false);
        }
        view_selected_sticker = view;
        if (view_selected_sticker != null) {
            view_selected_sticker.setSelectedState(true);
            changeSelectedTextSticker(null);
        }
    }

    private void changeSelectedTextSticker(View_Text_With_Transform view) {
        if (view_selected_text_sticker != null) {
            view_selected_text_sticker.setSelectedState(false);
        }
        view_selected_text_sticker = view;
        if (view_selected_text_sticker != null) {
            view_selected_text_sticker.setSelectedState(true);
            changeSelectedSticker(null);
        }
    }

    // Resets all nine tool buttons to the default colour, then highlights the one clicked.
    private void changeSelectedButton(View button) {
        mCollage_RelativeLayout.setBackgroundResource(R.color.colordefault);
        mSticker_RelativeLayout.setBackgroundResource(R.color.colordefault);
        mBg_RelativeLayout.setBackgroundResource(R.color.colordefault);
        mText_RelativeLayout.setBackgroundResource(R.color.colordefault);

        mAdjust_RelativeLayout.setBackgroundResource(R.color.colordefault);
        mRatio_RelativeLayout.setBackgroundResource(R.color.colordefault);

        Effect_RelativeLayout.setBackgroundResource(R.color.colordefault);
        catface_RelativeLayout.setBackgroundResource(R.color.colordefault);
        filter_RelativeLayout.setBackgroundResource(R.color.colordefault);

        button.setBackgroundResource(R.color.colorbackground);
    }

    // Only stores the cell reference; no visual state of the cell is changed here.
    private void changeSelectedPhoto(View_User_Photo view)
    {
        if(view == null)
        {
            view_selected_cell = null;
        }
        else
        {
            view_selected_cell = view;
        }


    }

    // Resizes the canvas to the ratio, keeping its longer side equal to the available width, then
    // rebuilds the current frame.
    private void changeScreenRatio(IF_Ratio_Info info) {
        int padding = Supporter.convertDpToPixel(10);
        int layoutWidth = layoutMain.getWidth() - 2 * padding;

        int widthRatio = info.getWidthRatio();
        int heightRatio = info.getHeightRatio();

        int maxRatio = Math.max(widthRatio, heightRatio);
        // For a 3:4 ratio and 1020 px available, maxRatio is 4, so newWidth = 3 * 1020 / 4 = 765
        // and newHeight = 4 * 1020 / 4 = 1020; integer division drops any remainder.
        int newWidth = widthRatio * layoutWidth / maxRatio;
        int newHeight = heightRatio * layoutWidth / maxRatio;

        Supporter.SIZE_FRAME_WIDTH = newWidth;
        Supporter.SIZE_FRAME_HEIGHT = newHeight;
        layoutContent.getLayoutParams().width = newWidth;
        layoutContent.getLayoutParams().height = newHeight;
        layoutContent.requestLayout();

        // A full rebuild: new cells reload photos from file, so filters on the old cells are not
        // carried over, and padding and radius return to 0.
        loadFrame(curr_frame_info);
    }
}
