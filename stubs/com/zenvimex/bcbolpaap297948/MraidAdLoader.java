/*
 * Stand-in for the ad SDK's rich-media ad loader (ad-service code that no registry serves): there
 * is no rich-media ad to show.
 */
package com.zenvimex.bcbolpaap297948;

import android.content.Context;

import org.json.JSONObject;

final class MraidAdLoader {

    MraidAdLoader(Context context, JSONObject json, AdListenerDispatcher listener) {
        listener.onError(AdListener.ErrorType.NO_FILL, AdListenerDispatcher.NO_AD);
    }
}
