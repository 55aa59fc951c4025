/*
 * Binds YogaCategory items to tiles in a RecyclerView. Each tile gets its title and an image found
 * at runtime from a drawable name. Every position reports the same view type, the one given to the
 * constructor. A tap is forwarded to the listener with the position read at tap time.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.german.R;

import java.util.ArrayList;

import model.YogaCategory;

/**
 * Tiles of the yoga page: one tile per category, with its image and title. A tap is handed to the
 * click listener with the tile's position.
 */
public class YogaCategoryAdapter extends RecyclerView.Adapter<YogaCategoryAdapter.ViewHolder> {

    /** Receives the tapped tile and its position. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /** 1 for the daily grid, 2 for the body focus grid. */
    private final int type;
    private final ArrayList<YogaCategory> categories;
    private final OnItemClickListener listener;

    public YogaCategoryAdapter(Context context, int type, ArrayList<YogaCategory> categories, OnItemClickListener listener) {
        this.context = context;
        this.type = type;
        this.categories = categories;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_yoga_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        YogaCategory category = categories.get(position);
        holder.title.setText(category.getTitle());
        // getIdentifier returns 0 when no drawable in the app's package has that name. A null name
        // also gives 0, so both cases reach setImageResource with 0 and the tile shows no image.
        int imageRes = category.getImageName() == null ? 0
                : context.getResources().getIdentifier(category.getImageName(), "drawable", context.getPackageName());
        holder.image.setImageResource(imageRes);
        // holder.getAdapterPosition() is read inside the click, so a tile that has moved reports
        // its current position.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(view, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the constructor's type, so all tiles share one view type and one
        // pool of recycled holders. onCreateViewHolder ignores it and always inflates the same
        // layout.
        return type;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.yoga_category_image);
            title = view.findViewById(R.id.yoga_category_title);
        }
    }
}
