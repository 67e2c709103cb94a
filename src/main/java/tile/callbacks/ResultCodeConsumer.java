/*
 * Handles a failed add-tile request code. It logs the code, looks for the AddTileResultCode
 * constant whose code equals it, and schedules a status update through the listener's tile. That
 * update shows the constant's name when a match is found, or the raw number otherwise.
 */
package tile.callbacks;

import android.util.Log;

import com.norvato.quickbatterytile.QuickBatteryTile.AddTileClickListener;

import java.util.Arrays;
import java.util.Optional;
import java.util.function.Consumer;

public final class ResultCodeConsumer implements Consumer<Integer> {

    public final AddTileClickListener callback;

    public ResultCodeConsumer(AddTileClickListener callback)
    {
        this.callback = callback;
    }

    @Override
    public final void accept(Integer resultCodeFailure) {
        // The argument must not be null, or the unboxing below throws.
        Log.d(callback.tile.tag, "requestAddTileService failure: resultCodeFailure: " + resultCodeFailure);

        // Scans the constants in declaration order with ResultCodeMatcher, so if two constants
        // share a code the first declared one wins.
        Optional<AddTileResultCode> codeOptional = Arrays.stream(AddTileResultCode.values())
                .filter(new ResultCodeMatcher(resultCodeFailure))
                .findFirst();
        if (codeOptional.isPresent()) {
            final AddTileResultCode resultCode = codeOptional.get();
            callback.tile.runOnUiThread( new ShowResultName(callback,resultCode));
        }
        else {
            callback.tile.runOnUiThread(new ShowUnknownFailure(callback, resultCodeFailure));
        }
    }
}
