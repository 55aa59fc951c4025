// Stand-in for Google Mobile Ads (the API the code uses is in no served version; ad services are not
// rebuilt): it loads no ad, and every load reports "no fill".
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {}

    public void onAdClosed() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(error.getCode());
    }

    public void onAdImpression() {}

    public void onAdLoaded() {}

    public void onAdOpened() {}
}
