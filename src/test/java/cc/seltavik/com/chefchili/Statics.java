package cc.seltavik.com.chefchili;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Robolectric gives every test a new application, but the app's classes stay loaded: this clears
 * their static caches and singletons as a new process would have them.
 */
final class Statics {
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
                if (!Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.getName().equals("instance")
                        && name.endsWith("GlobalApplication")) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> type = field.getType();
                field.set(null, !type.isPrimitive() ? null : type == boolean.class ? (Object) false
                        : type == long.class ? (Object) 0L : type == float.class ? (Object) 0f
                        : type == double.class ? (Object) 0d : (Object) 0);
            }
        }
    }
}
