/*
 * Receives the upload result for a camera-captured profile file. Success sets the
 * user_channel_profile_changed preference and then records fileName through
 * UserUtils.updateChannelProfilePicture, passing itself to a DirectProfileUpdateListener. Failure
 * shows a toast and closes the progress dialog.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UserUtils;

import com.seltavik.cc.german.R;

import listeners.ProgressListener;

class DirectProfileUploadListener implements ProgressListener {
    final ActivityEditChannelProfile activity;
    final String fileName;
    final boolean isRepost;

    DirectProfileUploadListener(ActivityEditChannelProfile activity, String fileName, boolean isRepost) {
        this.activity = activity;
        this.fileName = fileName;
        this.isRepost = isRepost;
    }

    @Override
    public void onFailure(Exception  exception) {
        AppUtils.showToast(activity, R.string.upload_photo_video_failed_text);
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        // The preference is written before the record update, so it stays set even if that update
        // then fails.
        activity.preferencesEditor.putBoolean("user_channel_profile_changed", true).apply();
        UserUtils.updateChannelProfilePicture(activity.otherUserId,  fileName, activity.channelName, activity.otherUserName, isRepost, new DirectProfileUpdateListener(this));
    }

    @Override
    public void onProgress(int percent) {
        // empty implementation
    }
}
