/*
 * Requests a fresh interstitial on exit only when a network is up and an interstitial id is
 * configured; MainActivity.currentActivity must be set first.
 */
package avm.androiddukkanfree.clk;

import ads.AdsUtil;
import ads.InterstitialAdLoader;

/** Runs when the main screen is left with back: one more interstitial, when ads are on. */
public class ExitHandler {
	public static void onExit() {
		if (AdsUtil.isAdsEnabled(MainActivity.currentActivity) && !AdsUtil.interstitialAdId.equals("0")) {
			new InterstitialAdLoader(MainActivity.currentActivity).show();
		}
	}
}
