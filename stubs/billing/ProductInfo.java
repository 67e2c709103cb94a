package billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the billing library's product details, read from the store's JSON.
 */
public final class ProductInfo {
    public final JSONObject json;
    public final String productId;
    public final String productType;
    public final String detailsToken;
    private final OfferDetails offerDetails;

    /**
     * A missing productId or type becomes an empty string in this stub, while the billing
     * library's ProductDetails throws IllegalArgumentException for either.
     */
    public ProductInfo(String jsonText) throws JSONException {
        json = new JSONObject(jsonText);
        productId = json.optString("productId");
        productType = json.optString("type");
        detailsToken = json.optString("skuDetailsToken");
        JSONObject offer = json.optJSONObject("oneTimePurchaseOfferDetails");
        offerDetails = offer == null ? null : new OfferDetails(offer);
    }

    /** The one-time offer, or null. */
    public OfferDetails offerDetails() {
        return offerDetails;
    }

    public static final class OfferDetails {
        public final String offerToken;

        OfferDetails(JSONObject offer) {
            offerToken = offer.optString("offerIdToken", null);
        }
    }
}
