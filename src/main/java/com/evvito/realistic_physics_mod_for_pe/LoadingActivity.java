/*
 * Shows an asset image chosen by an intent extra, runs a timed two-pass progress animation on a
 * background thread when the load button is pressed, then shows an interstitial ad before starting
 * DualStageLoadingActivity with the same extra. onResume requests an interstitial whenever none is
 * held, and a banner request follows whichever way that request ends. launchNext steers
 * proceedAfterAd: the continue button sets it, while finish() clears it, so an ad shown from
 * finish() closes the activity when dismissed. The personalized-ads flag is read from shared
 * preferences in onCreate and rewritten by the consent form opened from the options menu.
 */
package com.evvito.realistic_physics_mod_for_pe;

import android.app.Activity;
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

public class LoadingActivity extends AppCompatActivity
{
    /**
     * Key inside PREFS_NAME for the personalized-ads flag; onCreate reads a missing key as true.
     */
    private static final String PERSONALIZED_KEY = "Pl4cwvdof";
    public static final String PREFS_NAME = "kxqtnzdybx";
    
    /**
     * Created while the activity is constructed on the main thread, so runnables posted from the
     * progress thread run there and may touch views.
     */
    private Handler handler = new Handler();
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Written by the progress thread and read by posted runnables and click handlers on the main
     * thread; volatile makes each write visible across threads. A posted runnable reads the value
     * when it runs, not when it was posted, so the shown number can skip steps.
     */
    private volatile int progress = 0;
    
    private Button loadButton;
    private Button continueButton;
    
    private AdView bannerAd;
    /**
     * Null when no ad is loaded or the loaded one was already shown; onResume, showAdThenProceed
     * and finish all branch on it.
     */
    private InterstitialAd interstitialAd;
    private ConsentForm consentForm;
    private Intent nextIntent;
    /**
     * True only between a continue click and the next finish(); proceedAfterAd starts nextIntent
     * when set and finishes otherwise.
     */
    private boolean launchNext;
    private boolean personalizedAds;
    
    String imagePrefix = "2";
    String imageName;
    
    @Override
    public void onResume()
    {
        super.onResume();
        // After an ad is shown the field is null again, so returning to this activity requests a
        // fresh one.
        if (interstitialAd == null)
        {
            loadInterstitialAd();
        }
    }
    
    private void loadInterstitialAd()
    {
        AdRequest request;
        // The "npa" extra of "1" asks AdMob for non-personalized ads. personalizedAds is read in
        // onCreate and set again by the menu's consent form.
        if (!personalizedAds)
        {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        }
        else
        {
            request = new AdRequest.Builder().build();
        }
        
        InterstitialAd.load(this, getString(R.string.Iftovilhs4rkqmsl), request, new InterstitialAdLoadCallback()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
                interstitialAd = null;
                // The banner is requested on failure as well, so it loads once per interstitial
                // attempt either way.
                loadBannerAd();
            }
            
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd)
            {
                // The parameter hides the field, so the field is reached through
                // LoadingActivity.this.
                LoadingActivity.this.interstitialAd = interstitialAd;
                LoadingActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                {
                    @Override
                    public void onAdDismissedFullScreenContent()
                    {
                        // With launchNext false (ad shown from finish), this calls finish() again,
                        // and since the field was cleared on show, super.finish() runs.
                        proceedAfterAd();
                    }
                    
                    @Override
                    public void onAdShowedFullScreenContent()
                    {
                        // Cleared as soon as the ad appears so it is never shown twice and the
                        // next onResume loads another.
                        LoadingActivity.this.interstitialAd = null;
                    }
                    
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError)
                    {
                        // Cleared as after a shown ad, so that finish() does not try it again.
                        LoadingActivity.this.interstitialAd = null;
                        proceedAfterAd();
                    }
                });
                loadBannerAd();
            }
        });
    }
    
    private void loadBannerAd()
    {
        AdRequest adRequest;
        if (!personalizedAds)
        {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        else
        {
            adRequest = new AdRequest.Builder().build();
        }
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
                // The banner takes no space unless an ad actually loaded.
                bannerAd.setVisibility(View.GONE);
            }
            
            @Override
            public void onAdLoaded()
            {
                bannerAd.setVisibility(View.VISIBLE);
            }
        });
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        
        getMenuInflater().inflate(R.menu.ce9wpcdk9fq, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        switch (item.getItemId())
        {
            case R.id.Ldwlv6euv7yic:
                // Any exception, such as no app handling ACTION_VIEW, is swallowed and the item
                // still counts as handled.
                Uri webpageRu = Uri.parse(getString(R.string.Shhsu1bbpkhbsreo));
                Intent openWebRu = new Intent(Intent.ACTION_VIEW, webpageRu);
                try
                {
                    startActivity(openWebRu);
                }
                catch (Exception ignored) {}
                return true;
                
            case R.id.ihg5wzpk:
                try
                {
                    showConsentForm();
                }
                catch (Exception ignored) {}
                return true;
            
            case R.id.mqib2jpz3f7k:
                Uri webpage = Uri.parse(getString(R.string.x7q3nsrpk4kuqhejc));
                Intent openWeb = new Intent(Intent.ACTION_VIEW, webpage);
                try
                {
                    startActivity(openWeb);
                }
                catch (Exception ignored) {}
                return true;
            
        }
        // True is returned for every item, including unlisted ids, so the superclass never sees a
        // selection.
        return true;
    }
    
    private void showAdThenProceed()
    {
        // Hidden so the banner is not left showing behind or after the full-screen ad.
        bannerAd.setVisibility(View.GONE);
        if (interstitialAd != null)
            interstitialAd.show(this);
        else
            proceedAfterAd();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hxvqrj8z8topqfgf);
        
        bannerAd = findViewById(R.id.bannerAdView);

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        // Defaults to personalized until the consent form records otherwise.
        personalizedAds = prefs.getBoolean(PERSONALIZED_KEY, true);
        ImageView imageView = findViewById(R.id.J3uyiqwjsrrqo8);
        // If the extra is missing, imageName is null and the path ends in "null.jpg"; opening it
        // throws, loadAssetBitmap returns null and the view shows no image. With extra "5" the
        // path ends "gl8xwtm25.jpg".
        imageName = getIntent().getStringExtra("cxxpgit5j");
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        
        imageView.setImageBitmap(loadAssetBitmap(this, "oogtlocezxqtwt7w/gl8xwtm" + imagePrefix + imageName + ".jpg"));
        
        progressBar = findViewById(R.id.W4l4jz3g1ow0a6u);
        progressText = findViewById(R.id.br1ttkllq);
        loadButton = findViewById(R.id.Ylok4oho);
        continueButton = findViewById(R.id.xw7wghoo1ukzkm2);
        // Stays hidden until the second progress pass ends.
        continueButton.setVisibility(View.INVISIBLE);
        
        // Run on a new thread per load click, so its sleeps never block the main thread; all view
        // changes go through handler.
        final Runnable progressRunnable = new Runnable()
        {
            public void run()
            {
                SystemClock.sleep(971);
                // First pass: 100 steps of 8 to 347 ms each (nextInt(340) gives 0 to 339), about
                // 17.75 s on average after the 971 ms start delay.
                while (progress < 100)
                {
                    Random random = new Random();
                    progress++;
                    SystemClock.sleep(random.nextInt(340) + 8);
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.npve4ja5myow));
                        }
                    });
                }
                handler.post(new Runnable()
                {
                    public void run()
                    {
                        progressText.setText(getString(R.string.jg29nkmtqc));
                    }
                });
                // This thread resets the count itself, so the second pass runs however late
                // the posts above are handled.
                SystemClock.sleep(1233);
                progress = 0;
                // Second pass: steps of 5 to 211 ms, about 10.8 s on average.
                while (progress < 100)
                {
                    Random random = new Random();
                    progress++;
                    SystemClock.sleep(random.nextInt(207) + 5);
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.Kxu99yvtw));
                        }
                    });
                }
                // Runs after every progress update of the second pass, since the handler runs
                // posts in order.
                handler.post(new Runnable()
                {
                    public void run()
                    {
                        continueButton.setVisibility(View.VISIBLE);
                        progress = 0;
                        progressText.setText(getString(R.string.bgymvnxns));
                    }
                });
            }
        };
        
        loadButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                continueButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // Disabled so a second thread cannot start and increment the same counter; only
                // the continue button enables it again.
                loadButton.setEnabled(false);
                new Thread(progressRunnable).start();
            }
        });
        
        continueButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loadButton.setEnabled(true);
                progress = 0;
                progressBar.setVisibility(View.INVISIBLE);
                
                continueButton.setVisibility(View.INVISIBLE);
                progressText.setText("");
                // The image extra is passed on so the next activity gets the same name under the
                // same key.
                nextIntent = new Intent(LoadingActivity.this, DualStageLoadingActivity.class);
                // Set before the ad is shown so its dismissal starts the next activity instead of
                // finishing.
                launchNext = true;
                nextIntent.putExtra("cxxpgit5j", imageName);
                showAdThenProceed();
            }
        });
    }
    
    /**
     * Returns null when the asset cannot be opened; BitmapFactory also yields null for data it
     * cannot decode.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetPath)
    {
        AssetManager assets = context.getResources().getAssets();
        InputStream inputStream = null;
        Bitmap bmp = null;
        try
        {
            inputStream = assets.open(assetPath);
            bmp = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        
        return bmp;
    }
    
    private void proceedAfterAd()
    {
        // startActivity keeps this activity on the back stack, so returning resumes it and
        // onResume loads a new ad.
        if (launchNext)
            startActivity(nextIntent);
        else
            finish();
    }
    
    /**
     * Every finish() call, including the one from proceedAfterAd, shows a held ad first; that ad's
     * dismissal calls proceedAfterAd, which reaches this method again with the field cleared and
     * so really finishes.
     */
    @Override
    public void finish()
    {
        bannerAd.setVisibility(View.GONE);
        // Cleared so that dismissing the ad finishes the activity instead of starting nextIntent
        // again.
        launchNext = false;
        if (interstitialAd != null)
            interstitialAd.show(this);
        else
            super.finish();
    }
    
    private void showConsentForm()
    {
        // Stays null if the string is not a valid URL, and is passed to the builder as is.
        URL privacyUrl = null;
        try
        {
            privacyUrl = new URL(getString(R.string.x7q3nsrpk4kuqhejc));
        }
        catch (MalformedURLException e)
        {
        }
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withPersonalizedAdsOption()
                .withListener(new ConsentFormListener()
                {
                    @Override
                    public void onConsentFormLoaded()
                    {
                        // The form can only be shown once loading completes; the field is assigned
                        // before load() is called, so it is set here.
                        consentForm.show();
                    }
                    
                    @Override
                    public void onConsentFormOpened()
                    {
                    }
                    
                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree)
                    {
                        // Any other status leaves both preference and field unchanged; the new
                        // flag only affects ad requests made after this point, not ads already
                        // loaded.
                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED))
                        {
                            // commit() writes synchronously, so the value is stored before
                            // onCreate can read it again.
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_KEY, false).commit();
                            personalizedAds = false;
                        }
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED))
                        {
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_KEY, true).commit();
                            personalizedAds = true;
                        }
                    }
                    
                    @Override
                    public void onConsentFormError(String errorDescription)
                    {
                    }
                })
                .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();
    }
}
