package billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Stand-in for the billing library's purchases listener.
 */
public interface PurchasesListener {
    void onQueryPurchasesResponse(PurchaseResult result, List<Purchase> list);
}
