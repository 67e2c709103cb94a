package billing;

import billingutil.FixedList;

/**
 * Stand-in for the billing library's product details query: its products (ProductDetailsQuery.Product).
 */
public final class ProductDetailsQuery {
    public final FixedList products;

    /**
     * This stub takes the builder's product list with no checks, while the billing library's
     * builder rejects an empty list or products of mixed types.
     */
    public ProductDetailsQuery(Builder builder) {
        this.products = builder.products;
    }

    public static final class Builder {
        public FixedList products;
    }

    /** A product asked for. */
    public static final class Product {
        public final String productId;
        public final String productType;

        public Product(Builder builder) {
            this.productId = builder.productId;
            this.productType = builder.productType;
        }

        public static final class Builder {
            public String productId;
            public String productType;
        }
    }
}
