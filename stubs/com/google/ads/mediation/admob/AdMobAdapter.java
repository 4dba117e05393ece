// Stand-in for the Google Mobile Ads SDK: only the key under which a request keeps its extras.
package com.google.ads.mediation.admob;

/**
 * Empty here, where the SDK's AdMobAdapter is the full AdMob mediation adapter.
 */
public class AdMobAdapter {
}
