/*
 * Lists ratio labels as plain text rows. getView reuses a recycled row through a holder kept as
 * the view tag and sets the text to the string at that position. The list is kept by reference, so
 * its size sets getCount.
 */
package tormedex.ghephinhvakhunganh.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tormedex.ghephinhvakhunganh.R;

import java.util.ArrayList;

public class Adapter_Ratio extends BaseAdapter {

    private Context _context;

    private LayoutInflater inflater;

    private ArrayList<String> arr_ratio;

    /**
     * Stores the list and the inflater used for new rows.
     */
    public Adapter_Ratio(Context context, ArrayList<String> arr_ratio) {
        super();
        this._context = context;
        this.arr_ratio = arr_ratio;
        this.resolver = context.getContentResolver();
        this.inflater = (LayoutInflater) _context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private ContentResolver resolver;
    private int num;

    @Override
    public int getCount() {
        return arr_ratio.size();
    }

    @Override
    public String getItem(int position) {
        return arr_ratio.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        // One findViewById per inflated row; recycled rows read the holder back from the tag.
        viewholder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_ratio, null);
            holder = new viewholder();
            holder.mTextView = view
                    .findViewById(R.id.item_ratio_textview);
            view.setTag(holder);

        } else {
            holder = (viewholder) view.getTag();
        }

        // A null entry would throw at toString.
        holder.mTextView.setText("" + arr_ratio.get(index).toString());

        return view;
    }

    private class viewholder {
        public TextView mTextView;
    }

}
