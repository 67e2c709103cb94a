package k2;

import e2.n_2;

/**
 * Stand-in for the ad library's global settings: one instance, whose request configuration b is
 * changed under the lock a.
 */
public final class f2_2 {
    private static final f2_2 instance = new f2_2();

    public final Object a = new Object();
    public n_2 b;

    public static f2_2 a() {
        return instance;
    }
}
