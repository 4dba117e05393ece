/*
 * Runs a level-picker screen with six levels, each reachable from an image button and a text
 * button that both start LevelActivity with the level number as a string extra. An interstitial
 * load starts in onResume whenever none is held, and either load outcome then triggers the banner
 * load. Three fields tie the flow together: interstitialAd, which is null when nothing is ready to
 * show; levelIntent, which a tap sets before any ad appears and which the ad callbacks later
 * launch; and personalizedAds, which every new ad request reads. The options menu opens two URIs
 * from string resources or the ad consent form, and that form can rewrite the stored personalized
 * flag.
 */
package com.evvito.realistic_physics_mod_for_pe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Level-picker screen. Each level button stores an Intent for LevelActivity, shows a loaded
 * interstitial if there is one, and starts the level when the ad closes. The personalized-ads flag
 * is read in onCreate and set again by the menu's consent form.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * These two layouts swap visibility: onResume shows bannerLayout while an interstitial load is
     * pending, and either load outcome switches to interstitialLayout instead.
     */
    private LinearLayout interstitialLayout;
    private LinearLayout bannerLayout;
    /**
     * Holds an interstitial that is ready to show, and is null when none has loaded, the load
     * failed, or the ad has started showing; onResume tests for null to decide whether to fetch
     * another.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAdView;
    /**
     * Read each time a request is built, so a change from the consent form affects the next load
     * but not ads already loaded.
     */
    private boolean personalizedAds;

    private ConsentForm consentForm;
    /**
     * Assigned by the most recent level tap and launched later by startLevelActivity, so it must
     * be set before showInterstitialThenLevel runs.
     */
    private Intent levelIntent;

    /**
     * Public so other classes can open the same preferences file by name.
     */
    public static final String PREFS_NAME = "kxqtnzdybx";
    private static final String PERSONALIZED_KEY = "Pl4cwvdof";

    @Override
    public void onResume() {
        super.onResume();
        // After an interstitial has shown, the field is null, so returning here from LevelActivity
        // fetches a fresh ad for the next tap; a still-unshown ad is kept and not reloaded.
        if (interstitialAd == null) {
            bannerLayout.setVisibility(View.VISIBLE);
            interstitialLayout.setVisibility(View.GONE);
            loadInterstitialAd();
        }
    }

    /**
     * The load is asynchronous; both callbacks finish by calling loadBannerAd, so the banner
     * request starts only after the interstitial attempt has ended.
     */
    private void loadInterstitialAd() {
        AdRequest request;
        if (!personalizedAds) {
            // Ask AdMob for non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            request = new AdRequest.Builder().build();
        }
        InterstitialAd.load(this, getString(R.string.Iftovilhs4rkqmsl), request,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError e) {
                        interstitialLayout.setVisibility(View.VISIBLE);
                        bannerLayout.setVisibility(View.GONE);
                        // Clearing the field makes showInterstitialThenLevel skip the ad and start
                        // the level directly.
                        interstitialAd = null;
                        loadBannerAd();
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd loadedAd) {
                        interstitialLayout.setVisibility(View.VISIBLE);
                        bannerLayout.setVisibility(View.GONE);
                        interstitialAd = loadedAd;
                        // Dismissal and failure-to-show both start the level, so the tapped level
                        // opens whichever way the ad ends.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                startLevelActivity();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // An interstitial is shown only once, so the reference is dropped
                                // as soon as it appears; this is the null that onResume later
                                // detects.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError e) {
                                startLevelActivity();
                            }
                        });
                        loadBannerAd();
                    }
                });
    }

    /**
     * Builds its request the same way as loadInterstitialAd; the listener then toggles the banner
     * view itself, separately from bannerLayout.
     */
    private void loadBannerAd() {
        AdRequest request;
        if (!personalizedAds) {
            // Ask AdMob for non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            request = new AdRequest.Builder().build();
        }
        bannerAdView.loadAd(request);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError e) {
                // A failed banner load hides only the ad view and leaves the surrounding layouts
                // as they are.
                bannerAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                bannerAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ce9wpcdk9fq, menu);
        return true;
    }

    /**
     * Each URI item wraps startActivity in a catch-all, so when no app can handle the URI the tap
     * does nothing instead of crashing; the method returns true for every item, matched or not.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Uri uri;
        Intent intent;
        int id = item.getItemId();
        if (id == R.id.Ldwlv6euv7yic) {
            uri = Uri.parse(getString(R.string.Shhsu1bbpkhbsreo));
            try {
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception ignored) {
            }
            return true;
        } else if (id == R.id.mqib2jpz3f7k) {
            // The same string resource serves as the privacy URL in showConsentForm.
            uri = Uri.parse(getString(R.string.x7q3nsrpk4kuqhejc));
            try {
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception ignored) {
            }
            return true;
        } else if (id == R.id.ihg5wzpk) {
            try {
                showConsentForm();
            } catch (Exception ignored) {
            }
            return true;
        }
        return true;
    }

    /**
     * Hides the banner before the full-screen ad. For example, after a failed load interstitialAd
     * is null, so tapping level 3 starts LevelActivity with "3" at once.
     */
    private void showInterstitialThenLevel() {
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(MainActivity.this);
        } else {
            startLevelActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views pick it up.
        setTheme(R.style.uhp4cicnt);
        setContentView(R.layout.activity_main);

        bannerAdView = findViewById(R.id.bannerAdView);

        // When the key has never been written, getBoolean returns true, so ads are requested as
        // personalized until a stored false says otherwise.
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // This reads the value ConsentSplashActivity stored under the same name and key. The menu's
        // consent form updates both the value and this field.
        personalizedAds = prefs.getBoolean(PERSONALIZED_KEY, true);

        // These views must be found here because onResume, which runs after onCreate, changes
        // their visibility straight away.
        interstitialLayout = findViewById(R.id.nlvohlcacidgttm);
        bannerLayout = findViewById(R.id.Myh05iti);

        // The six level blocks differ only in view ids and the level value; each label is the
        // shared string plus " # n", and both buttons of a level share the same behaviour.
        ImageButton btn1 = findViewById(R.id.Mokd9f5dhzok6);
        TextView txt1 = findViewById(R.id.Xvtdvx1ay);
        txt1.setText(getString(R.string.Cenwjx2lpu) + " # 1");
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a fresh Intent and replaces the one from any earlier tap.
                levelIntent = new Intent(MainActivity.this, LevelActivity.class);
                // The level number is passed as a String, for example "1", not as an int.
                levelIntent.putExtra("cxxpgit5j", "1");
                showInterstitialThenLevel();
            }
        });
        Button btntxt1 = findViewById(R.id.Ux9ugtgd);
        btntxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                levelIntent = new Intent(MainActivity.this, LevelActivity.class);
                levelIntent.putExtra("cxxpgit5j", "1");
                showInterstitialThenLevel();
            }
        });

        ImageButton btn2 = findViewById(R.id.qtmxj9zb9ek7oinfq);
        TextView txt2 = findViewById(R.id.Ggsgfpmegoytvj0e);
        txt2.setText(getString(R.string.Cenwjx2lpu) + " # 2");
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                levelIntent = new Intent(MainActivity.this, LevelActivity.class);
                levelIntent.putExtra("cxxpgit5j", "2");
                showInterstitialThenLevel();
            }
        });
        Button btntxt2 = findViewById(R.id.kwth7yl);
        btntxt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                levelIntent = new Intent(MainActivity.this, LevelActivity.class);
                levelIntent.putExtra("cxxpgit5j", "2");
                showInterstitialThenLevel();
            }
        });

        ImageButton btn3 = findViewById(R.id.gkrr6eh9koirfw);
        TextView txt3 = findViewById(R.id.cayv6oo46hvty8h);
        txt3.setText(getString(R.string.Cenwjx2lpu) + " # 3");
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                levelIntent = new Intent(MainActivity.this, LevelActivity.class);
                levelIntent.putExtra("cxxpgit5j", "3");
                showInterstitialThenLevel();
            }
        });
        Button btntxt3 = findViewById(R.id.gwuclapi);
        btntxt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                levelIntent = new Intent(MainActivity.this, LevelActivity.class);
                levelIntent.putExtra("cxxpgit5j", "3");
                showInterstitialThenLevel();
            }
        });

        ImageButton btn4 = findViewById(R.id.Sj650fw);
        TextView txt4 = findViewById(R.id.Rqrqo79j);
        txt4.setText(getString(R.string.Cenwjx2lpu) + " # 4");
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                levelIntent = new Intent(MainActivity.this, LevelActivity.class);
                levelIntent.putExtra("cxxpgit5j", "4");
                showInterstitialThenLevel();
            }
        });
        Button btntxt4 = findViewById(R.id.Uc3uaeayhi);
        btntxt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                levelIntent = new Intent(MainActivity.this, LevelActivity.class);
                levelIntent.putExtra("cxxpgit5j", "4");
                showInterstitialThenLevel();
            }
        });

        ImageButton btn5 = findViewById(R.id.xxiywnhpkvk2ddyrh);
        TextView txt5 = findViewById(R.id.Z9ifgf1e51hcs7);
        txt5.setText(getString(R.string.Cenwjx2lpu) + " # 5");
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                levelIntent = new Intent(MainActivity.this, LevelActivity.class);
                levelIntent.putExtra("cxxpgit5j", "5");
                showInterstitialThenLevel();
            }
        });
        Button btntxt5 = findViewById(R.id.rvekubr7ak80ramlo);
        btntxt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                levelIntent = new Intent(MainActivity.this, LevelActivity.class);
                levelIntent.putExtra("cxxpgit5j", "5");
                showInterstitialThenLevel();
            }
        });

        ImageButton btn6 = findViewById(R.id.I1ja3fcyj1jv);
        TextView txt6 = findViewById(R.id.B4o8igcbwezif);
        txt6.setText(getString(R.string.Cenwjx2lpu) + " # 6");
        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                levelIntent = new Intent(MainActivity.this, LevelActivity.class);
                levelIntent.putExtra("cxxpgit5j", "6");
                showInterstitialThenLevel();
            }
        });
        Button btntxt6 = findViewById(R.id.Oqokebax1bu);
        btntxt6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                levelIntent = new Intent(MainActivity.this, LevelActivity.class);
                levelIntent.putExtra("cxxpgit5j", "6");
                showInterstitialThenLevel();
            }
        });
    }

    /**
     * Called either directly when no ad is held or from the ad callbacks, and it depends on
     * levelIntent having been set by a tap.
     */
    private void startLevelActivity() {
        startActivity(levelIntent);
    }

    /**
     * Offers both personalized and non-personalized choices; load works asynchronously, so the
     * form is displayed from onConsentFormLoaded and not right after build.
     */
    private void showConsentForm() {
        // If the resource string is not a valid URL, the exception is ignored and null is passed
        // to the builder.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.x7q3nsrpk4kuqhejc));
        } catch (MalformedURLException ignored) {
        }
        consentForm = new ConsentForm.Builder(this, privacyUrl)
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
                        // Only NON_PERSONALIZED and PERSONALIZED change anything; any other status
                        // leaves both the stored value and the field as they were. commit writes
                        // the value synchronously before the field is updated.
                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                            SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                            prefs.edit().putBoolean(PERSONALIZED_KEY, false).commit();
                            personalizedAds = false;
                        }
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                            prefs.edit().putBoolean(PERSONALIZED_KEY, true).commit();
                            personalizedAds = true;
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                    }
                })
                .withNonPersonalizedAdsOption()
                .build();
        // Starts the asynchronous load that ends in onConsentFormLoaded or onConsentFormError.
        consentForm.load();
    }
}
