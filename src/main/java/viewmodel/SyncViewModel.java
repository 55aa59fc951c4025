package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import model.AppFlyer;
import model.FeatureItem;

/**
 * The cross-app lists of the drawer: other apps and flyers ({@link AppFlyer}) and the featured
 * recipe searches ({@link FeatureItem}). SyncCrossAppFirebaseService fills them once per process,
 * so every screen's model hands out the same lists.
 */
public class SyncViewModel extends ViewModel {
    /**
     * Static, so every instance and screen shares these two lists for the life of the process.
     */
    private static final MutableLiveData<ArrayList<AppFlyer>> flyerList = new MutableLiveData<>();
    private static final MutableLiveData<ArrayList<FeatureItem>> featureList = new MutableLiveData<>();

    /** Called by the sync with the lists it read; safe from any thread. */
    public static void postLists(ArrayList<AppFlyer> flyers, ArrayList<FeatureItem> features) {
        // Two separate posts, so an observer can see the new flyers before the new features.
        flyerList.postValue(flyers);
        featureList.postValue(features);
    }

    public LiveData<ArrayList<AppFlyer>> getFlyerList() {
        return flyerList;
    }

    public LiveData<ArrayList<FeatureItem>> getFeatureList() {
        return featureList;
    }
}
