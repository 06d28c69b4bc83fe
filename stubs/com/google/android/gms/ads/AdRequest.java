/*
 * Stand-in for the ad service, which is not rebuilt here: it serves no ad. Only the members the app
 * calls.
 */
package com.google.android.gms.ads;

public class AdRequest {
	/** The error code for a request that got no ad. */
	public static final int ERROR_CODE_NO_FILL = 3;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
