// Stand-in for Play Billing (billing is not rebuilt here): the store answers unpaid - the user owns no
// product.
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;

public class BillingClient {
    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(new BillingResult());
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(new BillingResult(), new ArrayList<>());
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
