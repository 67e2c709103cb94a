package billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import billingutil.BillingLog;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import playstore.StoreBillingService;

/**
 * Stand-in for the billing library's client. state: 0 disconnected, 1 connecting, 2 connected,
 * 3 closed.
 */
public final class BillingConnection {
    public int state;
    public final String libraryVersion = "6.0.1";
    public final BroadcastManager broadcastManager;
    public final Context context;
    public StoreBillingService.StoreBinder store;
    public StoreServiceConnection serviceConnection;
    public boolean acknowledgeSupported;
    public boolean productDetailsSupported;
    public boolean subscriptionsSupported;
    public boolean extraParamsSupported;
    public boolean multiItemSupported;
    public boolean productParamsSupported;
    public boolean version9Supported;
    public boolean version15Supported;
    public boolean offerTokensSupported;
    public final boolean pendingPurchasesEnabled;
    public final boolean alternativeBillingEnabled = false;
    /** The handler that results are posted on. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "billing client");
        thread.setDaemon(true);
        return thread;
    });

    public BillingConnection(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.pendingPurchasesEnabled = enablePendingPurchases;
        this.context = context.getApplicationContext();
        this.broadcastManager = new BroadcastManager(this.context, purchasesUpdatedListener);
    }

    /** Whether the client is connected to the store. */
    public boolean isConnected() {
        return state == 2 && store != null;
    }

    /** The result for a request that could not be submitted. */
    public PurchaseResult submitFailedResult() {
        return ResultCodes.DISCONNECTED;
    }

    /**
     * Runs the call on a background thread; if it overruns the timeout it is cancelled and
     * onTimeout runs on the handler. Null when the call could not be submitted.
     */
    public Future submit(Callable call, long timeout, final Runnable onTimeout, Handler resultHandler) {
        final Future future;
        try {
            future = executor.submit(call);
        } catch (Exception e) {
            BillingLog.warn("BillingClient", "Async task could not be submitted: " + e);
            return null;
        }
        // The check waits the full timeout; the library posts it after 95 percent of the timeout.
        resultHandler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                BillingLog.warn("BillingClient", "Async task is taking too long, cancel it!");
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, timeout);
        return future;
    }
}
