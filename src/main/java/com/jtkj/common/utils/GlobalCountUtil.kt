package com.jtkj.common.utils

import android.app.Activity
import com.fwlst.lib_base.utils.AdUtils

/**
 * Counts the uses of the gated features; each use asks AdUtils for the ad of these kinds and runs
 * the feature once the ad is over.
 */
object GlobalCountUtil {
    private var count = 0

    fun incrementAndJump(activity: Activity, rewardAdType: String, interstitialAdType: String, action: () -> Unit) {
        AdUtils.showAd(activity, ++count, rewardAdType, interstitialAdType) { action() }
    }
}
