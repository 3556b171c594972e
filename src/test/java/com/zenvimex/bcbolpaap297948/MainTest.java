/*
 * Robolectric tests of the ad code in this package. The recording Listener stores each error as
 * "TYPE: message" and counts loads. The first test drives Main and polls through Device.waitFor
 * while the main looper runs. The second calls a wall dialog's WebViewClient callbacks by hand.
 * The third feeds small VAST snippets to XmlParser and to its inner parsers, each handed a pull
 * parser that parserOn has placed on the first tag.
 */
package com.zenvimex.bcbolpaap297948;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.StringReader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import musicloader.app.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /** Writes down each error that the ad SDK reports. */
    static class Listener implements AdListener {
        /**
         * Entries take the "TYPE: message" form that the assertions compare word for word.
         */
        final List<String> errors = new CopyOnWriteArrayList<>();
        int loaded;

        public void onAdLoading() {
        }

        public void onAdLoaded() {
            loaded++;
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
        // waitFor idles the main looper in 50 ms steps for up to 10 s; the error count, not the
        // last entry, shows that the reply arrived.
        assertTrue(Device.waitFor(() -> listener.errors.size() == 1, 10000));
        assertEquals("NO_FILL: No ad available", listener.errors.get(0));

        // An immediate second smartwall request gets an INTEGRATION error naming the type rather
        // than another NO_FILL; the assertion message prints the actual text if it differs.
        main.startInterstitialAd(AdConfig.AdType.smartwall, listener);
        assertTrue(Device.waitFor(() -> listener.errors.size() == 2, 10000));
        assertTrue("the next request waits: " + listener.errors.get(1), listener.errors.get(1).startsWith("INTEGRATION: smartwall"));

        main.start360BannerAd(listener);
        // The banner container is found by id 70700, and its first child must already be an AdView
        // before any ad reply arrives.
        ViewGroup banner = activity.findViewById(70700);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The banner's own request adds the third error.
        assertTrue(Device.waitFor(() -> listener.errors.size() == 3, 10000));
        assertEquals("NO_FILL: No ad available", listener.errors.get(2));
    }

    @Test
    public void aWallPageThatFailsToLoadIsNeitherShownNorReportedLoaded() {
        AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        Listener listener = new Listener();
        // Sets the dialog's static page address to a local port, so the failed load can be driven
        // by hand.
        ReflectionHelpers.setStaticField(AppWallDialog.class, "adUrl", "http://127.0.0.1:18731/wall");
        AppWallDialog dialog = new AppWallDialog(activity, null, new AdListenerDispatcher(null, listener));
        // The content root holds one layout whose first child is the WebView; its client is the
        // one the dialog installed.
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        WebView page = (WebView) layout.getChildAt(0);
        WebViewClient client = shadowOf(page).getWebViewClient();

        // The error comes before onPageFinished, in the order a WebView reports a failed load. The
        // dialog must remember it, so the finish neither shows the dialog nor counts a load.
        client.onReceivedError(page, WebViewClient.ERROR_CONNECT, "refused", "http://127.0.0.1:18731/wall");
        client.onPageFinished(page, "http://127.0.0.1:18731/wall");
        assertFalse(dialog.isShowing());
        // Exactly one error reaches the listener through the dispatcher.
        assertEquals(1, listener.errors.size());
        assertEquals(0, listener.loaded);
    }

    @Test
    public void vastFieldsLandInTheirOwnGetters() throws Exception {
        // A VAST root with one Ad; the title and the error address come from its AdTitle and Error
        // children.
        XmlParser vast = new XmlParser(new StringReader("<VAST version=\"2.0\"><Ad id=\"7\"><AdTitle>Spring sale</AdTitle>"
                + "<Error>http://127.0.0.1:18731/error</Error></Ad></VAST>"));
        assertEquals("Spring sale", vast.getAdTitle());
        assertEquals("http://127.0.0.1:18731/error", vast.getErrorUrl());

        // The inner parsers are non-static, hence vast.new; each takes a pull parser that is
        // already on its opening tag.
        XmlParser.CompanionAdParser companion = vast.new CompanionAdParser(parserOn("<Creative><CompanionAds>"
                + "<Companion width=\"300\" height=\"250\"><StaticResource creativeType=\"image/png\">http://127.0.0.1:18731/c.png"
                + "</StaticResource></Companion></CompanionAds></Creative>"));
        assertEquals("image/png", companion.getCreativeType());
        assertEquals("http://127.0.0.1:18731/c.png", companion.getStaticUrl());

        XmlParser.IconParser icon = vast.new IconParser(parserOn("<Icons><Icon height=\"20\"><StaticResource"
                + " creativeType=\"image/png\">http://127.0.0.1:18731/i.png</StaticResource></Icon></Icons>"));
        // The Icon gives only a height, so its width falls back to 0.
        assertEquals("a missing width is 0", 0, icon.getWidth());
        assertEquals("http://127.0.0.1:18731/i.png", icon.getStaticUrl());
    }

    /**
     * Moves a fresh pull parser past START_DOCUMENT and any whitespace to the first start tag, so
     * the inner parser begins on the root element.
     */
    private static XmlPullParser parserOn(String xml) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(xml));
        parser.nextTag();
        return parser;
    }
}
