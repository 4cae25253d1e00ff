/*
 * Stand-in for the AdListener of the Google Mobile Ads SDK. The ad service is not rebuilt here:
 * no ad ever loads, so onAdLoaded is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Abstract here, so subclasses must implement it; in the SDK, onAdLoaded has an empty default
     * body.
     */
    public abstract void onAdLoaded();
}
