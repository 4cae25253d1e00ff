/*
 * Fills a horizontal thumbnail strip with asset images (mirror thumbnails, stickers, backgrounds,
 * effects, faces, mirror frames) or photo filters, and reports taps to an
 * IOnHorizontalListItemSelected listener. onCreateView binds one image adapter to the shared
 * arr_image_paths list. onStart chooses the first content from the static
 * Supporter.HLISTVIEW_SELECTOR, and onCommandReceived switches it later. Every image load clears
 * and refills that list, while loadfilter installs a separate filter adapter. loadingType is
 * updated on each switch and tells onItemClick how to turn a tapped position into a callback, so
 * the listener must be set before the first tap.
 */
package tormedex.ghephinhvakhunganh.fragment;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;

import tormedex.ghephinhvakhunganh.R;
import tormedex.ghephinhvakhunganh.adapter.Adapter_Filter_thumbs;
import tormedex.ghephinhvakhunganh.adapter.Adapter_Horizontal_Listview;
import tormedex.ghephinhvakhunganh.collage_processing.FrameUtils;
import tormedex.ghephinhvakhunganh.collage_processing.IF_Frame_Info;
import tormedex.ghephinhvakhunganh.extend.IActivityCommand;
import tormedex.ghephinhvakhunganh.extend.Supporter;
import tormedex.ghephinhvakhunganh.extend.View_Mirror_Photo;
import tormedex.ghephinhvakhunganh.listitem.IOnHorizontalListItemSelected;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FragmentMirror_Horizontal_List extends Fragment implements IActivityCommand, AdapterView.OnItemClickListener {
    /**
     * Log tag taken from the runtime class name; only loadMirror's error log uses it.
     */
    private final String TAG = this.getClass().getSimpleName();

    /* -- View members -- */
    private HListView lv_content;
    /**
     * Built once in onCreateView over arr_image_paths; every load method except loadfilter refills
     * that list and then notifies this adapter.
     */
    private Adapter_Horizontal_Listview adapter_image;

    /* -- Data members -- */
    private Context mContext = null;
    /**
     * Obtained in onCreateView, so the asset-listing load methods need the view to have been
     * created first.
     */
    private AssetManager assetmanager = null;
    private final String PATH_STICKER = "assets://stickers/";
    private final String PATH_FRAME = "assets://frames/";
    private final String PATH_BACKGROUND = "assets://background/";
    private final String PATH_CATFACE = "assets://facecat/";
    private final String PATH_THUMBNAILS = "assets://thumbnails/";
    private final String PATH_FRAMEMIRROR = "assets://framesapp/";
    private final String PATH_EFFECT = "assets://effect/";

    private final String DIR_THUMBNAILS = "thumbnails";
    private final String DIR_CATFACE = "facecat";
    private final String DIR_STICKER = "stickers";
    private final String DIR_FRAMEMIRROR = "framesapp";
    private final String DIR_FRAME = "frames";
    private final String DIR_BACKGROUND = "background";
    private final String DIR_EFFECT = "effect";
    /**
     * Shared item list for every image mode. It is cleared and refilled in place and never
     * reassigned, so the adapter built in onCreateView keeps the same instance; onItemClick
     * indexes it by the tapped position.
     */
    private ArrayList<String> arr_image_paths = new ArrayList<>();
    /**
     * Filled by loadFrame in the same order as arr_image_paths, so one position indexes both
     * lists.
     */
    private ArrayList<IF_Frame_Info> arr_frames = new ArrayList<>();
    /**
     * Filter-mode data: index 0 is always a null entry meaning no filter, followed by the
     * FilterPack filters in order.
     */
    private List<Filter> arr_filter = new ArrayList<>();

    /**
     * Current mode, set in onStart and onCommandReceived; onItemClick reads it to decide what a
     * tapped position means.
     */
    private int loadingType = Supporter.COMMAND_FRAME;

    /**
     * Must be set through setItemSelectedListener before any tap, because onItemClick calls it
     * without a null check.
     */
    private IOnHorizontalListItemSelected listener;

    /**
     * Override methods
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_horizontal_list, container, false);
        mContext = getContext();
        assetmanager = mContext.getAssets();
        adapter_image = new Adapter_Horizontal_Listview(mContext, arr_image_paths, 80);


        lv_content = layout.findViewById(R.id.frag_horizontal_list_lvContent);
        lv_content.setOnItemClickListener(this);
        lv_content.setAdapter(adapter_image);

        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Selector value 4 and any unlisted value fall to default, leaving both the list and
            // loadingType unchanged.
            switch (Supporter.HLISTVIEW_SELECTOR) {

                case 0:
                    loadingType = Supporter.COMMAND_MIRROR;
                    loadMirror();
                    break;
                case 1:
                    loadingType = Supporter.COMMAND_STICKER;
                    loadSticker();
                    break;
                case 2:
                    loadingType = Supporter.COMMAND_BG;
                    loadBackground();
                    break;
                case 3:
                    loadingType = Supporter.COMMAND_EFFECT;
                    loadEffect();
                    break;
                case 5:
                    loadingType = Supporter.COMMAND_CATFACE;
                    loadCatFace();
                    break;
                case 6:
                    loadingType = Supporter.COMMAND_FRAMEMIRROR;
                    loadFramesMirror();
                    break;

                default:
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
            Log.d("test_fragment_start", e.getMessage());
        }
    }

    @Override
    public void onCommandReceived(int command, Object... args) throws IOException {
        // The mode is stored before loading, even for a command no branch handles; onItemClick
        // then matches no mode and ignores taps.
        loadingType = command;
        if (loadingType == Supporter.COMMAND_FILTER) {
            // Filter mode expects args[0] to be the photo path String; a missing or non-String
            // argument throws here.
            loadfilter((String) args[0]);
        } else {
            // Detaching and reattaching restores the image adapter in case a filter adapter
            // replaced it, before the list is reloaded.
            lv_content.setAdapter(null);
            lv_content.setAdapter(adapter_image);

            if (command == Supporter.COMMAND_MIRROR) {
                loadMirror();
            } else if (command == Supporter.COMMAND_STICKER) {
                loadSticker();
            } else if (command == Supporter.COMMAND_BG) {
                loadBackground();
            } else if (command == Supporter.COMMAND_EFFECT) {
                loadEffect();
            } else if (command == Supporter.COMMAND_CATFACE) {
                loadCatFace();
            } else if (command == Supporter.COMMAND_FRAMEMIRROR) {
                loadFramesMirror();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Filter taps index arr_filter, so position 0 passes the null no-filter entry.
        if (loadingType == Supporter.COMMAND_FILTER) {
            listener.onEffectSelected(loadingType, "", arr_filter.get(position));
        } else {
            String itemPath = arr_image_paths.get(position);

            // An empty path triggers no callback.
            if (!itemPath.equalsIgnoreCase("")) {
                if (loadingType == Supporter.COMMAND_BG) {
                    if (position == 0) {
                        itemPath = "";
                    } else if (position == 1) {
                        itemPath = "color";
                    } else {
                        itemPath = itemPath.replace("demo_", "");
                    }
                    listener.onEffectSelected(loadingType, itemPath);
                } else if (loadingType == Supporter.COMMAND_FRAME) {
                   // Relies on loadFrame having filled arr_frames alongside arr_image_paths; the
                   // id goes to the listener as a float.
                   float frameId =  arr_frames.get(position).getFrameID();
                    listener.onEffectSelected(loadingType, itemPath, frameId);
                } else if (loadingType == Supporter.COMMAND_STICKER) {
                    listener.onEffectSelected(loadingType, itemPath);
                } else if (loadingType == Supporter.COMMAND_EFFECT) {
                    // Position 0 is the fixed no-image entry added by loadEffect and maps to an
                    // empty path.
                    if (position == 0) {
                        itemPath = "";
                    } else {
                        itemPath = itemPath.replace("demo_", "");
                    }
                    listener.onEffectSelected(loadingType, itemPath);
                }else if (loadingType == Supporter.COMMAND_FRAMEMIRROR) {
                    // Same rule for the fixed first entry from loadFramesMirror.
                    if (position == 0) {
                        itemPath = "";
                    } else {
                        itemPath = itemPath.replace("demo_", "");
                    }
                    listener.onEffectSelected(loadingType, itemPath);
                }  else if (loadingType == Supporter.COMMAND_CATFACE) {
                    listener.onEffectSelected(loadingType, itemPath);
                } else if (loadingType == Supporter.COMMAND_MIRROR) {

                    // Mirror mode sends an empty path plus the layout code from getMirrorType,
                    // which is -1 for an unknown name.
                    int mirrorType = getMirrorType(arr_image_paths.get(position));
                    listener.onEffectSelected(loadingType, "" , mirrorType);

                }else if (loadingType == Supporter.COMMAND_FRAMEMIRROR) {

                    int mirrorType = getMirrorType(arr_image_paths.get(position));
                    listener.onEffectSelected(loadingType, "" , mirrorType);

                }
            }
        }
    }

    /**
     * Member methods
     */
    public void setItemSelectedListener(IOnHorizontalListItemSelected listener) {
        this.listener = listener;
    }

    /**
     * Replaces arr_frames with the list from the FrameUtils singleton and copies each frame's
     * image path into arr_image_paths at the same index; exceptions are not caught here.
     */
    private void loadFrame() throws IOException {
        arr_image_paths.clear();
        arr_frames = FrameUtils.getInstance().getListOfFrame();

        int n = arr_frames.size();
        for (int i = 0; i < n; i++) {
            arr_image_paths.add(arr_frames.get(i).getFrameImagePath());
        }

        adapter_image.notifyDataSetChanged();
    }

    /**
     * Lists the sticker folder in the order AssetManager returns and prefixes each name; any
     * failure is logged rather than rethrown.
     */
    private void loadSticker() throws IOException {
        try {
            arr_image_paths.clear();
            String[] paths = assetmanager.list(DIR_STICKER);
            for (String item : paths) {
                arr_image_paths.add(PATH_STICKER + item);
            }
            adapter_image.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("Hihi", "" + e);
        }

    }

    /**
     * No fixed entries are added, so each position maps straight to a listed face file.
     */
    private void loadCatFace() throws IOException {
        try {
            arr_image_paths.clear();
            String[] paths = assetmanager.list(DIR_CATFACE);
            for (String item : paths) {
                arr_image_paths.add(PATH_CATFACE + item);
            }
            adapter_image.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("Hihi", "" + e);
        }

    }

    /**
     * Puts the no-background and color entries at positions 0 and 1, then adds the other listed
     * files. Those two names are skipped in the loop so they appear only once. Exceptions are
     * swallowed without logging.
     */
    private void loadBackground() throws IOException {
        try {
            arr_image_paths.clear();
            arr_image_paths.add(PATH_BACKGROUND + "demo_no_background.png");
            arr_image_paths.add(PATH_BACKGROUND + "icon_color.png");
            String[] paths = assetmanager.list(DIR_BACKGROUND);
            for (String item : paths) {
                if (!item.equals("demo_no_background.png") && !item.equals("icon_color.png")) {
                    arr_image_paths.add(PATH_BACKGROUND + item);
                }

            }
            adapter_image.notifyDataSetChanged();
        } catch (Exception e) {

        }

    }

    /**
     * Rebuilds arr_filter with the null entry first, then installs a new filter thumbnail adapter
     * for photoPath. arr_image_paths and adapter_image stay untouched until the next image
     * command.
     */
    private void loadfilter(String photoPath) {
        arr_filter.clear();
        arr_filter.add(null);
        for (Filter f : FilterPack.getFilterPack(getContext()))
            arr_filter.add(f);

        Adapter_Filter_thumbs adapterF = new Adapter_Filter_thumbs(getContext(), photoPath, arr_filter, 80);

        lv_content.setAdapter(null);
        lv_content.setAdapter(adapterF);
    }

    /**
     * One fixed entry goes at position 0, followed by every other listed effect file.
     */
    private void loadEffect() throws IOException {
        try {
            arr_image_paths.clear();
            arr_image_paths.add(PATH_EFFECT + "demo_no_image.png");
            String[] paths = assetmanager.list(DIR_EFFECT);
            for (String item : paths) {
                if (!item.equals("demo_no_image.png")) {
                    arr_image_paths.add(PATH_EFFECT + item);
                }

            }
            adapter_image.notifyDataSetChanged();
        } catch (Exception e) {

        }

    }

    /**
     * Same layout as loadEffect, but over the framesapp folder.
     */
    private void loadFramesMirror() throws IOException {
        try {
            arr_image_paths.clear();
            arr_image_paths.add(PATH_FRAMEMIRROR + "demo_no_image.png");
            String[] paths = assetmanager.list(DIR_FRAMEMIRROR);
            for (String item : paths) {
                if (!item.equals("demo_no_image.png")) {
                    arr_image_paths.add(PATH_FRAMEMIRROR + item);
                }
            }
            adapter_image.notifyDataSetChanged();
        } catch (Exception e) {

        }

    }

    /**
     * Lists the thumbnails folder but leaves out m10, m13, m14 and m15, so only the remaining
     * mirror thumbnails can be tapped; errors are logged under TAG.
     */
    private void loadMirror() throws IOException {
        try {
            arr_image_paths.clear();

            String[] paths = assetmanager.list(DIR_THUMBNAILS);
            for (String item : paths) {
                if (!item.equals("m10.png") && !item.equals("m13.png") && !item.equals("m14.png") && !item.equals("m15.png")) {
                    arr_image_paths.add(PATH_THUMBNAILS + item);
                }


            }
            adapter_image.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            Log.e(TAG, "loadMirror: "+e.getMessage() );
        }

    }

    private int getMirrorType(String path) {
        int mirrorType = View_Mirror_Photo.TYPE_M1;
        String thumbnailName  = path.replace(PATH_THUMBNAILS,"").replace(".jpg","");
        switch (thumbnailName)
        {
            case "m1":
                mirrorType = View_Mirror_Photo.TYPE_M1;
                break;
            case "m2":
                mirrorType = View_Mirror_Photo.TYPE_M2;
                break;
            case "m3":
                mirrorType = View_Mirror_Photo.TYPE_M3;
                break;
            case "m4":
                mirrorType = View_Mirror_Photo.TYPE_M4;
                break;
            case "m5":
                mirrorType = View_Mirror_Photo.TYPE_M5;
                break;
            case "m6":
                mirrorType = View_Mirror_Photo.TYPE_M6;
                break;
            case "m7":
                mirrorType = View_Mirror_Photo.TYPE_M7;
                break;
            case "m8":
                mirrorType = View_Mirror_Photo.TYPE_M8;
                break;
            case "m9":
                mirrorType = View_Mirror_Photo.TYPE_M9;
                break;
            case "m10":
                mirrorType = View_Mirror_Photo.TYPE_M10;
                break;
            case "m11":
                mirrorType = View_Mirror_Photo.TYPE_M11;
                break;
            case "m12":
                mirrorType = View_Mirror_Photo.TYPE_M12;
                break;
            case "m13":
                mirrorType = View_Mirror_Photo.TYPE_M13;
                break;
            case "m14":
                mirrorType = View_Mirror_Photo.TYPE_M14;
                break;
            case "m15":
                mirrorType = View_Mirror_Photo.TYPE_M15;
                break;


            default:
                mirrorType = -1;
                break;
        }
        return mirrorType;
    }

}
