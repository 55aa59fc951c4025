/*
 * Backs a list of ingredient suggestions: each row is inflated once or reused, and gets the name
 * of the Ingredient2 at its position.
 */
package cc.seltavik.com.chefchili.a;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.seltavik.com.chefchili.dto.Ingredient2;

import com.seltavik.cc.german.R;

import java.util.List;

/**
 * Rows of ingredient names found by an ingredient search, one name a row.
 */
public class IngredientAdapter extends BaseAdapter {
    private final List<Ingredient2> ingredients;
    private final Activity activity;

    public IngredientAdapter(List<Ingredient2> ingredients, Activity activity) {
        this.ingredients = ingredients;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return ingredients == null ? 0 : ingredients.size();
    }

    @Override
    public Object getItem(int position) {
        return ingredients.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ingredient's own id is the row id, so a click handler given the id gets the
        // ingredient rather than its position.
        return ingredients.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Rows are inflated against the parent without being attached to it; a reused row only
            // has its text replaced.
            view = activity.getLayoutInflater().inflate(R.layout.item_ingredient_suggestion, parent, false);
        }
        ((TextView) view.findViewById(R.id.ingredient_name)).setText(ingredients.get(position).getName());
        return view;
    }
}
