/*
 * Puts ads on the screens: a bottom banner for normal screens, a centred banner inside dialogs,
 * and a full-screen ad that shows itself as soon as it has loaded. Both banner kinds go through
 * addBanner, which differs only in width and placement rule. Every call makes and loads a new ad
 * view, so a screen that calls it twice gets two banners.
 */
package tormedex.ghephinhvakhunganh;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Ad placements of the screens: a banner in the screen's ads layout, a banner in the save and
 * back dialogs, and a full-screen ad after saving. The ad unit ids are placeholders.
 */
public class ShowAdsface {
    private static final String BANNER_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    private static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_AD_UNIT_ID";

    /**
     * Adds a full-width banner at the bottom of the screen's ads layout and loads it.
     */
    public void banner(RelativeLayout layout, Activity activity) {
        addBanner(layout, activity, ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    /**
     * Adds a banner centred in a dialog's layout (savedialog of dialog_save) and loads it.
     */
    public void banner2(RelativeLayout layout, Activity activity) {
        addBanner(layout, activity, ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_IN_PARENT);
    }

    /**
     * The width and rule are all that differ: banner passes MATCH_PARENT with ALIGN_PARENT_BOTTOM,
     * and banner2 passes WRAP_CONTENT with CENTER_IN_PARENT. The height is always WRAP_CONTENT.
     */
    private void addBanner(RelativeLayout layout, Activity activity, int width, int rule) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(BANNER_AD_UNIT_ID);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        // Added to the layout before loading, so it takes its space once content arrives.
        layout.addView(adView, params);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads a full-screen ad and shows it as soon as it has loaded.
     */
    public void showFullBanner(Activity activity) {
        // Final so the listener below can call show on the same object.
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
        // Only onAdLoaded is overridden, so a failed load shows nothing and goes unreported.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
