/*
 * Settles ad consent at launch, before the main screen opens. onCreate shows a layout and asks the
 * consent library for the user's status. The callback either starts the ads SDK right away or,
 * when the status is unknown inside the EEA, loads a consent form whose result leads to the same
 * step. initAdsAndContinue then stores the personalized flag in shared preferences, opens
 * MainActivity and finishes this activity.
 */
package com.evvito.realistic_physics_mod_for_pe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentSplashActivity extends AppCompatActivity {

    /**
     * Kept in a field so the load callback can call show on this same form once loading finishes.
     */
    private ConsentForm consentForm;

    /**
     * Public, so the name of the preferences file holding the personalized flag can be reached
     * from other classes.
     */
    public static final String PREFS_NAME = "kxqtnzdybx";
    private static final String PERSONALIZED_KEY = "Pl4cwvdof";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zfyle7otuuuchkil);
        requestConsentInfo();
    }

    /**
     * Asks for the consent status of the single publisher id held in string resources; the answer
     * arrives asynchronously through the listener.
     */
    private void requestConsentInfo() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {getString(R.string.nd1gcrld)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                ConsentInformation consentInformation = ConsentInformation.getInstance(
                        getBaseContext());
                // Consent only needs to be asked inside the EEA or when the location is unknown
                if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                    // PERSONALIZED maps to true and NON_PERSONALIZED to false; only UNKNOWN needs
                    // the form.
                    switch (consentStatus) {
                        case PERSONALIZED:
                            initAdsAndContinue(true);
                            break;
                        case NON_PERSONALIZED:
                            initAdsAndContinue(false);
                            break;
                        case UNKNOWN:
                            showConsentForm();
                            break;
                    }
                } else {
                    // Outside the EEA no consent is asked, so personalized ads are used.
                    initAdsAndContinue(true);
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // If the status cannot be fetched, the app goes on with non-personalized ads
                // rather than staying on the splash.
                initAdsAndContinue(false);
            }
        });
    }

    /**
     * The flag is final so the anonymous listener can capture it; it is saved and the splash hands
     * over only after MobileAds reports initialization complete.
     */
    private void initAdsAndContinue(final boolean personalized) {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                // commit writes synchronously, so the value is stored before MainActivity is
                // started.
                prefs.edit().putBoolean(PERSONALIZED_KEY, personalized).commit();
                Intent i = new Intent(ConsentSplashActivity.this, MainActivity.class);
                startActivity(i);
                // Removing the splash keeps back navigation from the main screen from returning
                // here.
                finish();
            }
        });
    }

    private void showConsentForm() {
        // Stays null if the resource string is not a well-formed URL, since the exception is
        // swallowed.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.x7q3nsrpk4kuqhejc));
        } catch (MalformedURLException ignored) {}

        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Showing waits for this callback because load runs asynchronously.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {}

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // A form closed without a choice goes on with non-personalized ads, as a
                        // form error does, rather than leaving the splash open.
                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED) || consentStatus.equals(ConsentStatus.UNKNOWN)) {
                            initAdsAndContinue(false);
                        }
                        // The statuses are exclusive, so at most one of these two branches runs
                        // per close.
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            initAdsAndContinue(true);
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // A form that fails goes on with non-personalized ads.
                        initAdsAndContinue(false);
                    }
                })
                .build();
        // Starts the asynchronous load; the form appears from onConsentFormLoaded.
        consentForm.load();
    }
}
