/*
 * Holds an activity, a list and a position, and when the animation ends it opens the category at
 * that position.
 */
package cc.seltavik.com.chefchili.activity;

import java.util.ArrayList;

import model.YogaCategory;

import callbacks.AnimationCallback;

/**
 * Opens the yoga category at position once the tap animation ends.
 */
class YogaItemClickAnimation implements AnimationCallback {
    final YogaActivity yogaActivity;
    final ArrayList categories;
    final int position;

    YogaItemClickAnimation(YogaActivity activity, ArrayList items, int pos) {
        yogaActivity = activity;
        categories = items;
        position = pos;
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
        // The lookup happens only at animation end, so the element at position must then be a
        // YogaCategory.
        yogaActivity.openYogaCategory((YogaCategory) categories.get(position));
    }
}
