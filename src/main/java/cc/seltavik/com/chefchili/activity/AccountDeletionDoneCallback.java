package cc.seltavik.com.chefchili.activity;

import android.app.ProgressDialog;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.german.R;

import listeners.AccountDeletionListener;

/**
 * Final step of deletion, run once the user's stored records are removed. Both outcomes dismiss
 * the progress dialog from the Settings screen.
 */
class AccountDeletionDoneCallback implements AccountDeletionListener {
    final AccountDeletionCallback callback;
    final ProgressDialog dialog;

    AccountDeletionDoneCallback(AccountDeletionCallback callback, ProgressDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
            AppUtils.showToast(callback.activity, R.string.user_account_delete_success_message);
            // Signs out with the flag, so the local session is cleared even if the remote
            // sign-out fails; the account is already gone.
            callback.activity.unsubscribeAndSignOut(true);
            dialog.dismiss();
    }

    @Override
    public void onFailure(Exception ignored) {
        AppUtils.showToast(callback.activity, R.string.download_unsuccessful_msg);
        dialog.dismiss();
    }
}
