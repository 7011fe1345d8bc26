package com.xy.common.xysdk;

/**
 * How a loaded image is shown; loads here show it at once and pass none.
 */
public interface Transition<R> {
}
