package cc.seltavik.com.chefchili.activity;

import callbacks.AnimationCallback;

/**
 * Click animation of the contribute screen's photo button; once it is over, the photo source
 * picker opens.
 */
class ContributeActivity$AddPhotoListener implements AnimationCallback {
    final ContributeActivity activity;

    ContributeActivity$AddPhotoListener(ContributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
        activity.showMediaPicker();
    }
}
