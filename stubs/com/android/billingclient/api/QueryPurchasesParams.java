// Stand-in for Play Billing (billing is not rebuilt here): the store answers unpaid - the user owns no
// product.
package com.android.billingclient.api;

public class QueryPurchasesParams {
    private QueryPurchasesParams() {}

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
