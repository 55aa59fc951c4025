package cc.seltavik.com.chefchili.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of a recipe: its ingredients, the method text and the nutrients per serving.
 */
public class RecipeDetailData {
    /**
     * The getters return these stored references, not copies. Changes a caller makes show up in
     * this object.
     */
    private final ArrayList<Ingredient> ingredients;
    private final String method;
    private final List<RecipeNutrient> nutrients;

    public RecipeDetailData(ArrayList<Ingredient> ingredients, String method, List<RecipeNutrient> nutrients) {
        this.ingredients = ingredients;
        this.method = method;
        this.nutrients = nutrients;
    }

    public ArrayList<Ingredient> getIngredients() {
        return ingredients;
    }

    public String getMethod() {
        return method;
    }

    public List<RecipeNutrient> getNutrients() {
        return nutrients;
    }
}
