package com.evmero.hband.modle;

/**
 * A card of the home screen that the user can show, hide or move.
 */
public class FunctionItem {
    private BandFunction function;
    private String name;
    private int id;
    private int imgId;
    private int type;

    public FunctionItem(BandFunction function, String name, int id, int imgId, int type) {
        this.function = function;
        this.name = name;
        this.id = id;
        this.imgId = imgId;
        this.type = type;
    }

    public BandFunction getFunction() {
        return function;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getImgId() {
        return imgId;
    }

    public int getType() {
        return type;
    }
}
