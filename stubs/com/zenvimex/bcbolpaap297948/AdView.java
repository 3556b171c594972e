/*
 * Stand-in for the ad SDK's banner view (ad-service code that no registry serves). It loads as the
 * SDK does, through MraidLoadCallback: the rich-media script is asked for at this machine, then
 * the ad itself, and the ad service has none.
 */
package com.zenvimex.bcbolpaap297948;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

final class AdView extends AdViewBase {

    final Handler handler = new Handler(Looper.getMainLooper());
    private final AdListenerDispatcher listener;

    AdView(Activity activity, String url, AdListenerDispatcher listener) {
        super(activity);
        this.listener = listener;
        loadAd();
    }

    /** Whether a banner ad is on screen: never, as the ad service has none. */
    static boolean isAdShowing() {
        return false;
    }

    @Override
    public void loadAd() {
        listener.onAdLoading();
        new MraidLoadCallback(this).loadMraid();
    }

    @Override
    protected void loadRichMediaAd() {
        listener.onError(AdListener.ErrorType.NO_FILL, AdListenerDispatcher.NO_AD);
    }

    @Override
    protected void loadBannerAd() {
        loadRichMediaAd();
    }

    @Override
    protected void parseAd(JSONObject response, String type) {
    }

    @Override
    protected void getAd() {
        loadAd();
    }

    @Override
    protected void updateTimer(int seconds) {
    }

    @Override
    protected void resizeBanner(int newWidth, int newHeight) {
    }

    @Override
    protected int getAdWidth() {
        return cWidth;
    }

    @Override
    protected int getAdHeight() {
        return cHeight;
    }

    @Override
    protected void init() {
    }

    @Override
    public void stopAd() {
    }
}
