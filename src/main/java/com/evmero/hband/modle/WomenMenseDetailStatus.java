package com.evmero.hband.modle;

/**
 * Where a day falls in the menstrual cycle.
 */
public enum WomenMenseDetailStatus {
    NONE,
    MENSEPERIOD,//经期
    SECURITYPERIOD,//安全期
    OVULATIIONPERIOD,//排卵期
    OVULATIONDAY,//排卵日
    NEXTMENSEPERIOD//预测经期
}
