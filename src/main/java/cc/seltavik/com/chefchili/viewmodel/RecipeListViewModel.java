package cc.seltavik.com.chefchili.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.RecipeHeader;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads recipe lists off the main thread: the recipes a RecipeFrom selects, and the recipes
 * related to one recipe.
 */
public class RecipeListViewModel extends ViewModel {
    /**
     * One thread runs the loads one at a time, in the order they were asked for.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The recipes of a list screen; ketoOnly keeps only keto recipes.
     */
    public LiveData<ArrayList<RecipeHeader>> getRecipes(RecipeFrom recipeFrom, boolean ketoOnly) {
        // Each call makes a new LiveData, which gets one value posted from the worker. Observers
        // must watch the instance returned.
        MutableLiveData<ArrayList<RecipeHeader>> liveData = new MutableLiveData<>();
        executor.execute(() -> liveData.postValue(GlobalApplication.getRecipeManager().getRecipeHeaders(recipeFrom, ketoOnly)));
        return liveData;
    }

    public LiveData<ArrayList<RecipeHeader>> getRelatedRecipes(int recipeId) {
        MutableLiveData<ArrayList<RecipeHeader>> liveData = new MutableLiveData<>();
        executor.execute(() -> liveData.postValue(GlobalApplication.getRecipeManager().getRelatedRecipes(recipeId)));
        return liveData;
    }

    @Override
    protected void onCleared() {
        // Queued loads still run after shutdown; their values go to LiveData nobody observes.
        executor.shutdown();
    }
}
