/*
 * Animation callback that does nothing at start and calls HomeActivity.openChannel once the
 * animation ends.
 */
package cc.seltavik.com.chefchili.activity;

import callbacks.AnimationCallback;

class RefreshAction implements AnimationCallback {
    final HomeActivity homeActivity;

    RefreshAction(HomeActivity ref) {
        homeActivity = ref;
    }

    @Override
    public void onAnimationStart() {
        // empty!
    }

    @Override
    public void onAnimationEnd() {
        homeActivity.openChannel();
    }
}
