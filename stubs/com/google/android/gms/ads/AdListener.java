/*
 * Stand-in for the ad service, which is not rebuilt here: it serves no ad. Only the members the app
 * calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
