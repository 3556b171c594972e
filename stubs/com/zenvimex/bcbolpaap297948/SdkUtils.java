/*
 * Stand-in for the ad SDK's utilities (ad-service code that no registry serves).
 */
package com.zenvimex.bcbolpaap297948;

import android.content.Context;

final class SdkUtils {

    static String getVersion() {
        return "stand-in";
    }

    static void init(Context context) {
    }

    static void onValidated() {
    }

    /** What this device supports, as the ad request's "supports" parameter. */
    static String getSupports(Context context) {
        return "banner,interstitial";
    }
}
