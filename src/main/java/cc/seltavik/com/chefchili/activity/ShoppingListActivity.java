/*
 * ShoppingListActivity writes every change straight to the shopping_list table and then calls
 * refreshList. refreshList rereads all rows and rebuilds groups, the in-memory model that
 * ShoppingAdapter reads. Rows are folded into RecipeGroup entries by recipe_id, so each group sits
 * where its recipe first appears and keeps its rows in id order. Ticking an item and removing one
 * item run SQL on the database from DatabaseHelper. Removing a whole recipe goes through
 * GlobalApplication's shopping DAO. Each of these ends in the same refresh.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.databinding.ShoppingListBindingBase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dbConnection.DatabaseHelper;

import com.seltavik.cc.german.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The shopping list: the ingredients added from recipe details (table shopping_list), grouped by
 * recipe. Tapping an item ticks it off or back on; the remove buttons drop an item or a whole
 * recipe.
 */
public class ShoppingListActivity extends BaseNavActivity {

    private ShoppingListBindingBase binding;
    /**
     * refreshList rebuilds this list in full; the adapter indexes it by group and child position.
     */
    private final List<RecipeGroup> groups = new ArrayList<>();
    private final ShoppingAdapter adapter = new ShoppingAdapter();

    /** One recipe with its items. */
    static class RecipeGroup {
        /**
         * Serves as the group's id in the adapter and as the key for removing the whole recipe.
         */
        int recipeId;
        String recipeName;
        final List<Item> items = new ArrayList<>();
    }

    /** One row of the shopping_list table. */
    static class Item {
        int id;
        String name;
        String quantity;
        String unit;
        /**
         * True only when is_checked is 1; any other value reads as unticked.
         */
        boolean checked;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shopping_list);
        setupToolbar(getString(R.string.shopping_list_title));
        binding.expandableShoppingList.setAdapter(adapter);
        binding.expandableShoppingList.setOnChildClickListener(this::onItemClick);
        // The first load runs on the UI thread, like every later refresh.
        refreshList();
    }

    private SQLiteDatabase database() {
        // A writable database is requested on each use, for both the reads and the updates.
        return DatabaseHelper.getInstance(this).getWritableDatabase();
    }

    /**
     * Reads the whole list, recipe by recipe in the order they were added, and shows it expanded.
     */
    private void refreshList() {
        groups.clear();
        // Ordering by id keeps the items in the order they were added. Groups follow the order of
        // each recipe's first item.
        Cursor c = database().rawQuery("SELECT id, recipe_id, recipe_name, ingredient_name, quantity, unit, is_checked"
                + " FROM shopping_list ORDER BY id", null);
        try {
            while (c.moveToNext()) {
                RecipeGroup group = null;
                // Looks up the group already made for this row's recipe. Only the first row of a
                // recipe creates its group, so the group's name comes from that row.
                for (RecipeGroup g : groups) {
                    if (g.recipeId == c.getInt(1)) {
                        group = g;
                    }
                }
                if (group == null) {
                    group = new RecipeGroup();
                    group.recipeId = c.getInt(1);
                    group.recipeName = c.getString(2);
                    groups.add(group);
                }
                Item item = new Item();
                item.id = c.getInt(0);
                item.name = c.getString(3);
                item.quantity = c.getString(4);
                item.unit = c.getString(5);
                item.checked = c.getInt(6) == 1;
                group.items.add(item);
            }
        } finally {
            // The finally block closes the cursor even when reading a row fails.
            c.close();
        }
        // The adapter is notified before the groups are expanded, so it already knows the new
        // groups.
        adapter.notifyDataSetChanged();
        for (int i = 0; i < groups.size(); i++) {
            // Every group is expanded after each refresh, so ticking or removing an item leaves
            // the list fully open.
            binding.expandableShoppingList.expandGroup(i);
        }
        // The progress bar is hidden after the first read. Without groups, only the empty layout
        // shows.
        binding.pbShoppingList.setVisibility(View.GONE);
        binding.expandableShoppingList.setVisibility(groups.isEmpty() ? View.GONE : View.VISIBLE);
        binding.noItemsLayout.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private boolean onItemClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Item item = groups.get(groupPosition).items.get(childPosition);
        ContentValues values = new ContentValues();
        // Flips the stored flag, 1 to 0 and 0 to 1, for the row with this id.
        values.put("is_checked", item.checked ? 0 : 1);
        database().update("shopping_list", values, "id = ?", new String[]{String.valueOf(item.id)});
        refreshList();
        // Returning true marks the click as handled.
        return true;
    }

    private void removeItem(Item item) {
        database().delete("shopping_list", "id = ?", new String[]{String.valueOf(item.id)});
        refreshList();
    }

    private void removeRecipe(RecipeGroup group) {
        // Removal by recipe id goes through the shopping DAO rather than the raw SQL used for
        // single items. The reread then shows the result.
        GlobalApplication.getShoppingDao().deleteByRecipeId(group.recipeId);
        refreshList();
    }

    private class ShoppingAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).items.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).items.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Recipe ids and row ids serve as ids, which matches hasStableIds returning true.
            return groups.get(groupPosition).recipeId;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return groups.get(groupPosition).items.get(childPosition).id;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(ShoppingListActivity.this).inflate(R.layout.item_shopping_group, parent, false);
            RecipeGroup group = groups.get(groupPosition);
            ((TextView) view.findViewById(R.id.shopping_group_title)).setText(group.recipeName);
            // The listener is replaced on each bind, so a recycled header removes the group it now
            // shows.
            view.findViewById(R.id.shopping_group_remove).setOnClickListener(v -> removeRecipe(group));
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(ShoppingListActivity.this).inflate(R.layout.item_shopping_child, parent, false);
            Item item = groups.get(groupPosition).items.get(childPosition);
            // A row shows the name, struck through when ticked, and the quantity with its unit,
            // where a null part shows as empty. For example, quantity "2" with a null unit reads
            // "2 ".
            TextView name = view.findViewById(R.id.shopping_item_name);
            name.setText(item.name);
            // Ticked items are struck through.
            name.setPaintFlags(item.checked ? name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG
                    : name.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) view.findViewById(R.id.shopping_item_quantity)).setText(
                    (item.quantity == null ? "" : item.quantity) + " " + (item.unit == null ? "" : item.unit));
            ((CheckBox) view.findViewById(R.id.shopping_item_check)).setChecked(item.checked);
            // As with the header, the listener is bound to the item this row now shows.
            view.findViewById(R.id.shopping_item_remove).setOnClickListener(v -> removeItem(item));
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for onItemClick to receive taps.
            return true;
        }
    }
}
