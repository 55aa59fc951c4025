/*
 * Runs two Robolectric checks on how the app admits and restores users. The first resets AppGuard,
 * builds the full-screen image screen directly and expects it to finish and hand over to Splash.
 * The second sets AppGuard.state itself and opens the premium screen for one product id. It then
 * taps restore twice: first while the billing stub reports no purchases, then while it reports one
 * matching purchase.
 */
package cc.seltavik.com.chefchili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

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

/**
 * The start gate (a screen opened without the app having been started through Splash goes back to
 * the start) and restoring a purchase (it gives back only what the store reports as bought).
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void screenOpenedWithoutSplashGoesBackToTheStart() {
        // AppGuard is reset before the screen is created, so whatever an earlier test left in it
        // cannot change the outcome.
        AppGuard.reset();
        FullScreenViewActivityBitmap screen = Robolectric.buildActivity(FullScreenViewActivityBitmap.class).create().get();

        assertTrue(screen.isFinishing());
        // Both the finish and the next started intent are checked, because finishing alone would
        // not show where the user is sent.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Splash.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void restoringGivesBackOnlyWhatTheStoreReportsAsBought() throws Exception {
        Statics.reset();
        // The guard is set by hand instead of running Splash, so the premium screen is built
        // directly with setup().
        AppGuard.state = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PremiumActivity.class)
                .putExtra("in_app_purchase_id", "com.ma.chefchili.premium");
        PremiumActivity screen = Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
        SharedPreferences prefs = GlobalApplication.getPrefs(screen);
        // With no purchase reported, restore shows the no-purchase toast and leaves the ad-free
        // flag unset.
        screen.findViewById(R.id.restore_layout).performClick();
        assertEquals(screen.getString(R.string.no_purchase_to_restore_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(GlobalApplication.isAdFree(prefs));

        // The stub purchase overrides only the product list and the token, and its product id
        // equals the in_app_purchase_id extra the screen was opened with.
        BillingClient.setPurchasesForTest(List.of(new Purchase() {
            @Override
            public List<String> getProducts() {
                return List.of("com.ma.chefchili.premium");
            }

            @Override
            public String getPurchaseToken() {
                return "token";
            }
        }));
        screen.findViewById(R.id.restore_layout).performClick();
        // The stub is emptied right after the click so later tests are not given the fake
        // purchase; the assertions below read prefs that are already written.
        BillingClient.setPurchasesForTest(List.of());
        assertTrue(GlobalApplication.isPremiumUser(prefs) && GlobalApplication.isAdsRemoved(prefs));
        // A successful restore sets both the premium flag and the ads-removed flag and closes the
        // screen.
        assertTrue(screen.isFinishing());
    }
}
