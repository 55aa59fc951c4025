/*
 * Completes a guest account upgrade in which the user keeps their user id. On success it logs an
 * analytics event, sets the Firebase display name from the name field, and, once that update task
 * completes, queues the data migration service with a ProfileMigrationListener that wraps the
 * login callback. The dialog closes 300 ms after the update starts, without waiting for it. On
 * failure the exception's localized message is shown on the password field.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;

import cc.seltavik.com.chefchili.services.MigrateAnonymousUserDataToPrimary;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.UserUtils;

import com.seltavik.cc.german.R;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;

import listeners.AccountDeletionListener;
import listeners.LoginCallback;

class ProfileUpdateMigrationCallback implements AccountDeletionListener {
  final BaseNavActivity activity;

  final Dialog dialog;

  final EditText nameInput;

  final LoginCallback loginCallback;

  final TextInputEditText passwordInput;

  ProfileUpdateMigrationCallback(BaseNavActivity activity, Dialog dialog, EditText nameInput, LoginCallback loginCallback, TextInputEditText passwordInput) {
    this.activity = activity;
    this.dialog = dialog;
    this.nameInput = nameInput;
    this.loginCallback = loginCallback;
    this.passwordInput = passwordInput;
  }

  /**
   * Runs when the profile update task completes, whether or not it succeeded. Success only adds a
   * log line of the name now stored; the migration below is queued in both cases.
   */
  private void onDisplayNameUpdated(Dialog dialog, LoginCallback loginCallback, Task task) {
    if (task.isSuccessful()) {
      System.out.println("Display name updated:" + UserUtils.getDisplayName(dialog.getContext()));
    }
    Intent intent = new Intent(dialog.getContext(), MigrateAnonymousUserDataToPrimary.class);
    // Migration is queued whether or not the name update succeeded, and it gets no source user id,
    // as linking keeps the guest's id.
    MigrateAnonymousUserDataToPrimary.enqueueMigration(dialog.getContext(), intent, null, UserUtils.getUserId(), this.activity.emailExists, new ProfileMigrationListener(this, loginCallback));
  }

  /**
   * Static helper so the delayed runnable in onSuccess needs only the captured dialog.
   */
  private static void dismissDialog(Dialog dialog) {
    dialog.dismiss();
  }

  @Override
  public void onSuccess() {
    AnalyticsTracker.getInstance(this.dialog.getContext()).logEvent("login_behaviour", "Firebase login", "guest migrate");
    // The display name is taken exactly as typed, with no trimming or empty check.
    UserProfileChangeRequest request = new UserProfileChangeRequest.Builder().setDisplayName(this.nameInput.getText().toString()).build();
    FirebaseAuth auth = FirebaseAuth.getInstance();
    // Copied into locals so the completion lambda uses these values.
    Dialog dialog = this.dialog;
    LoginCallback loginCallback = this.loginCallback;
    // Requires a signed-in Firebase user at this point; the migration is queued only from this
    // task's completion callback.
    auth.getCurrentUser().updateProfile(request).addOnCompleteListener(task -> onDisplayNameUpdated(dialog, loginCallback, task));
    // The dismissal is timed independently of the profile update, so the migration may be queued
    // after the dialog has already closed.
    new Handler().postDelayed(() -> ProfileUpdateMigrationCallback.dismissDialog(dialog), 300);
  }

  @Override
  public void onFailure(Exception exc) {
    try {
      // Every failure shows its own cause (weak password, e-mail in use, network).
      throw exc;
    } catch (Exception e) {
      e.printStackTrace();
      this.passwordInput.setError(e.getLocalizedMessage());
    }
  }

}
