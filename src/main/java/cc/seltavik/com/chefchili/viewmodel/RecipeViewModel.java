package cc.seltavik.com.chefchili.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeDetailData;
import cc.seltavik.com.chefchili.dto.RecipeHeader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the header and the detail (ingredients, method, nutrients) of one recipe off the main
 * thread for the recipe detail page.
 */
public class RecipeViewModel extends ViewModel {
    /**
     * One thread runs the loads one at a time, in the order they were asked for.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public LiveData<RecipeHeader> getRecipeHeader(int recipeId) {
        // Each call makes a new LiveData, which gets one value posted from the worker.
        MutableLiveData<RecipeHeader> liveData = new MutableLiveData<>();
        executor.execute(() -> liveData.postValue(GlobalApplication.getRecipeManager().getRecipeHeader(recipeId)));
        return liveData;
    }

    /**
     * The detail of a recipe of the named app (this app holds the recipes of one app).
     */
    public LiveData<RecipeDetailData> getRecipeDetail(int recipeId, String appName) {
        MutableLiveData<RecipeDetailData> liveData = new MutableLiveData<>();
        executor.execute(() -> liveData.postValue(GlobalApplication.getRecipeManager().getRecipeDetail(recipeId)));
        return liveData;
    }

    @Override
    protected void onCleared() {
        // Queued loads still run after shutdown; their values go to LiveData nobody observes.
        executor.shutdown();
    }
}
