package tile.callbacks;

import java.util.function.Predicate;

/**
 * Matches on the code field, not the ordinal; each candidate must be an AddTileResultCode.
 */
public final class ResultCodeMatcher implements Predicate {
    public final int expectedCode;

    public ResultCodeMatcher(int expectedCode) {this.expectedCode = expectedCode;}

    @Override
    public final boolean test(Object candidate) {
        return ((AddTileResultCode) candidate).code == this.expectedCode;
    }
}
