package cc.seltavik.com.chefchili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.seltavik.com.chefchili.activity.FullScreenViewActivityBitmap;
import cc.seltavik.com.chefchili.activity.Splash;
import cc.seltavik.com.chefchili.utils.AppGuard;

/**
 * The start gate: a screen opened without the app having been started through Splash goes back to
 * the start.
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
}
