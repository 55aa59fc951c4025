// Stand-in for Google's User Messaging Platform (UMP, not served here; ad services are not rebuilt):
// consent is reported as not required, and no form is shown.
package com.google.android.ump;

public abstract class FormError {
    public abstract int getErrorCode();

    public abstract String getMessage();
}
