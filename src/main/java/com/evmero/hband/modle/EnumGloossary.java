package com.evmero.hband.modle;

/**
 * The glossary entries of the sleep analysis screen. getValue is the "type" extra passed to the
 * glossary screen.
 */
public enum EnumGloossary {
    BREATHBREAK(1),
    BREATH(2),
    HEART(3),
    OXGEN(4),
    SLEEP(5),
    SLEEPBREATHBREAKTIP(6),
    LOWOXGEN(7),
    OSHAHS(8);

    private final int value;

    EnumGloossary(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
