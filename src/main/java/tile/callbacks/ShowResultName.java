/*
 * Runnable that shows an AddTileResultCode in the tile's status text as its enum constant name,
 * set as plain text rather than as a string resource.
 */
package tile.callbacks;

import com.norvato.quickbatterytile.QuickBatteryTile.AddTileClickListener;

public final class ShowResultName implements Runnable {
    public final AddTileClickListener callback;
    public final AddTileResultCode result;
    public ShowResultName(AddTileClickListener callback, AddTileResultCode result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        callback.tile.statusText.setText(result.name());
    }
}
