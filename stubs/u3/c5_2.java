package u3;

/**
 * Stand-in for the measurement service's screen record: a, the screen name; b, the screen class.
 */
public final class c5_2 {
    public final String a;
    public final String b;

    public c5_2(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
