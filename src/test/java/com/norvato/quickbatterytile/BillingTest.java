/*
 * Tests QuickBatteryTile's pro purchase path against the StoreBillingService that
 * PlayStoreOnDevice installs. With no store, billing stays at state 0 and an ad is loaded. With
 * the store, the pro product is queried, the free drawer shows, and a purchase runs through
 * ProxyBillingActivity and PurchaseScreen. UI_helper holds the pro flag: 1 after an acknowledged
 * purchase, 0 otherwise. Each test settles the billing client before asserting, so its background
 * work and callbacks have finished.
 */
package com.norvato.quickbatterytile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.android.billingclient.api.ProxyBillingActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import billing.ProductInfo;
import playstore.PurchaseScreen;
import playstore.StoreBillingService;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Ad test device ids the activity must register before loading its ad, compared as an ordered
     * list.
     */
    private static final String[] TEST_DEVICES = {"6F2E636899C8FC594215245E3BEC4120", "D73F24A2E40DE19BAF374A4784ACE5E1", "B3F39056FF9775FA4AD19FB52722D414"};
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * setup runs create, start and resume; settle then waits out the client's connection and
     * queries, so tests see the state after billing answered.
     */
    private ActivityController<QuickBatteryTile> start() throws Exception {
        ActivityController<QuickBatteryTile> controller = Robolectric.buildActivity(QuickBatteryTile.class).setup();
        PlayStoreOnDevice.settle(controller.get().billingClient);
        return controller;
    }

    /** Taps the pro item, then runs ProxyBillingActivity and the store's purchase screen as the system would. */
    private void buyPro(QuickBatteryTile tile) throws Exception {
        // Fires the drawer handler for nav_pro; the started intent must be ProxyBillingActivity
        // carrying, under BUY_INTENT, the store's PendingIntent aimed at PurchaseScreen.
        tile.navigationView.getMenu().performIdentifierAction(R.id.nav_pro, 0);
        Intent proxyIntent = shadowOf(tile).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), proxyIntent.getComponent().getClassName());
        PendingIntent buyIntent = proxyIntent.getParcelableExtra("BUY_INTENT");
        assertEquals(PurchaseScreen.class.getName(), shadowOf(buyIntent).getSavedIntent().getComponent().getClassName());

        // Robolectric runs no started activity itself: the proxy is built from its intent, its
        // launch of the PendingIntent is read back from the application, that screen is built, and
        // its result is fed to the proxy with the proxy's request code.
        ProxyBillingActivity proxy = Robolectric.buildActivity(ProxyBillingActivity.class, proxyIntent).setup().get();
        Intent screenIntent = shadowOf(app).getNextStartedActivity();
        ShadowActivity screen = shadowOf(Robolectric.buildActivity(PurchaseScreen.class, screenIntent).setup().get());
        shadowOf(proxy).callOnActivityResult(shadowOf(proxy).getLastIntentSenderRequest().requestCode, screen.getResultCode(), screen.getResultIntent());
        assertTrue(proxy.isFinishing());
        // Settling lets the purchase update and any follow-up query or acknowledge reach the
        // activity.
        PlayStoreOnDevice.settle(tile.billingClient);
    }

    @Test
    public void withNoStoreBillingIsUnavailableAndAnAdIsRequested() throws Exception {
        QuickBatteryTile tile = start().get();
        // With nothing bound, state stays 0, the pro flag is written as 0, and the ad is requested
        // with the test devices and shown.
        assertEquals(0, tile.billingClient.state);
        assertEquals(0, prefs.getInt("UI_helper", -1));
        assertEquals(Arrays.asList(TEST_DEVICES), QuickBatteryTile.adView.loadedTestDeviceIds);
        assertEquals(View.VISIBLE, QuickBatteryTile.adView.getVisibility());
    }

    @Test
    public void unpaidStoreLoadsTheProductAndTheCanceledPurchaseRequeries() throws Exception {
        StoreBillingService store = PlayStoreOnDevice.install(app);
        QuickBatteryTile tile = start().get();
        assertTrue(tile.billingClient.isConnected());
        assertEquals(1, tile.productDetailsList.size());
        assertEquals("quickbatterytile_pro", tile.productDetailsList.get(0).productId);
        assertEquals(0, prefs.getInt("UI_helper", -1));
        // Two items means the free menu; after a purchase the drawer holds one.
        assertEquals(2, tile.navigationView.getMenu().size());

        // A stale flag shows that the canceled answer leads to a full query of the purchases.
        prefs.edit().putInt("UI_helper", 1).commit();
        // The canceled purchase resets the stale 1 to 0 and leaves the store with no purchases.
        buyPro(tile);
        assertEquals(0, prefs.getInt("UI_helper", -1));
        assertTrue(store.purchases.isEmpty());
    }

    @Test
    public void givenPurchaseMakesProIsAcknowledgedAndHidesTheAd() throws Exception {
        StoreBillingService store = PlayStoreOnDevice.install(app);
        ActivityController<QuickBatteryTile> controller = start();
        QuickBatteryTile tile = controller.get();
        // Primes the store with a pro purchase, so buyPro ends with a bought item rather than a
        // cancel.
        store.givePurchase("quickbatterytile_pro");
        buyPro(tile);
        assertEquals(1, prefs.getInt("UI_helper", -1));
        assertTrue(store.purchases.get(0).getBoolean("acknowledged"));

        // Clearing loadedRequest shows that pause and resume load no new ad once pro is known.
        QuickBatteryTile.adView.loadedRequest = null;
        controller.pause().resume();
        PlayStoreOnDevice.settle(tile.billingClient);
        // After resume only the info item remains and the ad is hidden and destroyed.
        assertEquals(1, tile.navigationView.getMenu().size());
        assertNotNull(tile.navigationView.getMenu().findItem(R.id.nav_info));
        assertEquals(View.GONE, QuickBatteryTile.adView.getVisibility());
        assertTrue(QuickBatteryTile.adView.destroyed);
        assertNull(QuickBatteryTile.adView.loadedRequest);
    }

    @Test
    public void productWithoutOfferTokenThrowsAndDisconnectedClientReportsIt() throws Exception {
        PlayStoreOnDevice.install(app);
        QuickBatteryTile tile = start().get();
        // Product details without an offer token make the flow throw NullPointerException out of
        // performIdentifierAction, with this exact message.
        tile.productDetailsList = Collections.singletonList(new ProductInfo("{\"productId\":\"quickbatterytile_pro\",\"type\":\"inapp\"}"));
        NullPointerException thrown = assertThrows(NullPointerException.class,
                () -> tile.navigationView.getMenu().performIdentifierAction(R.id.nav_pro, 0));
        assertEquals("offerToken is required for constructing ProductDetailsParams.", thrown.getMessage());

        QuickBatteryTile connected = start().get();
        // After a disconnect the tap starts no purchase screen, and once settled the stale flag of
        // 1 is back to 0.
        connected.billingClient.serviceConnection.onServiceDisconnected(null);
        prefs.edit().putInt("UI_helper", 1).commit();
        connected.navigationView.getMenu().performIdentifierAction(R.id.nav_pro, 0);
        assertNull(shadowOf(connected).getNextStartedActivity());
        PlayStoreOnDevice.settle(connected.billingClient);
        assertEquals(0, prefs.getInt("UI_helper", -1));
    }
}
