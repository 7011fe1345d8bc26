package com.xy.common.xysdk.data;

/**
 * Guest account handed out by one-key register; is_reg "reg" marks a registered one.
 */
public class Guest {
    public String guestName;
    public String guestPass;
    public String is_reg;

    public boolean isReg() {
        return "reg".equals(is_reg);
    }
}
