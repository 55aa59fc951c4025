/*
 * Handles the result of deleting the remote account. On success it marks the account deleted in
 * preferences, queues removal of the user records, and sends an alert email. On failure it shows a
 * toast and closes the progress dialog.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.ProgressDialog;
import android.os.Handler;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UserUtils;

import com.seltavik.cc.german.R;

import listeners.AccountDeletionListener;

class AccountDeletionCallback implements AccountDeletionListener {

    final SettingsActivity activity;
    final ProgressDialog progressDialog;
    final String email;

    AccountDeletionCallback(SettingsActivity activity, ProgressDialog dialog, String email) {
        this.activity = activity;
        this.progressDialog = dialog;
        this.email = email;
    }

    private void deleteUserRecords(ProgressDialog progressDialog) {
        UserUtils.deleteUserRecords(new AccountDeletionDoneCallback(this, progressDialog));
    }

    @Override
    public void onSuccess() {
        activity.prefsEditor.putBoolean("sp_user_account_deleted", true).apply();
        // The 50 ms post runs the record cleanup after onSuccess returns. The progress dialog
        // stays open until the follow-up callback dismisses it.
        new Handler().postDelayed(() -> deleteUserRecords(progressDialog), 50);

        try {
            // A failure here is only printed, so the deletion flow continues.
            FcmIntentService.sendAlertEmail(activity, "User account delete request : " + email, "UserId : " + UserUtils.getUserId(), "UserAccountDelete", activity.prefs);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(Exception ignored) {
        AppUtils.showToast(activity, R.string.download_unsuccessful_msg);
        progressDialog.dismiss();
    }


}
