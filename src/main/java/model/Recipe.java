package model;

/**
 * A recipe with the user's own data on it: whether it is in the edubank (favourites), the user's
 * rating, how often it was cooked and whether it was reviewed.
 */
public class Recipe {
    private final int id;
    private boolean inEdubank;
    /**
     * 0 means not rated; removeReview resets it to 0.
     */
    private float rating;
    private int cookCount;
    private boolean reviewed;

    /**
     * Values as read from the recipes table. A recipe counts as holding user data when it is
     * favourite, rated above 0, cooked at least once or reviewed.
     */
    public Recipe(int id, boolean inEdubank, float rating, int cookCount, boolean reviewed) {
        this.id = id;
        this.inEdubank = inEdubank;
        this.rating = rating;
        this.cookCount = cookCount;
        this.reviewed = reviewed;
    }

    public int getId() {
        return id;
    }

    public boolean isInEdubank() {
        return inEdubank;
    }

    public void setInEdubank(boolean inEdubank) {
        this.inEdubank = inEdubank;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getCookCount() {
        return cookCount;
    }

    public void setCookCount(int cookCount) {
        this.cookCount = cookCount;
    }

    public boolean isReviewed() {
        return reviewed;
    }

    public void setReviewed(boolean reviewed) {
        this.reviewed = reviewed;
    }
}
