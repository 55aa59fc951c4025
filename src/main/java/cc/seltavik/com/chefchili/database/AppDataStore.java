/*
 * Reads and writes the user's own rows in the same SQLite database that DatabaseHelper opens for
 * the recipes. Callers use one shared instance from getInstance, and each method opens a writable
 * database handle through db(). Recent recipes and shopping list rows are plain inserts, updates,
 * counts and deletes. A recipe's favourite flags are written into the recipes table.
 * executeRawQuery runs any argument-bound statement by collecting the arguments that a
 * SimpleSQLiteQuery binds and passing them to execSQL.
 */
package cc.seltavik.com.chefchili.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;

import cc.seltavik.com.chefchili.dbConnection.DatabaseHelper;
import cc.seltavik.com.chefchili.dto.RecentRecipe;
import cc.seltavik.com.chefchili.dto.RecipeHeader;
import cc.seltavik.com.chefchili.dto.ShoppingListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's data kept beside the recipes: recently viewed recipes, the favourite state of a
 * recipe and the shopping list rows. GlobalApplication hands it out both as the app data store
 * (getAppDataStore) and as the shopping list dao (getShoppingDao).
 */
public class AppDataStore {
    /**
     * Shared instance, replaced by getInstance whenever it no longer wraps the current helper.
     */
    private static AppDataStore instance;
    private final DatabaseHelper helper;

    private AppDataStore(Context context) {
        helper = DatabaseHelper.getInstance(context);
    }

    /**
     * Synchronized so two threads cannot both build an instance. The identity check recreates the
     * store when DatabaseHelper.getInstance returns a different helper object from the one held.
     */
    public static synchronized AppDataStore getInstance(Context context) {
        if (instance == null || instance.helper != DatabaseHelper.getInstance(context)) {
            instance = new AppDataStore(context);
        }
        return instance;
    }

    /**
     * Asks the helper for a database on every call instead of keeping one, so each method sees the
     * helper's current database.
     */
    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    // Recent recipes

    public void insertRecentRecipe(RecentRecipe recentRecipe) {
        ContentValues values = new ContentValues();
        values.put("recipe_id", recentRecipe.getRecipeId());
        values.put("viewed_at", recentRecipe.getViewedAt());
        // No check for an existing row: viewing the same recipe twice adds two rows.
        db().insert("recent_recipes", null, values);
    }

    public int getRecentRecipeCount() {
        Cursor c = db().rawQuery("SELECT COUNT(*) FROM recent_recipes", null);
        try {
            // An empty cursor yields 0; the finally block closes the cursor on both paths.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * Runs a statement that returns no rows, with its bound arguments.
     */
    public void executeRawQuery(SimpleSQLiteQuery query) {
        ArgumentCollector collector = new ArgumentCollector();
        // bindTo reports each argument to the collector at its 1-based position. For example,
        // arguments (5, "x") arrive as bindLong(1, 5) and bindString(2, "x"), giving args [5L,
        // "x"].
        query.bindTo(collector);
        db().execSQL(query.getSql(), collector.args.toArray());
    }

    /**
     * Saves the favourite state of a recipe.
     */
    public void updateRecipe(RecipeHeader recipeHeader) {
        ContentValues values = new ContentValues();
        values.put("is_favourite", recipeHeader.isFavourite() ? 1 : 0);
        values.put("synced_favourite", recipeHeader.isSyncedFavourite() ? 1 : 0);
        // Only the two favourite columns change; the row is matched by the header's id, and no row
        // changes if the id is unknown.
        db().update("recipes", values, "id = ?", new String[]{String.valueOf(recipeHeader.getId())});
    }

    // Shopping list

    /** Number of shopping list rows for this recipe and ingredient. */
    public int getItemCount(int recipeId, int ingredientId) {
        // Lets a caller check whether a row already exists for this recipe and ingredient before
        // choosing insert or update.
        Cursor c = db().rawQuery("SELECT COUNT(*) FROM shopping_list WHERE recipe_id = ? AND ingredient_id = ?",
                new String[]{String.valueOf(recipeId), String.valueOf(ingredientId)});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public void insert(ShoppingListItem item) {
        // Adds a row even if one exists for the same recipe and ingredient.
        db().insert("shopping_list", null, toValues(item));
    }

    /** Replaces the row of the item's recipe and ingredient. */
    public void update(ShoppingListItem item) {
        // Every row with this recipe and ingredient pair is overwritten. The pair is also written
        // from the item, so the matched rows keep their key.
        db().update("shopping_list", toValues(item), "recipe_id = ? AND ingredient_id = ?",
                new String[]{String.valueOf(item.getRecipeId()), String.valueOf(item.getIngredientId())});
    }

    public void deleteByRecipeId(int recipeId) {
        // Removes every shopping list row of the recipe; an id with no rows deletes nothing.
        db().delete("shopping_list", "recipe_id = ?", new String[]{String.valueOf(recipeId)});
    }

    /**
     * Maps item getters to column names; the group is stored in the group_no column.
     */
    private static ContentValues toValues(ShoppingListItem item) {
        ContentValues values = new ContentValues();
        values.put("recipe_id", item.getRecipeId());
        values.put("ingredient_id", item.getIngredientId());
        values.put("recipe_name", item.getRecipeName());
        values.put("ingredient_name", item.getIngredientName());
        values.put("quantity", item.getQuantity());
        values.put("is_checked", item.getChecked());
        values.put("unit", item.getUnit());
        values.put("base_ingredient_id", item.getBaseIngredientId());
        values.put("type", item.getType());
        values.put("group_no", item.getGroup());
        return values;
    }

    /**
     * Takes the arguments a SimpleSQLiteQuery binds, in order.
     */
    private static class ArgumentCollector implements SupportSQLiteProgram {
        /**
         * Zero-based, while SQLite bind indexes start at 1.
         */
        final List<Object> args = new ArrayList<>();

        /**
         * Pads with nulls up to the bind index, so arguments may be bound in any order. For
         * example, bindString(3, "a") on an empty list adds three nulls and sets position 2; a
         * later bindLong(1, 7) needs no padding and sets position 0.
         */
        private void set(int index, Object value) {
            while (args.size() < index) {
                args.add(null);
            }
            args.set(index - 1, value);
        }

        @Override
        public void bindNull(int index) {
            set(index, null);
        }

        @Override
        public void bindLong(int index, long value) {
            set(index, value);
        }

        @Override
        public void bindDouble(int index, double value) {
            set(index, value);
        }

        @Override
        public void bindString(int index, String value) {
            set(index, value);
        }

        @Override
        public void bindBlob(int index, byte[] value) {
            set(index, value);
        }

        @Override
        public void clearBindings() {
            // Empties the list, so the next binds start from position 1 again.
            args.clear();
        }

        /**
         * Holds nothing that needs releasing.
         */
        @Override
        public void close() {
        }
    }
}
