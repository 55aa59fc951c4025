/*
 * Binds each nutrient of the given list to a chip row, inflating the chip layout from the activity
 * and filling a name view and an amount view.
 */
package cc.seltavik.com.chefchili.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.dto.RecipeNutrient;

import com.seltavik.cc.german.R;

import java.util.List;

/**
 * The nutrient chips of the recipe detail page: name and amount per serving, for example
 * "Protein 12.50 g".
 */
public class NutrientAdapter extends RecyclerView.Adapter<NutrientAdapter.ViewHolder> {
    private final List<RecipeNutrient> nutrients;
    private final Activity activity;

    public NutrientAdapter(List<RecipeNutrient> nutrients, Activity activity) {
        this.nutrients = nutrients;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the chip its layout parameters from
        // the list.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_nutrient_chip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecipeNutrient nutrient = nutrients.get(position);
        holder.name.setText(nutrient.getName());
        // The amount text is the value's string form, one space and then the unit; Java string
        // concatenation writes a null value or unit as "null".
        holder.value.setText(nutrient.getValue() + " " + nutrient.getUnit());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero chips instead of throwing.
        return nutrients == null ? 0 : nutrients.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView value;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.nutrient_name);
            value = view.findViewById(R.id.nutrient_value);
        }
    }
}
