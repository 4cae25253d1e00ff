/*
 * Shows the ratios from Supporter.ARR_RATIO in a horizontal list and turns a tap into an
 * IF_Ratio_Info for one listener. onCreateView builds the view and adapter, and
 * setOnRatioChangedListener stores the listener. onItemClick wraps the adapter's item at the
 * tapped position.
 */
package tormedex.ghephinhvakhunganh.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import tormedex.ghephinhvakhunganh.R;
import tormedex.ghephinhvakhunganh.adapter.Adapter_Ratio;
import tormedex.ghephinhvakhunganh.extend.IF_Ratio_Info;
import tormedex.ghephinhvakhunganh.extend.IOnRatioChanged;
import tormedex.ghephinhvakhunganh.extend.Supporter;

/**
 * Strip of the ratios in Supporter.ARR_RATIO. A tap reports the chosen ratio, so the listener must
 * be set before the user taps.
 */
public class Fragment_Ratio extends Fragment implements AdapterView.OnItemClickListener {

    /* -- View members -- */
    private HListView lv_ratio;
    private Adapter_Ratio adapter_ratio;

    /* -- Interface -- */
    private IOnRatioChanged _callback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_ratio, container, false);
        // A new adapter is created each time the view is inflated, so onItemClick reads positions
        // from the list currently shown.
        adapter_ratio = new Adapter_Ratio(getContext(), Supporter.ARR_RATIO);

        lv_ratio = layout.findViewById(R.id.frag_ratio_lvContent);
        lv_ratio.setOnItemClickListener(this);
        lv_ratio.setAdapter(adapter_ratio);

        return layout;
    }

    public void setOnRatioChangedListener(IOnRatioChanged listener) {
        this._callback = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener set, _callback is null and a tap throws NullPointerException.
        _callback.onChanged(new IF_Ratio_Info(adapter_ratio.getItem(position)));
    }
}
