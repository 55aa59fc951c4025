/*
 * Lists the current user's reviews and lets them be reopened, edited or deleted. onCreate first
 * passes AppGuard, then binds the layout, then runs setupScreen, which needs that binding.
 * setupScreen makes one shared observer that sends every list from
 * ReviewViewModel.getReviewsByUser through showReviews. showReviews fills reviews and recipeIds in
 * the same order, so a row position indexes both. Swiping left asks before deleting a review, and
 * swiping right opens the edit screen. Returning from the edit or detail screen subscribes again,
 * and the back button shows an interstitial ad every other time, using a counter kept in
 * preferences.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SyncReviewBindingBase;

import adapters.ReviewAdapter;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.DailyLimitManager;
import cc.seltavik.com.chefchili.utils.UserUtils;

import com.seltavik.cc.german.R;

import viewmodel.ReviewViewModel;

import java.util.ArrayList;

import model.Review;

import loader.DataLoader;

import repository.RecipeManager;

import listeners.LoadStateListener;
import listeners.RecipeClickListener;

public class UserReviewsActivity extends BaseNavActivity {


    /**
     * A single observer reused by every getReviewsByUser subscription, so each delivered list goes
     * through showReviews; finish() sets it to null.
     */
    private Observer reviewsObserver;
    private String userKey;
    private ReviewViewModel viewModel;
    private RecipeClickListener clickListener;
    private Activity activity;
    private SyncReviewBindingBase binding;
    private SharedPreferences prefs;
    private ReviewAdapter reviewAdapter;
    /**
     * Holds the list most recently shown; its indexes match adapter rows and recipeIds.
     */
    private ArrayList reviews;
    /**
     * Row of the last swipe, kept so that onActivityResult can call notifyItemAt on it when the
     * edit screen returns.
     */
    private int swipedPosition;
    /**
     * Shared by every onChildDraw frame; its colour is set again before each rectangle is drawn.
     */
    private final Paint swipePaint = new Paint();
    private ArrayList recipeIds;
    /**
     * Created on the first non-empty list only, so reloads never attach a second helper to the
     * same RecyclerView.
     */
    private ItemTouchHelper swipeHelper;

    /**
     * Uses the same threshold as onBackPressed, so the ad is loaded on the visit whose back press
     * will show it. With a maximum of 2 the test is count >= 1: a stored count of 0 loads nothing,
     * and a count of 1 loads the ad.
     */
    private void maybeShowInterstitial() {

        int MAX_RECIPE_REVIEW_INTERSTITIAL_COUNT = 2;
        int recipeReviewInterstitialCount =
                prefs.getInt("sp_recipe_review_interstitial_count", 0);

        if (recipeReviewInterstitialCount >= MAX_RECIPE_REVIEW_INTERSTITIAL_COUNT - 1) {

            loadInterstitialAd();
        }
    }

    /**
     * Opens RecipeReviewsActivity in edit mode only when AppUtils.checkUserBlocked returns true,
     * passing the row's id, name and image name. Request code 1888 is handled in onActivityResult.
     */
    private void editReview(int position) {

        if (AppUtils.checkUserBlocked(this, null)) {

            Intent intent = new Intent(this, RecipeReviewsActivity.class);
            intent.putExtra("term_id", ((Review) reviews.get(position)).getId());
            intent.putExtra("term_name", ((Review) reviews.get(position)).getName());
            intent.putExtra("imageName", ((Review) reviews.get(position)).getImageName());
            intent.putExtra("intent_for_review_edit", true);
            intent.putExtra("intent_form_user_review", true);
            startActivityForResult(intent, 1888);

        } else {
            // The swipe has already moved the row aside, so the adapter is told about that
            // position, the same call cancelDelete makes.
            reviewAdapter.notifyItemAt(position);
        }
    }

    /**
     * Must run before setupScreen, which reads views from binding.
     */
    private void bindLayout() {

        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_reviews);
    }

    /**
     * Passed to showInterstitial as its completion callback. When the flag is true, the counter
     * goes back to 0 and the two-visit cycle starts again.
     */
    private void onBackConfirmed(boolean noneLeftToShow) {

        if (noneLeftToShow) {

            prefs.edit().putInt("sp_recipe_review_interstitial_count", 0).apply();
        }

        // Calls the superclass directly so this class's onBackPressed does not run again and
        // re-enter the ad logic.
        super.onBackPressed();
    }

    /**
     * Positive button of the locked-recipe dialog; the dialog and button arguments are not used.
     */
    private void openPremiumStore(DialogInterface dialog, int which) {

        AppUtils.openStore(this, "com.ma.chefchili.premium");
    }

    /**
     * Stores now plus 86,400,000 ms (24 hours). For example, saved at T, openRecipe lets any
     * recipe open until T + 86,400,000.
     */
    private void unlockRecipesForDay() {

        prefs.edit().putLong(
                "recipes_unlocked_till_time",
                System.currentTimeMillis() + 86400000L
        ).apply();
    }

    /**
     * Needs a network and a non-null Home.dailyLimitManager, which openRecipe sets just before
     * showing this dialog. The unlock is stored only through the callback given to
     * showRewardedVideo.
     */
    private void watchRewardedVideo(DialogInterface dialog, int which) {

        if (AppUtils.isNetworkAvailable(this, true) && null != Home.dailyLimitManager) {

            Home.dailyLimitManager.showRewardedVideo(this, () ->
                    unlockRecipesForDay()
            );
        }
    }

    /**
     * Click handler for a row; runs a 450 ms animation whose ReviewClickAnimation receives this
     * activity, the view and the position.
     */
    private void animateItemClick(View view, final int position) {

        AppUtils.animateView(
                view,
                450,
                new ReviewClickAnimation(
                        this, view, position
                )
        );
    }

    /**
     * Runs on backgroundExecutor. It removes the review through RecipeManager by id, then deletes
     * the remote copy by user id and review id. Exceptions are printed and dropped, so the row
     * removed on screen stays removed.
     */
    private static void saveDeletedReview(Review review) {

        try {

            RecipeManager recipeManager = GlobalApplication.getRecipeManager();
            recipeManager.removeReview(review.getId());
            recipeManager.deleteRemoteReview(review.getUserId(), review.getId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Before removal, the review is marked as deleted and unsynced: rating 0, no comment,
     * reviewed-at set to now, status and sync fields 0. It is saved locally, then removed from the
     * list on screen.
     */
    private void confirmDeleteReview(int position, DialogInterface dialog, int which) {

        // Taken before reviews.remove, so the background lambda still holds the object after its
        // row is gone.
        Review removed = (Review) reviews.get(position);
        removed.setRating(0);
        removed.setComment(null);
        removed.setReviewedAt(System.currentTimeMillis());
        // syncing things
        removed.setStatus(0);
        removed.setSyncStatus(0);
        removed.setLastSyncTime(0);
        UserUtils.saveReviewLocally(removed, true);
        // The local and remote removal runs on the background thread, so it never blocks the UI
        // thread.
        backgroundExecutor.execute(() -> saveDeletedReview(removed));

        reviews.remove(position);
        reviewAdapter.notifyDataChanged();

        // Deleting the last review switches the screen to the empty text.
        if (reviews.size() == 0) {
            showEmptyState();
        }
    }

    /**
     * Negative button: the dialog cannot be cancelled by other means, so this is where the
     * half-swiped row is restored.
     */
    private void cancelDelete(int position, DialogInterface dialog, int which) {

        dialog.dismiss();
        reviewAdapter.notifyItemAt(position);
    }

    /**
     * Runs on each delivery from reviewsObserver. A non-empty list replaces reviews, gets a new
     * adapter and rebuilds recipeIds in the same order. A null or empty list shows the empty state
     * only for premium users.
     */
    private void showReviews(ArrayList reviewList) {

        if (null != reviewList && reviewList.size() > 0) {

            reviews = reviewList;
            reviewAdapter = new ReviewAdapter(this, reviewList, clickListener);

            binding.reviewsRecyclerView.setAdapter(reviewAdapter);
            // The id list is rebuilt in the same order as the reviews, so a row position can be
            // used as an index into it when opening RecipeDetailActivityNew.
            recipeIds = new ArrayList<>();

            // The swipe helper is attached once; later deliveries, such as each reload triggered
            // from onActivityResult, keep using it.
            if (null == swipeHelper) {
                swipeHelper = new ItemTouchHelper(createSwipeCallback());
                swipeHelper.attachToRecyclerView(binding.reviewsRecyclerView);
            }

            Review review;
            for (Object r : reviews) {

                review = (Review) r;
                recipeIds.add(review.getId());
            }

            // On a tablet layout the loading view is hidden here only for premium users; on other
            // layouts it is always hidden.
            if (AppUtils.isTabletLayout(this)) {

                if (GlobalApplication.isPremiumUser(prefs))
                    binding.loadingView.setVisibility(View.GONE);

            } else {
                binding.loadingView.setVisibility(View.GONE);
            }

        } else {

            System.out.println("Review not found");

            if(GlobalApplication.isPremiumUser(prefs))
            showEmptyState();

        }
    }

    /**
     * A row opens when it is free, when the user is premium, or when now is before the stored
     * unlock time. An unlock time of 0, meaning never set, fails that test. The full id list and
     * the position are sent so the detail screen has every recipe, and request code 730 reloads
     * the reviews on return.
     */
    final void openRecipe(int position) {

        if (null != reviews && reviews.size() > 0) {

            if (((Review) reviews.get(position)).isFree()
                    || GlobalApplication.isPremiumUser(prefs)
                    || System.currentTimeMillis()
                    < prefs.getLong("recipes_unlocked_till_time", 0)) {

                Bundle extras = new Bundle();

                Intent intent = new Intent(this, RecipeDetailActivityNew.class);
                extras.putInt("selectedRecipePos", position);
                extras.putInt("recipe_count", recipeIds.size());
                extras.putIntegerArrayList("recipe_id_list", recipeIds);

                intent.putExtras(extras);

                startActivityForResult(intent, 730);

            } else {

                // Set here so that watchRewardedVideo's null check passes when the negative button
                // is pressed.
                Home.dailyLimitManager = DailyLimitManager.getInstance(this);

                new AlertDialog.Builder(this)
                        .setMessage(R.string.lock_recipes_click_premium_msg)
                        .setTitle(R.string.sub_title_get_premium_version)
                        .setPositiveButton(
                                R.string.go_premium_alert_txt,
                                (dialog, which) -> openPremiumStore(dialog, which)
                        )
                        .setNegativeButton(
                                R.string.watch_video,
                                (dialog, which) -> watchRewardedVideo(dialog, which)
                        )
                        .show();
            }
        }
    }

    /**
     * The order of steps matters. prefs is read by isAdFree, maybeShowInterstitial and
     * isPremiumUser, and clickListener and reviewsObserver must exist before any list can reach
     * showReviews.
     */
    private void setupScreen() {

        activity = this;
        prefs = getPrefs(this);

        setupToolbar(UserUtils.getScreenTitle(this));

        if (!GlobalApplication.isAdFree(prefs)) {

            try {
                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        maybeShowInterstitial();

        binding.reviewsRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // Both views start hidden; the DataLoader path shows the spinner again through its
        // callbacks.
        binding.loadingView.setVisibility(View.GONE);
        binding.emptyText.setVisibility(View.GONE);

        userKey = UserUtils.getUserId();

        binding.reviewsRecyclerView.setLayoutManager(layoutManager);

        viewModel = new ViewModelProvider(this).get(ReviewViewModel.class);

        recipeIds = new ArrayList<>();

        clickListener = (v, position) -> animateItemClick(v, position);

        reviewsObserver = loaded -> {

            ArrayList reviewList = (ArrayList) loaded;
            showReviews(reviewList);
        };

        // Premium users and users for whom isFirebaseLoggedIn() is false read reviews straight
        // from the view model. Everyone else goes through DataLoader, which calls loadReviews when
        // it is ready.
        if (GlobalApplication.isPremiumUser(prefs) || !isFirebaseLoggedIn()) {

            //showing review from local data base
            if (null != viewModel && null != userKey)
                viewModel.getReviewsByUser(
                        userKey
                ).observe((LifecycleOwner) activity, reviewsObserver);

            binding.loadingView.setVisibility(View.GONE);

        } else {

            try {

                DataLoader dataLoader = new DataLoader(
                        new LoadStateListener() {

                            @Override
                            public void showLoading() {

                                // Each callback moves to the UI thread with runOnUiThread before
                                // touching views. It is skipped once finish() has set activity to
                                // null.
                                if (null != activity)
                                    activity.runOnUiThread(this::displaySpinner);
                            }

                            @Override
                            public void hideLoading() {

                                if (null != activity)
                                    activity.runOnUiThread(this::hideSpinner);
                            }

                            @Override
                            public void loadReviews() {

                                if (null != activity)
                                    activity.runOnUiThread(this::fetchReviews);
                            }

                            private void fetchReviews() {

                                try {

                                    if (null != viewModel && null != userKey)
                                        viewModel.getReviewsByUser(
                                                userKey
                                        ).observe((LifecycleOwner) activity, reviewsObserver);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (null != binding.loadingView)
                                    binding.loadingView.setVisibility(View.GONE);
                            }

                            private void displaySpinner() {

                                if (null != binding.loadingView)
                                    binding.loadingView.setVisibility(View.VISIBLE);
                            }

                            private void hideSpinner() {

                                if (null != binding.loadingView)
                                    binding.loadingView.setVisibility(View.GONE);
                            }
                        });

                dataLoader.start();

            } catch (Exception e) {
                // If the loader cannot be built or started, the spinner is hidden so the screen
                // does not stay in a loading state.
                e.printStackTrace();

                binding.loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true after AppGuard.reject and finish() when AppGuard.state is 0, and onCreate then
     * stops before binding a layout. Otherwise it records the screen view and returns false.
     */
    private boolean handleAccessDenied() {

        AppGuard.check();

        if (AppGuard.state == 0) {

            AppGuard.reject(this);

            finish();
            return true;
        }

        AnalyticsTracker.getInstance(this)
                .trackScreen("User review page");

        return false;
    }

    private void showEmptyState() {

        binding.reviewsRecyclerView.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.GONE);

        binding.emptyText.setText(getResources().getString(R.string.no_reviews));
        binding.emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog cannot be cancelled, so the user must press delete or cancel, and each choice
     * settles the swiped row. The buttons and message are looked up by platform ids only after
     * show(), when the dialog's views exist. button1 is the positive button and button2 the
     * negative one.
     */
    private void showDeleteConfirmation(int position) {

        TextView txtTitle = new TextView(this);
        txtTitle.setText(getResources().getString(R.string.alert_title));
        txtTitle.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.action_bar_color));
        txtTitle.setPadding(10, 10, 10, 10);
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.setTextColor(Color.WHITE);
        txtTitle.setTextSize(20);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(false)
                .setCustomTitle(txtTitle)
                .setMessage(R.string.shopping_remove_from_list_mgs)
                .setPositiveButton(
                        R.string.shopping_ingredient_delete,
                        (dialog, which) -> confirmDeleteReview(position, dialog, which)
                )
                .setNegativeButton(
                        R.string.cancel,
                        (dialog, which) -> cancelDelete(position, dialog, which)
                );

        AlertDialog alert = builder.show();
        Button btnPositive = alert.findViewById(android.R.id.button1);
        Button btnNegative = alert.findViewById(android.R.id.button2);
        btnPositive.setTransformationMethod(null); // keep label case as written
        btnNegative.setTransformationMethod(null); // keep label case as written
        TextView msg = alert.findViewById(android.R.id.message);
        msg.setGravity(Gravity.CENTER);
        alert.show();
    }

    /**
     * After super.finish(), clears the view model, the activity and the observer. The activity
     * null checks in the DataLoader callbacks depend on this.
     */
    @Override
    public void finish() {

        super.finish();

        viewModel = null;
        activity = null;
        reviewsObserver = null;
    }

    /**
     * Drag directions are 0, so rows cannot be dragged; swipes are accepted both left and right.
     */
    public ItemTouchHelper.SimpleCallback createSwipeCallback() {
        return new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

                /**
                 * Items cannot be moved.
                 */
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                /**
                 * Called when an item is swiped: left asks to delete, right opens the edit screen.
                 */

                final int swipedPosition = viewHolder.getAdapterPosition();
                // Stored in the field because onActivityResult needs the row after the edit screen
                // closes.
                UserReviewsActivity.this.swipedPosition = swipedPosition;

                if (direction == ItemTouchHelper.LEFT) {

                    showDeleteConfirmation(swipedPosition);

                } else {

                    editReview(swipedPosition);
                }

            }

            @Override
            public void onChildDraw(final Canvas c, final RecyclerView recyclerView,
                          final RecyclerView.ViewHolder viewHolder,
                          final float dX, final float dY,
                          final int actionState, final boolean isCurrentlyActive) {

                /**
                 *  Draws the background and icon while an item is being swiped.
                 */

                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                    /**
                     * Here we are setting up the icon for the edit and delete and background
                     * color as well.
                     */

                    final View itemView = viewHolder.itemView;

                    // The icon square is one third of the row height, leaving one third above and
                    // below it. For a 300 px row the icon is 100 px, drawn from top+100 to
                    // bottom-100.
                    float swipeIconSize = ((float) itemView.getBottom() - (float) itemView.getTop()) / 3;

                    // A positive dX is a right swipe; the coloured strip runs from the row's left
                    // edge to dX, and the edit icon sits between left+size and left+2*size.
                    if (dX > 0) {

                        /**
                         * This is the right swipe which is revealing the edit icon.
                         */

                        swipePaint.setColor(
                                androidx.core.content.ContextCompat.getColor(
                                        itemView.getContext(),
                                        R.color.item_swipe_left_bg
                                )
                        );
                        RectF rect = new RectF(
                                itemView.getLeft(),
                                itemView.getTop(),
                                dX,
                                itemView.getBottom()
                        );

                        c.drawRect(rect, swipePaint);

                        float left = itemView.getLeft() + swipeIconSize;
                        float top = itemView.getTop() + swipeIconSize;
                        float right = itemView.getLeft() + 2 * swipeIconSize;
                        float bottom = itemView.getBottom() - swipeIconSize;

                        try {

                            RectF destination = new RectF(
                                    left,
                                    top,
                                    right,
                                    bottom
                            );

                            Bitmap editButton = AppUtils.getBitmapFromResource(
                                    activity,
                                    R.drawable.edit_button_white
                            );

                            c.drawBitmap(editButton, null, destination, swipePaint);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (dX < 0) {

                        /**
                         * This is the left swipe which is revealing the delete icon.
                         */

                        swipePaint.setColor(androidx.core.content.ContextCompat.getColor(
                                itemView.getContext(),
                                R.color.item_swipe_right_bg
                        ));
                        // In a left swipe dX is negative, so right+dX lies inside the row. With
                        // right 1080 and dX -200, the strip covers 880 to 1080.
                        RectF rect = new RectF(
                                itemView.getRight() + dX,
                                itemView.getTop(),
                                itemView.getRight(),
                                itemView.getBottom()
                        );

                        c.drawRect(rect, swipePaint);

                        // The delete icon mirrors the edit icon and sits one icon width in from
                        // the right edge.
                        float left = itemView.getRight() - 2 * swipeIconSize;
                        float top = itemView.getTop() + swipeIconSize;
                        float right = itemView.getRight() - swipeIconSize;
                        float bottom = itemView.getBottom() - swipeIconSize;

                        try {

                            RectF destination = new RectF(
                                    left,
                                    top,
                                    right,
                                    bottom
                            );

                            Bitmap deleteButton = AppUtils.getBitmapFromResource(
                                    activity,
                                    R.drawable.delete_white
                            );

                            c.drawBitmap(deleteButton, null, destination, swipePaint);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Called after the background, so the superclass draws the moved row on top of it.
                super.onChildDraw(
                        c,
                        recyclerView,
                        viewHolder,
                        dX,
                        dY,
                        actionState,
                        isCurrentlyActive
                );
            }
        };
    }

    /**
     * 730 returns from the recipe detail screen and always subscribes to the reviews again. 1888
     * returns from editing: it subscribes again only on RESULT_OK with a refreshed or deleted
     * flag, and always sends notifyItemAt for the swiped row.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 730:

                viewModel.getReviewsByUser(userKey).observe(this, reviewsObserver);
                break;

            case 1888:

                if (resultCode == RESULT_OK && null != data) {

                    if (data.getBooleanExtra("is_recipe_refreshed", false) ||
                            data.getBooleanExtra("is_recipe_review_deleted", false)) {

                        viewModel.getReviewsByUser(userKey).observe(this, reviewsObserver);

                    }
                }

                reviewAdapter.notifyItemAt(swipedPosition);
                break;
        }
    }

    /**
     * Ad-free users just go back. Otherwise, with a maximum of 2, a count of 0 is raised to 1 and
     * the user leaves. On the next visit the count of 1 shows the interstitial, and
     * onBackConfirmed may reset it to 0.
     */
    @Override
    public void onBackPressed() {

        if (!GlobalApplication.isAdFree(prefs)) {

            int MAX_RECIPE_REVIEW_INTERSTITIAL_COUNT = 2;
            int recipeReviewInterstitialCount =
                    prefs.getInt("sp_recipe_review_interstitial_count", 0);

            if (recipeReviewInterstitialCount >= MAX_RECIPE_REVIEW_INTERSTITIAL_COUNT - 1)

                showInterstitial(this::onBackConfirmed);
            else {

                prefs.edit().putInt(
                        "sp_recipe_review_interstitial_count",
                        recipeReviewInterstitialCount + 1
                ).apply();

                super.onBackPressed();
            }

        } else {

            super.onBackPressed();
        }
    }

    /**
     * If access is refused, the method returns before the layout is bound and the screen is set
     * up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (handleAccessDenied())
            return;

        bindLayout();
        setupScreen();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }
}
