/*
 * Shows an asset image named by an intent extra and, as soon as the activity is created, starts a
 * single timed progress stage on a background thread that posts each step to the UI thread through
 * a Handler. When it reaches 100, a ready text and a next button appear. Pressing the button sets
 * launchNext and calls showInterstitialOrProceed, which shows a loaded interstitial first and
 * otherwise starts MainActivity at once. As in DualStageLoadingActivity, interstitialAd is loaded
 * in onResume, cleared once shown, and shared by the navigation path and the overridden finish(),
 * and ad requests follow the personalizedAds flag stored by the consent form.
 */
package com.evvito.realistic_physics_mod_for_pe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class LoadingActivity2 extends AppCompatActivity  {
    /**
     * Same preference name and key as DualStageLoadingActivity, so a consent choice made on either
     * screen is picked up by the other on its next onCreate.
     */
    private static final String ADS_PREF_KEY = "Pl4cwvdof";
    public static final String prefsName = "kxqtnzdybx";

    /**
     * Set only by the next button and cleared by finish(); proceedToNext reads it to decide
     * between starting MainActivity and closing.
     */
    private boolean launchNext;
    private Handler uiHandler;
    /**
     * Volatile because the loader thread increments it while UI-thread runnables read it and later
     * reset it.
     */
    private volatile int progress;
    private Button nextButton;
    private TextView progressText;
    /**
     * With an imageName of "7" the path becomes "oogtlocezxqtwt7w/gl8xwtm17.jpg", a different
     * asset from the "…37.jpg" that the previous screen loads for the same extra.
     */
    String imagePrefix = "1";
    String imageName;

    private ConsentForm consentForm;
    private TextView readyText;
    private boolean personalizedAds;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    private Intent nextIntent;
    private ProgressBar progressBar;

    @Override
    public void onResume() {
        super.onResume();
        // Only requested when no ad is held, so a loaded but unshown ad survives pause and resume,
        // and a fresh one is fetched after the previous one was shown.
        if (interstitialAd == null) loadInterstitial();
    }

    private void loadInterstitial() {
        AdRequest request;
        // Adds the "npa"="1" extra, which asks AdMob for non-personalized ads, whenever
        // personalized ads are turned off.
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            request = new AdRequest.Builder().build();
        }
        InterstitialAd.load(this, getString(R.string.Iftovilhs4rkqmsl), request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                interstitialAd = null;
                // Banner loading follows the interstitial attempt in both outcomes.
                loadBanner();
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        proceedToNext();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared when shown, so the finish() reached after dismissal closes the
                        // activity and onResume can load a replacement.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError e) {
                        // Cleared as after a shown ad, so that finish() does not try it again.
                        interstitialAd = null;
                        proceedToNext();
                    }
                });
                loadBanner();
            }
        });
    }

    private void loadBanner() {
        AdRequest request;
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            request = new AdRequest.Builder().build();
        }
        bannerAd.loadAd(request);
        // Hidden if the banner fails and made visible once it loads.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                bannerAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ce9wpcdk9fq, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The first two items open string-resource links with ACTION_VIEW and ignore failures to
        // launch; the third opens the consent form. Every item returns true.
        int id = item.getItemId();
        if (id == R.id.Ldwlv6euv7yic) {
            Uri uri = Uri.parse(getString(R.string.Shhsu1bbpkhbsreo));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception ignored) {}
        } else if (id == R.id.mqib2jpz3f7k) {
            Uri uri = Uri.parse(getString(R.string.x7q3nsrpk4kuqhejc));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception ignored) {}
        } else if (id == R.id.ihg5wzpk) {
            try {
                showConsentForm();
            } catch (Exception ignored) {}
        }
        return true;
    }

    private void showInterstitialOrProceed() {
        // With an ad held, the move to the next screen waits for the ad's dismiss or fail-to-show
        // callback; otherwise it happens at once.
        bannerAd.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            proceedToNext();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l9nyljuwjmvx0wml);
        bannerAd = findViewById(R.id.bannerAdView);
        // With no stored choice, the lookup gives true, so requests stay personalized until the
        // consent form records otherwise.
        SharedPreferences preferences = getSharedPreferences(prefsName, MODE_PRIVATE);
        // This is read once per onCreate. A consent choice made later on this screen is stored and
        // also set here, so it affects this screen's next requests.
        personalizedAds = preferences.getBoolean(ADS_PREF_KEY, true);

        uiHandler = new Handler();
        progress = 0;
        ImageView imageView = findViewById(R.id.J3uyiqwjsrrqo8);
        // Read from the extra that DualStageLoadingActivity fills with its own imageName.
        imageName = getIntent().getStringExtra("cxxpgit5j");
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(loadAssetBitmap(this, "oogtlocezxqtwt7w/gl8xwtm" + imagePrefix + imageName + ".jpg"));


        progressBar = findViewById(R.id.W4l4jz3g1ow0a6u);
        progressText = findViewById(R.id.br1ttkllq);
        readyText = findViewById(R.id.Ve0symi8jhwwvj);
        nextButton = findViewById(R.id.zvg5llto);
        // Hidden until the single stage reaches 100. readyText is only ever made visible here, so
        // its starting state comes from the layout.
        nextButton.setVisibility(View.INVISIBLE);
        // Simulated loading progress on a background thread
        Runnable runnableTask = new Runnable() {
            @Override
            public void run() {
                // After a 971 ms pause, each step sleeps 8–332 ms (nextInt(325) gives 0–324, plus
                // 8). That averages about 170 ms, so roughly 17 s for 100 steps.
                SystemClock.sleep(971);
                while (progress < 100) {
                    Random rand = new Random();
                    progress++;
                    SystemClock.sleep(rand.nextInt(325) + 8);
                    // update the UI on the main thread
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.sybuzek3pelg));
                        }
                    });
                }
                // Posted after the last percentage update, so this finishing text is the one that
                // stays on screen.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        readyText.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                        progress = 0;
                        progressText.setText(getString(R.string.Blqoknkakhzz8s0));

                    }
                });
            }
        };
        // The stage starts without any user action, and every onCreate starts a new thread
        // counting from 0.
        progressBar.setVisibility(View.VISIBLE);
        new Thread(runnableTask).start();
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // imageName isn't forwarded, so MainActivity receives an intent with no extras.
                nextIntent = new Intent(LoadingActivity2.this, MainActivity.class);
                launchNext = true;
                showInterstitialOrProceed();
            }
        });
    }

    /**
     * Decodes the named asset; an IOException is printed and gives null, as does data that
     * BitmapFactory can't decode.
     */
    public static Bitmap loadAssetBitmap(Context context, String name) {
        AssetManager am = context.getResources().getAssets();
        Bitmap bitmap = null;
        try {
            InputStream inputStream = am.open(name);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void proceedToNext() {
        // Starts MainActivity with this activity left below it when launchNext is set; otherwise
        // closes through the overridden finish().
        if (launchNext) {
            startActivity(nextIntent);
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        bannerAd.setVisibility(View.GONE);
        launchNext = false;
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }

    /**
     * The form offers both the personalized and non-personalized options and appears only once
     * loaded. If the privacy URL resource doesn't parse, null is passed to the builder.
     */
    private void showConsentForm() {
        URL url = null;
        try {
            url = new URL(getString(R.string.x7q3nsrpk4kuqhejc));
        } catch (MalformedURLException ignored) {}

        consentForm = new ConsentForm.Builder(LoadingActivity2.this, url)
                .withPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {

                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Only NON_PERSONALIZED and PERSONALIZED are stored; any other status
                        // leaves the preference and the field unchanged. commit() writes
                        // synchronously, so a screen created afterwards reads the new value.
                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                            getSharedPreferences(prefsName, MODE_PRIVATE).edit().putBoolean(ADS_PREF_KEY, false).commit();
                            personalizedAds = false;
                        }
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            getSharedPreferences(prefsName, MODE_PRIVATE).edit().putBoolean(ADS_PREF_KEY, true).commit();
                            personalizedAds = true;
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {

                    }



                })
                .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();

    }
}
