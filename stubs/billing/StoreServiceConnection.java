package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import playstore.StoreBillingService;

/**
 * Stand-in for the billing library's connection to the store's billing service: on connection it
 * reads what the store supports into the client's flags and reports the setup to the listener.
 */
public final class StoreServiceConnection implements ServiceConnection {
    private final BillingConnection client;
    private final BillingStateListener listener;

    public StoreServiceConnection(BillingConnection client, BillingStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        StoreBillingService.StoreBinder store = (StoreBillingService.StoreBinder) service;
        String packageName = client.context.getPackageName();
        int version = 0;
        for (int candidate : new int[]{17, 15, 12, 9, 6, 3}) {
            if (store.isBillingSupported(candidate, packageName, "inapp") == 0) {
                version = candidate;
                break;
            }
        }
        if (version == 0) {
            client.state = 0;
            listener.onBillingSetupFinished(ResultCodes.BILLING_UNAVAILABLE);
            return;
        }
        client.subscriptionsSupported = store.isBillingSupported(version, packageName, "subs") == 0;
        client.extraParamsSupported = version >= 6;
        client.acknowledgeSupported = client.version9Supported = version >= 9;
        client.multiItemSupported = version >= 12;
        client.version15Supported = version >= 15;
        client.productDetailsSupported = client.productParamsSupported = client.offerTokensSupported = version >= 17;
        client.store = store;
        client.state = 2;
        listener.onBillingSetupFinished(ResultCodes.OK);
    }

    /**
     * On disconnection this stub only drops the store and resets the state, while the billing
     * library also calls the state listener's onBillingServiceDisconnected.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.store = null;
        client.state = 0;
    }
}
