/*
 * A worker thread started by Start drives the progress bar, and every view change it makes is
 * posted to the main thread through uiHandler. Continue then sets shouldStartNext and nextIntent
 * and tries the interstitial, and proceedAfterAd reads that flag once the ad is dismissed, fails
 * or is missing. finish() clears the flag, so the same callbacks close the screen instead.
 * onResume requests the interstitial, and its load callback requests the banner either way. The
 * menu's consent form and onCreate both set personalizedAds, which decides whether later requests
 * carry npa.
 */
package com.evvito.realistic_physics_mod_for_pe;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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

/**
 * Shows one image chosen by an intent extra, runs a two-phase timed progress display, then opens
 * LoadingActivity after an optional interstitial ad.
 */
public class LevelActivity extends AppCompatActivity {

    private TextView progressText;
    private ProgressBar progressBar;
    private Button startButton;
    private Button continueButton;
    /**
     * Kept in a field so that onConsentFormLoaded can show the same instance that load() was
     * called on.
     */
    private ConsentForm consentForm;
    /**
     * Read from preferences in onCreate and changed by the consent form. Both ad loaders pick a
     * plain request or an npa request from it.
     */
    private boolean personalizedAds;

    /**
     * Null until a load succeeds, and null again once the ad has shown or failed to show.
     * showInterstitialAd and finish() test it to choose between showing an ad and going on at
     * once.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAdView; // Reference to the banner AdView
    private Intent nextIntent; // Store the next intent to start after the ad
    /**
     * Stays false until continue is pressed, and finish() resets it. While it is false, every ad
     * outcome closes the screen rather than starting nextIntent.
     */
    private boolean shouldStartNext = false;

    /**
     * The consent form below writes the same file and key that onCreate reads. LevelActivityTest
     * clears RATING_PREFS_NAME to bring the rating prompt back.
     */
    public static final String PREFS_NAME = "kxqtnzdybx";
    public static final String RATING_PREFS_NAME = "mfqduvmuqzojjxtc";
    private static final String RATING_SHOWN_KEY = "qah6gcgml8xrlua";
    private static final String PERSONALIZED_ADS_KEY = "Pl4cwvdof";

    /**
     * Read from the intent in onCreate and passed on unchanged to LoadingActivity. It is null when
     * the extra is absent.
     */
    String imageName;
    /**
     * Placed in front of imageName in the asset path. Nothing in this class changes it.
     */
    String imageVariant = "1";
    /**
     * Epoch seconds at creation. It is compared once with the rating resource and not used
     * afterwards.
     */
    long currentTimeSeconds;
    /**
     * Built with the no-argument constructor during construction on the main thread, so its posts
     * run on the main looper, where views may be changed.
     */
    private Handler uiHandler = new Handler();
    /**
     * Written by the worker thread and by the main thread: by the continue handler and by the
     * final post. volatile makes each side see the other's latest write. The value stays within 0
     * to 100.
     */
    private volatile int progress = 0;

    @Override
    public void onResume() {
        super.onResume();
        // onCreate has already read the ad preference and found the banner view, both of which the
        // load needs.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
    }

    /**
     * Both load callbacks end by calling loadBannerAd. The banner request therefore always follows
     * the interstitial attempt, whatever its result.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest;
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            // "npa"="1" asks AdMob for non-personalized ads.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }

        InterstitialAd.load(this, getString(R.string.Iftovilhs4rkqmsl),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Stored before the content callback is set. A later show() from continue
                        // or from finish() then reports to these callbacks.
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Runs whether the ad came from the continue button or from
                                // finish(). shouldStartNext decides which path follows.
                                proceedAfterAd(); // Proceed to the next activity
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clearing the reference here lets onResume load a fresh ad when
                                // the user comes back. It also lets finish() end the activity
                                // instead of showing the same ad again.
                                interstitialAd = null; // Set to null only after showing the ad
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Cleared as after a shown ad, so that finish() does not try it
                                // again.
                                interstitialAd = null;
                                proceedAfterAd(); // Proceed to the next activity
                            }
                        });


                        // Now that the interstitial is loaded, load the banner ad
                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A null field makes continue and finish() go on at once instead of
                        // waiting for an ad.
                        interstitialAd = null;

                        // Regardless of interstitial ad loading failure, load the banner ad
                        loadBannerAd();
                    }
                });
    }

    /**
     * Uses the same npa rule as the interstitial request. Visibility follows the result: visible
     * on a load, gone on a failure.
     */
    private void loadBannerAd() {
        AdRequest adRequest;
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        bannerAdView.loadAd(adRequest);

        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Code to be executed when an ad request fails.
                bannerAdView.setVisibility(View.GONE);
            }
        });
    }

    // Inflate the menu; this adds items to the action bar if it is present.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated menu be shown.
        getMenuInflater().inflate(R.menu.ce9wpcdk9fq, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // This is the same string resource that showConsentForm parses as its privacy URL.
        if (id == R.id.mqib2jpz3f7k) {
            String url = getString(R.string.x7q3nsrpk4kuqhejc);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            try {
                // Failures such as no app for the link are ignored, and the menu stays usable.
                startActivity(i);
            } catch (Exception ignored) {
            }
            return true;
        }

        if (id == R.id.ihg5wzpk) {
            try {
                // Any exception while building or loading the form is swallowed, so the menu stays
                // usable.
                showConsentForm();
            } catch (Exception ignored) {
            }
            return true;
        }

        if (id == R.id.Ldwlv6euv7yic) {
            // A second link from a string resource. Its failures are swallowed like those of the
            // first.
            String url = getString(R.string.Shhsu1bbpkhbsreo);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            try {
                startActivity(i);
            } catch (Exception ignored) {
            }
            return true;
        }

        // Every item counts as handled, including unknown ids.
        return true;
    }

    /**
     * Called only from the continue handler, after shouldStartNext and nextIntent are set. Both
     * branches end in proceedAfterAd, either directly or through the ad's dismiss or fail
     * callback.
     */
    private void showInterstitialAd() {
        // The banner stays hidden until a later onResume reloads the ads and a banner load makes
        // it visible again.
        bannerAdView.setVisibility(View.GONE); // Hide banner ad before showing interstitial

        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            // Ad was not ready, proceed immediately
            proceedAfterAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only sets up views, the image, the rating check and the handlers. No progress work
        // starts until Start is pressed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t87ib8xy5);

        bannerAdView = findViewById(R.id.bannerAdView); // Initialize the banner AdView

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Defaults to personalized ads until the consent form saves a choice. The menu's consent
        // form sets the field too, so a new choice affects this screen's next requests.
        personalizedAds = prefs.getBoolean(PERSONALIZED_ADS_KEY, true);

        ImageView imageView = findViewById(R.id.J3uyiqwjsrrqo8);
        imageName = getIntent().getStringExtra("cxxpgit5j");

        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // With imageVariant "1" and an extra "x", the path is ".../gl8xwtm1x.jpg". A missing extra
        // is concatenated as "null". A missing or undecodable asset leaves the bitmap null and the
        // image view empty.
        Bitmap bitmap = loadAssetBitmap(this, "oogtlocezxqtwt7w/gl8xwtm" + imageVariant + imageName + ".jpg");
        imageView.setImageBitmap(bitmap);

        currentTimeSeconds = System.currentTimeMillis() / 1000L;

        progressBar = findViewById(R.id.W4l4jz3g1ow0a6u);
        progressText = findViewById(R.id.br1ttkllq);
        startButton = findViewById(R.id.Ylok4oho);
        continueButton = findViewById(R.id.xw7wghoo1ukzkm2);
        continueButton.setVisibility(View.INVISIBLE);

        // The rating prompt appears only once the current epoch second is past the value in this
        // string resource. The resource must parse as a long, or onCreate throws.
        if (currentTimeSeconds > Long.parseLong(getString(R.string.Bzcwsv1xaz30fg))) {
            showRatingDialog();
        }

        // Built once and reused by every Start press, each of which runs it on a new thread.
        Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {

                // Phase one makes 100 steps of 8 to 352 ms each, about 18 s on average, after a
                // 971 ms pause.
                SystemClock.sleep(971);
                // Relies on progress being 0 when the thread starts. The final post and the
                // continue handler both reset it.
                while (progress < 100) {
                    Random random = new Random();
                    progress++;
                    SystemClock.sleep(random.nextInt(345) + 8);
                    // The posted update reads progress when it runs, not when posted, so the
                    // display may skip or repeat values.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            // Shows the count followed by the phase-one suffix resource. Phase two
                            // uses a different suffix.
                            progressText.setText(String.valueOf(progress) + getString(R.string.dlbuy4wrc));
                        }
                    });
                }

                // The handler runs posts in order, so this label replaces the last count of phase
                // one on screen.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText(getString(R.string.ifxdxhboypwyadj));
                    }
                });

                // Phase two makes 100 steps of 5 to 202 ms, about 10 s on average. This pause also
                // lets the last update of phase one show before this thread resets the count.
                SystemClock.sleep(1233);
                // Without this reset the loop condition would already be false, and phase two
                // would be skipped.
                progress = 0;
                while (progress < 100) {
                    Random random = new Random();
                    progress++;
                    // nextInt(198) gives 0 to 197. Adding 5 makes each pause 5 to 202 ms.
                    SystemClock.sleep(random.nextInt(198) + 5);
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.prqxhj8peu));
                        }
                    });
                }

                // Posted last, so it runs after every progress update that is already queued.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Continue becomes visible only after both phases have finished.
                        continueButton.setVisibility(View.VISIBLE);
                        // Set on the main thread, so the next Start runs phase one from zero.
                        progress = 0;
                        progressText.setText(getString(R.string.vs7vmnok7qsg8vx));
                    }
                });

            }
        };

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // Disabled until continue is pressed, so that only one worker thread changes
                // progress at a time.
                startButton.setEnabled(false);
                // Each press starts a new thread running the same runnable.
                new Thread(progressRunnable).start();
            }
        });


        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reset the progress UI before leaving
                startButton.setEnabled(true);
                progress = 0;
                progressBar.setVisibility(View.INVISIBLE);
                continueButton.setVisibility(View.INVISIBLE);
                progressText.setText("");

                // Built again on each press, so the extra always carries this screen's imageName.
                nextIntent = new Intent(LevelActivity.this, LoadingActivity.class);

                // Set before showing the ad, so every ad outcome leads to LoadingActivity.
                shouldStartNext = true; // Start the next activity once the ad is done
                // Passes the image name on under the same key that onCreate reads.
                nextIntent.putExtra("cxxpgit5j", imageName);
                showInterstitialAd();
            }
        });
    }

    /**
     * Shows the prompt at most once per install. The flag is saved after the try block, so it is
     * saved even when the user never answers or building the dialog throws.
     */
    private void showRatingDialog() {
        SharedPreferences prefs = getSharedPreferences(RATING_PREFS_NAME, MODE_PRIVATE);
        boolean hasRated = prefs.getBoolean(RATING_SHOWN_KEY, false);

        if (!hasRated) {
            try {
                // Inflated with a null parent, so the dialog view takes its size from the dialog.
                LayoutInflater li = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                AlertDialog.Builder adb = new AlertDialog.Builder(this);
                View dialogView = li.inflate(R.layout.tzvc5ciy, null);

                final RatingBar ratingBar = dialogView.findViewById(R.id.rhdteapxxuilot8);

                adb.setCancelable(false); // Make the dialog non-cancelable

                adb.setPositiveButton(getString(R.string.vkycnrie), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        float number = ratingBar.getRating();
                        // Ratings of 3 stars or fewer only get a toast. Higher ratings open the
                        // store page, using the market scheme first and the web URL when nothing
                        // handles it.
                        if (number <= 3.0f) {
                            Toast.makeText(LevelActivity.this, getString(R.string.jhzuajfka7fxg), Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                            }
                        }
                    }
                });

                adb.setView(dialogView);
                adb.setTitle(getString(R.string.Qnyocrwqvo));
                adb.show();
            } catch (Exception e) {
                // A failure while building or showing the dialog is only logged. The flag below is
                // still saved.
                e.printStackTrace();
            }

            // Save that the rating dialog has been shown
            prefs.edit().putBoolean(RATING_SHOWN_KEY, true).commit();
        }
    }

    /**
     * Takes any Context and is static, so it needs no LevelActivity instance. The result is the
     * decoded bitmap or null.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetName) {
        Bitmap bitmap = null;
        AssetManager assetManager = context.getResources().getAssets();
        InputStream inputStream = null;

        try {
            // Returns null on IOException. A stream that isn't an image also yields null from
            // decodeStream.
            inputStream = assetManager.open(assetName);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    private void proceedAfterAd() {
        // True only after the continue button was pressed. That path starts LoadingActivity and
        // leaves this activity on the back stack. finish() clears the flag, so its ad ends the
        // activity when dismissed.
        if (shouldStartNext) {
            startActivity(nextIntent);
        } else {
            finish();
        }
    }

    // Show a pending interstitial before the activity closes
    @Override
    public void finish() {
        bannerAdView.setVisibility(View.GONE); // Hide banner ad before finishing
        // Cleared so that dismissing the ad shown below calls finish() again through
        // proceedAfterAd. By then the reference is null and super.finish() runs.
        shouldStartNext = false;

        // If show fails instead, the failure callback clears the reference before it calls
        // proceedAfterAd, so the second call also reaches super.finish().
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }

    /**
     * load() works asynchronously and the form is shown from onConsentFormLoaded. consentForm is
     * therefore assigned before load() is called.
     */
    private void showConsentForm() {
        URL privacyUrl;
        try {
            // Uses the same link as the menu item. A malformed value passes a null privacy URL to
            // the builder.
            privacyUrl = new URL(getString(R.string.x7q3nsrpk4kuqhejc));
        } catch (MalformedURLException e) {
            privacyUrl = null;
        }
        // The builder offers both the personalized and the non-personalized choice.
        consentForm = new ConsentForm.Builder(LevelActivity.this, privacyUrl)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Do nothing
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Only an explicit personalized or non-personalized choice is saved. Any
                        // other status keeps the earlier preference.
                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_ADS_KEY, false).commit();
                            // Both the stored flag and the field change. This screen's next
                            // requests and a later onCreate both see the choice.
                            personalizedAds = false;
                        }
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_ADS_KEY, true).commit();
                            personalizedAds = true;
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                    }

                })
                .build();
        consentForm.load();
    }
}
