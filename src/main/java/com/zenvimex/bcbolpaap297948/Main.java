/*
 * Builds an ad controller for one Activity, checks the integration in the background, and then
 * requests and shows full-screen ads (video, interstitial, appwall, overlay, smartwall) and a
 * banner pinned to the bottom of the screen. The constructor starts a ValidationTask. Ad requests
 * made while it runs are stored in ADTYPE_MAP, and enableAd replays them once validation passes; a
 * failed validation sets isIntegrationIssue, and later requests then return without any callback.
 * startInterstitialAd either hands video to ParserProvider or fetches a URL on a worker thread
 * through AppWallChecker; the response is then cached or passed to parseAdJson, which routes it on
 * a name field in the JSON. Most messages and JSON keys are built at run time by decodeAdString or
 * decodeString from byte tables.
 */
package com.zenvimex.bcbolpaap297948;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad entry point built on AdCache. It calls the cache helpers (getJson, saveJson, deleteJson,
 * isAdAvailable and the next-call-time getters and setters) without qualification. The static
 * fields are set by the constructor and shared by every instance, so the most recently built Main
 * replaces the Activity, Handler and default dispatcher of any earlier one.
 */
public final class Main extends AdCache {

    /**
     * Byte table read only by decodeAdString; each decoded string comes from a consecutive run of
     * these bytes, picked by that method's offset and length arguments.
     */
    private final static byte encodedStrings[] = {77, 12, 100, -112, -46, -1, 2, -4, 81, -80, 11, -1, -19, 2, -1, 12, 0, 67, -88, 14,
            -2, -4, 6, 68, -84, 10, -8, -9, 13, -6, 6, 70, -36, -31, -3, -6, 2, 68, -66, -4, 41, 25, -46, -1, 2, -4, 81,
            -74, -6, 77, -52, -27, 11, -18, -3, 83, -56, -11, -12, -1, 75, -75, -10, 3, 0, 51, 25, -46, -1, 2, -4, 81,
            -80, 11, -1, -19, 2, -1, 12, 0, 67, -74, -6, 77, -70, 3, -16, 53, 25, 2, -11, -2, 14, -10, 8, -14, -46, -1,
            2, -4, 81, -80, 11, -1, -19, 2, -1, 12, 0, 67, -88, 14, -2, -4, 6, 68, -66, -4, -1, -6, -6, 6, 70, -67, 0,
            -14, -1, 8, -14, -38, -7, 14, -14, 3, 8, -16, 83, -68, -13, 0, -1, 8, 1, -18, 10, -7, 0, 77, -79, -2, -6,
            83, -71, -10, -7, 6, 9, 53, -46, -1, 2, -4, 81, -74, -6, 77, -52, -27, 11, -18, -3, 83, -56, -11, -12, -1,
            75, -83, 12, -15, 2, 0, 0, -6, 13, 42, 25, -46, -1, 2, -4, 81, -74, -6, 77, -20, -4, 5, -46, -2, -6, 11, 2,
            -14, 81, -66, -4, 67, -74, -11, 82, -84, 10, -8, -9, 13, -6, 6, 70, -80, 0, 77, -84, 15, -16, 12, -1, -10,
            63, -42, 12, -2, -11, 2, -6, 6, 70, -66, -4, 67, -71, -13, 2, 1, 76, -46, -21, -16, 0, -1, -20, 4, -2, -11,
            78, -66, -4, 67, -68, 1, -12, -1, 6, 0, 67, -67, -4, -2, -10, -4, 12, 68, -20, 2, 15, -84, 13, 1, -17, 70,
            11, -83, 12, -13, -5, 15, -15, -2, 83, -74, 1, -8, -2, -4, 12, 0, 53, -4, 5, 0, -11, -38, 4, -12, 10, 7,
            -12, 2, -11, 9, -6, 6, 70, 14, -8, 42, -74, -11, 82, -69, -6, -11, 17, -2, -11, 6, 0, 55, 11, -81, 3, 6, 3,
            -19, 13, 68, -70, -10, 12, -2, -11, 6, 68, -85, 4, 78, -83, 12, 1, -3, -5, -14, 16, 68, -66, -4, -16, 68,
            -23, -20, 4, -2, -11, 78, -66, -4, 67, -74, -11, 82, -79, -2, -6, 83, -66, -22, 20, -9, -4, 10, -2, -11, 6,
            68, -74, -6, 77, -68, 1, -3, -6, 2, -38, -9, 20, -12, 2, 4, 67, -66, -4, 67, -85, -6, 8, 10, 68, -69, -2,
            -8, 2, -14, 16, -14, 12, 0, 67, -74, -6, 77, -52, -27, 11, -18, -3, 28, -11, -12, -1, 49, 25, -38, -7, 14,
            -14, -2, -2, 10, -12, 10, 7, -12, 75, -66, -4, 67, -74, -11, 82, -79, -2, -6, 83, -66, -22, 20, -9, -4, 10,
            -2, -11, 6, 68, -74, -6, 77, -68, 1, -3, -6, 2, -2, 18, -20, -2, 1, -35, -18, 10, -14, 12, -12, -6, 88, -83,
            12, -2, 0, -14, 12, -10, 10, -3, 68, -74, -11, 82, -83, 12, -13, -5, 11, -10, 12, 0, 53, -17, 8, 10, 32,
            -74, -11, 82, -84, 10, -8, -9, 13, -6, 6, 70, -80, 0, 77, -84, 15, -16, 12, -1, -10, 63, -38, 4, -12, 10, 7,
            -12, 2, -11, 9, -6, 6, 44, 25, -48, -1, -8, 21, -12, -1, 75, -66, -4, 67, -74, -11, 82, -79, -2, -6, 83,
            -66, -22, 20, -9, -4, 10, -2, -11, 6, 68, -74, -6, 77, -68, 1, -3, -6, 2, -11, -27, 11, -18, -3, 28, -11,
            -12, -1, 75, -87, 12, 4, -2, -11, 78, -88, 21, -19, 82, -79, -2, -6, 83, -68, 1, -3, -6, 2, 0, -38, -9, 20,
            -12, 2, 4, 67, -66, -4, 67, -83, 12, 1, -3, -5, -14, 16, 0, 53, -35, -18, 10, -14, 12, -12, -6, 88, -68, 1,
            -14, 77, -79, -2, -6, 83, -67, -4, 68, -79, -8, 8, -1, 61, -45, 0, -7, 14, -20, 3, 83, -80, -4, 81, -34,
            -36, -17, -6, 8, 10, 68, -74, -11, 82, -79, -8, 8, -1, 61, 6, -11, -38, 4, -12, 10, 7, -12, 2, -11, 9, -6,
            6, 70, -20, -4, 5, 15, -34, -4, 21, -1, -1, -1, -1, -46, 77, -70, -14, -1, 2, -4, 81, -80, 11, -1, -19, 2,
            -1, 12, 0, 67, -88, 14, -2, -4, 6, 68, -83, 12, -9, -3, -8, 12, -6, 6, 70, -67, 0, -14, -1, 8, -14, 81, -20,
            -4, 5, 15, -66, -4, 41, 25, -4, -17, -6, 8, 10, -38, -9, 20, -12, 2, 4, 67, -81, 3, 10, -3, -3, -9, 7, -10,
            -7, 83, -74, 4, 41, 25, -49, -29, 10, -3, -3, -9, 7, -10, -7, 83, -74, 4, 67, -84, 10, -8, -7, 8, 7, 67,
            -67, -4, 68, -77, 6, -15, -1, 82, -85, 11, 6, -14, 77, -18, 0, -1, 3, 11, -84, 13, -16, -1, 10, -6, 6, 70,
            -85, 4, 78, -69, -2, -2, 4, -21, 8, -9, 83, -17, 1, -22, -14, 9, -6, -6, 6, 70, -81, 14, -7, 1, 68, -66, -4,
            67, -79, -2, -6, 83, -84, -3, 4, -1, 0, -4, -3, 14, 0, 67, -74, -6, 77, -85, 11, -2, -11, 82, -87, 16, -14,
            -2, 9, -7, 0, -35, -18, 10, -14, 12, -12, -6, 88, -74, -11, 82, -74, -6, 77, -71, -4, -6, 4, -11, 10, -2,
            -6, 6, 70, -84, -2, 18, -20, 14, 68, -84, 3, 78, -66, -4, 67, -74, -11, 82, -69, -6, -11, 15, 1, -18, 13,
            -2, 0, -32, -14, -1, 8, -14, 81, -20, -4, 5, 15, -66, -4, 67, -73, 6, -19, 82, -67, -4, -1, -10, 77, -74,
            -6, 4, -12, 10, 7, -12, 2, -18, 20, 0, 67, -66, -12, -7, 12, 3, -4, -22, 74, 13, -42, -44, 83, -88, 13, -4,
            -1, 75, -83, 12, -2, -13, 12, -15, 10, 71, -66, -4, 67, -66, -20, 83, -83, 12, -3, -15, 8, 10, -18, 81, -74,
            -6, -7, 14, -14, -5, 20, -12, 61, -12, -12, 2, 4, 2, -20, 10, -7, 0, 77, -42, -38, 77, -49, -35, 2, 7, -12,
            12, -15, -1, -38, -9, 20, -12, 2, 4, 67, -34, -36, 15, -38, 8, 10, 54, -45, 0, -7, 14, -20, 3, 83, -68, 1,
            -14, 77, -79, -2, -6, 83, -67, -4, 68, -79, -8, 8, -1, 61, -38, -7, 14, -3, -12, 16, -20, 10, -7, 0, 77,
            -74, -11, -1, -3, 15, 0, -14, -1, 8, -14, 62, -4, 5, 7, -15, -1, 17, -7, 1, -27, 11, -18, -3, 28, -11, -12,
            -1, 75, -66, -4, 67, -74, -11, 82, -79, -2, -6, 83, -66, -22, 20, -9, -4, 10, -2, -11, 6, 68, -74, -6, 77,
            -68, 1, -3, -6, 2, 2, -11, -2, 14, -10, 8, -14, 15, 46, -4, 5, 2, 10, -21, -68, 1, -12, -1, 6, 0, 67, -67,
            -4, -2, -10, -4, 12, 68, -18, 0, 15, -84, 13, 1, -17, 70, 11, -83, 12, -13, -5, 15, -15, -2, 83, -74, 1, -8,
            -2, -4, 12, 0, 53, -38, -7, 14, -3, -12, 16, -20, 10, -7, 0, 77, -74, -11, -1, -3, 15, 68, -67, 46, -4, 5,
            -66, -4, 67, -66, -22, 20, -9, -4, 10, -2, -11, 6, 68, -74, -6, 77, -68, 1, -3, -6, 2, 56, 11, -83, 12, -13,
            -5, 15, -15, -2, 83, -74, 1, -8, -2, -4, 12, 0, 53, -40, 16, -14, 5, 10, -25, 88, -66, -4, 67, -74, -11, 82,
            -79, -2, -6, 83, -66, -22, 20, -9, -4, 10, -2, -11, 6, 68, -74, -6, 77, -68, 1, -3, -6, 2, 2, -21, -46, -1,
            2, -4, 81, -74, -6, 77, -84, -2, 18, -18, -3, 42, -38, -7, 14, -14, -2, -2, 10, -12, 10, 7, -12, 42, -36,
            -27, 20, -19, -2};
    /**
     * Used as a bit mask source: 85 & 0x1e3 gives 65 (used in parseAdJson) and 85 & 0x1E0 gives 64
     * (used in showCachedAd).
     */
    private static int stringKey = 85;
    /**
     * True from the moment the ValidationTask starts until its result arrives; while it is true,
     * ad requests are queued in ADTYPE_MAP instead of running.
     */
    private static boolean isValidationInProgress;
    /**
     * Set only after the constructor's null check passes, so it stays null if the constructor got
     * a null Activity; start360BannerAd and remove360BannerAd read it.
     */
    private static Activity activity;
    private static ValidationTask validationTask;
    /**
     * Set to true when validation reports failure. startInterstitialAd and start360BannerAd then
     * return early without notifying the listener.
     */
    private static boolean isIntegrationIssue;
    /**
     * Created in the constructor with the no-argument Handler constructor, so it is bound to the
     * Looper of the thread that built Main, and that thread must have a Looper. Every dispatcher
     * created later wraps this same Handler.
     */
    private static Handler handler;
    /**
     * Dispatcher around the listener passed to the constructor; used whenever a method receives a
     * null listener, and for the catch-all error in startInterstitialAd.
     */
    private static AdListenerDispatcher messageHandler;
    /**
     * Last constructed instance; showCachedAd uses it rather than this when it builds the
     * ParserProvider for cached video.
     */
    static Main main;

    /**
     * Holds two kinds of entries written during validation: the ad type name mapped to true, which
     * marks a pending request, and a prefixed key mapped to that request's AdListener. A second
     * request for the same type overwrites the stored listener.
     */
    private final HashMap<String, Object> ADTYPE_MAP = new HashMap<>();
    /**
     * Shared by every AdChoiceLoader.load call in this class; completion does nothing, and the
     * download result is only logged.
     */
    private AdChoiceLoader.AdChoiceListener adChoiceListener = new AdChoiceLoader.AdChoiceListener() {
        @Override
        public final void onIconComplete()

        {
        }

        @Override
        public final void onIconDownloaded(boolean downloaded)

        {
            VastLogger.info("Icon downloaded: " + downloaded);
        }

    };


    /**
     * Setup order matters. main, the Handler and the default dispatcher are assigned before the
     * null-Activity check, so even an error in that check can be delivered. SDK and Url setup
     * follow, and validation starts last, using the Activity captured by the callback.
     */
    public Main(Activity activity, AdListener listener) {
        super(activity);
        try {

            // Logs the SDK version with a decoded prefix before anything else runs.
            VastLogger.info(decodeAdString(encodedStrings[40], encodedStrings[1], 779) + SdkUtils.getVersion());
            main = this;
            handler = new Handler();
            Main.messageHandler = new AdListenerDispatcher(handler, listener);
            // With a null Activity the listener gets an INTEGRATION error and validation never
            // starts, so isValidationInProgress stays false and no queued requests are ever
            // replayed.
            if (activity == null) {
                messageHandler.onError(AdListener.ErrorType.INTEGRATION, decodeAdString(-encodedStrings[476], -encodedStrings[375], 267));
                return;
            }
            // The application context is passed instead of the Activity.
            SdkUtils.init(activity.getApplicationContext());
            Main.activity = activity;
            Url.getInstance(activity);
            ResultCallback callback = new ResultCallback() {
                @Override
                public void start() {
                    // The flag is raised before execute() so that requests made while the task is
                    // running are queued and do not run at once.
                    isValidationInProgress = true;
                    // The callback passes itself to the task, and the task reports back through
                    // onResult.
                    validationTask = new ValidationTask(activity, this, messageHandler);
                    validationTask.execute();
                }

                @Override
                public void onResult(boolean error, Object result) {
                    // The result is cast and unboxed as a Boolean, so the task must deliver a
                    // non-null Boolean; a null would throw inside this callback.
                    Boolean isValidated = (Boolean) result;
                    new StringBuilder("Validation: ").append(isValidated);
                    VastLogger.noop();
                    // The flag is cleared before startMain so that the requests replayed by
                    // enableAd get past the validation check in startInterstitialAd instead of
                    // being queued again.
                    isValidationInProgress = false;
                    if (isValidated) {
                        isIntegrationIssue = false;
                        // The SDK is enabled before the queued requests run, because each replayed
                        // request checks isSDKEnabled and would otherwise fail with an INTEGRATION
                        // error.
                        enableSDK(activity);
                        SdkUtils.onValidated();
                        startMain();
                    } else {
                        isIntegrationIssue = true;
                    }

                }
            };
            callback.start();
        } catch (Exception e) {
            // Any setup failure is logged at debug level and swallowed; the listener gets no error
            // for it.
            VastLogger.debugWithThrowable(e.getMessage(), e);
        }
    }

    /**
     * Called only after successful validation; it wraps enableAd so that a failure while replaying
     * queued requests is logged and does not reach the validation callback.
     */
    void startMain() {
        try {
            enableAd();
        } catch (Exception exception) {
            VastLogger.error(exception.getMessage());
        }
    }

    /**
     * Checks run in a fixed order: a pending validation queues the request; a failed validation
     * returns silently; then come the null context or disabled SDK, the throttle time, an ad
     * activity already on screen, and an ad of this type already cached. Each of these reports an
     * INTEGRATION error. Only after all of them pass is a network request made. The method is
     * synchronized, so concurrent requests run one at a time.
     */
    @Override
    public final synchronized void startInterstitialAd(AdConfig.AdType adType, AdListener listener) {

        try {

            // While validation runs, the request and its listener are stored so that enableAd can
            // replay them; this branch gives no callback.
            if (isValidationInProgress) {
                decodeAdString(encodedStrings[1042], encodedStrings[376], 302);
                VastLogger.noop();
                ADTYPE_MAP.put(adType.toString(), true);
                ADTYPE_MAP.put(decodeAdString(encodedStrings[244], encodedStrings[22], 1221) + adType, listener);
                return;
            }

            // A failed validation ends the request with no listener callback at all.
            if (isIntegrationIssue) {
                decodeAdString(encodedStrings[40], encodedStrings[223], 244);
                VastLogger.noop();
                return;
            }

            AdChoiceLoader.load(context, adChoiceListener);

            // Without a listener, fall back to the shared dispatcher created at initialization
            AdListenerDispatcher handler = listener == null && messageHandler != null ? messageHandler : new AdListenerDispatcher(Main.handler, listener);
            VastLogger.info(decodeAdString(encodedStrings[40], encodedStrings[10], 1009) + adType);

            // The context comes from the AdCache constructor.
            if (context == null || !isSDKEnabled(context)) {
                handler.onError(AdListener.ErrorType.INTEGRATION, decodeAdString(encodedStrings[65], encodedStrings[542], 997));
                return;
            }

            // Video uses its own next-call time; every other type shares getNextAdCallTime. A
            // stored time later than the current clock rejects the call. For example, a stored
            // time of 5000 ms checked at 4000 ms gives an error.
            if (adType == AdConfig.AdType.video) {
                if (getNextVideoAdCallTime(context) > System.currentTimeMillis()) {
                    handler.onError(AdListener.ErrorType.INTEGRATION, decodeAdString(encodedStrings[1042], encodedStrings[1141], 1060));
                    return;
                }
            } else if (getNextAdCallTime(context) > System.currentTimeMillis()) {
                handler.onError(AdListener.ErrorType.INTEGRATION, adType + decodeAdString(encodedStrings[16], -encodedStrings[129], 163));
                return;
            }

            // Only one full-screen ad may be active at a time.
            if (AdActivity.isActive()) {
                int seed = encodedStrings[509] + 1;
                handler.onError(AdListener.ErrorType.INTEGRATION, decodeAdString(seed, seed - 3, 1112));
                return;
            }

            // If a cached ad of this type already exists, the call reports an error instead of
            // fetching a second one.
            if (isAdAvailable(adType)) {

                int length = -encodedStrings[129];
                handler.onError(AdListener.ErrorType.INTEGRATION, adType + decodeAdString(encodedStrings[16], length, length | 0x41));
            } else {

                // Handles the network fetch: start() builds the request URL and parameters, and
                // onResult turns the response into a cached ad or a displayed one.
                ResultCallback<String> callback = new ResultCallback() {
                    // Byte table read only by decodeString in this callback, which builds URL
                    // arguments and JSON key names from it.
                    private static final byte encodedUrlData[] = {8, 23, -106, -7, 6, -6, -10, -3, -63, -17, -6, 44, 9,
                            -13, -65, 45, 2, 3, -8, -1, -8, -17, -64, 47, 6, -8, -68, 44, 9, -6, 1, -28, 5, -6,
                            -67, 50, -8, 9, -17, -11, -60, 60, -14, 2, 6, -6, -10, -3, -63, -17, -6, 44, 9, -13,
                            -65, 45, 2, 3, -8, -1, -8, -17, -64, 47, 6, -8, -68, 56, -1, -23, 2, -11, -59, 56,
                            -1, -23, 2, -11, -9, -3, -7, -8, 5, -6, -68, 60, -14, 2, -7, 7, -6, -15, 7, -25, 15,
                            -1, -15, -17, -5, -25, 13, -5, -8, 6, -6, -10, -3, -63, -17, -6, 44, 9, -13, -65,
                            45, 2, 3, -8, -1, -8, -17, -64, 47, 6, -8, -68, 55, -2, -71, 50, -8, 9, -17, -1, 0,
                            -21, 7, -5, -5, -17, 5, -17, -14, 5, -17, -3, 9, -75, 60, -14, 2, 4, 31, 2, -27, 5,
                            -9, -11, -74, 59, -3, -74, 76, -19, -8, -4, -2, 7, -23, -7, -60, 6, -6, -10, -3,
                            -63, -17, -6, 44, 9, -13, -65, 45, 2, 3, -8, -1, -8, -17, -64, 47, 6, -8, -68, 58,
                            1, -23, 7, -12, -17, 18, -30, -3, 9, -74, 58, 1, -23, 7, -12, -17, 18, -30, -3, -7,
                            -8, 5, -6, -68, 60, -14, 2, -3, 10, -1, -15, -17, -14, 8, -6, -24, 0, -8, -15, -12,
                            -1, -15, 8, -14, -7, -1, -14};
                    // OR-ed with constants to pick decode offsets: 12 | 0x51 is 93 and 12 | 0xd2
                    // is 222.
                    private static int keyOffset = 12;

                    @Override
                    public void start() {
                        try {
                            Url.getInstance(context);
                            // The general next-call time is set for every type, video included,
                            // before the switch.
                            setNextAdCallTime(context);
                            String url = null;
                            switch (adType) {
                                // Video is handed to ParserProvider.start and returns, so it skips
                                // the HTTP parameters and the AppWallChecker thread below.
                                case video:
                                    setNextVideoAdCall();
                                    ParserProvider parserProvider = new ParserProvider(context, Main.this, handler);
                                    parserProvider.start();
                                    return;

                                case interstitial:
                                    int length = -encodedUrlData[39];
                                    url = Url.getUrl(Url.UrlKey.rmi, decodeString(39, length, length | 0x20));
                                    break;
                                case appwall:
                                    url = Url.getUrl(Url.UrlKey.appwall, decodeString(encodedUrlData[19], -encodedUrlData[39], 39));
                                    break;
                                case overlay:
                                    url = Url.getUrl(Url.UrlKey.ol, decodeString(166, -encodedUrlData[39], encodedUrlData[35]));
                                    break;
                                case smartwall:
                                    url = Url.getUrl(Url.UrlKey.smartwall, decodeString(98, -encodedUrlData[39], encodedUrlData[23]));
                                    break;
                                // An unknown type reports an INTEGRATION error but still goes on
                                // with the smartwall URL, so the listener may get an error and
                                // then an ad.
                                default:
                                    handler.onError(AdListener.ErrorType.INTEGRATION, "Invalid AdType, setting to default: " + AdConfig.AdType.smartwall);
                                    url = Url.getUrl(Url.UrlKey.smartwall, decodeString(98, -encodedUrlData[39], encodedUrlData[23]));
                                    break;
                            }

                            // Request parameters: caching is sent as 1 or 0, and sdk_test is added
                            // only in test mode, so it is absent rather than 0 otherwise.
                            HashMap<String, Object> map = new HashMap<>();
                            map.put(decodeString(83, -encodedUrlData[9], encodedUrlData[12]), decodeString(228, encodedUrlData[30], encodedUrlData[0]));
                            map.put("supports", SdkUtils.getSupports(context));
                            map.put("placement_type", "fullpage");

                            if (AdConfig.isCachingEnabled()) {
                                map.put("cache", 1);
                            } else {
                                map.put("cache", 0);
                            }

                            if (AdConfig.isTestMode()) {
                                map.put("sdk_test", 1);
                            }
                            // AppWallChecker gets this callback together with the URL and
                            // parameters, and runs on its own thread named SmartWall, so start()
                            // returns before the response arrives.
                            AppWallChecker appWallChecker = new AppWallChecker(context, this, map, url, 0L, true);
                            Thread thread = new Thread(appWallChecker, "SmartWall");
                            thread.start();
                        } catch (Exception exception) {
                            // Failures here are only logged; the listener is not told.
                            VastLogger.errorWithThrowable("Error while calling " + adType, exception);
                        }
                    }

                    // The response comes in as a String, and an error flag routes it straight to a
                    // NETWORK error with that string as the message. VAST XML bypasses the JSON
                    // checks. JSON is accepted only when the status is 200, the exchange code
                    // equals Success in any case, and the status value is non-empty; otherwise
                    // dispatchError receives the status and code.
                    @Override
                    public void onResult(boolean error, Object result) {
                        String data = (String) result;
                        VastLogger.info(adType + " json: " + data);
                        try {
                            if (error) {
                                handler.onError(AdListener.ErrorType.NETWORK, data);
                                return;
                            }

                            // With caching on, the VAST markup is parsed through ParserProvider
                            // with true; with caching off, it goes to parseAdJson.
                            if (data.contains("<VAST")) {
                                if (AdConfig.isCachingEnabled()) {
                                    ParserProvider parserProvider = new ParserProvider(context, Main.this, handler);
                                    parserProvider.parse(data, true);
                                    return;
                                }
                                Main.this.parseAdJson(data, handler);
                                return;
                            }

                            JSONObject jsonObject = new JSONObject(data);
                            // org.json isNull is true for a missing key as well as for JSON null,
                            // so a missing status reads as 0 and fails the 200 check below. The
                            // same holds for the two string fields, which default to "".
                            int status = jsonObject.isNull(decodeString(keyOffset | 0x51, encodedUrlData[134], encodedUrlData[151])) ? 0 : jsonObject.getInt(decodeString(keyOffset | 0x51, encodedUrlData[134], encodedUrlData[151]));
                            String exchangeCode = jsonObject.isNull(decodeString(keyOffset | 0xd2, encodedUrlData[4], encodedUrlData[32])) ? "" : jsonObject.getString(decodeString(keyOffset | 0xd2, encodedUrlData[4], encodedUrlData[32]));
                            String statusValue = jsonObject.isNull(decodeString(217, encodedUrlData[200], encodedUrlData[151])) ? "" : jsonObject.getString(decodeString(217, encodedUrlData[200], encodedUrlData[151]));
                            if (status != 200 || !exchangeCode.equalsIgnoreCase("Success") || statusValue.equals("")) {
                                handler.dispatchError(status, exchangeCode);
                                return;
                            }

                            if (AdConfig.isCachingEnabled()) {
                                // With caching on, one decoded status value is refused with a
                                // warning and an INTERNAL error, and is never saved.
                                if (statusValue.equalsIgnoreCase(decodeString(146, encodedUrlData[15], encodedUrlData[134]))) {
                                    VastLogger.warn("Landing page ad not supported in this version");
                                    handler.onError(AdListener.ErrorType.INTERNAL, decodeString(147, 42, encodedUrlData[200]));
                                    return;
                                }

                                // The raw response is saved under its ad type before onAdCached
                                // fires, so the listener can call showCachedAd from that callback.
                                // Smartwall also raises its own cached flag.
                                saveJson(adType, data);
                                handler.onAdCached(adType);
                                if (adType == AdConfig.AdType.smartwall) {
                                    setSmartWallAd(true);
                                }
                            } else {
                                Main.this.parseAdJson(data, handler);
                            }
                        } catch (Exception e) {
                            // A malformed JSON response, or a null result with the error flag
                            // false, ends up here and reaches the listener as an INTERNAL error.
                            VastLogger.errorWithThrowable("Error: ", e);
                            handler.onError(AdListener.ErrorType.INTERNAL, decodeAdString(encodedStrings[40], encodedStrings[472], 701));
                        }
                    }

                    // Decodes a string from encodedUrlData; each character is derived from the previous one
                    private static String decodeString(int offset, int seed, int length) {
                        // Works like decodeAdString, but against encodedUrlData. The first
                        // character is 115 - seed, and each later one adds the next byte plus 6.
                        // Reading starts at index offset + 5 because index starts at offset + 4
                        // and is incremented before each read. With keyOffset | 0x51 = 93, reading
                        // begins at index 98, and length n reads n + 1 bytes and returns n + 2
                        // characters.
                        byte encodedData[] = encodedUrlData;
                        int value = 115 - seed;
                        int size = length + 2;
                        int index = offset + 4;
                        byte result[] = new byte[size];
                        int last = size - 1;
                        int position;
                        if (encodedData == null) {
                            position = 0;
                            value = value + last + 6;
                        } else {
                            position = 0;
                        }
                        while (true) {
                            index++;
                            result[position] = (byte) value;
                            if (position == last) {
                                // The two-argument String constructor used here takes each byte as
                                // the low 8 bits of a character with a zero high byte, so no
                                // charset is involved. intern returns one shared instance for
                                // equal results.
                                return new String(result, 0).intern();
                            }
                            byte next = encodedData[index];
                            position++;
                            // The (byte) cast on the next store wraps the sum into -128..127, so
                            // the running value works modulo 256.
                            value = next + value + 6;
                        }
                    }

                };

                // The fetch starts only when the network is reported available; otherwise the
                // listener gets a NETWORK error and no next-call time is set.
                if (AppWallChecker.isNetworkAvailable(context)) {
                    callback.start();
                } else {
                    byte length = encodedStrings[425];
                    handler.onError(AdListener.ErrorType.NETWORK, decodeAdString(encodedStrings[40], length, length | 0x481));
                }

            }
        } catch (Exception exception) {
            // Any unexpected failure in the request is logged and reported as INTERNAL through the
            // default dispatcher, not through the dispatcher built for this call.
            VastLogger.errorWithThrowable(decodeAdString(37, encodedStrings[41] + 1, -encodedStrings[51]), exception);
            if (messageHandler != null) {
                messageHandler.onError(AdListener.ErrorType.INTERNAL, decodeAdString(encodedStrings[40], encodedStrings[472], 701));
            }
        }
    }

    /**
     * Turns an ad response into a displayed ad. Markup containing a decoded marker, on an API
     * level above 7 (ECLAIR_MR1), goes to ParserProvider. Otherwise the response must be JSON with
     * code 200 and a non-empty callback name, and that name picks the handler: AppWallDialog,
     * AlternateAdHandler, MraidAdLoader, or an INTERNAL error for a refused or unknown name.
     */
    @Override
    protected final synchronized void parseAdJson(String adData, AdListenerDispatcher handler) {
        try {
            if (adData.contains(decodeAdString(encodedStrings[425], encodedStrings[63], encodedStrings[16])) && Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                ParserProvider parserProvider = new ParserProvider(context, this, handler);
                parserProvider.parse(adData, true);
                return;
            }

            JSONObject jsonObject = new JSONObject(adData);
            // Missing or null fields fall back to 0 and "", which send the response to
            // dispatchError with the message field.
            int code = jsonObject.isNull(decodeAdString(encodedStrings[55], encodedStrings[251], encodedStrings[251] | 0x343)) ? 0 : jsonObject.getInt(decodeAdString(encodedStrings[55], encodedStrings[251], encodedStrings[251] | 0x343));
            String msg = jsonObject.isNull(decodeAdString(encodedStrings[0], encodedStrings[197], 220)) ? "" : jsonObject.getString(decodeAdString(encodedStrings[0], encodedStrings[197], 220));
            String callbackName = jsonObject.isNull(decodeAdString(stringKey & 0x1e3, encodedStrings[251], 561)) ? "" : jsonObject.getString(decodeAdString(stringKey & 0x1e3, encodedStrings[251], 561));
            if (code != 200 || callbackName.equals("")) {
                handler.dispatchError(code, msg);
                return;
            }

            // The AppWallDialog and MRAID names are compared ignoring case; the four names that go
            // to AlternateAdHandler must match exactly.
            if (callbackName.equalsIgnoreCase(decodeAdString(encodedStrings[509] + 1, encodedStrings[16], encodedStrings[16] | 0x3b8))) {
                AppWallDialog.handleResponse(context, jsonObject, handler);
            } else {
                if (!(callbackName.equals(decodeAdString(encodedStrings[1141] + 1, encodedStrings[6], encodedStrings[6] | 0xa4)) || callbackName.equals(decodeAdString(-encodedStrings[32], encodedStrings[142], -encodedStrings[776])) || callbackName.equals(decodeAdString(-encodedStrings[32], encodedStrings[142], 1062)) || callbackName.equals(decodeAdString(-encodedStrings[32], encodedStrings[142], encodedStrings[142] | 0x3f2)))) {

                    // This name is recognized but refused: it logs a warning and reports an
                    // INTERNAL error.
                    if (callbackName.equalsIgnoreCase(decodeAdString(-encodedStrings[129], encodedStrings[16], encodedStrings[16] | 0x2db))) {

                        byte seed = encodedStrings[542];
                        VastLogger.warn(decodeAdString(seed, seed - 1, 476));
                        handler.onError(AdListener.ErrorType.INTERNAL, decodeAdString(encodedStrings[40], encodedStrings[472], 701));
                        return;
                    }

                    if (!callbackName.equals("")) {
                        if (callbackName.equalsIgnoreCase(decodeAdString(-encodedStrings[652], encodedStrings[142], encodedStrings[142] | 0x278))) {
                            new MraidAdLoader(context, jsonObject, handler);
                            return;
                        }
                    }

                    // Any name not matched above is logged together with its value and reported as
                    // an INTERNAL error.
                    VastLogger.info(decodeAdString(encodedStrings[40], -encodedStrings[129], 918) + callbackName);

                    handler.onError(AdListener.ErrorType.INTERNAL, decodeAdString(encodedStrings[40], encodedStrings[472], 701));
                    return;
                }
                // Reached only when the name equals one of the four values tested in the condition
                // above.
                AlternateAdHandler.handle(context, jsonObject, handler);
            }
        } catch (JSONException exception) {
            // JSON and other failures are logged and reported to the handler as INTERNAL.
            VastLogger.errorWithThrowable(decodeAdString(37, encodedStrings[41] - 1, 1268), exception);
            handler.onError(AdListener.ErrorType.INTERNAL, decodeAdString(encodedStrings[40], encodedStrings[472], 701));
        } catch (Exception exception) {
            // Any other failure, such as a handler throwing, is also reported as INTERNAL, with
            // its own log text.
            VastLogger.errorWithThrowable(decodeAdString(37, encodedStrings[425], 1152), exception);
            handler.onError(AdListener.ErrorType.INTERNAL, decodeAdString(encodedStrings[40], encodedStrings[472], 701));
        }
    }

    /**
     * Adds a banner AdView at the bottom of the stored Activity. Unlike startInterstitialAd, it
     * always builds a new dispatcher, even when the listener is null. It runs its own checks
     * before any view is created: Activity present, placement ID in range, no pending validation,
     * no failed validation, no banner already showing, SDK enabled, Activity not finishing.
     */
    @Override
    public final synchronized void start360BannerAd(AdListener listener) {
        try {
            AdListenerDispatcher handler = new AdListenerDispatcher(Main.handler, listener);
            if (activity == null) {

                handler.onError(AdListener.ErrorType.INTEGRATION, decodeAdString(encodedStrings[509] + 1, -encodedStrings[358], 682));
            } else if (!(activity instanceof Activity)) {

                handler.onError(AdListener.ErrorType.INTEGRATION, decodeAdString(encodedStrings[509] + 1, -encodedStrings[776], 834));
            } else {

                // A placement ID outside 0..100 reports an INTEGRATION error, is reset to 0, and
                // the request then goes on. For example, 150 gives one error callback and a banner
                // requested with 0.
                if (AdConfig.getPlacementId() < 0 || AdConfig.getPlacementId() > 100) {
                    handler.onError(AdListener.ErrorType.INTEGRATION, decodeAdString(encodedStrings[40], -encodedStrings[148], 556));
                    AdConfig.setPlacementId(0);
                }

                // While validation runs, the banner request is stored under its own decoded keys,
                // and enableAd replays it last.
                if (isValidationInProgress) {

                    ADTYPE_MAP.put(decodeAdString(-encodedStrings[38], encodedStrings[305], 228), true);
                    ADTYPE_MAP.put(decodeAdString(encodedStrings[244], encodedStrings[25], 177), listener);
                    return;
                }

                int logLength = -encodedStrings[375];
                VastLogger.info(decodeAdString(encodedStrings[40], logLength, logLength | 0x261));

                // As in startInterstitialAd, a failed validation returns with no callback.
                if (isIntegrationIssue) {
                    byte issueLength = encodedStrings[376];
                    decodeAdString(encodedStrings[40], issueLength, issueLength | 0x68);
                    VastLogger.noop();
                    return;
                }

                AdChoiceLoader.load(context, adChoiceListener);

                if (AdView.isAdShowing()) {
                    handler.onError(AdListener.ErrorType.INTEGRATION, decodeAdString(-encodedStrings[662], encodedStrings[8], 384));
                    return;
                }

                if (!isSDKEnabled(activity)) {
                    handler.onError(AdListener.ErrorType.INTEGRATION, decodeAdString(encodedStrings[65], encodedStrings[542], 997));
                    return;
                }

                // The 360 next-call time is set here, before the finishing check, so it is
                // advanced even when no banner is added.
                setNext360AdCallTime();
                byte urlLength = encodedStrings[142];
                String serviceUrl = decodeAdString(-encodedStrings[12], urlLength, urlLength | 0x3f4);

                // A finishing Activity only produces a warning; the listener is not told.
                if (activity.isFinishing()) {
                    int seed = encodedStrings[509] + 1;
                    VastLogger.warn(decodeAdString(seed, seed | 0xe, 432));
                    return;
                }

                try {
                    RelativeLayout layout = new RelativeLayout(activity);

                    // The banner height comes from AdResponse, while the outer container wraps its
                    // content and fills the screen width.
                    int adSpaceHeight = AdResponse.getBannerHeight(activity);

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                    RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, adSpaceHeight);

                    adViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    adViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    // This fixed ID is how remove360BannerAd finds the container again, so the two
                    // values must stay equal.
                    layout.setId(70700);
                    layout.addView(new AdView(activity, serviceUrl, handler), adViewParams);

                    // addContentView places the container over the existing layout instead of
                    // replacing it.
                    activity.addContentView(layout, layoutParams);
                } catch (Exception exception) {
                    // Failures while building views are logged only; no listener callback is made.
                    byte length = encodedStrings[509];
                    VastLogger.errorWithThrowable(decodeAdString(37, length, length | 0x49e), exception);
                }
            }
        } catch (Exception exception) {
            VastLogger.warnWithThrowable(decodeAdString(37, encodedStrings[25], 1123), exception);
        }
    }

    /**
     * Shows a previously cached ad. Unlike the request path, failures are thrown rather than
     * reported to the listener. The checks run in order: EULA showing, null context or type, SDK
     * disabled, an ad activity already active, no network. Each type then reads its stored JSON
     * and clears it if it is empty.
     */
    @Override
    public final synchronized void showCachedAd(final AdConfig.AdType adType, AdListener listener) throws Exception {
        try {
            AdChoiceLoader.load(context, adChoiceListener);
            if (isEulaShowing()) {

                throw new IllegalStateException(decodeAdString(37, encodedStrings[41] - 1, 804));
            }

            // adType is checked here because the switch below would throw NullPointerException on
            // a null enum.
            if (context == null || adType == null) {
                throw new IllegalStateException(decodeAdString(-encodedStrings[476], encodedStrings[41] - 1, 658));
            }
            if (!isSDKEnabled(context)) {

                throw new IllegalStateException(decodeAdString(encodedStrings[65], encodedStrings[542], 997));
            }

            if (AdActivity.isActive()) {
                int seed = encodedStrings[509] + 1;
                throw new IllegalStateException(decodeAdString(seed, seed - 3, 1112));
            }

            if (!AppWallChecker.isNetworkAvailable(context)) {
                byte length = encodedStrings[425];
                throw new IOException(decodeAdString(encodedStrings[40], length, length | 0x481));
            }
            // Without a listener, fall back to the shared dispatcher created at initialization
            AdListenerDispatcher handler = listener == null && messageHandler != null ? messageHandler : new AdListenerDispatcher(Main.handler, listener);
            // Video needs both entries from getVideoAdJson: index 0 holds the JSON and index 1 the
            // VAST data. If either is null or empty, the video cache is deleted and an IOException
            // is thrown.
            switch (adType) {
                case video:
                    String[] jsonArray = getVideoAdJson();
                    String json = jsonArray[0];
                    String vastData = jsonArray[1];
                    if (json == null || json.equals("") || vastData == null || vastData.equals("")) {
                        deleteVideoJson();
                        byte length = encodedStrings[509];
                        throw new IOException(decodeAdString(encodedStrings[1042], length, length | 0x397));
                    }

                    ParserProvider parserProvider = new ParserProvider(context, main, handler);
                    parserProvider.parse(json, vastData);
                    break;

                case interstitial:
                    // The interstitial, appwall and overlay cases delete a missing or empty entry
                    // before throwing, so the next isAdAvailable check will not see it.
                    json = getJson(AdConfig.AdType.interstitial);
                    if (json == null || json.equals("")) {
                        deleteJson(adType);
                        byte seed = encodedStrings[40];
                        int messageLength = seed - 2;
                        throw new IOException(decodeAdString(seed, messageLength, messageLength | 0x348));
                    }

                    parseAdJson(json, handler);
                    break;

                case appwall:
                    json = getJson(AdConfig.AdType.appwall);
                    if (json == null || json.equals("")) {
                        deleteJson(adType);
                        int messageLength = -encodedStrings[662];
                        throw new IOException(decodeAdString(encodedStrings[509] + 1, messageLength, messageLength | 0x2dc));
                    }

                    parseAdJson(json, handler);
                    break;

                case overlay:
                    json = getJson(AdConfig.AdType.overlay);
                    if (json == null || json.equals("")) {
                        deleteJson(adType);
                        throw new IOException(decodeAdString(encodedStrings[1141] + 1, -encodedStrings[662], stringKey & 0x1E0));
                    }

                    parseAdJson(json, handler);
                    break;

                // A smartwall that holds the decoded marker, on an API level above 7, is shown
                // from the stored video JSON pair instead of its own JSON. If that pair is
                // incomplete, the smartwall entry is deleted and an IOException is thrown.
                case smartwall:
                    json = getJson(AdConfig.AdType.smartwall);
                    if (json == null || json.equals("")) {
                        deleteJson(adType);
                        throw new IOException(decodeAdString(encodedStrings[65], -encodedStrings[32], 214));
                    }
                    if (!(json.contains(decodeAdString(encodedStrings[425], encodedStrings[63], encodedStrings[16])) && Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)) {
                        parseAdJson(json, handler);
                        break;
                    }
                    jsonArray = getVideoAdJson();
                    json = jsonArray[0];
                    vastData = jsonArray[1];
                    if (json == null || json.equals("") || vastData == null || vastData.equals("")) {
                        deleteJson(adType);
                        VastLogger.error(decodeAdString(encodedStrings[65], encodedStrings[425], 730));
                        throw new IOException(decodeAdString(encodedStrings[65], -encodedStrings[32], 214));
                    }

                    parserProvider = new ParserProvider(context, this, handler);
                    parserProvider.parse(json, vastData);
                    break;
                default:
                    throw new IOException(decodeAdString(encodedStrings[40], encodedStrings[28], 281));
            }
        } catch (Exception exception) {
            // Every failure is logged and rethrown as a plain Exception that carries only the
            // message, so callers cannot tell an IllegalStateException from an IOException, and
            // the original stack trace is lost.
            VastLogger.error(decodeAdString(37, 37, 1306) + exception.getMessage());
            throw new Exception(exception.getMessage());
        }

    }

    /**
     * Replays the requests queued during validation in a fixed order: smartwall, overlay, appwall,
     * video, interstitial, then the banner. Each one runs the full checks of its start method
     * again, so a later replay can be rejected by the throttle or by an ad activity that is still
     * open. The entries are left in ADTYPE_MAP after they run.
     */
    protected final void enableAd() {
        try {
            decodeAdString(37, encodedStrings[472], 1081);
            VastLogger.noop();
            if (ADTYPE_MAP.containsKey(AdConfig.AdType.smartwall.toString())) {
                AdListener handler = (AdListener) ADTYPE_MAP.get(decodeAdString(encodedStrings[244], encodedStrings[22], 1221) + AdConfig.AdType.smartwall);
                startInterstitialAd(AdConfig.AdType.smartwall, handler);
            }

            if (ADTYPE_MAP.containsKey(AdConfig.AdType.overlay.toString())) {
                AdListener handler = (AdListener) ADTYPE_MAP.get(decodeAdString(encodedStrings[244], encodedStrings[22], 1221) + AdConfig.AdType.overlay);
                startInterstitialAd(AdConfig.AdType.overlay, handler);
            }

            if (ADTYPE_MAP.containsKey(AdConfig.AdType.appwall.toString())) {
                AdListener handler = (AdListener) ADTYPE_MAP.get(decodeAdString(encodedStrings[244], encodedStrings[22], 1221) + AdConfig.AdType.appwall);
                startInterstitialAd(AdConfig.AdType.appwall, handler);
            }

            if (ADTYPE_MAP.containsKey(AdConfig.AdType.video.toString())) {
                AdListener handler = (AdListener) ADTYPE_MAP.get(decodeAdString(encodedStrings[244], encodedStrings[22], 1221) + AdConfig.AdType.video);
                startInterstitialAd(AdConfig.AdType.video, handler);
            }

            if (ADTYPE_MAP.containsKey(AdConfig.AdType.interstitial.toString())) {
                AdListener handler = (AdListener) ADTYPE_MAP.get(decodeAdString(encodedStrings[244], encodedStrings[22], 1221) + AdConfig.AdType.interstitial);
                startInterstitialAd(AdConfig.AdType.interstitial, handler);
            }

            if (ADTYPE_MAP.containsKey(decodeAdString(-encodedStrings[38], encodedStrings[305], 228))) {
                AdListener handler = (AdListener) ADTYPE_MAP.get(decodeAdString(encodedStrings[244], encodedStrings[25], 177));
                start360BannerAd(handler);
            }
        } catch (Exception exception) {
            // A failure in one replay stops the ones after it; it is logged at debug level only.
            VastLogger.debugWithThrowable(decodeAdString(37, encodedStrings[547], 1243), exception);
        }
    }

    /**
     * Not synchronized, unlike the start methods. It removes the banner's close ImageView and then
     * the container with ID 70700. onAdClosed fires whether or not anything was on screen.
     */
    @Override
    public final void remove360BannerAd(AdListener listener) {
        AdListenerDispatcher handler = listener == null && messageHandler != null ? messageHandler : new AdListenerDispatcher(Main.handler, listener);
        try {
            try {
                // Any Throwable in this step is ignored, including the one thrown when the stored
                // Activity is null, so that the container removal and onAdClosed still run.
                FrameLayout content = activity.findViewById(android.R.id.content);
                ImageView close = content.findViewById(439759797);
                if (close != null) {
                    content.removeView(close);
                }

            } catch (Throwable exception) {
            }
            // The container is removed from its own parent, so this works wherever addContentView
            // attached it.
            if (activity != null) {
                RelativeLayout layout = activity.findViewById(70700);
                if (layout != null) {
                    ((ViewGroup) layout.getParent()).removeView(layout);
                }
            }
            handler.onAdClosed();
        } catch (Exception exception) {
            // Errors from removing the container are reported as INTERNAL, with the exception
            // message appended to a decoded prefix.
            handler.onError(AdListener.ErrorType.INTERNAL, decodeAdString(encodedStrings[509] + 1, encodedStrings[1141], 608) + exception.getMessage());
        }
    }

    // Decodes a string from encodedStrings; each character is derived from the previous one
    private static String decodeAdString(int seed, int length, int offset) {
        byte encodedData[] = encodedStrings;
        // Index starts at 1309 - offset and is incremented before each read, so the first byte
        // read is encodedStrings[1310 - offset]. With offset 701 that is index 609. A call with
        // length n reads n + 1 bytes and returns n + 2 characters, so offset and length must keep
        // every index inside the table, or ArrayIndexOutOfBoundsException is thrown.
        int index = 1309 - offset;
        int size = length + 2;
        // The first character is seed + 32 truncated to a byte, and no table byte is used for it.
        int value = seed + 32;
        byte result[] = new byte[size];
        int last = size - 1;
        int position;
        if (encodedData == null) {
            position = 0;
            value = -value + last - 1;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            result[position] = (byte) value;
            if (position == last) {
                // Each byte becomes one character with a zero high byte, through the
                // String(byte[], int) constructor; intern makes equal results share one instance.
                return new String(result, 0).intern();
            }
            byte next = encodedData[index];
            position++;
            // Each later character is the previous value minus the next byte minus 1, and the
            // (byte) cast on the following store wraps it into a signed byte.
            value = -next + value - 1;
        }
    }

}
