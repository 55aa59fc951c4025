package cc.seltavik.com.chefchili.userChannel.activity;

/**
 * Server result of saving a post after some of its media were deleted. On success the edit screen
 * closes with RESULT_OK and the post time, so the caller reloads the post; on failure it stays
 * open with its edits.
 * Same handling as a caption save.
 */
class ActivityEditChannelPost$DeletionSaveCallback extends ActivityEditChannelPost$CaptionSaveCallback {

    /**
     * Adds no behaviour; success and failure run the caption-save handling unchanged.
     */
    ActivityEditChannelPost$DeletionSaveCallback(ActivityEditChannelPost activity) {
        super(activity);
    }
}
