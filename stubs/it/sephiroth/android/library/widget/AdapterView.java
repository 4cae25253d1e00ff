/*
 * Stand-in for the AdapterView base of the HListView library: holds the item click listener that
 * the list reports taps to.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Extends FrameLayout in this stub, unlike the library's AdapterView, which is a full
 * adapter-backed list base.
 */
public abstract class AdapterView<T extends Adapter> extends FrameLayout {

    /**
     * Told when an item view of the list is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private OnItemClickListener mOnItemClickListener;

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setAdapter(T adapter);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Passes a tap on the item view at position to the listener; false when none is set.
     */
    protected boolean performItemClick(View view, int position, long id) {
        if (mOnItemClickListener == null) {
            return false;
        }
        mOnItemClickListener.onItemClick(this, view, position, id);
        return true;
    }
}
