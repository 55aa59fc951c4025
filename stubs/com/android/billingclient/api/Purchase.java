// Stand-in for Play Billing's Purchase (billing is not rebuilt here). The billing stand-in answers
// unpaid: BillingClient returns no purchase unless a test itself sets one.
package com.android.billingclient.api;

import java.util.List;

public abstract class Purchase {
    public abstract List<String> getProducts();

    public abstract String getPurchaseToken();
}
