package billing;

import java.util.ArrayList;

/**
 * Stand-in for the billing library's product details listener.
 */
public interface ProductDetailsListener {
    void onProductDetailsResponse(PurchaseResult result, ArrayList list);
}
