/*
 * Shows PlannedMenu entries in a RecyclerView: title, description, a date and time formatted
 * through AppUtils, and a delete icon. A tap on the delete icon casts the held activity to
 * MenuPlannerListActivity and passes it the entry's id. The adapter therefore has to be created
 * with that activity. Row views are found once in the ViewHolder and rewritten on each bind.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.activity.MenuPlannerListActivity;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.german.R;

import java.util.List;

import model.PlannedMenu;

/**
 * Rows of the plan list: name, recipes and meal type, date and time, and a remove button that asks
 * MenuPlannerListActivity to confirm the delete.
 */
public class PlannedMenuAdapter extends RecyclerView.Adapter<PlannedMenuAdapter.ViewHolder> {

    private final Activity activity;
    private final List<PlannedMenu> plannedMenus;

    public PlannedMenuAdapter(Activity activity, List<PlannedMenu> plannedMenus) {
        this.activity = activity;
        this.plannedMenus = plannedMenus;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.planned_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PlannedMenu plannedMenu = plannedMenus.get(position);
        holder.title.setText(plannedMenu.getTitle());
        holder.description.setText(plannedMenu.getDescription());
        // The stored month is 0-based; the shown one starts at 1.
        holder.dateTime.setText(AppUtils.formatDate(activity, plannedMenu.getDay(), plannedMenu.getMonth() + 1,
                plannedMenu.getYear()) + "  " + AppUtils.formatTime(activity, String.valueOf(plannedMenu.getHour()),
                String.valueOf(plannedMenu.getMinute())));
        // The entry is captured at bind time, and its id, not the row position, is what gets
        // passed on for the confirmation.
        holder.delete.setOnClickListener(v -> ((MenuPlannerListActivity) activity).confirmDelete(plannedMenu.getId()));
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return plannedMenus.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;
        final TextView dateTime;
        final ImageView delete;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.planned_menu_title);
            description = itemView.findViewById(R.id.planned_menu_description);
            dateTime = itemView.findViewById(R.id.planned_menu_date_time);
            delete = itemView.findViewById(R.id.planned_menu_delete);
        }
    }
}
