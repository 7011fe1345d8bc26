/*
 * Maps animation progress through evenly spaced samples, interpolating linearly between
 * neighbouring samples.
 */
package com.ys.fluctuation.anim;

import android.view.animation.Interpolator;

/**
 * Base class for interpolators that use piecewise linear interpolation between the given samples.
 */
abstract class PiecewiseInterpolator implements Interpolator {

    private final float[] values;
    private final float step;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        // Needs at least two samples, because n samples sit 1/(n-1) apart.
        this.step = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        // Inputs outside (0,1) clamp to exactly 0 or 1, whatever the end samples hold.
        if (input >= 1) {
            return 1;
        } else if (input <= 0) {
            return 0;
        } else {
            // With samples {0, 0.8, 1}, step 0.5 and input 0.75: position is 1 and weight is 0.5,
            // so the result is 0.8 + 0.5 × 0.2 = 0.9. The min keeps position below the last index.
            int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
            float quantized = position * step;
            float difference = input - quantized;
            float weight = difference / step;
            return values[position] + weight * (values[position + 1] - values[position]);
        }
    }

}
