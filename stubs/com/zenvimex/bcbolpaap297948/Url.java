/*
 * Stand-in for the ad SDK's address book (ad-service code that no registry serves). The ad service
 * is not rebuilt, so every address points at this machine.
 */
package com.zenvimex.bcbolpaap297948;

import android.content.Context;

final class Url {

    static final String BASE = "http://127.0.0.1/ads/";

    enum UrlKey {rmi, appwall, ol, smartwall}

    private static Url instance;

    static Url getInstance(Context context) {
        if (instance == null) {
            instance = new Url();
        }
        return instance;
    }

    static String getUrl(UrlKey key, String path) {
        return BASE + key + "/" + path;
    }
}
