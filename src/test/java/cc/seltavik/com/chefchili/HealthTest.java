/*
 * Drives the health screens through Robolectric, with the guard set as after Splash, and asserts
 * on what each screen draws or starts. The BMI test fills the calculator twice and checks the
 * band, the value and the stored last result. The calories test seeds a signed-in user's daily
 * records in UserDataStore and passes through the about-you form that Home opens first. It then
 * steps through the week on the calories screen, including taps sent before a load has finished
 * and a load that fails after sign-out. The yoga test follows category, pose list and pose detail
 * by the intents each one starts, and the last test expands an article row and reads a tip title.
 */
package cc.seltavik.com.chefchili;

import static cc.seltavik.com.chefchili.Statics.field;
import static cc.seltavik.com.chefchili.Statics.idle;
import static cc.seltavik.com.chefchili.Statics.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.seltavik.cc.german.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import app.databinding.CaloriesBurntBindingBase;
import app.databinding.RecipeVideoBaseBinding;
import backend.UserDataStore;
import cc.seltavik.com.chefchili.activity.AboutYouActivity;
import cc.seltavik.com.chefchili.activity.BmiCalculator;
import cc.seltavik.com.chefchili.activity.CaloriesActivity;
import cc.seltavik.com.chefchili.activity.Home;
import cc.seltavik.com.chefchili.activity.TipsActivity;
import cc.seltavik.com.chefchili.activity.YogaActivity;
import cc.seltavik.com.chefchili.activity.YogaDetailActivity;
import cc.seltavik.com.chefchili.activity.YogaListActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.articles.activity.ArticleListActivity;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;

/**
 * The health screens as a user meets them: the BMI calculator, about-you before the calories of
 * the week, yoga from category to pose, the articles and the tips.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {
    /**
     * Application context used for the expected strings and for the shared prefs.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startedThroughSplash() throws Exception {
        // Runs before each test, so every screen starts from reset statics and with AppGuard.state
        // at 1.
        Statics.reset();
        AppGuard.state = 1;
    }

    @Test
    public void bmiAndItsBandForTwoInputsAndTheEmptyFieldMessage() {
        BmiCalculator bmi = Robolectric.buildActivity(BmiCalculator.class).setup().get();
        // Lets posted work settle before the first tap.
        idle(100);
        // Calculating with every box empty must raise the invalid-data dialog, which is dismissed
        // before real inputs are entered.
        bmi.findViewById(R.id.calculate_button).performClick();
        AlertDialog empty = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.invalid_data), shadowOf(empty).getMessage().toString());
        empty.dismiss();

        // Read as 170 cm and 80 kg: 80 / 1.70² = 80 / 2.89 ≈ 27.68, which is in the overweight
        // band.
        assertEquals("27.68", calculate(bmi, 1, "170", "", 1, "80", R.string.calculator_overweight));
        // With the inches box filled, read as 5 ft 10 in and 154 lb: 70 in is about 177.8 cm and
        // 154 lb about 69.85 kg, and 69.85 / 1.778² ≈ 22.097 rounds to 22.10, which is expected
        // without the trailing zero as 22.1.
        assertEquals("22.1", calculate(bmi, 3, "5", "10", 2, "154", R.string.calculator_healthy));
        // The stored value is the second calculation's, so each calculation overwrites this key.
        assertEquals("22.1", GlobalApplication.getPrefs(app).getString("sp_bmi_last_calculated_value", ""));
    }

    /**
     * Picks the unit spinners, fills the three boxes, taps calculate, checks the band label
     * against the given string resource and returns the BMI value. The value is the text after the
     * last space of result_bmi, so any label before the number is dropped; a text with no space is
     * returned whole, since lastIndexOf gives -1 and substring then starts at 0.
     */
    private String calculate(Activity bmi, int heightUnit, String height, String inches, int weightUnit, String weight, int band) {
        ((Spinner) bmi.findViewById(R.id.height_spinner)).setSelection(heightUnit);
        ((Spinner) bmi.findViewById(R.id.weight_spinner)).setSelection(weightUnit);
        // Lets the spinner selections settle before the boxes are filled.
        idle(100);
        ((EditText) bmi.findViewById(R.id.height_box)).setText(height);
        ((EditText) bmi.findViewById(R.id.height_box_inches)).setText(inches);
        ((EditText) bmi.findViewById(R.id.weight_box)).setText(weight);
        bmi.findViewById(R.id.calculate_button).performClick();
        assertEquals(app.getString(band), ((TextView) bmi.findViewById(R.id.result_bmi_text)).getText().toString());
        String value = ((TextView) bmi.findViewById(R.id.result_bmi)).getText().toString();
        return value.substring(value.lastIndexOf(' ') + 1);
    }

    @Test
    public void aboutYouHeightAndWeightThenTheCaloriesOfTheWeek() throws Exception {
        // Creating the account also signs it in, so getCurrentUser below is not null, and every
        // seeded record is keyed by that uid.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("fit@example.com", "secret1");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        SharedPreferences prefs = GlobalApplication.getPrefs(app);
        // commit() writes synchronously, so the flag is in place before Home is built.
        prefs.edit().putBoolean("is_firebase_login", true).commit();
        DateTimeFormatter key = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Keys are the uid, an underscore and a day start formatted as yyyy-MM-dd HH:mm:ss. Each
        // seeded day is today's start from AppUtils shifted by whole days.
        ZonedDateTime today = AppUtils.getCurrentDayRange().getStartTime();
        UserDataStore store = UserDataStore.getInstance(app);
        // Today: walking 200 + running 50.5 = 250.5 calories from two activities; walking_duration
        // is not a calories entry and adds nothing to the expected total.
        store.set("calories", uid + "_" + today.format(key), new JSONObject()
                .put("walking_calories", 200).put("walking_duration", 1800).put("running_calories", 50.5));
        // Yesterday has 80 from cycling, two days ago has nothing, and three days ago has 120 from
        // still.
        store.set("calories", uid + "_" + today.minusDays(1).format(key), new JSONObject().put("cycling_calories", 80));
        store.set("calories", uid + "_" + today.minusDays(3).format(key), new JSONObject().put("still_calories", 120));

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Choosing calories first starts about-you for a result, not the calories screen.
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_calories));
        ShadowActivity.IntentForResult aboutYou = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AboutYouActivity.class.getName(), aboutYou.intent.getComponent().getClassName());

        AboutYouActivity about = Robolectric.buildActivity(AboutYouActivity.class, aboutYou.intent).setup().get();
        // Height and weight are each picked in their picker and confirmed with its ok view before
        // submit.
        about.findViewById(R.id.radio_mks).performClick();
        about.findViewById(R.id.ll_select_height).performClick();
        ((NumberPicker) about.findViewById(R.id.height_picker)).setValue(170);
        about.findViewById(R.id.select_ok_height_view).performClick();
        about.findViewById(R.id.ll_select_weight).performClick();
        ((NumberPicker) about.findViewById(R.id.weight_picker_kg)).setValue(70);
        about.findViewById(R.id.select_ok_weight_view).performClick();
        about.findViewById(R.id.button_submit).performClick();
        // Submitting finishes the form and stores both values as floats together with the
        // submitted flag.
        assertTrue(about.isFinishing());
        assertTrue(prefs.getBoolean("is_user_height_submitted", false));
        assertEquals(170f, prefs.getFloat("sp_user_height", 0f), 0.01f);
        assertEquals(70f, prefs.getFloat("sp_user_weight", 0f), 0.01f);

        // About you hands back, and Home opens the calories screen it held back.
        shadowOf(home).receiveResult(aboutYou.intent, shadowOf(about).getResultCode(), shadowOf(about).getResultIntent());
        ShadowActivity.IntentForResult calories = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CaloriesActivity.class.getName(), calories.intent.getComponent().getClassName());
        // The held-back screen is itself started for a result, with request code 1919.
        assertEquals(1919, calories.requestCode);

        CaloriesActivity screen = Robolectric.buildActivity(CaloriesActivity.class, calories.intent).setup().get();
        // The binding is a private field, reached through the field helper to get at the totals
        // and the day buttons.
        CaloriesBurntBindingBase binding = (CaloriesBurntBindingBase) field(screen, "binding");
        // The first day drawn is today: 200 + 50.5 is shown as 250.50, with two activities
        // counted.
        waitFor(() -> binding.totalCaloriesText.getText().toString().startsWith("(250.50"));
        assertEquals("2", binding.activityCountText.getText().toString());
        // Back through the week, a day at a time: yesterday, a day without activity, three days ago.
        for (String total : new String[]{"(80.00", "(0 ", "(120.00"}) {
            // Each tap moves one day back, and the total is awaited because the day loads in the
            // background.
            binding.previousButton.performClick();
            waitFor(() -> binding.totalCaloriesText.getText().toString().startsWith(total));
        }
        // Next twice before the first day answers: only yesterday, the day now chosen, is drawn.
        binding.nextButton.performClick();
        // The second tap is sent before the day chosen by the first has answered.
        binding.nextButton.performClick();
        waitFor(() -> binding.totalCaloriesText.getText().toString().startsWith("(80.00"));
        // With the sign-in gone today's day fails: it is still drawn, empty, and the spinner ends.
        FirebaseAuth.getInstance().signOut();
        binding.nextButton.performClick();
        // The signed-out load for today draws 0 rather than today's 250.50.
        waitFor(() -> binding.totalCaloriesText.getText().toString().startsWith("(0 "));
        assertFalse(((ProgressDialog) field(screen, "progressDialog")).isShowing());
    }

    @Test
    public void yogaCategoryThenPoseWithItsDescriptionAndPlayer() {
        YogaActivity yoga = Robolectric.buildActivity(YogaActivity.class).setup().get();
        RecyclerView daily = yoga.findViewById(R.id.type1_list);
        // The category list fills after the screen is built, so its rows are awaited before the
        // first one is tapped.
        waitFor(() -> daily.getChildCount() > 0);
        daily.getChildAt(0).performClick();
        // The tap's start may be posted, so peek waits for it without consuming the intent that
        // the next line takes.
        waitFor(() -> shadowOf(yoga).peekNextStartedActivity() != null);
        Intent list = shadowOf(yoga).getNextStartedActivity();
        assertEquals(YogaListActivity.class.getName(), list.getComponent().getClassName());

        YogaListActivity poses = Robolectric.buildActivity(YogaListActivity.class, list).setup().get();
        RecyclerView shown = poses.findViewById(R.id.type_list);
        waitFor(() -> shown.getChildCount() > 0);
        shown.getChildAt(0).performClick();
        waitFor(() -> shadowOf(poses).peekNextStartedActivity() != null);
        Intent pose = shadowOf(poses).getNextStartedActivity();
        // The pose intent must carry a non-empty media URL for the detail screen.
        assertFalse(pose.getStringExtra("bk_media_url").isEmpty());

        YogaDetailActivity detail = Robolectric.buildActivity(YogaDetailActivity.class, pose).setup().get();
        RecipeVideoBaseBinding binding = (RecipeVideoBaseBinding) field(detail, "layoutBinding");
        // The description extra holds literal backslash-n pairs, and the screen must show them as
        // real line breaks.
        assertEquals(pose.getStringExtra("description").replace("\\n", "\n"), binding.descriptionText.getText().toString());
        // With a media URL, the video container is shown and the image container is hidden.
        assertEquals(View.VISIBLE, binding.videoContainer.getVisibility());
        assertEquals(View.GONE, binding.imageContainer.getVisibility());
    }

    @Test
    public void articlesAndTipsListTheirRows() {
        ArticleListActivity articles = Robolectric.buildActivity(ArticleListActivity.class).setup().get();
        RecyclerView articleList = articles.findViewById(R.id.article_list);
        waitFor(() -> articleList.getChildCount() > 0);
        TextView text = articleList.getChildAt(0).findViewById(R.id.title_description);
        articleList.getChildAt(0).findViewById(R.id.read_more).performClick();
        // Read more lifts the description's line limit to Integer.MAX_VALUE, so the whole text can
        // show.
        assertEquals(Integer.MAX_VALUE, text.getMaxLines());

        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class).setup().get();
        RecyclerView tipList = tips.findViewById(R.id.tips_list);
        waitFor(() -> tipList.getChildCount() > 0);
        // Only the first tip's title is checked, and only that it is not empty.
        assertFalse(((TextView) tipList.getChildAt(0).findViewById(R.id.tip_title)).getText().toString().isEmpty());
    }
}
