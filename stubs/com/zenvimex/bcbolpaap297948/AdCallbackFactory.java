/*
 * Stand-in for the ad SDK's shared helpers (ad-service code that no registry serves): addresses on
 * this machine, the banner's rich-media script, the listeners of started ad activities and the
 * answer's string arrays.
 */
package com.zenvimex.bcbolpaap297948;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

final class AdCallbackFactory {

    private static final Map<Long, AdListenerDispatcher> listeners = new HashMap<>();
    private static String mraidJs;

    static String buildUrl(String path) {
        return Url.BASE + path;
    }

    static void setMraidJs(String js) {
        mraidJs = js;
    }

    static String getUserAgent() {
        return System.getProperty("http.agent");
    }

    static synchronized void registerListener(long requestId, AdListenerDispatcher listener) {
        listeners.put(requestId, listener);
    }

    static void setBooleanPreference(Context context, boolean value) {
        context.getSharedPreferences("ad_sdk_cache", Context.MODE_PRIVATE).edit().putBoolean("preference", value).apply();
    }

    /** The strings of the array under key, or null when the answer has none. */
    static String[] getStringArray(String key, JSONObject json) throws JSONException {
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.getString(i);
        }
        return values;
    }
}
