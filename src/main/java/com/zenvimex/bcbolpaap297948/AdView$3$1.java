package com.zenvimex.bcbolpaap297948;

final class AdView$3$1 implements Runnable {
	final AdView$3 owner;

	AdView$3$1(AdView$3 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.adView.loadRichMediaAd();
	}
}
