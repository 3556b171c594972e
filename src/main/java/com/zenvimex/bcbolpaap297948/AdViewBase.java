/*
 * Holds the shared settings for a banner ad view: size, placement, banner type and animation,
 * which subclasses use when they load and show ads. Each of the three string setters accepts only
 * the values built by decode from the byte table. On any other input it logs an error and falls
 * back to a default. createAnimation turns the stored animation value into an entry or exit
 * Animation, so setBannerAnimation must run first or the result is null. Loading, parsing,
 * refreshing and resizing are left to subclasses through the abstract methods.
 */
package com.zenvimex.bcbolpaap297948;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import org.json.JSONObject;

abstract class AdViewBase extends FrameLayout {

	/**
	 * Width and height pairs for three banner sizes: 320x50, 728x90 and 300x250.
	 */
	static final int BANNER_WIDTH_MOBILE = 320;
	static final int BANNER_HEIGHT_MOBILE = 50;
	static final int BANNER_WIDTH_TABLET = 728;
	static final int BANNER_HEIGHT_TABLET = 90;
	static final int BANNER_MEDIUM_RECTANGLE_WIDTH = 300;
	static final int BANNER_MEDIUM_RECTANGLE_HEIGHT = 250;
	static final int BACKGROUND_COLOR_DEFAULT = Color.TRANSPARENT;
	static final int TEXT_COLOR_DEFAULT = Color.WHITE;
	static final int REFRESH_AD = 30;
	protected static final int EVENT_BANNER_IMPRESSION = 14;
	protected static final int EVENT_BANNER_CLICK = 13;
	protected static final int EVENT_BANNER_ERROR = 89;

	static final String AD_TYPE_BACC = "BACC";
	static final String AD_TYPE_BACM = "BACM";
	static final String AD_TYPE_BAU = "BAU";

	protected static final String BANNER_TYPE_TEXT = "text";
	protected static final String BANNER_TYPE_IMAGE = "image";
	public static final String BANNER_TYPE_RICH_MEDIA = "rich_media";
	public static final String BANNER_TYPE_VIDEO = "video";
	public static final String BANNER_TYPE_MEDIUM_RECTANGLE = "medium_rectangle";
	public static final String BANNER_TYPE_IN_APP_AD = "inappad";
	public static final String BANNER_TYPE_ABSTRACT_SMALL = "ABS";
	public static final String BANNER_TYPE_ABSTRACT_LARGE = "ABL";

	public static final String PLACEMENT_TYPE_INLINE = "inline";
	public static final String PLACEMENT_TYPE_INTERSTITIAL = "interstitial";

	public static final String ANIMATION_TYPE_FADE = "fade";
	public static final String ANIMATION_TYPE_TOP_DOWN = "top_down";
	public static final String ANIMATION_TYPE_LEFT_TO_RIGHT = "left_to_right";
	
	/**
	 * Read once, when each instance is built, so a later change in AdConfig does not reach views
	 * that already exist.
	 */
	protected boolean isTestMode = AdConfig.isTestMode();
	/**
	 * These stay 0 until setWidth and setHeight are called, because nothing else in this class
	 * assigns them.
	 */
	protected int cWidth;
	protected int cHeight;
	/**
	 * Starts at the value that setPlacementType accepts first and also falls back to.
	 */
	protected String placementType = decode(encodedStrings[48], encodedStrings[88], encodedStrings[6]);
	/**
	 * Null until setBannerAnimation runs, and while it is null createAnimation returns null.
	 */
	protected String bannerAnimation;
	/**
	 * Starts at the value that setBannerType accepts first and also falls back to.
	 */
	protected String bannerType = decode(encodedStrings[20], encodedStrings[59], encodedStrings[6]);

	protected AdViewBase(Context context) {
		super(context);
	}
	
	public AdViewBase(Activity activity) {
		super(activity);
	}

	public AdViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	
	/**
	 * Sets the Banner animation
	 */
	public void setBannerAnimation(String bannerAnimation){
		// A null argument skips both checks and reaches the fallback, so the log line ends in
		// "null".
		if(bannerAnimation != null){
			// createAnimation maps this value to an AlphaAnimation (fade), and it is also the
			// fallback below.
			if(bannerAnimation.equals(decode(encodedStrings[129], encodedStrings[129] | 0x38, encodedStrings[39]))){
				this.bannerAnimation = bannerAnimation;
				return;
			}
			// Matched exactly, as createAnimation compares with equals.
			if(bannerAnimation.equals(decode(encodedStrings[79], encodedStrings[79] | 0xd0, encodedStrings[79])) || bannerAnimation.equals(decode(encodedStrings[50], decodeSeed - 4, encodedStrings[162]))){
				this.bannerAnimation = bannerAnimation;
				return;
			}
		}
		int length = encodedStrings[0] + 1;
		VastLogger.error(decode(length, length | 0x60, 45)+bannerAnimation);
		// After this call the field is never null, so createAnimation always gets a value to
		// compare.
		this.bannerAnimation = decode(encodedStrings[129], encodedStrings[129] | 0x38, encodedStrings[39]);
	}
	
	
	/**
	 * Sets the placement type of the ad
	 */
	
	public void setPlacementType(String placementType){
		// Exactly two values are accepted, and the first one doubles as the default.
		if(placementType != null && (placementType.equals(decode(encodedStrings[48], encodedStrings[88], encodedStrings[6])) || placementType.equals(decode(encodedStrings[152], 150, encodedStrings[6])))){
			this.placementType = placementType;
		}else{
			byte length = encodedStrings[105];
			VastLogger.error(decode(length, length | 0x12, 45)+placementType);
			this.placementType = decode(encodedStrings[48], encodedStrings[88], encodedStrings[6]);
		}
	}
	
	/**
	 * Sets  type of the Banner
	 */
	public void setBannerType(String bannerType){
		// Exactly six values are accepted, and an accepted value is logged at info level before it
		// is stored.
		if(bannerType != null && (bannerType.equals(decode(encodedStrings[20], encodedStrings[59], encodedStrings[6])) || bannerType.equals(decode(encodedStrings[6], 192, encodedStrings[152])) || bannerType.equals(decode(encodedStrings[88], encodedStrings[39], encodedStrings[20])) || bannerType.equals(decode(encodedStrings[5], encodedStrings[97], 53)) || bannerType.equals(decode(encodedStrings[5], -encodedStrings[103], 53)) || bannerType.equals(decode(encodedStrings[162], encodedStrings[190], encodedStrings[5])))){
			VastLogger.info(decode(encodedStrings[11], 170, decodeSeed >>> 2)+bannerType);
			this.bannerType = bannerType;
		}else{
			byte length = encodedStrings[11];
			int offset = length | 0x49;
			VastLogger.error(decode(length, offset, offset >>> 1)+bannerType);
			// The fallback matches the field's initial value, so a rejected call leaves the view
			// as it was first built.
			this.bannerType = decode(encodedStrings[20], encodedStrings[59], encodedStrings[6]);
		}
	}
	/**
	 * Create the in/out animation instance
	 */
	
	
	protected Animation createAnimation(boolean isOutAnimation){
		// Stays null when bannerAnimation is null or matches none of the branches, so callers must
		// handle a null return.
		Animation animation = null;
		if(!isOutAnimation) {
			if(bannerAnimation != null&& bannerAnimation.equals(decode(encodedStrings[129], encodedStrings[129] | 0x38, encodedStrings[39]))){
				// Fades in over 1200 ms, which is longer than the 700 ms fade out below.
				animation = new AlphaAnimation(0.0f, 1.0f);
				animation.setDuration(1200);
			}
			else if(bannerAnimation != null && bannerAnimation.equals(decode(encodedStrings[79], encodedStrings[79] | 0xd0, encodedStrings[79]))){
				// Starts one parent width to the left (X -1.0 relative to parent) and slides to
				// its place in 900 ms, speeding up as it goes.
				animation = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, //fromXType
						-1.0f,              //fromXValue
						Animation.RELATIVE_TO_PARENT, //toXType
						0.0f, //toXValue
						Animation.RELATIVE_TO_PARENT, //fromYType
						0.0f, //fromYValue
						Animation.RELATIVE_TO_PARENT, //toYType
						0.0f  //toYValue
						);
				animation.setDuration(900);
				animation.setInterpolator(new AccelerateInterpolator());
			}
			// This is a separate if, not an else-if, so when it matches its result replaces any
			// animation set above.
			if(bannerAnimation != null && bannerAnimation.equals(decode(encodedStrings[50], decodeSeed - 4, encodedStrings[162]))){
				// Drops in from one parent height above (Y -1.0) to its place.
				animation = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, //fromXType
						0.0f, //fromXValue
						Animation.RELATIVE_TO_PARENT, //toXType
						0.0f, //toXValue
						Animation.RELATIVE_TO_PARENT, //fromYType
						-1.0f,              //fromYValue
						Animation.RELATIVE_TO_PARENT, //toYType
						0.0f  //toYValue
						);
				animation.setDuration(900);
				animation.setInterpolator(new AccelerateInterpolator());
			}
		}else {
			if(bannerAnimation != null && bannerAnimation.equals(decode(encodedStrings[129], encodedStrings[129] | 0x38, encodedStrings[39]))){
				// Fades out in 700 ms.
				animation = new AlphaAnimation(1.0f, 0.0f);
				animation.setDuration(700);
			}
			else if(bannerAnimation != null && bannerAnimation.equals(decode(encodedStrings[79], encodedStrings[79] | 0xd0, encodedStrings[79]))){
				// Slides out one parent width to the right, the mirror of the slide-in from the
				// left.
				animation = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, //fromXType
						0.0f, //fromXValue
						Animation.RELATIVE_TO_PARENT, //toXType
						1.0f,              //toXValue
						Animation.RELATIVE_TO_PARENT, //fromYType
						0.0f, //fromYValue
						Animation.RELATIVE_TO_PARENT, //toYType
						0.0f  //toYValue
						);
				animation.setDuration(900);
				animation.setInterpolator(new AccelerateInterpolator());
			}
			if(bannerAnimation != null && bannerAnimation.equals(decode(encodedStrings[50], decodeSeed - 4, encodedStrings[162]))){
				// Slides down by one parent height until it is out of the parent.
				animation = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, //fromXType
						0.0f, //fromXValue
						Animation.RELATIVE_TO_PARENT, //toXType
						0.0f, //toXValue
						Animation.RELATIVE_TO_PARENT, //fromYType
						0.0f,              //fromYValue
						Animation.RELATIVE_TO_PARENT, //toYType
						1.0f  //toYValue
						);
				animation.setDuration(900);
				animation.setInterpolator(new AccelerateInterpolator());
			}
		}
		return animation;
	}
	
	/**
	 * Set the width of the banner
	 */
	public void setWidth(int width){
		byte length = encodedStrings[41];
		// Width is logged and stored without checks, so zero or a negative value is kept as given.
		VastLogger.info(decode(length, length | 0xc2, decodeSeed >>> 2)+width);

		this.cWidth = width;
	}

	/**
	 * Set the height of the banner
	 */
	public void setHeight(int height){
		// Height is stored without checks, just like the width.
		VastLogger.info(decode(encodedStrings[6], decodeSeed & 0x3f4, decodeSeed >>> 2)+height);
		this.cHeight = height;
	}

	protected abstract void loadRichMediaAd();

	protected abstract void loadBannerAd();
	
	protected abstract void parseAd(JSONObject response, String type);
	
	protected abstract void getAd();
	
	protected abstract void updateTimer(int seconds);
	
	protected abstract void resizeBanner(int newWidth, int newHeight);
	
	protected abstract int getAdWidth();
	
	protected abstract int getAdHeight();
	
	protected abstract void init() throws Exception;
	
	public abstract void loadAd();
	
	public abstract void stopAd();
	
	interface Callback {
		public void run();
	}

	/**
	 * Every decode call reads this one table, with each string stored as a run of deltas from a
	 * computed start, so changing any entry alters every string whose run covers it.
	 */
	private static final byte[] encodedStrings = new byte[]
			{20, -97, -110, 27, -8, 0, 13, -22, 20, -6, -17, 18, -10,
					-3, 0, 11, 17, 14, -1, -12, 4, -8, -72, 86, -15, -6, 15,
					-13, -47, -27, -9, -2, 4, 11, -9, -15, 18, -14, -3, 16, -20, 12,
					-8, 4, -8, -16, 18, -5, 3, -13, 5, -3, 17, 14, -1, -12, 4,
					-8, -72, 65, -2, 12, -1, -10, 12, -83, 83, 4, -10, -12, -44,
					-27, 4, 5, -16, 12, 0, 0, -12, 10, -12, -9, 10, -6, 0, -18,
					4, 10, 7, -10, 17, 14, -1, -12, 4, -8, -72, 71, -4, 3, -3,
					0, 11, -59, -27, 36, 7, -22, 10, -4, -6, -69, 64, 12, -6, 3,
					-13, 18, -12, 5, -2, -79, 83, 4, -10, -12, -44, -27, -2, 1,
					-1, 36, 7, -22, 10, -4, -6, -69, 65, -2, 12, -1, -10, 12,
					-83, 83, 4, -10, -12, -44, -27, 0, 9, -14, -6, 0, 9, 4, -14,
					14, -1, -16, 2, 0, 16, -6, 2, 0, 36, 7, -22, 10, -4, -6, -69,
					79, -5, -12, 1, 1, 7, -9, 8, 5, -85, 83, 4, -10, -12, -70,
					69, 8, 2, -83, 81, -10, -7, 4, -73, 76, -9, -2, 4, -9, -40,
					-27, -10, -7, 4, -10, 13, -9, -2, 4, -9, 4, -3, -4, 4, -10,
					-2, 19, -2, 1, 9};
	/**
	 * Several decode arguments are built from this field, and since it is not final, assigning it
	 * would change the strings those calls produce.
	 */
	private static int decodeSeed = 143;

	// Rebuilds a string from the shared table: each character is the previous one plus the next delta plus one.
	private static String decode(int seed, int offsetBase, int valueBase) {
		byte[] source = encodedStrings;
		// Output length is seed + 3, so seed 0 gives a 3-character string.
		int length = seed + 3;
		// The first delta read is at 222 - offsetBase; for example, offsetBase 200 starts reading
		// at index 22.
		int start = 222 - offsetBase;
		// The first character is 118 - valueBase; for example, valueBase 18 gives 100.
		int value = 118 - valueBase;
		byte[] output = new byte[length];
		int last = length - 1;
		int index;
		int counter;
		if (source == null) {
			index = 0;
			counter = start;
			counter++;
			value = value + start + 1;
		} else {
			index = 0;
			counter = start;
		}
		while (true) {
			// Each value is cut to a byte, so sums past 127 wrap around.
			output[index] = (byte) value;
			if (index == last) {
				// The hibyte-0 String constructor maps each byte b to char (b & 0xff), and intern
				// returns the shared canonical instance.
				return new String(output, 0).intern();
			}
			index++;
			// Reads length - 1 deltas in total; with the example above, the second character is
			// source[22] + 101, and start plus the count must stay inside the table or an
			// ArrayIndexOutOfBoundsException is thrown.
			byte delta = source[counter];
			counter++;
			value = delta + value + 1;
		}
	}


}
