/*
 * Runnable that inflates the free drawer menu into the activity's navigation view when run; items
 * already there stay, so an uncleared menu ends up with duplicates.
 */
package tile.callbacks;

import com.norvato.quickbatterytile.QuickBatteryTile;
import com.norvato.quickbatterytile.R;

/**
 * Shows the drawer menu of the free version.
 */
public final class ShowFreeDrawerMenu implements Runnable
{
    public final QuickBatteryTile activity;

    public ShowFreeDrawerMenu(QuickBatteryTile activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.navigationView.inflateMenu(R.menu.activity_main_drawer);
    }
}
