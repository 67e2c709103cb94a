package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import billingutil.BillingLog;

/**
 * Stand-in for the billing library's receiver of com.android.vending.billing.PURCHASES_UPDATED:
 * hands each update to the listener.
 */
public final class PurchasesUpdatedReceiver extends BroadcastReceiver {
    public final PurchasesUpdatedListener listener;
    public boolean registered;
    public final BroadcastManager manager;

    public PurchasesUpdatedReceiver(BroadcastManager manager, PurchasesUpdatedListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        PurchaseResult result = new PurchaseResult(BillingLog.responseCodeOf(extras, "BillingBroadcastManager"), BillingLog.debugMessageOf(extras, "BillingBroadcastManager"));
        listener.onPurchasesUpdated(result, result.responseCode == 0 ? BillingLog.purchasesOf(extras, "BillingBroadcastManager") : null);
    }
}
