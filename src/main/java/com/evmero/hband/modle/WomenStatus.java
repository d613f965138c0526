package com.evmero.hband.modle;

/**
 * The women's-health mode stored in WomenBean.womenstatus. 0 is an unset status and reads as
 * NONE.
 */
public enum WomenStatus {
    NONE(1),
    MENES(2),//经期
    PREREADY(3),//备孕期
    PREING(4),//怀孕期
    MAMAMI(5);//宝妈期

    private final int value;

    WomenStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown values give NONE.
     */
    public static WomenStatus getStatusByValue(int value) {
        for (WomenStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return NONE;
    }
}
