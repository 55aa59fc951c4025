package cc.seltavik.com.chefchili.activity;

import android.content.Context;
import android.content.SharedPreferences;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.google.firebase.auth.FirebaseUser;

import listeners.BenefitCallback;

/**
 * Result of the purchase check after sign-in: the products the user owns are stored in prefs
 * (premium 101 lifts the daily limits and removes ads, 102 removes ads; none clears both), then
 * the user's data sync starts.
 */
class InAppBenefitCallback implements BenefitCallback {
    final BaseNavActivity activity;
    final Context context;
    final FirebaseUser user;

    InAppBenefitCallback(BaseNavActivity activity, Context context, FirebaseUser user) {
        this.activity = activity;
        this.context = context;
        this.user = user;
    }

    @Override
    public void onBenefit(int benefitId) {
        System.out.println("Inapp: benefit after login: " + benefitId);
        SharedPreferences prefs = GlobalApplication.getPrefs(context);
        // Id 101 sets both flags, 102 sets only "ispremium", and any other id clears both.
        prefs.edit().putBoolean("no_daily_limit_premium_user", benefitId == 101)
                .putBoolean("ispremium", benefitId == 101 || benefitId == 102).apply();
        // apply updates the in-memory prefs at once, so the sync sees the new flags; it starts
        // whether or not a benefit exists.
        activity.syncUserData(user);
    }

    @Override
    public void onNoBenefit() {
        System.out.println("Inapp: no benefit after login");
        SharedPreferences prefs = GlobalApplication.getPrefs(context);
        prefs.edit().putBoolean("no_daily_limit_premium_user", false).putBoolean("ispremium", false).apply();
        activity.syncUserData(user);
    }
}
