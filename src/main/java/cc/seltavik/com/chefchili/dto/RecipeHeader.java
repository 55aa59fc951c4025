/*
 * Holds one recipe's header values for display. Every field is set only in the constructor except
 * the two favourite flags, which are the only fields with setters and so the only state a screen
 * can change on an existing instance.
 */
package cc.seltavik.com.chefchili.dto;

/**
 * The head of a recipe as lists and the detail page show it: id, name, image, rating, servings,
 * cooking time, category, the free/alcohol flags and the user's favourite state.
 */
public class RecipeHeader {
    private int id;
    private String name;
    private String imageName;
    private String rating;
    private int servingCount;
    private int cookingTime;
    private String category;
    private boolean free;
    private boolean alcoholic;
    private boolean favourite;
    private boolean syncedFavourite;

    /**
     * Takes eleven values in field order. free, alcoholic, favourite and syncedFavourite are four
     * booleans in a row, and id, servingCount and cookingTime are ints, so swapped arguments still
     * compile and only show up as wrong data.
     */
    public RecipeHeader(int id, String name, String imageName, String rating, int servingCount,
                        int cookingTime, String category, boolean free, boolean alcoholic,
                        boolean favourite, boolean syncedFavourite) {
        this.id = id;
        this.name = name;
        this.imageName = imageName;
        this.rating = rating;
        this.servingCount = servingCount;
        this.cookingTime = cookingTime;
        this.category = category;
        this.free = free;
        this.alcoholic = alcoholic;
        this.favourite = favourite;
        this.syncedFavourite = syncedFavourite;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageName() {
        return imageName;
    }

    /**
     * The rating is kept as text, so it is shown as given and never parsed or rounded here.
     */
    public String getRating() {
        return rating;
    }

    public int getServingCount() {
        return servingCount;
    }

    /** Cooking time in minutes. */
    public int getCookingTime() {
        return cookingTime;
    }

    public String getCategory() {
        return category;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isAlcoholic() {
        return alcoholic;
    }

    public boolean isFavourite() {
        return favourite;
    }

    /**
     * Changes only favourite. syncedFavourite keeps its value and has to be set on its own.
     */
    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public boolean isSyncedFavourite() {
        return syncedFavourite;
    }

    public void setSyncedFavourite(boolean syncedFavourite) {
        this.syncedFavourite = syncedFavourite;
    }
}
