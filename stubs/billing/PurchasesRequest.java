package billing;

import android.os.Bundle;

import billingutil.BillingLog;
import billingutil.FixedList;

import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for the billing library's purchases request: asks the store for the purchases of a
 * product type and posts its answer to the listener.
 */
public final class PurchasesRequest implements Callable<Void> {
    private final BillingConnection client;
    private final String type;
    private final PurchasesListener listener;

    public PurchasesRequest(BillingConnection client, String type, PurchasesListener listener) {
        this.client = client;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public Void call() {
        // Only the first page is read; the library follows INAPP_CONTINUATION_TOKEN to fetch the
        // rest.
        Bundle answer = client.store.getPurchases(9, client.context.getPackageName(), type, null);
        final PurchaseResult result = new PurchaseResult(BillingLog.responseCodeOf(answer, "BillingClient"), BillingLog.debugMessageOf(answer, "BillingClient"));
        final List<Purchase> purchases = result.responseCode == 0 ? BillingLog.purchasesOf(answer, "BillingClient") : FixedList.EMPTY;
        client.handler.post(() -> listener.onQueryPurchasesResponse(result, purchases));
        return null;
    }
}
