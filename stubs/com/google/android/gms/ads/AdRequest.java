// Stand-in for Google Mobile Ads (the API the code uses is in no served version; ad services are not
// rebuilt): it loads no ad, and every load reports "no fill".
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {}

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
