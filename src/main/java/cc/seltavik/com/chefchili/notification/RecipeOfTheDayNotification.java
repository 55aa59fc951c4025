/*
 * Builds and posts one notification whose tap intent carries a single recipe id, picked by the
 * current date and wrapped in a RecipeFrom as an id list. The same number is the pending-intent
 * request code and the notification id, so each call replaces the earlier notification and its tap
 * extras instead of adding another.
 */
package cc.seltavik.com.chefchili.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import cc.seltavik.com.chefchili.activity.Splash;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.RecipeHeader;
import repository.RecipeManager;

import com.seltavik.cc.german.R;

import java.time.LocalDate;
import java.util.ArrayList;

/**
 * The daily recipe-of-the-day notification. Tapping it starts the app, and Home opens the recipe
 * list with the day's recipe from the intentFromRecipeOfTheDay extras.
 */
public class RecipeOfTheDayNotification {

    private static final String CHANNEL_ID = "recipe_of_the_day";
    private static final int NOTIFICATION_ID = 1011912;

    private final Context context;

    public RecipeOfTheDayNotification(Context context) {
        this.context = context;
    }

    public void showNotification() {
        Intent openIntent = new Intent(context, Splash.class);
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putBoolean("intentFromRecipeOfTheDay", true);
        bundle.putInt("notification_id_rod", NOTIFICATION_ID);
        // The recipe of the day: one of the visible recipes, picked by the date.
        ArrayList<RecipeHeader> visible = RecipeManager.getInstance(context)
                .getRecipeHeaders(new RecipeFrom.Builder("AllRecipes").build(), false);
        ArrayList<Integer> recipeOfTheDay = new ArrayList<>();
        // The date picks the index as epoch day modulo list size, so the choice holds for a whole
        // day and moves one place the next. For example, day 19000 with 7 recipes gives 19000 % 7
        // = 2, the third recipe. The list must not be empty, since its size is the divisor.
        recipeOfTheDay.add(visible.get((int) (LocalDate.now().toEpochDay() % visible.size())).getId());
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("AllRecipes").setRecipeIds(recipeOfTheDay).build());
        bundle.putBoolean("AllRecipes", true);
        bundle.putString("title", context.getString(R.string.recipe_of_the_day_title));
        openIntent.putExtras(bundle);
        // FLAG_UPDATE_CURRENT replaces the extras of a pending intent already held under this
        // request code, so a tap opens today's pick and not an earlier day's. FLAG_IMMUTABLE
        // declares the mutability, which Android 12 and later require.
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, openIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.recipe_of_the_day_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.recipe_of_the_day_title))
                .setContentText(context.getString(R.string.recipe_of_the_day_msg))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
