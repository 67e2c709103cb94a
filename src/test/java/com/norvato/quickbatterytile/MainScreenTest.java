/*
 * Tests QuickBatteryTile's main screen with AddTileStatusBar in place of the status bar service.
 * It covers first-start defaults, the checkbox and radio button writing their preferences, the
 * status text for each add-tile result, and the older-API dialog and toast. It also covers the
 * "function" extra of new intents, the info dialog, and the settings screen. Status text is read
 * only after idling the main looper, so posted updates to it have run.
 */
package com.norvato.quickbatterytile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddTileStatusBar.class)
public class MainScreenTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Idling after setup runs work posted during create and resume before the test reads the
     * screen.
     */
    private ActivityController<QuickBatteryTile> start() {
        ActivityController<QuickBatteryTile> controller = Robolectric.buildActivity(QuickBatteryTile.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String status(QuickBatteryTile tile) {
        shadowOf(Looper.getMainLooper()).idle();
        return tile.statusText.getText().toString();
    }

    /**
     * Reads the latest dialog's text through the framework message view id.
     */
    private static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void mainScreenWritesItsChoicesAndStoresCelsiusOnFirstStart() {
        QuickBatteryTile tile = start().get();
        // First start clears first_start and writes Fahrenheit false explicitly, so the key exists
        // rather than only defaulting.
        assertFalse(prefs.getBoolean("first_start", true));
        assertTrue(prefs.contains("QBT_DeviceStatus_ShowTempInFahrenheit"));
        assertFalse(prefs.getBoolean("QBT_DeviceStatus_ShowTempInFahrenheit", true));
        // batterytile_added is unset, so the status asks to add the tile.
        assertEquals(tile.getString(R.string.add_tile), status(tile));

        ((CheckBox) tile.findViewById(R.id.cb_battery)).setChecked(true);
        // Checking the widgets writes their preferences at once, with no save step.
        assertTrue(prefs.getBoolean("QBT_showBattery", false));
        ((RadioButton) tile.findViewById(R.id.radioButton2)).setChecked(true);
        assertTrue(prefs.getBoolean("QBT_DeviceStatus_ShowTempInFahrenheit", false));

        prefs.edit().putBoolean("batterytile_added", true).commit();
        // A new activity reads the stored choices back into the widgets, keeps Fahrenheit true
        // since only the first start writes false, and shows already_added now that the flag is
        // set.
        QuickBatteryTile again = start().get();
        assertTrue(((CheckBox) again.findViewById(R.id.cb_battery)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.radioButton2)).isChecked());
        assertTrue(prefs.getBoolean("QBT_DeviceStatus_ShowTempInFahrenheit", false));
        assertEquals(again.getString(R.string.already_added), status(again));
    }

    @Test
    public void addTileButtonShowsTheSystemAnswer() {
        QuickBatteryTile tile = start().get();
        tile.findViewById(R.id.imageButton).performClick();

        // Any run of the kept executor, even an empty task, refreshes the status from
        // batterytile_added: false gives result_fail, true gives result_success.
        AddTileStatusBar.resultExecutor.execute(() -> { });
        assertEquals(tile.getString(R.string.result_fail), status(tile));
        prefs.edit().putBoolean("batterytile_added", true).commit();
        AddTileStatusBar.resultExecutor.execute(() -> { });
        assertEquals(tile.getString(R.string.result_success), status(tile));

        // The failure consumer shows a known code by its constant name, 1002 as
        // TILE_ADD_REQUEST_ERROR_BAD_COMPONENT, and any other as "unknown resultCodeFailure: "
        // plus the code, as with 42.
        AddTileStatusBar.failureConsumer.accept(1002);
        assertEquals("TILE_ADD_REQUEST_ERROR_BAD_COMPONENT", status(tile));
        AddTileStatusBar.failureConsumer.accept(42);
        assertEquals("unknown resultCodeFailure: 42", status(tile));
    }

    @Test
    public void addTileButtonBelowApi33ExplainsOrSaysItIsAdded() {
        QuickBatteryTile tile = start().get();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT 32 makes the click take the path for releases without requestAddTileService,
        // which came in API 33; restored in finally because the static field outlives this test.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            tile.findViewById(R.id.imageButton).performClick();
            // Tile not added gives a dialog with versioninfo_txt; once added, the click shows the
            // toast_alreadyadded toast.
            assertEquals(tile.getString(R.string.versioninfo_txt), latestDialogMessage());

            prefs.edit().putBoolean("batterytile_added", true).commit();
            tile.findViewById(R.id.imageButton).performClick();
            assertEquals(tile.getString(R.string.toast_alreadyadded), ShadowToast.getTextOfLatestToast());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void newIntentsUpdateTheTextKeepTheScreenOrCloseIt() {
        ActivityController<QuickBatteryTile> controller = start();
        QuickBatteryTile tile = controller.get();
        prefs.edit().putBoolean("batterytile_added", true).commit();
        // "updateText" refreshes the status, "RequestPermission" keeps the activity open, and any
        // other function finishes it.
        controller.newIntent(new Intent().putExtra("function", "updateText"));
        assertEquals(tile.getString(R.string.already_added), status(tile));
        controller.newIntent(new Intent().putExtra("function", "RequestPermission"));
        assertFalse(tile.isFinishing());
        controller.newIntent(new Intent().putExtra("function", "other"));
        assertTrue(tile.isFinishing());
    }

    @Test
    public void infoItemShowsTheInfoTextWithNameAndVersion() {
        QuickBatteryTile tile = start().get();
        tile.navigationView.getMenu().performIdentifierAction(R.id.nav_info, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The message is info_txt, three newlines, then the app label and the version in
        // parentheses.
        assertEquals(tile.getString(R.string.info_txt) + "\n\n\nQuick Battery Tile (1.0)", latestDialogMessage());
    }

    @Test
    public void settingsScreenShowsItsPreferencesWithAnUpArrow() {
        // QBT_Settings hosts a PreferenceFragmentCompat in R.id.settings with both low-battery
        // preferences; its action bar must have the DISPLAY_HOME_AS_UP bit set.
        QBT_Settings settings = Robolectric.buildActivity(QBT_Settings.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        assertNotNull(fragment.findPreference("activate_low_bat_alarm"));
        assertNotNull(fragment.findPreference("send_low_bat_alarm"));
        ActionBar actionBar = settings.getSupportActionBar();
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }
}
