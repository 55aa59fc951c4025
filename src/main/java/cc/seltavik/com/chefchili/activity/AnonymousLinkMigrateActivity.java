/*
 * Turns the current Firebase user into an email account in two clicks of one button. The first
 * click looks up whether the entered e-mail already has sign-in methods, then reveals the password
 * field, the Later button and, for a new address only, the name field. The second click either
 * signs in to the existing account or links an email/password credential to the current user and
 * sets its display name. Both paths then enqueue MigrateAnonymousUserDataToPrimary and close the
 * screen through the base class's back handling. The lookup's result is carried between clicks in
 * accountExists, emailChecked and checkedEmail.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import cc.seltavik.com.chefchili.callbacks.EmailCheckCallback;
import cc.seltavik.com.chefchili.callbacks.FirebaseCallback;
import cc.seltavik.com.chefchili.services.MigrateAnonymousUserDataToPrimary;
import cc.seltavik.com.chefchili.utils.FirebaseHelper;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.german.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;

public class AnonymousLinkMigrateActivity extends BaseNavActivity {
    /**
     * Set from the lookup in showNextStep; on the second click it picks sign-in (true) or linking
     * (false), and it is passed on to the migration.
     */
    private boolean accountExists;
    /**
     * Together with checkedEmail this decides whether a click is step one or step two.
     */
    private boolean emailChecked;
    /**
     * Holds the text that was looked up, so an address edited after the lookup no longer matches
     * and the next click looks it up again.
     */
    private String checkedEmail;

    /**
     * Written by the migration callbacks just before the screen closes; finished is set to true on
     * success and on failure alike.
     */
    private boolean migrationSucceeded;
    private boolean finished;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    /**
     * Reuses the link-account layout in its step-one state, with only the e-mail field and a Next
     * button shown. Resetting emailChecked makes the first click always run the lookup.
     */
    private void setupViews() {
        setContentView(R.layout.dialog_firebase_link_account);
        final EditText editName = (EditText) findViewById(R.id.edit_name);
        editName.setVisibility(View.GONE);
        final EditText email = (EditText) findViewById(R.id.edit_email);
        final EditText editPassword = (EditText) findViewById(R.id.edit_password);
        editPassword.setVisibility(View.GONE);
        final Button btnOk = (Button) findViewById(R.id.btn_ok_link);
        btnOk.setText(getString(R.string.next));
        btnOk.setVisibility(View.VISIBLE);
        final Button btnLater = (Button) findViewById(R.id.btn_later);
        btnLater.setVisibility(View.GONE);
        final ProgressBar progress = (ProgressBar) findViewById(R.id.progress);
        progress.setVisibility(View.GONE);
        emailChecked = false;
       // The views are handed to the handler as arguments rather than kept in fields.
       btnOk.setOnClickListener(v -> handleSubmit(email, progress, btnOk, editName, btnLater, editPassword, v));
       // Later stays hidden until showNextStep reveals it, and it closes the screen without
       // migrating.
       btnLater.setOnClickListener(v -> onCancel(v));
    }

    // First step checks whether the email already has an account; second step signs in or links the anonymous user.
    private void handleSubmit(final EditText email, final ProgressBar progress, final Button btnOk, final EditText editName, final Button btnLater, final EditText editPassword, View v) {
        // When isNetworkAvailable returns false, the click does nothing more here.
        if (AppUtils.isNetworkAvailable(this, true)) {
            // An e-mail changed after its lookup is looked up again.
            if (!emailChecked || !email.getText().toString().equals(checkedEmail)) {
                if (!AppUtils.isValidEmail(email.getText())) {
                    email.setError(getString(R.string.sign_in_email_error_msg));
                    return;
                }
                progress.setVisibility(View.VISIBLE);
                btnOk.setVisibility(View.GONE);
                // Stored before the asynchronous lookup starts, so the later comparison uses the
                // exact text that was sent.
                checkedEmail = email.getText().toString();
                // OK stays hidden until the result arrives, which blocks a second lookup from the
                // same click sequence.
                checkEmailExists(email.getText().toString(), exists -> {
                    showNextStep(editName, progress, btnOk, btnLater, editPassword, exists);
                });
                return;
            } else if (!AppUtils.isValidEmail(email.getText())) {
                email.setError(getString(R.string.sign_in_email_error_msg));
                return;
            } else if (editName.getVisibility() == View.VISIBLE && TextUtils.isEmpty(editName.getText())) {
                editName.setError(getString(R.string.sign_in_name_error_msg));
                return;
            } else if (!AppUtils.isValidPassword(editPassword.getText())) {
                editPassword.setError(getString(R.string.sign_in_password_error_msg));
                return;
            } else {
                // OK is hidden while the sign-in or link runs, and shown again if it fails.
                progress.setVisibility(View.VISIBLE);
                btnOk.setVisibility(View.GONE);
                // The address has an account, so the user signs in to it instead of linking it.
                if (accountExists) {
                    // Read before signInWithEmail, so the migration receives both the id current
                    // at click time and the id read again after the sign-in.
                    final String userId = FirebaseHelper.getUserId();
                    signInWithEmail(email.getText().toString(), editPassword.getText().toString(), new FirebaseCallback() {
                        @Override
                        public void onSuccess() {
                            Intent intent = new Intent(AnonymousLinkMigrateActivity.this, MigrateAnonymousUserDataToPrimary.class);
                            // Success and failure both mark the flow finished and close the
                            // screen, so a failed migration still leaves this activity.
                            MigrateAnonymousUserDataToPrimary.enqueueMigration(AnonymousLinkMigrateActivity.this, intent, userId, FirebaseHelper.getUserId(), accountExists, new FirebaseCallback() {
                                @Override
                                public void onSuccess() {
                                    migrationSucceeded = true;
                                    finished = true;
                                    AnonymousLinkMigrateActivity.super.onBackPressed();
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    System.out.println("MigrateAnonymousUserDataToPrimary failed");
                                    migrationSucceeded = false;
                                    finished = true;
                                    AnonymousLinkMigrateActivity.super.onBackPressed();
                                }
                            });
                        }

                        @Override
                        public void onFailure(Exception e) {
                            progress.setVisibility(View.GONE);
                            btnOk.setVisibility(View.VISIBLE);
                            // Rethrowing the exception inside try picks a message by its type.
                            // FirebaseAuthInvalidCredentialsException shows "incorrect password",
                            // FirebaseAuthInvalidUserException shows the generic password error,
                            // and anything else shows "incorrect password". A null e makes throw
                            // raise a NullPointerException, which lands in the last branch.
                            try {
                                throw e;
                            } catch (FirebaseAuthInvalidCredentialsException passwordException) {
                                passwordException.printStackTrace();
                                editPassword.setError(getString(R.string.sign_in_password_incorrect));
                            } catch (FirebaseAuthInvalidUserException userException) {
                                userException.printStackTrace();
                                editPassword.setError(getString(R.string.sign_in_password_error_msg));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                editPassword.setError(getString(R.string.sign_in_password_incorrect));
                            }
                        }
                    });
                    return;
                }
                // Linking keeps the same user, so the migration below gets null as its first id.
                linkWithCredential(email.getText().toString(), editPassword.getText().toString(), new FirebaseCallback() {
                    @Override
                    public void onSuccess() {
                        UserProfileChangeRequest.Builder profileChangeBuilder = new UserProfileChangeRequest.Builder();
                        profileChangeBuilder.setDisplayName(editName.getText().toString());
                        // Assumes a current user still exists after a successful link.
                        FirebaseAuth.getInstance().getCurrentUser().updateProfile(profileChangeBuilder.build()).addOnCompleteListener(task -> {
                            onProfileUpdated(task);
                        });
                    }

                    // The migration is enqueued whether or not the display-name update succeeded;
                    // only the log line depends on it.
                    private void onProfileUpdated(Task<Void> task) {
                        if (task.isSuccessful()) {
                            System.out.println("Display name updated:" + FirebaseHelper.getDisplayName(AnonymousLinkMigrateActivity.this));
                        }
                        Intent intent = new Intent(AnonymousLinkMigrateActivity.this, MigrateAnonymousUserDataToPrimary.class);
                        // The first id is null here, unlike the sign-in path, which passes the id
                        // from before the sign-in.
                        MigrateAnonymousUserDataToPrimary.enqueueMigration(AnonymousLinkMigrateActivity.this, intent, null, FirebaseHelper.getUserId(), accountExists, new FirebaseCallback() {
                            @Override
                            public void onSuccess() {
                                migrationSucceeded = true;
                                finished = true;
                                AnonymousLinkMigrateActivity.super.onBackPressed();
                            }

                            @Override
                            public void onFailure(Exception e) {
                                System.out.println("MigrateAnonymousUserDataToPrimary failed");
                                migrationSucceeded = false;
                                finished = true;
                                AnonymousLinkMigrateActivity.super.onBackPressed();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Exception e) {
                        progress.setVisibility(View.GONE);
                        btnOk.setVisibility(View.VISIBLE);
                        // The single catch takes every exception and shows its localized message
                        // under the password field.
                        try {
                            throw e;
                        } catch (Exception exception) {
                            // Shows the cause: e-mail in use, weak password, network.
                            exception.printStackTrace();
                            editPassword.setError(exception.getLocalizedMessage());
                        }
                    }
                });
            }
        }
    }

    private void onCancel(View v) {
        finish();
    }

    /**
     * Switches the form to step two. For example, exists=true hides the name field, so only the
     * password is asked for. OK is relabelled from Next, and Later is shown.
     */
    private void showNextStep(EditText editName, ProgressBar progress, Button btnOk, Button btnLater, EditText editPassword, boolean exists) {
        emailChecked = true;
        accountExists = exists;
        editName.setVisibility(exists ? View.GONE : View.VISIBLE);
        progress.setVisibility(View.GONE);
        btnOk.setVisibility(View.VISIBLE);
        btnLater.setVisibility(View.VISIBLE);
        editPassword.setVisibility(View.VISIBLE);
        btnOk.setText(getString(R.string.ok_title_case));
    }

    /**
     * The result is true only when the lookup succeeded and returned at least one sign-in method.
     * A failed lookup, a null list or an empty list all give false, which sends the user down the
     * link path.
     */
    private void checkEmailExists(String email, EmailCheckCallback callback) {
        FirebaseAuth.getInstance().fetchSignInMethodsForEmail(email).addOnCompleteListener(task -> {
            callback.onResult(task.isSuccessful() && task.getResult().getSignInMethods() != null && task.getResult().getSignInMethods().size() > 0);
        });
    }

    /**
     * Exceptions thrown while the request is being started are reported through
     * callback.onFailure, just like a failed task, so the caller handles both in one place.
     */
    private void signInWithEmail(String email, String password, FirebaseCallback callback) {
        // An exception thrown while starting the request goes to the callback as a failure.
        try {
            FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password).addOnCompleteListener((task -> {
                if (task.isSuccessful()) {
                    System.out.println("Firebase account linked with email: " + email);
                    callback.onSuccess();
                    return;
                }
                callback.onFailure(task.getException());
            }));
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    /**
     * Requires a signed-in current user, since the credential is linked onto that user rather than
     * used to sign in. On success the user keeps the same id.
     */
    private void linkWithCredential(String email, String password, FirebaseCallback callback) {
        AuthCredential credential = EmailAuthProvider.getCredential(email, password);
        FirebaseAuth.getInstance().getCurrentUser().linkWithCredential(credential).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                System.out.println("Firebase account linked with email: " + email);
                callback.onSuccess();
                return;
            }
            callback.onFailure(task.getException());
        });
    }
}
