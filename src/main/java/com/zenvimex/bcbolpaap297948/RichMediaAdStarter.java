/*
 * Calls loadRichMediaAd on the owner's AdView, on the thread of whichever handler runs it.
 */
package com.zenvimex.bcbolpaap297948;

final class RichMediaAdStarter implements Runnable {
	final MraidLoadCallback owner;

	RichMediaAdStarter(MraidLoadCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.adView.loadRichMediaAd();
	}
}
