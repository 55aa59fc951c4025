// Stand-in for Play Billing (billing is not rebuilt here): the store answers unpaid - the user owns no
// product - unless a test itself sets owned purchases with setPurchasesForTest.
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final List<Purchase> ownedForTest = new ArrayList<>();

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    public static void setPurchasesForTest(List<Purchase> purchases) {
        ownedForTest.clear();
        ownedForTest.addAll(purchases);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        // Calls back at once, unlike Play Billing, which answers asynchronously after connecting.
        listener.onBillingSetupFinished(new BillingResult());
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(new BillingResult(), new ArrayList<>(ownedForTest));
    }

    public void endConnection() {}

    public static class Builder {
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }
}
