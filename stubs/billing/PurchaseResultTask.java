package billing;

/**
 * Stand-in for the billing library's task that hands a purchase flow's result to the client's
 * purchases-updated listener.
 */
public final class PurchaseResultTask implements Runnable {
    private final BillingConnection client;
    private final PurchaseResult result;

    public PurchaseResultTask(int kind, BillingConnection client, PurchaseResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void run() {
        client.broadcastManager.receiver.listener.onPurchasesUpdated(result, null);
    }
}
