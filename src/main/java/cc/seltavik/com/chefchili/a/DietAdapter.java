/*
 * Fills a grid with one cell per DietItem, inflating a new cell or reusing an old one, then
 * setting its name and a background that follows the item's state. Each call reads the list it was
 * given at that moment, so the grid shows whatever the list holds when it asks.
 */
package cc.seltavik.com.chefchili.a;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.seltavik.com.chefchili.dto.DietItem;

import com.seltavik.cc.german.R;

import java.util.ArrayList;

/**
 * Cells of the filter screen's diet grid: each shows a diet's name on the background of its state
 * (0 none, 1 included, 2 excluded).
 */
public class DietAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<DietItem> dietItems;

    public DietAdapter(Activity activity, ArrayList<DietItem> dietItems) {
        this.activity = activity;
        this.dietItems = dietItems;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return dietItems == null ? 0 : dietItems.size();
    }

    @Override
    public Object getItem(int position) {
        return dietItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id follows the list order, not the diet itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_diet_cell, parent, false);
        }
        DietItem item = dietItems.get(position);
        ((TextView) view.findViewById(R.id.diet_name)).setText(item.getName());
        // Every branch sets a background, so a reused cell never keeps the look of the diet it
        // showed before. Any state other than 1 or 2, such as 0, gets the default look.
        switch (item.getState()) {
            case 1:
                view.setBackgroundResource(R.drawable.fiter_item_selector_selected);
                break;
            case 2:
                view.setBackgroundResource(R.drawable.fiter_item_selector_excluded);
                break;
            default:
                view.setBackgroundResource(R.drawable.fiter_tem_selector_default);
                break;
        }
        return view;
    }
}
