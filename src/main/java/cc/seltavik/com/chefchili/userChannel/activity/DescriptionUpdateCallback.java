/*
 * Handles the channel request that ActivityDescription's save button sends when channel_status is
 * set. On success it emails an edit alert and shows the verification dialog. On failure it returns
 * the current text with RESULT_CANCELED and finishes the screen.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.Activity;
import android.content.Intent;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;

import com.seltavik.cc.german.R;

import listeners.AccountDeletionListener;

class DescriptionUpdateCallback implements AccountDeletionListener {

    final ActivityDescription activity;

    DescriptionUpdateCallback(ActivityDescription activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        Intent i = new Intent();
        i.putExtra("channel_description", activity.description);
        activity.setResult(Activity.RESULT_CANCELED, i);
        activity.finish();
    }

    @Override
    public void onSuccess() {
        FcmIntentService.sendAlertEmail(activity, "Channel Edit Request : " + activity.channelName, activity.getResources().getString(R.string.msg_description_changed), "NewChannelRequest", activity.prefs);
        activity.showVerificationDialog();
    }
}
