/*
 * Stand-in for the ad SDK's handler of its other full-page ad kinds (ad-service code that no
 * registry serves): there is no such ad to show.
 */
package com.zenvimex.bcbolpaap297948;

import android.content.Context;

import org.json.JSONObject;

final class AlternateAdHandler {

    static void handle(Context context, JSONObject json, AdListenerDispatcher listener) {
        listener.onError(AdListener.ErrorType.NO_FILL, AdListenerDispatcher.NO_AD);
    }
}
