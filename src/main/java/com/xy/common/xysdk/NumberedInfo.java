/*
 * Plain data holder with level, type, description and name fields, and no behaviour.
 */
package com.xy.common.xysdk;

public class NumberedInfo {

    public int level;
    public int type;
    public String description;
    public String name;
}
