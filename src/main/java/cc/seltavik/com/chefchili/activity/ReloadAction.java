/*
 * Animation callback that does nothing at start and calls HomeActivity.openYogaActivity once the
 * animation ends.
 */
package cc.seltavik.com.chefchili.activity;

import callbacks.AnimationCallback;

class ReloadAction implements AnimationCallback {
    final HomeActivity homeActivity;

    ReloadAction(HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public void onAnimationStart() {
        // empty!
    }

    @Override
    public void onAnimationEnd() {
        homeActivity.openYogaActivity();
    }
}
