// Stands in for Glide's obfuscated RequestTracker (com.bumptech.glide.manager.p): a() resume, b() pause, c() clear all,
// d() restart unfinished, a(Request) run (or hold while paused), b(Request) clear and forget.
package com.bumptech.glide.manager;

import com.xy.common.xysdk.Request;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Unlike Glide, which holds its requests in a weak set so that dropped ones can be collected, this
 * stub holds each request strongly until b or c removes it.
 */
public class p {
    private final Set<Request> requests = new LinkedHashSet<>();
    private final List<Request> pending = new ArrayList<>();
    private boolean paused;

    public void a(Request request) {
        requests.add(request);
        if (!paused) {
            request.begin();
        } else {
            request.clear();
            pending.add(request);
        }
    }

    public boolean b(Request request) {
        if (request == null) {
            return true;
        }
        boolean owned = requests.remove(request);
        owned = pending.remove(request) || owned;
        if (owned) {
            request.clear();
        }
        return owned;
    }

    public void a() {
        paused = false;
        for (Request request : new ArrayList<>(requests)) {
            if (!request.isComplete() && !request.isRunning()) {
                request.begin();
            }
        }
        pending.clear();
    }

    public void b() {
        paused = true;
        for (Request request : new ArrayList<>(requests)) {
            if (request.isRunning()) {
                request.clear();
                pending.add(request);
            }
        }
    }

    public void c() {
        for (Request request : new ArrayList<>(requests)) {
            b(request);
        }
        pending.clear();
    }

    public void d() {
        for (Request request : new ArrayList<>(requests)) {
            if (!request.isComplete() && !request.isCleared()) {
                request.clear();
                if (!paused) {
                    request.begin();
                } else {
                    pending.add(request);
                }
            }
        }
    }

    @Override
    public String toString() {
        return "{numRequests=" + requests.size() + ", isPaused=" + paused + "}";
    }
}
