// Stands in for Glide's obfuscated TargetTracker (com.bumptech.glide.manager.q): holds the targets of a request manager
// and passes its stop (c), start (d) and destroy (e) on to targets that listen for them.
package com.bumptech.glide.manager;

import com.xy.common.xysdk.Target;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class q {
    private final Set<Target<?>> targets = new LinkedHashSet<>();

    public void a(Target<?> target) {
        targets.add(target);
    }

    public void b(Target<?> target) {
        targets.remove(target);
    }

    public List<Target<?>> a() {
        return new ArrayList<>(targets);
    }

    public void b() {
        targets.clear();
    }

    public void c() {
        for (Target<?> target : a()) {
            if (target instanceof j) {
                ((j) target).c();
            }
        }
    }

    public void d() {
        for (Target<?> target : a()) {
            if (target instanceof j) {
                ((j) target).d();
            }
        }
    }

    public void e() {
        for (Target<?> target : a()) {
            if (target instanceof j) {
                ((j) target).e();
            }
        }
    }
}
