/*
 * Runnable that shows a code with no matching AddTileResultCode as plain text. For example, 7
 * gives "unknown resultCodeFailure: 7", and a null code would print as null.
 */
package tile.callbacks;

import com.norvato.quickbatterytile.QuickBatteryTile.AddTileClickListener;

public final class ShowUnknownFailure implements Runnable {
    public final AddTileClickListener callback;
    public final Integer resultCode;
    public ShowUnknownFailure(AddTileClickListener callback, Integer resultCode) {
        this.callback = callback;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        callback.tile.statusText.setText("unknown resultCodeFailure: " + resultCode);
    }
}
