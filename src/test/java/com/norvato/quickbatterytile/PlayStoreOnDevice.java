/*
 * Registers StoreBillingService under the com.android.vending package with Robolectric's package
 * manager and binding table, and waits out the billing client's background work. Callers install
 * before starting the activity and settle after each step that talks to billing.
 */
package com.norvato.quickbatterytile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.robolectric.Robolectric;

import billing.BillingConnection;
import playstore.StoreBillingService;

/**
 * Test helper: puts the Play Store stand-in on Robolectric's device, as package com.android.vending
 * with its billing service, so that the billing client finds and binds it.
 */
public final class PlayStoreOnDevice {
    /**
     * Filter and bind intent share this action so the package manager lookup and the binding
     * lookup both match.
     */
    static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";

    public static StoreBillingService install(Application application) {
        StoreBillingService store = Robolectric.setupService(StoreBillingService.class);
        ComponentName component = new ComponentName("com.android.vending", StoreBillingService.class.getName());
        shadowOf(application.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(application.getPackageManager()).addIntentFilterForService(component, new IntentFilter(BIND));
        Intent bind = new Intent(BIND).setPackage("com.android.vending").setComponent(component);
        // Binding an intent equal to bind then hands back the store's binder from onBind directly.
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind, component, store.onBind(bind));
        return store;
    }

    /** Lets the client's background requests finish and their answers reach the main thread. */
    public static void settle(BillingConnection client) throws Exception {
        // Each of four rounds idles the main looper, waits with get for an empty task on the
        // client, then idles again, covering request and answer chains a few steps deep; deeper
        // chains would need more rounds.
        for (int round = 0; round < 4; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            client.submit(() -> null, 5000L, null, client.handler).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
