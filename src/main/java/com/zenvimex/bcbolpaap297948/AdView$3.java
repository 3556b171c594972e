package com.zenvimex.bcbolpaap297948;

final class AdView$3 implements ResultCallback {
	final AdView adView;

	AdView$3(AdView adView) {
		this.adView = adView;
	}

	@Override
	public void loadMraid() {
		try {
			Thread thread = new Thread(new AdView$3$2(this), "mraid");
			thread.setPriority(10);
			thread.start();
		} catch (Exception e) {
			VastLogger.warnWithThrowable("Error while getting mraid: ", e);
			adView.handler.post(new AdView$3$1(this));
		}
	}

	@Override
	public void onLoadComplete(boolean z, Object obj) {
		adView.handler.post(new AdView$3$1(this));
	}
}
