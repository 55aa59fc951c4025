/*
 * Binds each RecipeHeader to a recycled recipe row. The name is always shown; the time-and-rating
 * line appears only with showDetails, and the lock and favourite marks are shown or hidden per
 * row. The lock test reads the unlock time and the premium flag from the shared preferences on
 * every bind, so redrawn rows follow the latest stored values. Taps go to the click listener with
 * the row's position.
 */
package cc.seltavik.com.chefchili.adapter;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeHeader;
import cc.seltavik.com.chefchili.listener.RecipeItemClickListener;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.german.R;

import java.util.ArrayList;

/**
 * Recipe rows of a recipe list: image, name and, with showDetails, cooking time and rating. A lock
 * marks a recipe the user cannot open for free right now. Compact rows are the narrow cards of the
 * related-recipes strip.
 */
public class RecipeListAdapter extends RecyclerView.Adapter<RecipeListAdapter.ViewHolder> {
    /**
     * Prefix handed to AppUtils.loadImage together with each recipe's image name.
     */
    private static final String IMAGE_BASE_URL = "https://storage.googleapis.com/example-bucket/";

    private final RecipeItemClickListener clickListener;
    private final ArrayList<RecipeHeader> recipes;
    private final boolean showDetails;
    private final boolean compact;

    public RecipeListAdapter(RecipeItemClickListener clickListener, ArrayList<RecipeHeader> recipes,
                             boolean showDetails, boolean compact) {
        this.clickListener = clickListener;
        this.recipes = recipes;
        this.showDetails = showDetails;
        this.compact = compact;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recipe_list, parent, false);
        if (compact) {
            // The parent is passed to inflate, so the row already has layout parameters whose
            // width can be set here; compact cards get the fixed card width in place of the
            // layout's own.
            view.getLayoutParams().width = parent.getResources().getDimensionPixelSize(R.dimen.recipe_card_width);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecipeHeader recipe = recipes.get(position);
        holder.name.setText(recipe.getName());
        if (showDetails) {
            String time = AppUtils.formatCookingTime(recipe.getCookingTime());
            // A missing time or rating shows as "-", so a recipe with neither reads "-  ★ -".
            holder.details.setText((time == null ? "-" : time) + "  \u2605 " + (recipe.getRating() == null ? "-" : recipe.getRating()));
            holder.details.setVisibility(View.VISIBLE);
        } else {
            holder.details.setVisibility(View.GONE);
        }
        SharedPreferences prefs = GlobalApplication.getPrefs(holder.itemView.getContext());
        // A row is locked only when all three hold: the recipe is not free, the clock is past the
        // stored unlock time, and the premium flag is not set. The unlock time is 0 when unset, so
        // a paid recipe stays locked until a later time is stored, and a free recipe is never
        // locked.
        boolean locked = !recipe.isFree()
                && System.currentTimeMillis() > prefs.getLong("recipes_unlocked_till_time", 0L)
                && !prefs.getBoolean("no_daily_limit_premium_user", false);
        holder.lock.setVisibility(locked ? View.VISIBLE : View.GONE);
        holder.favourite.setVisibility(recipe.isFavourite() ? View.VISIBLE : View.GONE);
        AppUtils.loadImage(holder.itemView.getContext(), IMAGE_BASE_URL, recipe.getImageName(), holder.image, true);
        // The position is read at tap time rather than bind time, so it reflects moves made since
        // the row was bound.
        holder.itemView.setOnClickListener(view -> clickListener.onItemClick(view, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return recipes == null ? 0 : recipes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView details;
        final ImageView lock;
        final ImageView favourite;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.recipe_item_image);
            name = view.findViewById(R.id.recipe_item_name);
            details = view.findViewById(R.id.recipe_item_details);
            lock = view.findViewById(R.id.recipe_item_lock);
            favourite = view.findViewById(R.id.recipe_item_favourite);
        }
    }
}
