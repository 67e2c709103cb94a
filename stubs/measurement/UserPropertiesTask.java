/*
 * Filters the store's user properties under the store's lock, then sets the list in reference and
 * wakes threads waiting on it.
 */
package measurement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the measurement service's worker task that reads the user properties an origin
 * set, those whose names start with name; internal ones (named from "_") only when asked.
 */
public final class UserPropertiesTask implements Runnable {
    private final MeasurementStore impl;
    private final AtomicReference reference;
    private final String origin;
    private final String name;
    private final boolean includeInternal;

    public UserPropertiesTask(MeasurementStore impl, AtomicReference reference, String origin, String name, boolean includeInternal) {
        this.impl = impl;
        this.reference = reference;
        this.origin = origin;
        this.name = name;
        this.includeInternal = includeInternal;
    }

    @Override
    public void run() {
        List<UserProperty> found = new ArrayList<>();
        synchronized (impl) {
            for (UserProperty property : impl.userProperties.values()) {
                if (property.origin.equals(origin) && property.name.startsWith(name == null ? "" : name) && (includeInternal || !property.name.startsWith("_"))) {
                    found.add(property);
                }
            }
        }
        synchronized (reference) {
            reference.set(found);
            reference.notifyAll();
        }
    }
}
