package com.evmero.hband.activity.desingguide;

/**
 * One app in the notification grid: whether the band supports it, whether the user checked it,
 * its name and its two pictures (plain and checked).
 */
public class NotifyBean {
    private ENotifyType eNotifyType;
    private boolean isSupport;
    private boolean isCheck;
    private String name;
    private int drawableId;
    private int drawableSelectId;

    public NotifyBean(ENotifyType eNotifyType, boolean isSupport, boolean isCheck, String name, int drawableId, int drawableSelectId) {
        this.eNotifyType = eNotifyType;
        this.isSupport = isSupport;
        this.isCheck = isCheck;
        this.name = name;
        this.drawableId = drawableId;
        this.drawableSelectId = drawableSelectId;
    }

    public ENotifyType geteNotifyType() {
        return eNotifyType;
    }

    public boolean isSupport() {
        return isSupport;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getName() {
        return name;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getDrawableSelectId() {
        return drawableSelectId;
    }
}
