/*
 * Starts a background fetch of the MRAID script for an AdView. Whichever way the fetch ends,
 * RichMediaAdStarter is posted to the view's handler so the rich-media load proceeds.
 */
package com.zenvimex.bcbolpaap297948;

final class MraidLoadCallback implements ResultCallback {
	final AdView adView;

	MraidLoadCallback(AdView adView) {
		this.adView = adView;
	}

	@Override
	public void loadMraid() {
		try {
			Thread thread = new Thread(new MraidScriptFetcher(this), "mraid");
			thread.setPriority(Thread.MAX_PRIORITY);
			thread.start();
		} catch (Exception e) {
			VastLogger.warnWithThrowable("Error while getting mraid: ", e);
			adView.handler.post(new RichMediaAdStarter(this));
		}
	}

	@Override
	public void onLoadComplete(boolean success, Object result) {
		// Ignores success and result, so every outcome leads to the same post.
		adView.handler.post(new RichMediaAdStarter(this));
	}
}
