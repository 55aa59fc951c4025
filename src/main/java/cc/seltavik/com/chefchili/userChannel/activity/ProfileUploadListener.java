/*
 * Receives the upload result for a profile image built from gallery bytes, taking the activity,
 * the file name and the repost flag from its ProfilePhotoUploader. Success sets
 * user_channel_profile_changed and records the name through UserUtils.updateChannelProfilePicture,
 * chaining to ProfileUpdateListener. Failure shows a toast and closes the progress dialog.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UserUtils;

import com.seltavik.cc.german.R;

import listeners.ProgressListener;

class ProfileUploadListener implements ProgressListener {
    final ProfilePhotoUploader uploader;

    ProfileUploadListener(ProfilePhotoUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onFailure(Exception exception) {
        AppUtils.showToast(uploader.activity, R.string.upload_photo_video_failed_text);
        if (uploader.activity.progressDialog.isShowing()) {
            uploader.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        // Set before the record update and not undone if that update fails.
        uploader.activity.preferencesEditor.putBoolean("user_channel_profile_changed", true).apply();
        UserUtils.updateChannelProfilePicture(uploader.activity.otherUserId, uploader.fileName, uploader.activity.channelName, uploader.activity.otherUserName, uploader.isRepost, new ProfileUpdateListener(this));
    }

    @Override
    public void onProgress(int percent) {
        // empty implementation
    }
}
