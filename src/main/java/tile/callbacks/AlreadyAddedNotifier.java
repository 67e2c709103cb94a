/*
 * Runnable that sets the tile's status text to the already_added string resource when run, so it
 * must run on the thread allowed to touch that view.
 */
package tile.callbacks;

import com.norvato.quickbatterytile.QuickBatteryTile;
import com.norvato.quickbatterytile.R;

public final class AlreadyAddedNotifier implements Runnable
{
    public final QuickBatteryTile tile;

    public AlreadyAddedNotifier(QuickBatteryTile tile)
    {
        this.tile = tile;
    }

    @Override
    public final void run() {
        tile.statusText.setText(R.string.already_added);
    }
}
