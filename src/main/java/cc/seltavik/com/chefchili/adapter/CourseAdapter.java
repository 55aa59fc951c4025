package cc.seltavik.com.chefchili.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.german.R;

import model.Appliance2;

import java.util.ArrayList;

/**
 * Grid of the items of one category table (courses, cooking types, food types, taste buds or
 * appliances). Each tile shows the item's name with the picture of its table; a tap is handed to
 * the listener with the tile and its position.
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.ViewHolder> {

    /** Receives the tapped tile and its adapter position. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final ArrayList<Appliance2> items;
    private final Context context;
    /**
     * The picture is fixed once per adapter from the table name, so every tile shows the same one.
     */
    private final int tileImage;
    private final OnItemClickListener listener;

    public CourseAdapter(ArrayList<Appliance2> items, Context context, String tableName, OnItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.tileImage = tileImageFor(tableName);
        this.listener = listener;
    }

    /**
     * "action" is the cooking-types table. Any other name, including null, gets the course
     * picture. Comparing from the literal keeps null from throwing.
     */
    private static int tileImageFor(String tableName) {
        if ("appliance".equals(tableName)) {
            return R.drawable.tile_appliance;
        } else if ("action".equals(tableName)) {
            return R.drawable.tile_cooking_type;
        } else if ("food_type".equals(tableName)) {
            return R.drawable.tile_food_type;
        } else if ("taste_bud".equals(tableName)) {
            return R.drawable.tile_taste_bud;
        }
        return R.drawable.tile_course;
    }

    /** Redraws every tile, for example after the list was handed a new adapter. */
    public void refresh() {
        // Rebinds every visible tile without knowing what changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_tile, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(items.get(position).getName());
        holder.image.setImageResource(tileImage);
        // The position is read at tap time, so a tile that moved since binding reports where it is
        // now. A tile no longer in the adapter reports NO_POSITION, and its tap is dropped.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.tile_image);
            name = itemView.findViewById(R.id.tile_name);
        }
    }
}
