package cc.seltavik.com.chefchili.activity;

import android.view.View;

import callbacks.AnimationCallback;

/**
 * Click animation of a row in the user's review list; the row stays disabled while it runs and the
 * reviewed recipe opens once it is over.
 */
class ReviewClickAnimation implements AnimationCallback {
    final UserReviewsActivity activity;
    final View view;
    final int position;

    ReviewClickAnimation(UserReviewsActivity activity, View view, int position) {
        this.activity = activity;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onAnimationStart() {
        // Disabling the row ignores further taps while the animation runs, so one row cannot open
        // its recipe twice.
        view.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        // The row is enabled again before the recipe opens.
        view.setEnabled(true);
        activity.openRecipe(position);
    }
}
