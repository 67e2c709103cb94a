package billing;

import billingutil.FixedList;

/**
 * Stand-in for the billing library's timeout of a purchases request: reports it with no purchases.
 */
public final class PurchasesTimeout implements Runnable {
    private final PurchasesListener listener;

    public PurchasesTimeout(int kind, PurchasesListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onQueryPurchasesResponse(ResultCodes.TIMEOUT, FixedList.EMPTY);
    }
}
