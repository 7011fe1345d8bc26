/*
 * Declares an empty package-private class with no members.
 */
package com.xy.common.xysdk.util;

class Constants {
}
