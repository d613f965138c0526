/*
 * Describes one home screen card by its function, display name, image resource id and type, all
 * passed in at construction.
 */
package com.evmero.hband.modle;

/**
 * A card of the home screen that the user can show, hide or move.
 */
public class FunctionItem {
    private BandFunction function;
    private String name;
    /**
     * add_id is the one field with a setter, so it can change after the card is built while the
     * other four stay fixed.
     */
    private int add_id;
    private int imgId;
    private int type;

    public FunctionItem(BandFunction function, String name, int add_id, int imgId, int type) {
        this.function = function;
        this.name = name;
        this.add_id = add_id;
        this.imgId = imgId;
        this.type = type;
    }

    public BandFunction getFunction() {
        return function;
    }

    public String getName() {
        return name;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public int getImgId() {
        return imgId;
    }

    public int getType() {
        return type;
    }
}
