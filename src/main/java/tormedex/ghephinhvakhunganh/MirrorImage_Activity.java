/*
 * Builds a mirror-photo editor. It shows the first photo path from the "data" extra in a
 * View_Mirror_Photo inside a square content layout. On top of it the user can stack a translucent
 * overlay, a frame image, stickers and text stickers, change the background or filter, and save
 * the result as a PNG. onCreate reads the extra, builds the listener fields in initListener, and
 * only then wires the views in installView, whose posted runnables size the content area after
 * layout. A row of tool buttons either sends a command to the current horizontal list fragment or,
 * when the adjust fragment is in the panel, replaces it with a new list; item picks come back
 * through one listener that dispatches on the command code. Shared sizes and the list selector
 * live in static fields of Supporter, and checkback and stop_pressed decide whether onDestroy
 * shows a toast.
 */
package tormedex.ghephinhvakhunganh;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.turkialkhateeb.materialcolorpicker.ColorChooserDialog;
import com.turkialkhateeb.materialcolorpicker.ColorListener;
import com.zomato.photofilters.imageprocessors.Filter;

import tormedex.ghephinhvakhunganh.collage_processing.Dialog_TextInput;
import tormedex.ghephinhvakhunganh.collage_processing.IF_Frame_Info;
import tormedex.ghephinhvakhunganh.collage_processing.IF_TextSticker_Info;
import tormedex.ghephinhvakhunganh.extend.BitmapLoader;
import tormedex.ghephinhvakhunganh.extend.IF_Ratio_Info;
import tormedex.ghephinhvakhunganh.extend.IOnRatioChanged;
import tormedex.ghephinhvakhunganh.extend.IOnSelectedStickerChanged;
import tormedex.ghephinhvakhunganh.extend.IOnSelectedTextChanged;
import tormedex.ghephinhvakhunganh.extend.IOnUserPhotoSelected;
import tormedex.ghephinhvakhunganh.extend.Supporter;
import tormedex.ghephinhvakhunganh.extend.View_Mirror_Photo;
import tormedex.ghephinhvakhunganh.extend.View_Sticker_With_Transform;
import tormedex.ghephinhvakhunganh.extend.View_Text_With_Transform;
import tormedex.ghephinhvakhunganh.extend.View_User_Photo;
import tormedex.ghephinhvakhunganh.fragment.FragmentMirror_Horizontal_List;
import tormedex.ghephinhvakhunganh.fragment.Fragment_Adjust;
import tormedex.ghephinhvakhunganh.fragment.Fragment_Ratio;
import tormedex.ghephinhvakhunganh.listitem.IOnHorizontalListItemSelected;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MirrorImage_Activity extends AppCompatActivity {
    /**
     * Log tag taken from the runtime class's simple name; the save error path logs with it.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * One tag is used for every fragment placed in fragmentmain_RelativeLayout, the adjust
     * fragment included, since each replace swaps out whatever fragment is there.
     */
    private final String TAG_FRAGMENT_LIST = "horizontal_list";
    /**
     * Window in milliseconds used by onDestroy: a call within 5000 ms of the previous one shows no
     * toast. It is static and not final, so it is shared by all instances of the class.
     */
    private static int TIME_DELAY_STOP = 5000;
    private TextView mSaveTextView;
    private RelativeLayout layoutMain;
    private RelativeLayout layoutContent;
    private RelativeLayout mCollage_RelativeLayout;
    private RelativeLayout mSticker_RelativeLayout;
    private RelativeLayout mBg_RelativeLayout;
    private RelativeLayout mText_RelativeLayout;
    private RelativeLayout mAdjust_RelativeLayout;
    private RelativeLayout mframes_RelativeLayout;
    private RelativeLayout Effect_RelativeLayout;
    private RelativeLayout catface_RelativeLayout;
    private RelativeLayout layoutfragment_RelativeLayout;

    private FragmentMirror_Horizontal_List fragment_horizontal_list;
    private Fragment_Adjust mFragment_adjust;
    private Fragment_Ratio mFragment_ratio;

    /**
     * Replaced by the intent's list in loadData; only index 0 is used here, as the photo shown,
     * filtered and offered to the filter list.
     */
    private ArrayList<String> arr_photos = new ArrayList<>();
    private ArrayList<View_Sticker_With_Transform> arr_stickers = new ArrayList<>();
    private ArrayList<RelativeLayout> arr_cell_layout = new ArrayList<>();

    /**
     * Decoded first photo, sized to the mirror view. Filters run on a copy of it, and mirror-type
     * and ratio changes pass it in again, so it stays the unfiltered source.
     */
    private Bitmap bm_photo = null;

    private View_Sticker_With_Transform view_selected_sticker;
    private View_User_Photo view_selected_cell;
    private View_Text_With_Transform view_selected_text_sticker;
    private Context context;
    /**
     * 0 while the horizontal list fragment is in the panel, 1 after the adjust button replaced it;
     * the tool buttons read it to choose between sending a command and building a new list.
     */
    private int checkShowFragment = 0;
    private View_Mirror_Photo view_mirror;
    /**
     * Overlay shown at 30% opacity above the mirror view, filled by COMMAND_EFFECT picks.
     */
    private ImageView ivEffect;
    /**
     * Full-size frame image drawn above the overlay, filled by COMMAND_FRAMEMIRROR picks.
     */
    private ImageView ivFrame;

    private Animation ANIMATION_SCALE_UP;

    // User interaction
    private IOnSelectedTextChanged listener_text_selected;
    private IOnSelectedStickerChanged listener_sticker_selected;
    private IOnUserPhotoSelected listener_photo_selected;

    /**
     * Created anew each time the text button is used; the dismiss listener reads its result back,
     * so it must be the dialog that was just shown.
     */
    private Dialog_TextInput dlg_text;

    private EditText insertEditText;
    private int num_of_grid_cells = 0;

    // Effect Radius of Image
    private int _cornerRadius = 0;
    /**
     * Starts at Supporter.VALUE_BORDER_WIDTH. Together with _cornerRadius it is updated by the
     * adjust fragment's callbacks and handed to each new adjust fragment as its start value.
     */
    private int _cellLayoutPadding = Supporter.VALUE_BORDER_WIDTH;

    // Activity's listener
    private View.OnClickListener listener_buttonmain;
    private View.OnClickListener listener_dialogInsertText;
    private IOnHorizontalListItemSelected listener_listviewItem_clicked;
    private View.OnTouchListener listener_touch_bypass;
    private DialogInterface.OnDismissListener listener_textDlg_dismissed;

    private boolean isFirstFrameChanged = true;
    private IF_Frame_Info curr_frame_info = null;
    /**
     * Fills R.id.ads with a banner, puts a second banner into each confirmation dialog, and shows
     * a full banner when the user confirms a save.
     */
    private ShowAdsface mShowAdsface = new ShowAdsface();
    private Fragment_Adjust.IOAdjustChanged listener_adjust_changed;
    private IOnRatioChanged listener_screen_ratio_changed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror);
        // loadData runs before anything reads arr_photos. context is set before the animation load
        // and before the posted runnables that build views with it. initListener must run before
        // installView, because installView hands the listener fields to views, and a field still
        // null at that point would leave that view with no handler.
        loadData();
        context = this;
        ANIMATION_SCALE_UP = AnimationUtils.loadAnimation(context, R.anim.scale_up);

        initListener();
        installView();
    }
    private void installView() {
        RelativeLayout mRelativeLayout = findViewById(R.id.ads);
        mShowAdsface.banner(mRelativeLayout, this);
        ImageView mback_imageView = findViewById(R.id.back_imageView);
        mback_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBackDialog();
            }
        });
        // Each tool button gets the same click listener, which tells them apart by comparing the
        // clicked view with these fields.
        mCollage_RelativeLayout = findViewById(R.id.collage_layout);
        mSticker_RelativeLayout = findViewById(R.id.sticker_layout);
        mBg_RelativeLayout = findViewById(R.id.bg_layout);
        mText_RelativeLayout = findViewById(R.id.text_layout);
        mframes_RelativeLayout = findViewById(R.id.frames_Relayout);
        mAdjust_RelativeLayout = findViewById(R.id.Adjust_layout);
        Effect_RelativeLayout = findViewById(R.id.Effect_layout);
        catface_RelativeLayout = findViewById(R.id.catface_layout);
        Effect_RelativeLayout.setOnClickListener(listener_buttonmain);
        mCollage_RelativeLayout.setOnClickListener(listener_buttonmain);
        mSticker_RelativeLayout.setOnClickListener(listener_buttonmain);
        mBg_RelativeLayout.setOnClickListener(listener_buttonmain);
        mText_RelativeLayout.setOnClickListener(listener_buttonmain);
        mframes_RelativeLayout.setOnClickListener(listener_buttonmain);
        mAdjust_RelativeLayout.setOnClickListener(listener_buttonmain);
        catface_RelativeLayout.setOnClickListener(listener_buttonmain);

        mSaveTextView = findViewById(R.id.saveTextView);
        mSaveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSave();
            }
        });

        layoutfragment_RelativeLayout = findViewById(R.id.fragmentmain_RelativeLayout);
        // Posted so the list fragment is added after the first layout pass. The Collage button is
        // highlighted to match selector 0, the value that button itself uses.
        layoutfragment_RelativeLayout.post(new Runnable() {
            @Override
            public void run() {
                changeSelectedButton(mCollage_RelativeLayout);
                // An earlier screen may have left the shared selector on another list.
                Supporter.HLISTVIEW_SELECTOR = 0;
                fragment_horizontal_list = new FragmentMirror_Horizontal_List();
                fragment_horizontal_list.setItemSelectedListener(listener_listviewItem_clicked);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragmentmain_RelativeLayout, fragment_horizontal_list, TAG_FRAGMENT_LIST);
                transaction.commit();
            }
        });
        layoutMain = findViewById(R.id.mirror_layoutMain);
        // Posted so that layoutMain has been measured; before layout, getWidth and getHeight
        // return 0 and the square would have a negative size.
        layoutMain.post(new Runnable() {
            @Override
            public void run() {
                // The content area is a square sized from the width minus a margin of 10 dp on
                // each side. For example, if convertDpToPixel(10) gives 30 px, a layoutMain 1080 px
                // wide yields 1020 x 1020. Both frame size globals get that width.
                int margin = Supporter.convertDpToPixel(10);
                int layoutWidth = layoutMain.getWidth() - 2 * margin;
                int layoutHeight = layoutMain.getHeight() - 2 * margin;
                Supporter.SIZE_FRAME_WIDTH = layoutWidth;
                Supporter.SIZE_FRAME_HEIGHT = layoutWidth;
                // Other code reads these shared limits too: a new sticker is centred on them.
                Supporter.SIZE_MAXIMUM_WIDTH = layoutWidth;
                Supporter.SIZE_MAXIMUM_HEIGHT = layoutWidth;
                // Centred in layoutMain. Everything the user builds is added to layoutContent, and
                // that is the view doSave captures.
                RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(layoutWidth, layoutWidth);
                rlParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                layoutContent = new RelativeLayout(context);
                layoutContent.setBackgroundColor(Color.WHITE);
                layoutMain.addView(layoutContent, rlParam);

                view_mirror = new View_Mirror_Photo(context);
                // The bitmap is loaded in a further post, after view_mirror has been laid out
                // inside layoutContent, so its width and height can serve as the target size for
                // decoding the first photo.
                view_mirror.post(new Runnable() {
                    @Override
                    public void run() {
                        int width = view_mirror.getWidth();
                        int height = view_mirror.getHeight();
                        // TYPE_M1 is the mirror type shown before the user picks one from the
                        // list.
                        view_mirror.setMirrorType(View_Mirror_Photo.TYPE_M1);
                        bm_photo = BitmapLoader.loadBitmapFromFile(arr_photos.get(0), width, height);
                        view_mirror.setBitmap(bm_photo);
                    }
                });
                RelativeLayout.LayoutParams rlParamMirror = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                rlParamMirror.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                layoutContent.addView(view_mirror, rlParamMirror);

                // The overlay and frame are added after view_mirror, so they draw above it in that
                // order. Stickers and text added later are brought to the front above both.
                ivEffect = new ImageView(context);
                ivEffect.setScaleType(ImageView.ScaleType.FIT_XY);
                ivEffect.setAlpha(0.3f);
                // The shared touch listener returns false, so it does not consume events on the
                // overlay.
                ivEffect.setOnTouchListener(listener_touch_bypass);
                RelativeLayout.LayoutParams rlParamEffect = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutContent.addView(ivEffect, rlParamEffect);

                ivFrame = new ImageView(context);
                ivFrame.setScaleType(ImageView.ScaleType.FIT_XY);
                ivFrame.setOnTouchListener(listener_touch_bypass);
                RelativeLayout.LayoutParams rlParamFrame = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutContent.addView(ivFrame, rlParamFrame);

            }
        });
    }
    private void initListener() {
        // Each branch except text and adjust follows one pattern. When checkShowFragment is 0, the
        // current list gets a command that reloads its items. Otherwise the adjust fragment is in
        // the panel, so HLISTVIEW_SELECTOR is set to the button's value, a new list replaces the
        // adjust fragment, and checkShowFragment returns to 0. The values are 0 for Collage, 1 for
        // Sticker, 2 for Bg, 3 for Effect, 5 for catface and 6 for frames.
        listener_buttonmain = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pressed button is highlighted before any branch runs, including text, which
                // only opens a dialog.
                changeSelectedButton(view);
                if (view == mCollage_RelativeLayout) {
                    if (checkShowFragment == 0) {
                        // load mirror types
                        sendCommandToFragment(Supporter.COMMAND_MIRROR);
                    } else {
                        Supporter.HLISTVIEW_SELECTOR = 0;
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        fragment_horizontal_list = new FragmentMirror_Horizontal_List();
                        fragment_horizontal_list.setItemSelectedListener(listener_listviewItem_clicked);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.fragmentmain_RelativeLayout, fragment_horizontal_list, TAG_FRAGMENT_LIST);
                        transaction.commit();
                        checkShowFragment = 0;
                    }
                } else if (view == mSticker_RelativeLayout) {
                    if (checkShowFragment == 0) {
                        // load stickers
                        sendCommandToFragment(Supporter.COMMAND_STICKER);
                    } else {
                        Supporter.HLISTVIEW_SELECTOR = 1;
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        fragment_horizontal_list = new FragmentMirror_Horizontal_List();
                        fragment_horizontal_list.setItemSelectedListener(listener_listviewItem_clicked);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.fragmentmain_RelativeLayout, fragment_horizontal_list, TAG_FRAGMENT_LIST);
                        transaction.commit();
                        checkShowFragment = 0;
                    }
                } else if (view == mBg_RelativeLayout) {
                    if (checkShowFragment == 0) {
                        // load filters for the first photo
                        sendCommandToFragment(Supporter.COMMAND_FILTER, arr_photos.get(0));
                    } else {
                        Supporter.HLISTVIEW_SELECTOR = 2;
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        fragment_horizontal_list = new FragmentMirror_Horizontal_List();
                        fragment_horizontal_list.setItemSelectedListener(listener_listviewItem_clicked);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.fragmentmain_RelativeLayout, fragment_horizontal_list, TAG_FRAGMENT_LIST);
                        // The list loads backgrounds for selector 2, so the filters are sent once it is in.
                        transaction.commitNow();
                        sendCommandToFragment(Supporter.COMMAND_FILTER, arr_photos.get(0));
                        checkShowFragment = 0;

                    }
                } else if (view == mText_RelativeLayout) {
                    showInsertTextAlertDialog();
                } else if (view == mframes_RelativeLayout) {
                    if (checkShowFragment == 0) {
                        // load frames
                        sendCommandToFragment(Supporter.COMMAND_FRAMEMIRROR);
                    } else {
                        Supporter.HLISTVIEW_SELECTOR = 6;
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        fragment_horizontal_list = new FragmentMirror_Horizontal_List();
                        fragment_horizontal_list.setItemSelectedListener(listener_listviewItem_clicked);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.fragmentmain_RelativeLayout, fragment_horizontal_list, TAG_FRAGMENT_LIST);
                        transaction.commit();
                        checkShowFragment = 0;
                    }
                } else if (view == mAdjust_RelativeLayout) {
                    // A new adjust fragment is made each time, seeded with the last padding and
                    // radius values reported through listener_adjust_changed. checkShowFragment
                    // becomes 1, so the next list button rebuilds the list instead of sending it a
                    // command.
                    mFragment_adjust = new Fragment_Adjust();
                    mFragment_adjust.setInitValue(_cellLayoutPadding, _cornerRadius);
                    mFragment_adjust.setOnAdjustChangedListener(listener_adjust_changed);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragmentmain_RelativeLayout, mFragment_adjust, TAG_FRAGMENT_LIST);
                    transaction.commit();
                    checkShowFragment = 1;

                } else if (view == Effect_RelativeLayout) {
                    if (checkShowFragment == 0) {
                        // load effects
                        sendCommandToFragment(Supporter.COMMAND_EFFECT);
                    } else {
                        Supporter.HLISTVIEW_SELECTOR = 3;
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        fragment_horizontal_list = new FragmentMirror_Horizontal_List();
                        fragment_horizontal_list.setItemSelectedListener(listener_listviewItem_clicked);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.fragmentmain_RelativeLayout, fragment_horizontal_list, TAG_FRAGMENT_LIST);
                        transaction.commit();
                        checkShowFragment = 0;
                    }
                } else if (view == catface_RelativeLayout) {
                    if (checkShowFragment == 0) {
                        // load cat faces
                        sendCommandToFragment(Supporter.COMMAND_CATFACE);
                    } else {
                        Supporter.HLISTVIEW_SELECTOR = 5;
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        fragment_horizontal_list = new FragmentMirror_Horizontal_List();
                        fragment_horizontal_list.setItemSelectedListener(listener_listviewItem_clicked);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.fragmentmain_RelativeLayout, fragment_horizontal_list, TAG_FRAGMENT_LIST);
                        transaction.commit();
                        checkShowFragment = 0;
                    }
                }

            }
        };
        listener_dialogInsertText = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches on the id of the tapped control to set the gravity, typeface style or
                // color of insertEditText. Each typeface case replaces the style outright, so
                // tapping bold and then italic yields italic, not bold italic.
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
                        // The color is applied only when the user taps one in the chooser; closing
                        // it without a pick leaves the text color as it was.
                        ColorChooserDialog mColorChooserDialog = new ColorChooserDialog(MirrorImage_Activity.this);
                        mColorChooserDialog.setTitle(R.string.chosecolortext);
                        mColorChooserDialog.setColorListener(new ColorListener() {
                            @Override
                            public void OnColorClick(View v, int color) {
                                insertEditText.setTextColor(color);

                            }
                        });
                        mColorChooserDialog.show();
                        break;
                }
            }
        };

        listener_photo_selected = new IOnUserPhotoSelected() {
            @Override
            public void onChanged(View selectedPhoto) {
                // Picking a photo cell clears both sticker selections first, so at most one of
                // photo, sticker and text is selected at a time.
                changeSelectedSticker(null);
                changeSelectedTextSticker(null);
                view_selected_cell = (View_User_Photo) selectedPhoto;
                changeSelectedPhoto(view_selected_cell);
            }
        };

        listener_sticker_selected = new IOnSelectedStickerChanged() {
            @Override
            public void onChanged(View_Sticker_With_Transform newSelected) {
                // Selecting a sticker clears the photo cell; changeSelectedSticker then clears any
                // text selection.
                changeSelectedPhoto(null);
                changeSelectedSticker(newSelected);
            }
        };

        listener_text_selected = new IOnSelectedTextChanged() {
            @Override
            public void onChanged(View_Text_With_Transform newSelected) {
                changeSelectedPhoto(null);
                changeSelectedTextSticker(newSelected);
            }
        };

        listener_listviewItem_clicked = new IOnHorizontalListItemSelected() {
            @Override
            public void onEffectSelected(int effectType, String effectPath, Object... args) {
                // One callback serves the list for every tool. effectType is the command the list
                // was loaded for and effectPath is the picked item's asset path. args carries the
                // extra value some commands need: an Integer mirror type for COMMAND_MIRROR and a
                // Filter for COMMAND_FILTER.
                if (effectType == Supporter.COMMAND_MIRROR) {
                    // mirror type
                    int type = (Integer)args[0];
                    view_mirror.setMirrorType(type);
                    // After the type changes, the unfiltered bm_photo is passed in again.
                    view_mirror.setBitmap(bm_photo);
                } else if (effectType == Supporter.COMMAND_STICKER) {
                    // sticker
                    setSticker(effectPath);
                } else if (effectType == Supporter.COMMAND_BG) {
                    // background
                    changeBackground(effectPath);
                } else if (effectType == Supporter.COMMAND_FILTER) {
                    // photo filter
                    setFilter((Filter) args[0]);
                } else if (effectType == Supporter.COMMAND_EFFECT){
                    // overlay effect
                    if(effectPath == ""){
                        ivEffect.setImageDrawable(null);
                    }
                    Bitmap bm = BitmapLoader.loadBitmapFromAsset(effectPath, -1);
                    // The overlay keeps the 0.3 alpha set in installView, so any effect image
                    // shows at 30% opacity over the mirror.
                    ivEffect.setImageBitmap(bm);
                } else if (effectType == Supporter.COMMAND_CATFACE) {
                    // cat face
                    setSticker(effectPath);
                } else if (effectType == Supporter.COMMAND_FRAMEMIRROR){
                    // frame
                    if(effectPath == ""){
                        ivFrame.setImageDrawable(null);
                    }
                    Bitmap bm = BitmapLoader.loadBitmapFromAsset(effectPath, -1);
                    // FIT_XY stretches the frame image over the whole content area, whatever ratio
                    // it has.
                    ivFrame.setImageBitmap(bm);
                }
            }
        };

        listener_touch_bypass = new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Returning false tells the view that the listener did not handle the event, so it
                // goes on to the view's own handling and, if that does not consume it, to the
                // views beneath.
                return false;
            }
        };

        listener_textDlg_dismissed = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // This listener runs on every close, confirmed or cancelled; only a dialog that
                // reports isOK produces a text sticker.
                if (dlg_text.isOK()) {
                    setTextSticker(dlg_text.getResult());
                }
            }
        };


        listener_screen_ratio_changed = new IOnRatioChanged() {
            @Override
            public void onChanged(IF_Ratio_Info info) {
                changeScreenRatio(info);
            }
        };

        listener_adjust_changed = new Fragment_Adjust.IOAdjustChanged() {
            @Override
            public void onRadiusChanged(int value) {
                // Only stored here; the values take effect as start values when the next adjust
                // fragment is created.
                _cornerRadius = value;
            }

            @Override
            public void onPaddingChanged(int value) {
                _cellLayoutPadding = value;
            }
        };
    }
    private void loadData() {
        // The "data" extra holds the chosen photo file paths. A null or empty list shows a toast
        // and calls finish.
        arr_photos = getIntent().getStringArrayListExtra("data");
        if (arr_photos == null || arr_photos.size() == 0) {
            Toast.makeText(this, "No photo selected ! ", Toast.LENGTH_LONG).show();
            finish();
        }
    }
    //save image
    private void doSave() {
        // All selections are cleared before the dialog, so no sticker or text is in its selected
        // state when layoutContent is captured.
        changeSelectedSticker(null);
        changeSelectedTextSticker(null);
        changeSelectedPhoto(null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_save,null);
        alertDialogBuilder.setMessage("Do you want to save !");
        alertDialogBuilder.setView(dialogView);
        RelativeLayout adsRelativeLayout = dialogView.findViewById(R.id.savedialog);
        mShowAdsface.banner2(adsRelativeLayout,this);
        alertDialogBuilder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mShowAdsface.showFullBanner(MirrorImage_Activity.this);
                        layoutContent.setDrawingCacheEnabled(true);
                        // The drawing cache is a bitmap of layoutContent as drawn, at its laid-out
                        // size. It holds the background, mirror view, overlay, frame, stickers and
                        // text.
                        Bitmap bm = layoutContent.getDrawingCache();
                        // The file name is PATH_DIR_SAVES followed by the wall-clock time in
                        // milliseconds and ".png", so a later session does not reuse it.
                        String path = Supporter.PATH_DIR_SAVES + System.currentTimeMillis() + ".png";
                        // try-with-resources closes the stream whether or not compress succeeds.
                        try (FileOutputStream fos = new FileOutputStream(path)) {
                            // PNG is lossless, so the quality argument of 100 does not change the
                            // output.
                            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            // checkback is set before finish so that onDestroy shows no toast. If
                            // the file cannot be written, the user is told and the activity stays
                            // open.
                            checkback = true;
                            Intent mIntent = new Intent(MirrorImage_Activity.this, Activity_SaveImage.class);
                            mIntent.putExtra("data", path);
                            startActivity(mIntent);
                            finish();
                        } catch (IOException e) {
                            Log.e(TAG, "onClick: " + e.getMessage());
                            e.printStackTrace();
                            Toast.makeText(MirrorImage_Activity.this, "Can't save the picture !", Toast.LENGTH_LONG).show();
                        }
                    }
                });


        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    private void sendCommandToFragment(int command, Object... args) {
        // An IOException from the fragment is only printed; the command is dropped and the list
        // keeps its current items.
        try {
            // The list fragment is first created in a posted runnable in installView, so a command
            // sent before that runnable has run would find the field still null.
            fragment_horizontal_list.onCommandReceived(command, args);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    // create dialog Insert Text
    private void showInsertTextAlertDialog() {
        dlg_text = new Dialog_TextInput(MirrorImage_Activity.this);
        dlg_text.setOnDismissListener(listener_textDlg_dismissed);
        dlg_text.show();
    }

    private void showFragment() {
    }

    private void callPhotoSelectActivity() {
        // sendTo tells PhotoSelect_Activity which editor the chosen photos go to. This activity
        // finishes, so it is removed from the back stack.
        Intent i = new Intent(this, PhotoSelect_Activity.class);
        i.putExtra("sendTo", PhotoSelect_Activity.SEND_TO_PHOTOMIRROR);
        startActivity(i);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the activity by itself; only the yes
        // button of the exit dialog does.
        showExitDialog();
    }

    /**
     * Set to true just before a deliberate finish (save, back arrow or exit) so onDestroy skips
     * its toast.
     */
    private boolean checkback = false;

    /**
     * The back arrow returns to photo selection with "sendTo" 2. It sets checkback first so that
     * onDestroy shows no toast.
     */
    private void showBackDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage("Do you want to back chose Picture !");
        View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_save,null);
        dialogBuilder.setView(dialogView);
        RelativeLayout adsRelativeLayout = dialogView.findViewById(R.id.savedialog);
        mShowAdsface.banner2(adsRelativeLayout,this);
        // Set up the buttons
        dialogBuilder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        checkback = true;
                        callPhotoSelectActivity();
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

    private void showExitDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        dialogBuilder.setMessage("Do you want to Exit App !");
        View dialogView = layoutInflater.inflate(R.layout.dialog_save,null);
        dialogBuilder.setView(dialogView);
        RelativeLayout adsRelativeLayout = dialogView.findViewById(R.id.savedialog);
        mShowAdsface.banner2(adsRelativeLayout,this);
        // Set up the buttons
        dialogBuilder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    // checkback is set so that onDestroy shows no toast on this exit.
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

    /**
     * Time in milliseconds of the previous onDestroy call. It is 0 before the first call, so the
     * first check compares the clock against 5000 ms after the epoch, fails, and falls through to
     * the other branches.
     */
    private long stop_pressed = 0;

    @Override
    protected void onDestroy() {
        // super.onDestroy always runs, as Android requires. A toast is shown too unless checkback
        // is set or the previous call came less than TIME_DELAY_STOP ms ago. stop_pressed is
        // updated on every call, whichever branch ran.
        if (stop_pressed + TIME_DELAY_STOP > System.currentTimeMillis()) {
            super.onDestroy();
        } else if (checkback) {
            super.onDestroy();
        } else {
            super.onDestroy();
            Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        }
        stop_pressed = System.currentTimeMillis();
    }

    private void changeBackground(String effectPath) {
        // An empty path resets the background to white and the path "color" opens the color
        // chooser. Any other value is loaded as an asset bitmap. setBackground needs API 16
        // (JELLY_BEAN), so older versions use setBackgroundDrawable.
        if (effectPath.length() == 0) {
            layoutContent.setBackgroundColor(Color.WHITE);
        } else {
            if (effectPath.equals("color")) {
                ColorChooserDialog mColorChooserDialog = new ColorChooserDialog(MirrorImage_Activity.this);
                mColorChooserDialog.setTitle(R.string.chosecolortext);
                mColorChooserDialog.setColorListener(new ColorListener() {
                    @Override
                    public void OnColorClick(View v, int color) {
                        layoutContent.setBackgroundColor(color);
                    }
                });
                mColorChooserDialog.show();
            } else {
                Bitmap bm = BitmapLoader.loadBitmapFromAsset(effectPath, -1);
                BitmapDrawable drw = new BitmapDrawable(getResources(), bm);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    layoutContent.setBackground(drw);
                } else {
                    layoutContent.setBackgroundDrawable(drw);
                }
            }
        }
    }

    private void setSticker(String stickerPath) {
        Bitmap bm = BitmapLoader.loadBitmapFromAsset(stickerPath, 0);
        // Each pick adds a new sticker view and earlier ones stay. The new one plays the scale-up
        // animation, moves to the top of layoutContent and becomes the selected sticker. The same
        // path serves cat faces.
        View_Sticker_With_Transform sticker = new View_Sticker_With_Transform(this);
        sticker.setImageBitmap(bm);
        sticker.setOnSelectedStickerChangedListener(listener_sticker_selected);
        sticker.startAnimation(ANIMATION_SCALE_UP);
        layoutContent.addView(sticker);
        layoutContent.bringChildToFront(sticker);
        layoutContent.invalidate();
        changeSelectedSticker(sticker);
    }

    private void setTextSticker(IF_TextSticker_Info info) {
        // Empty text adds nothing, so confirming a blank field leaves the content unchanged.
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

    private void setFilter(Filter filter) {
        if (filter != null) {
            // The filter runs on a mutable ARGB_8888 copy, so this method never changes bm_photo
            // and each filter pick starts from the original photo. A null filter shows the
            // unfiltered photo.
            Bitmap bm = filter.processFilter(bm_photo.copy(Bitmap.Config.ARGB_8888, true));
            view_mirror.setFilteredBitmap(bm);
        } else {
            view_mirror.setFilteredBitmap(bm_photo);
        }
    }

    private void changeSelectedSticker(View_Sticker_With_Transform view) {
        // The sticker and text selections exclude each other through mutual calls that stop on
        // null. For example, with sticker A and text T selected, selecting sticker B deselects A,
        // stores B, then calls changeSelectedTextSticker(null). That call deselects T, stores null
        // and, because the value is null, makes no call back.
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
        // Same exclusion in the other direction: a non-null text sticker clears the sticker
        // selection, and the null passed there ends the chain.
        if (view_selected_text_sticker != null) {
            view_selected_text_sticker.setSelectedState(true);
            changeSelectedSticker(null);
        }
    }

    private void changeSelectedButton(View button) {
        // All eight tool buttons are reset before the pressed one gets colorbackground, so exactly
        // one button is highlighted after each call.
        mCollage_RelativeLayout.setBackgroundResource(R.color.colordefault);
        mSticker_RelativeLayout.setBackgroundResource(R.color.colordefault);
        mBg_RelativeLayout.setBackgroundResource(R.color.colordefault);
        mText_RelativeLayout.setBackgroundResource(R.color.colordefault);
        mAdjust_RelativeLayout.setBackgroundResource(R.color.colordefault);
        mframes_RelativeLayout.setBackgroundResource(R.color.colordefault);
        Effect_RelativeLayout.setBackgroundResource(R.color.colordefault);
        catface_RelativeLayout.setBackgroundResource(R.color.colordefault);
        button.setBackgroundResource(R.color.colorbackground);
    }

    private void changeSelectedPhoto(View_User_Photo view) {
        // Both branches store the argument, so this sets or clears the selected cell and nothing
        // else.
        if (view == null) {
            view_selected_cell = null;
        } else {
            view_selected_cell = view;
        }

    }

    private void changeScreenRatio(IF_Ratio_Info info) {
        // The long side of the ratio gets the full square width and the other side scales down
        // with integer division. For example, with layoutWidth 1020 and a 3:4 ratio, maximum is 4,
        // newWidth is 1020 * 3 / 4 = 765 and newHeight is 1020. For 1:1 both sides stay 1020. Only
        // the frame size globals change; the maximum size globals keep the square width.
        int margin = Supporter.convertDpToPixel(10);
        int layoutWidth = layoutMain.getWidth() - 2 * margin;


        int widthRatio = info.getWidthRatio();
        int heightRatio = info.getHeightRatio();
        int maximum = Math.max(widthRatio, heightRatio);
        int newWidth = layoutWidth * widthRatio / maximum;
        int newHeight = layoutWidth * heightRatio / maximum;
        Supporter.SIZE_FRAME_WIDTH = newWidth;
        Supporter.SIZE_FRAME_HEIGHT = newHeight;

        // layoutContent is removed and added again with new layout params centred in layoutMain.
        // Its children, the overlay, frame and stickers included, move with it.
        layoutMain.removeView(layoutContent);
        RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(newWidth, newHeight);
        rlParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        view_mirror.setLayoutParams(rlParam);
        layoutMain.addView(layoutContent, rlParam);
        layoutMain.invalidate();
        // The current mirror type is read and set again, and bm_photo is passed in again, so the
        // mirror view starts over at the new size from the unfiltered photo.
        int type = view_mirror.getMirrorType();
        view_mirror.setMirrorType(type);
        view_mirror.setBitmap(bm_photo);
    }

}
