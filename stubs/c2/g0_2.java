package c2;

import r3.i_2;

/**
 * Stand-in for the billing library's timeout of an acknowledge request: it logs the timeout.
 */
public final class g0_2 implements Runnable {
    public g0_2(b_2 listener) {
    }

    @Override
    public void run() {
        i_2.f("BillingClient", "Timed out acknowledging the purchase.");
    }
}
