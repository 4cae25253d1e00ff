/*
 * Shows image files from a list, decoding each file into a SquareImageView with 16-pixel padding.
 * getView reuses the convert view when one is given, or else inflates item_mystudio. It then looks
 * up the image view again at every bind and stores it in the mImageView field, which therefore
 * points to the row bound last.
 */
package tormedex.ghephinhvakhunganh.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import tormedex.ghephinhvakhunganh.R;
import tormedex.ghephinhvakhunganh.extend.SquareImageView;

import java.io.File;
import java.util.ArrayList;

public class MyStudioAdapter extends ArrayAdapter<File>{
    Activity mContext = null;
    ArrayList<File> myArray = null;

    SquareImageView mImageView;
    /**
     * The resource id goes only to ArrayAdapter; getView inflates item_mystudio itself.
     */
    public MyStudioAdapter(Activity context, int resource, ArrayList<File> objects) {
        super(context, resource,objects);
        mContext = context;
        myArray =  objects;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        if(v==null){
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.item_mystudio, null);
        }

        mImageView = v.findViewById(R.id.iv_img);

        // Decodes the file at full size on the calling thread; decodeFile returns null for a file
        // it cannot decode, which leaves the image empty.
        Bitmap myBitmap = BitmapFactory.decodeFile(myArray.get(position).getPath());

        mImageView.setImageBitmap(myBitmap);

        // The padding is in raw pixels, not dp.
        mImageView.setPadding(16,16,16,16);

        return v;
    }
}
