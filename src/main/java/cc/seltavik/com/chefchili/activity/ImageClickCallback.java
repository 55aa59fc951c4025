/*
 * Once the tap animation ends, opens the recipe image full screen, passing the image address and
 * the tapped view's position and size.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.view.View;

import callbacks.AnimationCallback;

/**
 * Runs after the tap animation on the nutrition page's recipe image: opens the image full screen.
 */
class ImageClickCallback implements AnimationCallback {
    private final NutritionValuesActivity activity;
    private final View view;

    ImageClickCallback(NutritionValuesActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
        // If there is no image name yet, or the activity is closing, nothing opens.
        if (activity.imageName == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, FullScreenViewActivityUri.class);
        // The image name is appended to a fixed storage base address.
        intent.putExtra("imageNameDeepLinking", "https://storage.googleapis.com/edutainment_ventures/" + activity.imageName);
        int[] location = new int[2];
        // getLocationOnScreen fills x and then y; both go out as extras with the view's width and
        // height.
        view.getLocationOnScreen(location);
        intent.putExtra("loc", location);
        intent.putExtra("width", view.getWidth());
        intent.putExtra("height", view.getHeight());
        activity.startActivity(intent);
    }
}
