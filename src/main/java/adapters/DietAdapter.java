package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.german.R;

import model.Appliance2;

import java.util.ArrayList;

/**
 * Grid of selectable home filter tiles (cuisines, courses or diets). A tap on a tile
 * reports its position and whether it was selected before the tap; the page flips the item, and
 * the tile is redrawn from the item's new state. Tiles of items set enabled (diets that a chosen
 * vegan or vegetarian diet rules out, see Appliance2) are dimmed and ignore taps.
 */
public class DietAdapter extends RecyclerView.Adapter<DietAdapter.ViewHolder> {

    /** wasSelected is the item's state before the tap. */
    public interface OnItemToggleListener {
        void onItemToggle(View view, int position, boolean wasSelected);
    }

    private final Activity activity;
    private final ArrayList<Appliance2> items;
    private final OnItemToggleListener listener;

    public DietAdapter(Activity activity, ArrayList<Appliance2> items, OnItemToggleListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_filter_toggle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Appliance2 item = items.get(position);
        holder.name.setText(item.getName());
        showState(holder.itemView, item);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because a bound holder can move; NO_POSITION means
            // the row is being removed or is not laid out yet.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || items.get(pos).isEnabled()) {
                return;
            }
            // The listener gets the state before the tap and must flip the item; the tile is then
            // redrawn from the item, so a listener that leaves the item unchanged leaves the tile
            // unchanged.
            listener.onItemToggle(v, pos, items.get(pos).isSelected());
            showState(v, items.get(pos));
        });
    }

    private void showState(View view, Appliance2 item) {
        view.setSelected(item.isSelected());
        // An item whose isEnabled() is true gets a disabled view at 40% opacity, on top of the
        // check in the click handler.
        view.setEnabled(!item.isEnabled());
        view.setAlpha(item.isEnabled() ? 0.4f : 1f);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.filter_item_name);
        }
    }
}
