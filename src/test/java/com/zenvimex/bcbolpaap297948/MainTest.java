package com.zenvimex.bcbolpaap297948;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import musicloader.app.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /** Writes down each error that the ad SDK reports. */
    static class Listener implements AdListener {
        final List<String> errors = new CopyOnWriteArrayList<>();

        public void onAdLoading() {
        }

        public void onAdLoaded() {
        }

        public void onAdClicked() {
        }

        public void onError(ErrorType type, String message) {
            errors.add(type + ": " + message);
        }

        public void onAdClosed() {
        }

        public void onAdExpanded() {
        }

        public void onAdCached(AdConfig.AdType type) {
        }
    }

    @Test
    public void adCallsRunThroughMainAndHearNoAdAvailable() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Listener listener = new Listener();
        AdConfig.setCachingEnabled(false);
        Main main = new Main(activity, listener);

        main.startInterstitialAd(AdConfig.AdType.smartwall, listener);
        assertTrue(Device.waitFor(() -> listener.errors.size() == 1, 10000));
        assertEquals("NO_FILL: No ad available", listener.errors.get(0));

        main.startInterstitialAd(AdConfig.AdType.smartwall, listener);
        assertTrue(Device.waitFor(() -> listener.errors.size() == 2, 10000));
        assertTrue("the next request waits: " + listener.errors.get(1), listener.errors.get(1).startsWith("INTEGRATION: smartwall"));

        main.start360BannerAd(listener);
        ViewGroup banner = activity.findViewById(70700);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(Device.waitFor(() -> listener.errors.size() == 3, 10000));
        assertEquals("NO_FILL: No ad available", listener.errors.get(2));
    }
}
