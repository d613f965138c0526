package com.evmero.hband.modle;

/**
 * One packet of ECG wave points with their power values.
 */
public class EcgData {
    private int[] ecgData;
    private int[] powerData;

    public EcgData(int[] ecgData, int[] powerData) {
        this.ecgData = ecgData;
        this.powerData = powerData;
    }

    public int[] getEcgData() {
        return ecgData;
    }

    public int[] getPowerData() {
        return powerData;
    }
}
