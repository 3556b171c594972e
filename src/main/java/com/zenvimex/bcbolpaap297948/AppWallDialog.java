/*
 * Shows an ad page from a server response in a WebView inside a dialog that AdActivity hosts, and
 * pings impression and click tracking URLs for it. handleResponse parses the JSON reply and stores
 * the ad URL and the tracking URLs in static fields. It then starts AdActivity, so it must run
 * before the constructor, which throws NullPointerException when adUrl is empty. The dialog is
 * shown only once the page finishes loading, and each tracking URL is pinged once and then
 * cleared. Every close path dismisses the dialog and finishes the hosting activity, and most
 * strings are built at runtime by decode.
 */
package com.zenvimex.bcbolpaap297948;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

final class AppWallDialog extends Dialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
   /**
    * These static fields are shared by all instances. handleResponse sets them, and the tracking
    * methods null them after use, so one response's URLs are pinged at most once.
    */
   private static String adUrl;
   private static String[] impressionUrls;
   private static String[] clickUrls;
   private static String impressionUrl;
   private static String clickUrl;
   // Encoded string table read by decode()
   private static final byte[] ENCODED = {99, 100, 17, -2, 46, 1, -2, 4, -81, 80, -11, 1, 19, -2, 1, -12, 0, -67, 88, -14, 2,
           4, -6, -68, 66, 4, 1, 6, 6, -6, -70, 74, 6, -7, 10, -78, 74, -5, 13, 0, -63, -2, 11, 2, -14, 10, -8, 14, 46,
           1, -2, 4, -81, 74, 6, -77, 34, 48, 1, -24, 11, 12, 1, -75, 75, 10, -3, 0, -51, -25, 16, 1, 8, -21, 12, 1,
           -10, 4, 35, -17, 1, 3, 15, 1, 10, -2, -5, 9, -11, 4, 4, -3, 3, 13, 0, 46, 1, -2, 4, -81, 74, 6, -77, 34, 48,
           1, -24, 11, 12, 1, -75, 83, -12, 15, -2, 0, 0, 6, -13, -42, -25, 38, 7, -14, 14, -3, -8, 16, -83, 68, 13, 0,
           1, -8, -1, 18, -10, 7, 0, -77, 79, 2, 6, -83, 71, 10, 7, -6, -9, -53, 10, -2, -5, 9, -74, 67, 4, -3, 3, 13,
           0, -77, 86, -2, -5, -75, 79, 8, -8, 1, 42, -2, -5, 9, -74, 67, 4, -3, 3, 13, 0, -77, 86, -2, -5, -75, 79, 8,
           -8, 1, 48, 1, -24, 11, 12, 1, -75, 86, -2, -5, -75, 68, -1, 14, -77, 79, 2, 6, -83, 67, 4, -68, 79, 8, -8,
           1, -61, 35, 18, -10, -5, 7, 12, 6, -88, 83, -12, 2, -69, 68, -1, 14, -77, 79, 2, 6, -83, 67, 4, -68, 79, 8,
           -8, 1, -61, 74, 11, -82, 83, -12, 13, 5, -11, 10, -12, 0, -55, -11, 81, -3, -6, -3, 19, -13, -68, 66, 4, 1,
           -67, 74, 12, -83, 74, 6, -77, 46, 21, 14, -4, -2, 0, 15, 2, -69, 23, 5, 4, -16, 4, 4, -3, 3, 13, 0, 48, 1,
           8, -21, 12, 1, 2, -18, 20, 2, -1, 48, 1, 8, -21, 12, 1, -75, 81, -14, 18, -16, 13, 7, -82, 79, 8, -8, 1, 5,
           4, 6, -2, -5, 37, 4, -13, 4, -3, 3, 13, 0, -77, 86, -2, -5, -75, 79, 8, -8, 1, 38, 9, -20, 12, -2, -4, -67,
           66, 4, -67, 83, -12, -1, 3, 5, 14, -16, 0, -53, 30, -5, -49, -25, 10, -2, -5, 9, -11, 23, -2, -5, 4, 17, 6,
           -8, -10, 36, -67, 74, 6, -77, 85, -14, 15, 2, -83, 78, 3, -10, 2, -54, -13, 52, 19, 10, -9, 6, 6, -6, -70,
           74, -1, 8, 2, 4, -12, 0, -41, 37, 4, -79, 86, -2, -5, -75, 79, 8, -8, 1, -7, 15, 1, -17, 7, -1, -2, -5, 48,
           1, 8, -21, 12, 1, -75, 70, 14, 1, -2, 4, 2, 5, -4, 7, 0, 16, 1, 8, -21, 12, 1, -12, 11, 5, 4};
   private static int mask = 192;
   AdChoice adChoice;
   /**
    * Exposed to page scripts in the constructor, only on API 17 and later. triggerEvent accepts an
    * event and ignores it.
    */
   Object jsBridge = new Object() {
      @JavascriptInterface
      public final void closewin() {
         AppWallDialog.close(AppWallDialog.this);
      }

      @JavascriptInterface
      public final void triggerEvent(String event) {}
   };
   /**
    * Receives AdChoice callbacks. State changes are ignored, and a close request is only logged,
    * so it never closes the dialog.
    */
   private AdChoice.AdChoiceListener adChoiceListener = new AdChoice.AdChoiceListener() {
      @Override
      public final void onStateChanged(boolean state) {}

      @Override
      public final void onCloseRequested() {
         VastLogger.info("Appwall Info icon clicked");
      }
   };
   /**
    * The hosting activity. It is finished on every close, cancel, dismiss and load-error path.
    */
   private final AdActivity activity;
   /**
    * May be null. It is dismissed when the page finishes or fails, whichever comes first.
    */
   private final ProgressDialog progressDialog;
   private AdListenerDispatcher listener;

   /**
    * Adds the AdChoice view only when AdChoiceLoader reports it enabled. Rules 9 and 10 are
    * ALIGN_PARENT_LEFT and ALIGN_PARENT_TOP (-1 means true), and -2 is WRAP_CONTENT, so the view
    * sits top-left at its own size. Any exception is only logged, and the dialog stays open
    * without the view.
    */
   static void addAdChoice(AppWallDialog dialog, RelativeLayout layout) {
      try {
         if (AdChoiceLoader.getInstance(dialog.activity, dialog.adChoiceListener).isEnabled()) {
            dialog.adChoice = new AdChoice(dialog.activity, dialog.adChoiceListener);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(9, -1);
            params.addRule(10, -1);
            dialog.adChoice.setLayoutParams(params);
            layout.addView(dialog.adChoice);
         }
      } catch (Exception e) {
         VastLogger.warn(decode(ENCODED[57], ENCODED[381], ENCODED[134]));
      }
   }

   /**
    * The single impression URL is pinged with a result callback, and the array is pinged in one
    * task. Each is cleared afterwards, so a second call with no new response pings nothing.
    */
   static void trackImpressions(AppWallDialog dialog) {
      if (impressionUrl != null && !impressionUrl.isEmpty()) {
         dialog.openAppWall(false, impressionUrl);
         impressionUrl = null;
      } else {
         decode(44, ENCODED[34], 408);
         VastLogger.noop();
      }
      if (impressionUrls != null && impressionUrls.length > 0) {
         dialog.openAppWall(true, impressionUrls);
         impressionUrls = null;
      } else {
         decode(44, ENCODED[70], 323);
         VastLogger.noop();
      }
   }

   /**
    * dismiss can throw if the window is already gone. The exception is swallowed so that finish
    * still runs. dismiss also triggers onDismiss, which finishes the activity as well.
    */
   static void close(AppWallDialog dialog) {
      try {
         dialog.dismiss();
      } catch (Exception e) {}
      dialog.activity.finish();
   }

   /**
    * Same pattern as trackImpressions but for click URLs, then closes like close. Called after the
    * clicked link has already been handed to IntentLauncher.
    */
   static void trackClicksAndClose(AppWallDialog dialog) {
      if (clickUrl != null && !clickUrl.isEmpty()) {
         dialog.openAppWall(false, clickUrl);
         clickUrl = null;
      } else {
         decode(ENCODED[135], ENCODED[12], 145);
         VastLogger.noop();
      }
      if (clickUrls != null && clickUrls.length > 0) {
         dialog.openAppWall(true, clickUrls);
         clickUrls = null;
      } else {
         decode(50, ENCODED[12], 165);
         VastLogger.noop();
      }
      try {
         dialog.dismiss();
      } catch (Exception e) {}
      dialog.activity.finish();
   }

   /**
    * Fields are assigned before the checks. If adUrl is null or empty the constructor throws, so
    * handleResponse must have stored a URL first.
    */
   protected AppWallDialog(AdActivity activity, ProgressDialog progressDialog, AdListenerDispatcher listener) throws NullPointerException {
      super(activity);
      this.activity = activity;
      this.progressDialog = progressDialog;
      this.listener = listener;
      if (activity == null) {
         throw new NullPointerException(decode(ENCODED[397], 27, mask | 0x14));
      }
      if (adUrl == null || adUrl.isEmpty()) {
         byte arg;
         throw new NullPointerException(decode(arg = ENCODED[397], arg >>> 1, 185));
      }
      // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, which
      // runs at the end of this constructor.
      requestWindowFeature(1);
      // ColorDrawable(0) is fully transparent, so only the layout's content is visible.
      getWindow().setBackgroundDrawable(new ColorDrawable(0));
      setCancelable(true);
      // Back still cancels the dialog through onCancel, but a tap outside does not.
      setCanceledOnTouchOutside(false);
      setOnCancelListener(this);
      setOnDismissListener(this);
      // A 7 dp margin converted to pixels and truncated. For example, density 2.0 gives 14 px and
      // density 1.5 gives 10 px (10.5 truncated).
      int margin = (int) (this.activity.getResources().getDisplayMetrics().density * 7.0F);
      RelativeLayout layout = new RelativeLayout(activity);
      // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height. Rules 15 and 14 are
      // CENTER_VERTICAL and CENTER_HORIZONTAL.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
      params.setMargins(margin, margin, margin, margin);
      params.addRule(15, -1);
      params.addRule(14, -1);
      layout.setLayoutParams(params);
      WebView webView = new WebView(activity);
      webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
      webView.getSettings().setJavaScriptEnabled(true);
      // Page scripts can call closewin through this bridge to close the dialog and finish the
      // activity. Below API 17 a page could reach any public method of the bridge by reflection,
      // so there it is not added.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
         webView.addJavascriptInterface(jsBridge, decode(ENCODED[397], ENCODED[251], 289));
      }
      // The ad page gets no file or content-provider access. Each setter is called only on the API
      // level that introduced it.
      webView.getSettings().setAllowFileAccess(false);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
         webView.getSettings().setAllowContentAccess(false);
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
         webView.getSettings().setAllowFileAccessFromFileURLs(false);
         webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
      }
      webView.setWebChromeClient(new WebChromeClient());
      // This client decides when the dialog appears, so the dialog never shows if the page neither
      // finishes nor fails.
      webView.setWebViewClient(new WebViewClient() {
         private static final byte[] ENCODED = {109, 103, -25, -123, 30, 1, -28, 4, -10, -12, -75, 58, -4, -75, 75, -20,
                 -9, -5, -3, 6, -24, -8, -61};
         // The inner decode has its own table and arithmetic and does not use the outer one.
         private static int mask = 82;
         // Set by onReceivedError, after which the error page's onPageFinished shows nothing.
         private boolean failed;

         @Override
         public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
               if (AppWallDialog.this.progressDialog != null) {
                  AppWallDialog.this.progressDialog.dismiss();
               }
               // onPageFinished can fire more than once for one dialog. The isShowing check makes
               // show, impression tracking and onAdLoaded happen only on the first call, and never
               // after a load error.
               if (!failed && !AppWallDialog.this.isShowing()) {
                  AppWallDialog.this.show();
                  AppWallDialog.trackImpressions(AppWallDialog.this);
                  // layout is captured from the constructor. The AdChoice view is added after
                  // show, posted to the UI thread.
                  AppWallDialog.this.activity.runOnUiThread(new Runnable() {
                     @Override
                     public final void run() {
                        AppWallDialog.addAdChoice(AppWallDialog.this, layout);
                     }
                  });
                  // onAdLoaded is reported only after the dialog is shown and impressions are
                  // sent.
                  listener.onAdLoaded();
               }
            } catch (Exception e) {
               // A failure anywhere in the show path closes the dialog and finishes the activity
               // rather than leaving a half-shown ad.
               AppWallDialog.close(AppWallDialog.this);
            }
         }

         @Override
         public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Set before anything else, so an onPageFinished for the error page skips showing.
            failed = true;
            try {
               if (AppWallDialog.this.progressDialog != null) {
                  AppWallDialog.this.progressDialog.dismiss();
               }
               // Dismissing here also runs onDismiss, which finishes the activity. finish is
               // called again at the end regardless.
               AppWallDialog.this.dismiss();
               VastLogger.error("Error occurred while loading AppWall: code " + errorCode + ", desc: " + description);
               AdListenerDispatcher dispatcher = listener;
               AdListener.ErrorType type = AdListener.ErrorType.INTERNAL;
               // The same derived value is passed as all three decode arguments to build the error
               // message.
               int decodeArg = ENCODED[5] - 1;
               dispatcher.onError(type, decode(decodeArg, decodeArg, decodeArg).intern());
            } catch (Throwable e) {
               VastLogger.error("Error occurred while loading AppWall: code " + errorCode + ", desc: " + description);
            }
            AppWallDialog.this.activity.finish();
         }

         @Override
         public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean handled;
            try {
               new StringBuilder("SmartWall Url: ").append(url);
               VastLogger.noop();
               IntentLauncher.openLink(AppWallDialog.this.activity.getApplicationContext(), url);
               AppWallDialog.trackClicksAndClose(AppWallDialog.this);
               handled = true;
            } catch (Exception e) {
               VastLogger.warnWithThrowable("error: " + url, e);
               handled = false;
            }
            return handled;
         }

         // Decodes a string from this client's encoded table.
         private static String decode(int offsetArg, int startArg, int lengthArg) {
            byte[] data = ENCODED;
            int index = 3 - offsetArg * 3;
            int length = 20 - lengthArg * 4;
            int current = startArg * 2 + 73;
            byte[] out = new byte[length];
            int last = length - 1;
            int pos;
            if (data == null) {
               current = index + current + 7;
               pos = 0;
            } else {
               pos = 0;
            }
            while (true) {
               index++;
               out[pos] = (byte) current;
               int next = pos + 1;
               if (pos == last) {
                  // String(byte[], int) with hibyte 0 maps each byte to the char of its unsigned
                  // value.
                  return new String(out, 0);
               }
               current = data[index] + current + 7;
               pos = next;
            }
         }
      });
      webView.setVerticalScrollBarEnabled(false);
      webView.setHorizontalScrollBarEnabled(false);
      // 33554432 is 0x02000000, View.SCROLLBARS_OUTSIDE_OVERLAY.
      webView.setScrollBarStyle(33554432);
      webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
      webView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
      layout.addView(webView);
      setContentView(layout);
      // Loading starts only after both clients are set, so the first page callbacks reach the
      // client above.
      webView.loadUrl(adUrl);
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      try {
         dismiss();
      } catch (Exception e) {}
      activity.finish();
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      try {
         dismiss();
      } catch (Exception e) {}
      activity.finish();
   }

   /**
    * Status defaults to 0 and message to an empty string when their keys are null. Anything but
    * status 200 with the expected message goes to dispatchError instead.
    */
   protected static void handleResponse(Context context, JSONObject json, AdListenerDispatcher listener) {
      try {
         byte arg = ENCODED[7];
         int status;
         if (json.isNull(decode(ENCODED[20], arg, arg | 0x123))) {
            status = 0;
         } else {
            status = json.getInt(decode(ENCODED[20], arg, arg | 0x123));
         }
         String message;
         if (json.isNull(decode(ENCODED[72], ENCODED[251], 419))) {
            message = "";
         } else {
            message = json.getString(decode(ENCODED[72], ENCODED[251], 419));
         }
         if (status == 200 && message.equals(decode(ENCODED[56], ENCODED[251], ENCODED[31] - 1))) {
            arg = ENCODED[5];
            // getString throws JSONException when the key is absent. That reaches the first catch,
            // which reports an INTERNAL error.
            adUrl = json.getString(decode(ENCODED[16], arg, arg | 0x1a8));
            arg = ENCODED[72];
            impressionUrls = AdCallbackFactory.getStringArray(decode(ENCODED[61], arg, arg | 0x110), json);
            clickUrls = AdCallbackFactory.getStringArray(decode(ENCODED[135], ENCODED[34], ENCODED[140]), json);
            arg = ENCODED[7];
            String value;
            if (json.isNull(decode(ENCODED[61], arg, arg | 0x13a))) {
               value = "";
            } else {
               value = json.getString(decode(ENCODED[61], arg, arg | 0x13a));
            }
            impressionUrl = value;
            // Missing single tracking URLs become empty strings, which the tracking methods treat
            // as nothing to ping.
            clickUrl = json.isNull(decode(ENCODED[135], ENCODED[122], 363)) ? "" : json.getString(decode(ENCODED[135], ENCODED[122], 363));
            // With an empty ad URL nothing is launched and the listener is not told. The boolean
            // preference below is still applied.
            if (adUrl != null && !adUrl.isEmpty()) {
               // The next allowed ad call time is recorded before the activity is launched, not
               // after it shows.
               AdCache.setNextAdCallTime(context);
               Intent intent = new Intent(context, AdActivity.class);
               // NEW_TASK is needed because context need not be an Activity.
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
               intent.setAction(decode(ENCODED[302], ENCODED[122], ENCODED[24] - 1));
               String extraKey = decode(ENCODED[302], ENCODED[7], 371);
               arg = ENCODED[16];
               intent.putExtra(extraKey, decode(ENCODED[397], arg, arg | 0x117));
               // The listener is registered under its request id before launch, and that id is
               // passed as an extra so AdActivity can find the same listener.
               AdCallbackFactory.registerListener(listener.getRequestId(), listener);
               intent.putExtra(decode(ENCODED[87], ENCODED[27], ENCODED[381]), listener.getRequestId());
               try {
                  context.startActivity(intent);
               } catch (ActivityNotFoundException e) {
                  // A missing activity is only logged, and the listener gets no callback.
                  VastLogger.error(AdActivity.class.getSimpleName() + decode(ENCODED[386], ENCODED[121], mask | 0x30));
               }
            }
            arg = ENCODED[7];
            // Optional flag, stored only when present and not null.
            if (!json.isNull(decode(ENCODED[27], arg, arg | 0x1b3))) {
               AdCallbackFactory.setBooleanPreference(context, json.getBoolean(decode(ENCODED[27], arg, arg | 0x1b3)));
            }
         } else {
            listener.dispatchError(status, message);
         }
      } catch (JSONException e) {
         // A malformed reply is both logged and reported as INTERNAL. Other exceptions are only
         // logged.
         VastLogger.errorWithThrowable(decode(ENCODED[57], ENCODED[276], ENCODED[170] + 1), e);
         listener.onError(AdListener.ErrorType.INTERNAL, decode(44, ENCODED[135], 340));
      } catch (Exception e) {
         VastLogger.errorWithThrowable(decode(ENCODED[57], -ENCODED[69], 90), e);
      }
   }

   /**
    * Synchronized on this dialog, so impression and click pings from one dialog are started one
    * call at a time. In test mode nothing is pinged.
    */
   private synchronized void openAppWall(boolean multiple, String... urls) {
      try {
         if (AdConfig.isTestMode()) {
            VastLogger.info(decode(ENCODED[397], ENCODED[364] + 1, 376));
         } else if (urls != null && urls.length != 0) {
            StringBuilder builder = new StringBuilder();
            byte arg = ENCODED[81];
            builder.append(decode(32, arg, arg | 0x164)).append(urls.toString());
            VastLogger.noop();
            // With multiple set, every URL goes to one UrlPingTask on a new thread. Otherwise only
            // urls[0] is pinged, and the result is logged through the callback. Both paths need
            // AppWallChecker.isAvailable to pass, and otherwise only log an error.
            if (multiple) {
               if (AppWallChecker.isAvailable(activity)) {
                  UrlPingTask task = new UrlPingTask(AdCallbackFactory.getUserAgent(), urls);
                  new Thread(task, decode(ENCODED[302], ENCODED[87], 444)).start();
               } else {
                  VastLogger.error(decode(44, 28, 116));
               }
            } else {
               IAppWallResultCallback<String> callback = new IAppWallResultCallback() {
                  @Override
                  public final void onResult(boolean success, Object result) {
                     VastLogger.info("Appwall Result: " + (String) result);
                  }

                  @Override
                  public final void execute() {
                     // Only the first URL is used. Callers pass a single URL in this mode.
                     UrlPingTask task = new UrlPingTask(AdCallbackFactory.getUserAgent(), urls[0], this);
                     new Thread(task, "appwall_imp").start();
                  }
               };
               if (AppWallChecker.isAvailable(activity)) {
                  callback.execute();
               } else {
                  VastLogger.error(decode(44, 28, 116));
               }
            }
         } else {
            // Reached when an empty array or null is passed.
            VastLogger.info(decode(ENCODED[397], ENCODED[2], 300));
         }
      } catch (Exception e) {
         byte offsetArg = ENCODED[397];
         byte lengthArg = ENCODED[42];
         VastLogger.warnWithThrowable(decode(offsetArg, lengthArg, lengthArg | 0x1a0), e);
      }
   }

   // Decodes a string from the encoded table.
   private static String decode(int offsetArg, int lengthArg, int indexArg) {
      // The output length is lengthArg + 2 and the first char is 117 - offsetArg. Each later char
      // k adds data[indexArg + 4 + k] - 1 to the previous one. For example, lengthArg 3 gives five
      // chars reading four table bytes from indexArg + 5. An index past the table's end throws
      // ArrayIndexOutOfBoundsException.
      int length = lengthArg + 2;
      int index = indexArg + 4;
      byte[] data = AppWallDialog.ENCODED;
      int current = 117 - offsetArg;
      byte[] out = new byte[length];
      int pos;
      if (data == null) {
         pos = 0;
         current = current + index - 1;
      } else {
         pos = 0;
      }
      while (true) {
         index++;
         out[pos] = (byte) current;
         if (++pos == length) {
            // Interned, so repeated calls with the same arguments return the same String instance.
            return new String(out, 0).intern();
         }
         current = data[index] + current - 1;
      }
   }
}
