/*
 * Lets a channel owner edit the channel's name, description, profile picture and cover picture,
 * and reports the final name and description to the caller as an activity result. onCreate reads
 * the launch extras, binds the layout, fills the views and wires the listeners, and the stored
 * images are fetched from Firebase Storage into the views. A picked or captured picture is shown
 * and uploaded straight away, and the listener classes in this package finish that work by reading
 * package-private fields such as progressDialog, preferences and hasSavedChanges. Name and
 * description edits stay in fields until Save validates them and sends them through UserUtils, by
 * a path chosen from the channel_repost_status preference.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.Activity;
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
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.databinding.ActivityEditChannelProfileBinding;

import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.BitmapUtils;
import cc.seltavik.com.chefchili.utils.FilePathResolver;
import cc.seltavik.com.chefchili.utils.UserUtils;

import com.seltavik.cc.german.R;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import callbacks.ByteArrayCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import listeners.AccountDeletionListener;

/**
 * All edit state lives in fields shared by the callbacks. The picture flow relies on
 * isProfilePictureSelected keeping its value from the pick tap through display and upload.
 */
public class ActivityEditChannelProfile extends BaseNavActivity {
    private ActivityEditChannelProfileBinding binding;
    private Bundle intentExtras;
    /**
     * Current description text. The editor result under request code 726 replaces it, and a
     * description save is due only while it differs from originalDescription.
     */
    private String channelDescription;
    /**
     * These fields are package-private because the upload and update listener classes in this
     * package read otherUserId, channelName, otherUserName, preferences and preferencesEditor
     * directly.
     */
    String otherUserId;
    String channelName;
    String otherUserName;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Non-cancellable spinner shown by uploadImage and saveProfileChanges. Each completion path,
     * here and in the listener classes, dismisses it only if it is still showing.
     */
    ProgressDialog progressDialog;
    /**
     * Stored file name of the current profile picture, for example u42_Profile_0. uploadImage
     * reads its third underscore-separated part as the numeric suffix.
     */
    private String profilePicturePath;
    private String coverPicturePath;

    /**
     * Set once a change has been stored or the description editor returned OK. On back press it
     * makes the result RESULT_OK instead of RESULT_CANCELED.
     */
    boolean hasSavedChanges = false;
    /**
     * Local path of the newest picture for each target. After a gallery pick whose file path
     * cannot be resolved it can hold a URI string instead.
     */
    private String newProfileImagePath = null;
    private String newCoverImagePath = null;
    /**
     * Chooses which target, profile or cover, the next activity result, display and upload apply
     * to. Each pick tap sets it before the source dialog opens.
     */
    private boolean isProfilePictureSelected = false;

    /**
     * Width in pixels that saveBitmapToFile scales a decoded file to. It is also the bound handed
     * to the sampled decoder.
     */
    private final int imageSize = 320;
    /**
     * Thumbnail returned by the camera. saveBitmapToFile writes it unscaled when it is set.
     */
    private Bitmap capturedBitmap = null;
    /**
     * Set on each pick tap and used only to name camera temp files, for example IMG_<millis>_
     * followed by the random part that createTempFile adds.
     */
    private long captureTimestamp;
    /**
     * Permission request codes. The activity results use the literals 224 (camera), 532 (gallery)
     * and 726 (description editor).
     */
    private final int cameraRequestCode = 101, storageRequestCode = 102;
    /**
     * Non-null after a gallery pick, which makes uploadImage upload recompressed bytes read
     * through the content resolver. The camera path resets it to null so that the saved file is
     * uploaded instead.
     */
    private Uri selectedImageUri;

    private FirebaseStorage firebaseStorage;
    private StorageReference storageReference;
    /**
     * Unsaved-edit flags. isNameChanged is true only while the trimmed name text differs from
     * channelName and is 6 to 45 characters long, and isDescriptionChanged is set by the editor
     * result. Either flag keeps Save visible and makes back press ask before leaving.
     */
    private boolean isNameChanged = false;
    private boolean isDescriptionChanged = false;
    /**
     * Description as last stored. It is the baseline that onSaveClicked compares
     * channelDescription with.
     */
    private String originalDescription;
    /**
     * Trimmed text of the name field. It starts equal to channelName and becomes the new
     * channelName after a successful save.
     */
    private String editedChannelName;
    /**
     * Validation messages passed in by the caller, or null when the extra is absent.
     */
    private ArrayList repostMessages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setSoftInputMode replaces the whole mode on each call, so only the ALWAYS_HIDDEN value
        // set by the next call stays in effect.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // readIntentExtras must run first because setupViews reads channelName, otherUserId and
        // preferences. setupViews and setupListeners both need the binding that bindViews creates.
        readIntentExtras();
        bindViews(); // initialise the binding before the views are used
        setupViews();
        setupListeners();
    }

    /**
     * Copies the launch extras into fields and takes the baselines: originalDescription and
     * editedChannelName start equal to the incoming values, so nothing counts as changed yet. The
     * launching intent must carry extras, because getExtras is used without a null check. It also
     * opens the preferences editor that the listener classes share.
     */
    private void readIntentExtras() {
        intentExtras = getIntent().getExtras();
        channelDescription = intentExtras.getString("channel_description");
        otherUserId = intentExtras.getString("other_users_user_id");
        channelName = intentExtras.getString("channel_name");
        otherUserName = intentExtras.getString("other_users_user_name");
        profilePicturePath = intentExtras.getString("channel_profile_picture_path");
        coverPicturePath = intentExtras.getString("channel_cover_picture_path");
        originalDescription = channelDescription;
        editedChannelName = channelName;
        repostMessages = intentExtras.getStringArrayList("channel_repost_message_list");
        preferences = getPrefs(ActivityEditChannelProfile.this);
        preferencesEditor = preferences.edit();

        // Log Screen
        AnalyticsTracker.getInstance(this).logEvent("Channel profile page");
    }
    private void bindViews() {
        // DataBindingUtil.setContentView inflates the layout as the content view and returns the
        // generated binding, so every later binding access depends on this call.
        binding = DataBindingUtil.setContentView(
                this,
                R.layout.activity_edit_channel_profile
        );
    }

    private void setupViews() {
        // The ad container loads only when the user is not ad-free. Any exception is logged and
        // ignored so that the screen still opens.
        if (!GlobalApplication.isAdFree(preferences)) {
            try {
                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        progressDialog = new ProgressDialog(this, R.style.CircularDialogTheme);
        progressDialog.setCancelable(false);
        binding.channelNameTextView.setText(channelName);

        //set description text ui
        binding.descriptionTextView.setText(channelDescription);

        // setProfileOwnerText  ui
        binding.ownerNameTextView.setText(otherUserName);

        // Description editing is offered only when the signed-in user's id matches the channel
        // owner's id, compared case-insensitively.
        if(otherUserId.equalsIgnoreCase(UserUtils.getUserId())){
            binding.editDescriptionLayout.setVisibility(View.VISIBLE);
        }else{
            binding.editDescriptionLayout.setVisibility(View.GONE);
        }
        // The name can be edited only when the channel_repost_status preference is true.
        if(preferences.getBoolean("channel_repost_status", false)){
            binding.editNameButton.setVisibility(View.VISIBLE);
        }else{
            binding.editNameButton.setVisibility(View.GONE);
        }


        // The root reference must exist before the two image loads below, because they build child
        // paths from it.
        firebaseStorage = GlobalApplication.getFirebaseStorage();
        storageReference = firebaseStorage.getReference();
        if(repostMessages != null){
            showRepostErrors();
        }
        loadProfileImageFromStorage();
        loadCoverImageFromStorage();
    }

    /**
     * Shows one warning for each exact message string found in the repost list and hides the
     * others. For example, a list holding only "Invalid Cover" shows just coverWarningTextView.
     */
    private void showRepostErrors() {
        if(repostMessages.contains("Invalid Channel Name")){
            binding.nameWarningTextView.setVisibility(View.VISIBLE);
        }else{
            binding.nameWarningTextView.setVisibility(View.GONE);
        }
        if(repostMessages.contains("Invalid Channel Description")){
            binding.descriptionWarningTextView.setVisibility(View.VISIBLE);
        }else{
            binding.descriptionWarningTextView.setVisibility(View.GONE);
        }
        if(repostMessages.contains("Invalid Profile")){
            binding.profileWarningTextView.setVisibility(View.VISIBLE);
        }else{
            binding.profileWarningTextView.setVisibility(View.GONE);
        }
        if(repostMessages.contains("Invalid Cover")){
            binding.coverWarningTextView.setVisibility(View.VISIBLE);
        }else{
            binding.coverWarningTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The two warning-view listeners forward a tap to the matching picture edit button, so tapping
     * a warning opens the same picker.
     */
    private void setupListeners() {
        bindProfilePickListener();
        bindCoverEditListener();
        bindDescriptionClickListener();
        bindEditNameClickListener();
        bindNameTextWatcher();
        bindSaveClickListener();
        bindProfileClickListener();
        bindCoverClickListener();
    }
    private void bindCoverClickListener() {
        binding.coverWarningTextView.setOnClickListener(this::onCoverViewClicked);
    }

    private void bindProfileClickListener() {
        binding.profileWarningTextView.setOnClickListener(this::onProfileViewClicked);
    }
    private void bindSaveClickListener() {
        binding.saveButton.setOnClickListener(this::onSaveClicked);
    }
    private void bindNameTextWatcher() {
        binding.channelNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                /*1. need to check for character limit
                * 2. compare current entered cenel name to the old channel name*/
                int charCount = charSequence.length();
                // The counter shows the raw, untrimmed length, while validation uses the trimmed
                // text. For example, "  Chili  " shows 9/45 but editedChannelName is "Chili", only
                // 5 characters.
                binding.charCountTextView.setText(String.valueOf(charCount) + "/45");
                editedChannelName = charSequence.toString().trim();
                // Typing back the stored name clears the name flag. Save then stays visible only
                // if a description edit is pending.
                if(channelName.equals(editedChannelName)){
                    isNameChanged = false;
                    if(!isDescriptionChanged){
                        binding.saveButton.setVisibility(View.GONE);
                    }else{
                        binding.saveButton.setVisibility(View.VISIBLE);
                    }
                }else{
                    // Only a trimmed length from 6 to 45 counts as a change. For example, changing
                    // "Spicy Kitchen" to "Spicy" (5 characters) leaves isNameChanged false and
                    // hides Save unless the description changed.
                    if(editedChannelName.length() >= 6 && editedChannelName.length() <= 45){
                        isNameChanged = true;
                        binding.saveButton.setVisibility(View.VISIBLE);
                    }else{
                        isNameChanged = false;
                        if(!isDescriptionChanged){
                            binding.saveButton.setVisibility(View.GONE);
                        }else{
                            binding.saveButton.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
    private void bindDescriptionClickListener() {
        binding.editDescriptionLayout.setOnClickListener(this::openDescriptionEditor);
    }

    /** Opens the channel description editor **/
    private void openDescriptionEditor(View view) {
        Intent in = new Intent(ActivityEditChannelProfile.this, ActivityDescription.class);
        in.putExtra("channel_name", channelName);
        in.putExtra("channel_description", channelDescription);
        in.putExtra("other_users_user_name", otherUserName);
        // onActivityResult handles request code 726 and adopts the returned description only on
        // RESULT_OK.
        startActivityForResult(in, 726);
    }
    private void bindEditNameClickListener() {
        binding.editNameButton.setOnClickListener(this::onEditNameClicked);
    }

    /**
     * Asks Storage for the cover's download URL under the channel media folder and lets Picasso
     * load it into the view. A failed lookup is only logged and the view keeps its layout content.
     */
    private void loadCoverImageFromStorage() {
        StorageReference coverImageStorageReference = storageReference.child(getChannelMediaFolder(true) + coverPicturePath);
        try {
            coverImageStorageReference.getDownloadUrl().addOnSuccessListener(this::loadCoverImage)
                    .addOnFailureListener(ActivityEditChannelProfile::logCoverDownloadError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void loadCoverImage(Uri coverImageUri) {
        Picasso.get().load(coverImageUri).into(binding.coverImageView);
    }

    private static void logCoverDownloadError(Exception exception) {
        System.out.println("Channels : Image file doanload fail : " + exception.toString());
        exception.printStackTrace();
    }

    /**
     * Does the same lookup as the cover, for profilePicturePath, loading into profileImageView.
     */
    private void loadProfileImageFromStorage() {
        StorageReference profileImageStorageReference = storageReference.child(getChannelMediaFolder(true) + profilePicturePath);
        try {
            profileImageStorageReference.getDownloadUrl().addOnSuccessListener(this::loadProfileImage)
                    .addOnFailureListener(ActivityEditChannelProfile::logProfileDownloadError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadProfileImage(Uri profileImageUri) {
        Picasso.get().load(profileImageUri).into(binding.profileImageView);
    }

    private static void logProfileDownloadError(Exception exception) {
        System.out.println("Channels : Image file doanload fail : " + exception.toString());
        exception.printStackTrace();
    }

    /**
     * Switches the name row to edit mode. setText fires the TextWatcher, which sees the unchanged
     * name, sets isNameChanged to false and recomputes whether Save is visible. The counter starts
     * at the current length.
     */
    private void onEditNameClicked(View view) {
        /* check the view 'channel_edit_editText_layout' with correspondind text views*/
        binding.channelNameEditLayout.setVisibility(View.VISIBLE);
        binding.channelNameLayout.setVisibility(View.GONE);
        binding.channelNameEditText.requestFocus();
        binding.channelNameEditText.setFocusableInTouchMode(true);
        binding.channelNameEditText.setText(channelName);
        binding.charCountTextView.setText(String.valueOf(channelName.length())+"/"+45);
        showKeyboard();
    }

    /**
     * Validates the pending edits and calls saveProfileChanges. Nothing happens while offline. The
     * name checks run in order: trimmed length at least 6, at most 45, then none of the listed
     * special characters in the raw field text. A description must be longer than 14 trimmed
     * characters. Each failure shows as an error on the field if it is visible, otherwise as a
     * toast, and no save is made.
     */
    private void onSaveClicked(View view) {
    /* 1) check if internet available,
    * 2) perform name check if entered new name
    * 3) make network call if new name is valid*/
        if (AppUtils.isNetworkAvailable(this, true)) {
            hideKeyboard();
            // isNameChanged already implies the 6 to 45 range from the watcher, but the length is
            // checked again here against the stored editedChannelName.
            if (isNameChanged && !channelName.equals(editedChannelName)) {//channel name modiied
                if (editedChannelName.trim().length() >= 6) {
                    if (editedChannelName.trim().length() <= 45) {
                        // Searches the untrimmed field text. Any one listed character rejects the
                        // name, for example the apostrophe in "Chef's Table" or the dot in
                        // "Chili.co".
                        if(!Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]").matcher(binding.channelNameEditText.getText().toString()).find()) {
                            // When both fields changed, a description that is too short blocks the
                            // whole save, so the valid new name is not sent either.
                            if(isDescriptionChanged && !channelDescription.equals(originalDescription)) {//both description and channel name changed
                                if (channelDescription.trim().length() > 14) {
                                    saveProfileChanges(true,true);
                                } else {
                                    if(binding.descriptionEditText.getVisibility() == View.VISIBLE) {
                                        // The span colours the error text with the white_black
                                        // resource before setError attaches it to the field.
                                        int errorTextColor = getResources().getColor(R.color.white_black);
                                        String channel_description_length_error_msg = getResources().getString(R.string.channel_valid_description);
                                        ForegroundColorSpan fgcsDescriptionError = new ForegroundColorSpan(errorTextColor);
                                        SpannableStringBuilder ssbDescriptionError = new SpannableStringBuilder(channel_description_length_error_msg);
                                        ssbDescriptionError.setSpan(fgcsDescriptionError, 0, channel_description_length_error_msg.length(), 0);
                                        binding.descriptionEditText.setError(ssbDescriptionError);
                                    }else{
                                        AppUtils.showToast(ActivityEditChannelProfile.this, getResources().getString(R.string.channel_valid_description));
                                    }
                                }
                            }else{
                                // Only the name changed, or the description equals its baseline
                                // again.
                                saveProfileChanges(true,false);
                            }
                        }
                        else {
                            if (binding.channelNameEditText.getVisibility() == View.VISIBLE) {
                                int errorTextColor = getResources().getColor(R.color.white_black);
                                String special_charcter_error_msg = getResources().getString(R.string.special_character_error_msg);
                                ForegroundColorSpan fgcsSpecialCharError = new ForegroundColorSpan(errorTextColor);
                                SpannableStringBuilder ssbSpecialCharError = new SpannableStringBuilder(special_charcter_error_msg);
                                ssbSpecialCharError.setSpan(fgcsSpecialCharError, 0, special_charcter_error_msg.length(), 0);
                                binding.channelNameEditText.setError(ssbSpecialCharError);
                            } else {
                                AppUtils.showToast(ActivityEditChannelProfile.this, getResources().getString(R.string.special_character_error_msg));
                            }
                        }
                    } else {
                        // Reached when the trimmed name is longer than 45 characters.
                        if (binding.channelNameEditText.getVisibility() == View.VISIBLE) {
                            int errorTextColor = getResources().getColor(R.color.white_black);
                            String enter_channel_name_length_exceed_error_msg = getResources().getString(R.string.enter_channel_name_length_exceed_error_msg);
                            ForegroundColorSpan fgcsNameExceedError = new ForegroundColorSpan(errorTextColor);
                            SpannableStringBuilder ssbNameExceedError = new SpannableStringBuilder(enter_channel_name_length_exceed_error_msg);
                            ssbNameExceedError.setSpan(fgcsNameExceedError, 0, enter_channel_name_length_exceed_error_msg.length(), 0);
                            binding.channelNameEditText.setError(ssbNameExceedError);
                        } else {
                            AppUtils.showToast(ActivityEditChannelProfile.this, getResources().getString(R.string.enter_channel_name_length_exceed_error_msg));
                        }
                    }

                } else {
                    // Reached when the trimmed name is shorter than 6 characters.
                    if (binding.channelNameEditText.getVisibility() == View.VISIBLE) {
                        int errorTextColor = getResources().getColor(R.color.white_black);
                        String enter_channel_name_length_error_msg = getResources().getString(R.string.enter_channel_name_length_error_msg);
                        ForegroundColorSpan fgcsNameError = new ForegroundColorSpan(errorTextColor);
                        SpannableStringBuilder ssbNameError = new SpannableStringBuilder(enter_channel_name_length_error_msg);
                        ssbNameError.setSpan(fgcsNameError, 0, enter_channel_name_length_error_msg.length(), 0);
                        binding.channelNameEditText.setError(ssbNameError);
                    } else {
                        AppUtils.showToast(this, getResources().getString(R.string.enter_channel_name_length_error_msg));
                    }
                }
            }else{//description modified
                // Reached when no valid name change is pending. If the description is also
                // unchanged, Save does nothing.
                if(isDescriptionChanged && !channelDescription.equals(originalDescription)){
                    // A 14-character description is rejected, and a 15-character one passes.
                    if (channelDescription.trim().length() > 14) {
                        saveProfileChanges(false,true);
                    }else {
                        //showing error message for description
                        if(binding.descriptionEditText.getVisibility() == View.VISIBLE) {
                            int errorTextColor = getResources().getColor(R.color.white_black);
                            String channel_description_length_error_msg = getResources().getString(R.string.channel_valid_description);
                            ForegroundColorSpan fgcsDescriptionError = new ForegroundColorSpan(errorTextColor);
                            SpannableStringBuilder ssbDescriptionError = new SpannableStringBuilder(channel_description_length_error_msg);
                            ssbDescriptionError.setSpan(fgcsDescriptionError, 0, channel_description_length_error_msg.length(), 0);
                            binding.descriptionEditText.setError(ssbDescriptionError);
                        }else{
                            AppUtils.showToast(ActivityEditChannelProfile.this, getResources().getString(R.string.channel_valid_description));
                        }
                    }
                }
            }
        }
    }
    private void onCoverViewClicked(View view) {
        //open my view
        binding.coverEditImageView.performClick();
    }

    private void onProfileViewClicked(View view) {
        //open my view
        binding.profileEditImageView.performClick();
    }
    private void bindCoverEditListener() {
        binding.coverEditImageView.setOnClickListener(this::onCoverPickClicked);
    }

    /**
     * The target is set before the dialog opens because the result handlers read
     * isProfilePictureSelected. The timestamp names a possible camera file.
     */
    private void onCoverPickClicked(View view) {
        isProfilePictureSelected = false;
        captureTimestamp = System.currentTimeMillis();
        showImageSourceDialog(true);
    }
    private void bindProfilePickListener() {
        binding.profileEditImageView.setOnClickListener(this::onProfilePickClicked);
    }
    private void onProfilePickClicked(View view) {
        isProfilePictureSelected = true;
        captureTimestamp = System.currentTimeMillis();
        System.out.println("SDK INT : " + Build.VERSION.SDK_INT);
        showImageSourceDialog(true);
    }

    /**
     * Offers three labelled choices. The handler matches the tapped label text, not its position.
     */
    private void showImageSourceDialog(boolean showCameraIcon) {
        final CharSequence[] items = {getString(R.string.take_photo), getString(R.string.choose_from_library), getString(R.string.cancel_title_case)};
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityEditChannelProfile.this);
        builder.setTitle(getString(R.string.add_image_msg));
        builder.setItems(items, (dialog, item) -> onImageSourceSelected(items, dialog, item));
        builder.show();
    }

    private void onImageSourceSelected(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals(getString(R.string.take_photo))) {
            // Without camera permission the request goes out with code 101, and
            // onRequestPermissionsResult launches the camera once it is granted.
            if (AppUtils.hasCameraPermission(ActivityEditChannelProfile.this)) {
                System.out.println("Contribute update : image view clicked : Below M");
                launchCamera(224);

            } else {
                AppUtils.requestCameraPermission(ActivityEditChannelProfile.this, cameraRequestCode);
                System.out.println("Contribute update : image view clicked : permission check done");
            }
        } else if (items[item].equals(getString(R.string.choose_from_library))) {
            if (AppUtils.hasStoragePermission(ActivityEditChannelProfile.this)) {
                System.out.println("Contribute update : image view clicked : Below M or hasStoragePermission");
                // Opens the system image picker, limited to image MIME types, inside a chooser.
                // The result comes back under 532.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
                startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file_msg)), 532);

            } else {
                AppUtils.requestStoragePermission(ActivityEditChannelProfile.this, storageRequestCode);
            }
        } else if (items[item].equals(getString(R.string.cancel_title_case))) {
            dialog.dismiss();
        }
    }

    /**
     * ACTION_IMAGE_CAPTURE has no output URI here, so the camera returns only a small bitmap in
     * the result extras under "data", which case 224 reads.
     */
    private void launchCamera(int requestCode) {
        Intent callCameraApplicationIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(callCameraApplicationIntent, requestCode);
    }

    /**
     * Dispatches on the three literal request codes. Both picture cases record a path for the
     * current target and call decodeAndShowImage, which also starts the upload. Exceptions in
     * those two cases are logged and swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 224:
                try {
                    if ((data != null) && (data.getExtras() != null)) {
                        // Creates an empty, uniquely named .jpg in the app image directory and
                        // records its path for the current target. If creation throws, the path
                        // field keeps its previous value.
                        String imageFileName = "IMG_" + captureTimestamp + "_";
                        File storageDir = AppUtils.getImageDirectory(ActivityEditChannelProfile.this);
                        // Clearing the URI makes uploadImage upload the file written here instead
                        // of reading a content URI.
                        selectedImageUri = null;
                        try {
                            File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
                            if (isProfilePictureSelected) {
                                newProfileImagePath = imageFile.getAbsolutePath();
                            } else {
                                newCoverImagePath = imageFile.getAbsolutePath();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        capturedBitmap = (Bitmap) data.getExtras().get("data");
                        if (isProfilePictureSelected) {
                            saveBitmapToFile(newProfileImagePath);
                        } else {
                            saveBitmapToFile(newCoverImagePath);
                        }

                        // The file must be written before it is scanned and decoded, so
                        // saveBitmapToFile runs first.
                        notifyMediaScanner();
                        decodeAndShowImage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 532:
                try {
                    if (data != null) {
                        // A single pick arrives as getData. A pick with clip data is read from its
                        // first item only.
                        if (data.getClipData() == null) {
                            Uri uri = data.getData();
                            // The path comes from the MediaStore DATA column and can be null when
                            // the provider has no such row.
                            String mediaFilePath = getFilePathFromUri(uri, ActivityEditChannelProfile.this);
                            selectedImageUri = data.getData();
                            // An unsupported format only shows a toast, and neither path field
                            // changes.
                            if (AppUtils.isUnsupportedMediaFormat(ActivityEditChannelProfile.this, uri)) {
                                String msg = getResources().getString(R.string.msg_unsupported_media_format);
                                AppUtils.showToast(ActivityEditChannelProfile.this, msg);
                            } else {
                                if (isProfilePictureSelected) {
                                    newProfileImagePath = mediaFilePath;
                                } else {
                                    newCoverImagePath = mediaFilePath;
                                }
                                decodeAndShowImage();
                            }

                        } else {
                            System.out.println("Clip Data Not null");
                            selectedImageUri = data.getClipData().getItemAt(0).getUri();
                            Uri dataUri = data.getData();
                            String mediaFilePath = FilePathResolver.getPath(ActivityEditChannelProfile.this, selectedImageUri);

                            // Falls back to the MediaStore lookup on getData when FilePathResolver
                            // gives null or an empty string.
                            if (mediaFilePath == null || mediaFilePath.equalsIgnoreCase("")) {
                                mediaFilePath = getFilePathFromUri(dataUri, ActivityEditChannelProfile.this);
                            }

                            if (AppUtils.isUnsupportedMediaFormat(ActivityEditChannelProfile.this, selectedImageUri)) {
                                String msg = getResources().getString(R.string.msg_unsupported_media_format);
                                AppUtils.showToast(ActivityEditChannelProfile.this, msg);
                            } else {
                                if (isProfilePictureSelected) {
                                    // With no usable path, the profile target stores the URI
                                    // string and the cover target stores getDataString.
                                    if (mediaFilePath != null && !mediaFilePath.equalsIgnoreCase("")) {
                                        newProfileImagePath = mediaFilePath;
                                    } else {
                                        newProfileImagePath = String.valueOf(selectedImageUri);
                                    }
                                } else {
                                    if (mediaFilePath != null && !mediaFilePath.equalsIgnoreCase("")) {
                                        newCoverImagePath = mediaFilePath;
                                    } else {
                                        newCoverImagePath = data.getDataString();
                                    }
                                }
                                decodeAndShowImage();
                            }

                        }
                    } else {
                        System.out.println("Null Data");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 726:
                // A cancelled editor leaves the description untouched.
                if(resultCode == Activity.RESULT_OK) {
                    hasSavedChanges = true;
                    isDescriptionChanged = true;
                    channelDescription = data.getExtras().getString("channel_description");
                    binding.descriptionTextView.setText(channelDescription);
                    binding.saveButton.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * To get the File path for Selected Image
     **/
    private String getFilePathFromUri(Uri uri, Context activity) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                res = cursor.getString(column_index);
            }
            cursor.close();
        }
        return res;
    }

    /**
     * Writes a bitmap to path as a quality-100 JPEG, overwriting the file. A camera bitmap is
     * written unchanged. Otherwise the file at path is decoded (RGB_565, falling back to
     * BitmapUtils' sampled decode) and scaled to 320 pixels wide, keeping the aspect ratio. The
     * written bitmap, capturedBitmap included, is then recycled and must not be drawn again.
     * Exceptions are logged and swallowed.
     */
    private void saveBitmapToFile(String path) {
        try {
            Bitmap scaledBitmap = null;
            BitmapFactory.Options options = null;
            if (capturedBitmap != null) {
                scaledBitmap = capturedBitmap;
            } else {
                if (scaledBitmap == null) {
                    options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    Bitmap bitmap = null;
                    if (!path.equalsIgnoreCase("")) {
                        try {
                            if(binding.profileImageView != null)
                                binding.profileImageView.destroyDrawingCache();
                            bitmap = BitmapFactory.decodeFile(path, options);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (bitmap == null) {
                        bitmap = BitmapUtils.decodeSampledBitmap(path, imageSize, imageSize, BitmapUtils.ScaleMode.FIT);
                    }
                    int origin_mImageHeight = bitmap.getHeight();
                    int origin_mImageWidth = bitmap.getWidth();
                    // Multiplying before dividing keeps integer precision. For example, 1280x960
                    // gives 960*320/1280 = 240, so the bitmap becomes 320x240.
                    int new_mImageHeight = origin_mImageHeight * imageSize / origin_mImageWidth;
                    int new_mImageWidth = imageSize;
                    scaledBitmap = scaleBitmap(bitmap, new_mImageHeight, new_mImageWidth);
                    bitmap.recycle();
                }
            }

            if ((scaledBitmap != null) && (!scaledBitmap.isRecycled())) {
                File file = new File(path);
                FileOutputStream fOut;

                try {
                    fOut = new FileOutputStream(file);
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if ((scaledBitmap != null) && (!scaledBitmap.isRecycled())) {
                    scaledBitmap.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts a media-scan request for the file of the current target so that gallery apps can
     * list the new photo.
     */
    private void notifyMediaScanner() {
        Intent intentToScanFile = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = isProfilePictureSelected ? new File(newProfileImagePath) : new File(newCoverImagePath);
        Uri contentUri = Uri.fromFile(f);
        intentToScanFile.setData(contentUri);
        sendBroadcast(intentToScanFile);
    }

    /**
     * The argument order is height before width. The matrix scales by the two ratios: for example,
     * 640x480 with new_width 1280 and new_height 960 gives factors 2.0 and 2.0. The source bitmap
     * is left for the caller.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int new_height, int new_width) {
        int oldWidth = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();
        float scaleWidth = ((float) new_width) / oldWidth;
        float scaleHeight = ((float) new_height) / oldHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, false);
    }

    /**
     * Decodes the chosen file for display, then starts its upload. A bounds-only pass reads the
     * photo size, and the inSampleSize is computed against profileImageView's size for both
     * targets. The sampled bitmap is scaled back to the photo's full bounds and shown. Nothing is
     * shown or uploaded when the path is not an existing file.
     */
    private void decodeAndShowImage() {
        int targetW = binding.profileImageView.getWidth();
        int targetH = binding.profileImageView.getHeight();
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;

        if (isProfilePictureSelected) {
            BitmapFactory.decodeFile(newProfileImagePath, bmOptions);
        } else {
            BitmapFactory.decodeFile(newCoverImagePath, bmOptions);
        }
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;
        int scaleFactor = 1;
        if ((targetW > 0) && (targetH > 0)) {
            // Integer division picks the smaller ratio. A 1280x960 photo in a 320x320 view gives
            // min(4, 3) = 3, which BitmapFactory rounds down to 2, decoding 640x480. A photo
            // smaller than the view gives 0, which the decoder treats as 1. A view that is not
            // laid out yet leaves the factor at 1.
            scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        }

        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        Bitmap bitmap = null;

        if (isProfilePictureSelected) {
            bitmap = BitmapFactory.decodeFile(newProfileImagePath, bmOptions);
        } else {
            bitmap = BitmapFactory.decodeFile(newCoverImagePath, bmOptions);
        }

        if (isProfilePictureSelected) {
            File file = new File(newProfileImagePath);
            if (file.exists()) {
                try {
                    binding.profileImageView.destroyDrawingCache();
                    binding.profileImageView.setImageResource(0);
                    // Scaling back to photoH by photoW restores the original dimensions, for
                    // example 640x480 back to 1280x960.
                    bitmap = scaleBitmap(bitmap, photoH,photoW);
                    binding.profileImageView.setImageBitmap(bitmap);
                    // The upload starts as soon as the picture appears. Saving a picture needs no
                    // Save tap.
                    uploadImage(true);
                } catch (OutOfMemoryError | Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            File file = new File(newCoverImagePath);
            if (file.exists()) {
                try {
                    binding.coverImageView.destroyDrawingCache();
                    binding.coverImageView.setImageResource(0);
                    bitmap = scaleBitmap(bitmap, photoH, photoW);
                    binding.coverImageView.setImageBitmap(bitmap);
                    uploadImage(false);
                } catch (OutOfMemoryError | Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Uploads the current target's picture and shows the progress dialog, which the listener chain
     * dismisses later. The stored name is userId_Profile or userId_Cover plus a suffix. A repost
     * channel keeps the existing suffix, overwriting the same object; otherwise the suffix toggles
     * between 0 and 1. A gallery pick uploads JPEG bytes through loadBitmapBytes, while a camera
     * file is uploaded as-is through UserUtils.uploadFile. A missing file or any exception
     * dismisses the dialog.
     */
    private void uploadImage(boolean isProfile) {
        progressDialog.show();
        // Stays 2 when the existing suffix is neither 0 nor 1. For example, an existing suffix 7
        // yields name_2.
        int newSuffix = 2;

            try {
                if (isProfile) { //profile
                    if (newProfileImagePath != null) {
                        File profileImage = new File(newProfileImagePath);
                        if (profileImage.exists()) {
                            String fullPath = buildProfileFileName(true, true);
                            // For example, "u42_Profile_0".split("_") gives ["u42", "Profile",
                            // "0"], so existingSuffix is 0 and newSuffix becomes 1.
                            int existingSuffix = Integer.parseInt(profilePicturePath.split("_")[2].toString().trim());
                            // toggles the numeric suffix between 0 and 1
                            if (existingSuffix == 0) {
                                newSuffix = 1;
                            } else if (existingSuffix == 1) {
                                newSuffix = 0;
                            }

                            boolean channelRepostStatus = preferences.getBoolean("channel_repost_status", false);
                            // The repost flag is read once here and passed to the listener, which
                            // uses it to choose the follow-up after the upload.
                            if (channelRepostStatus) {
                                fullPath = fullPath.concat("_").concat(String.valueOf(existingSuffix));
                            } else {
                                fullPath = fullPath.concat("_").concat(String.valueOf(newSuffix));
                            }
                            // For example, user_contribution/channel_media/u42_Profile_1.
                            String storagePath = getChannelMediaFolder(true) + fullPath;
                            if(selectedImageUri !=null){
                                loadBitmapBytes(selectedImageUri, new ProfilePhotoUploader(this, storagePath, fullPath, channelRepostStatus));
                            }else {
                                UserUtils.uploadFile(GlobalApplication.getFirebaseStorage(), storagePath, profileImage, new DirectProfileUploadListener(this, fullPath, channelRepostStatus));
                            }
                        } else {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } else {  //cover image

                    if(newCoverImagePath != null){
                        File coverImage = new File(newCoverImagePath);
                        if (coverImage.exists()) {
                            String fullPath = buildCoverFileName(true, true);
                            // Same suffix rule as the profile: for example, u42_Cover_1 toggles to
                            // u42_Cover_0.
                            int existingSuffix = Integer.parseInt(coverPicturePath.split("_")[2].toString().trim());
                            // toggles the numeric suffix between 0 and 1
                            if(existingSuffix == 0){
                                newSuffix = 1;
                            }else if(existingSuffix == 1){
                                newSuffix = 0;
                            }

                            boolean channelRepostStatus = preferences.getBoolean("channel_repost_status", false);
                            if (channelRepostStatus) {
                                fullPath = fullPath.concat("_").concat(String.valueOf(existingSuffix));
                            } else {
                                fullPath = fullPath.concat("_").concat(String.valueOf(newSuffix));
                            }
                            String storagePath = getChannelMediaFolder(true) + fullPath;
                            // Gallery covers go through DirectCoverUploader with the compressed
                            // bytes, and camera covers go through CoverUploadListener with the
                            // file.
                            if (selectedImageUri != null) {
                                loadBitmapBytes(selectedImageUri, new DirectCoverUploader(this, storagePath, fullPath, channelRepostStatus));
                            } else {
                                UserUtils.uploadFile(GlobalApplication.getFirebaseStorage(), storagePath, coverImage, new CoverUploadListener(this,fullPath, channelRepostStatus));
                            }
                        }
                        else {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                    else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case cameraRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera(224);
                } else {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                        int storage_permission_deny_count = (preferences.getInt("storage_permission_deny_count", 0)) + 1;
                        preferencesEditor.putInt("storage_permission_deny_count", storage_permission_deny_count).apply();
                        System.out.println("Contribute update : fragment : place : denied");
                        if (storage_permission_deny_count >= 2) {
                            //Show Dialog Message for user to go to setting
                            showPermissionDeniedDialog(true);
                        }
                    }
                }
                break;
            case storageRequestCode:
                // Reading grantResults[1] assumes the storage request asked for at least two
                // permissions. Both must be granted before the picker opens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file_msg)), 532);

                } else {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                        int storage_permission_deny_count = (preferences.getInt("storage_permission_deny_count", 0)) + 1;
                        preferencesEditor.putInt("storage_permission_deny_count", storage_permission_deny_count).apply();
                        System.out.println("Contribute update : fragment : place : denied");
                        if (storage_permission_deny_count >= 2) {
                            //Show Dialog Message for user to go to setting
                            showPermissionDeniedDialog(true);
                        }
                    }

                }
                break;
            default:
                break;
        }

    }

    /**
     * Builds a non-cancellable dialog with a custom coloured title, whose positive button opens
     * the app's settings page. This screen always passes true, which selects the camera and
     * storage message.
     */
    private void showPermissionDeniedDialog(boolean isImagePermission) {
        String message;
        if(isImagePermission){
            message = getResources().getString(R.string.msg_custom_permission_camera_storage);
        }else{
            message = getResources().getString(R.string.msg_permission_to_record_audio);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityEditChannelProfile.this);
        TextView tv = new TextView(ActivityEditChannelProfile.this);
        tv.setText(getResources().getString(R.string.text_permission_required));
        tv.setPadding(10, 10, 10, 10);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(getResources().getColor(R.color.title_bg));
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(20);
        builder.setCancelable(false)
                .setCustomTitle(tv)
                .setMessage(Html.fromHtml(message))
                .setPositiveButton(getResources().getString(R.string.open_setting),
                        (dialog, which) -> openAppSettings(dialog, which))

                .setNegativeButton(getResources().getString(R.string.cancel_title_case),
                        (dialog, which) -> dismissDialog(dialog, which));

        // The button and message views exist only after the dialog is shown, so they are looked up
        // from the shown dialog. A null transformation method keeps the button labels in their own
        // case.
        AlertDialog alert_dialog = builder.show();
        Button positiveButton = alert_dialog.findViewById(android.R.id.button1);
        positiveButton.setTransformationMethod(null);
        Button negativeButton = alert_dialog.findViewById(android.R.id.button2);
        negativeButton.setTransformationMethod(null);
        TextView message_view = alert_dialog.findViewById(android.R.id.message);
        message_view.setGravity(Gravity.CENTER);
        alert_dialog.show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /***
     * open the settings when clicked on go to settings
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI naming this app selects its own details page in Settings.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets up the toolbar on every resume, after the binding exists.
        setupToolbarWithGradient("", true, null, binding.toolbar);
    }

    /**
     * Decodes the content URI at full resolution, recompresses it as a quality-50 JPEG and hands
     * the bytes to the callback on the calling thread before returning. The file descriptor is
     * closed right after decoding.
     */
    private void loadBitmapBytes(Uri uri, ByteArrayCallback callback ) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap bitmap = null;
        try {
            ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream compressedPhotoOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, compressedPhotoOutputStream);
        byte[] data = compressedPhotoOutputStream.toByteArray();
        callback.onResult(data);
    }

    /**
     * Returns the folder prefix that every storage path on this screen starts with, for both
     * downloads and uploads.
     */
    public static String getChannelMediaFolder(boolean isUpload) {
        return "user_contribution/channel_media/";
    }

    /**
     * Returns userId_Profile, for example u42_Profile. uploadImage then appends _0 or _1.
     */
    private String buildProfileFileName(boolean isMediaUpload, boolean isOriginalFile) {
        String userId = UserUtils.getUserId();
        String baseName = userId + "_" + "Profile";
        if (isOriginalFile) {
            // the returned name carries no extension
            baseName.concat(".jpg");
        }
        return baseName;
    }

    /**
     * Returns userId_Cover, for example u42_Cover. uploadImage then appends the suffix.
     */
    private String buildCoverFileName(boolean isMediaUpload, boolean isOriginalFile) {
        String userId = UserUtils.getUserId();
        String baseName = userId + "_" + "Cover";
        if (isOriginalFile) {
            // the returned name carries no extension
            baseName.concat(".jpg");
        }
        return baseName;

    }

    /**
     * Forces the keyboard open on the name field. It is called right after that field requests
     * focus.
     */
    private void showKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(binding.channelNameEditText,InputMethodManager.SHOW_FORCED);
    }

    /**
     * Does nothing when no view has focus. Otherwise it hides the keyboard using the focused
     * view's window token.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * While offline the dialog stays open. Otherwise the click on Save runs the normal validation
     * in onSaveClicked, so invalid edits still show errors instead of saving.
     */
    private void onSaveChangesClicked(DialogInterface dialog, int which) {
        if (AppUtils.isNetworkAvailable(this,true)) {
            binding.saveButton.performClick();
            dialog.dismiss();
        }    }
    /**
     * Leaves with RESULT_CANCELED and the stored channelName. The description sent is
     * channelDescription, which already holds any text accepted from the editor.
     */
    private void onExitWithoutSavingClicked(DialogInterface dialog, int which) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("channel_description", channelDescription);
        resultIntent.putExtra("channel_name", channelName);
        setResult(Activity.RESULT_CANCELED, resultIntent);
        dialog.dismiss();
        finish();
    }
    /**
     * Asks whether to save or discard pending edits. Tapping outside cannot dismiss it, so the
     * user must pick one of the two buttons.
     */
    private void showExitConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView tv = new TextView(this);
        tv.setText(getResources().getString(R.string.alert_title));
        tv.setPadding(10, 10, 10, 10);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(getResources().getColor(R.color.title_bg));
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(20);
        builder.setCancelable(false)
                .setCustomTitle(tv)
                .setMessage(Html.fromHtml(getResources().getString(R.string.exit_without_saving_changes_alert_message)))
                .setPositiveButton(getResources().getString(R.string.text_save), (dialog, which) -> onSaveChangesClicked(dialog, which))
                .setNegativeButton(getResources().getString(R.string.exit_without_saving), (dialog, which) -> onExitWithoutSavingClicked(dialog, which));
        AlertDialog alert_dialog = builder.show();
        Button positiveButton = alert_dialog.findViewById(android.R.id.button1);
        positiveButton.setTransformationMethod(null);
        Button negativeButton = alert_dialog.findViewById(android.R.id.button2);
        negativeButton.setTransformationMethod(null);
        TextView message_view = alert_dialog.findViewById(android.R.id.message);
        message_view.setGravity(Gravity.CENTER);
        alert_dialog.show();
    }

    @Override
    public void onBackPressed() {
        if(binding.channelNameEditLayout.getVisibility() != View.VISIBLE && binding.descriptionEditText.getVisibility()!= View.VISIBLE) {
            if(isNameChanged || isDescriptionChanged) {
                showExitConfirmDialog();
            }else if (hasSavedChanges){
                Intent resultIntent = new Intent();
                resultIntent.putExtra("channel_description", channelDescription);
                resultIntent.putExtra("channel_name", editedChannelName);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }else{
                Intent resultIntent = new Intent();
                resultIntent.putExtra("channel_description", channelDescription);
                resultIntent.putExtra("channel_name", editedChannelName);
                setResult(Activity.RESULT_CANCELED, resultIntent);
                finish();
            }
        }
        else if (binding.channelNameEditLayout.getVisibility() == View.VISIBLE) {
            /*reset ui*/
            binding.channelNameEditLayout.setVisibility(View.GONE);
            binding.channelNameLayout.setVisibility(View.VISIBLE);
            binding.channelNameTextView.setText(editedChannelName);
        }
        else if (binding.descriptionEditText.getVisibility() == View.VISIBLE) {
            /*reset ui*/
            binding.descriptionEditText.setVisibility(View.GONE);
            binding.descriptionTextView.setVisibility(View.VISIBLE);
            binding.descriptionTextView.setText(channelDescription);
            binding.descriptionErrorTextView.setVisibility(View.GONE);
            /*reset ui*/
        }
    }

    /**
     * Sends the pending edits, choosing the call from the isNameChanged and isDescriptionChanged
     * fields. In repost mode the name, the description or both go through the repost update calls.
     * On success the flags clear, the pending-submit preference is set, the editors close and the
     * baselines move to the new values. Outside repost mode only a description edit is sent, and
     * only when the channel_status preference is true.
     */
    private void saveProfileChanges(boolean isNameNow, boolean isDescriptionNow) {
        progressDialog.show();
        AnalyticsTracker.getInstance(this).logEvent("Edit own profile saved");
        boolean channelRepostStatus = preferences.getBoolean("channel_repost_status", false);
        if (channelRepostStatus) {
            if (isNameChanged && isDescriptionChanged) {
                UserUtils.updateRepostChannelNameAndDescription(UserUtils.getUserId(), editedChannelName, channelDescription, new AccountDeletionListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        //fail
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        //success
                        isNameChanged = false;
                        isDescriptionChanged = false;
                        // Marks repost edits as stored but not yet submitted, and sets
                        // hasSavedChanges so that back returns RESULT_OK.
                        preferencesEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                        ActivityEditChannelProfile.this.hasSavedChanges = true;
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        binding.saveButton.setVisibility(View.GONE);
                        binding.descriptionEditText.setVisibility(View.GONE);
                        binding.channelNameEditLayout.setVisibility(View.GONE);
                        binding.descriptionTextView.setVisibility(View.VISIBLE);
                        binding.channelNameLayout.setVisibility(View.VISIBLE);
                        binding.descriptionTextView.setText(channelDescription);
                        binding.channelNameTextView.setText(editedChannelName);
                        // Moving the baselines makes the TextWatcher and onSaveClicked compare
                        // against the values just stored.
                        channelName = editedChannelName;
                        originalDescription = channelDescription;
                    }
                });
            } else if (isNameChanged) {
                // The trimmed field text here equals editedChannelName, which the watcher keeps in
                // step with the field.
                UserUtils.updateRepostChannelName(otherUserId, binding.channelNameEditText.getText().toString().trim(), new AccountDeletionListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        //fail
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        //success
                        isNameChanged = false;
                        preferencesEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                        ActivityEditChannelProfile.this.hasSavedChanges = true;
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        binding.saveButton.setVisibility(View.GONE);
                        binding.descriptionEditText.setVisibility(View.GONE);
                        binding.channelNameEditLayout.setVisibility(View.GONE);
                        binding.descriptionTextView.setVisibility(View.VISIBLE);
                        binding.channelNameLayout.setVisibility(View.VISIBLE);
                        binding.descriptionTextView.setText(channelDescription);
                        binding.channelNameTextView.setText(editedChannelName);
                        channelName = editedChannelName;
                    }
                });
            } else if (isDescriptionChanged) {
                UserUtils.updateRepostChannelDescription(UserUtils.getUserId(), channelDescription, new AccountDeletionListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        //fail
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        //success
                        isDescriptionChanged = false;
                        preferencesEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                        ActivityEditChannelProfile.this.hasSavedChanges = true;
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        binding.saveButton.setVisibility(View.GONE);
                        binding.descriptionEditText.setVisibility(View.GONE);
                        binding.channelNameEditLayout.setVisibility(View.GONE);
                        binding.descriptionTextView.setVisibility(View.VISIBLE);
                        binding.channelNameLayout.setVisibility(View.VISIBLE);
                        binding.descriptionTextView.setText(channelDescription);
                        binding.channelNameTextView.setText(editedChannelName);
                        originalDescription = channelDescription;
                    }
                });
            }
        } else {
            boolean channelStatus = preferences.getBoolean("channel_status", false);
            if(channelStatus && isDescriptionChanged) {
                // Submits the description together with the channel and owner names. On success it
                // emails an edit-request alert and shows the verification dialog.
                UserUtils.submitChannelDescriptionEdit(UserUtils.getUserId(), channelDescription, channelName, otherUserName, new AccountDeletionListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        // The editors close on failure, but isDescriptionChanged stays set, so
                        // Save can be tried again and back still asks.
                        resetEditModes();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess() {
//                                successful updation of channel descripton
                        isDescriptionChanged = false;
                        hasSavedChanges = true;
                        FcmIntentService.sendAlertEmail(ActivityEditChannelProfile.this,
                                "Channel Edit Request : " + channelName,
                                getResources().getString(R.string.msg_description_changed),
                                "NewChannelRequest", preferences);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        showVerificationDialog(otherUserId, false);
                        binding.saveButton.setVisibility(View.GONE);
                        binding.descriptionEditText.setVisibility(View.GONE);
                        binding.channelNameEditLayout.setVisibility(View.GONE);
                        binding.descriptionTextView.setVisibility(View.VISIBLE);
                        binding.channelNameLayout.setVisibility(View.VISIBLE);
                        binding.descriptionTextView.setText(channelDescription);
                        binding.channelNameTextView.setText(editedChannelName);
                        originalDescription = channelDescription;
                    }
                });
            } else {
                // Nothing to send: the progress dialog is closed, as after a failure.
                resetEditModes();
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Package-visible and final so that the upload listener classes can call it. It closes the
     * progress dialog first, and its OK button posts an in-app notification with the same
     * verification message.
     */
    final void showVerificationDialog(String otherUserId, boolean channelRepostStatus) {
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        String msg = getResources().getString(R.string.channel_changes_verification_in_progress);
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityEditChannelProfile.this);
        builder.setMessage(msg)
                .setTitle(getResources().getString(R.string.alert_title))
                .setCancelable(false/*canceledOnTouchOutside*/)

                .setPositiveButton(getResources().getString(R.string.ok_all_caps), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showActivityNotification(getResources().getString(R.string.channel_changes_verification_in_progress));
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Closes whichever editor is open and shows the current values. The change flags are left as
     * they are.
     */
    private void resetEditModes() {
        if(binding.channelNameEditLayout.getVisibility() == View.VISIBLE){
            binding.channelNameEditLayout.setVisibility(View.GONE);
            binding.channelNameLayout.setVisibility(View.VISIBLE);
            binding.channelNameTextView.setText(editedChannelName);
        }
        if(binding.descriptionEditText.getVisibility() == View.VISIBLE){
            binding.descriptionEditText.setVisibility(View.GONE);
            binding.descriptionTextView.setVisibility(View.VISIBLE);
            binding.descriptionTextView.setText(channelDescription);
        }
    }
}
