package billing;

import billingutil.BillingLog;

/**
 * Stand-in for the billing library's timeout of an acknowledge request: it logs the timeout.
 */
public final class AcknowledgeTimeout implements Runnable {
    public AcknowledgeTimeout(AcknowledgeListener listener) {
    }

    @Override
    public void run() {
        // The library also tells the listener.
        BillingLog.warn("BillingClient", "Timed out acknowledging the purchase.");
    }
}
