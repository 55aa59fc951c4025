package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.Activity;
import android.content.Intent;

import listeners.AccountDeletionListener;

/**
 * Server result for a description saved from the Save button while neither channel flag is set:
 * the text is stored as it is and handed back with RESULT_OK.
 */
class DescriptionDraftUpdateCallback implements AccountDeletionListener {

    /**
     * The description is read when the server answers, so the text passed back is whatever the
     * field holds then.
     */
    final ActivityDescription activity;

    DescriptionDraftUpdateCallback(ActivityDescription activity) {
        this.activity = activity;
    }

    /**
     * Success and failure differ only in the result code, which is how the caller tells whether
     * the text was stored.
     */
    @Override
    public void onSuccess() {
        Intent i = new Intent();
        i.putExtra("channel_description", activity.description);
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }

    @Override
    public void onFailure(Exception exception) {
        // On failure the screen closes with RESULT_CANCELED but still passes back the current
        // text.
        Intent i = new Intent();
        i.putExtra("channel_description", activity.description);
        activity.setResult(Activity.RESULT_CANCELED, i);
        activity.finish();
    }
}
