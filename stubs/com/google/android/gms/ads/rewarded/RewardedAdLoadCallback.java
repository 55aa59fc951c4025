// Stand-in for Google Mobile Ads (ad services are not rebuilt here): no rewarded video ever loads, so
// no reward is earned.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd ad) {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
