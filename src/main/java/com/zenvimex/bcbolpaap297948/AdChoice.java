/*
 * Builds a small ad-disclosure badge that switches between a compact icon and a wider panel
 * holding text and a second icon, and opens an information dialog when the panel is tapped.
 * Tapping the icon swaps in the panel and schedules collapseRunnable to swap back after eight
 * seconds. Tapping the panel cancels that timer, restores the icon, shows InfoDialog and tells the
 * listener a close was requested. Sizes, margins, the icon bitmap and optional HTML come from the
 * AdChoiceLoader instance fetched once in the constructor. Display strings are rebuilt at run time
 * from byte tables by two separate decoders, one per class.
 */
package com.zenvimex.bcbolpaap297948;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Acts as the click listener for both child containers and tells them apart by reference in
 * onClick.
 */
final class AdChoice extends LinearLayout implements View.OnClickListener {
	/**
	 * Read only by this class's decodeString; the seeds passed at each call site index into it, so
	 * editing or reordering any entry changes every decoded text.
	 */
	private static final byte[] encodedStrings = {95, 20, -123, -80, 41, -4, 13, -75, 77, -2, 16, 3, -74, 71, 13, 1,
			-2, 12, -2, 3, 51, -9, 0, 23, -7, 9, -3, -67, 77, 9, -4, 13, -75, 77, -2, 16, 3, 55, -17, 6, 15, 8, -7, 10,
			3, -74, 83, -8, 4, 22, 1, 4, -9, 3, -64, 77, 9, -74, 72, 1, 4, -61, 71, 13, 1, -2, 12, 25, 11, 12, -10, 9,
			-3, -67, 84, 6, -5, 17, -17, 6, 26, -85, 84, 3, 1, 1, -2, 26, 39, -29, 41, 11, -2, -2, 6, 18};
	/**
	 * Kept for building InfoDialog and for launching links from it; onClick casts it to Activity,
	 * so it must be one for the dialog to open.
	 */
	private Context context;
	/**
	 * May be null; onClick checks it before calling.
	 */
	private AdChoiceListener listener;
	/**
	 * Sizing and asset source, obtained once in the constructor and read again when the panel
	 * opens and when the dialog loads.
	 */
	private AdChoiceLoader style;
	/**
	 * After construction exactly one of iconContainer and expandedPanel is visible; the
	 * constructor, collapseRunnable and both click branches keep that invariant.
	 */
	private LinearLayout iconContainer;
	private LinearLayout expandedPanel;
	private static int defaultHeight = 200;

	interface AdChoiceListener {
		void onCloseRequested();
		void onStateChanged(boolean state);
	}

	/**
	 * Restores the collapsed look: hides the panel, replaces the rounded drawable set on expand
	 * with plain white at 70% opacity, and shows the icon again. The icon click posts it with an
	 * eight-second delay.
	 */
	Runnable collapseRunnable = new Runnable() {
		@Override
		public void run() {
			expandedPanel.setVisibility(View.GONE);

			AdChoice.this.setBackgroundColor(Color.WHITE);
			AdChoice.this.setAlpha(0.7F);

			iconContainer.setVisibility(View.VISIBLE);
		}
	};
	
	@SuppressWarnings({ "deprecation", "ResourceType" })
	public AdChoice(Context context, AdChoiceListener listener) throws NullPointerException{
		super(context);
		VastLogger.info(decodeString(encodedStrings[6], encodedStrings[15], 68));
		this.context = context;
		this.listener = listener;
		
		// The sizing calls below use style without a check, so it must be non-null by this point.
		style = AdChoiceLoader.getInstance(context, null);

		this.setBackgroundColor(Color.WHITE);
		this.setAlpha(0.7F);

		iconContainer = new LinearLayout(context);
		iconContainer.setBackgroundColor(Color.WHITE);
		iconContainer.setAlpha(0.7F);
		iconContainer.setLayoutParams(new LinearLayout.LayoutParams(style.getIconContainerSize(), style.getIconContainerSize()));

		ImageView icon = new ImageView(context);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				style.getIconSize(false), style.getIconSize(false));
		iconParams.setMargins(style.getIconMargin(), style.getIconMargin(), style.getIconMargin(), style.getIconMargin());
		icon.setLayoutParams(iconParams);
		icon.setBackgroundColor(Color.TRANSPARENT);
		if (style != null && style.hasIcon()) {
			icon.setImageBitmap(style.getIcon());
		}

		iconContainer.addView(icon);

		expandedPanel = new LinearLayout(context);
		expandedPanel.setBackgroundColor(Color.WHITE);
		expandedPanel.setAlpha(0.7F);
		expandedPanel.setLayoutParams(new LinearLayout.LayoutParams(
				style.getPanelWidth(), style.getPanelHeight()));

		TextView textView = new TextView(context);
		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textViewParams.leftMargin = style.getTextLeftMargin();
		textViewParams.bottomMargin = style.getTextBottomMargin();
		textViewParams.rightMargin = style.getTextRightMargin();
		textView.setLayoutParams(textViewParams);
		textView.setMaxEms(50);
		textView.setText(decodeString(encodedStrings[49], encodedStrings[22], encodedStrings[22]));
		textView.setTextSize(2, 11.0F);
		textView.setTextColor(Color.BLACK);

		ImageView close = new ImageView(context);
		LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
				style.getIconSize(true), style.getIconSize(true));
		closeParams.topMargin = style.getCloseIconVerticalMargin();
		closeParams.bottomMargin = style.getCloseIconVerticalMargin();
		closeParams.rightMargin = style.getIconMargin();
		close.setLayoutParams(closeParams);
		close.setBackgroundColor(Color.TRANSPARENT);

		if (style != null && style.hasIcon()) {
			// Both icons show the same loader bitmap; only their sizes and margins differ.
			close.setImageBitmap(style.getIcon());
		}

		expandedPanel.addView(textView);
		expandedPanel.addView(close);

		// Starts collapsed, so only the icon shows until it is tapped.
		expandedPanel.setVisibility(View.GONE);

		iconContainer.setOnClickListener(this);
		expandedPanel.setOnClickListener(this);

		addView(iconContainer);
		addView(expandedPanel);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		try {
			if (v == iconContainer) {
				VastLogger.info(decodeString(encodedStrings[40] - 1, encodedStrings[48], encodedStrings[74]));
				GradientDrawable background = new GradientDrawable();
				background.setShape(GradientDrawable.RECTANGLE);
				background.setColor(Color.WHITE);
				// GradientDrawable takes radii as x,y pairs for top-left, top-right, bottom-right
				// and bottom-left, so only the bottom-left corner is rounded.
				background.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0, style.getCornerRadius(),
						style.getCornerRadius() });
				// View.setBackground exists only from API 16; older devices go through the
				// deprecated setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					expandedPanel.setBackground(background);
					// The same drawable instance backs both the panel and this layout.
					setBackground(background);
				} else {
					expandedPanel.setBackgroundDrawable(background);
					setBackgroundDrawable(background);
				}

				expandedPanel.setVisibility(View.VISIBLE);
				iconContainer.setVisibility(View.GONE);

				// Auto-collapse after 8000 ms; a tap on the panel before then removes this
				// callback.
				getHandler().postDelayed(collapseRunnable, 8000);
			} else if (v == expandedPanel) {
				VastLogger.info(decodeString(encodedStrings[25], encodedStrings[25], encodedStrings[49] - 1));
				// Removing the pending collapse first keeps it from firing after the dialog opens.
				// The reset steps that follow match collapseRunnable's.
				getHandler().removeCallbacks(collapseRunnable);

				expandedPanel.setVisibility(View.GONE);

				this.setBackgroundColor(Color.WHITE);
				this.setAlpha(0.7F);

				iconContainer.setVisibility(View.VISIBLE);

				// A new dialog is built on each tap; it reads style and context from this
				// enclosing view.
				final InfoDialog details = new InfoDialog((Activity) context);
				details.show();
				if (listener != null) {
					listener.onCloseRequested();
				}
			}
		}catch (Exception e) {
			VastLogger.warnWithThrowable(decodeString(encodedStrings[22], -encodedStrings[9], encodedStrings[20]), e);
		}
	}

	// Decodes an obfuscated string from the byte table.
	private static String decodeString(int lengthSeed, int valueSeed, int indexSeed) {
		int outIndex = -1;
		int length = 31 - lengthSeed;
		byte[] data = encodedStrings;
		int value = valueSeed * 2 + 65;
		int dataIndex = 87 - indexSeed;
		// A length of zero or less throws here or at the first store, so callers must pass a
		// lengthSeed below 31.
		byte[] out = new byte[length];
		int last = length - 1;
		if (data == null) {
			value = dataIndex + value - 4;
		}
		while (true) {
			dataIndex++;
			outIndex++;
			// The cast keeps the low 8 bits, so running sums outside the byte range wrap around.
			out[outIndex] = (byte) value;
			if (outIndex == last) {
				// The hibyte constructor sets each character's high byte to zero, so negative
				// bytes map to chars 128-255. Interning lets equal results share one instance.
				return new String(out, 0).intern();
			}
			value = data[dataIndex] + value - 4;
		}
	}

	/**
	 * Dialog with a dark title bar pinned to the top, a dark bar with a dismiss button pinned to
	 * the bottom, and a WebView stretched between them.
	 */
	final class InfoDialog extends Dialog {
		private static final byte[] dialogStrings = {108, -72, -89, 47, -24, -11, -28, 4, -29, -9, -10, 3, 14, -22, 4,
				-30, -7, 58, -68, -23, -4, -10, -52, -14, -15, 3, -46, -11, -11, -11, -11, -11, -48, -17, 4, -24, 2,
				-25, -12, 60, -32, -42, -29, 3, -10, 57, -44, -46, -29, 6, -24, -13, 0, -21, -1, -16, -4, 60, -77, -34,
				78, -44, -51, -20, -9, -16, -9, 0, -23, -11, -7, 43, 0, -11, -63, -12, -21, 2, -26, 55, -62, -19, -20,
				-9, -16, -9, 0, 47, -64, -23, -9, 51, -61, -26, 54, -69, -16, -1, -12, -30, 63, -69, -23, -4, -10};
		private static int offset = 155;

		private final Activity activity;

		protected InfoDialog(Activity activity) {
			super(activity,
					android.R.style.Theme_Holo_Dialog_MinWidth);
			this.activity = activity;
			
			// Back presses still dismiss it, but touches outside the window are ignored.
			this.setCanceledOnTouchOutside(false);
			this.setCancelable(true);
			// Must run before setContentView at the end, because the window rejects feature
			// requests once content has been added.
			this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			// Fallback page, loaded only when the loader has no info HTML.
			String url = decodeString(dialogStrings[52], -dialogStrings[38], -dialogStrings[40]);
			// Converts the 50, 30 and 10 dp sizes below to pixels; at density 2.0 the title bar is
			// 100 px tall.
			float density = this.activity.getResources()
					.getDisplayMetrics().density;
			RelativeLayout layout = new RelativeLayout(this.activity);
			layout.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			LinearLayout navigationbar = new LinearLayout(this.activity);
			// Ids 10 and 11 let the WebView's ABOVE and BELOW rules refer to the two bars, so they
			// must be set before those rules are added.
			navigationbar.setId(10);
			RelativeLayout.LayoutParams navigationbarLp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (50 * density));
			navigationbarLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			navigationbar.setLayoutParams(navigationbarLp);
			navigationbar.setBackgroundColor(Color.DKGRAY);
			TextView textView = new TextView(this.activity);
			LinearLayout.LayoutParams textViewLP = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			textViewLP.gravity = Gravity.CENTER;
			textView.setLayoutParams(textViewLP);
			textView.setText(decodeString(-dialogStrings[54], dialogStrings[71], dialogStrings[12]));
			// The Context-taking setTextAppearance is deprecated from API 23, hence the split.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				textView.setTextAppearance(this.activity,
						android.R.style.TextAppearance_DialogWindowTitle);
			} else {
				textView.setTextAppearance(
						android.R.style.TextAppearance_DialogWindowTitle);
			}
			// Color.parseColor throws IllegalArgumentException on text it cannot parse. That
			// exception leaves this constructor and is logged by the catch in AdChoice.onClick.
			textView.setTextColor(Color.parseColor(decodeString(31, 81, -dialogStrings[5])));
			textView.setGravity(Gravity.CENTER);
			navigationbar.addView(textView);
			LinearLayout bottombar = new LinearLayout(this.activity);
			bottombar.setId(11);
			bottombar.setBackgroundColor(Color.DKGRAY);
			RelativeLayout.LayoutParams bottombarLp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			bottombarLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			bottombar.setLayoutParams(bottombarLp);
			Button button = new Button(this.activity);
			button.setAllCaps(false);
			LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			int horizontalMargin = (int) (30 * density);
			int verticalMargin = (int) (10 * density);
			buttonLp.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
			button.setLayoutParams(buttonLp);
			button.setText(decodeString(33, 49, -dialogStrings[9]));
			button.setTextColor(Color.WHITE);
			button.setBackgroundColor(Color.parseColor(decodeString(31, 81, dialogStrings[52])));
			button.setTextColor(Color.WHITE);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				button.setTextAppearance(this.activity,
						android.R.style.TextAppearance_Medium);
			} else {
				button.setTextAppearance(android.R.style.TextAppearance_Medium);
			}
			bottombar.addView(button);
			WebView webview = new WebView(this.activity);
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
				webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			RelativeLayout.LayoutParams webviewLp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			webviewLp.addRule(RelativeLayout.ABOVE, bottombar.getId());
			webviewLp.addRule(RelativeLayout.BELOW, navigationbar.getId());
			webview.setLayoutParams(webviewLp);

			webview.getSettings().setDefaultTextEncodingName(decodeString(33, 31, dialogStrings[11]));
			// Local files and content providers are closed to the page. The file-URL switches
			// exist from API 16 and content access from API 11, hence the guards.
			webview.getSettings().setAllowFileAccess(false);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				webview.getSettings().setAllowContentAccess(false);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				webview.getSettings().setAllowFileAccessFromFileURLs(false);
				webview.getSettings()
						.setAllowUniversalAccessFromFileURLs(false);
			}
			webview.setWebChromeClient(new WebChromeClient());
			// Every navigation the page starts is handed to ExternalLinkClient instead of loading
			// in this WebView.
			webview.setWebViewClient(new ExternalLinkClient());
			webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			// Non-empty loader HTML is loaded with a null base URL; null or empty HTML falls back
			// to the decoded URL.
			if (style.getInfoHtml() != null && !style.getInfoHtml().isEmpty()) {
				webview.loadDataWithBaseURL(null, style.getInfoHtml(),
						decodeString(-dialogStrings[8], dialogStrings[52], dialogStrings[52] + 5),
						decodeString(33, 31, dialogStrings[11]), null);
			} else {
				webview.loadUrl(url);
			}
			layout.addView(navigationbar);
			layout.addView(bottombar);
			layout.addView(webview);
			// The bottom button only closes the dialog; it does not notify the listener.
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			setContentView(layout);
		}

		// Decodes an obfuscated string from the dialog's byte table.
		private static String decodeString(int lengthSeed, int valueSeed, int indexSeed) {
			int value = 116 - valueSeed;
			byte[] data = dialogStrings;
			int dataIndex = indexSeed * 2 + 4;
			int length = 38 - lengthSeed;
			byte[] out = new byte[length];
			int last = length - 1;
			int outIndex;
			if (data == null) {
				outIndex = -1;
				dataIndex++;
				value = -value + last - 11;
			} else {
				outIndex = -1;
			}
			while (true) {
				outIndex++;
				out[outIndex] = (byte) value;
				if (outIndex == last) {
					return new String(out, 0).intern();
				}
				byte current = data[dataIndex];
				dataIndex++;
				value = -current + value - 11;
			}
		}

		/**
		 * Sends each URL the page navigates to out of the app as an ACTION_VIEW intent on the
		 * enclosing AdChoice's context.
		 */
		private final class ExternalLinkClient extends WebViewClient {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Any failure here, such as no app able to handle the URL, is swallowed and
					// the page stays where it is.
					context.startActivity(intent);
				} catch (Exception e) {

				}
				// Returning true stops the WebView from loading the URL itself, whether or not the
				// intent started.
				return true;
			}
		}
	}
}
