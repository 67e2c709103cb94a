package billing;

import billingutil.FixedList;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

/**
 * Stand-in for the billing library's purchase flow parameters.
 */
public final class PurchaseFlowParams {
    public boolean hasProductPackage;
    public String accountId;
    public String profileId;
    public UpdateParams updateParams;
    public ArrayList<SkuDetails> skuDetailsList;
    public boolean offerPersonalized;
    public FixedList productParams;

    /** One product to buy and the offer it is bought with. */
    public static final class ProductParams {
        public final ProductInfo product;
        public final String offerToken;

        public ProductParams(Builder builder) {
            this.product = builder.product;
            this.offerToken = builder.offerToken;
        }

        public static final class Builder {
            public ProductInfo product;
            public String offerToken;
        }
    }

    /** What a purchase replaces. */
    public static final class UpdateParams {
        public String oldPurchaseToken;
        public int prorationMode;
    }
}
