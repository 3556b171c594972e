/*
 * Stand-in for the ad SDK's listener dispatcher (ad-service code that no registry serves): hands
 * each event to the app's AdListener on the handler's thread. A request gets an id of its own.
 */
package com.zenvimex.bcbolpaap297948;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicLong;

final class AdListenerDispatcher implements AdListener {

    static final String NO_AD = "No ad available";

    private static final AtomicLong requestIds = new AtomicLong();

    private final Handler handler;
    private final AdListener listener;
    private final long requestId = requestIds.incrementAndGet();

    AdListenerDispatcher(Handler handler, AdListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    long getRequestId() {
        return requestId;
    }

    /** An answer whose status is not 200 carries no ad. */
    void dispatchError(int status, String message) {
        onError(ErrorType.NO_FILL, message == null || message.isEmpty() ? NO_AD : message);
    }

    private void post(Runnable event) {
        if (listener == null) {
            return;
        }
        if (handler != null) {
            handler.post(event);
        } else {
            event.run();
        }
    }

    @Override
    public void onAdLoading() {
        post(new Runnable() {
            public void run() {
                listener.onAdLoading();
            }
        });
    }

    @Override
    public void onAdLoaded() {
        post(new Runnable() {
            public void run() {
                listener.onAdLoaded();
            }
        });
    }

    @Override
    public void onAdClicked() {
        post(new Runnable() {
            public void run() {
                listener.onAdClicked();
            }
        });
    }

    @Override
    public void onError(final ErrorType type, final String message) {
        VastLogger.info("Ad error " + type + ": " + message);
        post(new Runnable() {
            public void run() {
                listener.onError(type, message);
            }
        });
    }

    @Override
    public void onAdClosed() {
        post(new Runnable() {
            public void run() {
                listener.onAdClosed();
            }
        });
    }

    @Override
    public void onAdExpanded() {
        post(new Runnable() {
            public void run() {
                listener.onAdExpanded();
            }
        });
    }

    @Override
    public void onAdCached(final AdConfig.AdType type) {
        post(new Runnable() {
            public void run() {
                listener.onAdCached(type);
            }
        });
    }
}
