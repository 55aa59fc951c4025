package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.utils.UserUtils;

import com.google.firebase.storage.FirebaseStorage;

import callbacks.ByteArrayCallback;

/**
 * Byte path of a new channel cover: once the picked image is re-encoded, its bytes are stored
 * under the channel media folder and DirectCoverUploadListener records the new file name.
 */
class DirectCoverUploader implements ByteArrayCallback {
    /**
     * onResult uses only storagePath. fileName and isRepost are not used here; they stay on this
     * object, which the listener receives.
     */
    final ActivityEditChannelProfile activity;
    final String storagePath;
    final String fileName;
    final boolean isRepost;

    DirectCoverUploader(ActivityEditChannelProfile activity, String storagePath, String fileName, boolean isRepost) {
        this.activity = activity;
        this.storagePath = storagePath;
        this.fileName = fileName;
        this.isRepost = isRepost;
    }

    @Override
    public void onResult(byte[] bytes) {
        // The upload goes to storagePath. This uploader is handed to the listener so the listener
        // can finish the change once the upload ends.
        UserUtils.uploadPostImage(FirebaseStorage.getInstance(), storagePath, bytes, new DirectCoverUploadListener(this));
    }
}
