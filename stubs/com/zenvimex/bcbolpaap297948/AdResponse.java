/*
 * Stand-in for the ad SDK's ad answer helpers (ad-service code that no registry serves): the
 * banner's height, 50dp on a phone and 90dp on a tablet.
 */
package com.zenvimex.bcbolpaap297948;

import android.app.Activity;
import android.content.res.Configuration;

final class AdResponse {

    static int getBannerHeight(Activity activity) {
        boolean tablet = (activity.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        int height = tablet ? AdViewBase.BANNER_HEIGHT_TABLET : AdViewBase.BANNER_HEIGHT_MOBILE;
        return Math.round(height * activity.getResources().getDisplayMetrics().density);
    }
}
