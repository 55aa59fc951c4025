/*
 * Animation callback for the filter button, which stays disabled for the whole animation.
 */
package cc.seltavik.com.chefchili.activity;

import model.CategoryItem;

import callbacks.AnimationCallback;

class FilterLoadCallback implements AnimationCallback {
    final HomeActivity homeActivity;
    final int position;

    FilterLoadCallback(HomeActivity ref, int pos) {
        homeActivity = ref;
        position = pos;
    }

    @Override
    public void onAnimationStart() {
        homeActivity.viewBinding.filterButton.setEnabled(false);
        // The category click fires at animation start, not at the end. It is skipped while
        // yogaList is null, and position must be a valid index into that list.
        if (homeActivity.yogaList != null) {
            homeActivity.onHomeCategoryClick((CategoryItem) homeActivity.yogaList.get(position));
        }
    }

    @Override
    public void onAnimationEnd() {
        homeActivity.viewBinding.filterButton.setEnabled(true);
    }
}
