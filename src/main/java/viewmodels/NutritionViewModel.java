package viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.dto.RecipeNutrient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import repository.RecipeManager;

/**
 * Works out nutrition tables off the main thread: the nutrients per serving of a recipe's
 * ingredient list (with the names of the ingredients that have no nutrient values in
 * unusedIngredients), or those of 100 g of one base ingredient.
 */
public class NutritionViewModel extends ViewModel {
    /**
     * One thread, so loads finish in the order they were asked.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Names of the ingredients the last recipe table could not count. */
    public final MutableLiveData<List<String>> unusedIngredients = new MutableLiveData<>();

    /**
     * The list holds the recipe's Ingredient items.
     */
    @SuppressWarnings("unchecked")
    public LiveData<List<RecipeNutrient>> loadByIngredients(List ingredientList, int servingCount, boolean perHundredGrams) {
        // Unchecked: an element that is not an Ingredient throws ClassCastException in the loop on
        // the executor thread, and neither LiveData is posted.
        List<Ingredient> ingredients = (List<Ingredient>) ingredientList;
        MutableLiveData<List<RecipeNutrient>> liveData = new MutableLiveData<>();
        executor.execute(() -> {
            RecipeManager manager = GlobalApplication.getRecipeManager();
            List<String> unused = new ArrayList<>();
            for (Ingredient ingredient : ingredients) {
                // An ingredient without nutrient values is named in unused but still passed to
                // getNutrients.
                if (!manager.hasNutrients(ingredient.getId())) {
                    unused.add(ingredient.getName());
                }
            }
            // Shared by all calls, so it holds the list of the most recent load.
            unusedIngredients.postValue(unused);
            liveData.postValue(manager.getNutrients(ingredients, servingCount, perHundredGrams));
        });
        return liveData;
    }

    public LiveData<List<RecipeNutrient>> loadByBaseIngredient(int baseIngredientId) {
        MutableLiveData<List<RecipeNutrient>> liveData = new MutableLiveData<>();
        executor.execute(() -> {
            List<Ingredient> one = new ArrayList<>();
            // One base ingredient with 100f, counted for one serving and per hundred grams, gives
            // the 100 g table.
            one.add(new Ingredient(baseIngredientId, null, null, null, null, null, 0, 100f));
            liveData.postValue(GlobalApplication.getRecipeManager().getNutrients(one, 1, true));
        });
        return liveData;
    }

    @Override
    protected void onCleared() {
        // Queued loads still run; later loads are rejected.
        executor.shutdown();
    }
}
