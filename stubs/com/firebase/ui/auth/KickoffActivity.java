// Stand-in for FirebaseUI's sign-in screen (see AuthUI): an e-mail and a password; an unknown e-mail
// gets a new account, a known one signs in. RESULT_OK once signed in.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;

public class KickoffActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText email = new EditText(this);
        email.setHint("E-mail");
        EditText password = new EditText(this);
        password.setHint("Password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> {
            String mail = email.getText().toString().trim();
            String pass = password.getText().toString();
            FirebaseAuth auth = FirebaseAuth.getInstance();
            auth.fetchSignInMethodsForEmail(mail).addOnSuccessListener(result ->
                    (result.getSignInMethods().isEmpty() ? auth.createUserWithEmailAndPassword(mail, pass)
                            : auth.signInWithEmailAndPassword(mail, pass))
                            .addOnSuccessListener(r -> {
                                // Finishes with RESULT_OK and no data intent; FirebaseUI's own
                                // flow returns its IdpResponse in the result data, which code here
                                // will not find.
                                setResult(RESULT_OK);
                                finish();
                            })
                            .addOnFailureListener(e -> password.setError(e.getMessage())));
        });
        form.addView(email);
        form.addView(password);
        form.addView(signIn);
        setContentView(form);
    }
}
