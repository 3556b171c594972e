/*
 * Stand-in for the ad SDK's full-screen ad activity (ad-service code that no registry serves). The
 * ad service has no ads, so nothing starts it; it only tells whether it is in front.
 */
package com.zenvimex.bcbolpaap297948;

import android.app.Activity;

public class AdActivity extends Activity {

    private static boolean active;

    static boolean isActive() {
        return active;
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    protected void onPause() {
        active = false;
        super.onPause();
    }
}
