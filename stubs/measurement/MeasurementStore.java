/*
 * Keeps events, conditional properties and active user properties in lists and a map guarded by
 * the store's own lock, which UserPropertiesTask also takes when it reads userProperties.
 */
package measurement;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the measurement service's event and property store, kept in memory.
 */
public final class MeasurementStore {
    public final MeasurementHost host;
    public final List<Bundle> events = new ArrayList<>();
    final List<Bundle> conditionalUserProperties = new ArrayList<>();
    final Map<String, UserProperty> userProperties = new LinkedHashMap<>();
    private final String appInstanceId = UUID.randomUUID().toString();

    public MeasurementStore(MeasurementHost host) {
        this.host = host;
    }

    /** Clears the conditional user property that origin set under name. */
    public synchronized void clearConditionalUserProperty(String origin, String name, Bundle params) {
        for (Iterator<Bundle> it = conditionalUserProperties.iterator(); it.hasNext(); ) {
            Bundle property = it.next();
            if (TextUtils.equals(origin, property.getString("origin")) && TextUtils.equals(name, property.getString("name"))) {
                it.remove();
                userProperties.remove(name);
            }
        }
    }

    /** Sets a conditional user property; with no trigger event it is a user property at once. */
    public synchronized void setConditionalUserProperty(Bundle conditionalUserProperty, long time) {
        Bundle property = new Bundle(conditionalUserProperty);
        property.putLong("creation_timestamp", time);
        String origin = property.getString("origin");
        String name = property.getString("name");
        clearConditionalUserProperty(origin, name, null);
        boolean active = TextUtils.isEmpty(property.getString("trigger_event_name"));
        property.putBoolean("active", active);
        conditionalUserProperties.add(property);
        if (active) {
            userProperties.put(name, new UserProperty(origin, name, property.get("value")));
        }
    }

    /** Logs an event. */
    public synchronized void logEvent(String origin, String name, Bundle params, boolean fromBridge, boolean foreground, long time) {
        Bundle event = new Bundle();
        event.putString("origin", origin);
        event.putString("name", name);
        event.putBundle("params", params == null ? new Bundle() : new Bundle(params));
        event.putLong("timestamp", time);
        events.add(event);
    }

    /** The id of this app instance. */
    public String appInstanceId() {
        return appInstanceId;
    }
}
