package viewmodel;

import android.app.Application;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.seltavik.com.chefchili.dbConnection.DatabaseHelper;

import java.util.ArrayList;

import model.YogaCategory;
import model.YogaItem;

/**
 * Yoga categories and the yoga poses of a category, read from the recipe database. Each call reads
 * the database again, so a caller that asks anew after an update sees the new rows.
 */
public class YogaViewModel extends AndroidViewModel {

    public YogaViewModel(@NonNull Application application) {
        super(application);
    }

    /** All yoga categories. */
    public LiveData<ArrayList<YogaCategory>> getYogaItems() {
        // Runs on the calling thread, so the query blocks it; the returned LiveData already holds
        // the list.
        ArrayList<YogaCategory> categories = new ArrayList<>();
        try (Cursor cursor = DatabaseHelper.getInstance(getApplication()).getReadableDatabase().rawQuery(
                "SELECT title, subtitle, type, image_name FROM yoga_category ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                categories.add(new YogaCategory(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3)));
            }
        }
        // Created with its value, so an observer gets the list as soon as it subscribes.
        return new MutableLiveData<>(categories);
    }

    /** The yoga poses of the category with this title. */
    public LiveData<ArrayList<YogaItem>> getYogaItems(String title) {
        ArrayList<YogaItem> items = new ArrayList<>();
        // Poses are matched by the category's title, not its id, in id order; an unknown title
        // gives an empty list.
        try (Cursor cursor = DatabaseHelper.getInstance(getApplication()).getReadableDatabase().rawQuery(
                "SELECT id, title, description, media_url FROM yoga WHERE category = ? ORDER BY id", new String[]{title})) {
            while (cursor.moveToNext()) {
                items.add(new YogaItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        return new MutableLiveData<>(items);
    }
}
