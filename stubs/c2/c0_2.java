package c2;

import android.content.Context;

/**
 * Stand-in for the billing library's broadcast manager: q, the context; r, the receiver of
 * purchase updates.
 */
public final class c0_2 {
    public final Context q;
    public final b0_2 r;

    public c0_2(Context q, j_2 listener) {
        this.q = q;
        this.r = new b0_2(this, listener);
    }
}
