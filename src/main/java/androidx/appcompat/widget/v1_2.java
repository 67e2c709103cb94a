package androidx.appcompat.widget;

import com.norvato.quickbatterytile.QuickBatteryTile;
import com.norvato.quickbatterytile.R;

/**
 * Shows the drawer menu of the free version.
 */
public final class v1_2 implements Runnable
{
    public final QuickBatteryTile activity;
    public final int mode;

    public v1_2(int mode, QuickBatteryTile activity) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        activity.navigationView.inflateMenu(R.menu.activity_main_drawer);
    }
}
