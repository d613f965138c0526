/*
 * Pairs a drawable resource id with a selection flag. The id is fixed, while setCheck changes the
 * flag.
 */
package com.evmero.hband.modle;

/**
 * An alarm scene picture and whether it is chosen.
 */
public class ImageState {
    private int drawableID;
    private boolean check;

    public ImageState(int drawableID, boolean check) {
        this.drawableID = drawableID;
        this.check = check;
    }

    public int getDrawableID() {
        return drawableID;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
