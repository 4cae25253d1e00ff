/*
 * Shows a list of font file names, with each row drawn in the font it names. getView reuses a
 * recycled row through a holder kept as the view tag, sets the row text to the name, then loads a
 * Typeface from the asset path "fonts/" plus that name. Each name must therefore match a file
 * under the fonts asset folder.
 */
package tormedex.ghephinhvakhunganh.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tormedex.ghephinhvakhunganh.R;

import java.util.ArrayList;

public class Adaper_Font extends BaseAdapter {

    private Context _context;
    private ArrayList<String> arr_font;
    private ContentResolver resolver;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, not copied, so later changes to it show once
     * notifyDataSetChanged is called.
     */
    public Adaper_Font(Context context, ArrayList<String> arr_font) {
        _context = context;
        this.arr_font = arr_font;
        this.resolver = context.getContentResolver();
        this.inflater = (LayoutInflater) _context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private int num;

    @Override
    public int getCount() {
        return arr_font.size();
    }

    @Override
    public String getItem(int position) {
        // The position must lie within the list, or ArrayList throws IndexOutOfBoundsException.
        return arr_font.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        viewholder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_font, null);
            holder = new viewholder();
            holder.mTextView = view.findViewById(R.id.textview);

            view.setTag(holder);

        } else {
            holder = (viewholder) view.getTag();
        }

        // A null entry would throw here at toString before any typeface is loaded.
        holder.mTextView.setText("" + arr_font.get(index).toString());

        // A new Typeface is built from assets on every bind, recycled rows included; for the name
        // "a.ttf" the path is "fonts/a.ttf".
        Typeface face = Typeface.createFromAsset(_context.getAssets(),
                "fonts/" + arr_font.get(index).toString());
        holder.mTextView.setTypeface(face);

        return view;
    }

    private class viewholder {
        public TextView mTextView;
    }

}
