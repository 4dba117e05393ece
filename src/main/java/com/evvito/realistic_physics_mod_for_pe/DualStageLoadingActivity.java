/*
 * Shows an asset image picked by an intent extra, then, when the start button is pressed, runs two
 * timed progress stages on a background thread that posts each step to the UI thread through a
 * Handler. When both stages end, a return button appears. Pressing it builds an intent for
 * LoadingActivity2 that carries the same extra and calls showInterstitialOrProceed, which shows a
 * loaded interstitial first or goes on at once. The launchNext flag, set by the return button and
 * cleared by finish(), decides whether proceedToNext starts LoadingActivity2 or closes the
 * activity. The interstitialAd field, loaded in onResume and cleared once shown, is shared by both
 * paths, and every ad request follows personalizedAds, which comes from shared preferences and is
 * changed by the consent form in the menu.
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

public class DualStageLoadingActivity extends AppCompatActivity  {
    /**
     * Key of the boolean in the prefsName preferences that records whether personalized ads are
     * allowed. LoadingActivity2 uses the same name and key, so a choice saved on either screen is
     * read by the other's onCreate.
     */
    private static final String ADS_PREF_KEY = "Pl4cwvdof";
    public static final String prefsName = "kxqtnzdybx";

    /**
     * Set only by the return button and cleared by finish(); proceedToNext reads it to choose
     * between starting the next screen and closing this one.
     */
    private boolean launchNext;
    private Handler uiHandler;
    /**
     * Volatile because the loader thread writes it while runnables posted to the UI thread read
     * it, and the UI thread also resets it to 0.
     */
    private volatile int progress;
    private Button startButton;
    private TextView progressText;
    private Button returnButton;
    /**
     * Goes between the folder part and imageName in the asset path, so an imageName of "7" gives
     * "oogtlocezxqtwt7w/gl8xwtm37.jpg".
     */
    String imagePrefix = "3";
    String imageName;

    private ConsentForm consentForm;
    private boolean personalizedAds;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    private Intent nextIntent;
    private ProgressBar progressBar;

    @Override
    public void onResume() {
        super.onResume();
        // A new interstitial is requested only when none is held. Returning after an ad was shown
        // (which cleared the field) fetches a fresh one, while a loaded but unshown ad is kept.
        if (interstitialAd == null) loadInterstitial();
    }

    private void loadInterstitial() {
        AdRequest request;
        // The "npa"="1" network extra asks AdMob for non-personalized ads when consent for
        // personalized ones is off.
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
                // The banner is requested from both callbacks, so it loads whether or not the
                // interstitial did, once that attempt is over.
                loadBanner();
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                // Links the ad's lifecycle back into navigation: after dismissal, proceedToNext
                // either starts the next screen or closes the activity, depending on launchNext.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        proceedToNext();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared as soon as the ad shows, so the finish() reached through
                        // proceedToNext after dismissal closes the activity instead of showing
                        // this ad again. It also lets onResume load a new one.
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
        // The visibility follows the load result: the banner is hidden on failure and shown on
        // success.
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
        // Two items open links from string resources with ACTION_VIEW, and exceptions such as
        // having no app for the link are dropped so the screen stays put. The third item opens the
        // consent form. True is returned for every item, matched or not.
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
        // The banner is hidden first so it isn't left showing behind or after the interstitial.
        // With an ad held, navigation waits for its dismiss or fail-to-show callback.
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
        setContentView(R.layout.ptef2lhwo4mz6rw19);
        bannerAd = findViewById(R.id.bannerAdView);
        // The lookup defaults to true, so requests are personalized until the form has stored a
        // NON_PERSONALIZED choice.
        SharedPreferences preferences = getSharedPreferences(prefsName, MODE_PRIVATE);
        // Read here; a consent change made on this screen sets the field too.
        personalizedAds = preferences.getBoolean(ADS_PREF_KEY, true);

        uiHandler = new Handler();
        progress = 0;
        ImageView imageView = findViewById(R.id.J3uyiqwjsrrqo8);
        // The same value is passed on unchanged to LoadingActivity2 under the same extra key.
        imageName = getIntent().getStringExtra("cxxpgit5j");
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // loadAssetBitmap returns null when the asset can't be opened, and the view then shows no
        // image.
        imageView.setImageBitmap(loadAssetBitmap(this, "oogtlocezxqtwt7w/gl8xwtm" + imagePrefix + imageName + ".jpg"));


        progressBar = findViewById(R.id.W4l4jz3g1ow0a6u);
        progressText = findViewById(R.id.br1ttkllq);
        startButton = findViewById(R.id.Ylok4oho);
        returnButton = findViewById(R.id.xw7wghoo1ukzkm2);
        // Kept hidden until both stages have finished.
        returnButton.setVisibility(View.INVISIBLE);
        // Two simulated loading stages on a background thread
        Runnable runnableTask = new Runnable() {
            @Override
            public void run() {
                // Stage one waits 971 ms, then steps progress from 1 to 100, sleeping 8–363 ms per
                // step (nextInt(356) gives 0–355, plus 8). That averages about 185 ms per step,
                // about 18.5 s in all. Each posted update reads progress when it runs, so it may
                // show a later value than the step that posted it.
                SystemClock.sleep(971);
                while (progress < 100) {
                    Random rand = new Random();
                    progress++;
                    SystemClock.sleep(rand.nextInt(356) + 8);
                    // update the UI on the main thread
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.M9avatlk));
                        }
                    });
                }
                // Handler messages run in the order they were posted, so this text replaces the
                // final stage-one percentage rather than being overwritten by it.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText(getString(R.string.ktxmydcnkp02u85me));
                    }
                });
                // The loader thread resets the count itself after the pause, so stage two runs
                // however late the UI thread gets to the posts above.
                SystemClock.sleep(1233);
                progress = 0;
                while (progress < 100) {
                    Random rand = new Random();
                    progress++;
                    // Stage two sleeps 5–232 ms per step (nextInt(228) gives 0–227), averaging
                    // about 118 ms, so its 100 steps take about 11.9 s and run faster than stage
                    // one.
                    SystemClock.sleep(rand.nextInt(228) + 5);
                    // update the UI on the main thread
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.Dlztyycgwige));
                        }
                    });
                }
                // Queued after every stage-two update, so the bar still shows 100 when the return
                // button appears. The reset of progress happens on the UI thread after those
                // updates have read it.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        returnButton.setVisibility(View.VISIBLE);
                        progress = 0;
                        progressText.setText(getString(R.string.Uhhx7rx2krsmpij));
                    }
                });
            }
        };
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // The start button stays disabled until the return button is pressed, so another
                // loader thread can't be started while one is running.
                startButton.setEnabled(false);
                new Thread(runnableTask).start();
            }
        };
        startButton.setOnClickListener(listener);
        // Puts the screen back to its starting state (start enabled, bar and text cleared), so the
        // run can be repeated if the user comes back. launchNext is set before
        // showInterstitialOrProceed so that dismissing the ad leads to LoadingActivity2 rather
        // than to finish().
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startButton.setEnabled(true);
                progress = 0;
                progressBar.setVisibility(View.INVISIBLE);
                returnButton.setVisibility(View.INVISIBLE);
                progressText.setText("");
                nextIntent = new Intent(DualStageLoadingActivity.this, LoadingActivity2.class);
                launchNext = true;
                nextIntent.putExtra("cxxpgit5j", imageName);
                showInterstitialOrProceed();
            }
        });
    }

    /**
     * Opens the named file from the app's assets and decodes it. An IOException is printed and
     * gives null, and BitmapFactory also returns null for data it can't decode, so callers get
     * null rather than an exception.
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
        // When true, this starts the next activity and leaves this one in the back stack. When
        // false, it calls the overridden finish(), which by then finds no interstitial if reached
        // from an ad callback.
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
     * The privacy URL comes from a string resource; if it can't be parsed, url stays null and is
     * passed on as is. The form is only shown from onConsentFormLoaded, which the load() call at
     * the end starts.
     */
    private void showConsentForm() {
        URL url = null;
        try {
            url = new URL(getString(R.string.x7q3nsrpk4kuqhejc));
        } catch (MalformedURLException ignored) {}

        consentForm = new ConsentForm.Builder(DualStageLoadingActivity.this, url)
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
                        // Only the two explicit statuses change anything; any other status leaves
                        // both the stored preference and the field as they were.
                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                            // commit() stores the choice synchronously for activities created
                            // after this; the field serves this screen's next requests.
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
