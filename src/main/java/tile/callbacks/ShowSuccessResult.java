/*
 * Runnable that shows the result_success string resource in the status text of the tile reached
 * through the given ResultCallback.
 */
package tile.callbacks;

import com.norvato.quickbatterytile.QuickBatteryTile.ResultCallback;
import com.norvato.quickbatterytile.R;

public final class ShowSuccessResult implements Runnable
{
    public final ResultCallback callback;

    public ShowSuccessResult(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.tile.statusText.setText(R.string.result_success);
    }
}
