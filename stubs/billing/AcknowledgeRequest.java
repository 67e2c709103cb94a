package billing;

import android.os.Bundle;

import billingutil.BillingLog;

import java.util.concurrent.Callable;

/**
 * Stand-in for the billing library's acknowledge request: asks the store to acknowledge the
 * purchase with the token of the parameters.
 */
public final class AcknowledgeRequest implements Callable<Void> {
    private final BillingConnection client;
    private final AcknowledgeParams params;

    public AcknowledgeRequest(BillingConnection client, AcknowledgeParams params, AcknowledgeListener listener) {
        this.client = client;
        this.params = params;
    }

    @Override
    public Void call() {
        Bundle answer = client.store.acknowledgePurchase(9, client.context.getPackageName(), params.purchaseToken, new Bundle());
        // The listener is never called; the library reports the acknowledge result to it.
        BillingLog.info("BillingClient", "Acknowledge purchase: response code " + BillingLog.responseCodeOf(answer, "BillingClient"));
        return null;
    }
}
