/*
 * Carries one shopping-list row from where it is built to where it is shown. All fields are final
 * and there are no setters, so a row whose tick state changes needs a new instance.
 */
package cc.seltavik.com.chefchili.dto;

/**
 * One row of the shopping list: the ingredient of a recipe with its quantity, unit, shopping type
 * and group, and whether it is ticked off (1) or not (0).
 */
public class ShoppingListItem {
    private final int recipeId;
    private final int ingredientId;
    private final String recipeName;
    private final String ingredientName;
    private final String quantity;
    private final int checked;
    private final String unit;
    private final int baseIngredientId;
    private final String type;
    private final int group;

    /**
     * Takes ten values in field order. recipeId and ingredientId are adjacent ints, checked,
     * baseIngredientId and group are also ints, and most of the rest are strings, so the order
     * must match exactly or values land in the wrong field without any error.
     */
    public ShoppingListItem(int recipeId, int ingredientId, String recipeName, String ingredientName,
                            String quantity, int checked, String unit, int baseIngredientId,
                            String type, int group) {
        this.recipeId = recipeId;
        this.ingredientId = ingredientId;
        this.recipeName = recipeName;
        this.ingredientName = ingredientName;
        this.quantity = quantity;
        this.checked = checked;
        this.unit = unit;
        this.baseIngredientId = baseIngredientId;
        this.type = type;
        this.group = group;
    }

    public int getRecipeId() {
        return recipeId;
    }

    public int getIngredientId() {
        return ingredientId;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public String getIngredientName() {
        return ingredientName;
    }

    /**
     * The quantity stays a string, so rows are not added up or converted here.
     */
    public String getQuantity() {
        return quantity;
    }

    public int getChecked() {
        return checked;
    }

    public String getUnit() {
        return unit;
    }

    public int getBaseIngredientId() {
        return baseIngredientId;
    }

    public String getType() {
        return type;
    }

    public int getGroup() {
        return group;
    }
}
