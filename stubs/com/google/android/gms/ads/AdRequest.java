/*
 * Stand-in for the AdRequest of the Google Mobile Ads SDK. The ad service is not rebuilt here:
 * no ad is ever loaded or shown; a request only carries the test device ids it was built with.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

    private final List<String> mTestDevices;

    private AdRequest(Builder builder) {
        mTestDevices = new ArrayList<>(builder.mTestDevices);
    }

    public static class Builder {
        private final List<String> mTestDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            // The id is only stored and never read back, unlike the SDK, which marks requests from
            // listed devices as test requests.
            mTestDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
