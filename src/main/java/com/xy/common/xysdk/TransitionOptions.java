package com.xy.common.xysdk;

/**
 * Default transition options of a resource type (no transition).
 */
public class TransitionOptions<C, R> {
}
