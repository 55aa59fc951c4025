// Stand-in for Google Mobile Ads (ad services are not rebuilt here): no rewarded video ever loads, so
// no reward is earned.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
