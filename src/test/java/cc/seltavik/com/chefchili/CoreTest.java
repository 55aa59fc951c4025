package cc.seltavik.com.chefchili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.seltavik.cc.german.R;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cc.seltavik.com.chefchili.activity.FullScreenViewActivityBitmap;
import cc.seltavik.com.chefchili.activity.PremiumActivity;
import cc.seltavik.com.chefchili.activity.Splash;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.DailyLimitManager;

/**
 * The start gate (a screen opened without the app having been started through Splash goes back to
 * the start) and the free users' daily limits (a new day starts the counters again; the rewarded
 * video of the ads stand-in unlocks nothing; restoring a purchase gives back only what the store
 * reports as bought).
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void screenOpenedWithoutSplashGoesBackToTheStart() {
        AppGuard.reset();
        FullScreenViewActivityBitmap screen = Robolectric.buildActivity(FullScreenViewActivityBitmap.class).create().get();

        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Splash.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void dailyCountersStartAgainOnANewDayOnly() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = GlobalApplication.getPrefs(context);
        prefs.edit().putInt("cook_with_daily_value", 3).putInt("nutrition_view_daily_value", 2)
                .putString("sp_daily_limit_day", "2000-01-01").commit();

        DailyLimitManager.getInstance(context);
        assertEquals(0, prefs.getInt("cook_with_daily_value", -1));
        assertEquals(0, prefs.getInt("nutrition_view_daily_value", -1));

        // Used up again on the same day: the limit stays reached.
        prefs.edit().putInt("cook_with_daily_value", 3).commit();
        DailyLimitManager.getInstance(context);
        assertEquals(3, prefs.getInt("cook_with_daily_value", -1));
    }

    @Test
    public void rewardedVideoWithoutAnAdUnlocksNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] unlocked = {false};

        DailyLimitManager.getInstance(activity).showRewardedVideo(activity, () -> unlocked[0] = true);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(unlocked[0]);
    }

    @Test
    public void restoringGivesBackOnlyWhatTheStoreReportsAsBought() throws Exception {
        Statics.reset();
        AppGuard.state = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PremiumActivity.class)
                .putExtra("in_app_purchase_id", "com.ma.chefchili.premium");
        PremiumActivity screen = Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
        SharedPreferences prefs = GlobalApplication.getPrefs(screen);
        screen.findViewById(R.id.restore_layout).performClick();
        assertEquals(screen.getString(R.string.no_purchase_to_restore_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(GlobalApplication.isAdFree(prefs));

        BillingClient.setPurchasesForTest(List.of(new Purchase(List.of("com.ma.chefchili.premium"), "token")));
        screen.findViewById(R.id.restore_layout).performClick();
        BillingClient.setPurchasesForTest(List.of());
        assertTrue(GlobalApplication.isPremiumUser(prefs) && GlobalApplication.isAdsRemoved(prefs));
        assertTrue(screen.isFinishing());
    }
}
