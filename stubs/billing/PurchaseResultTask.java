package billing;

import c2.c_2;
import c2.f_2;

/**
 * Stand-in for the billing library's task that hands a purchase flow's result to the client's
 * purchases-updated listener.
 */
public final class PurchaseResultTask implements Runnable {
    private final c_2 client;
    private final f_2 result;

    public PurchaseResultTask(int kind, c_2 client, f_2 result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void run() {
        client.d.r.a.a(result, null);
    }
}
