/*
 * Shows the selected images in a horizontal list, each row with a remove button. Every bind writes
 * the row's position into the button's tag. A click removes that entry from the shared data list,
 * calls notifyDataSetChanged, and calls onItemRemoved on the context, which must implement
 * IOnSelectedItemRemoved or the cast throws ClassCastException. Images load through the Universal
 * Image Loader singleton, with the launcher icon as stub, empty and failure image.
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
import tormedex.ghephinhvakhunganh.extend.SquareImageView;
import tormedex.ghephinhvakhunganh.extend.Supporter;
import tormedex.ghephinhvakhunganh.listitem.IOnHorizontalListItemImageSelect;

import java.util.ArrayList;

public class Adapter_SelectImage_Horizontal_Listview extends BaseAdapter implements IOnHorizontalListItemImageSelect {
    private final int MARGIN = Supporter.convertDpToPixel(5);
    private Context mcontext;
    private LayoutInflater inflater;

    private ArrayList<String> data;
    private DisplayImageOptions options;
    private ImageLoadingListener listener;

    private int image_width;
    private int image_height;


    /**
     * Sets a 110dp square size and builds options that are shared by all rows.
     */
    public Adapter_SelectImage_Horizontal_Listview(Context context, ArrayList<String> arr_imgPath) {
        super();
        this.mcontext = context;
        this.inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        data = arr_imgPath;

        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher).showStubImage(
                        R.mipmap.ic_launcher).cacheInMemory(true).build();

        this.image_width = Supporter.convertDpToPixel(110);
        this.image_height = this.image_width;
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
    public View getView(int position, View view, ViewGroup parent) {

        SquareImageView _iv = null;

        if (view == null) {
            try {
                view = inflater.inflate(R.layout.item_selectpicture, null);

                _iv = view.findViewById(R.id.item_select_imgview);
                ImageView removeImage = view.findViewById(R.id.remove_imageView2);
                // The listener is created once per inflated row; it reads the position from the
                // tag at click time, so a recycled row removes its current item.
                removeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The (int) cast below selects ArrayList.remove(int index) rather than
                        // remove(Object), which would look for an element equal to the tag.
                        if(data.size()!=0){
                            // The row's current position, set on every bind below.
                            data.remove((int) v.getTag());
                            // Rebinding updates the remaining position tags; for example, after
                            // index 1 of 3 is removed, the former index 2 is rebound as 1.
                            notifyDataSetChanged();
                            ((tormedex.ghephinhvakhunganh.extend.IOnSelectedItemRemoved) mcontext).onItemRemoved();
                        }
                    }
                });
                // Only the image view is kept as the tag. The remove button keeps the row's
                // position as its own tag.
                view.setTag(_iv);
            } catch (Exception e) {

            }

        } else {
            // Only the image view is recovered from the tag; the remove button is found again
            // below.
            _iv = (SquareImageView) view.getTag();
        }

        if (_iv == null)
            Log.d("", "getView: ");
        // Set on new and recycled rows alike, so the tag always matches the position being bound.
        view.findViewById(R.id.remove_imageView2).setTag(position);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mcontext));
        // Loading is asynchronous, and the string is passed unchanged as the image URI.
        imageLoader.displayImage(getItem(position), _iv, options);

        return view;
    }

    /**
     * Nothing happens here; removal goes through the button listener and the context's
     * onItemRemoved.
     */
    @Override
    public void onRemoveImageSelected(int number, Object... params) {
    }
}
