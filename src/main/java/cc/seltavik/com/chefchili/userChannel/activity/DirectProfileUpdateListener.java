/*
 * Handles the result of UserUtils.updateChannelProfilePicture after a camera-captured profile file
 * has been uploaded, reading state through its DirectProfileUploadListener. Failure only closes
 * the progress dialog and shows no toast. Success on a normal channel emails an edit request and
 * shows the verification dialog, while on a repost channel it sets hasSavedChanges and the
 * pending-submit preference. The dialog is closed on every path.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;

import com.seltavik.cc.german.R;

import listeners.AccountDeletionListener;

class DirectProfileUpdateListener implements AccountDeletionListener {
    final DirectProfileUploadListener uploadListener;

    DirectProfileUpdateListener(DirectProfileUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void onFailure(Exception exception) {
        if (uploadListener.activity.progressDialog.isShowing()) {
            uploadListener.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        // Only the non-repost path asks for verification, since repost changes wait for a later
        // submit.
        if (!uploadListener.isRepost) {
            FcmIntentService.sendAlertEmail(uploadListener.activity,
                    "Channel Edit Request : " + uploadListener.activity.channelName,
                    uploadListener.activity.getResources().getString(R.string.msg_profile_changed),
                    "NewChannelRequest", uploadListener.activity.preferences);
            uploadListener.activity.showVerificationDialog(uploadListener.activity.otherUserId, uploadListener.isRepost);
        } else if (uploadListener.isRepost) {
            uploadListener.activity.hasSavedChanges = true;
            uploadListener.activity.preferencesEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
        }
        if (uploadListener.activity.progressDialog.isShowing()) {
            uploadListener.activity.progressDialog.dismiss();
        }
    }
}
