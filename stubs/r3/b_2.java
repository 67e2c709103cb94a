package r3;

import billingutil.FixedList;

import java.util.Collections;

/**
 * Stand-in for the billing library's empty list, u.
 */
public final class b_2 {
    public static final FixedList u = FixedList.copyOf(Collections.emptyList());
}
