/*
 * One JUnit method installs the store service, launches QuickBatteryTile from a launcher intent
 * and settles billing. It then feeds a sticky battery broadcast to a fresh BatteryTileService and
 * prints the status text, each drawer title, and the tile's label and subtitle. Nothing is
 * asserted, so it fails only if a step throws.
 */
package com.norvato.quickbatterytile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as the host would, and prints what the screen and the tile
 * show. Run it with the README's start command; it is an example, not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlayStoreOnDevice.install(app);

        // Same action and category as a home screen launch, aimed at QuickBatteryTile.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, QuickBatteryTile.class);
        QuickBatteryTile screen = Robolectric.buildActivity(QuickBatteryTile.class, launcher).setup().get();
        PlayStoreOnDevice.settle(screen.billingClient);

        // Level 77 of 100, 298 tenths of a degree (29.8 °C) and 3987 mV; being sticky, it still
        // reaches the service created afterwards once it starts listening.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 77)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 298)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3987));
        // ACTION_QS_TILE is the action the system binds tile services with.
        BatteryTileService service = Robolectric.buildService(BatteryTileService.class, new Intent(TileService.ACTION_QS_TILE)).create().get();
        service.onStartListening();
        // Idling runs queued main-thread work, including the tile update, before the tile is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Status text:  " + screen.statusText.getText());
        Menu drawer = screen.navigationView.getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("Drawer item:  " + drawer.getItem(i).getTitle());
        }
        Tile tile = service.getQsTile();
        System.out.println("Tile label:   " + tile.getLabel());
        System.out.println("Tile subtitle: " + tile.getSubtitle());
    }
}
