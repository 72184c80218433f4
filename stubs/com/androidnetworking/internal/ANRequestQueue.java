// Stand-in for Fast Android Networking's request queue (see com.androidnetworking.AndroidNetworking).
package com.androidnetworking.internal;

import com.androidnetworking.common.ANRequest;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ANRequestQueue {

    private static ANRequestQueue instance;
    private final Set<ANRequest> pending = ConcurrentHashMap.newKeySet();
    private final ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "an-request");
        thread.setDaemon(true);
        return thread;
    });

    private ANRequestQueue() {
    }

    public static synchronized void initialize() {
        getInstance();
    }

    public static synchronized ANRequestQueue getInstance() {
        if (instance == null) {
            instance = new ANRequestQueue();
        }
        return instance;
    }

    public void addRequest(ANRequest request) {
        pending.add(request);
        executor.execute(request::execute);
    }

    public void finish(ANRequest request) {
        pending.remove(request);
    }

    /** Cancels the pending requests with this tag (all of them, forced or not, in this stand-in). */
    public void cancelRequestWithGivenTag(Object tag, boolean forceCancel) {
        for (ANRequest request : pending) {
            if (tag != null && tag.equals(request.getTag())) {
                // The library hands forceCancel on to each request's cancel; this stub drops it,
                // so the flag changes nothing here.
                request.cancel();
                pending.remove(request);
            }
        }
    }
}
