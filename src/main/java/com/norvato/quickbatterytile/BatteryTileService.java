/*
 * Shows the battery charge and temperature on a Quick Settings tile, and opens a battery settings
 * screen when the tile is tapped. onCreate fetches the default shared preferences and one editor
 * that the other callbacks write through, so it has to run first. While the tile is visible (from
 * onStartListening to onStopListening), an anonymous receiver gets battery-changed broadcasts and
 * redraws the tile's label, icon and description from their extras. The add, remove and listening
 * callbacks record the tile state under the batterytile_added and batterytile_listening keys. On
 * add or remove they also launch QuickBatteryTile with an updateText extra.
 */
package com.norvato.quickbatterytile;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.os.BatteryManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.util.Log;

import java.util.Locale;

public class BatteryTileService extends TileService {
    /**
     * Set in onCreate and null until then, so every callback and the receiver depend on onCreate
     * having run.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public String logTag = "QuickBatteryTile";

    @Override
    public void onClick() {
        super.onClick();

        // Fallback target is the system battery saver screen. FLAG_ACTIVITY_NEW_TASK is needed
        // because a service has no activity task to start into.
        Intent batSaverIntent = new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
        batSaverIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Explicit component in the system Settings app for the battery usage summary. It may not
        // exist on a given device, hence the resolveActivity check below.
        Intent showBattery = new Intent(Intent.ACTION_MAIN);
        showBattery.addCategory("com.android.settings.SHORTCUT");
        ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$PowerUsageSummaryActivity");
        showBattery.setComponent(cn);
        showBattery.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Battery usage is chosen only if it resolves and QBT_showBattery is true (default false).
        // Otherwise the battery saver screen is tried, and if neither resolves the tap does
        // nothing. startActivityAndCollapse also closes the Quick Settings panel.
        if (showBattery.resolveActivity(getPackageManager()) != null && preferences.getBoolean("QBT_showBattery", false)) {
            Log.e(logTag,"intent battery");
            startActivityAndCollapse(showBattery);
        } else if (batSaverIntent.resolveActivity(getPackageManager()) != null) {
            Log.e(logTag,"intent fallback");
            startActivityAndCollapse(batSaverIntent);
        }
    }


    @Override
    public void onCreate() {

        Log.d(logTag, "onCreate");

        // PreferenceFragmentCompat in QBT_Settings writes to this same default store, so changes
        // made there are read on the next broadcast.
        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        editor = preferences.edit();
    }

    @Override
    public void onStartListening() {
        super.onStartListening();

        Log.d(logTag, "onStartListening");
        // commit writes synchronously, so the flags are stored before the callback returns. The
        // added flag is set here as well as in onTileAdded.
        editor.putBoolean("batterytile_added",true);
        editor.putBoolean("batterytile_listening",true);
        editor.commit();

        IntentFilter deadBattery = new IntentFilter("ERROR");
        IntentFilter batteryChanged = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the latest battery state at
        // once and the tile is drawn without waiting for the next change.
        registerReceiver(receiver, batteryChanged);
    }

    @Override
    public void onStopListening() {
        super.onStopListening();
        Log.d(logTag, "onStopListening");

        // unregisterReceiver throws if the receiver is not registered. The exception is swallowed,
        // and because the put comes after that call, the listening flag then keeps its old value.
        try {
            unregisterReceiver(receiver);
            editor.putBoolean("batterytile_listening",false);
            editor.commit();
        } catch (Exception e) {
        }
    }

    @Override
    public void onTileAdded() {
        super.onTileAdded();

        editor.putBoolean("batterytile_added",true);
        editor.commit();

        Log.d(logTag, "onTileAdded");
        Context ctx = getApplicationContext();
        // Started from the application context, so NEW_TASK is required. CLEAR_TASK clears any
        // existing task for the activity before this fresh instance receives the updateText extra.
        Intent notificationIntent = new Intent(ctx, QuickBatteryTile.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("function","updateText");
        ctx.startActivity(notificationIntent);
    }

    @Override
    public void onTileRemoved() {
        super.onTileRemoved();
        Log.d(logTag,"onTileRemoved");

        // Both flags go false, since a removed tile is no longer listening either.
        editor.putBoolean("batterytile_added",false);
        editor.putBoolean("batterytile_listening",false);
        editor.commit();

        Context ctx = getApplicationContext();
        Intent notificationIntent = new Intent(ctx, QuickBatteryTile.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("function","updateText");
        ctx.startActivity(notificationIntent);
    }

    /**
     * Runs on the main thread for each battery-changed broadcast and reads the outer service's
     * preferences field.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                BatteryManager mBatteryManager =
                        (BatteryManager) getBaseContext().getSystemService(Context.BATTERY_SERVICE);
                int icon_small = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, R.drawable.ic_battery_alert_black_24dp);
                // Missing extras fall back to level 0 and scale 100, which gives 0%.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 100);
                int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

                // The percentage comes from float division, then truncation: level 45 and scale 50
                // give 0.9 * 100 = 90.
                int actBat = (int) ((level/(float)scale) * 100);

                float batAlarmPref = preferences.getFloat("bat_alarm_level", 15);
                Boolean lowBatAlarm = (preferences.getBoolean("activate_low_bat_alarm", false) && actBat < batAlarmPref);
                Boolean batAlarmOneTime = preferences.getBoolean("send_low_bat_alarm", true);

                Tile tile = getQsTile();

                Icon batteryIcon;
                // actBat is an int, so the fractional thresholds mean integer ranges: 88 to 100 is
                // full and green, 76 to 87 six bars, 63 to 75 five, 51 to 62 four, 38 to 50 three,
                // 26 to 37 two, 13 to 25 one, and 12 or less empty and red. The example value 90
                // takes this first branch.
                if(actBat > 87.5) /* 87.5, 100 */
                {
                    batteryIcon = Icon.createWithResource(getPackageName(), R.drawable.battery_full);
                    batteryIcon.setTint(Color.GREEN);
                }
                else if(actBat <= 87.5 && actBat > 75) /* 87.5, 75 */
                {
                    batteryIcon = Icon.createWithResource(getPackageName(), R.drawable.battery_6_bar);
                    batteryIcon.setTint(Color.BLACK);
                }
                else if(actBat <= 75 && actBat > 62.5) /* 75, 62.5 */
                {
                    batteryIcon = Icon.createWithResource(getPackageName(), R.drawable.battery_5_bar);
                    batteryIcon.setTint(Color.BLACK);
                }
                else if(actBat <= 62.5 && actBat > 50) /* 62.5, 50 */
                {
                    batteryIcon = Icon.createWithResource(getPackageName(), R.drawable.battery_4_bar);
                    batteryIcon.setTint(Color.BLACK);
                }
                else if(actBat <= 50 && actBat > 37.5) /* 50, 37.5 */
                {
                    batteryIcon = Icon.createWithResource(getPackageName(), R.drawable.battery_3_bar);
                    batteryIcon.setTint(Color.BLACK);
                }
                else if(actBat <= 37.5 && actBat > 25) /* 37.5, 25 */
                {
                    batteryIcon = Icon.createWithResource(getPackageName(), R.drawable.battery_2_bar);
                    batteryIcon.setTint(Color.BLACK);
                }
                else if(actBat <= 25.5 && actBat > 12.5) /* 25.5, 12.5 */
                {
                    batteryIcon = Icon.createWithResource(getPackageName(), R.drawable.battery_1_bar);
                    batteryIcon.setTint(Color.BLACK);
                }
                else if (actBat <= 12.5) /* 12.5, 0 */
                {
                    batteryIcon = Icon.createWithResource(getPackageName(), R.drawable.battery_0_bar);
                    batteryIcon.setTint(Color.RED);
                }
                else
                {
                    batteryIcon = Icon.createWithResource(getPackageName(), R.drawable.ic_battery_unknown_black_24dp);
                }

                // The temperature extra is in tenths of a degree Celsius: 312 becomes 31.2, and
                // 31.2 * 1.8 + 32 = 88.16.
                float tempInComma = ((float) temp / 10);

                float tempToshowFahrenheit = tempInComma * 1.8f + 32;

                String curTemp = tempInComma + "°C";

                if (preferences.getBoolean("QBT_DeviceStatus_ShowTempInFahrenheit", false))
                {
                    // Locale.US fixes a decimal point and one decimal place, so 88.16 shows as
                    // 88.2°F. The Celsius text uses Float's default string form instead.
                    curTemp = String.format(Locale.US,"%.1f", tempToshowFahrenheit);
                    curTemp += "°F";
                }

                // getQsTile can return null when the tile is not bound, and the redraw is then
                // skipped.
                if (tile != null) {
                    String voltageCombine = voltage + "mV";
                    // Example label: "90%   31.2°C". The voltage appears only in the description
                    // and, on Android 10 and later, in the subtitle, which needs that API level.
                    tile.setLabel(actBat + "%" + "   " + curTemp);
                    tile.setContentDescription(actBat + " % " + curTemp + " " + voltageCombine);
                    tile.setIcon(batteryIcon);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        tile.setSubtitle(voltageCombine);
                    }
                    tile.setState(Tile.STATE_ACTIVE);
                    // Changes to the Tile object are not shown until updateTile pushes them to the
                    // system.
                    tile.updateTile();
                }
            }
            else {
                Log.d(logTag, "unknown intent for receiver:" + intent.toUri(0));
            }
        }
    };
}
