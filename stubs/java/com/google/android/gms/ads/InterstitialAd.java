// Stand-in for AdMob's interstitial (not served): it loads nothing and never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.d("InterstitialAd", "no ad is loaded for " + adUnitId);
    }

    public void show() {
        Log.d("InterstitialAd", "no ad to show for " + adUnitId);
    }
}
