/*
 * Stand-in for the ad SDK's result callback (ad-service code that no registry serves). Main's
 * requests use start and onResult, the banner's loader uses loadMraid and onLoadComplete.
 */
package com.zenvimex.bcbolpaap297948;

interface ResultCallback<T> {

    default void start() {
    }

    default void onResult(boolean error, T result) {
    }

    default void loadMraid() {
    }

    default void onLoadComplete(boolean success, Object result) {
    }
}
