/*
 * Builds an AdMob interstitial for a given ad unit and starts loading it; the ad is kept in one
 * static field that every instance shares and that getInterstitial reads.
 */
package app.core;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

// Add a request for interstitial ad
public class InterstitialLoader {

    private Activity activity;
    private String adUnitId;
    static InterstitialAd interstitial;

    public InterstitialLoader(Activity activity,String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public static InterstitialAd getInterstitial() {
        return interstitial;
    }

    public void loadAd() {
        // Each call replaces the shared ad, and getInterstitial returns null until the first call.
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(adUnitId);  // unique id generated from admob
        AdRequest.Builder adRequest = new AdRequest.Builder();

        // Requests from these two devices are served test ads.
        adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        adRequest.addTestDevice("C2CA3010FFAFBD086887EBEB90673D48");
        AdRequest adRequest2 = adRequest.build();

        interstitial.loadAd(adRequest2);
    }
}
