package c2;

import android.os.Bundle;

import billingutil.BillingLog;

import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for the billing library's purchases request: asks the store for the purchases of a
 * product type and posts its answer to the listener.
 */
public final class q_2 implements Callable<Void> {
    private final c_2 client;
    private final String type;
    private final i_2 listener;

    public q_2(c_2 client, String type, i_2 listener) {
        this.client = client;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public Void call() {
        Bundle answer = client.f.getPurchases(9, client.e.getPackageName(), type, null);
        final f_2 result = new f_2(BillingLog.responseCodeOf(answer, "BillingClient"), BillingLog.debugMessageOf(answer, "BillingClient"));
        final List<Purchase> purchases = result.a == 0 ? BillingLog.purchasesOf(answer, "BillingClient") : r3.b_2.u;
        client.i().post(() -> listener.a(result, purchases));
        return null;
    }
}
