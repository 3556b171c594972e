/*
 * Stand-in for the ad SDK's validation of the app's ids (ad-service code that no registry serves):
 * validation passes, and the answer reaches the callback on the main thread.
 */
package com.zenvimex.bcbolpaap297948;

import android.app.Activity;
import android.os.AsyncTask;

final class ValidationTask extends AsyncTask<Void, Void, Boolean> {

    private final ResultCallback callback;

    ValidationTask(Activity activity, ResultCallback callback, AdListenerDispatcher listener) {
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return Boolean.TRUE;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Boolean validated) {
        callback.onResult(false, validated);
    }
}
