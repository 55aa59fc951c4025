package cc.seltavik.com.chefchili.dto;

/**
 * A row of the recently viewed recipes: the recipe id and when it was opened.
 */
public class RecentRecipe {
    private int recipeId;
    /**
     * The time is stamped when the object is created. There is no setter, so it never changes
     * afterwards.
     */
    private long viewedAt = System.currentTimeMillis();

    public RecentRecipe() {
    }

    public int getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    public long getViewedAt() {
        return viewedAt;
    }
}
