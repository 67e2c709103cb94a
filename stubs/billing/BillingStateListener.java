package billing;

/**
 * Stand-in for the billing library's client state listener: told when setup ends.
 */
public interface BillingStateListener {
    void onBillingSetupFinished(PurchaseResult result);
}
