package com.evmero.hband.view.wheelview;

/**
 * Told the text of the item a LoopView settles on after the user scrolls it.
 */
public interface OnItemSelectedListener {
    void onSelect(String item);
}
