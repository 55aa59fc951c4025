/*
 * Feeds a RecyclerView from a list of Benefit items, one row per item showing its title and
 * description. Each row is inflated through the activity's layout inflater. Its two text views are
 * found once in the ViewHolder and rewritten on every bind. The list is held by reference, so the
 * caller's later changes appear only after the adapter is notified.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.dto.Benefit;

import com.seltavik.cc.german.R;

import java.util.List;

/**
 * Rows of the ingredient benefits page: a title and its text.
 */
public class BenefitsAdapter extends RecyclerView.Adapter<BenefitsAdapter.ViewHolder> {
    private final List<Benefit> benefits;
    private final Activity activity;

    public BenefitsAdapter(List<Benefit> benefits, Activity activity) {
        this.benefits = benefits;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, which adds the row itself.
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_benefit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(benefits.get(position).getTitle());
        holder.description.setText(benefits.get(position).getDescription());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is ever requested for it.
        return benefits == null ? 0 : benefits.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.benefit_title);
            description = view.findViewById(R.id.benefit_description);
        }
    }
}
