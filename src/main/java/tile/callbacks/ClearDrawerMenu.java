/*
 * Runnable that, when run, reads navigationView from the held activity at that moment and removes
 * every item from its menu.
 */
package tile.callbacks;

import com.norvato.quickbatterytile.QuickBatteryTile;

/**
 * Clears the drawer menu, so that the next inflate replaces it instead of adding to it.
 */
public final class ClearDrawerMenu implements Runnable
{
    public final QuickBatteryTile activity;

    public ClearDrawerMenu(QuickBatteryTile activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.navigationView.getMenu().clear();
    }
}
