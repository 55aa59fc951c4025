// Stand-in for Play Billing (billing is not rebuilt here): the store answers unpaid - the user owns no
// product.
package com.android.billingclient.api;

public class BillingResult {
    BillingResult() {}
}
