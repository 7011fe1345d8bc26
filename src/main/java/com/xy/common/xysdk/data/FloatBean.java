package com.xy.common.xysdk.data;

/**
 * One item of the floating-ball menu.
 */
public class FloatBean {
    public int icon;
    public String name;
    public String icName;
    public int tag;
}
