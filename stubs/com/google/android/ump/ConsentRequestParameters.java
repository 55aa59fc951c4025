// Stand-in for Google's User Messaging Platform (UMP, not served here; ad services are not rebuilt):
// consent is reported as not required, and no form is shown.
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
