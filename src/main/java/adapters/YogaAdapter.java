package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.german.R;

import java.util.ArrayList;

import model.YogaItem;

/**
 * Rows of a yoga category: the pose title on the category's background and, unless compact, a
 * label when the pose has a video. A tap is handed to the click listener with the row's position.
 */
public class YogaAdapter extends RecyclerView.Adapter<YogaAdapter.ViewHolder> {

    /** Receives the tapped row and its position. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final ArrayList<YogaItem> yogaItems;
    /** Background drawable of the rows; 0 for none. */
    private final int backgroundRes;
    private final boolean compact;
    private final OnItemClickListener listener;

    public YogaAdapter(Context context, ArrayList<YogaItem> yogaItems, int backgroundRes, boolean compact, OnItemClickListener listener) {
        this.context = context;
        this.yogaItems = yogaItems;
        this.backgroundRes = backgroundRes;
        this.compact = compact;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_yoga, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        YogaItem item = yogaItems.get(position);
        holder.title.setText(item.getTitle());
        // A URL of only spaces counts as no video.
        boolean hasVideo = item.getMediaUrl() != null && item.getMediaUrl().trim().length() > 0;
        // Compact rows never show the label, whether or not there is a video.
        holder.videoLabel.setVisibility(!compact && hasVideo ? View.VISIBLE : View.GONE);
        // With 0 the layout's own background stays; backgroundRes is fixed per adapter, so
        // recycled rows never carry a different one.
        if (backgroundRes != 0) {
            holder.itemView.setBackgroundResource(backgroundRes);
        }
        // The position is read at tap time so it follows moves; the listener must not be null.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(view, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return yogaItems == null ? 0 : yogaItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView videoLabel;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.yoga_title);
            videoLabel = view.findViewById(R.id.yoga_video_label);
        }
    }
}
