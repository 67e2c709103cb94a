/*
 * Tests BatteryTileService under Robolectric. It covers the tile's label, description, subtitle,
 * icon and tint made from a sticky battery broadcast, the temperature unit preference, and which
 * settings screen a click opens. It also checks the "batterytile_added" and
 * "batterytile_listening" flags along with the intent that refreshes the main screen. setUp builds
 * a fresh service for each test, and listenTo is the only way battery state reaches it.
 */
package com.norvato.quickbatterytile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.service.quicksettings.Tile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class BatteryTileServiceTest {
    private Application app;
    private SharedPreferences prefs;
    private BatteryTileService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        service = Robolectric.buildService(BatteryTileService.class).create().get();
    }

    /**
     * Temperature is fixed at 312 tenths of a degree (31.2 °C) and voltage at 4123 mV; after
     * onStartListening the main looper is idled so queued work, including the tile update, runs
     * before the tile is read.
     */
    private Tile listenTo(int level, int scale) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123));
        service.onStartListening();
        shadowOf(Looper.getMainLooper()).idle();
        return service.getQsTile();
    }

    @Test
    public void tileShowsTheStickyBatteryStateInCelsiusOrFahrenheit() {
        // Level 45 of scale 50 is 90 percent, so the label uses level*100/scale, not the raw
        // level; label parts are separated by three spaces.
        Tile tile = listenTo(45, 50);
        assertEquals("90%   31.2°C", tile.getLabel().toString());
        assertEquals("90 % 31.2°C 4123mV", tile.getContentDescription().toString());
        assertEquals("4123mV", tile.getSubtitle().toString());
        assertEquals(Tile.STATE_ACTIVE, tile.getState());
        // A listening pass sets batterytile_added as well as batterytile_listening.
        assertTrue(prefs.getBoolean("batterytile_added", false));
        assertTrue(prefs.getBoolean("batterytile_listening", false));

        service.onStopListening();
        prefs.edit().putBoolean("QBT_DeviceStatus_ShowTempInFahrenheit", true).commit();
        // 31.2 °C × 9/5 + 32 = 88.16, shown to one decimal as 88.2°F.
        assertEquals("90%   88.2°F", listenTo(45, 50).getLabel().toString());
    }

    @Test
    public void levelIconsChangeAtTheirBoundaries() {
        int black = Color.BLACK;
        // Rows are level (of scale 100), icon and tint, placed on both sides of each boundary: 88
        // and up is full and green, 87 to 76 six bars, each band about 12 levels wide, down to 12
        // and below with zero bars in red; others tint black.
        int[][] levelIconTint = {
                {88, R.drawable.battery_full, Color.GREEN}, {87, R.drawable.battery_6_bar, black},
                {76, R.drawable.battery_6_bar, black}, {75, R.drawable.battery_5_bar, black},
                {63, R.drawable.battery_5_bar, black}, {62, R.drawable.battery_4_bar, black},
                {51, R.drawable.battery_4_bar, black}, {50, R.drawable.battery_3_bar, black},
                {38, R.drawable.battery_3_bar, black}, {37, R.drawable.battery_2_bar, black},
                {26, R.drawable.battery_2_bar, black}, {25, R.drawable.battery_1_bar, black},
                {13, R.drawable.battery_1_bar, black}, {12, R.drawable.battery_0_bar, Color.RED}};
        for (int[] expected : levelIconTint) {
            Icon icon = listenTo(expected[0], 100).getIcon();
            // Stopping after each read makes the next listenTo a new listening pass.
            service.onStopListening();
            assertEquals("level " + expected[0], expected[1], icon.getResId());
            assertEquals("level " + expected[0], expected[2], icon.getTintList().getDefaultColor());
        }
    }

    @Test
    public void clickOpensPowerUsageWhenChosenElseBatterySaverElseNothing() {
        ShadowApplication shadowApp = shadowOf(app);
        // With no battery saver activity registered and QBT_showBattery unset, a click starts
        // nothing.
        service.onClick();
        assertNull(shadowApp.getNextStartedActivity());

        // Battery saver gets an intent filter in the default category, which implicit resolution
        // needs; the power usage activity has none, so it can only be reached by component.
        ComponentName saver = new ComponentName("com.android.settings", "com.android.settings.BatterySaver");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(saver);
        IntentFilter saverFilter = new IntentFilter(Settings.ACTION_BATTERY_SAVER_SETTINGS);
        saverFilter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(saver, saverFilter);
        ComponentName usage = new ComponentName("com.android.settings", "com.android.settings.Settings$PowerUsageSummaryActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(usage);

        service.onClick();
        // QBT_showBattery is still false, so battery saver wins although the power usage activity
        // exists.
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, shadowApp.getNextStartedActivity().getAction());

        // Setting QBT_showBattery switches the click to power usage, started by explicit component
        // with the SHORTCUT category.
        prefs.edit().putBoolean("QBT_showBattery", true).commit();
        service.onClick();
        Intent started = shadowApp.getNextStartedActivity();
        assertEquals(usage, started.getComponent());
        assertTrue(started.hasCategory("com.android.settings.SHORTCUT"));
    }

    @Test
    public void addedRemovedAndStopListeningKeepTheFlagsAndUpdateTheMainScreen() {
        // onTileAdded sets the added flag and starts QuickBatteryTile with function "updateText"
        // so its status text refreshes.
        service.onTileAdded();
        assertTrue(prefs.getBoolean("batterytile_added", false));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(QuickBatteryTile.class.getName(), started.getComponent().getClassName());
        assertEquals("updateText", started.getStringExtra("function"));

        listenTo(50, 100);
        // Stopping clears only the listening flag; added stays true.
        service.onStopListening();
        assertFalse(prefs.getBoolean("batterytile_listening", true));
        assertTrue(prefs.getBoolean("batterytile_added", false));

        listenTo(50, 100);
        // Removal clears both flags, including the listening flag set just before, and again sends
        // updateText.
        service.onTileRemoved();
        assertFalse(prefs.getBoolean("batterytile_added", true));
        assertFalse(prefs.getBoolean("batterytile_listening", true));
        assertEquals("updateText", shadowOf(app).getNextStartedActivity().getStringExtra("function"));
    }
}
