// Stand-in for Play Billing (billing is not rebuilt here): the store answers unpaid - the user owns no
// product - unless a test itself sets owned purchases with setPurchasesForTest.
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
