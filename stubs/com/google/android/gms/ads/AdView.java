/*
 * Stand-in for the banner AdView of the Google Mobile Ads SDK. The ad service is not rebuilt
 * here: the banner never loads an ad and stays an empty view.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private static final String TAG = "AdView";
    private String mAdUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    /**
     * Only notes the request: there is no ad service, so the banner stays empty.
     */
    public void loadAd(AdRequest request) {
        // Only logs here; the SDK's loadAd requests a banner from the network and shows it when it
        // arrives.
        Log.i(TAG, "No ad service in this build, banner " + mAdUnitId + " stays empty");
    }
}
