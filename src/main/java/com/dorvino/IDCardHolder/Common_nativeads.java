/*
 * Builds an AdLoader for the ad unit in the google_native string resource, attaches a listener for
 * unified native ads and starts one request. The listener runs later, after loadAd has returned,
 * and it is the only code that changes the layout.
 */
package com.dorvino.IDCardHolder;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Requests a Google native ad and, when one arrives, shows its headline in the given layout; none
 * arriving leaves the layout empty.
 */
public class Common_nativeads {

    public void loadNativeAds(final Activity activity, final LinearLayout linearLayout) {
        AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.google_native))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The ad view holds a single headline TextView, and it is registered with
                        // setHeadlineView before setNativeAd, which is the call that binds the ad
                        // to the view.
                        UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
                        TextView headline = new TextView(activity);
                        headline.setText(unifiedNativeAd.getHeadline());
                        adView.addView(headline);
                        adView.setHeadlineView(headline);
                        adView.setNativeAd(unifiedNativeAd);
                        // Clearing the layout first means a later ad replaces whatever the layout
                        // held instead of stacking beside it.
                        linearLayout.removeAllViews();
                        linearLayout.addView(adView);
                    }
                })
                .build();
        // This sends a default request and returns at once, so the layout changes only when the
        // callback fires.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
