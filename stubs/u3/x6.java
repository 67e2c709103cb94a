package u3;

/**
 * Stand-in for the measurement service's user property: r, its name; s(), its value, or null.
 */
public final class x6 {
    public final String r;
    public final String origin;
    private final Object value;

    public x6(String origin, String r, Object value) {
        this.origin = origin;
        this.r = r;
        this.value = value;
    }

    public Object s() {
        return value;
    }
}
