// Stand-in for the Google Mobile Ads SDK: what a shown interstitial reports.
package com.google.android.gms.ads;

/**
 * Lacks the SDK's onAdClicked and onAdImpression callbacks, so neither is ever reported.
 */
public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
