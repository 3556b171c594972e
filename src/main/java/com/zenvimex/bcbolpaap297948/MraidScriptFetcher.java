/*
 * Downloads the MRAID script over HTTP on a worker thread, stores it through
 * AdCallbackFactory.setMraidJs, and posts RichMediaAdStarter to the owner's AdView handler. The
 * starter is posted once on every exit path. That is right after a stored script, or otherwise
 * after the try block: no network, a non-200 status, an empty body or an exception.
 */
package com.zenvimex.bcbolpaap297948;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class MraidScriptFetcher implements Runnable {
	private static final byte[] encodedStrings = {63, -72, -121, 61, 1, 18, 15, 3, -1, -51, -8, 3, 53, 18, 3, 2, 6, 5, -16, 14, -59, 54, 11, 12, 1, 8, 1, -8, -55, 56, 15, 1, -59, 65, 8, -14, 11, -2, 21, -65, -1, 63, 12};
	private static int offset = 251;
	final MraidLoadCallback owner;

	MraidScriptFetcher(MraidLoadCallback owner) {
		this.owner = owner;
	}

	// Decodes an obfuscated string from the byte table.
	private static String decodeString(int lengthSeed, int valueSeed, int indexSeed) {
		int length = 38 - (lengthSeed * 35);
		int value = (valueSeed * 33) + 71;
		byte[] data = encodedStrings;
		int dataIndex = 5 - (indexSeed * 2);
		byte[] out = new byte[length];
		int last = length - 1;
		int outIndex;
		if (data == null) {
			value = dataIndex + value - 3;
			outIndex = 0;
		} else {
			outIndex = 0;
		}
		while (true) {
			out[outIndex] = (byte) value;
			dataIndex++;
			int next = outIndex + 1;
			if (outIndex == last) {
				return new String(out, 0);
			}
			value = data[dataIndex] + value - 3;
			outIndex = next;
		}
	}

	@Override
	public void run() {
		HttpURLConnection httpURLConnection = null;

		try {
			// With no network the request is skipped and control falls through to the final post.
			if (AppWallChecker.isNetworkAvailable(owner.adView.getContext())) {
				VastLogger.info("Getting mraid>>>>");
				httpURLConnection = (HttpURLConnection) new URL(AdCallbackFactory.buildUrl(decodeString(encodedStrings[4] - 1, encodedStrings[4], encodedStrings[4] - 1).intern())).openConnection();
				httpURLConnection.setRequestMethod(decodeString(encodedStrings[4], encodedStrings[4] - 1, encodedStrings[4]).intern());
				// Connect and read each give up after 15 seconds, and the resulting exception
				// lands in the catch.
				httpURLConnection.setConnectTimeout(15000);
				httpURLConnection.setReadTimeout(15000);
				httpURLConnection.setUseCaches(false);
				httpURLConnection.setDefaultUseCaches(false);
				httpURLConnection.connect();

				if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream inputStream = httpURLConnection.getInputStream();
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
					StringBuilder stringBuilder = new StringBuilder();

					while (true) {
						String line = bufferedReader.readLine();
						if (line == null) {
							break;
						}

						// readLine strips line terminators, so each line is rejoined with a
						// newline, which leaves a trailing one.
						stringBuilder.append(line).append("\n");
					}

					bufferedReader.close();
					inputStream.close();

					String resultString = stringBuilder.toString();
					if (resultString != null && !resultString.isEmpty()) {
						AdCallbackFactory.setMraidJs(resultString);
						owner.adView.handler.post(new RichMediaAdStarter(owner));
						// Returning here skips the post at the end, while the finally block still
						// disconnects.
						return;
					}

					VastLogger.warn("Invalid js file.");
				} else {
					VastLogger.info("Status Code: " + httpURLConnection.getResponseCode());
					VastLogger.info("HTTP Reason: " + httpURLConnection.getResponseMessage());
				}
			}
		} catch (Exception e) {
			VastLogger.warnWithThrowable("Error in native mraid: ", e);
		} finally {
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
		}

		owner.adView.handler.post(new RichMediaAdStarter(owner));
	}
}
