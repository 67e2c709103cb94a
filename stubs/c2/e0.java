package c2;

import billing.ResultCodes;

import java.util.ArrayList;

/**
 * Stand-in for the billing library's timeout of a product details request: reports it with no
 * products.
 */
public final class e0 implements Runnable {
    private final h_2 listener;

    public e0(int kind, h_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(ResultCodes.TIMEOUT, new ArrayList());
    }
}
