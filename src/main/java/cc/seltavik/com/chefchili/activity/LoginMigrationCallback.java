package cc.seltavik.com.chefchili.activity;

import android.app.Dialog;
import android.content.Intent;

import cc.seltavik.com.chefchili.services.MigrateAnonymousUserDataToPrimary;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.UserUtils;

import com.seltavik.cc.german.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;

import listeners.AccountDeletionListener;
import listeners.LoginCallback;

/**
 * Handles the outcome of migrating a guest account during sign-in with a password.
 */
class LoginMigrationCallback implements AccountDeletionListener {
  final BaseNavActivity activity;

  final Dialog dialog;

  final String guestUserId;

  final LoginCallback loginCallback;

  final TextInputEditText passwordInput;

  final TextInputLayout passwordLayout;

  @Override
  public void onSuccess() {
    AnalyticsTracker.getInstance(this.dialog.getContext()).logEvent("login_behaviour", "Firebase login", "guest migrate");
    // The user id is saved again before migration is queued, so the worker reads the current
    // primary id.
    UserUtils.saveUserId(UserUtils.getUserId(), BaseNavActivity.prefs, BaseNavActivity.prefsEditor, null);
    Intent intent = new Intent(this.dialog.getContext(), MigrateAnonymousUserDataToPrimary.class);
    // Migration is queued with the guest's user id, read before sign-in, as the source before the
    // dialog closes; the listener receives this callback to finish the login flow.
    MigrateAnonymousUserDataToPrimary.enqueueMigration(this.dialog.getContext(), intent, this.guestUserId, UserUtils.getUserId(), this.activity.emailExists, new LoginMigrationListener(this));
    this.dialog.dismiss();
  }

  LoginMigrationCallback(BaseNavActivity activity, Dialog dialog, String guestUserId, LoginCallback loginCallback, TextInputEditText passwordInput, TextInputLayout passwordLayout) {
    this.activity = activity;
    this.dialog = dialog;
    this.guestUserId = guestUserId;
    this.loginCallback = loginCallback;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
  }

  @Override
  public void onFailure(Exception exc) {
    try {
      // Rethrowing lets catch order map the exception type: a wrong password and unknown errors
      // show "incorrect password", while an unknown user also disables the visibility toggle.
      throw exc;
    } catch (FirebaseAuthInvalidCredentialsException e) {
      e.printStackTrace();
      this.passwordInput.setError(this.activity.getString(R.string.sign_in_password_incorrect));
    } catch (FirebaseAuthInvalidUserException e) {
      e.printStackTrace();
      this.passwordLayout.setPasswordVisibilityToggleEnabled(false);
      this.passwordInput.setError(this.activity.getString(R.string.sign_in_password_error_msg));
    } catch (Exception e) {
      e.printStackTrace();
      this.passwordInput.setError(this.activity.getString(R.string.sign_in_password_incorrect));
    }
  }
}
