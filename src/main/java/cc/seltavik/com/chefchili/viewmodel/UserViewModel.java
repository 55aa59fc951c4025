package cc.seltavik.com.chefchili.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.auth.FirebaseUser;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeUser;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads reviews of a recipe off the main thread: the signed-in user's own review, and the latest
 * review written by someone else.
 */
public class UserViewModel extends ViewModel {
    /**
     * One thread runs the loads one at a time, in the order they were asked for.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** The user's own review, or null (also when nobody is signed in). */
    public LiveData<RecipeUser> getOwnReview(int recipeId, FirebaseUser user) {
        MutableLiveData<RecipeUser> liveData = new MutableLiveData<>();
        // The uid is read on the calling thread. Without a signed-in user, null is posted and the
        // recipe manager is never asked.
        String userId = user == null ? null : user.getUid();
        executor.execute(() -> liveData.postValue(userId == null ? null
                : GlobalApplication.getRecipeManager().getOwnReview(recipeId, userId)));
        return liveData;
    }

    /** The latest review by another user, or null. */
    public LiveData<RecipeUser> getLatestReview(int recipeId, FirebaseUser user) {
        MutableLiveData<RecipeUser> liveData = new MutableLiveData<>();
        String userId = user == null ? null : user.getUid();
        // Here a null userId, when nobody is signed in, is still passed on to getLatestReview.
        executor.execute(() -> liveData.postValue(GlobalApplication.getRecipeManager().getLatestReview(recipeId, userId)));
        return liveData;
    }

    @Override
    protected void onCleared() {
        // Queued loads still run after shutdown.
        executor.shutdown();
    }
}
