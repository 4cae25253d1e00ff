/*
 * Shows two seek bars, one for radius and one for padding, and forwards every progress change to
 * an IOAdjustChanged callback. The host should call setInitValue before the view is created,
 * because onCreateView copies the stored values into the bars. The callback must also be set
 * before any change, because the shared listener calls it without a null check.
 */
package tormedex.ghephinhvakhunganh.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import tormedex.ghephinhvakhunganh.R;
import tormedex.ghephinhvakhunganh.extend.Supporter;

public class Fragment_Adjust extends Fragment {
    private final String TAG = this.getClass().getSimpleName();

    /* -- View members -- */
    private SeekBar sb_radius;
    private SeekBar sb_padding;

    /* -- Data members -- */
    private Context _context = null;
    /**
     * Starting values are read only in onCreateView, so calling setInitValue later does not move
     * bars that already exist.
     */
    private int _padding = 0;
    private int _radius = 0;
    private SeekBar.OnSeekBarChangeListener _listener_sb_changed;

    /* -- Interface -- */
    private IOAdjustChanged _callback;

    public interface IOAdjustChanged {
        void onPaddingChanged(int progress);
        void onRadiusChanged(int progress);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        _context = getContext();
        initListener();

        View layout = inflater.inflate(R.layout.fragment_adjust, container, false);
        sb_radius = layout.findViewById(R.id.frgm_adjust_sb_radius);
        // The maximums are pixel counts converted from 200 dp and 50 dp. Progress is set before
        // the listener is attached, so the starting values fire no callback, and out-of-range
        // values are clamped by SeekBar.
        sb_radius.setMax(Supporter.convertDpToPixel(200.0F));
        sb_radius.setProgress(_radius);
        sb_radius.setOnSeekBarChangeListener(_listener_sb_changed);
        sb_padding = layout.findViewById(R.id.frgm_adjust_sb_padding);
        sb_padding.setMax(Supporter.convertDpToPixel(50.0F));
        sb_padding.setProgress(_padding);
        sb_padding.setOnSeekBarChangeListener(_listener_sb_changed);

        return layout;
    }

    /* -- Member Methods -- */
    public void setOnAdjustChangedListener(IOAdjustChanged listener) {
        this._callback = listener;
    }

    public void setInitValue(int initPadding, int initRadius) {
        this._padding = initPadding;
        this._radius = initRadius;
    }

    /* -- Callback Methods -- */
    private void initListener() {
        _listener_sb_changed = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Any bar other than sb_radius counts as padding. Changes from code are forwarded
                // as well as user changes, since fromUser is ignored.
                if (seekBar == sb_radius) {
                    _callback.onRadiusChanged(progress);
                } else {
                    _callback.onPaddingChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        };
    }
}
