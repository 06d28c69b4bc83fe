/*
 * Holds the interstitial ad unit id as a constant for other code to read.
 */
package com.vn.priverex.square.photo.exit;

/**
 * Ad settings. The ad unit id is left empty here: the ad service in stubs/ is a stand-in that
 * serves no ad.
 */
public class AppHelper {
	public static final String admob_interstial_ad_unit = "";
}
