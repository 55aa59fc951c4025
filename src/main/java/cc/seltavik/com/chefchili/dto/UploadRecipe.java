/*
 * A mutable bean for one contributed recipe. It is created empty, filled field by field through
 * setters, then read back through getters. No setter checks or changes its value, so whatever is
 * set is exactly what is read.
 */
package cc.seltavik.com.chefchili.dto;

import java.util.List;

/**
 * One contributed recipe as it is sent to the user-data backend; localId points back at its row in
 * the local pending-contribution table.
 */
public class UploadRecipe {

    /**
     * localId, status, servings and cookingTime stay 0 until set, and the strings and the
     * ingredient list stay null, so a reader must not assume any field was filled.
     */
    private int localId;
    private String sourceApp;
    private String appPrefix;
    private String category;
    private String appName;
    private String appVersion;
    private String userId;
    private int status;
    private String recipeName;
    private String description;
    private String steps;
    private List<String> ingredients;
    private String imagePath;
    private String videoPath;
    private int servings;
    private int cookingTime;
    private String language;

    /**
     * Leaves every field at its default. Nothing has to happen before the setters are called, in
     * any order.
     */
    public UploadRecipe() {
    }

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public String getSourceApp() {
        return sourceApp;
    }

    public void setSourceApp(String sourceApp) {
        this.sourceApp = sourceApp;
    }

    public String getAppPrefix() {
        return appPrefix;
    }

    public void setAppPrefix(String appPrefix) {
        this.appPrefix = appPrefix;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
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

    /**
     * Returns the stored list itself, so a caller that edits it edits this recipe's ingredients.
     */
    public List<String> getIngredients() {
        return ingredients;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes the caller makes to that list show
     * up through getIngredients.
     */
    public void setIngredients(List<String> ingredients) {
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
}
