/*
 * Shows a channel description read-only and lets the channel's owner switch to an edit box and
 * submit a change. The edit button appears only when the other_users_user_id extra matches the
 * current user id. Editing swaps the text view for the input, and the watcher keeps description
 * trimmed and sets hasUnsavedChanges, which controls the save button. submitChanges sends the text
 * behind a progress dialog, choosing its path from the channel_repost_status and channel_status
 * preferences. hasSaved and hasUnsavedChanges then decide in onBackPressed whether to return
 * RESULT_OK, ask to save, or return RESULT_CANCELED.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UserUtils;

import com.seltavik.cc.german.R;

import app.databinding.ActivitySeeDescriptionBinding;

import listeners.AccountDeletionListener;

public class ActivitySeeDescription extends BaseNavActivity {
    private ActivitySeeDescriptionBinding mBinding;
    private ProgressDialog progressDialog;
    private Bundle extras;
    /**
     * description is the trimmed current text and originalDescription the extras value used to
     * detect edits. otherUserId, channelName and otherUserName come from the intent extras.
     */
    private String description, originalDescription, otherUserId, channelName, otherUserName;
    /**
     * Set only after the repost update or the channel request reports success.
     */
    private boolean hasSaved = false;
    /**
     * True while a changed text of valid length is pending, or after request 726 returns
     * RESULT_OK.
     */
    private boolean hasUnsavedChanges = false;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    @Override
    public void onBackPressed() {
        // A completed save takes priority over pending changes. With neither, the current text
        // goes back with RESULT_CANCELED and no prompt.
        if (hasSaved) {
            Intent i = new Intent();
            i.putExtra("channel_description", description);
            setResult(RESULT_OK, i);
            finish();
        } else if (hasUnsavedChanges) {
            showExitConfirmDialog();
        } else {
            Intent i = new Intent();
            i.putExtra("channel_description", description);
            setResult(RESULT_CANCELED, i);
            finish();
        }
    }


    /**
     * Shows the exit confirm dialog
     */
    private void showExitConfirmDialog() {
        // Builds a non-cancelable dialog with a custom centred title view. Save runs
        // onSaveConfirmed and the negative button runs onDiscardConfirmed, so the dialog can only
        // be left through one of the two.
        AlertDialog.Builder builder;
        final TextView title;
        builder = new AlertDialog.Builder(this);
        title = new TextView(this);
        title.setText(getResources().getString(R.string.alert_title));
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setBackgroundColor(getResources().getColor(R.color.title_bg));
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        builder.setCancelable(false)
                .setCustomTitle(title)
                .setMessage(Html.fromHtml(getResources().getString(R.string.exit_without_saving_changes_alert_message)))
                .setPositiveButton(R.string.text_save, this::onSaveConfirmed)
                .setNegativeButton(R.string.exit_without_saving, this::onDiscardConfirmed);

        // show alert dialog
        AlertDialog dialog = builder.show();

        // keep the button text case as written
        final Button yesButton = dialog.findViewById(android.R.id.button1);
        // The button and message views exist only after builder.show(), so they are looked up
        // afterwards.
        yesButton.setTransformationMethod(null);
        final Button noButton = dialog.findViewById(android.R.id.button2);
        noButton.setTransformationMethod(null);
        final TextView messageText = dialog.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Sets up all listeners
     */
    private void setupViews() {
        // The watcher is attached at creation, before edit mode is ever opened. The setText in
        // showEditMode therefore runs through it and leaves hasUnsavedChanges false while the text
        // still equals the original.
        setEditClickListener();
        addTextWatcher();
        setSaveClickListener();
    }

    /**
     * Hides keyboard from the screen
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Sets click listener for edit button
     */
    private void setEditClickListener() {
        mBinding.editButton.setOnClickListener(this::onEditClicked);
    }

    /**
     * Adds text watcher to description text input
     */
    private void addTextWatcher() {
        mBinding.descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // count the text length of description to show on screen
                int charCount = charSequence.length();
                // The counter uses the raw length, while description and every later check use the
                // trimmed text.
                mBinding.charCount.setText(charCount + "/1000");
                description = charSequence.toString();
                description = description.trim();
                // if text has changed
                if (!description.equals(originalDescription)) {
                    // if description is valid
                    if (description.length() > 15) {
                        // Valid here means more than 15 trimmed characters. For example, 16
                        // characters show the save button, while 15 hide it and clear the pending
                        // flag.
                        hasUnsavedChanges = true;
                        mBinding.saveButton.setVisibility(View.VISIBLE);
                    } else {
                        // description is too short
                        hasUnsavedChanges = false;
                        mBinding.saveButton.setVisibility(View.GONE);
                    }
                } else {
                    // description has not changed
                    hasUnsavedChanges = false;
                    mBinding.saveButton.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Show description text view
     */
    private void showDescriptionText() {
        mBinding.descriptionText.setVisibility(View.VISIBLE);
        mBinding.descriptionInput.setVisibility(View.GONE);
        mBinding.charCount.setVisibility(View.GONE);
        mBinding.editButton.setVisibility(View.VISIBLE);
    }

    /**
     * binds layout view
     */
    private void bindLayout() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_see_description);
    }

    /**
     * Saves the changes when the user confirms in the exit dialog
     */
    private void onSaveConfirmed(DialogInterface dialogInterface, int which) {
        // Reuses the save button's handler through performClick, so the login, change and length
        // checks in onSaveClicked all apply. Without network, neither the click nor the dismiss
        // happens.
        if (AppUtils.isNetworkAvailable(this, true)) {
            mBinding.saveButton.performClick();
            dialogInterface.dismiss();
        }
    }

    /**
     * Returns the current, possibly edited text together with the channel name under
     * RESULT_CANCELED.
     */
    private void onDiscardConfirmed(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent();
        intent.putExtra("channel_description", description);
        intent.putExtra("channel_name", channelName);
        setResult(RESULT_CANCELED, intent);
        dialogInterface.dismiss();
        finish();
    }

    /**
     * On edit button clicks
     *
     * @param view edit button view
     */
    private void onEditClicked(View view) {
        showEditMode();
    }

    /**
     * On save button clicks
     *
     * @param view save button view
     */
    private void onSaveClicked(View view) {
        // proceed only if the login check passes
        if (AppUtils.checkLoginStatus(this, true, null)) {
            hideKeyboard();
            // if there are changes to be saved
            if (hasUnsavedChanges) {
                // check if description is not same as original
                if (!description.equals(originalDescription)) {
                    // if description is long enough
                    if (description.trim().length() > 14) {
                        // The progress dialog must already be showing when submitChanges runs,
                        // because its callbacks and its no-flag branch dismiss it.
                        progressDialog.show();
                        submitChanges();
                    } else {
                        // check if description view is visible
                        if (mBinding.descriptionInput.getVisibility() == View.VISIBLE) {
                            // A text this short can only get here when hasUnsavedChanges came from
                            // request 726 rather than from the watcher. The check here accepts 15
                            // or more trimmed characters.
                            mBinding.descriptionInput.setError(getResources().getString(R.string.channel_valid_description));
                        } else {
                            AppUtils.showToast(this, getResources().getString(R.string.channel_valid_description));
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads description to view
     */
    private void loadDescription() {
        if (!GlobalApplication.isPremiumUser(prefs)) {
            try {
                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Created once here and reused by every save. It is not cancelable, so the screen stays
        // blocked until a callback dismisses it.
        progressDialog = new ProgressDialog(this, R.style.CircularDialogTheme);
        progressDialog.setCancelable(false);
        description = extras.getString("channel_description");
        mBinding.descriptionText.setText(description);
        // Baseline for the watcher and onSaveClicked; only a text that differs from it counts as a
        // change.
        originalDescription = description;
        // show edit button only when the channel owner is the current user
        if (otherUserId.equalsIgnoreCase(UserUtils.getUserId())) {
            mBinding.editButton.setVisibility(View.VISIBLE);
        } else {
            mBinding.editButton.setVisibility(View.GONE);
        }
    }

    /**
     * Read data from intent
     */
    private void readIntentData() {
        extras = getIntent().getExtras();
        // Defaults keep these fields non-null when an extra is missing. The description itself is
        // read later, in loadDescription.
        otherUserId = extras.getString("other_users_user_id", "");
        channelName = extras.getString("channel_name", "");
        otherUserName = extras.getString("other_users_user_name", "");
        prefs = getPrefs(this);
        prefsEditor = prefs.edit();


        // report the screen view
        AnalyticsTracker.getInstance(this).trackScreen("Channel see description page");
    }

    /**
     * Sets listeners for save button
     */
    private void setSaveClickListener() {
        mBinding.saveButton.setOnClickListener(this::onSaveClicked);
    }


    /**
     * Submits the description changes
     */
    private void submitChanges() {
        // if channel is in repost status
        if (prefs.getBoolean("channel_repost_status", false)) {
            // The repost status is checked first, so with both flags set the text is only updated
            // and not sent as a channel request. On success the unsent repost change is recorded,
            // hasSaved is set, and the text is returned with RESULT_OK. On failure only the
            // progress dialog closes, and the input stays open for another try.
            UserUtils.updateChannelDescription(UserUtils.getUserId(), description, new AccountDeletionListener() {
                @Override
                public void onSuccess() {
                    hasUnsavedChanges = false;
                    prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                    hasSaved = true;
                    // hide load progress
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent i = new Intent();
                    i.putExtra("channel_description", description);
                    setResult(RESULT_OK, i);
                    finish();
                }

                @Override
                public void onFailure(Exception exception) {
                    // hide load progress
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else if (prefs.getBoolean("channel_status", false)) {
            // On success the alert email is sent, the save is marked done and the verification
            // dialog appears. On failure the screen goes back to the read-only view.
            UserUtils.submitChannelRequest(UserUtils.getUserId(), description, channelName, otherUserName, new AccountDeletionListener() {
                @Override
                public void onSuccess() {
                    hasUnsavedChanges = false;
                    hasSaved = true;
                    FcmIntentService.sendAlertEmail(ActivitySeeDescription.this, "Channel Edit Request : "
                            + channelName, getResources().getString(R.string.msg_description_changed), "NewChannelRequest", prefs);
                    // hide load progress
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    showVerificationDialog(otherUserId, false);
                }

                @Override
                public void onFailure(Exception exception) {
                    showDescriptionText();
                    // hide load progress
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else {
            // Neither channel state: nothing is sent, and the progress dialog is closed as after
            // a failure.
            showDescriptionText();
            progressDialog.dismiss();
        }
    }

    /**
     * Show verification dialog
     */
    private void showVerificationDialog(String otherUserId, final boolean firstTimeSubmit) {
        // hide load progress
        if (progressDialog.isShowing()) {
            // Closes the progress dialog in case it is still open, so the two dialogs never show
            // together.
            progressDialog.dismiss();
        }
        // build and show alert
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(R.string.channel_changes_verification_in_progress)
                .setTitle(R.string.alert_title)
                .setCancelable(false)
                .setPositiveButton(R.string.ok_all_caps, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK posts an in-app notice that verification is pending and then closes
                        // the screen with RESULT_CANCELED and the submitted text.
                        dialog.dismiss();
                        showActivityNotification(getResources().getString(R.string.channel_changes_verification_in_progress));
                        Intent i = new Intent();
                        i.putExtra("channel_description", description);
                        setResult(RESULT_CANCELED, i);
                        finish();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Show edit mode of description
     */
    private void showEditMode() {
        // The setText below runs through the watcher, which re-trims description, resets the
        // counter and recomputes hasUnsavedChanges against originalDescription.
        mBinding.descriptionText.setVisibility(View.GONE);
        mBinding.descriptionInput.setVisibility(View.VISIBLE);
        mBinding.descriptionInput.setText(description);
        mBinding.charCount.setVisibility(View.VISIBLE);
        mBinding.charCount.setText(description.length() + "/1000");
        mBinding.editButton.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 726 is handled. For any result code the description is read from the
        // returned extras and shown. RESULT_OK also marks the text as unsaved, so the back press
        // offers to save it.
        if (requestCode == 726) {
            if (resultCode == RESULT_OK) {
                hasUnsavedChanges = true;
            }
            description = data.getExtras().getString("channel_description");
            mBinding.descriptionText.setText(description);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntentData must come first because loadDescription uses extras, prefs and
        // otherUserId. The listeners are attached last, once the bound views exist.
        super.onCreate(savedInstanceState);
        readIntentData();
        bindLayout();
        loadDescription();
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar title is the channel name from the extras, set again on every resume.
        setupToolbarWithDrawer(channelName, true, null, mBinding.toolbar);
    }
}
