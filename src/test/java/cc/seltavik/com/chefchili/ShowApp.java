/*
 * Runs the app's first start under Robolectric and prints what the user would see. Splash is built
 * once so that the text of its language dialog can be printed. StartTest.firstStart then runs its
 * own Splash through the picker and the consent and returns the intent that Home is built from.
 * After one second of main-looper time, Home's visible texts are printed and its decor view is
 * drawn into a PNG.
 */
package cc.seltavik.com.chefchili;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import cc.seltavik.com.chefchili.activity.Home;
import cc.seltavik.com.chefchili.activity.Splash;

/**
 * The README's start command (not part of the test suite): starts the app at Splash as a launcher
 * tap does, picks English, agrees to the consent question and prints what Home shows; a screenshot
 * of Home goes to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ja-w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowApp {

    @Test
    public void show() throws Exception {
        // Clears the app's static caches and singletons as a new process would, so that the picker
        // appears even when other runs share this JVM.
        Statics.reset();
        Robolectric.buildActivity(Splash.class).setup();
        Dialog picker = ShadowDialog.getLatestDialog();
        System.out.println("== Splash, language picker:");
        print(picker.getWindow().getDecorView());
        // firstStart builds a second Splash, clicks English and agrees to the consent; the intent
        // it returns is the one that Splash started.
        Home home = Robolectric.buildActivity(Home.class, new StartTest().firstStart()).setup().get();
        // Runs one second of main-looper time so that work Home posted or delayed is done before
        // its views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = home.getWindow().getDecorView();
        System.out.println("== Home:");
        print(screen);
        // The bitmap takes the decor view's laid-out size; 360dp by 640dp at xxhdpi's 3 pixels per
        // dp gives a 1080 by 1920 pixel screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Throws FileNotFoundException when there is no target folder under the working directory;
        // PNG is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/home.png");
    }

    private static void print(View view) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree, so its
        // children's texts are not printed either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their labels and contents print as well;
        // empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Children are visited in index order, depth first, so texts print in the order of the
        // view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
