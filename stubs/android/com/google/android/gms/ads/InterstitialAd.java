/* Stand-in for Google Mobile Ads: a plain interstitial that never gets an ad, so it answers that
 * none is loaded and showing it does nothing. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i("InterstitialAd", "no ad network: nothing loaded for " + adUnitId);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.i("InterstitialAd", "show: no ad is loaded");
    }
}
