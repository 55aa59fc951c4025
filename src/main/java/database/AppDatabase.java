package database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dbConnection.DatabaseHelper;
import cc.seltavik.com.chefchili.dto.ContributedRecipe;
import cc.seltavik.com.chefchili.dto.FilterSelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.Appliance2;
import model.PreparationStep;

/**
 * Reads and writes on the recipe database for the category grids (courses, appliances, cuisines,
 * diets...), the home filter selections, the keto counts, and the contribute form: its step store,
 * the suggestion lists and the contributions still waiting for upload.
 */
public class AppDatabase {
    /**
     * One shared instance, tied to one application context.
     */
    private static AppDatabase instance;
    private final Context appContext;
    private final DatabaseHelper helper;

    private AppDatabase(Context context) {
        appContext = context.getApplicationContext();
        helper = DatabaseHelper.getInstance(appContext);
    }

    public static synchronized AppDatabase getInstance(Context context) {
        // A call with a different application context replaces the instance, so appContext follows
        // the latest caller's application.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new AppDatabase(context);
        }
        return instance;
    }

    /**
     * Every query asks the helper for the writable database.
     */
    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    // Category tables

    /**
     * The items of a category table (course, action, food_type, taste_bud, appliance, ethnicity,
     * type_of_diet) with at least minRecipeCount recipes, by name. When the user follows a keto
     * phase the keto recipe counts are used.
     */
    public ArrayList<Appliance2> getItemsByType(String tableName, int minRecipeCount) {
        ArrayList<Appliance2> items = new ArrayList<>();
        // The table name is concatenated into the SQL, so only names isCategoryTable accepts are
        // queried. Any other name gives an empty list.
        if (!DatabaseHelper.isCategoryTable(tableName)) {
            return items;
        }
        // Keto counts apply only when keto is enabled and the phase is above 0.
        boolean keto = GlobalApplication.isKetoEnabled(appContext) && GlobalApplication.getKetoPhase(GlobalApplication.getPrefs(appContext)) > 0;
        String countColumn = keto ? "keto_recipe_count" : "recipe_count";
        Cursor c = db().rawQuery("SELECT id, name, code FROM " + tableName + " WHERE " + countColumn + " >= ? ORDER BY name",
                new String[]{String.valueOf(minRecipeCount)});
        try {
            while (c.moveToNext()) {
                items.add(new Appliance2(c.getInt(0), c.getString(1), c.getString(2)));
            }
        } finally {
            c.close();
        }
        return items;
    }

    /** The name of the item with this id in a category table, or null. */
    public String getNameById(String tableName, int id) {
        if (!DatabaseHelper.isCategoryTable(tableName)) {
            return null;
        }
        Cursor c = db().rawQuery("SELECT name FROM " + tableName + " WHERE id = ?", new String[]{String.valueOf(id)});
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /**
     * Replaces the saved home filter selections (lists of FilterSelection; null saves none), then
     * applies them with the saved food preference to the recipes shown.
     */
    public void saveSelections(List cuisines, List diets, List allergies, List courses) {
        SQLiteDatabase db = db();
        // The delete and the inserts are all-or-nothing. An exception before
        // setTransactionSuccessful, including a ClassCastException from a list element that is not
        // a FilterSelection, keeps the old selections.
        db.beginTransaction();
        try {
            db.delete("home_filter", null, null);
            insertSelections(db, "cuisine", cuisines);
            insertSelections(db, "diet", diets);
            insertSelections(db, "allergy", allergies);
            insertSelections(db, "course", courses);
            // This runs before the transaction is marked successful, so an exception from it rolls
            // back the new selections as well.
            helper.updateFoodPreference(GlobalApplication.getFoodPreference(GlobalApplication.getPrefs(appContext)));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void insertSelections(SQLiteDatabase db, String type, List selections) {
        if (selections == null) {
            return;
        }
        // Duplicate items in a list are inserted once per occurrence.
        for (Object item : selections) {
            FilterSelection selection = (FilterSelection) item;
            ContentValues values = new ContentValues();
            values.put("filter_type", type);
            values.put("item_id", selection.getId());
            values.put("name", selection.getName());
            db.insert("home_filter", null, values);
        }
    }

    /**
     * Recounts the keto recipes of every category, leaving out beef and pork recipes when the user
     * excludes them.
     */
    public void refreshKetoCounts() {
        SharedPreferences prefs = GlobalApplication.getPrefs(appContext);
        // An allowed value of 1 admits has_beef 0 and 1, while 0 admits only recipes without beef.
        // The same holds for pork.
        String recipeFilter = "r.is_keto = 1 AND r.has_beef <= ? AND r.has_pork <= ?";
        Integer beefAllowed = GlobalApplication.isBeefExcluded(prefs) ? 0 : 1;
        Integer porkAllowed = GlobalApplication.isPorkExcluded(prefs) ? 0 : 1;
        // Table names come only from CATEGORY_TABLES because they are concatenated into the SQL.
        // Each table is updated outside a transaction, so a failure partway leaves only the
        // earlier tables recounted.
        for (String table : DatabaseHelper.CATEGORY_TABLES) {
            // Category ids are matched together with rc.table_name, bound as the first argument,
            // so links from other category tables with the same id are not counted.
            db().execSQL("UPDATE " + table + " SET keto_recipe_count = (SELECT COUNT(*) FROM recipe_category rc"
                            + " JOIN recipes r ON r.id = rc.recipe_id WHERE rc.table_name = ? AND rc.category_id = "
                            + table + ".id AND " + recipeFilter + ")",
                    new Object[]{table, beefAllowed, porkAllowed});
        }
    }

    // Contribute form

    /** Cooking actions offered when a preparation step is written ("Chop", "Boil", ...). */
    public ArrayList<String> getSuggestions() {
        return readNames("SELECT name FROM step_actions ORDER BY name");
    }

    /** Names of all base ingredients. */
    public List<String> getIngredientNames() {
        return readNames("SELECT name FROM ingredients ORDER BY name");
    }

    /** Units offered for an ingredient quantity. */
    public List<String> getUnits() {
        // Unlike the other lists, the units are not sorted by name.
        return readNames("SELECT name FROM units");
    }

    private ArrayList<String> readNames(String sql) {
        ArrayList<String> names = new ArrayList<>();
        Cursor c = db().rawQuery(sql, null);
        try {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return names;
    }

    /**
     * Stores a preparation step unless the same text is already stored; returns the number of
     * steps stored (1, or 0 for a duplicate).
     */
    public int countMatches(String description) {
        ContentValues values = new ContentValues();
        values.put("description", description);
        // An insert returning -1 added no row, either because a duplicate was ignored or because
        // the insert failed, and both report 0.
        return db().insertWithOnConflict("preparation_steps", null, values, SQLiteDatabase.CONFLICT_IGNORE) == -1 ? 0 : 1;
    }

    /** The stored preparation steps in the order they were added. */
    public List<PreparationStep> getPreparationSteps() {
        List<PreparationStep> steps = new ArrayList<>();
        Cursor c = db().rawQuery("SELECT id, description FROM preparation_steps ORDER BY id", null);
        try {
            while (c.moveToNext()) {
                steps.add(new PreparationStep(c.getInt(0), c.getString(1)));
            }
        } finally {
            c.close();
        }
        return steps;
    }

    /** The stored steps as rows with a "description" entry, for the step list. */
    public List<Map<String, String>> getStepsForDisplay() {
        List<Map<String, String>> rows = new ArrayList<>();
        for (PreparationStep step : getPreparationSteps()) {
            Map<String, String> row = new HashMap<>();
            row.put("description", step.getDescription());
            rows.add(row);
        }
        return rows;
    }

    /** Empties the step store. */
    public void clear() {
        // Removes every stored step; the ids of new steps then follow SQLite's rowid rules.
        db().delete("preparation_steps", null, null);
    }

    // Contributions waiting for upload

    public List<ContributedRecipe> getPendingContributions() {
        // Oldest first by id. Nothing is deleted here; deleteContribution removes each upload.
        List<ContributedRecipe> recipes = new ArrayList<>();
        // The column order must match the cursor indexes read below.
        Cursor c = db().rawQuery("SELECT id, name, category, description, steps, ingredients, image_path, video_path,"
                + " servings, cooking_time, language, user_id, timestamp FROM pending_contributions ORDER BY id", null);
        try {
            while (c.moveToNext()) {
                ContributedRecipe recipe = new ContributedRecipe();
                recipe.setId(c.getInt(0));
                recipe.setName(c.getString(1));
                recipe.setCategory(c.getString(2));
                recipe.setDescription(c.getString(3));
                recipe.setSteps(c.getString(4));
                recipe.setIngredients(c.getString(5));
                recipe.setImagePath(c.getString(6));
                recipe.setVideoPath(c.getString(7));
                recipe.setServings(c.getInt(8));
                recipe.setCookingTime(c.getInt(9));
                recipe.setLanguage(c.getString(10));
                recipe.setUserId(c.getString(11));
                recipe.setTimestamp(c.getLong(12));
                recipes.add(recipe);
            }
        } finally {
            c.close();
        }
        return recipes;
    }

    public void deleteContribution(int id) {
        // An id with no row deletes nothing.
        db().delete("pending_contributions", "id = ?", new String[]{String.valueOf(id)});
    }
}
