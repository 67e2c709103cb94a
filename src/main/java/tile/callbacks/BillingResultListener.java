/*
 * Receives a product-details response, logs the result under the tile's tag and stores the list on
 * the tile.
 */
package tile.callbacks;

import android.util.Log;

import billing.ProductDetailsListener;
import billing.PurchaseResult;

import com.norvato.quickbatterytile.QuickBatteryTile;

import java.util.ArrayList;

public final class BillingResultListener implements ProductDetailsListener
{

    public final QuickBatteryTile tile;

    public BillingResultListener(QuickBatteryTile tile) {this.tile = tile;}

    @Override
    public final void onProductDetailsResponse(PurchaseResult result, ArrayList list) {
        Log.d(tile.tag, "BILLING result: " + result);

        // Replaces any earlier list with this exact object, not a copy, so the field is null if
        // null is passed.
        tile.productDetailsList = list;
    }
}
