/*
 * Lets the user edit a channel description in a text box and returns the result to the calling
 * screen through setResult and finish. onCreate reads the extras and preferences, binds the
 * layout, fills the input, and then attaches the watcher and the save listener. The watcher keeps
 * the trimmed text in description, and every save and exit path reads that field. Saving picks
 * between a channel request and a description update from the channel_status and
 * channel_repost_status preference flags. DescriptionSubmitCallback and DescriptionUpdateCallback
 * read description, channelName and prefs directly and call showVerificationDialog when a request
 * succeeds.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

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
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UserUtils;

import com.seltavik.cc.german.R;

import app.databinding.ActivityChannelDescriptionBinding;

public class ActivityDescription extends BaseNavActivity {
    private ActivityChannelDescriptionBinding mBinding;
    private Bundle extras;
    /**
     * Trimmed current text, replaced on every keystroke. It is package-private so the callbacks
     * can put it into their result intent.
     */
    String description = "";
    /**
     * Text exactly as loaded from the extras. The back press and saveDescription compare
     * description against it to tell whether anything was edited.
     */
    private String oldDescription = "";
    /**
     * Package-private because the callbacks put it into the subject of the alert email.
     */
    String channelName = "";
    private String otherUserName = "";
    /**
     * Holds the channel_status and channel_repost_status flags that choose the save path. The
     * callbacks also pass it to sendAlertEmail.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    private void initListeners() {
        setSaveClickListener();
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void addTextWatcher() {
        mBinding.descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The counter shows the raw length, but description keeps the trimmed text. For
                // example, "  abc  " shows 7/1000 and saves as "abc".
                int charCount = charSequence.length();
                mBinding.charCount.setText(charCount + "/1000");
                description = charSequence.toString();
                description = description.trim();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void bindLayout() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_channel_description);
    }

    /**
     * Positive button of the unsaved-changes dialog. Without network nothing further happens here.
     * A trimmed text under 15 characters closes the dialog and puts an error on the input so the
     * user can fix it. With channel_status set, the text goes to the server: an update when
     * channel_repost_status is also set, otherwise a channel request, and the chosen callback
     * takes over. Without channel_status, the text is only returned to the caller with RESULT_OK.
     */
    private void saveAndExit(DialogInterface dialogInterface, int which) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            if (description.length() < 15) {
                dialogInterface.dismiss();
                mBinding.descriptionInput.setError(getResources().getString(R.string.channel_valid_description));
            } else {
                if (prefs.getBoolean("channel_status", false)) {
                    if (prefs.getBoolean("channel_repost_status", false)) {
                        UserUtils.updateChannelDescription(UserUtils.getUserId(), description, new DescriptionRepostSaveCallback(this, dialogInterface));
                    } else {
                        UserUtils.submitChannelRequest(UserUtils.getUserId(), description, channelName, otherUserName, new DescriptionSubmitCallback(this));
                    }
                } else {
                    if (prefs.getBoolean("channel_repost_status", false)) {
                        // Records that a repost edit exists locally but has not been submitted
                        // yet.
                        prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("channel_description", description);
                    dialogInterface.dismiss();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }

    }

    /**
     * Negative button. The edited text still goes back in the intent, but under RESULT_CANCELED.
     */
    private void exitWithoutSaving(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent();
        intent.putExtra("channel_description", description);
        setResult(RESULT_CANCELED, intent);
        dialogInterface.dismiss();
        finish();
    }

    /**
     * Save button handler. It needs network, at least 15 trimmed characters and a text that
     * differs from oldDescription; an unchanged text only shows a toast. channel_status is checked
     * first and sends a channel request. Otherwise the repost flag selects the repost update
     * callback, and with neither flag updateChannelDescription still runs with a third callback.
     * Nothing finishes the screen here; what follows depends on the callback.
     */
    private void saveDescription(View view) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            if (description.length() < 15) {
                mBinding.descriptionInput.setError(getResources().getString(R.string.channel_valid_description));
            } else {
                hideKeyboard();
                if (!description.equals(oldDescription)) {
                    if (prefs.getBoolean("channel_status", false)) {
                        UserUtils.submitChannelRequest(UserUtils.getUserId(), description, channelName, otherUserName, new DescriptionUpdateCallback(this));
                    } else if (prefs.getBoolean("channel_repost_status", false)) {
                        UserUtils.updateChannelDescription(UserUtils.getUserId(), description, new DescriptionRepostUpdateCallback(this));
                    } else {
                        UserUtils.updateChannelDescription(UserUtils.getUserId(), description, new DescriptionDraftUpdateCallback(this));
                    }
                } else {
                    AppUtils.showToast(this, R.string.no_change_in_description);
                }
            }
        }
    }

    /**
     * OK button of the verification dialog; returns the submitted text with RESULT_OK.
     */
    private void exitAfterSave(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        Intent intent = new Intent();
        intent.putExtra("channel_description", description);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Needs extras, prefs and mBinding, so it must run after readIntentAndPrefs and bindLayout. A
     * failure while loading the ad is printed and ignored so the description still loads. The
     * watcher is attached only after setText, so filling the field does not fire onTextChanged,
     * and description keeps the untrimmed value from the extras until the user types.
     */
    private void loadDescription() {
        if (!GlobalApplication.isPremiumUser(prefs)) {
            try {
                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        description = extras.getString("channel_description");
        channelName = extras.getString("channel_name");
        otherUserName = extras.getString("other_users_user_name");
        // Baseline for change detection; an edit that trims back to this exact string counts as
        // unchanged.
        oldDescription = description;
        mBinding.descriptionInput.setText(description);
        mBinding.charCount.setText(description.length() + "/1000");
        addTextWatcher();
    }

    private void readIntentAndPrefs() {
        extras = getIntent().getExtras();
        prefs = getPrefs(this);
        prefsEditor = prefs.edit();

        // report the screen view
        AnalyticsTracker.getInstance(this).trackScreen("Channel description page");
    }

    private void setSaveClickListener() {
        mBinding.saveButton.setOnClickListener(this::saveDescription);
    }

    /**
     * Package-private so the submit and update callbacks can call it after a successful request.
     * The dialog is not cancelable, so OK through exitAfterSave is the only way out.
     */
    final void showVerificationDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.channel_changes_verification_in_progress)
                .setTitle(R.string.alert_title)
                .setCancelable(false)
                .setPositiveButton(R.string.ok_all_caps, this::exitAfterSave).create().show();
    }


    @Override
    public void onBackPressed() {
        // If nothing was edited since loading, the screen leaves at once with RESULT_CANCELED.
        // Otherwise the user is asked whether to save.
        if (description.equals(oldDescription)) {
            Intent intent = new Intent();
            intent.putExtra("channel_description", description);
            setResult(RESULT_CANCELED, intent);
            finish();
        } else {
            AlertDialog.Builder builder;
            TextView title;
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
                    .setMessage(Html.fromHtml(getResources().getString(R.string.exit_description_alert_dialog_message)))
                    .setPositiveButton(R.string.text_save, this::saveAndExit)
                    .setNegativeButton(getResources().getString(R.string.exit_without_saving), this::exitWithoutSaving);

            // show alert dialog
            AlertDialog tutorialAlert = builder.show();

            // keep the button text case as written
            final Button yesButton = tutorialAlert.findViewById(android.R.id.button1);
            // The button and message views exist only once the dialog is shown, so they are looked
            // up after builder.show().
            yesButton.setTransformationMethod(null);
            final Button noButton = tutorialAlert.findViewById(android.R.id.button2);
            noButton.setTransformationMethod(null);
            final TextView messageText = tutorialAlert.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
            tutorialAlert.show();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: intent and prefs first, then the binding, then the content, and the
        // listeners last because they attach to bound views.
        super.onCreate(savedInstanceState);
        readIntentAndPrefs();
        bindLayout();
        loadDescription();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar is set up again on every resume with the fixed description title.
        setupToolbarWithDrawer(getString(R.string.description), true, null, mBinding.toolbar);
    }

}
