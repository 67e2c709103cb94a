/*
 * Immutable holder of an origin, a name and a value.
 */
package measurement;

/**
 * Stand-in for the measurement service's user property: its name, and value(), its value or null.
 */
public final class UserProperty {
    public final String name;
    public final String origin;
    private final Object value;

    public UserProperty(String origin, String name, Object value) {
        this.origin = origin;
        this.name = name;
        this.value = value;
    }

    public Object value() {
        return value;
    }
}
