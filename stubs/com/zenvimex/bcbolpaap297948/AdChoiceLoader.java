/*
 * Stand-in for the ad SDK's AdChoice icon loader and style (ad-service code that no registry
 * serves). The ad service sends no AdChoice icon, so the AdChoice view is not enabled; the sizes
 * are in pixels for the screen's density.
 */
package com.zenvimex.bcbolpaap297948;

import android.content.Context;
import android.graphics.Bitmap;

final class AdChoiceLoader {

    interface AdChoiceListener {
        void onIconComplete();

        void onIconDownloaded(boolean downloaded);
    }

    private static AdChoiceLoader instance;
    private final float density;

    private AdChoiceLoader(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    static void load(Context context, AdChoiceListener listener) {
        listener.onIconDownloaded(false);
        listener.onIconComplete();
    }

    static AdChoiceLoader getInstance(Context context, AdChoice.AdChoiceListener listener) {
        if (instance == null) {
            instance = new AdChoiceLoader(context);
        }
        return instance;
    }

    private int dp(int value) {
        return Math.round(value * density);
    }

    boolean isEnabled() {
        return hasIcon();
    }

    boolean hasIcon() {
        return false;
    }

    Bitmap getIcon() {
        return null;
    }

    String getInfoHtml() {
        return null;
    }

    int getIconContainerSize() {
        return dp(20);
    }

    int getIconSize(boolean close) {
        return dp(close ? 12 : 16);
    }

    int getIconMargin() {
        return dp(2);
    }

    int getCloseIconVerticalMargin() {
        return dp(4);
    }

    int getPanelWidth() {
        return dp(90);
    }

    int getPanelHeight() {
        return dp(20);
    }

    int getTextLeftMargin() {
        return dp(4);
    }

    int getTextRightMargin() {
        return dp(4);
    }

    int getTextBottomMargin() {
        return dp(2);
    }

    float getCornerRadius() {
        return dp(6);
    }
}
