/*
 * Creates a banner ad as wide as the screen and swaps it into the given frame. One shared instance
 * is created lazily. Each load builds a new AdView, so the frame holds only the latest banner.
 */
package com.zaldatra.delete.junk.files.remove;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner, as wide as the screen, into a screen's frame and loads it.
 */
public class LoadAds {
    private static LoadAds instance;

    public static LoadAds getInstance(Context context) {
        if (instance == null) {
            instance = new LoadAds();
        }
        return instance;
    }

    public void loadAdaptiveBanner(Activity activity, FrameLayout frameLayout) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        AdView adView = new AdView(activity);
        // The adaptive size takes the width in density-independent pixels: 1080 pixels at density
        // 2.75 gives 392.7, truncated to 392.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (metrics.widthPixels / metrics.density)));
        // Clearing the frame first keeps repeated calls from stacking banners in it.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
