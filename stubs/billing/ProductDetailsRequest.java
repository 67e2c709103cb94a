package billing;

import android.os.Bundle;

import billingutil.BillingLog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Stand-in for the billing library's product details request: asks the store for the products of
 * the query and posts its answer to the listener.
 */
public final class ProductDetailsRequest implements Callable<Void> {
    private final BillingConnection client;
    private final ProductDetailsQuery params;
    private final ProductDetailsListener listener;

    public ProductDetailsRequest(BillingConnection client, ProductDetailsQuery params, ProductDetailsListener listener, int kind) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        ArrayList<String> ids = new ArrayList<>();
        String type = null;
        for (Object item : params.products) {
            ProductDetailsQuery.Product product = (ProductDetailsQuery.Product) item;
            ids.add(product.productId);
            type = product.productType;
        }
        Bundle question = new Bundle();
        question.putStringArrayList("ITEM_ID_LIST", ids);
        // All ids go in one request; the library sends them in batches of 20.
        Bundle answer = client.store.getSkuDetails(17, client.context.getPackageName(), type, question);
        final PurchaseResult result = new PurchaseResult(BillingLog.responseCodeOf(answer, "BillingClient"), BillingLog.debugMessageOf(answer, "BillingClient"));
        final ArrayList<ProductInfo> products = new ArrayList<>();
        if (result.responseCode == 0) {
            for (String json : answer.getStringArrayList("DETAILS_LIST")) {
                // A bad JSON entry ends call with no answer posted; the library reports an error
                // result.
                products.add(new ProductInfo(json));
            }
        }
        client.handler.post(() -> listener.onProductDetailsResponse(result, products));
        return null;
    }
}
