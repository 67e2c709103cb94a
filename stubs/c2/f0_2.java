package c2;

import android.os.Bundle;

import billingutil.BillingLog;

import java.util.concurrent.Callable;

import r3.i_2;

/**
 * Stand-in for the billing library's acknowledge request: asks the store to acknowledge the
 * purchase with the token of the parameters.
 */
public final class f0_2 implements Callable<Void> {
    private final c_2 client;
    private final a_2 params;

    public f0_2(c_2 client, a_2 params, b_2 listener) {
        this.client = client;
        this.params = params;
    }

    @Override
    public Void call() {
        Bundle answer = client.f.acknowledgePurchase(9, client.e.getPackageName(), params.a, new Bundle());
        i_2.e("BillingClient", "Acknowledge purchase: response code " + BillingLog.responseCodeOf(answer, "BillingClient"));
        return null;
    }
}
