package c2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import playstore.StoreBillingService;
import r3.i_2;

/**
 * Stand-in for the billing library's client. a, the state (0 disconnected, 1 connecting,
 * 2 connected, 3 closed); b, the library version; d, the purchase-updates broadcast manager;
 * e, the context; f, the store's billing service once connected; g, the service connection;
 * k, acknowledging supported; o, product details supported.
 */
public final class c_2 {
    public int a;
    public final String b = "6.0.1";
    public final c0_2 d;
    public final Context e;
    public StoreBillingService.StoreBinder f;
    public u_2 g;
    public boolean k;
    public boolean o;
    public boolean subscriptionsSupported;
    public boolean extraParamsSupported;
    public boolean multiItemSupported;
    public boolean productParamsSupported;
    public boolean version9Supported;
    public boolean version15Supported;
    public boolean offerTokensSupported;
    public final boolean pendingPurchasesEnabled;
    public final boolean alternativeBillingEnabled = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "billing client");
        thread.setDaemon(true);
        return thread;
    });

    public c_2(boolean enablePendingPurchases, Context context, j_2 purchasesUpdatedListener) {
        this.pendingPurchasesEnabled = enablePendingPurchases;
        this.e = context.getApplicationContext();
        this.d = new c0_2(this.e, purchasesUpdatedListener);
    }

    /** Whether the client is connected to the store. */
    public boolean h() {
        return a == 2 && f != null;
    }

    /** The handler that results are posted on. */
    public Handler i() {
        return handler;
    }

    /** The result for a request that could not be submitted. */
    public f_2 j() {
        return w_2.h;
    }

    /**
     * Runs the call on a background thread; if it overruns the timeout it is cancelled and
     * onTimeout runs on the handler. Null when the call could not be submitted.
     */
    public Future k(Callable call, long timeout, final Runnable onTimeout, Handler resultHandler) {
        final Future future;
        try {
            future = executor.submit(call);
        } catch (Exception e) {
            i_2.f("BillingClient", "Async task could not be submitted: " + e);
            return null;
        }
        resultHandler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                i_2.f("BillingClient", "Async task is taking too long, cancel it!");
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, timeout);
        return future;
    }
}
