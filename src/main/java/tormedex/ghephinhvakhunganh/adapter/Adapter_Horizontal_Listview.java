/*
 * Shows images from a list of path strings in a horizontal list using Universal Image Loader. The
 * one-argument-list constructor builds the shared display options and a 110dp square size; the
 * other two constructors chain to it and then overwrite the size. getView reuses a recycled row
 * whose tag is its ImageView, takes the ImageLoader singleton, initialises it with the default
 * configuration for this context, and then starts loading the string at that position into the
 * view. The position is the item id.
 */
package tormedex.ghephinhvakhunganh.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import tormedex.ghephinhvakhunganh.R;
import tormedex.ghephinhvakhunganh.extend.Supporter;

import java.util.ArrayList;

public class Adapter_Horizontal_Listview extends BaseAdapter {
    private final int MARGIN = Supporter.convertDpToPixel(5);
    private Context mcontext;
    private LayoutInflater inflater;

    private ArrayList<String> data;
    /**
     * Built once in the constructor and shared by every row.
     */
    private DisplayImageOptions options;
    private ImageLoadingListener listener;

    private int image_width;
    private int image_height;


    public Adapter_Horizontal_Listview(Context context, ArrayList<String> arr_imgPath) {
        super();
        this.mcontext = context;
        this.inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        data = arr_imgPath;

        // The launcher icon is shown while loading, for an empty URI and on failure; cacheInMemory
        // lets a row that is shown again skip decoding.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher).showStubImage(
                        R.mipmap.ic_launcher).cacheInMemory(true).build();

        // The default size is 110 passed through Supporter.convertDpToPixel, and the item is square.
        this.image_width = Supporter.convertDpToPixel(110);
        this.image_height = this.image_width;
    }

    public Adapter_Horizontal_Listview(Context context, ArrayList<String> arr_imgPath, int sizeIndp) {
        // Runs the base constructor first and then overwrites its 110dp default; for example,
        // sizeIndp 80 stores convertDpToPixel(80) in both fields.
        this(context, arr_imgPath);

        this.image_width = this.image_height = Supporter.convertDpToPixel(sizeIndp);
    }

    public Adapter_Horizontal_Listview(Context context, ArrayList<String> arr_imgPath, int sizeIndp_width, int sizeIndp_height) {
        this(context, arr_imgPath);

        // Unlike in the other constructors, these two values are stored as given, without
        // convertDpToPixel.
        this.image_height = sizeIndp_height;
        this.image_width = sizeIndp_width;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {

        ImageView _iv = null;

        // The ImageView is the tag, so a recycled row needs no new lookup.
        if (view == null) {
            view = inflater.inflate(R.layout.item_horizontal_listview, null);

            _iv = view.findViewById(R.id.item_horizontal_listview_ivContent);
            view.setTag(_iv);

        } else {
            _iv = (ImageView) view.getTag();
        }

        if (_iv == null)
            Log.d("", "getView: ");
        // ImageLoader is a process-wide singleton, so every row shares one loader and its memory
        // cache.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mcontext));
        // The string is passed unchanged as the image URI, so its format decides how the loader
        // reads it.
        imageLoader.displayImage(getItem(index), _iv, options);

        return view;
    }

}
