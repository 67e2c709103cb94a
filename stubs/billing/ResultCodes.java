package billing;

import c2.f_2;

/**
 * Stand-in for the billing library's named results of a purchase flow.
 */
public final class ResultCodes {
    public static final f_2 SUBSCRIPTIONS_NOT_SUPPORTED = new f_2(-2, "Client does not support subscriptions.");
    public static final f_2 EXTRA_PARAMS_NOT_SUPPORTED = new f_2(-2, "Client does not support extra params.");
    public static final f_2 MULTI_ITEM_NOT_SUPPORTED = new f_2(-2, "Client does not support multi-item purchases.");
    public static final f_2 PRODUCT_PARAMS_NOT_SUPPORTED = new f_2(-2, "Client does not support ProductDetails.");
    public static final f_2 OFFER_TOKENS_NOT_SUPPORTED = new f_2(-2, "Client does not support offer tokens.");
    public static final f_2 TIMEOUT = new f_2(-3, "Timeout communicating with service.");
    public static final f_2 DISCONNECTED = new f_2(-1, "Service connection is disconnected.");
}
