/*
 * Purchases live only in memory on the instance that onCreate publishes in running, which
 * PurchaseScreen reads, so a purchase screen works only after the service is created.
 */
package playstore;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Play Store's billing service, the bound service that answers
 * com.android.vending.billing.InAppBillingService.BIND; the client uses its binder in the same
 * process. Its catalog has the app's one product. It answers unpaid: it holds no purchase, and its
 * purchase screen answers USER_CANCELED, unless a test's own call to givePurchase gives it one.
 */
public class StoreBillingService extends Service {
    static final String CATALOG = "{\"productId\":\"quickbatterytile_pro\",\"type\":\"inapp\",\"title\":\"Pro\","
            + "\"description\":\"No ads\",\"skuDetailsToken\":\"details-quickbatterytile_pro\","
            + "\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":1990000,\"priceCurrencyCode\":\"EUR\","
            + "\"formattedPrice\":\"1.99 EUR\",\"offerIdToken\":\"offer-quickbatterytile_pro\"}}";

    /** The store that runs now; its purchase screen answers from it. */
    static StoreBillingService running;

    /**
     * Unlike the Play Store, which keeps purchases with the user's account, this list is lost with
     * the service instance.
     */
    public final List<JSONObject> purchases = new ArrayList<>();
    private final JSONObject product;
    private String givenProductId;

    public StoreBillingService() {
        try {
            product = new JSONObject(CATALOG);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new StoreBinder();
    }

    /** For tests only: the next purchase screen of this product answers OK with a purchase. */
    public synchronized void givePurchase(String productId) {
        givenProductId = productId;
    }

    /** The purchase that the purchase screen answers with, or null when it is not paid. */
    synchronized JSONObject buy(String productId, String packageName) throws JSONException {
        if (!productId.equals(givenProductId)) {
            return null;
        }
        givenProductId = null;
        JSONObject purchase = new JSONObject()
                .put("orderId", "GPA." + UUID.randomUUID())
                .put("packageName", packageName)
                .put("productId", productId)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("purchaseToken", UUID.randomUUID().toString())
                .put("acknowledged", false);
        purchases.add(purchase);
        return purchase;
    }

    static Bundle answer(int responseCode, String debugMessage) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", responseCode);
        answer.putString("DEBUG_MESSAGE", debugMessage);
        return answer;
    }

    /** The billing calls of the store. */
    public final class StoreBinder extends Binder {

        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return apiVersion >= 3 && apiVersion <= 17 && ("inapp".equals(type) || "subs".equals(type)) ? 0 : 3;
        }

        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle question) {
            ArrayList<String> details = new ArrayList<>();
            ArrayList<String> ids = question.getStringArrayList("ITEM_ID_LIST");
            if (ids != null && ids.contains(product.optString("productId")) && product.optString("type").equals(type)) {
                details.add(product.toString());
            }
            Bundle answer = answer(0, "");
            answer.putStringArrayList("DETAILS_LIST", details);
            return answer;
        }

        /**
         * continuationToken is ignored and every purchase comes in one answer, whereas the Play
         * Store can page its results with a continuation token.
         */
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            ArrayList<String> data = new ArrayList<>();
            ArrayList<String> signatures = new ArrayList<>();
            synchronized (StoreBillingService.this) {
                for (JSONObject purchase : purchases) {
                    if (product.optString("type").equals(type)) {
                        data.add(purchase.toString());
                        // Signatures are empty strings here, whereas the Play Store signs each
                        // purchase's data.
                        signatures.add("");
                    }
                }
            }
            Bundle answer = answer(0, "");
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return answer;
        }

        public Bundle getBuyIntent(int apiVersion, String packageName, String productId, String type, Bundle extras) {
            if (!product.optString("productId").equals(productId) || !product.optString("type").equals(type)) {
                return answer(4, "The item is not available.");
            }
            Intent screen = new Intent(StoreBillingService.this, PurchaseScreen.class)
                    .putExtra("productId", productId)
                    .putExtra("packageName", packageName);
            Bundle answer = answer(0, "");
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(StoreBillingService.this, 0, screen, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            return answer;
        }

        public Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extras) {
            synchronized (StoreBillingService.this) {
                for (JSONObject purchase : purchases) {
                    if (purchase.optString("purchaseToken").equals(purchaseToken)) {
                        try {
                            purchase.put("acknowledged", true);
                        } catch (JSONException e) {
                            return answer(6, e.getMessage());
                        }
                        return answer(0, "");
                    }
                }
            }
            return answer(8, "The item is not owned.");
        }
    }
}
