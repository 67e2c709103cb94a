/*
 * Runnable that adds the pro drawer menu's items to the activity's navigation view; existing items
 * stay, so the menu must be cleared first for pro items to replace free ones.
 */
package tile.callbacks;

import com.norvato.quickbatterytile.QuickBatteryTile;
import com.norvato.quickbatterytile.R;

/**
 * Holds the activity rather than the view, so navigationView is read when run.
 */
public final class ShowProDrawerMenu implements Runnable
{
    public final QuickBatteryTile activity;

    public ShowProDrawerMenu(QuickBatteryTile activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.navigationView.inflateMenu(R.menu.activity_main_drawer_pro);
    }
}
