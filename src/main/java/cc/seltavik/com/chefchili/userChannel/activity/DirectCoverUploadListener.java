/*
 * Receives the upload result for a gallery-picked cover whose bytes came from loadBitmapBytes.
 * Success records the uploaded fileName through UserUtils.updateChannelCover and passes itself to
 * a DirectCoverUpdateListener, which finishes the flow. Failure shows a toast and closes the
 * progress dialog. Progress is ignored.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UserUtils;

import com.seltavik.cc.german.R;

import listeners.ProgressListener;

class DirectCoverUploadListener implements ProgressListener {
    final DirectCoverUploader uploader;

    DirectCoverUploadListener(DirectCoverUploader uploader) {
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
        // The progress dialog stays open across this second call until DirectCoverUpdateListener
        // closes it.
        UserUtils.updateChannelCover(
                uploader.activity.otherUserId,
                uploader.fileName,
                uploader.activity.channelName,
                uploader.activity.otherUserName,
                uploader.isRepost,
                new DirectCoverUpdateListener(this));
    }

    @Override
    public void onProgress(int percent) {
        // empty implementation
    }
}
