package com.fwlst.lib_base.utils;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the maker's ad service (banner, reward and interstitial ads): it loads and shows no
 * ad, so every ad is over at once.
 */
public class AdUtils {
    /** The ad for the count-th gated use, of the reward or interstitial kind; onFinish runs once it is over. */
    public static void showAd(Activity activity, int count, String rewardAdType, String interstitialAdType, Runnable onFinish) {
        onFinish.run();
    }

    /** Leaves the container empty. */
    public static void loadBannerAd(Activity activity, ViewGroup container) {
    }

    public static void destroyBannerAd() {
    }
}
