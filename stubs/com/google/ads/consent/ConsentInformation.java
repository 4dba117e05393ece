// Stand-in for the Google ad consent SDK: keeps the consent status chosen on this device and
// reports it, on the main thread after the call returns. Nothing here can tell where the device
// is, so the location counts as unknown.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ConsentInformation {

    static final String TAG = "Consent";
    private static boolean updateFails;
    private static boolean outsideEea;

    private final SharedPreferences store;

    private ConsentInformation(Context context) {
        store = context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }

    /**
     * Makes a new object on every call, where the SDK hands back one shared instance.
     */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    /** For tests only: with true, every consent update fails. */
    public static void setUpdateFailsForTesting(boolean fails) {
        updateFails = fails;
    }

    /** For tests only: with true, the device counts as outside the EEA. */
    public static void setOutsideEeaForTesting(boolean outside) {
        outsideEea = outside;
    }

    /**
     * publisherIds is not used and no server is asked, unlike the SDK; the status reported is the
     * one stored when the call was made.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        final ConsentStatus status = getConsentStatus();
        final boolean fails = updateFails;
        later(new Runnable() {
            @Override
            public void run() {
                if (fails) {
                    Log.i(TAG, "update failed");
                    listener.onFailedToUpdateConsentInfo("Consent information could not be updated");
                } else {
                    Log.i(TAG, "updated: " + status);
                    listener.onConsentInfoUpdated(status);
                }
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return !outsideEea;
    }

    ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(store.getString("status", ConsentStatus.UNKNOWN.name()));
    }

    void setConsentStatus(ConsentStatus status) {
        store.edit().putString("status", status.name()).apply();
    }

    static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
