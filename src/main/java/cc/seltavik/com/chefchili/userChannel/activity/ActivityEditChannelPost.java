/*
 * Lets the owner of a channel post edit its caption and media, upload newly picked images and a
 * video, delete existing media, and save the result through UserUtils. Picked items go through
 * handleSingleSelection or handleMultipleSelection, which check counts and types and fill three
 * parallel lists. startUploadQueue then walks those lists with uploadMediaAt, which compresses
 * each image and uploads it via uploadImageBytes; each upload callback starts the next index, and
 * videos are set aside for compressAndUploadVideos and a background service. When the queue ends,
 * submitPost registers the new photo and video names with the post. Fields such as mediaNames,
 * mediaUris, postEdited and progressDialog carry state across these callbacks, so onCreate must
 * set up prefs, binding and the dialog before any of them run.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import adapters.MediaPreviewAdapter;

import callbacks.ByteArrayCallback;

import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.userChannel.services.CompressAndUploadChannelVideoService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FilePathResolver;
import cc.seltavik.com.chefchili.utils.UserUtils;

import com.seltavik.cc.german.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import app.databinding.CreatePostBindingBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import listeners.AccountDeletionListener;
import listeners.CompressionListener;
import listeners.ProgressListener;

/**
 * Extends BaseNavActivity and uses its getPrefs, setupToolbarWithDrawer and loadAdContainer for
 * preferences, the toolbar and ads.
 */
public class ActivityEditChannelPost extends BaseNavActivity {

    // ── Constants ──────────────────────────────────────────────────────────────
    private final int permissionRequestCode = 102;
    /**
     * Gives the timestamp part of temp video names in createTempVideoFile, which builds names of
     * the form VID_<stamp>_<random>.mp4.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    // ── Binding & prefs ────────────────────────────────────────────────────────
    private CreatePostBindingBase binding;
    /**
     * Extras of the launching Intent, read in readIntentExtras. loadPostData calls methods on this
     * Bundle with no null check, so the launcher must supply extras.
     */
    private Bundle extras;
    /**
     * Shared preferences used for the repost flags, the upload-in-progress flag, the ad-free check
     * and the permission deny counter.
     */
    SharedPreferences prefs;
    /**
     * One editor reused for every write. Each write ends in apply, so changes are saved
     * asynchronously.
     */
    SharedPreferences.Editor prefsEditor;

    // ── User / post metadata ───────────────────────────────────────────────────
    String userId = UserUtils.getUserId();
    String channelName;
    private String userName;
    /**
     * Identifies the post in every UserUtils call and forms the middle part of generated media
     * names.
     */
    String postTime;
    private Uri profileUrl;

    // ── Caption ───────────────────────────────────────────────────────────────
    private String originalCaption, caption;
    /**
     * Recomputed on each keystroke by addCaptionWatcher. It takes precedence over the media flags
     * in onSaveClicked.
     */
    private boolean captionChanged = false;

    // ── Media lists ───────────────────────────────────────────────────────────
    ArrayList mediaUrls;
    /**
     * Server-side names of the post's media. Names ending in .mp4 count as videos for the
     * one-video limit and for the delete and submit paths. uploadMediaAt appends each newly
     * generated name here so the next name search skips it.
     */
    ArrayList mediaNames;
    /**
     * For each accepted pick, the handlers append one entry to uploadUris, uploadPaths and
     * mediaUris in the same order, so index i refers to the same item in all three. This list
     * supplies the Uri that compressImage decodes.
     */
    private ArrayList uploadUris;       // original system URIs (may come from downloads / picker)
    /**
     * Holds the original Uri for images and Uri.parse of the resolved file path for videos.
     * uploadMediaAt tests it to tell videos from images and uses its size to find the last index.
     */
    ArrayList mediaUris;                // resolved local Uri objects after processing
    /**
     * Its entries are null-checked before each item uploads, and its size appears in the progress
     * titles, e.g. 2/3.
     */
    private List uploadPaths;
    /**
     * Names generated during the current upload run. startUploadQueue resets it, and submitPost
     * splits it into photo and video names.
     */
    private ArrayList uploadedMediaNames;

    // ── Adapter ───────────────────────────────────────────────────────────────
    MediaPreviewAdapter mediaAdapter;
    /**
     * Rebuilt in refreshMediaList. The adapter reports a tapped position, which goes to
     * showDeleteConfirmation.
     */
    private MediaPreviewAdapter.MediaActionListener adapterListener;

    // ── Change-tracking flags ─────────────────────────────────────────────────
    boolean mediaChanged = false;
    /**
     * Set when new media finish uploading or the upload notice dialog is confirmed. onSaveClicked
     * checks it before mediaChanged, and onBackPressed refuses to leave while it is set.
     */
    boolean postEdited   = false;
    /**
     * Set only when video names have been registered with the server successfully.
     */
    private boolean mediaUploaded = false;

    // ── Upload queue ──────────────────────────────────────────────────────────
    private int uploadIndex = 0;

    // ── Progress dialog ───────────────────────────────────────────────────────
    ProgressDialog progressDialog;

    // ── Video handling ────────────────────────────────────────────────────────
    private Uri videoUri;
    private String videoPath;
    private String compressedVideoPath;
    /**
     * Stays empty until uploadMediaAt names a video. It then holds the folder plus the .mp4 file
     * name that the service uploads to.
     */
    private String compressedStoragePath = "";
    /**
     * Reset to false at the start of each pick result and set when uploadMediaAt meets a video. At
     * the end of the image chain it decides between compressing videos and submitting at once.
     */
    boolean needsCompression = false;

    // ── Firebase ──────────────────────────────────────────────────────────────
    private StorageReference storageReference;
    private FirebaseStorage firebaseStorage;

    //region ── Save / Update flows ─────────────────────────────────────────────–

    /** Save the caption or media edits to the server. */
    private void onSaveClicked(View view) {
        // Hides the keyboard first so it does not cover the progress dialog or the toast.
        hideKeyboard();
        // Only one save runs per tap, checked in this order: caption, then uploaded media, then
        // deletions. When the caption and the media both changed, one tap saves the caption only.
        if (captionChanged) {
            // A post must keep at least one media name; with none, the caption is not saved and a
            // toast asks for media first.
            if (mediaNames != null && mediaNames.size() > 0) {
                progressDialog.show();
                AnalyticsTracker.getInstance(this).logEvent("Edit post page saved");
                UserUtils.updateCaption(UserUtils.getUserId(), postTime, caption,
                        new ActivityEditChannelPost$CaptionSaveCallback(this));
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.add_media_first));
            }
        } else if (postEdited && mediaNames != null && mediaNames.size() > 0) {
            progressDialog.show();
            AnalyticsTracker.getInstance(this).logEvent("Edit post page saved");
            UserUtils.updateMedia(UserUtils.getUserId(), postTime,
                    new ActivityEditChannelPost$UploadSaveCallback(this));
        } else if (mediaChanged && mediaNames != null && mediaNames.size() > 0) {
            progressDialog.show();
            AnalyticsTracker.getInstance(this).logEvent("Edit post page saved");
            UserUtils.updateMedia(UserUtils.getUserId(), postTime,
                    new ActivityEditChannelPost$DeletionSaveCallback(this));
        } else {
            // Nothing differs from the loaded post, so only a notice is shown.
            AppUtils.showToast(this, getResources().getString(R.string.have_not_edit_post));
        }
    }

    /**
     * Register the newly uploaded photo names with the post, then the video names.
     *
     * @param photoNames photo names
     * @param videoNames video names
     */
    private void uploadNewMedia(List photoNames, List videoNames) {
        // Registers the photo names first. Both outcomes go on to the video names, so a failed
        // photo call still lets the video names be sent.
        UserUtils.sendNewMedia(0, this, photoNames, postTime, new AccountDeletionListener() {
            @Override
            public void onSuccess() {
                // While the post is in repost mode, records that media changed without a
                // resubmission.
                if (prefs.getBoolean("channel_repost_status", false)) {
                    prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                }
                // With no video names, the work ends here and the progress dialog is closed.
                if (videoNames != null && videoNames.size() > 0) {
                    uploadVideoMedia(photoNames, videoNames);
                } else if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Failure takes the same route as success but skips the repost flag.
                if (videoNames != null && videoNames.size() > 0) {
                    uploadVideoMedia(photoNames, videoNames);
                } else if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Split the newly uploaded media names into photos and videos and register them with the post.
     * Called after the uploads complete.
     */
    final void submitPost() {
        List photoNames = new ArrayList();
        List videoNames = new ArrayList();

        // Sorts the names from this upload run by the .mp4 marker, e.g. u_t_5.mp4 goes to
        // videoNames and u_t_0 to photoNames.
        for (int index = 0; index < uploadedMediaNames.size(); index++) {
            if (((String) uploadedMediaNames.get(index)).toString().contains(".mp4")) {
                videoNames.add(((String) uploadedMediaNames.get(index)).toString());
            } else {
                photoNames.add(((String) uploadedMediaNames.get(index)).toString());
            }
        }

        // Photos are sent first and videos follow from uploadNewMedia's callback. With no photos,
        // the videos are sent directly.
        if (photoNames.size() > 0) {
            uploadNewMedia(photoNames, videoNames);
        } else if (videoNames.size() > 0) {
            uploadVideoMedia(photoNames, videoNames);
        } else if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Fetches the messaging token and logs only whether the fetch succeeded.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                task -> System.out.println("Tokennn fetched : " + task.isSuccessful()));
    }

    /**
     * Submit newly selected video names to the server.
     *
     * @param photoNames photo names (already uploaded)
     * @param videoNames video names (already uploaded)
     */
    private void uploadVideoMedia(List photoNames, List videoNames) {
        // Last step of the submit chain; both outcomes close the progress dialog.
        UserUtils.sendVideoMedia(0, this, videoNames, postTime, new AccountDeletionListener() {
            @Override
            public void onSuccess() {
                // Set only after the server accepts the video names.
                mediaUploaded = true;
                if (prefs.getBoolean("channel_repost_status", false)) {
                    prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /** Dismiss the dialog and mark the post as edited. */
    private void onEditConfirmed(DialogInterface dialog, int which) {
        // Confirming the upload notice marks the post as edited, which enables the media save and
        // blocks leaving by back press.
        dialog.dismiss();
        postEdited = true;
    }
    //endregion

    //region ── Media picker & queue ────────────────────────────────────────────–

    /** Show the media limit notice, then open the picker for images and videos. */
    private void showMediaPickerDialog() {
        // Not cancelable, so the user must choose OK or Cancel before the picker opens.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.media_fetch_limit_dialog));
        builder.setTitle(getResources().getString(R.string.alert_title));
        builder.setCancelable(false);

        builder.setPositiveButton(
                getResources().getString(R.string.ok_all_caps),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Starts from the images collection, but the wildcard type plus
                        // EXTRA_MIME_TYPES lets the picker offer both images and videos.
                        Intent intent = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("*/*");
                        String[] mimeTypes = {"image/*", "video/*"};
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                        // With multiple selection the result arrives as ClipData, which
                        // onActivityResult uses to choose the handler.
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        // Request code 200 is the only code onActivityResult handles.
                        startActivityForResult(
                                Intent.createChooser(intent,
                                        getResources().getString(R.string.text_select_media)),
                                200);
                    }
                });

        builder.setNegativeButton(
                getResources().getString(R.string.cancel_title_case),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    /**
     * Handle a result where exactly one file was picked.
     *
     * @param data intent returned by the picker
     */
    private void handleSingleSelection(Intent data) {
        // A null result means nothing was picked, so the method does nothing.
        if (data == null) return;

        if (mediaNames == null) {
            mediaNames = new ArrayList();
        }

        // Five or more stored names is the limit. With four names a fifth pick is accepted; with
        // five, the pick is refused.
        if (mediaNames.size() > 4) {
            showMaxSelectionError();
            return;
        }

        // Counts videos already on the post by the .mp4 marker, then adds one if the new pick is a
        // video.
        int vidCount = 0;
        for (int i = 0; i < mediaNames.size(); i++) {
            if (((String) mediaNames.get(i)).contains(".mp4")) vidCount++;
        }

        // Uses the data string of the result Intent as the picked item's Uri.
        Uri selectedUri = Uri.parse(data.getDataString());
        String displayName;

        // For Downloads and photo-picker Uris the type is judged from the display name's
        // extension, placed under the external Download folder. Media-store video Uris are counted
        // directly.
        if (AppUtils.isDownloadUri(selectedUri)) {
            displayName = getDisplayName(selectedUri);
            String filePath = Environment.getExternalStorageDirectory().toString() + "/Download/" + displayName;
            if (AppUtils.isVideoFile(filePath)) vidCount++;
        } else if (AppUtils.isVideoUri(selectedUri)) {
            vidCount++;
        } else if (selectedUri.toString().contains("com.android.providers.media.photopicker")
                || selectedUri.toString().contains("com.google.android.apps.photos.contentprovider")) {
            displayName = getDisplayName(selectedUri);
            String filePath = Environment.getExternalStorageDirectory().toString() + "/Download/" + displayName;
            if (AppUtils.isVideoFile(filePath)) vidCount++;
        }

        // The three lists are replaced here, so items from an earlier pick are not uploaded again.
        uploadUris = new ArrayList();
        uploadPaths = new ArrayList();
        mediaUris = new ArrayList();

        // Allows at most one video on the post, e.g. an existing u_t_5.mp4 plus a newly picked
        // video gives 2 and is refused.
        if (vidCount > 1) {
            showVideoLimitError();
            return;
        }

        // The same source checks run again, this time to accept the item and queue it.
        if (AppUtils.isDownloadUri(selectedUri)) {
            displayName = getDisplayName(selectedUri);
            String filePath = Environment.getExternalStorageDirectory().toString() + "/Download/" + displayName;
            if (AppUtils.isImageFile(filePath)) {
                // Images that fail the corruption check are refused and the progress dialog is
                // closed.
                if (AppUtils.isImageCorrupted(this, selectedUri)) {
                    showUnsupportedMediaError(true);
                } else {
                    // Each accepted item is appended to all three lists in the same order, which
                    // keeps their indexes matched for uploadMediaAt.
                    uploadPaths.add(selectedUri);
                    mediaUris.add(selectedUri);
                    uploadUris.add(data.getData());
                    startUploadQueue();
                }
            } else if (AppUtils.isVideoFile(filePath)) {
                try {
                    // For Downloads items the Download-folder path built from the display name
                    // serves as the video's input path.
                    videoUri = selectedUri;
                    videoPath = filePath;
                    // A video that fails validation is refused before any temp output file is
                    // created.
                    if (!AppUtils.isValidVideo(this, videoPath)) {
                        showUnsupportedMediaError(true);
                        return;
                    }
                    if (videoPath != null) {
                        // createTempVideoFile returns null on an IOException. Calling
                        // getAbsolutePath here then throws a NullPointerException, which this
                        // catch reports as an unsupported file.
                        compressedVideoPath = createTempVideoFile().getAbsolutePath();
                        uploadPaths.add(selectedUri);
                        mediaUris.add(Uri.parse(videoPath));
                        uploadUris.add(data.getData());
                        startUploadQueue();
                    } else {
                        showUnsupportedMediaError(true);
                    }
                } catch (NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                    showUnsupportedMediaError(true);
                }
            } else {
                showUnsupportedMediaError(true);
            }
        } else if (AppUtils.isVideoUri(selectedUri)) {
            try {
                // Media-store videos get their file path from FilePathResolver instead of the
                // display name.
                videoPath = FilePathResolver.getPath(this, data.getData());
                videoUri = data.getData();
                if (!AppUtils.isValidVideo(this, videoPath)) {
                    showUnsupportedMediaError(true);
                    return;
                }
                if (videoPath != null) {
                    compressedVideoPath = createTempVideoFile().getAbsolutePath();
                    uploadPaths.add(selectedUri);
                    mediaUris.add(Uri.parse(videoPath));
                    uploadUris.add(data.getData());
                    startUploadQueue();
                } else {
                    showUnsupportedMediaError(true);
                }
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
                showUnsupportedMediaError(true);
            }
        } else if (selectedUri.toString().contains("com.android.providers.media.photopicker")
                || selectedUri.toString().contains("com.google.android.apps.photos.contentprovider")) {
            // Photo-picker and photo-app Uris carry no type in their path, so the display name's
            // extension decides between video and image.
            displayName = getDisplayName(selectedUri);
            String filePath = Environment.getExternalStorageDirectory().toString() + "/Download/" + displayName;
            if (AppUtils.isVideoFile(filePath)) {
                System.out.println("AddChannelPostOutput : SM : 6 : isVideo");
                try {
                    videoPath = FilePathResolver.getPath(this, data.getData());
                    videoUri = data.getData();
                    if (!AppUtils.isValidVideo(this, videoPath)) {
                        showUnsupportedMediaError(true);
                        return;
                    }
                    if (videoPath != null) {
                        compressedVideoPath = createTempVideoFile().getAbsolutePath();
                        uploadPaths.add(selectedUri);
                        mediaUris.add(Uri.parse(videoPath));
                        uploadUris.add(data.getData());
                        startUploadQueue();
                    } else {
                        showUnsupportedMediaError(true);
                    }
                } catch (NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                    showUnsupportedMediaError(true);
                }
            } else if (AppUtils.isImageFile(filePath)) {
                System.out.println("AddChannelPostOutput : SM : 7 : isImage");
                if (AppUtils.isImageCorrupted(this, selectedUri)) {
                    showUnsupportedMediaError(true);
                } else {
                    uploadPaths.add(selectedUri);
                    mediaUris.add(selectedUri);
                    uploadUris.add(data.getData());
                    startUploadQueue();
                }
            } else {
                showUnsupportedMediaError(true);
            }
        } else if (selectedUri.toString().contains("com.google.android.apps.docs.storage")) {
            showUnsupportedMediaError(true);
        } else {
            // Any other source is treated as an image and goes through only the corruption check.
            if (AppUtils.isImageCorrupted(this, selectedUri)) {
                showUnsupportedMediaError(true);
            } else {
                uploadPaths.add(selectedUri);
                mediaUris.add(selectedUri);
                uploadUris.add(data.getData());
                startUploadQueue();
            }
        }
    }

    /**
     * Handle a result where multiple files were picked.
     *
     * @param data intent returned by the picker
     */
    private void handleMultipleSelection(Intent data) {
        if (data == null) return;

        // Needed because the limit check below uses mediaUrls.size().
        if (mediaUrls == null) {
            mediaUrls = new ArrayList();
        }

        // Fresh lists per pick result, as in the single-selection path.
        uploadUris = new ArrayList();
        uploadPaths = new ArrayList();
        mediaUris = new ArrayList();

        // At most five items per post counting those already shown, e.g. three current items and
        // three picks gives 3 > 2, so the pick is refused.
        if (data.getClipData().getItemCount() > (5 - mediaUrls.size())) {
            showMaxSelectionError();
            return;
        }

        if (mediaNames == null) {
            mediaNames = new ArrayList();
        }

        // Same one-video rule as handleSingleSelection, counted over existing names plus every
        // picked item.
        int vidCount = 0;
        for (int i = 0; i < mediaNames.size(); i++) {
            if (((String) mediaNames.get(i)).contains(".mp4")) vidCount++;
        }

        // This first pass only counts videos. Nothing is queued until the whole selection passes
        // the limit.
        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
            Uri uri = data.getClipData().getItemAt(i).getUri();
            String displayName;
            String filePath;

            if (AppUtils.isDownloadUri(uri)) {
                displayName = getDisplayName(uri);
                filePath = Environment.getExternalStorageDirectory().toString() + "/Download/" + displayName;
                if (AppUtils.isVideoFile(filePath)) vidCount++;
            } else if (AppUtils.isVideoUri(uri)) {
                vidCount++;
            } else if (uri.toString().contains("com.android.providers.media.photopicker")
                    || uri.toString().contains("com.google.android.apps.photos.contentprovider")) {
                displayName = getDisplayName(uri);
                filePath = Environment.getExternalStorageDirectory().toString() + "/Download/" + displayName;
                if (AppUtils.isVideoFile(filePath)) vidCount++;
            }
        }

        // Any selection that would bring the post to two videos is refused as a whole.
        if (vidCount > 1) {
            showVideoLimitError();
            return;
        }

        if (data.getClipData() == null) return;

        // A bad item does not stop the loop. The flag records it, and a toast is shown once after
        // the valid items are queued.
        boolean hasInvalidItem = false;
        int itemCount = data.getClipData().getItemCount();

        for (int i = 0; i < itemCount; i++) {
            Uri selectedUri = data.getClipData().getItemAt(i).getUri();
            // Computed for every item, although only the Downloads and photo-picker branches use
            // it for type checks.
            String displayName = getDisplayName(selectedUri);
            String filePath = Environment.getExternalStorageDirectory().toString() + "/Download/" + displayName;

            // The branches mirror handleSingleSelection, except that each item's own Uri goes into
            // uploadUris rather than the Intent's data.
            if (AppUtils.isDownloadUri(selectedUri)) {
                System.out.println("AddChannelPostOutput : MM : 6 : Download Directory");
                if (AppUtils.isImageFile(filePath)) {
                    System.out.println("AddChannelPostOutput : MM : 7 : isImage");
                    if (AppUtils.isImageCorrupted(this, selectedUri)) {
                        hasInvalidItem = true;
                    } else {
                        mediaUris.add(selectedUri);
                        uploadPaths.add(selectedUri);
                        uploadUris.add(selectedUri);
                    }
                } else if (AppUtils.isVideoFile(filePath)) {
                    System.out.println("AddChannelPostOutput : MM : 8 : isVideo");
                    try {
                        // The Download-folder path from the display name becomes the video input
                        // path, as in the single-pick path.
                        videoPath = filePath;
                        videoUri = selectedUri;
                        if (!AppUtils.isValidVideo(this, videoPath)) {
                            hasInvalidItem = true;
                        } else if (videoPath != null) {
                            // Each accepted video replaces the shared video fields, so they
                            // describe the last video in the selection.
                            compressedVideoPath = createTempVideoFile().getAbsolutePath();
                            mediaUris.add(Uri.parse(videoPath));
                            uploadPaths.add(selectedUri);
                            uploadUris.add(selectedUri);
                        } else {
                            hasInvalidItem = true;
                        }
                    } catch (NumberFormatException | NullPointerException e) {
                        e.printStackTrace();
                        hasInvalidItem = true;
                    }
                } else {
                    hasInvalidItem = true;
                }
            } else {
                System.out.println("AddChannelPostOutput : MM : 9 : Not from downloads");
                // Media-store videos are resolved through FilePathResolver.
                if (AppUtils.isVideoUri(selectedUri)) {
                    System.out.println("AddChannelPostOutput : MM : 10 : isVideo");
                    try {
                        videoPath = FilePathResolver.getPath(this, selectedUri);
                        videoUri = selectedUri;
                        if (!AppUtils.isValidVideo(this, videoPath)) {
                            hasInvalidItem = true;
                        } else if (videoPath != null) {
                            compressedVideoPath = createTempVideoFile().getAbsolutePath();
                            mediaUris.add(Uri.parse(videoPath));
                            uploadPaths.add(selectedUri);
                            uploadUris.add(selectedUri);
                        } else {
                            hasInvalidItem = true;
                        }
                    } catch (NumberFormatException | NullPointerException e) {
                        e.printStackTrace();
                        hasInvalidItem = true;
                    }
                } else if (selectedUri.toString().contains("com.android.providers.media.photopicker")
                        || selectedUri.toString().contains("com.google.android.apps.photos.contentprovider")) {
                    // Photo-picker items are typed by the display name's extension.
                    if (AppUtils.isVideoFile(filePath)) {
                        System.out.println("AddChannelPostOutput : MM : 12 : isVideo");
                        try {
                            videoPath = FilePathResolver.getPath(this, selectedUri);
                            videoUri = selectedUri;
                            if (!AppUtils.isValidVideo(this, videoPath)) {
                                hasInvalidItem = true;
                            } else if (videoPath != null) {
                                compressedVideoPath = createTempVideoFile().getAbsolutePath();
                                uploadPaths.add(selectedUri);
                                mediaUris.add(Uri.parse(videoPath));
                                uploadUris.add(selectedUri);
                            } else {
                                hasInvalidItem = true;
                            }
                        } catch (NumberFormatException | NullPointerException e) {
                            String msg = e.toString();
                            e.printStackTrace();
                            System.out.println("AddChannelPostOutput : Exception : " + msg);
                            hasInvalidItem = true;
                        }
                    } else if (AppUtils.isImageFile(filePath)) {
                        System.out.println("AddChannelPostOutput : MM : 13 : isImage");
                        if (AppUtils.isImageCorrupted(this, selectedUri)) {
                            hasInvalidItem = true;
                            System.out.println("AddChannelPostOutput : isImageCorrupted");
                        } else {
                            uploadPaths.add(selectedUri);
                            mediaUris.add(selectedUri);
                            uploadUris.add(selectedUri);
                            System.out.println("AddChannelPostOutput : not :::::::: isImageCorrupted");
                        }
                    } else {
                        hasInvalidItem = true;
                    }
                } else if (selectedUri.toString().contains("com.google.android.apps.docs.storage")) {
                    hasInvalidItem = true;
                } else {
                    System.out.println("AddChannelPostOutput : MM : 11 : Others");
                    if (AppUtils.isImageCorrupted(this, selectedUri)) {
                        hasInvalidItem = true;
                    } else {
                        mediaUris.add(selectedUri);
                        uploadPaths.add(selectedUri);
                        uploadUris.add(selectedUri);
                    }
                }
            }
        }

        // False keeps the progress dialog open, since valid items may still be uploading.
        if (hasInvalidItem) {
            showUnsupportedMediaError(false);
        }

        // If every item was refused, the dialog is closed and nothing uploads.
        if (uploadUris == null || uploadUris.size() <= 0) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else {
            // Starts the chain at index 0; uploadMediaAt then moves through the remaining indexes
            // one by one.
            startUploadQueue();
            uploadIndex = 0;
        }
    }

    /**
     * Upload the item at [index]; videos are handed to compression after the last item.
     *
     * @param index position in the queue
     */
    final void uploadMediaAt(int index) {
        try {
            // A null entry skips all work for this index, and nothing calls the next index from
            // here.
            if (uploadPaths.get(index) != null) {
                // Marks an upload as running; the last success or failure callback clears the
                // flag.
                prefsEditor.putBoolean("is_channel_media_upload_in_progress", true).apply();
                // Builds the notification title, e.g. index 1 of 3 items gives ": 2/3".
                String title = getResources().getString(R.string.uploading_post_text)
                        + " : " + (index + 1) + "/" + uploadPaths.size();
                // Notification 10029 is shared by every upload and compression step. Progress is
                // 20 per item, e.g. the third item shows 60, so five items reach 100.
                AppUtils.showProgressNotification(this, title, 10029, 20 * (index + 1), false);

                // The File object here appears only in the log lines that follow.
                File file = new File(String.valueOf(uploadPaths.get(index)));
                System.out.println("Post Upload check : imagesEncodedList.get(i) : " + uploadPaths.get(index));
                System.out.println("Post Upload check : file : " + file);
                System.out.println("Post Upload check : file : exists");
                System.out.println("Media file Pixel : edit post : " + ((Uri) mediaUris.get(index)).toString());

                String fileName = "";

                // Classifies the item as a video by substrings of its mediaUris entry, i.e.
                // media-store video paths or common video file extensions.
                if (((Uri) mediaUris.get(index)).toString().contains("video/media")
                        || ((Uri) mediaUris.get(index)).toString().contains("document/video")
                        || ((Uri) mediaUris.get(index)).toString().contains(".mp4")
                        || ((Uri) mediaUris.get(index)).toString().contains("Camera/video")
                        || ((Uri) mediaUris.get(index)).toString().contains(".mov")
                        || ((Uri) mediaUris.get(index)).toString().contains(".3gp")
                        || ((Uri) mediaUris.get(index)).toString().contains(".mkv")
                        || ((Uri) mediaUris.get(index)).toString().contains(".webm")
                        || ((Uri) mediaUris.get(index)).toString().contains(".avi")
                        || ((Uri) mediaUris.get(index)).toString().contains(".divx")
                        || ((Uri) mediaUris.get(index)).toString().contains(".f4v")
                        || ((Uri) mediaUris.get(index)).toString().contains(".flv")
                        || ((Uri) mediaUris.get(index)).toString().contains(".mpeg")
                        || ((Uri) mediaUris.get(index)).toString().contains(".vob")
                        || ((Uri) mediaUris.get(index)).toString().contains(".wmv")
                        || ((Uri) mediaUris.get(index)).toString().contains(".xvid")) {

                    // Find a unique video name
                    boolean found = false;
                    // Video names start the search at 5 and image names at 0, so the two sets do
                    // not overlap at the low numbers.
                    int seq = 5;
                    // Tries successive numbers until userId_postTime_N.mp4 is not yet taken, e.g.
                    // with u_t_5.mp4 present it takes 6. The chosen name goes into mediaNames at
                    // once, so later items skip it.
                    while (!found) {
                        if (!mediaNames.contains(userId + "_" + postTime + "_" + String.valueOf(seq).concat(".mp4"))) {
                            fileName = buildMediaName(true, seq).concat(".mp4");
                            uploadedMediaNames.add(buildMediaName(true, seq).concat(".mp4"));
                            mediaNames.add(buildMediaName(true, seq).concat(".mp4"));
                            // Remembered for compressAndUploadVideos, which passes it to the
                            // service as the upload destination.
                            compressedStoragePath = getChannelMediaFolder(true) + fileName;
                            found = true;
                        }
                        seq++;
                    }
                } else {
                    // Find a unique image name
                    boolean found = false;
                    // Picks the lowest free number for an image, e.g. with u_t_0 and u_t_1 present
                    // it takes 2.
                    int seq = 0;
                    while (!found) {
                        if (!mediaNames.contains(userId + "_" + postTime + "_" + String.valueOf(seq))) {
                            fileName = buildMediaName(true, seq);
                            uploadedMediaNames.add(buildMediaName(true, seq));
                            mediaNames.add(buildMediaName(true, seq));
                            found = true;
                        }
                        seq++;
                    }
                }

                // Destination of an image upload. All media go to one folder, and the file name
                // keeps them apart.
                String storagePath = getChannelMediaFolder(true) + fileName;
                String uriString = ((Uri) mediaUris.get(index)).toString();

                if (uriString.contains("video/media")
                        || uriString.contains("document/video")
                        || uriString.contains(".mp4")
                        || uriString.contains("Camera/video")
                        || uriString.contains(".mov")
                        || uriString.contains(".3gp")
                        || uriString.contains(".mkv")
                        || uriString.contains(".webm")
                        || uriString.contains(".avi")
                        || uriString.contains(".divx")
                        || uriString.contains(".f4v")
                        || uriString.contains(".flv")
                        || uriString.contains(".mpeg")
                        || uriString.contains(".vob")
                        || uriString.contains(".wmv")
                        || uriString.contains(".xvid")) {
                    // Videos are not uploaded in this chain. The flag is set and the chain moves
                    // on; once the last index is reached, the videos go to compression.
                    needsCompression = true;
                    if (index >= mediaUris.size() - 1) {
                        compressAndUploadVideos();
                    } else {
                        uploadMediaAt(index + 1);
                    }
                } else {
                    // Compress image then upload
                    compressImage((Uri) uploadUris.get(index), bytes -> {
                        uploadImageBytes(storagePath, index, bytes);
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (index >= mediaUris.size() - 1) {
                AppUtils.showToast(this, R.string.upload_photo_video_failed_text);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else {
                uploadMediaAt(index + 1);
            }
        }
    }

    /**
     * Upload a compressed JPEG byte array to Firebase.
     */
    private void uploadImageBytes(String storagePath, int index, byte[] bytes) {
        // The listener's callbacks drive the chain: each success or failure before the last index
        // calls uploadMediaAt(index + 1).
        UserUtils.uploadPostImage(FirebaseStorage.getInstance(), storagePath, bytes, new ProgressListener() {
            @Override
            public void onSuccess() {
                System.out.println("Post Upload check : success");
                System.out.println("Upload Success");

                // The last index is counted against mediaUris, which matches the other two lists
                // in length.
                if (index >= mediaUris.size() - 1) {
                    // If any item was a video, finishing is left to compressAndUploadVideos;
                    // otherwise the post is refreshed and submitted here.
                    if (needsCompression) {
                        compressAndUploadVideos();
                    } else {
                        // Marks the post as edited so onSaveClicked will push the media update.
                        postEdited = true;
                        refreshMediaList();
                        submitPost();
                        String title = getResources().getString(R.string.post_upload_complete);
                        // Progress 0 with the completion title replaces the running upload notice.
                        AppUtils.showProgressNotification(ActivityEditChannelPost.this, title, 10029, 0, false);
                        prefsEditor.putBoolean("is_channel_media_upload_in_progress", false).apply();
                    }
                } else {
                    uploadMediaAt(index + 1);
                }
            }

            @Override
            public void onFailure(Exception e) {
                System.out.println("Post Upload check : Fail : " + e.toString());
                // A failure on the last item ends the run with a toast. Names already generated
                // stay in mediaNames and uploadedMediaNames.
                if (index >= mediaUris.size() - 1) {
                    AppUtils.showToast(ActivityEditChannelPost.this, R.string.upload_photo_video_failed_text);
                    prefsEditor.putBoolean("is_channel_media_upload_in_progress", false).apply();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {
                    uploadMediaAt(index + 1);
                }
            }

            @Override
            public void onProgress(int percent) {
                try {
                    System.out.println("Post Upload check : Progress");
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //endregion

    //region ── Video compression ───────────────────────────────────────────────–

    /**
     * Hand each selected video to [CompressAndUploadChannelVideoService] for
     * compression and upload.
     */
    final void compressAndUploadVideos() {
        // Skips non-video entries with the same substring test that uploadMediaAt uses.
        for (int j = 0; j < mediaUris.size(); j++) {
            String uriString = ((Uri) mediaUris.get(j)).toString();
            if (!uriString.contains("video/media")
                    && !uriString.contains("document/video")
                    && !uriString.contains(".mp4")
                    && !uriString.contains("Camera/video")
                    && !uriString.contains(".mov")
                    && !uriString.contains(".3gp")
                    && !uriString.contains(".mkv")
                    && !uriString.contains(".webm")
                    && !uriString.contains(".avi")
                    && !uriString.contains(".divx")
                    && !uriString.contains(".f4v")
                    && !uriString.contains(".flv")
                    && !uriString.contains(".mpeg")
                    && !uriString.contains(".vob")
                    && !uriString.contains(".wmv")
                    && !uriString.contains(".xvid")) {
                continue;
            }

            // The title shows the queue size twice, e.g. 3/3.
            String title = getResources().getString(R.string.compressing_media) + " : "
                    + uploadPaths.size() + "/" + uploadPaths.size();
            AppUtils.showProgressNotification(this, title, 10029, 80, false);

            // Copies the shared video fields into locals for the Intent; they hold the last video
            // recorded by the selection handlers.
            String storagePath = compressedStoragePath;
            String localVideoPath = videoPath;
            String localVideoUri = videoUri.toString();
            String localOutputPath = compressedVideoPath;

            // The service receives the input path and Uri, the temp output file and the storage
            // destination as string extras.
            Intent serviceIntent = new Intent(this, CompressAndUploadChannelVideoService.class);
            serviceIntent.putExtra("videoInputPath", localVideoPath);
            serviceIntent.putExtra("videoInputPathUri", localVideoUri);
            serviceIntent.putExtra("videoOutputPath", localOutputPath);
            serviceIntent.putExtra("storagePhotoPath", storagePath);

            CompressAndUploadChannelVideoService.startUpload(this, serviceIntent, new CompressionListener() {
                @Override
                public void onCompressionStart() {
                    System.out.println("Recipe video onCompressionStart");
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String t = getResources().getString(R.string.compressing_media) + " : "
                            + uploadPaths.size() + "/" + uploadPaths.size();
                    AppUtils.showProgressNotification(ActivityEditChannelPost.this, t, 10029, 85, false);
                    // The listener may be called off the main thread, so the UI steps are posted
                    // through runOnUiThread.
                    resumeAfterCompression();
                }

                @Override
                public void onUploadProgress(int percent) {
                }

                @Override
                public void onCompressionProgress(float percent) {
                }

                @Override
                public void onCompressionComplete() {
                    System.out.println("Recipe video onCompressionComplete");
                    String t = getResources().getString(R.string.uploading_post_text) + " : "
                            + uploadPaths.size() + "/" + uploadPaths.size();
                    AppUtils.showProgressNotification(ActivityEditChannelPost.this, t, 10029, 90, false);
                }

                @Override
                public void onUploadFail(Exception e) {
                    System.out.println("Recipe video onUploadFail:" + e);
                    AppUtils.cancelNotification(ActivityEditChannelPost.this, 10029);
                    prefsEditor.putBoolean("is_channel_media_upload_in_progress", false).apply();
                }

                @Override
                public void onSuccess() {
                    System.out.println("Post Upload check : success");
                    System.out.println("Upload Success");
                    String t = getResources().getString(R.string.post_upload_complete);
                    AppUtils.showProgressNotification(ActivityEditChannelPost.this, t, 10029, 0, false);
                    prefsEditor.putBoolean("is_channel_media_upload_in_progress", false).apply();
                    // Subscribes to the user-id topic after a successful upload.
                    FcmIntentService.subscribeToTopic(UserUtils.getUserId());
                    prefs.getBoolean("channel_repost_status", false);
                }

                /** Refresh the list, submit to server, then show the upload notice dialog. */
                private void resumeAfterCompression() {
                    // Marks the post edited, rebuilds the previews, registers the new names and
                    // then shows the notice dialog, whose OK button sets postEdited again.
                    ActivityEditChannelPost.this.runOnUiThread(() -> {
                        postEdited = true;
                        refreshMediaList();
                        submitPost();
                        showPostUploadedDialog();
                    });
                }
            });
        }
    }
    //endregion

    //region ── Deletion ─────────────────────────────────────────────────────────

    /**
     * Confirm and then delete the media item at [index].
     */
    private void showDeleteConfirmation(View view, int index) {
        // The index is the adapter position, which deleteMediaAt uses directly on mediaNames and
        // mediaUrls.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.media_delete_dialog));
        builder.setTitle(getResources().getString(R.string.alert_title));
        builder.setCancelable(false);
        builder.setPositiveButton(
                R.string.delete_text,
                (dialog, which) -> deleteMediaAt(index, dialog, which));
        builder.setNegativeButton(
                R.string.cancel_title_case,
                (dialog, which) -> dismissDialog(dialog, which));
        builder.create().show();
    }

    /** Remove item at [index] from server and local lists. */
    private void deleteMediaAt(final int index, final DialogInterface dialog, int which) {
        // Shown before the server call; both callbacks close it.
        progressDialog.show();
        // A name without the .mp4 marker is treated as an image, e.g. u_t_2 is an image and
        // u_t_5.mp4 is a video.
        boolean isImage = !((String) mediaNames.get(index)).toString().contains(".mp4");
        UserUtils.deleteMedia(
                userId, postTime, ((String) mediaNames.get(index)).toString(), isImage,
                new AccountDeletionListener() {
                    @Override
                    public void onSuccess() {
                        dialog.dismiss();
                        // The same index is removed from both lists so previews and names stay
                        // matched.
                        mediaUrls.remove(index);
                        mediaNames.remove(index);
                        mediaAdapter.notifyDataSetChanged();
                        mediaChanged = true;
                        // Creates a fresh adapter over the shortened lists, so positions in the
                        // delete callback match the new order.
                        refreshMediaList();
                        // In repost mode, records that the post changed without a resubmission.
                        if (prefs.getBoolean("channel_repost_status", false)) {
                            prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        AppUtils.showToast(ActivityEditChannelPost.this,
                                R.string.media_deletion_failure_try_later);
                    }
                });
    }
    //endregion

    //region ── Lifecycle ───────────────────────────────────────────────────────–

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the status bar colour before the base onCreate runs.
        getWindow().setStatusBarColor(
                getResources().getColor(R.color.all_channel_tab_color));
        super.onCreate(savedInstanceState);
        // Order matters: prefs and extras come first, then the binding, because loadPostData reads
        // prefs, extras and binding views, and setupViews adds listeners to those views.
        readIntentExtras();
        bindLayout();
        loadPostData();
        setupViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the picker's request code. A null Intent, e.g. when the picker is
        // cancelled, is ignored.
        if (requestCode == 200 && data != null) {
            // Cleared so a video from an earlier pick does not send this run to compression.
            needsCompression = false;
            progressDialog.show();
            // A single pick comes back in getData with no ClipData; multiple picks come back as
            // ClipData.
            if (data.getClipData() == null) {
                handleSingleSelection(data);
            } else {
                handleMultipleSelection(data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // Both the first and the second requested permission must be granted before the picker
            // opens.
            boolean granted = grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                showMediaPickerDialog();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The count persists across launches, e.g. the first denial stores 1 and shows
                // nothing.
                int denyCount = prefs.getInt("storage_permission_deny_count", 0) + 1;
                prefsEditor.putInt("storage_permission_deny_count", denyCount).apply();
                System.out.println("Contribute update : fragment : place : denied");
                // From the second denial on, a dialog points to the app settings, since the system
                // may stop showing the request.
                if (denyCount >= 2) {
                    showPermissionRationale(true);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While any change flag is set, back press only shows a reminder to save, and the screen
        // stays open.
        if (captionChanged || postEdited || mediaChanged) {
            AppUtils.showToast(this,
                    getResources().getString(R.string.save_edits_on_your_post_edit_post));
        } else {
            // With no edits, returns the post time with RESULT_CANCELED so the caller can tell
            // which post was left unchanged.
            Intent intent = new Intent();
            intent.putExtra("post_time", postTime);
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the toolbar each time the screen returns to the front.
        setupToolbarWithDrawer(
                getResources().getString(R.string.text_edit_post), true, null, binding.toolbar);
    }
    //endregion

    //region ── Setup helpers ───────────────────────────────────────────────────–

    /** Read all required Intent extras and load them into binding fields. */
    private void loadPostData() {
        // Ads load only for users who are not ad-free. A failure there is logged and does not stop
        // the screen from loading.
        if (!GlobalApplication.isAdFree(prefs)) {
            try {
                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Missing string extras fall back to empty strings, and the user name falls back to the
        // current user's display name.
        channelName = extras.getString("channel_name", "");
        caption = originalCaption = extras.getString("post_caption", "");
        // The media URL and name lists come straight from the extras; either may be null, and the
        // pick handlers create empty lists in that case.
        mediaUrls = extras.getParcelableArrayList("post_media_url");
        userName = extras.getString(
                "other_users_user_name", UserUtils.getDisplayName(this));
        postTime = extras.getString("post_time", "");
        profileUrl = extras.getParcelable("other_user_profile_url");
        mediaNames = extras.getStringArrayList("post_media_names");

        binding.channelNameText.setText(channelName);
        binding.userNameText.setText(getResources().getString(R.string.text_by_small_case)
                + " " + userName);
        binding.captionInput.setText(originalCaption);

        // Created here, so any path that shows or dismisses the dialog depends on onCreate having
        // finished.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // Older devices get a custom progress layout.
        if (AppUtils.isOldDevice()) {
            progressDialog.setContentView(R.layout.post_upload_progress_bar);
        }
        progressDialog.setMessage(
                getResources().getString(R.string.updating_post_data));

        firebaseStorage = FirebaseStorage.getInstance();
        storageReference = firebaseStorage.getReference();

        // The profile icon placeholder shows while the image loads or if profileUrl is null.
        Picasso.get()
                .load(profileUrl)
                .placeholder(R.drawable.channel_profile_icon)
                .into(binding.profileImage);

        // Fills the media previews from the loaded lists.
        refreshMediaList();
    }

    /** Wire the save button, caption watcher and add-media button. */
    private void setupViews() {
        setupSaveButton();
        addCaptionWatcher();
        setupAddMediaButton();
    }

    private void addCaptionWatcher() {
        binding.captionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                caption = s.toString();
                // Compares with the loaded caption, so typing an edit and then restoring the
                // original text clears the flag, e.g. "Soup" to "Soup!" and back to "Soup" gives
                // false.
                captionChanged = !caption.equals(originalCaption);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setupSaveButton() {
        binding.saveButton.setOnClickListener(v -> onSaveClicked(v));
    }

    private void setupAddMediaButton() {
        binding.addMediaButton.setOnClickListener(v -> onAddMediaClicked(v));
    }

    /**
     * Rebuild the adapter and push updated media URLs to the RecyclerView.
     */
    final void refreshMediaList() {
        // A new adapter is built on each call, not updated, so positions passed to the delete
        // listener always refer to the current lists.
        adapterListener = (view, pos) -> showDeleteConfirmation(view, pos);
        try {
            // Errors from building the adapter are only logged, so the old adapter stays in place.
            mediaAdapter = new MediaPreviewAdapter(
                    this, mediaUrls, mediaNames, postTime, adapterListener);
            binding.mediaRecyclerView.setAdapter(mediaAdapter);
            mediaAdapter.notifyDataSetChanged();
        } catch (NullPointerException | IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Add the selected media to the preview list and start uploading it. */
    private void startUploadQueue() {
        // Starts a new upload run; names from earlier runs are not submitted again.
        uploadedMediaNames = new ArrayList();
        if (mediaUrls == null) {
            mediaUrls = new ArrayList();
        }
        // New local Uris are appended to the previews before uploading, so the user sees them at
        // once.
        mediaUrls.addAll(mediaUris);
        // With nothing accepted, no upload starts.
        if (mediaUris.size() > 0) {
            uploadMediaAt(0);
        }
    }

    /** Resolve file name from a content URI. */
    public String getDisplayName(Uri uri) {
        String result = null;
        // For content Uris the name comes from the provider's display-name column; other schemes
        // skip the query.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(
                                cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        // Falls back to the last path segment, e.g. a path /storage/Movies/clip.mp4 gives
        // clip.mp4.
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /** Bind the layout to the [binding] field. */
    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_edit_channel_post);
    }

    /** Read Intent extras and preference instances. */
    private void readIntentExtras() {
        extras = getIntent().getExtras();
        // Prefs and the editor must exist before loadPostData's ad-free check and any flag writes.
        prefs = getPrefs(this);
        prefsEditor = prefs.edit();
        AnalyticsTracker.getInstance(this).logEvent("Edit post page");
    }
    //endregion

    //region ── Permission helpers ──────────────────────────────────────────────–

    private void onAddMediaClicked(View view) {
        // Opens the picker directly when storage access is already granted; otherwise it requests
        // permission, and onRequestPermissionsResult continues the flow.
        if (AppUtils.hasStoragePermission(this)) {
            System.out.println("Contribute update : image view clicked : Below M or hasStoragePermission");
            showMediaPickerDialog();
        } else {
            AppUtils.requestStoragePermission(this, permissionRequestCode);
        }
    }

    /** Dismiss dialog and open system app-settings screen. */
    private void openAppSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Opens this app's details page in system settings, identified by a package: Uri.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Show a dialog explaining which permission is needed, with a link to the app settings.
     *
     * @param camera true for the camera/storage message, false for the audio recording message
     */
    private void showPermissionRationale(boolean camera) {
        // Html.fromHtml lets the string resource carry markup.
        String message = camera
                ? getResources().getString(R.string.msg_custom_permission_camera_storage)
                : getResources().getString(R.string.msg_permission_to_record_audio);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView title = new TextView(this);
        title.setText(getResources().getString(R.string.text_permission_required));
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setBackgroundColor(getResources().getColor(R.color.title_bg));
        title.setTextColor(Color.WHITE);
        title.setTextSize(20.0f);

        builder.setCancelable(false)
                .setCustomTitle(title)
                .setMessage(Html.fromHtml(message))
                .setPositiveButton(getResources().getString(R.string.open_setting),
                        (dialog, which) -> openAppSettings(dialog, which))
                .setNegativeButton(getResources().getString(R.string.cancel_title_case),
                        (dialog, which) -> dismissPermissionDialog(dialog, which));

        // The buttons and message can only be found after the dialog is shown; removing the
        // transformation method keeps the button text in its original case instead of all caps.
        AlertDialog dialog = builder.show();
        ((Button) dialog.findViewById(android.R.id.button1)).setTransformationMethod(null);
        ((Button) dialog.findViewById(android.R.id.button2)).setTransformationMethod(null);
        ((TextView) dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
        dialog.show();
    }

    private void showPostUploadedDialog() {
        String message = getResources().getString(R.string.post_will_be_uploaded);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView title = new TextView(this);
        title.setText(getResources().getString(R.string.alert_title));
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setBackgroundColor(getResources().getColor(R.color.title_bg));
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(20.0f);

        // The dialog has only an OK button and cannot be cancelled, so dismissing it always goes
        // through onEditConfirmed.
        builder.setCancelable(false)
                .setCustomTitle(title)
                .setMessage(Html.fromHtml(message))
                .setPositiveButton(getResources().getString(R.string.ok_all_caps),
                        (dialog, which) -> onEditConfirmed(dialog, which));

        AlertDialog dialog = builder.show();
        ((Button) dialog.findViewById(android.R.id.button1)).setTransformationMethod(null);
        ((Button) dialog.findViewById(android.R.id.button2)).setTransformationMethod(null);
        ((TextView) dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
        dialog.show();
    }
    //endregion

    //region ── Error dialogs ───────────────────────────────────────────────────–

    private void showUnsupportedMediaError(boolean dismissProgress) {
        AppUtils.showToast(this,
                getResources().getString(R.string.msg_unsupported_media_format));
        // Callers pass false when other items may still be uploading, so the dialog stays open for
        // them.
        if (dismissProgress && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showVideoLimitError() {
        AppUtils.showToast(this, R.string.video_select_limit_exceed_msg);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showMaxSelectionError() {
        AppUtils.showToast(this, R.string.msg_cannot_select_more_than_five_media);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    //endregion

    //region ── Utilities ───────────────────────────────────────────────────────–

    /** Dismiss the delete confirmation dialog. */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /** Dismiss the permission dialog. */
    private static void dismissPermissionDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /** Hide the on-screen keyboard if visible. */
    private void hideKeyboard() {
        View focus = getCurrentFocus();
        // The keyboard is hidden through the focused view's window token; with no focused view
        // there is nothing to hide.
        if (focus != null) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Create an empty temp MP4 file for the compressed video. */
    private File createTempVideoFile() {
        try {
            String stamp = dateFormat.format(new Date());
            // createTempFile adds a random part between prefix and suffix, so names from the same
            // second do not collide.
            return File.createTempFile("VID_" + stamp + "_", ".mp4",
                    AppUtils.getTempDirectory(this));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Compose a media name from the user id, post time and sequence number. */
    private String buildMediaName(boolean isImage, int seq) {
        // Joins user id, post time and number with underscores, e.g. user u7, post time p and seq
        // 2 give u7_p_2.
        String name = userId + "_" + postTime + "_" + seq;
        if (isImage) {
            name.concat(".jpg");
        }
        return name;
    }

    /**
     * Return the storage folder for channel post media.
     *
     * @param isImage unused
     * @return storage folder path
     */
    public static String getChannelMediaFolder(boolean isImage) {
        // Returns the same folder whatever the flag; images and videos share it.
        return "user_contribution/channel_media/";
    }

    /**
     * Compress a system image URI to JPEG and return the byte array in a callback.
     *
     * @param uri source URI
     * @param callback callback with compressed byte array
     */
    private void compressImage(Uri uri, ByteArrayCallback callback) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bitmap = null;
        try {
            // Reads the picked item through the content resolver and decodes the whole image into
            // memory.
            ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fd = pfd.getFileDescriptor();
            bitmap = BitmapFactory.decodeFileDescriptor(fd);
            pfd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compresses to JPEG at quality 50 of 100, which shrinks the upload size.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
        // Calls back on the caller's thread before returning, so uploadMediaAt's upload starts
        // inside this call.
        callback.onResult(out.toByteArray());
    }
    //endregion
}
