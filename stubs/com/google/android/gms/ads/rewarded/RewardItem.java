// Stand-in for Google Mobile Ads (ad services are not rebuilt here): no rewarded video ever loads, so
// no reward is earned.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
