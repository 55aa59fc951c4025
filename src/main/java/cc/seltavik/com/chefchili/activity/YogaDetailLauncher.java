package cc.seltavik.com.chefchili.activity;

import java.util.ArrayList;

import model.YogaItem;

import callbacks.AnimationCallback;

/**
 * Opens the detail screen of the yoga item at position once the click animation ends.
 */
class YogaDetailLauncher implements AnimationCallback {
    final YogaListActivity yogaListActivity;
    final ArrayList<YogaItem> yogaItems;
    final int position;

    YogaDetailLauncher(YogaListActivity activity, ArrayList<YogaItem> items, int pos) {
        yogaListActivity = activity;
        yogaItems = items;
        position = pos;
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
        // The item is looked up when the animation ends, not at the tap, so the list must still
        // hold this position then.
        yogaListActivity.openYogaDetail(yogaItems.get(position));
    }
}
