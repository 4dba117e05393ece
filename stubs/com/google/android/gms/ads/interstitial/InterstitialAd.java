// Stand-in for the Google Mobile Ads SDK: an interstitial that fills offline and, when shown,
// reports shown and then dismissed, or that it failed to show, each later on the main thread.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {

    private final String adUnitId;
    private FullScreenContentCallback callback;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The context is not used and nothing is fetched, unlike the SDK, which loads the ad over the
     * network.
     */
    public static void load(Context context, final String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback loadCallback) {
        final boolean filled = MobileAds.request("interstitial " + adUnitId, request);
        MobileAds.later(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
                } else {
                    loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill"));
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (MobileAds.showFails()) {
            Log.i(MobileAds.TAG, "interstitial " + adUnitId + " failed to show over " + activity.getLocalClassName());
            MobileAds.later(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onAdFailedToShowFullScreenContent(new AdError(0, "Failed to show"));
                    }
                }
            });
            return;
        }
        Log.i(MobileAds.TAG, "interstitial " + adUnitId + " shown over " + activity.getLocalClassName());
        MobileAds.later(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                }
                // Dismissal follows on the next looper pass with no user step, where the SDK's
                // interstitial stays up until the user closes it.
                MobileAds.later(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onAdDismissedFullScreenContent();
                        }
                    }
                });
            }
        });
    }
}
