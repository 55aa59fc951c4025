package listeners;

import java.util.List;

/**
 * Receives the purchases that the billing client reports.
 */
public interface PurchaseCallback {

    void onPurchases(List list);
}
