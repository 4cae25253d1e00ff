/*
 * Shows a grid of image thumbnails looked up by MediaStore image id. getCount and getItem use only
 * the id list, so its size sets the number of cells; the path list is stored next to it. getView
 * reuses a recycled cell through a holder and fetches the MINI_KIND thumbnail for the id at that
 * position from the content resolver.
 */
package tormedex.ghephinhvakhunganh.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import tormedex.ghephinhvakhunganh.R;
import tormedex.ghephinhvakhunganh.extend.SquareImageView;

import java.util.ArrayList;

public class Adapter_Gallery extends BaseAdapter {

    private Context _context;

    private LayoutInflater inflater;

    private ArrayList<Integer> arr_thumbnail;

    private ArrayList<String> arr_path;

    /**
     * Both lists are kept by reference and are not copied.
     */
    public Adapter_Gallery(Context context,
                           ArrayList<Integer> arr_thumbnail, ArrayList<String> arr_path) {
        super();
        this._context = context;
        this.arr_path = arr_path;
        this.arr_thumbnail = arr_thumbnail;
        this.resolver = context.getContentResolver();
        this.inflater = (LayoutInflater) _context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Set in the constructor and used by getView for every thumbnail lookup.
     */
    private ContentResolver resolver;
    private int num;


    @Override
    public int getCount() {
        return arr_thumbnail.size();
    }

    @Override
    public Integer getItem(int position) {
        return arr_thumbnail.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        viewholder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_gallery, null);
            holder = new viewholder();
            holder.imageview = view
                    .findViewById(R.id.item_gallery_imgview);
            view.setTag(holder);

        } else {
            holder = (viewholder) view.getTag();
        }

        // The lookup runs on the calling thread at every bind, so a fast scroll repeats it for
        // each cell that comes into view.
        Bitmap bmp = MediaStore.Images.Thumbnails.getThumbnail(resolver,
                getItem(index),
                MediaStore.Images.Thumbnails.MINI_KIND, null);
        holder.imageview.setImageBitmap(bmp);

        return view;
    }

    private class viewholder {
        /**
         * The layout view with this id must be a SquareImageView, or the assignment in getView
         * throws ClassCastException.
         */
        public SquareImageView imageview;
    }

}
