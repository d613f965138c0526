package com.evmero.hband.adapter;

/**
 * Row kinds of the settings lists; the adapters use the ordinal as view type.
 */
public enum ListItemType {
    ITEM_1CONTENT, ITEM_2CONTENT, ITEM_TITLE, ITEM_TOGGLE, ITEM_BUTTON, ITEM_BATTERY
}
