/*
 * Shows each album as the thumbnail of its cover image. getView reuses a recycled row through a
 * holder kept as the view tag, reads the Album at the position and asks MediaStore for the
 * MINI_KIND thumbnail of its coverId. The item id is simply the position.
 */
package tormedex.ghephinhvakhunganh.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import tormedex.ghephinhvakhunganh.R;
import tormedex.ghephinhvakhunganh.extend.Album;

import java.util.ArrayList;

public class Adapter_Album extends BaseAdapter {

    private Context mcontext;

    private LayoutInflater inflater;

    private ArrayList<Album> arr_albums;

    /**
     * The album list is kept by reference, so its size sets getCount directly.
     */
    public Adapter_Album(Context context, ArrayList<Album> arr_albums) {
        super();
        this.mcontext = context;
        this.arr_albums = arr_albums;
        this.inflater = (LayoutInflater) mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arr_albums.size();
    }

    @Override
    public Album getItem(int position) {
        return arr_albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The holder keeps the findViewById lookup to one per inflated row; recycled rows read it
        // back from the tag.
        viewholder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_albumpicture, null);
            holder = new viewholder();
            holder.imgview = view
                    .findViewById(R.id.item_album_imgview);
            view.setTag(holder);

        } else {
            holder = (viewholder) view.getTag();
        }
        Album album = getItem(position);
        // The thumbnail is fetched through the content resolver on the calling thread at every
        // bind, recycled rows included, so no bitmap is cached between scrolls.
        Bitmap bmp = MediaStore.Images.Thumbnails.getThumbnail(
                mcontext.getContentResolver(), album.coverId,
                MediaStore.Images.Thumbnails.MINI_KIND, null);
        holder.imgview.setImageBitmap(bmp);
        return view;
    }

    private class viewholder {
        public ImageView imgview;
    }

}
