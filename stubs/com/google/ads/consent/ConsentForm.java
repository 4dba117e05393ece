// Stand-in for the Google ad consent SDK: a plain dialog with one button for each option the
// builder asked for. A choice is stored on this device and reported as the form closes; closing it
// with Back reports the status stored so far.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.net.URL;

public class ConsentForm {

    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    public void load() {
        ConsentInformation.later(new Runnable() {
            @Override
            public void run() {
                if (builder.privacyUrl == null) {
                    Log.i(ConsentInformation.TAG, "form error: no privacy link");
                    builder.listener.onConsentFormError("No privacy policy link");
                } else {
                    Log.i(ConsentInformation.TAG, "form loaded");
                    builder.listener.onConsentFormLoaded();
                }
            }
        });
    }

    /**
     * Shows the dialog whether or not load has reported loaded, unlike the SDK, which reports an
     * error from show when the form is not loaded.
     */
    public void show() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context)
                .setTitle("Ad consent")
                .setMessage("Privacy policy: " + builder.privacyUrl)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ConsentStatus status = ConsentInformation.getInstance(builder.context).getConsentStatus();
                        Log.i(ConsentInformation.TAG, "form closed without a choice: " + status);
                        builder.listener.onConsentFormClosed(status, false);
                    }
                });
        if (builder.personalized) {
            dialog.setPositiveButton("Personalized ads", choice(ConsentStatus.PERSONALIZED));
        }
        if (builder.nonPersonalized) {
            dialog.setNegativeButton("Non-personalized ads", choice(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.show();
        ConsentInformation.later(new Runnable() {
            @Override
            public void run() {
                Log.i(ConsentInformation.TAG, "form opened");
                builder.listener.onConsentFormOpened();
            }
        });
    }

    private DialogInterface.OnClickListener choice(final ConsentStatus status) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConsentInformation.getInstance(builder.context).setConsentStatus(status);
                Log.i(ConsentInformation.TAG, "form closed: " + status);
                // userPrefersAdFree is always false here, since this builder has no ad-free
                // option, which the SDK's builder offers through withAdFreeOption.
                builder.listener.onConsentFormClosed(status, false);
            }
        };
    }

    public static class Builder {

        private final Context context;
        private final URL privacyUrl;
        private boolean personalized;
        private boolean nonPersonalized;
        private ConsentFormListener listener = new ConsentFormListener() {};

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
