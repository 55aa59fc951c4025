/*
 * Holds one contributed recipe as plain mutable fields. They start at their Java defaults and are
 * filled one by one through setters, so readers must allow for any field still being null or zero.
 */
package cc.seltavik.com.chefchili.dto;

/**
 * A contributed recipe kept in the local database until its upload has gone through.
 */
public class ContributedRecipe {

    /**
     * Stays 0 until setId is called; nothing in this class assigns it otherwise.
     */
    private int id;
    private String name;
    private String category;
    private String description;
    /**
     * Steps and ingredients are each one String, so splitting them into single steps or lines is
     * left to the code that sets and reads them.
     */
    private String steps;
    private String ingredients;
    /**
     * imagePath and videoPath stay null until set, and nothing here checks that the paths exist.
     */
    private String imagePath;
    private String videoPath;
    /**
     * Servings and cookingTime are plain ints with no range check, so zero or negative values pass
     * through as given.
     */
    private int servings;
    private int cookingTime;
    private String language;
    private String userId;
    /**
     * Kept as a long with no unit or clock fixed by this class; readers must follow whatever
     * setTimestamp was given.
     */
    private long timestamp;

    public ContributedRecipe() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public String getIngredients() {
        return ingredients;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getServings() {
        return servings;
    }

    public void setServings(int servings) {
        this.servings = servings;
    }

    public int getCookingTime() {
        return cookingTime;
    }

    public void setCookingTime(int cookingTime) {
        this.cookingTime = cookingTime;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
