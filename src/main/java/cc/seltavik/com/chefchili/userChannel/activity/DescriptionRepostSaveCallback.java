package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import listeners.AccountDeletionListener;

/**
 * Server result for a repost description saved from the exit dialog's Save button. The saved
 * text still needs a later submit, so the unsubmitted-changes flag is set before returning
 * RESULT_OK.
 */
class DescriptionRepostSaveCallback implements AccountDeletionListener {

    final ActivityDescription activity;
    /**
     * The exit dialog is dismissed in both outcomes before the screen finishes.
     */
    final DialogInterface dialog;

    DescriptionRepostSaveCallback(ActivityDescription activity, DialogInterface dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        // Set only on success; after a failure the flag keeps whatever value it already had.
        activity.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
        // Dismissing before finish keeps the dialog from outliving its activity's window.
        dialog.dismiss();
        Intent i = new Intent();
        i.putExtra("channel_description", activity.description);
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }

    @Override
    public void onFailure(Exception exception) {
        // On failure the screen closes with RESULT_CANCELED but still passes back the current
        // text.
        dialog.dismiss();
        Intent i = new Intent();
        i.putExtra("channel_description", activity.description);
        activity.setResult(Activity.RESULT_CANCELED, i);
        activity.finish();
    }
}
