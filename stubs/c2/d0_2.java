package c2;

import android.os.Bundle;

import billing.ProductInfo;
import billingutil.BillingLog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Stand-in for the billing library's product details request: asks the store for the products of
 * the query and posts its answer to the listener.
 */
public final class d0_2 implements Callable<Void> {
    private final c_2 client;
    private final k_2 params;
    private final h_2 listener;

    public d0_2(c_2 client, k_2 params, h_2 listener, int kind) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        ArrayList<String> ids = new ArrayList<>();
        String type = null;
        for (Object item : params.a) {
            k_2.b_2 product = (k_2.b_2) item;
            ids.add(product.a);
            type = product.b;
        }
        Bundle question = new Bundle();
        question.putStringArrayList("ITEM_ID_LIST", ids);
        Bundle answer = client.f.getSkuDetails(17, client.e.getPackageName(), type, question);
        final f_2 result = new f_2(BillingLog.responseCodeOf(answer, "BillingClient"), BillingLog.debugMessageOf(answer, "BillingClient"));
        final ArrayList<ProductInfo> products = new ArrayList<>();
        if (result.a == 0) {
            for (String json : answer.getStringArrayList("DETAILS_LIST")) {
                products.add(new ProductInfo(json));
            }
        }
        client.i().post(() -> listener.a(result, products));
        return null;
    }
}
