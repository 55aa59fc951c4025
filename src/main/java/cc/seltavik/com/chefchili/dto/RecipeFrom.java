package cc.seltavik.com.chefchili.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Where a recipe list comes from and what it selects: the source name ("AllRecipes", "EduBank",
 * "recentRecipes", "bkFromCourseList", "fromFilter", "Cook With", ...) plus, depending on the
 * source, a list of recipe ids, a search text or a category filter ({table name: [item names]}).
 * Parcelable so the list screen receives it as "recipe_from_parcelable".
 */
public class RecipeFrom implements Parcelable {
    private final String from;
    private final ArrayList<Integer> recipeIds;
    private final String query;
    private final HashMap<String, ArrayList<String>> filterMap;

    /**
     * The builder's list and map are stored as given, not copied. Later changes to them show up
     * here until the object is parcelled.
     */
    private RecipeFrom(Builder builder) {
        this.from = builder.from;
        this.recipeIds = builder.recipeIds;
        this.query = builder.query;
        this.filterMap = builder.filterMap;
    }

    @SuppressWarnings("unchecked")
    protected RecipeFrom(Parcel in) {
        // Fields are read in the order writeToParcel writes them: from, ids, query, filter map.
        from = in.readString();
        // The ids and the map may be null. Parcel carries a null Serializable through as null.
        recipeIds = (ArrayList<Integer>) in.readSerializable();
        query = in.readString();
        filterMap = (HashMap<String, ArrayList<String>>) in.readSerializable();
    }

    public static final Creator<RecipeFrom> CREATOR = new Creator<RecipeFrom>() {
        @Override
        public RecipeFrom createFromParcel(Parcel in) {
            return new RecipeFrom(in);
        }

        @Override
        public RecipeFrom[] newArray(int size) {
            return new RecipeFrom[size];
        }
    };

    public String getFrom() {
        return from;
    }

    /** The selected recipe ids, or null when the list is not given by ids. */
    public ArrayList<Integer> getRecipeIds() {
        return recipeIds;
    }

    /** Search text for the name, or null for all. */
    public String getQuery() {
        return query;
    }

    /** Category filter: table name to item names, or null. */
    public HashMap<String, ArrayList<String>> getFilterMap() {
        return filterMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor.
        dest.writeString(from);
        dest.writeSerializable(recipeIds);
        dest.writeString(query);
        dest.writeSerializable(filterMap);
    }

    /**
     * Builds a RecipeFrom for one source; each setter returns the builder.
     */
    public static class Builder {
        private final String from;
        private ArrayList<Integer> recipeIds;
        private String query;
        private HashMap<String, ArrayList<String>> filterMap;

        public Builder(String from) {
            // From is the only required value. Ids, query and filter map stay null unless a setter
            // is called.
            this.from = from;
        }

        public Builder setRecipeIds(ArrayList<Integer> recipeIds) {
            this.recipeIds = recipeIds;
            return this;
        }

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setFilterMap(HashMap<String, ArrayList<String>> filterMap) {
            this.filterMap = filterMap;
            return this;
        }

        public RecipeFrom build() {
            return new RecipeFrom(this);
        }
    }
}
