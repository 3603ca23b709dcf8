package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK, which no registry here serves: only the members the app calls.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}
}
