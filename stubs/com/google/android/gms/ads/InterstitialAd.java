/*
 * Stand-in for the ad service, which is not rebuilt here: it serves no ad. Only the members the app
 * calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener = new AdListener() {
	};

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	/** Every load fails: no ad is ever served. */
	public void loadAd(AdRequest request) {
		// Fails within loadAd itself; the SDK reports results later, asynchronously.
		listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
