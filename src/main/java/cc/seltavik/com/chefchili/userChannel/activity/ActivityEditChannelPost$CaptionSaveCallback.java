package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.Activity;
import android.content.Intent;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.german.R;

import listeners.AccountDeletionListener;

/**
 * Server result of saving an edited post caption. On success the edit screen closes with RESULT_OK
 * and the post time, so the caller reloads the post; on failure it stays open with its edits.
 */
class ActivityEditChannelPost$CaptionSaveCallback implements AccountDeletionListener {

    /**
     * The edit screen that sent the save; its dialog, preferences and post time are read only when
     * the server answers.
     */
    final ActivityEditChannelPost activity;

    ActivityEditChannelPost$CaptionSaveCallback(ActivityEditChannelPost activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // While a repost is pending, the flag records that the post changed without being
        // submitted.
        if (activity.prefs.getBoolean("channel_repost_status", false)) {
            activity.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
        }
        // Dismiss only a dialog that is still showing; the same check runs on failure.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        AppUtils.showToast(activity, R.string.post_updated_msg);
        Intent intent = new Intent();
        intent.putExtra("post_time", activity.postTime);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onFailure(Exception e) {
        // No result is set here, so the screen stays open and the edits can be saved again.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        AppUtils.showToast(activity, R.string.post_update_failed_msg);
    }
}
