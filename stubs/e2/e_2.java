package e2;

/**
 * Stand-in for the ad library's ad request, built from its builder.
 */
public final class e_2 {
    public e_2(a_2 builder) {
    }

    /** The request's builder. */
    public static final class a_2 {
    }
}
