/*
 * Stand-in for the ad SDK's settings (ad-service code that no registry serves): keeps what the
 * app sets before it creates Main. Test mode is never on.
 */
package com.zenvimex.bcbolpaap297948;

public final class AdConfig {

    public enum AdType {smartwall, interstitial, appwall, overlay, video}

    private static int appId;
    private static String apiKey;
    private static boolean cachingEnabled = true;
    private static int placementId;

    public static void setAppId(int id) {
        appId = id;
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static void setCachingEnabled(boolean enabled) {
        cachingEnabled = enabled;
    }

    public static boolean isCachingEnabled() {
        return cachingEnabled;
    }

    public static void setPlacementId(int id) {
        placementId = id;
    }

    public static int getPlacementId() {
        return placementId;
    }

    public static boolean isTestMode() {
        return false;
    }
}
