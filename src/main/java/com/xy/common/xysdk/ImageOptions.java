/*
 * Holds the options of one image load. The factory methods each return a fresh, unlocked set with
 * one field filled. The setters and apply change the set in place until it is locked, and after
 * that they work on a copy, which is how the shared default stays unchanged.
 */
package com.xy.common.xysdk;

import com.xy.common.xysdk.widget.RoundedCornerTransform;

/**
 * Options of an image load. Once locked, a change is made on a copy.
 */
public class ImageOptions implements Cloneable {
    Class<?> decodeType;
    String contentType;
    /**
     * NORMAL counts as unset in apply, so merging in a NORMAL priority never overrides a priority
     * set earlier.
     */
    Priority priority = Priority.NORMAL;
    boolean skipMemoryCache;
    RoundedCornerTransform transformation;
    private boolean locked;

    public static ImageOptions forType(Class<?> type) {
        ImageOptions options = new ImageOptions();
        options.decodeType = type;
        return options;
    }

    public static ImageOptions forContentType(String contentType) {
        ImageOptions options = new ImageOptions();
        options.contentType = contentType;
        return options;
    }

    public static ImageOptions bitmapTransform(RoundedCornerTransform transformation) {
        ImageOptions options = new ImageOptions();
        options.transformation = transformation;
        return options;
    }

    public ImageOptions setPriority(Priority priority) {
        ImageOptions options = locked ? clone() : this;
        options.priority = priority;
        return options;
    }

    public ImageOptions setSkipMemoryCache(boolean skip) {
        ImageOptions options = locked ? clone() : this;
        options.skipMemoryCache = skip;
        return options;
    }

    /** Adds the values that {@code other} sets; returns a copy when locked. */
    ImageOptions apply(ImageOptions other) {
        ImageOptions options = locked ? clone() : this;
        // Example: applying options that set only a contentType to locked defaults returns a copy
        // that differs from the defaults only in contentType.
        if (other.decodeType != null) options.decodeType = other.decodeType;
        if (other.contentType != null) options.contentType = other.contentType;
        if (other.priority != Priority.NORMAL) options.priority = other.priority;
        if (other.transformation != null) options.transformation = other.transformation;
        // ORed in, so once either side skips the memory cache, the result skips it.
        options.skipMemoryCache |= other.skipMemoryCache;
        return options;
    }

    public ImageOptions lock() {
        locked = true;
        return this;
    }

    @Override
    public ImageOptions clone() {
        try {
            ImageOptions options = (ImageOptions) super.clone();
            // Object.clone is shallow, so the copy shares the transformation object; it is
            // unlocked so that further changes hit the copy.
            options.locked = false;
            return options;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
