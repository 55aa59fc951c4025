/*
 * Supplies a ListView with one row per Ingredient, showing quantity and unit, then the name.
 * getView reuses the recycled row when one is given and otherwise inflates a new one. It then
 * rewrites every field, so nothing from the row's earlier item survives. A null list is reported
 * as zero rows.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.seltavik.com.chefchili.dto.Ingredient;

import com.seltavik.cc.german.R;

import java.util.List;

/**
 * Rows of the ingredients added to a contributed recipe: quantity and unit, then the name.
 */
public class IngredientListAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<Ingredient> ingredients;

    public IngredientListAdapter(Activity activity, List<Ingredient> ingredients) {
        this.activity = activity;
        this.ingredients = ingredients;
    }

    @Override
    public int getCount() {
        return ingredients == null ? 0 : ingredients.size();
    }

    @Override
    public Object getItem(int position) {
        return ingredients.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_ingredient_row, parent, false);
        }
        // Quantity and unit are joined by one space, e.g. quantity 200 with unit g shows "200 g".
        Ingredient ingredient = ingredients.get(position);
        ((TextView) view.findViewById(R.id.ingredient_quantity)).setText(ingredient.getQuantity() + " " + ingredient.getUnit());
        ((TextView) view.findViewById(R.id.ingredient_row_name)).setText(ingredient.getName());
        // The shared row layout has a shopping-list mark that is hidden on every bind, recycled
        // rows included.
        view.findViewById(R.id.ingredient_in_shopping_list).setVisibility(View.GONE);
        return view;
    }
}
