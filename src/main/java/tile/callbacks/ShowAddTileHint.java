/*
 * Runnable that sets the tile's status text to the add_tile string resource when run, and does
 * nothing else.
 */
package tile.callbacks;

import com.norvato.quickbatterytile.QuickBatteryTile;
import com.norvato.quickbatterytile.R;

public final class ShowAddTileHint implements Runnable
{
    public final QuickBatteryTile tile;

    public ShowAddTileHint(QuickBatteryTile tile)
    {
        this.tile = tile;
    }

    @Override
    public final void run() {
        tile.statusText.setText(R.string.add_tile);
    }
}
