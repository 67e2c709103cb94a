package billing;

/**
 * Stand-in for the billing library's plain buy intent request: product id and type only.
 */
public final class SimpleBuyIntentRequest extends BuyIntentRequest {
    public SimpleBuyIntentRequest(BillingConnection client, String productId, String productType) {
        super(client, 3, productId, productType, null, null);
    }
}
