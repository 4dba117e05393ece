// Stand-in for the Google ad consent SDK: the consent a user gave.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
