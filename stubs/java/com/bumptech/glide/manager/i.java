// Stands in for Glide's obfuscated Lifecycle (com.bumptech.glide.manager.i): a = addListener, b = removeListener.
// Starts out started; the owner reports its stop, start and destroy, and a listener added late is told the current state.
package com.bumptech.glide.manager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class i {
    private final Set<j> listeners = new LinkedHashSet<>();
    private boolean started = true;
    private boolean destroyed;

    public void a(j listener) {
        listeners.add(listener);
        if (destroyed) {
            listener.e();
        } else if (started) {
            listener.d();
        } else {
            listener.c();
        }
    }

    public void b(j listener) {
        listeners.remove(listener);
    }

    public void onStart() {
        started = true;
        for (j listener : new ArrayList<>(listeners)) {
            listener.d();
        }
    }

    public void onStop() {
        started = false;
        for (j listener : new ArrayList<>(listeners)) {
            listener.c();
        }
    }

    public void onDestroy() {
        destroyed = true;
        for (j listener : new ArrayList<>(listeners)) {
            listener.e();
        }
    }
}
