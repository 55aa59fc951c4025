/*
 * Builds the tips page once the guard check passes. It reads every row of the tips table into
 * title-and-text pairs in id order, then hands that list to a vertical RecyclerView through
 * TipAdapter, which binds one pair to each row. An ad container is loaded first unless the stored
 * preferences mark the user as ad-free.
 */
package cc.seltavik.com.chefchili.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dbConnection.DatabaseHelper;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppGuard;

import com.seltavik.cc.german.R;

import java.util.ArrayList;

/**
 * Tips page: the cooking tips of the recipe database, each with its title and text.
 */
public class TipsActivity extends BaseNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the check leaves state 0, the activity passes itself to reject and returns before
        // any layout is set, so nothing below runs.
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            return;
        }
        setContentView(R.layout.activity_tips);
        setupToolbar(getString(R.string.tips_title));
        AnalyticsTracker.getInstance(this).trackScreen("Tips page");
        if (!GlobalApplication.isAdFree(getPrefs(this))) {
            // A failure while loading the ad container is only printed, so the tips still appear
            // without it.
            try {
                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ArrayList<String[]> tips = new ArrayList<>();
        // Try-with-resources closes the cursor even if reading a row throws; an empty table leaves
        // the list empty and the page shows no rows.
        try (Cursor cursor = DatabaseHelper.getInstance(this).getReadableDatabase().rawQuery(
                "SELECT title, description FROM tips ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                // Each pair keeps the title at index 0 and the text at index 1, the order
                // onBindViewHolder reads them in.
                tips.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        }
        RecyclerView list = findViewById(R.id.tips_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new TipAdapter(tips));
    }

    /** Rows of the tips page: a title and its text. */
    private static class TipAdapter extends RecyclerView.Adapter<TipAdapter.ViewHolder> {
        /**
         * The list is kept as passed, so rows follow the query's id order.
         */
        private final ArrayList<String[]> tips;

        TipAdapter(ArrayList<String[]> tips) {
            this.tips = tips;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tip, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.title.setText(tips.get(position)[0]);
            holder.description.setText(tips.get(position)[1]);
        }

        @Override
        public int getItemCount() {
            return tips.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView description;

            ViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.tip_title);
                description = view.findViewById(R.id.tip_description);
            }
        }
    }
}
