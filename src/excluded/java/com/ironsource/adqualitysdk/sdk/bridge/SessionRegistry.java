/*
 * Keeps a map from key to ServiceEntry: register adds a fresh entry per key, lookupValue and
 * getEntry read one back, and isComplete reports whether every entry is done. The static accessors
 * let other code read or replace the whole map.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SessionRegistry {
    public interface SessionListener extends Dispatcher {}

    private Map<String, ServiceEntry> entries = new HashMap<>();

    public SessionRegistry() {
        // The main-looper handler is created but not kept.
        new Handler(Looper.getMainLooper());
    }

    public static Map getEntries(SessionRegistry registry) {
        return registry.entries;
    }

    /**
     * The map may be replaced with null, in which case getEntry and lookupValue return null while
     * register and isComplete throw.
     */
    public static Map setEntries(SessionRegistry registry, Map map) {
        registry.entries = map;
        return map;
    }

    public static ServiceEntry getEntry(SessionRegistry registry, String key) {
        Map<String, ServiceEntry> map = registry.entries;
        if (map != null) {
            return map.get(key);
        }
        return null;
    }

    public final String lookupValue(String key) {
        ServiceEntry entry = entries != null ? entries.get(key) : null;
        return entry != null ? entry.getValue() : null;
    }

    public final void register(String key) {
        // Registering a key again replaces its entry with a new one.
        entries.put(key, new ServiceEntry(key));
    }

    public final synchronized boolean isComplete() {
        // Iterates over a snapshot of the values, and an empty map counts as complete.
        List<ServiceEntry> copy = new ArrayList<>(entries.values());
        for (ServiceEntry e : copy)
            if (!e.isDone()) return false;
        return true;
    }
}
