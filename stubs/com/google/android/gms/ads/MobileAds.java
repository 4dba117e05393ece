// Stand-in for the Google Mobile Ads SDK, which no registry here serves: answers as an offline
// test setup would, on the main thread after the call returns, and logs what was asked.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static final String TAG = "Ads";
    private static boolean fill = true;
    private static boolean showFails;

    /** For tests only: with false, every banner and interstitial request fails with no fill. */
    public static void setFillForTesting(boolean fill) {
        MobileAds.fill = fill;
    }

    /** For tests only: with true, every interstitial fails to show. */
    public static void setShowFailsForTesting(boolean fails) {
        showFails = fails;
    }

    public static boolean showFails() {
        return showFails;
    }

    /**
     * The context is not used and no ad services start, unlike the SDK; the listener hears back on
     * a later main-looper pass.
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        Log.i(TAG, "initialize");
        later(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {});
            }
        });
    }

    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Logs the request and answers: true when it fills. */
    public static boolean request(String what, AdRequest request) {
        Log.i(TAG, what + " request" + (request.isNonPersonalized() ? " npa=1" : "")
                + (fill ? ": filled" : ": no fill"));
        return fill;
    }
}
