package billing;

/**
 * Stand-in for the billing library's named results.
 */
public final class ResultCodes {
    public static final PurchaseResult OK = new PurchaseResult(0, "");
    public static final PurchaseResult BILLING_UNAVAILABLE = new PurchaseResult(3, "Billing service unavailable on device.");
    public static final PurchaseResult ALREADY_CONNECTING = new PurchaseResult(5, "Client is already in the process of connecting to billing service.");
    public static final PurchaseResult INVALID_PRODUCT_TYPE = new PurchaseResult(5, "Invalid product type.");
    public static final PurchaseResult PRODUCT_DETAILS_NOT_SUPPORTED = new PurchaseResult(-2, "Querying product details is not supported.");
    public static final PurchaseResult SUBSCRIPTIONS_NOT_SUPPORTED = new PurchaseResult(-2, "Client does not support subscriptions.");
    public static final PurchaseResult EXTRA_PARAMS_NOT_SUPPORTED = new PurchaseResult(-2, "Client does not support extra params.");
    public static final PurchaseResult MULTI_ITEM_NOT_SUPPORTED = new PurchaseResult(-2, "Client does not support multi-item purchases.");
    public static final PurchaseResult PRODUCT_PARAMS_NOT_SUPPORTED = new PurchaseResult(-2, "Client does not support ProductDetails.");
    public static final PurchaseResult OFFER_TOKENS_NOT_SUPPORTED = new PurchaseResult(-2, "Client does not support offer tokens.");
    public static final PurchaseResult TIMEOUT = new PurchaseResult(-3, "Timeout communicating with service.");
    public static final PurchaseResult DISCONNECTED = new PurchaseResult(-1, "Service connection is disconnected.");
}
