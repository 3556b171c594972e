/*
 * Stand-in for the ad SDK's tracking ping (ad-service code that no registry serves): requests each
 * address once and tells the callback the last answer's status.
 */
package com.zenvimex.bcbolpaap297948;

import java.net.HttpURLConnection;
import java.net.URL;

final class UrlPingTask implements Runnable {

    private final String userAgent;
    private final String[] urls;
    private final IAppWallResultCallback<String> callback;

    UrlPingTask(String userAgent, String... urls) {
        this(userAgent, urls, null);
    }

    UrlPingTask(String userAgent, String url, IAppWallResultCallback<String> callback) {
        this(userAgent, new String[]{url}, callback);
    }

    private UrlPingTask(String userAgent, String[] urls, IAppWallResultCallback<String> callback) {
        this.userAgent = userAgent;
        this.urls = urls;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean success = true;
        String status = "";
        for (String url : urls) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (userAgent != null) {
                    connection.setRequestProperty("User-Agent", userAgent);
                }
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                status = String.valueOf(connection.getResponseCode());
                connection.disconnect();
            } catch (Exception e) {
                success = false;
                status = e.toString();
            }
        }
        if (callback != null) {
            callback.onResult(success, status);
        }
    }
}
