/*
 * RecipeReviewsActivity wires up the rating form and the list in onCreate, disables submit when no
 * user is signed in, and hides delete until loadReviews finds an own review. loadReviews reads all
 * reviews and the user's own review through RecipeManager on a background thread, then passes them
 * to showReviews on the UI thread. Saving and deleting both run on a background thread and end in
 * finishWithResult. That method returns RESULT_OK with one boolean flag and closes the screen, so
 * the calling page does the refresh. The signed-in user is read once in onCreate and kept in a
 * field for all later steps.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseUser;

import cc.seltavik.com.chefchili.dto.RecipeUser;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirebaseHelper;

import com.seltavik.cc.german.R;

import java.sql.Timestamp;
import java.util.List;
import java.util.concurrent.Executors;

import repository.RecipeManager;

/**
 * The reviews of one recipe ("term_id", "term_name"): the signed-in user rates it and writes or
 * edits a review ("intent_for_review_edit" fills in the user's review), or deletes it; below are
 * the reviews of all users. The page answers RESULT_OK with "is_recipe_refreshed" after a save
 * and "is_recipe_review_deleted" after a delete.
 */
public class RecipeReviewsActivity extends BaseNavActivity {
    /**
     * 0 when the screen opens without extras.
     */
    private int recipeId;
    private RatingBar ratingBar;
    private EditText reviewInput;
    private Button deleteButton;
    private RecyclerView reviewsRecycler;
    private TextView noReviewsText;
    /**
     * Null means nobody was signed in when the screen opened. That disables submit and skips the
     * own-review lookup.
     */
    private FirebaseUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_recipe_reviews);
        Bundle extras = getIntent().getExtras();
        recipeId = extras != null ? extras.getInt("term_id") : 0;
        String recipeName = extras != null ? extras.getString("term_name") : null;
        setupToolbarWithDrawer(getString(R.string.reviews_title), true, null, (Toolbar) findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.review_recipe_name)).setText(recipeName);
        ratingBar = findViewById(R.id.review_rating_input);
        reviewInput = findViewById(R.id.review_text_input);
        deleteButton = findViewById(R.id.review_delete_button);
        reviewsRecycler = findViewById(R.id.reviews_recycler);
        noReviewsText = findViewById(R.id.no_reviews_text);
        reviewsRecycler.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.review_submit_button).setOnClickListener(this::submitReview);
        deleteButton.setOnClickListener(this::deleteReview);

        user = FirebaseHelper.getCurrentUser();
        // Delete starts hidden and is shown only by showReviews once an own review exists.
        findViewById(R.id.review_submit_button).setEnabled(user != null);
        deleteButton.setVisibility(View.GONE);
        // The own review is copied into the form only when the screen was opened for editing.
        loadReviews(extras != null && extras.getBoolean("intent_for_review_edit", false));
    }

    /**
     * Reads the reviews off the main thread; with fillOwn the user's review is put into the form.
     */
    private void loadReviews(boolean fillOwn) {
        // The user id is taken on the UI thread before the background work starts.
        String userId = user == null ? null : user.getUid();
        Executors.newSingleThreadExecutor().execute(() -> {
            RecipeManager manager = RecipeManager.getInstance(this);
            List<RecipeUser> reviews = manager.getReviews(recipeId);
            // Without a signed-in user there is no own review, so delete stays hidden.
            RecipeUser own = userId == null ? null : manager.getOwnReview(recipeId, userId);
            runOnUiThread(() -> showReviews(reviews, own, fillOwn));
        });
    }

    private void showReviews(List<RecipeUser> reviews, RecipeUser own, boolean fillOwn) {
        // The background read may finish after the screen was closed; its result is dropped then.
        if (isFinishing()) {
            return;
        }
        // Delete is offered whenever an own review exists, even when the form is not filled from
        // it.
        if (own != null) {
            deleteButton.setVisibility(View.VISIBLE);
            if (fillOwn) {
                ratingBar.setRating(own.getRating());
                reviewInput.setText(own.getReviewText());
            }
        }
        reviewsRecycler.setAdapter(new ReviewListAdapter(reviews));
        noReviewsText.setVisibility(reviews.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void submitReview(View view) {
        if (user == null) {
            AppUtils.showToast(this, R.string.sign_in_msg_review);
            return;
        }
        float rating = ratingBar.getRating();
        // A rating of 0 counts as no rating and blocks the save. The review text may be empty.
        if (rating <= 0) {
            AppUtils.showToast(this, R.string.review_rating_required_msg);
            return;
        }
        String text = reviewInput.getText().toString().trim();
        String userName = FirebaseHelper.getDisplayName(this);
        String imageUrl = FirebaseHelper.getUserPhotoUrl();
        // Anonymous users are saved with type 1, which the list shows as the guest label instead
        // of a name.
        int userType = user.isAnonymous() ? 1 : 0;
        String userId = user.getUid();
        // Disabling the button stops a second tap from queueing another save. The screen finishes
        // after the save.
        view.setEnabled(false);
        Executors.newSingleThreadExecutor().execute(() -> {
            RecipeManager.getInstance(this).saveReview(recipeId, userId, userName, imageUrl, userType, rating, text);
            runOnUiThread(() -> finishWithResult("is_recipe_refreshed"));
        });
    }

    private void deleteReview(View view) {
        String userId = user.getUid();
        view.setEnabled(false);
        Executors.newSingleThreadExecutor().execute(() -> {
            RecipeManager manager = RecipeManager.getInstance(this);
            // The local review is removed first. A failing remote delete is only logged, and the
            // screen still finishes with the delete flag.
            manager.removeReview(recipeId);
            try {
                manager.deleteRemoteReview(userId, recipeId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            runOnUiThread(() -> finishWithResult("is_recipe_review_deleted"));
        });
    }

    private void finishWithResult(String flag) {
        Intent result = new Intent();
        // The caller tells a save from a delete by which boolean extra is set.
        result.putExtra(flag, true);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Rows of the review list: author, date, rating and text.
     */
    private static class ReviewListAdapter extends RecyclerView.Adapter<ReviewListAdapter.ViewHolder> {
        private final List<RecipeUser> reviews;

        ReviewListAdapter(List<RecipeUser> reviews) {
            this.reviews = reviews;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recipe_review, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            RecipeUser review = reviews.get(position);
            // Type 1 rows show the guest label rather than the stored name, matching the type set
            // in submitReview.
            holder.name.setText(review.getUserType() == 1
                    ? holder.itemView.getContext().getString(R.string.sign_in_guest_text) : review.getUserName());
            // The stored timestamp is read as milliseconds, as java.sql.Timestamp expects, and
            // formatted with the app's date format.
            holder.date.setText(AppUtils.getDateFormat().format(new Timestamp(review.getTimestamp())));
            holder.rating.setRating(review.getRating());
            holder.text.setText(review.getReviewText());
        }

        @Override
        public int getItemCount() {
            return reviews.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView date;
            final RatingBar rating;
            final TextView text;

            ViewHolder(View view) {
                super(view);
                name = view.findViewById(R.id.review_item_name);
                date = view.findViewById(R.id.review_item_date);
                rating = view.findViewById(R.id.review_item_rating);
                text = view.findViewById(R.id.review_item_text);
            }
        }
    }
}
