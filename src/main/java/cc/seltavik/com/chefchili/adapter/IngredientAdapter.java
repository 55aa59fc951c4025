/*
 * Binds each ingredient of the given list to a recycled row. The quantity text comes from
 * UnitConverter under a measurement flag read once from the preferences, the name line joins name
 * and note, and the shopping-list mark follows the ingredient's own flag.
 */
package cc.seltavik.com.chefchili.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.utils.UnitConverter;

import com.seltavik.cc.german.R;

import java.util.List;

/**
 * Ingredient rows of a recipe's detail page: quantity and unit (in the measurement system chosen in
 * the settings), name and note, and a mark on the ingredients that are in the shopping list (the
 * page redraws the rows when that changes).
 */
public class IngredientAdapter extends RecyclerView.Adapter<IngredientAdapter.ViewHolder> {
    private final List<Ingredient> ingredients;
    private final Activity activity;
    private final boolean mksEnabled;

    public IngredientAdapter(List<Ingredient> ingredients, int servingCount, Activity activity, String recipeName, int recipeId, SharedPreferences prefs) {
        this.ingredients = ingredients;
        this.activity = activity;
        // The flag is read only here, with false when the key is missing, so a settings change
        // shows only once a new adapter is built.
        this.mksEnabled = prefs.getBoolean("mks_system_enabled", false);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_ingredient_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Ingredient ingredient = ingredients.get(position);
        holder.quantity.setText(new UnitConverter().formatQuantity(mksEnabled, ingredient.getQuantity(), ingredient.getUnit()));
        holder.name.setText(joinNonEmpty(ingredient.getName(), ingredient.getNote(), ", "));
        // Both visibilities are set because rows are recycled; setting only VISIBLE would leave
        // the mark on a reused row whose ingredient is not in the shopping list.
        holder.inShoppingList.setVisibility(ingredient.isInShoppingList() ? View.VISIBLE : View.GONE);
    }

    /**
     * Trims both parts, treats null as empty and adds the separator only when both remain: ("Flour
     * ", "sifted") gives "Flour, sifted", (" ", "sifted") gives "sifted", and ("Flour", null)
     * gives "Flour".
     */
    private static String joinNonEmpty(String first, String second, String separator) {
        String a = first == null ? "" : first.trim();
        String b = second == null ? "" : second.trim();
        if (a.isEmpty()) {
            return b;
        }
        return b.isEmpty() ? a : a + separator + b;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return ingredients == null ? 0 : ingredients.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView quantity;
        final TextView name;
        final ImageView inShoppingList;

        ViewHolder(View itemView) {
            super(itemView);
            quantity = itemView.findViewById(R.id.ingredient_quantity);
            name = itemView.findViewById(R.id.ingredient_row_name);
            inShoppingList = itemView.findViewById(R.id.ingredient_in_shopping_list);
        }
    }
}
