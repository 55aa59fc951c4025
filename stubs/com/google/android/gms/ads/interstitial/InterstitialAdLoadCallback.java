// Stand-in for Google Mobile Ads (the API the code uses is in no served version; ad services are not
// rebuilt): it loads no ad, and every load reports "no fill".
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
