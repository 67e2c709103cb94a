package androidx.appcompat.widget;

import com.norvato.quickbatterytile.QuickBatteryTile;

/**
 * Clears the drawer menu.
 */
public final class u1_2 implements Runnable
{
    public final QuickBatteryTile activity;
    public final int mode;

    public u1_2(int mode, QuickBatteryTile activity) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        activity.navigationView.getMenu().clear();
    }
}
