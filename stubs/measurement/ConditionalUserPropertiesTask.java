package measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the measurement service's worker task that reads the conditional user properties of
 * an origin whose names start with a prefix.
 */
public final class ConditionalUserPropertiesTask implements Runnable {
    private final MeasurementStore impl;
    private final AtomicReference reference;
    private final String origin;
    private final String prefix;

    public ConditionalUserPropertiesTask(MeasurementStore impl, AtomicReference reference, String origin, String prefix) {
        this.impl = impl;
        this.reference = reference;
        this.origin = origin;
        this.prefix = prefix;
    }

    @Override
    public void run() {
        List<Bundle> found = new ArrayList<>();
        synchronized (impl) {
            for (Bundle property : impl.conditionalUserProperties) {
                if (origin.equals(property.getString("origin")) && property.getString("name", "").startsWith(prefix == null ? "" : prefix)) {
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
