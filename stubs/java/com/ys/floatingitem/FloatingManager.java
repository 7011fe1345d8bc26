// Stands in for the vendor's floating-window library com.ys.floatingitem: builds and tracks the
// one floating window.
package com.ys.floatingitem;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

public final class FloatingManager {
    static FloatingWindow current;

    private FloatingManager() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static FloatingWindow get() {
        return current;
    }

    public static void dismiss() {
        if (current != null) {
            current.dismiss();
        }
    }

    public static final class Builder {
        final Context context;
        View floatView;
        View defaultView;
        int width;
        int height;
        int gravity;
        int x;
        int y;
        long duration;
        TimeInterpolator interpolator;
        boolean showOnFiltered;
        Class<?>[] filterActivities = new Class<?>[0];
        boolean autoAttach;
        OnFloatVisibilityChangeListener visibilityListener;
        OnFloatLocationChangeListener locationListener;
        OnFloatMoveListener moveListener;
        View.OnClickListener clickListener;
        int minY;
        int maxY = Integer.MAX_VALUE;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setFloatView(View view) {
            floatView = view;
            return this;
        }

        public Builder setDefaultView(View view) {
            defaultView = view;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setAnimation(long duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
            return this;
        }

        public Builder setFilterActivities(boolean show, Class<?>... activities) {
            showOnFiltered = show;
            filterActivities = activities;
            return this;
        }

        public Builder setAutoAttach(boolean autoAttach) {
            this.autoAttach = autoAttach;
            return this;
        }

        public Builder setVisibilityListener(OnFloatVisibilityChangeListener listener) {
            visibilityListener = listener;
            return this;
        }

        public Builder setLocationListener(OnFloatLocationChangeListener listener) {
            locationListener = listener;
            return this;
        }

        public Builder setMoveListener(OnFloatMoveListener listener) {
            moveListener = listener;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            clickListener = listener;
            return this;
        }

        public Builder setMoveRange(int top, int bottom) {
            minY = top;
            maxY = bottom;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        // screen: 0 for the screen width, 1 for its height
        public Builder setXPercent(int screen, float ratio) {
            x = (int) (screenSize(screen) * ratio);
            return this;
        }

        public Builder setYPercent(int screen, float ratio) {
            y = (int) (screenSize(screen) * ratio);
            return this;
        }

        private int screenSize(int screen) {
            return screen == 0 ? FloatingConfig.getScreenWidth(context) : FloatingConfig.getScreenHeight(context);
        }

        public void show() {
            dismiss();
            current = new FloatingWindow(this);
            current.show();
        }
    }
}
