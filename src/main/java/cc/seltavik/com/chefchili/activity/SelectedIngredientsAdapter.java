/*
 * SelectedIngredientsAdapter shows the list it was given as it stands, so the owner changes that
 * list and refreshes the grid. A tap on a cell's cross only reports the cell's position to the
 * RemoveIngredientListener, which does the removal itself.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.seltavik.com.chefchili.dto.Ingredient2;

import com.seltavik.cc.german.R;

import java.util.ArrayList;

/**
 * Cells of the cook-with grid: each chosen ingredient with a cross that asks for its removal.
 */
class SelectedIngredientsAdapter extends BaseAdapter {

    /** Asked to remove the ingredient at position from the selection. */
    interface RemoveIngredientListener {
        void onRemoveIngredient(int position);
    }

    private final Context context;
    private final ArrayList<Ingredient2> ingredients;
    private final RemoveIngredientListener listener;

    SelectedIngredientsAdapter(Context context, ArrayList<Ingredient2> ingredients, RemoveIngredientListener listener) {
        this.context = context;
        this.ingredients = ingredients;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return ingredients == null ? 0 : ingredients.size();
    }

    @Override
    public Object getItem(int position) {
        return ingredients.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when an earlier ingredient is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_selected_ingredient, parent, false);
        }
        // A recycled cell may have been hidden by the fly-out animation.
        view.setVisibility(View.VISIBLE);
        // The translations are reset too, because the fly-out animation moves the cell as well as
        // hiding it.
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        ((TextView) view.findViewById(R.id.selected_ingredient_name)).setText(ingredients.get(position).getName());
        View cross = view.findViewById(R.id.cross_button);
        cross.setVisibility(View.VISIBLE);
        // The listener is replaced on each bind, so a recycled cell reports the position it now
        // shows.
        cross.setOnClickListener(v -> {
            // With no listener, taps on the cross are ignored.
            if (listener != null) {
                listener.onRemoveIngredient(position);
            }
        });
        return view;
    }
}
