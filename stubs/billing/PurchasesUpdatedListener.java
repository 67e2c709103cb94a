package billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Stand-in for the billing library's purchases-updated listener.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(PurchaseResult result, List<Purchase> list);
}
