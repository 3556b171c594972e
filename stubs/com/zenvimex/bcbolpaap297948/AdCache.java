/*
 * Stand-in for the ad SDK's AdCache, Main's base (ad-service code that no registry serves): the
 * activity's context, the next-call times that throttle ad requests, the cached ad answers and the
 * SDK's enabled flag, all kept in the app's shared preferences.
 */
package com.zenvimex.bcbolpaap297948;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

abstract class AdCache {

    /** How long after an ad request the next one of the same kind is refused. */
    static final long AD_CALL_INTERVAL = 30000L;

    private static final String PREFS = "ad_sdk_cache";
    private static final String NEXT_AD_CALL = "next_ad_call";
    private static final String NEXT_VIDEO_CALL = "next_video_call";
    private static final String NEXT_360_CALL = "next_360_call";
    private static final String SDK_ENABLED = "sdk_enabled";
    private static final String SMARTWALL_AD = "smartwall_ad";
    private static final String JSON = "json_";
    private static final String VAST = "vast_";

    protected Context context;

    AdCache(Activity activity) {
        context = activity;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static void setNextAdCallTime(Context context) {
        prefs(context).edit().putLong(NEXT_AD_CALL, System.currentTimeMillis() + AD_CALL_INTERVAL).apply();
    }

    long getNextAdCallTime(Context context) {
        return prefs(context).getLong(NEXT_AD_CALL, 0L);
    }

    void setNextVideoAdCall() {
        prefs(context).edit().putLong(NEXT_VIDEO_CALL, System.currentTimeMillis() + AD_CALL_INTERVAL).apply();
    }

    long getNextVideoAdCallTime(Context context) {
        return prefs(context).getLong(NEXT_VIDEO_CALL, 0L);
    }

    void setNext360AdCallTime() {
        prefs(context).edit().putLong(NEXT_360_CALL, System.currentTimeMillis() + AD_CALL_INTERVAL).apply();
    }

    void enableSDK(Context context) {
        prefs(context).edit().putBoolean(SDK_ENABLED, true).apply();
    }

    boolean isSDKEnabled(Context context) {
        return prefs(context).getBoolean(SDK_ENABLED, false);
    }

    boolean isEulaShowing() {
        return false;
    }

    boolean isAdAvailable(AdConfig.AdType adType) {
        return getJson(adType) != null;
    }

    void saveJson(AdConfig.AdType adType, String json) {
        prefs(context).edit().putString(JSON + adType, json).apply();
    }

    String getJson(AdConfig.AdType adType) {
        return prefs(context).getString(JSON + adType, null);
    }

    void deleteJson(AdConfig.AdType adType) {
        prefs(context).edit().remove(JSON + adType).apply();
    }

    /** The cached video answer: its JSON, then its VAST document. */
    String[] getVideoAdJson() {
        return new String[]{getJson(AdConfig.AdType.video), prefs(context).getString(VAST + AdConfig.AdType.video, null)};
    }

    void deleteVideoJson() {
        prefs(context).edit().remove(JSON + AdConfig.AdType.video).remove(VAST + AdConfig.AdType.video).apply();
    }

    void setSmartWallAd(boolean available) {
        prefs(context).edit().putBoolean(SMARTWALL_AD, available).apply();
    }

    public abstract void startInterstitialAd(AdConfig.AdType adType, AdListener listener);

    protected abstract void parseAdJson(String adData, AdListenerDispatcher handler);

    public abstract void start360BannerAd(AdListener listener);

    public abstract void showCachedAd(AdConfig.AdType adType, AdListener listener) throws Exception;

    public abstract void remove360BannerAd(AdListener listener);
}
