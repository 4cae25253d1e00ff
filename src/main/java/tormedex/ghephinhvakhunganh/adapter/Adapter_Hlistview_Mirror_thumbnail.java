/*
 * RecyclerView adapter for a strip of mirror thumbnails. Each bind decodes the item's thumbnail
 * asset to a square of thumbnailSize pixels and sets a click listener that passes the item's
 * mirror type to the registered callback. The callback is checked at click time, so it may be set
 * after the adapter is attached, and clicks made while it is null do nothing. The data list is
 * kept by reference and getItemCount follows its size.
 */
package tormedex.ghephinhvakhunganh.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import tormedex.ghephinhvakhunganh.R;
import tormedex.ghephinhvakhunganh.collage_processing.Obj_Mirror_Thumbnail_Item;
import tormedex.ghephinhvakhunganh.extend.BitmapLoader;
import tormedex.ghephinhvakhunganh.extend.Supporter;
import tormedex.ghephinhvakhunganh.listitem.I_OnMirrorThumbnailItemClickListener;

import java.util.ArrayList;

public class Adapter_Hlistview_Mirror_thumbnail extends RecyclerView.Adapter<Adapter_Hlistview_Mirror_thumbnail.MyHolder> {
    /**
     * The constructor replaces this empty list with the one passed in.
     */
    private ArrayList<Obj_Mirror_Thumbnail_Item> _data = new ArrayList<Obj_Mirror_Thumbnail_Item>();
    private I_OnMirrorThumbnailItemClickListener callback;
    /**
     * Computed once per adapter with Supporter.convertDpToPixel(100). It is used as both the decode
     * width and the decode height.
     */
    private final int thumbnailSize = Supporter.convertDpToPixel(100);


    public Adapter_Hlistview_Mirror_thumbnail(ArrayList<Obj_Mirror_Thumbnail_Item> data) {
        this._data = data;
    }

    /**
     * Replaces any earlier listener, and may be null to stop click reports.
     */
    public void setOnItemClickedListener(I_OnMirrorThumbnailItemClickListener callback) {
        this.callback = callback;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hlistview_mirror_thumbnail, null);
        return new MyHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Final so the anonymous listener can capture it; each rebind sets a new listener, so a
        // recycled row reports the item it now shows.
        final Obj_Mirror_Thumbnail_Item item = _data.get(position);

        // The asset is decoded again at every bind, with no cache.
        holder.iv_thumbnail.setImageBitmap(BitmapLoader.loadBitmapFromAsset(item.getThumbnailPath(),
                thumbnailSize,
                thumbnailSize));


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onItemClicked(item.getMirrorType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return _data.size();
    }

    /**
     * The image view is looked up once when the holder is created and reused for each bind.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        public ImageView iv_thumbnail;

        public MyHolder(View itemView) {
            super(itemView);

            iv_thumbnail = itemView.findViewById(R.id.thumbnailItem_iv_thumbnail);
        }
    }
}
