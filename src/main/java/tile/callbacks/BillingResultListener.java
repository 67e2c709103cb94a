package tile.callbacks;

import android.util.Log;

import com.norvato.quickbatterytile.QuickBatteryTile;

import java.util.ArrayList;

/**
 * Each result replaces productDetailsList outright; earlier lists are not merged.
 */
public final class BillingResultListener implements c2.h_2
{

    public final QuickBatteryTile tile;

    public BillingResultListener(QuickBatteryTile tile) {this.tile = tile;}

    @Override
    public final void a(c2.f_2 result, ArrayList list) {
        // Only logged; the list is stored whatever the result says.
        Log.d(tile.tag, "BILLING result: " + result);

        tile.productDetailsList = list;
    }
}
