/*
 * Stand-in for the ad SDK's video (VAST) ad loader (ad-service code that no registry serves). The
 * ad service is not rebuilt: it has no video ad, and says so through the listener.
 */
package com.zenvimex.bcbolpaap297948;

import android.content.Context;

final class ParserProvider {

    private final AdListenerDispatcher listener;

    ParserProvider(Context context, AdCache cache, AdListenerDispatcher listener) {
        this.listener = listener;
    }

    void start() {
        listener.onError(AdListener.ErrorType.NO_FILL, AdListenerDispatcher.NO_AD);
    }

    void parse(String data, boolean cache) {
        start();
    }

    void parse(String json, String vastData) {
        start();
    }
}
