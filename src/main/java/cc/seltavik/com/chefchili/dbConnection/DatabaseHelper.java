package cc.seltavik.com.chefchili.dbConnection;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cc.seltavik.com.chefchili.dto.DietItem;
import cc.seltavik.com.chefchili.dto.Ingredient2;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.RecipeNutrient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The recipe database. On first use it is created from the scripts assets/recipes.sql and
 * health.sql (schema and data set); the other database classes (AppDatabase, AppDataStore, DatabaseHelper2,
 * RecipeManager) work on the connection this helper opens. This class holds the ingredient,
 * nutrient, diet and recipe-id searches of the filter, cook-with and detail screens.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseHelper";
    public static final String DATABASE_NAME = "recipes.db";
    /**
     * At version 1, onCreate is the only setup path. It runs once, when recipes.db does not yet
     * exist, and onUpgrade is not reached while this stays 1.
     */
    private static final int DATABASE_VERSION = 1;
    /** The recipes, then the yoga categories and poses, articles and tips. */
    private static final String[] SCRIPTS = {"recipes.sql", "health.sql"};

    /** The category tables a recipe filter may name. */
    public static final String[] CATEGORY_TABLES = {"course", "action", "food_type", "taste_bud", "appliance", "ethnicity", "type_of_diet"};

    private static DatabaseHelper instance;
    private final Context appContext;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        appContext = context;
    }

    /**
     * One helper per application context.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        // A new helper is made only when the application context differs from the stored one, so
        // callers in one process share one helper and its connection. Storing the application
        // context keeps no activity alive.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The scripts run in array order, so health.sql can rely on what recipes.sql created.
        // SQLiteOpenHelper runs onCreate inside one transaction, so the IllegalStateException
        // below rolls everything back and onCreate runs again on the next open.
        for (String script : SCRIPTS) {
            try {
                for (String statement : readStatements(appContext.getAssets().open(script))) {
                    db.execSQL(statement);
                }
            } catch (IOException e) {
                Log.e(TAG, "Cannot read " + script, e);
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Splits the script into statements at semicolons outside quoted text; lines starting with
     * "--" are comments.
     */
    static List<String> readStatements(InputStream in) throws IOException {
        List<String> statements = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        // Closing the reader also closes the asset stream.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Comment lines and blank lines are skipped only between statements. Inside a
                // started statement or quoted text they are kept as written, and a "--" after code
                // on the same line is not treated as a comment.
                if (!quoted && current.length() == 0 && (line.startsWith("--") || line.trim().isEmpty())) {
                    continue;
                }
                for (int i = 0; i < line.length(); i++) {
                    char c = line.charAt(i);
                    // A doubled quote toggles the state twice. For example, 'it''s' has four
                    // quotes and leaves the state unquoted again.
                    if (c == '\'') {
                        quoted = !quoted;
                    }
                    // The semicolon is not kept in the statement. Text after the last semicolon of
                    // the script is never returned.
                    if (c == ';' && !quoted) {
                        statements.add(current.toString());
                        current.setLength(0);
                    } else {
                        current.append(c);
                    }
                }
                // Line breaks inside a statement are kept, so words on adjacent lines do not run
                // together.
                if (current.length() > 0) {
                    current.append('\n');
                }
                // Whitespace left after a semicolon is dropped, so the next line is again checked
                // for being a comment.
                if (!quoted && current.toString().trim().isEmpty()) {
                    current.setLength(0);
                }
            }
        }
        return statements;
    }

    /** True for the names of the category tables, so a table name can be put into SQL. */
    public static boolean isCategoryTable(String tableName) {
        // The match is exact and case-sensitive, and a null name returns false.
        for (String table : CATEGORY_TABLES) {
            if (table.equals(tableName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The id of the base ingredient with this name (case-insensitive), or 0 when there is none.
     */
    public int getIngredientId(String name) {
        // Surrounding spaces are ignored. A null name is searched as empty text instead of
        // throwing.
        int id = 0;
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT id FROM ingredients WHERE name = ? COLLATE NOCASE", new String[]{name == null ? "" : name.trim()});
        try {
            if (c.moveToFirst()) {
                id = c.getInt(0);
            }
        } finally {
            c.close();
        }
        return id;
    }

    /**
     * The nutrients of one ingredient. With perHundredGrams the values are those of 100 g of the
     * base ingredient; otherwise they are for the given amount in grams, divided over the
     * servings.
     */
    public List<RecipeNutrient> getNutrients(int ingredientId, float amount, int servingCount, boolean perHundredGrams) {
        List<RecipeNutrient> nutrients = new ArrayList<>();
        // Stored values are per 100 g. For example, 250 g over 2 servings gives 2.5 / 2 = 1.25. A
        // servingCount of 0 or less counts as 1, so there is no division by zero.
        double factor = perHundredGrams ? 1d : (amount / 100d) / Math.max(1, servingCount);
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT n.id, n.name, n.unit, n.dri, i.value FROM ingredient_nutrients i"
                        + " JOIN nutrients n ON n.id = i.nutrient_id WHERE i.ingredient_id = ? ORDER BY n.sort_order",
                new String[]{String.valueOf(ingredientId)});
        try {
            while (c.moveToNext()) {
                // Constructor order is id, name, value times factor, unit, dri. Rows keep the
                // nutrients' sort_order.
                nutrients.add(new RecipeNutrient(c.getInt(0), c.getString(1), c.getDouble(4) * factor, c.getString(2), c.getDouble(3)));
            }
        } finally {
            c.close();
        }
        return nutrients;
    }

    /**
     * Base ingredients whose name contains the query, leaving out those already in the given list.
     */
    public List<Ingredient2> searchIngredients(String query, List<Ingredient2> exclude) {
        // Names already in exclude are compared case-insensitively by name, not by id, and a null
        // exclude leaves nothing out. In SQLite, LIKE ignores case only for ASCII letters.
        List<Ingredient2> result = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT id, name FROM ingredients WHERE name LIKE ? ORDER BY name",
                new String[]{"%" + query.trim() + "%"});
        try {
            while (c.moveToNext()) {
                boolean listed = false;
                if (exclude != null) {
                    for (Ingredient2 ingredient : exclude) {
                        if (ingredient.getName().equalsIgnoreCase(c.getString(1))) {
                            listed = true;
                            break;
                        }
                    }
                }
                if (!listed) {
                    result.add(new Ingredient2(c.getInt(0), c.getString(1)));
                }
            }
        } finally {
            c.close();
        }
        return result;
    }

    /**
     * Ids of the shown recipes that use every one of the given ingredients.
     */
    public ArrayList<Integer> countRecipes(List<Ingredient2> ingredients) {
        // An empty list selects every visible recipe. The other filters are passed as null, which
        // adds no condition.
        ArrayList<String> names = new ArrayList<>();
        for (Ingredient2 ingredient : ingredients) {
            names.add(ingredient.getName());
        }
        return searchRecipeIds(names, null, null, null, null);
    }

    /**
     * Ids of the shown recipes that use all included ingredients and none of the excluded ones,
     * and that have all included types of diet and none of the excluded ones. When the filter was
     * opened from a recipe list, only the recipes of that list are searched.
     */
    public ArrayList<Integer> searchRecipeIds(List<String> includedIngredients, List<String> excludedIngredients,
                                              List<String> includedDiets, List<String> excludedDiets, RecipeFrom recipeFrom) {
        // Only rows with is_visible = 1 are searched, as set by updateFoodPreference. Placeholders
        // are positional, so arguments must be added in the same order as their clauses. That is
        // why the recipeFrom clauses come after the match clauses.
        StringBuilder sql = new StringBuilder("SELECT r.id FROM recipes r WHERE r.is_visible = 1");
        List<String> args = new ArrayList<>();
        String ingredientMatch = "SELECT 1 FROM recipe_ingredients ri JOIN ingredients i ON i.id = ri.ingredient_id"
                + " WHERE ri.recipe_id = r.id AND i.name = ? COLLATE NOCASE";
        String dietMatch = "SELECT 1 FROM recipe_category rc JOIN type_of_diet d ON d.id = rc.category_id"
                + " WHERE rc.recipe_id = r.id AND rc.table_name = 'type_of_diet' AND d.name = ? COLLATE NOCASE";
        // Each value gets its own clause. A recipe must match every included value, and matching
        // any single excluded value removes it.
        appendMatches(sql, args, "EXISTS", ingredientMatch, includedIngredients);
        appendMatches(sql, args, "NOT EXISTS", ingredientMatch, excludedIngredients);
        appendMatches(sql, args, "EXISTS", dietMatch, includedDiets);
        appendMatches(sql, args, "NOT EXISTS", dietMatch, excludedDiets);
        if (recipeFrom != null) {
            appendRecipeFrom(sql, args, recipeFrom);
        }
        sql.append(" ORDER BY r.name");
        ArrayList<Integer> ids = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(sql.toString(), args.toArray(new String[0]));
        try {
            while (c.moveToNext()) {
                ids.add(c.getInt(0));
            }
        } finally {
            c.close();
        }
        return ids;
    }

    /**
     * A null list adds nothing. Each value adds one clause and one trimmed argument, which keeps
     * sql and args in step.
     */
    private static void appendMatches(StringBuilder sql, List<String> args, String operator, String match, List<String> values) {
        if (values == null) {
            return;
        }
        for (String value : values) {
            sql.append(" AND ").append(operator).append(" (").append(match).append(")");
            args.add(value.trim());
        }
    }

    /**
     * Adds the selection of a RecipeFrom (its ids, search text or category filter) to a query on
     * recipes r.
     */
    public static void appendRecipeFrom(StringBuilder sql, List<String> args, RecipeFrom recipeFrom) {
        // Each id gets its own placeholder. For example, three ids give "r.id IN (?, ?, ?)".
        if (recipeFrom.getRecipeIds() != null) {
            sql.append(" AND r.id IN (");
            for (int i = 0; i < recipeFrom.getRecipeIds().size(); i++) {
                sql.append(i == 0 ? "?" : ", ?");
                args.add(String.valueOf(recipeFrom.getRecipeIds().get(i)));
            }
            sql.append(")");
        }
        // A blank query adds no condition.
        if (recipeFrom.getQuery() != null && recipeFrom.getQuery().trim().length() > 0) {
            sql.append(" AND r.name LIKE ?");
            args.add("%" + recipeFrom.getQuery().trim() + "%");
        }
        HashMap<String, ArrayList<String>> filterMap = recipeFrom.getFilterMap();
        if (filterMap != null) {
            for (String table : filterMap.keySet()) {
                // Table names cannot be bound as parameters, so only names from CATEGORY_TABLES
                // reach the SQL text. Other keys and null lists are skipped.
                if (!isCategoryTable(table) || filterMap.get(table) == null) {
                    continue;
                }
                for (String name : filterMap.get(table)) {
                    sql.append(" AND EXISTS (SELECT 1 FROM recipe_category rc JOIN ").append(table)
                            .append(" t ON t.id = rc.category_id WHERE rc.recipe_id = r.id AND rc.table_name = ?")
                            .append(" AND t.name = ? COLLATE NOCASE)");
                    // The table name is also bound as the value of rc.table_name, in the order of
                    // the two placeholders.
                    args.add(table);
                    args.add(name);
                }
            }
        }
    }

    /**
     * The types of diet for the filter grid: those with recipes in the given count column
     * (recipe_count, recipe_count_vegan, recipe_count_veg or recipe_count_non_veg), leaving out
     * the names in the given list.
     */
    public ArrayList<DietItem> getDietItems(List<String> excludedNames, String countColumn) {
        // A column name cannot be bound either. The pattern must match the whole string, and any
        // other value falls back to recipe_count.
        if (!countColumn.matches("recipe_count(_vegan|_veg|_non_veg)?")) {
            countColumn = "recipe_count";
        }
        ArrayList<DietItem> items = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT name FROM type_of_diet WHERE " + countColumn + " > 0 ORDER BY name", null);
        try {
            while (c.moveToNext()) {
                boolean excluded = false;
                if (excludedNames != null) {
                    for (String name : excludedNames) {
                        if (name.equalsIgnoreCase(c.getString(0))) {
                            excluded = true;
                            break;
                        }
                    }
                }
                if (!excluded) {
                    items.add(new DietItem(c.getString(0)));
                }
            }
        } finally {
            c.close();
        }
        return items;
    }

    /**
     * Shows only the recipes that fit the food preference: "foodPrefVegan" vegan ones,
     * "foodPrefVeg" vegan and vegetarian ones, "foodPrefNonVeg" the others, "foodPrefAll" all;
     * recipes with a food type saved as an allergy in the home filter are left out.
     */
    public void updateFoodPreference(String preference) {
        // visible is always one of four fixed fragments, so no caller text enters the SQL. Any
        // other value, including "foodPrefAll" and null, shows all recipes.
        String visible;
        if ("foodPrefVegan".equals(preference)) {
            visible = "veg_type = 'vegan'";
        } else if ("foodPrefVeg".equals(preference)) {
            visible = "veg_type IN ('vegan', 'veg')";
        } else if ("foodPrefNonVeg".equals(preference)) {
            visible = "veg_type = 'nonveg'";
        } else {
            visible = "1";
        }
        // Every row is recomputed, so recipes hidden by an earlier preference become visible again
        // once they fit. A recipe is hidden if any of its food_type categories is stored in
        // home_filter as an allergy.
        getWritableDatabase().execSQL("UPDATE recipes SET is_visible = CASE WHEN " + visible + " AND NOT EXISTS (SELECT 1"
                + " FROM recipe_category rc JOIN home_filter h ON h.item_id = rc.category_id WHERE rc.recipe_id = recipes.id"
                + " AND rc.table_name = ? AND h.filter_type = ?) THEN 1 ELSE 0 END", new Object[]{"food_type", "allergy"});
        Log.d(TAG, "Food preference applied: " + preference);
    }

    /**
     * Size in MB of the image package that can be downloaded.
     */
    public int getPackageSizeMb() {
        // The result is 0 when there is no package_size_mb row.
        int size = 0;
        Cursor c = getReadableDatabase().rawQuery("SELECT value FROM app_info WHERE key = ?", new String[]{"package_size_mb"});
        try {
            if (c.moveToFirst()) {
                size = Integer.parseInt(c.getString(0));
            }
        } finally {
            c.close();
        }
        return size;
    }
}
