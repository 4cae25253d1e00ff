/*
 * Stand-in for the InterstitialAd of the Google Mobile Ads SDK. The ad service is not rebuilt
 * here: an interstitial never loads, so its listener is never told and nothing is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private static final String TAG = "InterstitialAd";
    private String mAdUnitId;
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
        // No ad service to connect to, so the context is not kept.
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    /**
     * There is no ad service, so the listener is never told of a load.
     */
    public void loadAd(AdRequest request) {
        // Only logs here; the SDK loads in the background and calls the listener's onAdLoaded once
        // an ad arrives, which never happens in this stub.
        Log.i(TAG, "No ad service in this build, interstitial " + mAdUnitId + " is not loaded");
    }

    /**
     * Nothing is ever loaded, so there is nothing to show.
     */
    public void show() {
        Log.w(TAG, "show() called but interstitial " + mAdUnitId + " is not loaded");
    }
}
