/*
 * Static helpers: endpoint addresses read once from a properties resource and cached, hiding the
 * soft keyboard, and random letters-and-digits strings from one shared SecureRandom.
 */
package musicloader.app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.Properties;

public class Utils {

	private static final String CHARACTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final SecureRandom random = new SecureRandom();
	private static Properties endpoints;

	/**
	 * Returns the address that the app's settings (endpoints.properties beside this class) give
	 * for an endpoint name, or null when the settings have no entry for it.
	 */
	public static synchronized String getapiurl(String name) {
		// Loaded only on the first call, and synchronized so two first callers cannot both load.
		// After an IOException the empty or partial settings are still cached, so later lookups
		// give null and never retry.
		if (endpoints == null) {
			Properties settings = new Properties();
			try (InputStream in = Utils.class.getResourceAsStream("endpoints.properties")) {
				settings.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
			endpoints = settings;
		}
		return endpoints.getProperty(name);
	}

	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		// With nothing focused there is no window token, so the call is skipped.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static String getRandomString(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// Each character is one of 62, picked uniformly; length 0 gives an empty string.
			sb.append(CHARACTERS.charAt(random.nextInt(CHARACTERS.length())));
		}
		return sb.toString();
	}
}
