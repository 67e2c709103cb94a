/*
 * Behaves the same as AlreadyAddedNotifier: running it shows the already_added string resource in
 * the tile's status text, using only the tile passed at construction.
 */
package tile.callbacks;

import com.norvato.quickbatterytile.QuickBatteryTile;
import com.norvato.quickbatterytile.R;

public final class AlreadyAddedNotifierAlt implements Runnable
{
    public final QuickBatteryTile tile;
    public AlreadyAddedNotifierAlt(QuickBatteryTile tile)
    {
        this.tile = tile;
    }

    @Override
    public final void run() {
        tile.statusText.setText(R.string.already_added);
    }
}
