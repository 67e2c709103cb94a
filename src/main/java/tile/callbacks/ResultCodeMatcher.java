/*
 * Predicate over AddTileResultCode constants that accepts exactly those whose code equals the
 * value fixed at construction, used here in a stream search.
 */
package tile.callbacks;

import java.util.function.Predicate;

/**
 * Matches on the code field, not the ordinal.
 */
public final class ResultCodeMatcher implements Predicate<AddTileResultCode> {
    public final int expectedCode;

    public ResultCodeMatcher(int expectedCode) {this.expectedCode = expectedCode;}

    @Override
    public final boolean test(AddTileResultCode candidate) {
        return candidate.code == this.expectedCode;
    }
}
