/*
 * Binds a raw ArrayList to rows showing the recipe name, rating, comment and date. Each element is
 * cast to Review on bind, so the list must hold only Review objects. A row tap goes to the
 * RecipeClickListener with the holder's current adapter position. The two notify wrappers let the
 * screen redraw one row or the whole list.
 */
package adapters;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.german.R;

import java.util.ArrayList;

import listeners.RecipeClickListener;
import model.Review;

/**
 * Rows of the "my reviews" list: the reviewed recipe's name, the rating, the comment and the date.
 * A tap on a row is passed to the screen with the row position.
 */
public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewHolder> {

    private final Activity activity;
    private final ArrayList reviews;
    private final RecipeClickListener clickListener;

    public ReviewAdapter(Activity activity, ArrayList reviews, RecipeClickListener clickListener) {
        this.activity = activity;
        this.reviews = reviews;
        this.clickListener = clickListener;
    }

    /** Redraws one row, e.g. to let a swiped row slide back into place. */
    public void notifyItemAt(int position) {
        notifyItemChanged(position);
    }

    /**
     * Redraws every row, e.g. after the screen has changed the list it shares with this adapter.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_user_review, parent, false);
        return new ReviewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReviewHolder holder, int position) {
        Review review = (Review) reviews.get(position);
        holder.name.setText(review.getName());
        holder.rating.setRating(review.getRating());
        holder.comment.setText(review.getComment());
        // A reviewedAt of zero or less leaves the date blank. Otherwise the number goes to the
        // device's date format, which treats it as milliseconds since the epoch.
        holder.date.setText(review.getReviewedAt() > 0 ? DateFormat.getDateFormat(activity).format(review.getReviewedAt()) : "");
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // The position is read when the tap happens, not at bind time, so it follows moved
                // rows. It can be NO_POSITION (-1) while a row is being removed, and it is passed
                // on as is.
                clickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return reviews == null ? 0 : reviews.size();
    }

    static class ReviewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final RatingBar rating;
        final TextView comment;
        final TextView date;

        ReviewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.review_recipe_name);
            rating = itemView.findViewById(R.id.review_rating);
            comment = itemView.findViewById(R.id.review_comment);
            date = itemView.findViewById(R.id.review_date);
        }
    }
}
