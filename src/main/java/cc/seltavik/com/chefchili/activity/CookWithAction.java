/*
 * Animation callback for the cook-with button. The button is disabled while the animation runs.
 * When it ends, the button is re-enabled and CookWithActivity starts with a "title" extra read
 * from the sub_title_cook_with string.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;

import com.seltavik.cc.german.R;

import callbacks.AnimationCallback;

class CookWithAction implements AnimationCallback {
    final HomeActivity homeActivity;

    CookWithAction(HomeActivity ref) {
        homeActivity = ref;
    }

    @Override
    public void onAnimationStart() {
        homeActivity.viewBinding.cookWithButton.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        homeActivity.viewBinding.cookWithButton.setEnabled(true);
        Intent intent = new Intent(homeActivity, CookWithActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", homeActivity.getString(R.string.sub_title_cook_with));
        intent.putExtras(bundle);
        homeActivity.startActivity(intent);
    }
}
