package billing;

import java.util.ArrayList;

/**
 * Stand-in for the billing library's timeout of a product details request: reports it with no
 * products.
 */
public final class ProductDetailsTimeout implements Runnable {
    private final ProductDetailsListener listener;

    public ProductDetailsTimeout(int kind, ProductDetailsListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onProductDetailsResponse(ResultCodes.TIMEOUT, new ArrayList());
    }
}
