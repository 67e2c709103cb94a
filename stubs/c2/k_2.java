package c2;

import billingutil.FixedList;

/**
 * Stand-in for the billing library's product details query: a, its products (k_2.b_2).
 */
public final class k_2 {
    public final FixedList a;

    public k_2(a_2 builder) {
        this.a = builder.a;
    }

    public static final class a_2 {
        public FixedList a;
    }

    /** A product asked for: a, its id; b, its type. */
    public static final class b_2 {
        public final String a;
        public final String b;

        public b_2(a_2 builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static final class a_2 {
            public String a;
            public String b;
        }
    }
}
