package billing;

import android.content.Context;

/**
 * Stand-in for the billing library's broadcast manager of purchase updates.
 */
public final class BroadcastManager {
    public final Context context;
    public final PurchasesUpdatedReceiver receiver;

    public BroadcastManager(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.receiver = new PurchasesUpdatedReceiver(this, listener);
    }
}
