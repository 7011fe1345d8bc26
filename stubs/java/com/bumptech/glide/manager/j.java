// Stands in for Glide's obfuscated LifecycleListener (com.bumptech.glide.manager.j): c = onStop, d = onStart, e = onDestroy.
package com.bumptech.glide.manager;

public interface j {
    void c();

    void d();

    void e();
}
