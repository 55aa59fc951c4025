package cc.seltavik.com.chefchili;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Robolectric gives every test a new application, but the app's classes stay loaded: this clears
 * their static caches and singletons as a new process would have them. Also the tests' shared
 * steps: idling the main looper, waiting for background work, reading a private field or the
 * texts of a list's rows.
 */
final class Statics {
    /**
     * Each name is loaded with Class.forName exactly as written, so every entry must exist on the
     * test classpath or reset throws.
     */
    private static final String[] CLASSES = {
            "cc.seltavik.com.chefchili.activity.BaseNavActivity", "cc.seltavik.com.chefchili.activity.Home",
            "cc.seltavik.com.chefchili.application.GlobalApplication", "cc.seltavik.com.chefchili.utils.AppGuard",
            "cc.seltavik.com.chefchili.utils.AnalyticsTracker", "cc.seltavik.com.chefchili.utils.DailyLimitManager",
            "cc.seltavik.com.chefchili.dbConnection.DatabaseHelper", "cc.seltavik.com.chefchili.database.AppDataStore",
            "database.AppDatabase", "database.PlannedMenuDatabase", "repository.RecipeManager", "backend.UserDataStore"};

    private Statics() {}

    static void reset() throws Exception {
        for (String name : CLASSES) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int mod = field.getModifiers();
                // && binds tighter than ||: non-static and final fields are skipped, and only
                // GlobalApplication's field named instance is kept; instance fields of other
                // classes are cleared.
                if (!Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.getName().equals("instance")
                        && name.endsWith("GlobalApplication")) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> type = field.getType();
                // References become null and primitives the zero of their type.
                field.set(null, !type.isPrimitive() ? null : type == boolean.class ? (Object) false
                        : type == long.class ? (Object) 0L : type == float.class ? (Object) 0f
                        : type == double.class ? (Object) 0d : (Object) 0);
            }
        }
    }

    static void idle(long millis) {
        // Advances the main looper's fake clock by millis and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper (and its clock) and background work until the condition holds (5 s at most). */
    static void waitFor(BooleanSupplier condition) {
        // The limit is real time; each round also moves the looper clock 100 ms, so 5 s of waiting
        // can cover far more looper time.
        long end = System.currentTimeMillis() + 5000;
        boolean met = condition.getAsBoolean();
        while (!met && System.currentTimeMillis() < end) {
            idle(100);
            try {
                // Gives background threads real time to progress between rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and goes on polling until the deadline.
                Thread.currentThread().interrupt();
            }
            met = condition.getAsBoolean();
        }
        // A condition still unmet at the deadline fails the test instead of returning quietly.
        assertTrue("condition not met in time", met);
    }

    /** A private field of the object or its superclasses. */
    static Object field(Object target, String name) {
        // Walks up to Object; the most derived declaration of the name wins.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // declared in a superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** The texts of one view in every row of a list, as its adapter binds them. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static List<String> rowTexts(RecyclerView list, int textId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder per row, not RecyclerView's own, so rows bind even when the list was
            // never laid out; textId must be a TextView in every row type.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            texts.add(((TextView) row.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
