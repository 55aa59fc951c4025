// Stand-in for Google Mobile Ads (the API the code uses is in no served version; ad services are not
// rebuilt): it loads no ad, and every load reports "no fill".
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad: ads are a stand-in here", "com.google.android.gms.ads");
    }
}
