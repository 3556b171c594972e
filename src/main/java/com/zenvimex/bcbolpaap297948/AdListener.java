/*
 * Callbacks an ad host receives for loading, clicks, expansion, caching and closing; onError
 * classifies failures by ErrorType.
 */
package com.zenvimex.bcbolpaap297948;

public interface AdListener {

	enum ErrorType {INTEGRATION, INTERNAL, NO_FILL, NETWORK, PERMISSION_DENIED}

	void onAdLoading();

	void onAdLoaded();

	void onAdClicked();

	void onError(ErrorType type, String message);

	void onAdClosed();

	void onAdExpanded();

	void onAdCached(AdConfig.AdType type);
}
