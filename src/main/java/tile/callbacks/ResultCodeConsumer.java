package tile.callbacks;

import android.util.Log;

import com.norvato.quickbatterytile.QuickBatteryTile.AddTileClickListener;

import java.util.Arrays;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Maps a failure code to an AddTileResultCode and shows it through runOnUiThread.
 */
public final class ResultCodeConsumer implements Consumer {

    public final AddTileClickListener callback;

    public ResultCodeConsumer(AddTileClickListener callback)
    {
        this.callback = callback;
    }

    @Override
    public final void accept(Object resultCodeFailure_) {
        // The argument must be a non-null Integer, or the cast and unboxing throw.
        Integer resultCodeFailure = (Integer) resultCodeFailure_;
        Log.d(callback.tile.tag, "requestAddTileService failure: resultCodeFailure: " + resultCodeFailure);

        final int val_ = resultCodeFailure;
        // If two constants share a code, the first declared one wins.
        Optional<AddTileResultCode> codeOptional = Arrays.stream(AddTileResultCode.values())
                .filter(new ResultCodeMatcher(val_))
                .findFirst();
        if (codeOptional.isPresent()) {
            final AddTileResultCode resultCode = codeOptional.get();
            callback.tile.runOnUiThread( new ShowResultName(callback,resultCode));
        }
        else {
            // A code with no matching constant is still shown, with its raw number.
            callback.tile.runOnUiThread(new ShowUnknownFailure(callback, resultCodeFailure));
        }
    }
}
