/*
 * Handles the result of UserUtils.updateChannelCover for a gallery-picked cover. It reaches the
 * activity, the file name and the repost flag through the DirectCoverUploader held by the
 * DirectCoverUploadListener that created it. Failure shows the upload-failed toast. Success on a
 * normal channel emails an edit request and shows the verification dialog, while on a repost
 * channel it sets hasSavedChanges and the pending-submit preference, so back returns RESULT_OK.
 * The progress dialog is closed on every path.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.german.R;

import listeners.AccountDeletionListener;

class DirectCoverUpdateListener implements AccountDeletionListener {
    final DirectCoverUploadListener uploadListener;

    DirectCoverUpdateListener(DirectCoverUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void onFailure(Exception exception) {
        AppUtils.showToast(uploadListener.uploader.activity, R.string.upload_photo_video_failed_text);
        if (uploadListener.uploader.activity.progressDialog.isShowing()) {
            uploadListener.uploader.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        // The repost flag comes from the uploader, captured when uploadImage read the preference.
        if (!uploadListener.uploader.isRepost) {
            FcmIntentService.sendAlertEmail(uploadListener.uploader.activity,
                    "Channel Edit Request : " + uploadListener.uploader.activity.channelName,
                    uploadListener.uploader.activity.getResources().getString(R.string.msg_cover_changed),
                    "NewChannelRequest", uploadListener.uploader.activity.preferences);
            uploadListener.uploader.activity.showVerificationDialog(uploadListener.uploader.activity.otherUserId, uploadListener.uploader.isRepost);
        } else if (uploadListener.uploader.isRepost) {
            uploadListener.uploader.activity.hasSavedChanges = true;
            uploadListener.uploader.activity.preferencesEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
        }
        if (uploadListener.uploader.activity.progressDialog.isShowing()) {
            uploadListener.uploader.activity.progressDialog.dismiss();
        }
    }
}
