/*
 * Stand-in for the ad SDK's ad request (ad-service code that no registry serves). The ad service
 * is not rebuilt: it has no ad for any request, and answers with an empty status.
 */
package com.zenvimex.bcbolpaap297948;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;

final class AppWallChecker implements Runnable {

    private final ResultCallback callback;
    private final String url;

    AppWallChecker(Context context, ResultCallback callback, HashMap<String, Object> params, String url, long delay, boolean post) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        VastLogger.info("Ad request " + url + ": no ad");
        callback.onResult(false, "{}");
    }

    static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }
}
