/*
 * Handles the result of UserUtils.updateChannelCover after a camera-captured cover file has been
 * uploaded. It reaches the activity and the repost flag through the CoverUploadListener that
 * created it. Failure shows the upload-failed toast. Success on a normal channel emails an edit
 * request and shows the verification dialog, while on a repost channel it sets hasSavedChanges and
 * the pending-submit preference. The progress dialog is closed on every path.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.german.R;

import listeners.AccountDeletionListener;

class CoverUpdateListener implements AccountDeletionListener {
    final CoverUploadListener uploadListener;

    CoverUpdateListener(CoverUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void onFailure(Exception exception) {
        AppUtils.showToast(uploadListener.activity, R.string.upload_photo_video_failed_text);
        if (uploadListener.activity.progressDialog.isShowing()) {
            uploadListener.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        // isRepost was fixed when uploadImage started, so this branch follows the preference as it
        // was then.
        if(!uploadListener.isRepost){
            FcmIntentService.sendAlertEmail(uploadListener.activity,
                    "Channel Edit Request : " + uploadListener.activity.channelName,
                    uploadListener.activity.getResources().getString(R.string.msg_cover_changed),
                    "NewChannelRequest", uploadListener.activity.preferences);
            uploadListener.activity.showVerificationDialog(uploadListener.activity.otherUserId, uploadListener.isRepost);
        }else if(uploadListener.isRepost){
            uploadListener.activity.hasSavedChanges = true;
            uploadListener.activity.preferencesEditor.putBoolean("channel_repost_changes_made_without_submit",true).apply();
        }
        if (uploadListener.activity.progressDialog.isShowing()) {
            uploadListener.activity.progressDialog.dismiss();
        }
    }
}
