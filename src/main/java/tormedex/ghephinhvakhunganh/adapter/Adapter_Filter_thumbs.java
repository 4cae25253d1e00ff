/*
 * Shows one preview per photo filter. The constructor decodes the photo once at itemSize by
 * itemSize through BitmapLoader. getView applies the filter at each position to a fresh mutable
 * ARGB_8888 copy of that bitmap, so the shared source stays unfiltered. A null entry in the filter
 * list shows the photo with no filter.
 */
package tormedex.ghephinhvakhunganh.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zomato.photofilters.imageprocessors.Filter;

import tormedex.ghephinhvakhunganh.R;
import tormedex.ghephinhvakhunganh.extend.BitmapLoader;

import java.util.List;

public class Adapter_Filter_thumbs extends BaseAdapter {

    private final String TAG = getClass().getSimpleName();
    private LayoutInflater _inflater;
    private List<Filter> _arr_filter = null;
    private Context _context;
    private Bitmap _bm_photo;

    public Adapter_Filter_thumbs(Context context, String photo_path, List<Filter> arr_filter, int itemSize) {
        this._context = context;
        // Decoded once; every row uses this bitmap as its source instead of reading the file
        // again.
        this._bm_photo = BitmapLoader.loadBitmapFromFile(photo_path, itemSize, itemSize);
        this._arr_filter = arr_filter;
        this._inflater = (LayoutInflater) _context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        return _arr_filter.size();
    }

    @Override
    public Filter getItem(int i) {
        return _arr_filter.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        ImageView _iv = null;

        if (view == null) {
            view = _inflater.inflate(R.layout.item_horizontal_listview, null);
            _iv = view.findViewById(R.id.item_horizontal_listview_ivContent);
            // The ImageView itself is the tag, with no holder object in between.
            view.setTag(_iv);
        } else {
            _iv = (ImageView) view.getTag();
        }

        // Null marks the unfiltered slot, so the source bitmap is shown directly without a copy.
        if (getItem(index) == null)
            _iv.setImageBitmap(_bm_photo);
        else
            _iv.setImageBitmap(getItem(index).processFilter(_bm_photo.copy(Bitmap.Config.ARGB_8888, true)));

        return view;
    }
}
