// Stand-in for the Google Mobile Ads SDK: the result of MobileAds.initialize.
package com.google.android.gms.ads.initialization;

/**
 * Empty here, where the SDK's interface gives getAdapterStatusMap.
 */
public interface InitializationStatus {
}
