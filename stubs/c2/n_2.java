package c2;

import billing.ResultCodes;

/**
 * Stand-in for the billing library's timeout of a purchases request: reports it with no purchases.
 */
public final class n_2 implements Runnable {
    private final i_2 listener;

    public n_2(int kind, i_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(ResultCodes.TIMEOUT, r3.b_2.u);
    }
}
