/*
 * Serves the recipe screens from the SQLite recipe database through one shared instance. List,
 * header and related-recipe queries all select HEADER_COLUMNS and become RecipeHeader objects
 * through readHeaders, while detail, review, media and history queries read their own columns.
 * Per-user state lives partly in columns of recipes (is_favourite, user_rating, cook_count,
 * is_reviewed) and partly in separate tables, which the clear methods reset or empty. Review
 * deletion also writes to the user-data backend, and menu plans are cleared through
 * PlannedMenuDatabase. Each query gets its handle from db() and closes its cursor in a finally
 * block.
 */
package repository;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dbConnection.DatabaseHelper;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.dto.RecipeDetailData;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.RecipeHeader;
import cc.seltavik.com.chefchili.dto.RecipeNutrient;
import cc.seltavik.com.chefchili.dto.RecipeUser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.UserDataStore;
import database.PlannedMenuDatabase;
import model.AppFlyerBuilder;
import model.Recipe;

/**
 * The recipe repository: reads recipe lists, headers, details, related recipes, reviews and
 * photos from the recipe database, and keeps the user's own data there
 * (favourites, ratings, recents, shopping list, reviews, flyer clicks) including clearing it all
 * on sign-out.
 */
public class RecipeManager {
    /**
     * readHeader reads these columns by index 0 to 10, so any change here must be matched there;
     * the r alias means every query using this list must name recipes as r.
     */
    private static final String HEADER_COLUMNS = "r.id, r.name, r.image_name, r.rating, r.serving_count, r.cooking_time,"
            + " r.category, r.is_free, r.is_alcoholic, r.is_favourite, r.synced_favourite";

    /**
     * Shared instance; getInstance replaces it when called with a different application context.
     */
    private static RecipeManager instance;
    private final Context appContext;
    private final DatabaseHelper helper;

    private RecipeManager(Context context) {
        appContext = context.getApplicationContext();
        helper = DatabaseHelper.getInstance(appContext);
    }

    /**
     * Synchronized so two threads cannot each build an instance; the identity check on the
     * application context gives a new Application object a fresh manager and helper.
     */
    public static synchronized RecipeManager getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new RecipeManager(context);
        }
        return instance;
    }

    /**
     * Every query and write goes through this writable handle, read-only queries included.
     */
    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    // Recipes

    private static RecipeHeader readHeader(Cursor c) {
        // Reads one row laid out as HEADER_COLUMNS; the four flag columns are integers and only
        // the value 1 counts as true.
        return new RecipeHeader(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4),
                c.getInt(5), c.getString(6), c.getInt(7) == 1, c.getInt(8) == 1, c.getInt(9) == 1, c.getInt(10) == 1);
    }

    private ArrayList<RecipeHeader> readHeaders(String sql, List<String> args) {
        ArrayList<RecipeHeader> headers = new ArrayList<>();
        // args becomes the bind array for the ? placeholders in order; an empty list binds
        // nothing.
        Cursor c = db().rawQuery(sql, args.toArray(new String[0]));
        try {
            while (c.moveToNext()) {
                headers.add(readHeader(c));
            }
        } finally {
            c.close();
        }
        return headers;
    }

    public RecipeHeader getRecipeHeader(int recipeId) {
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(recipeId));
        ArrayList<RecipeHeader> headers = readHeaders("SELECT " + HEADER_COLUMNS + " FROM recipes r WHERE r.id = ?", args);
        // Only the first matching row is used; null when no recipe has that id.
        return headers.isEmpty() ? null : headers.get(0);
    }

    /**
     * The recipes a RecipeFrom selects. Favourites ("EduBank") and recent recipes are shown as
     * saved; other lists show only recipes that fit the food preference and the beef and pork
     * exclusions, and with ketoOnly only keto recipes. Lists given by ids keep the order of the
     * ids.
     */
    public ArrayList<RecipeHeader> getRecipeHeaders(RecipeFrom recipeFrom, boolean ketoOnly) {
        // WHERE 1 = 1 lets every later condition start with AND, whichever branch below is taken.
        StringBuilder sql = new StringBuilder("SELECT " + HEADER_COLUMNS + " FROM recipes r WHERE 1 = 1");
        List<String> args = new ArrayList<>();
        String from = recipeFrom.getFrom();
        // Favourites and recent recipes skip the visibility, diet and keto filters, so they stay
        // listed after preferences change.
        if ("EduBank".equals(from)) {
            sql.append(" AND r.is_favourite = 1");
        } else if (!"recentRecipes".equals(from)) {
            SharedPreferences prefs = GlobalApplication.getPrefs(appContext);
            sql.append(" AND r.is_visible = 1");
            if (GlobalApplication.isBeefExcluded(prefs)) {
                sql.append(" AND r.has_beef = 0");
            }
            if (GlobalApplication.isPorkExcluded(prefs)) {
                sql.append(" AND r.has_pork = 0");
            }
            if (ketoOnly) {
                sql.append(" AND r.is_keto = 1");
            }
        }
        // DatabaseHelper adds recipeFrom's own conditions to sql and args; this must happen before
        // ORDER BY is appended.
        DatabaseHelper.appendRecipeFrom(sql, args, recipeFrom);
        sql.append(" ORDER BY r.name");
        ArrayList<RecipeHeader> headers = readHeaders(sql.toString(), args);
        final List<Integer> ids = recipeFrom.getRecipeIds();
        if (ids != null) {
            // Collections.sort is stable, so name order survives only among equal positions. With
            // ids [9, 3], recipe 9 (index 0) comes before recipe 3 (index 1); a header absent from
            // ids gets -1 and moves to the front.
            Collections.sort(headers, (a, b) -> ids.indexOf(a.getId()) - ids.indexOf(b.getId()));
        }
        return headers;
    }

    /**
     * Up to six other shown recipes of the same course.
     */
    public ArrayList<RecipeHeader> getRelatedRecipes(int recipeId) {
        List<String> args = new ArrayList<>();
        // The id is bound twice: once to leave the recipe itself out, once in the subquery that
        // finds its course categories.
        args.add(String.valueOf(recipeId));
        args.add(String.valueOf(recipeId));
        // DISTINCT stops a recipe that shares several course categories from appearing more than
        // once before LIMIT 6 applies.
        return readHeaders("SELECT DISTINCT " + HEADER_COLUMNS + " FROM recipes r JOIN recipe_category rc ON rc.recipe_id = r.id"
                + " WHERE rc.table_name = 'course' AND r.is_visible = 1 AND r.id != ? AND rc.category_id IN"
                + " (SELECT category_id FROM recipe_category WHERE table_name = 'course' AND recipe_id = ?)"
                + " ORDER BY r.name LIMIT 6", args);
    }

    /**
     * Ingredients (with their shopping list state), method and nutrients per serving of a recipe,
     * or null when there is no such recipe.
     */
    public RecipeDetailData getRecipeDetail(int recipeId) {
        String method;
        int servings;
        Cursor c = db().rawQuery("SELECT method, serving_count FROM recipes WHERE id = ?", new String[]{String.valueOf(recipeId)});
        try {
            // An unknown id returns null here; the finally block still closes the cursor.
            if (!c.moveToFirst()) {
                return null;
            }
            method = c.getString(0);
            servings = c.getInt(1);
        } finally {
            c.close();
        }
        ArrayList<Ingredient> ingredients = new ArrayList<>();
        // EXISTS yields 1 or 0 per row, marking whether this recipe's ingredient is already on the
        // shopping list; rows follow sort_order.
        c = db().rawQuery("SELECT i.id, i.name, ri.note, ri.quantity, ri.unit, i.type, ri.group_no, ri.amount,"
                + " EXISTS (SELECT 1 FROM shopping_list s WHERE s.recipe_id = ri.recipe_id AND s.ingredient_id = ri.ingredient_id)"
                + " FROM recipe_ingredients ri JOIN ingredients i ON i.id = ri.ingredient_id WHERE ri.recipe_id = ?"
                + " ORDER BY ri.sort_order", new String[]{String.valueOf(recipeId)});
        try {
            while (c.moveToNext()) {
                Ingredient ingredient = new Ingredient(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getString(5), c.getInt(6), c.getFloat(7));
                ingredient.setInShoppingList(c.getInt(8) == 1);
                ingredients.add(ingredient);
            }
        } finally {
            c.close();
        }
        // Nutrients are per serving, using the recipe's serving_count rather than per hundred
        // grams.
        return new RecipeDetailData(ingredients, method, getNutrients(ingredients, servings, false));
    }

    /**
     * The nutrients of a list of ingredients added up, per serving.
     */
    public List<RecipeNutrient> getNutrients(List<Ingredient> ingredients, int servings, boolean perHundredGrams) {
        List<RecipeNutrient> total = new ArrayList<>();
        for (Ingredient ingredient : ingredients) {
            List<RecipeNutrient> nutrients = helper.getNutrients(ingredient.getId(), ingredient.getAmount(), servings, perHundredGrams);
            // While total is still empty, an ingredient's list simply becomes the total; each
            // later list is merged into it. No ingredients give an empty result.
            total = total.isEmpty() ? nutrients : RecipeNutrient.mergeNutrients(total, nutrients);
        }
        return total;
    }

    /** True when the base ingredient has nutrient values. */
    public boolean hasNutrients(int ingredientId) {
        Cursor c = db().rawQuery("SELECT 1 FROM ingredient_nutrients WHERE ingredient_id = ? LIMIT 1", new String[]{String.valueOf(ingredientId)});
        try {
            // moveToFirst is true only when at least one nutrient row exists.
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /** Ids of the recently viewed recipes, latest first, each once; limit 0 means all. */
    public List<Integer> getRecentRecipes(int limit) {
        List<Integer> ids = new ArrayList<>();
        // Grouping by recipe and ordering by MAX(id) keeps each recipe once, at its latest view:
        // rows 1:5, 2:7, 3:5 give [5, 7]. A limit of 0 or less adds no LIMIT and binds no
        // arguments.
        Cursor c = db().rawQuery("SELECT recipe_id FROM recent_recipes GROUP BY recipe_id ORDER BY MAX(id) DESC"
                + (limit > 0 ? " LIMIT ?" : ""), limit > 0 ? new String[]{String.valueOf(limit)} : null);
        try {
            while (c.moveToNext()) {
                ids.add(c.getInt(0));
            }
        } finally {
            c.close();
        }
        return ids;
    }

    /** Recipes that hold any of the user's own data. */
    public ArrayList<Recipe> getUserRecipes() {
        ArrayList<Recipe> recipes = new ArrayList<>();
        // A recipe qualifies when any one of the four user fields is set; the favourite and
        // reviewed flags are read as true only for 1.
        Cursor c = db().rawQuery("SELECT id, is_favourite, user_rating, cook_count, is_reviewed FROM recipes"
                + " WHERE is_favourite = 1 OR user_rating > 0 OR cook_count > 0 OR is_reviewed = 1", null);
        try {
            while (c.moveToNext()) {
                recipes.add(new Recipe(c.getInt(0), c.getInt(1) == 1, c.getFloat(2), c.getInt(3), c.getInt(4) == 1));
            }
        } finally {
            c.close();
        }
        return recipes;
    }

    /** Saves the user's data of a recipe. */
    public void updateRecipe(Recipe recipe) {
        ContentValues values = new ContentValues();
        // isInEdubank is the favourite flag. Booleans are written as 1 or 0 to match the = 1
        // checks in the queries.
        values.put("is_favourite", recipe.isInEdubank() ? 1 : 0);
        values.put("user_rating", recipe.getRating());
        values.put("cook_count", recipe.getCookCount());
        values.put("is_reviewed", recipe.isReviewed() ? 1 : 0);
        // Only the four user columns change; synced_favourite and the recipe's own data stay as
        // they are.
        db().update("recipes", values, "id = ?", new String[]{String.valueOf(recipe.getId())});
    }

    // Reviews

    private static RecipeUser readReview(Cursor c) {
        // Reads one row in REVIEW_COLUMNS order, which every review query selects.
        return new RecipeUser(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4),
                c.getFloat(5), c.getString(6), c.getLong(7));
    }

    private static final String REVIEW_COLUMNS = "id, user_id, user_name, image_url, user_type, rating, review_text, timestamp";

    /** All reviews of a recipe, latest first. */
    public List<RecipeUser> getReviews(int recipeId) {
        List<RecipeUser> reviews = new ArrayList<>();
        Cursor c = db().rawQuery("SELECT " + REVIEW_COLUMNS + " FROM reviews WHERE recipe_id = ? ORDER BY timestamp DESC",
                new String[]{String.valueOf(recipeId)});
        try {
            while (c.moveToNext()) {
                reviews.add(readReview(c));
            }
        } finally {
            c.close();
        }
        return reviews;
    }

    /** This user's review of a recipe, or null. */
    public RecipeUser getOwnReview(int recipeId, String userId) {
        Cursor c = db().rawQuery("SELECT " + REVIEW_COLUMNS + " FROM reviews WHERE recipe_id = ? AND user_id = ?",
                new String[]{String.valueOf(recipeId), userId});
        try {
            return c.moveToFirst() ? readReview(c) : null;
        } finally {
            c.close();
        }
    }

    /** The latest review of a recipe written by someone other than this user, or null. */
    public RecipeUser getLatestReview(int recipeId, String userId) {
        // A null user id is bound as an empty string. Among the remaining reviews, the one with
        // the newest timestamp wins.
        Cursor c = db().rawQuery("SELECT " + REVIEW_COLUMNS + " FROM reviews WHERE recipe_id = ? AND user_id != ?"
                + " ORDER BY timestamp DESC LIMIT 1", new String[]{String.valueOf(recipeId), userId == null ? "" : userId});
        try {
            return c.moveToFirst() ? readReview(c) : null;
        } finally {
            c.close();
        }
    }

    /**
     * Saves the user's review of a recipe, replacing an earlier one, and marks the recipe as
     * reviewed with that rating.
     */
    public void saveReview(int recipeId, String userId, String userName, String imageUrl, int userType,
                           float rating, String text) {
        SQLiteDatabase db = db();
        // Deleting first keeps at most one review per user and recipe, so saving again replaces
        // the review instead of adding one.
        db.delete("reviews", "recipe_id = ? AND user_id = ?", new String[]{String.valueOf(recipeId), userId});
        ContentValues values = new ContentValues();
        values.put("recipe_id", recipeId);
        values.put("user_id", userId);
        values.put("user_name", userName);
        values.put("image_url", imageUrl);
        values.put("user_type", userType);
        values.put("rating", rating);
        values.put("review_text", text);
        // The fresh timestamp puts this review at the top of getReviews' latest-first order.
        values.put("timestamp", System.currentTimeMillis());
        db.insert("reviews", null, values);
        ContentValues recipe = new ContentValues();
        recipe.put("user_rating", rating);
        recipe.put("is_reviewed", 1);
        // The recipe row then carries the same rating with is_reviewed 1, which getUserRecipes
        // picks up.
        db.update("recipes", recipe, "id = ?", new String[]{String.valueOf(recipeId)});
    }

    /** Clears the user's rating and reviewed mark on a recipe whose review was deleted. */
    public void removeReview(int recipeId) {
        // With rating 0 and reviewed 0, the recipe drops out of getUserRecipes unless it is a
        // favourite or has a cook count.
        ContentValues recipe = new ContentValues();
        recipe.put("user_rating", 0);
        recipe.put("is_reviewed", 0);
        db().update("recipes", recipe, "id = ?", new String[]{String.valueOf(recipeId)});
    }

    /**
     * Removes the review this user wrote of a recipe from the user's reviews in the backend and
     * from the recipe's reviews.
     */
    public void deleteRemoteReview(String userId, int recipeId) throws Exception {
        UserDataStore store = UserDataStore.getInstance(appContext);
        JSONObject reviews = store.get("reviews", userId);
        // The backend document is written back only when it held an entry for this recipe, since
        // remove returns null otherwise.
        if (reviews != null && reviews.remove(String.valueOf(recipeId)) != null) {
            store.set("reviews", userId, reviews);
        }
        // The local row is deleted only after the backend step, so an exception from the store
        // leaves it in place. The rating and reviewed mark are not touched here.
        db().delete("reviews", "recipe_id = ? AND user_id = ?", new String[]{String.valueOf(recipeId), userId});
    }

    // Photos and videos

    /** Uris of the photos and videos added to a recipe, latest first. */
    public List<String> getRecipeMedia(int recipeId) {
        List<String> uris = new ArrayList<>();
        Cursor c = db().rawQuery("SELECT uri FROM recipe_media WHERE recipe_id = ? ORDER BY id DESC",
                new String[]{String.valueOf(recipeId)});
        try {
            while (c.moveToNext()) {
                uris.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return uris;
    }

    public void addRecipeMedia(int recipeId, String userId, String uri, String mediaType) {
        ContentValues values = new ContentValues();
        values.put("recipe_id", recipeId);
        values.put("user_id", userId);
        values.put("uri", uri);
        values.put("media_type", mediaType);
        // The timestamp is stored, but getRecipeMedia orders by id.
        values.put("timestamp", System.currentTimeMillis());
        db().insert("recipe_media", null, values);
    }

    // Flyer clicks

    public void deleteFlyerClick(int flyerId) {
        // Removes every click row of this flyer, however many were inserted.
        db().delete("flyer_clicks", "flyer_id = ?", new String[]{String.valueOf(flyerId)});
    }

    public void insertFlyerClick(AppFlyerBuilder flyer) {
        ContentValues values = new ContentValues();
        values.put("flyer_id", flyer.getId());
        // Each call adds a new row, so repeated clicks on one flyer stay as separate entries.
        values.put("clicked_at", System.currentTimeMillis());
        db().insert("flyer_clicks", null, values);
    }

    // Clearing the user's data

    public void clearEdubank() {
        ContentValues values = new ContentValues();
        values.put("is_favourite", 0);
        values.put("synced_favourite", 0);
        // A null where clause resets every recipe row, synced_favourite included, so no favourite
        // is left marked as synced.
        db().update("recipes", values, null, null);
    }

    public void clearCookbook() {
        // A null where clause deletes every row of the table; the clear methods below that pass
        // null do the same.
        db().delete("cookbook", null, null);
    }

    public void clearShoppingList() {
        db().delete("shopping_list", null, null);
    }

    /** Removes the reviews written on this device, keeping the shipped ones. */
    public void clearUserReviews() {
        // Rows matching LIKE 'seed_user_%' survive; every other review row is deleted, the user's
        // synced copies included.
        db().delete("reviews", "user_id NOT LIKE 'seed_user_%'", null);
    }

    public void clearChannelPosts() {
        db().delete("channel_posts", null, null);
    }

    public void clearHistory() {
        db().delete("recent_recipes", null, null);
    }

    public void clearMenuPlanner() {
        // Menu plans are kept by PlannedMenuDatabase, so this method delegates instead of touching
        // the recipe database.
        PlannedMenuDatabase.getInstance(appContext).clearAll();
    }
}
