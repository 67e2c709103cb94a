package billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Stand-in for the billing library's buy intent request with extra parameters: the store's answer
 * holds the BUY_INTENT.
 */
public class BuyIntentRequest implements Callable<Bundle> {
    private final BillingConnection client;
    private final int apiVersion;
    private final String productId;
    private final String productType;
    private final Bundle extras;

    public BuyIntentRequest(BillingConnection client, int apiVersion, String productId, String productType, PurchaseFlowParams flowParams, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.productId = productId;
        this.productType = productType;
        this.extras = extras;
    }

    @Override
    public Bundle call() {
        return client.store.getBuyIntent(apiVersion, client.context.getPackageName(), productId, productType, extras);
    }
}
