package com.ys.fluctuation.anim;

/**
 * Fast-out slow-in easing: cubic-bezier(0.4, 0, 0.2, 1) sampled at 201 evenly spaced inputs.
 */
class EaseInterpolator extends PiecewiseInterpolator {
    private static final float[] VALUES = new float[201];

    static {
        for (int i = 0; i < VALUES.length; i++) {
            float x = i / 200f;
            // Solves bezierX(t) = x by bisection, since bezierX grows with t.
            float low = 0f, high = 1f, t = x;
            for (int k = 0; k < 30; k++) {
                t = (low + high) / 2f;
                if (bezier(t, 0.4f, 0.2f) < x) {
                    low = t;
                } else {
                    high = t;
                }
            }
            VALUES[i] = bezier(t, 0f, 1f);
        }
    }

    private static float bezier(float t, float p1, float p2) {
        float u = 1f - t;
        return 3f * u * u * t * p1 + 3f * u * t * t * p2 + t * t * t;
    }

    EaseInterpolator() {
        super(VALUES);
    }
}
