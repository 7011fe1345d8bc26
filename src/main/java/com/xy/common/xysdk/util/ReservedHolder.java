/*
 * Empty package-private class with no members or behavior.
 */
package com.xy.common.xysdk.util;

class ReservedHolder {
}
