package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for the ads SDK's interstitial: no ad service is reached, so no ad ever loads, the
 * listener is never told of one and isLoaded() stays false.
 */
public class PublisherInterstitialAd {

	public PublisherInterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(PublisherAdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public boolean isLoaded() {
		return false;
	}

	/**
	 * Does nothing here, unlike the ads SDK, which shows a loaded interstitial full screen.
	 */
	public void show() {
	}
}
