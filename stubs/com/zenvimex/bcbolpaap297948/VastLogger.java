/*
 * Stand-in for the ad SDK's logger (ad-service code that no registry serves): writes to the
 * Android log under one tag.
 */
package com.zenvimex.bcbolpaap297948;

import android.util.Log;

final class VastLogger {

    private static final String TAG = "AdSdk";

    static void noop() {
    }

    static void log(String message) {
        Log.d(TAG, message);
    }

    static void info(String message) {
        Log.i(TAG, message);
    }

    static void warn(String message) {
        Log.w(TAG, message);
    }

    static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    static void debugWithThrowable(String message, Throwable throwable) {
        Log.d(TAG, String.valueOf(message), throwable);
    }

    static void warnWithThrowable(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    static void errorWithThrowable(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
