/*
 * Fills a horizontal thumbnail strip with frames, stickers, backgrounds, effects, faces or photo
 * filters, and reports taps to an IOnHorizontalListItemSelected listener. onCreateView binds one
 * image adapter to the shared path list. onStart fills it from the static selector, and
 * onCommandReceived switches content later, with each image load refilling that same list.
 * loadingType is set on every switch and decides how onItemClick turns a tapped position into a
 * callback, so the listener must be set before the first tap.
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
import tormedex.ghephinhvakhunganh.listitem.IOnHorizontalListItemSelected;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Fragment_Horizontal_List extends Fragment implements IActivityCommand, AdapterView.OnItemClickListener {

    /* -- View members -- */
    private HListView lv_content;
    private Adapter_Horizontal_Listview adapter_image;

    /* -- Data members -- */
    private Context mContext = null;
    /**
     * Set in onCreateView, so every asset load needs the view to exist first.
     */
    private AssetManager assetmanager = null;
    private final String PATH_STICKER = "assets://stickers/";
    private final String PATH_FRAME = "assets://frames/";
    private final String PATH_BACKGROUND = "assets://background/";
    private final String PATH_CATFACE = "assets://facecat/";
    private final String PATH_EFFECT = "assets://effect/";

    private final String DIR_CATFACE = "facecat";
    private final String DIR_STICKER = "stickers";
    private final String DIR_FRAME = "frames";
    private final String DIR_BACKGROUND = "background";
    private final String DIR_EFFECT = "effect";
    /**
     * Refilled in place by every image load and never reassigned, so the adapter built in
     * onCreateView keeps one instance; positions in onItemClick index it.
     */
    private ArrayList<String> arr_image_paths = new ArrayList<>();
    /**
     * Kept index-aligned with arr_image_paths by loadFrame, so a frame tap reads its id at the
     * same position.
     */
    private ArrayList<IF_Frame_Info> arr_frames = new ArrayList<>();
    /**
     * Position 0 is the null no-filter entry; the filters follow it.
     */
    private List<Filter> arr_filter = new ArrayList<>();

    /**
     * Starts as frame mode; onStart and onCommandReceived overwrite it when the content changes.
     */
    private int loadingType = Supporter.COMMAND_FRAME;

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
            // Selector 0 loads frames; 4 and any unlisted value leave the content and loadingType
            // unchanged.
            switch (Supporter.HLISTVIEW_SELECTOR) {

                case 0:
                    loadingType = Supporter.COMMAND_FRAME;
                    loadFrame();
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
        // Stored before loading, even for a command no branch handles; taps are then ignored
        // because onItemClick matches no mode.
        loadingType = command;
        if (loadingType == Supporter.COMMAND_FILTER) {
            loadfilter((String) args[0]);
        } else {
            // Restores the image adapter in case a filter adapter was installed, then reloads.
            lv_content.setAdapter(null);
            lv_content.setAdapter(adapter_image);

            if (command == Supporter.COMMAND_FRAME) {
                // Frame commands need an Integer as args[0]; any other value throws here before
                // the frames load.
                int frameID = (int) args[0];
                loadFrame();
            } else if (command == Supporter.COMMAND_STICKER) {
                loadSticker();
            } else if (command == Supporter.COMMAND_BG) {
                loadBackground();
            } else if (command == Supporter.COMMAND_EFFECT) {
                loadEffect();
            } else if (command == Supporter.COMMAND_CATFACE) {
                loadCatFace();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (loadingType == Supporter.COMMAND_FILTER) {
            // Index 0 passes the null entry, which means no filter.
            listener.onEffectSelected(loadingType, "", arr_filter.get(position));
        } else {
            String itemPath = arr_image_paths.get(position);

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
                   // Assumes loadFrame filled arr_frames in the same order; the id goes to the
                   // listener as a float.
                   float frameId =  arr_frames.get(position).getFrameID();
                    listener.onEffectSelected(loadingType, itemPath, frameId);
                } else if (loadingType == Supporter.COMMAND_STICKER) {
                    listener.onEffectSelected(loadingType, itemPath);
                } else if (loadingType == Supporter.COMMAND_EFFECT) {
                    // Position 0 is the fixed no-image entry from loadEffect.
                    if (position == 0) {
                        itemPath = "";
                    } else {
                        itemPath = itemPath.replace("demo_", "");
                    }
                    listener.onEffectSelected(loadingType, itemPath);
                } else if (loadingType == Supporter.COMMAND_CATFACE) {
                    listener.onEffectSelected(loadingType, itemPath);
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
     * image path into arr_image_paths at the same index; exceptions reach the caller.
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
     * Lists the stickers folder in the order AssetManager returns and prefixes each name; failures
     * are logged rather than rethrown.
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
     * No fixed entries are added, so each position maps directly to a listed face file.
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
     * Fixed entries go at positions 0 and 1, followed by the remaining listed files. Those two
     * names are skipped in the loop so they appear once. Exceptions are swallowed.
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
     * Rebuilds arr_filter and installs a new filter thumbnail adapter for photoPath; the image
     * list is left as it was.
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
     * One fixed entry goes at position 0, followed by the other listed effect files, excluding
     * that name.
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



}
