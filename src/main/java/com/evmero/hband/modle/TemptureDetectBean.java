/*
 * Holds five values reported together (oprate, deviceState, progress, tempture and temptureBase)
 * in memory only; unlike the other beans it does not extend Model, so it has no table and is not
 * saved.
 */
package com.evmero.hband.modle;

public class TemptureDetectBean {

    private int oprate;
    private int deviceState;
    private int progress;
    private float tempture;
    private float temptureBase;

    /**
     * All five values are set at once; there is no no-argument constructor.
     */
    public TemptureDetectBean(int oprate, int deviceState, int progress, float tempture, float temptureBase) {
        this.oprate = oprate;
        this.deviceState = deviceState;
        this.progress = progress;
        this.tempture = tempture;
        this.temptureBase = temptureBase;
    }

    public int getOprate() {
        return oprate;
    }

    public void setOprate(int oprate) {
        this.oprate = oprate;
    }

    public int getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(int deviceState) {
        this.deviceState = deviceState;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public float getTempture() {
        return tempture;
    }

    public void setTempture(float tempture) {
        this.tempture = tempture;
    }

    public float getTemptureBase() {
        return temptureBase;
    }

    public void setTemptureBase(float temptureBase) {
        this.temptureBase = temptureBase;
    }

    /**
     * Only progress, tempture and temptureBase are printed; oprate and deviceState are left out.
     */
    @Override
    public String toString() {
        return "TemptureDetectBean{" +
                "progress=" + progress +
                ", tempture=" + tempture +
                ", temptureBase=" + temptureBase +
                '}';
    }
}
