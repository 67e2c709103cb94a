package c2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import playstore.StoreBillingService;

/**
 * Stand-in for the billing library's connection to the store's billing service: on connection it
 * reads what the store supports into the client's flags and reports the setup to the listener.
 */
public final class u_2 implements ServiceConnection {
    private final c_2 client;
    private final d_2 listener;

    public u_2(c_2 client, d_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        StoreBillingService.StoreBinder store = (StoreBillingService.StoreBinder) service;
        String packageName = client.e.getPackageName();
        int version = 0;
        for (int candidate : new int[]{17, 15, 12, 9, 6, 3}) {
            if (store.isBillingSupported(candidate, packageName, "inapp") == 0) {
                version = candidate;
                break;
            }
        }
        if (version == 0) {
            client.a = 0;
            listener.a(w_2.b);
            return;
        }
        client.subscriptionsSupported = store.isBillingSupported(version, packageName, "subs") == 0;
        client.extraParamsSupported = version >= 6;
        client.k = client.version9Supported = version >= 9;
        client.multiItemSupported = version >= 12;
        client.version15Supported = version >= 15;
        client.o = client.productParamsSupported = client.offerTokensSupported = version >= 17;
        client.f = store;
        client.a = 2;
        listener.a(w_2.g);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.f = null;
        client.a = 0;
    }
}
