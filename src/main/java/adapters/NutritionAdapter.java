/*
 * Binds a list of RecipeNutrient to rows of a RecyclerView. Each ViewHolder finds its three text
 * views once. onBindViewHolder rewrites all three from the item at that position. A null list is
 * reported as zero rows.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.dto.RecipeNutrient;

import com.seltavik.cc.german.R;

import java.util.List;

/**
 * Rows of the nutrition table: nutrient name, amount with unit, and the share of the daily
 * reference intake.
 */
public class NutritionAdapter extends RecyclerView.Adapter<NutritionAdapter.ViewHolder> {
    private final Activity activity;
    private final List<RecipeNutrient> nutrients;

    public NutritionAdapter(Activity activity, List<RecipeNutrient> nutrients) {
        this.activity = activity;
        this.nutrients = nutrients;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_nutrition_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecipeNutrient nutrient = nutrients.get(position);
        holder.name.setText(nutrient.getName());
        // Value and unit are joined with one space, e.g. value 12 with unit g shows "12 g".
        holder.quantity.setText(nutrient.getValue() + " " + nutrient.getUnit());
        // Any negative percent is shown as a dash, and zero or more gets a percent sign, e.g. 15
        // shows "15%" and -1 shows "-".
        int percent = nutrient.getDailyPercent();
        holder.dailyValue.setText(percent < 0 ? "-" : percent + "%");
    }

    @Override
    public int getItemCount() {
        return nutrients == null ? 0 : nutrients.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView quantity;
        final TextView dailyValue;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.nutrition_name);
            quantity = view.findViewById(R.id.nutrition_quantity);
            dailyValue = view.findViewById(R.id.nutrition_daily_value);
        }
    }
}
