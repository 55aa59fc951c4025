package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.seltavik.cc.german.R;

import database.AppDatabase;

import model.Appliance2;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the items of a category table (course, action, food_type, taste_bud, and the cuisine,
 * course and diet lists of the home filter pages) from the recipe database off the main thread.
 * Each call queries again, so a reload after a keto phase change sees the new counts.
 */
public class CourseViewModel extends AndroidViewModel {
    /**
     * One thread, so queries run one at a time in the order they were asked.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public CourseViewModel(@NonNull Application application) {
        super(application);
    }

    /** Items of the given table that have at least the course list's minimum of recipes. */
    public LiveData<ArrayList<Appliance2>> getCourses(String tableName) {
        MutableLiveData<ArrayList<Appliance2>> liveData = new MutableLiveData<>();
        // Each call gets its own LiveData; postValue because the value is set off the main thread.
        executor.execute(() -> liveData.postValue(loadItems(tableName)));
        return liveData;
    }

    public LiveData<ArrayList<Appliance2>> getCuisineList() {
        return getCourses("ethnicity");
    }

    public LiveData<ArrayList<Appliance2>> getCourseList() {
        return getCourses("course");
    }

    public LiveData<ArrayList<Appliance2>> getDietList() {
        return getCourses("type_of_diet");
    }

    /**
     * Reads the minimum recipe count from resources, then queries the table; never returns null.
     */
    private ArrayList<Appliance2> loadItems(String tableName) {
        int minRecipeCount = getApplication().getResources().getInteger(R.integer.recipe_list_min_count_for_course);
        ArrayList<Appliance2> items = AppDatabase.getInstance(getApplication()).getItemsByType(tableName, minRecipeCount);
        return items != null ? items : new ArrayList<>();
    }

    @Override
    protected void onCleared() {
        // Queued queries still finish, but a getCourses after this is rejected by the executor.
        executor.shutdown();
    }
}
