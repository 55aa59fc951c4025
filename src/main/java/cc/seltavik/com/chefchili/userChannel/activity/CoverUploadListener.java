/*
 * Receives the result of uploading a camera-captured cover file. Success does not end the flow: it
 * records fileName for the channel through UserUtils.updateChannelCover and hands itself to a
 * CoverUpdateListener, which closes the progress dialog later. Failure shows a toast and closes
 * the dialog here. Progress reports are ignored.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UserUtils;

import com.seltavik.cc.german.R;

import listeners.ProgressListener;

class CoverUploadListener implements ProgressListener {
    final ActivityEditChannelProfile activity;
    final String fileName;
    /**
     * Read from channel_repost_status when the upload began. It tells CoverUpdateListener whether
     * to request verification or mark a repost change.
     */
    final boolean isRepost;

    CoverUploadListener(ActivityEditChannelProfile activity, String fileName, boolean isRepost) {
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
        UserUtils.updateChannelCover(
                this.activity.otherUserId,
                this.fileName,
                this.activity.channelName,
                this.activity.otherUserName,
                this.isRepost,
                new CoverUpdateListener(this));
    }

    @Override
    public void onProgress(int percent) {
        // empty implementation
    }
}
