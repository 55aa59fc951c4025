/*
 * Mutable holder for one contributed recipe. It starts with null strings, zero numbers and a null
 * list, and setters fill it one field at a time. Nothing validates the values or ties the fields
 * together, so a reader may get it half-filled.
 */
package model;

import java.util.List;

/**
 * A recipe contributed by the user from the contribute form, before it is queued and uploaded.
 */
public class RecipeContribution {

    private String country;
    private String appCode;
    /**
     * Timestamp and version code are held as strings, so their format is up to whoever sets them.
     */
    private String timestamp;
    private String appName;
    private String versionCode;
    private String userId;
    /**
     * Status is a plain int with no values defined here, and it starts at 0.
     */
    private int status;
    private String recipeName;
    /**
     * Servings and cooking time stay 0 until set; no unit is fixed here.
     */
    private int servings;
    private int cookingTime;
    /**
     * Ingredients are one string per entry, while all preparations share a single string.
     */
    private List<String> ingredients;
    private String preparations;
    private String language;
    /**
     * Image and video are string paths, and each stays null when none was set.
     */
    private String imagePath;
    private String videoPath;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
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

    /**
     * This returns the held list itself, so callers share it with this object.
     */
    public List<String> getIngredients() {
        return ingredients;
    }

    /**
     * The caller's list reference is stored, not copied, so later changes to that list show
     * through the getter.
     */
    public void setIngredients(List<String> ingredients) {
        this.ingredients = ingredients;
    }

    public String getPreparations() {
        return preparations;
    }

    public void setPreparations(String preparations) {
        this.preparations = preparations;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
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
}
