package androidx.appcompat.widget;

import com.norvato.quickbatterytile.QuickBatteryTile;

/**
 * Clears the drawer menu, so that the next inflate replaces it instead of adding to it.
 */
public final class p1_2 implements Runnable
{
    public final QuickBatteryTile activity;
    public final int mode;

    public p1_2(QuickBatteryTile activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        activity.navigationView.getMenu().clear();
    }
}
