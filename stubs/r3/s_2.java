package r3;

import billingutil.FixedList;

import java.util.Collection;

/**
 * Stand-in for the billing library's list copier.
 */
public final class s_2 {
    public static FixedList o(Collection items) {
        return FixedList.copyOf(items);
    }
}
