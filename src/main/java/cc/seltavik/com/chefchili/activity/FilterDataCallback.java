package cc.seltavik.com.chefchili.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.german.R;

import java.util.ArrayList;

/**
 * Receives a signed-in user's saved home filters (lists of FilterSelection, in the order allergy,
 * cuisine, course, diet, as they are saved) for the first filter page, closes its progress dialog
 * and lets the page highlight them. A failure leaves the page with empty lists.
 */
public class FilterDataCallback {
    private static final String TAG = "FilterDataCallback";

    final HomeFilterAllergyCuisineActivity activity;
    final Context context;
    final ProgressDialog progressDialog;

    FilterDataCallback(HomeFilterAllergyCuisineActivity activity, Context context, ProgressDialog progressDialog) {
        this.activity = activity;
        this.context = context;
        this.progressDialog = progressDialog;
    }

    /**
     * The saved filters arrived; a list is null when nothing of that kind is saved.
     */
    public void onSuccess(ArrayList allergies, ArrayList cuisines, ArrayList courses, ArrayList diets) {
        // The lists are assigned before applySavedFilters, which reads them; a null list means
        // nothing of that kind is saved.
        activity.runOnUiThread(() -> {
            activity.selectedAllergies = allergies;
            activity.selectedCuisines = cuisines;
            activity.selectedCourses = courses;
            activity.selectedDiets = diets;
            dismissDialog();
            activity.applySavedFilters();
        });
    }

    public void onFailure(Exception e) {
        Log.e(TAG, "fetching the user's filters failed", e);
        activity.runOnUiThread(() -> {
            dismissDialog();
            AppUtils.showToast(context, R.string.home_filter_fetch_failed_msg);
            // Filters are still applied on failure, so the page shows with the lists it already
            // holds.
            activity.applySavedFilters();
        });
    }

    private void dismissDialog() {
        // The dialog may be null or already closed; dismissing is skipped in either case.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
