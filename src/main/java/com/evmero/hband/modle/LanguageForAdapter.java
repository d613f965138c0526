/*
 * Holds one language choice for a list row: the ELanguage value, its display name and whether it
 * is ticked. The tick is the only field setCheck can change.
 */
package com.evmero.hband.modle;

/**
 * A row of the language list.
 */
public class LanguageForAdapter {
    private ELanguage eLanguage;
    private String name;
    private boolean check;

    public LanguageForAdapter(ELanguage eLanguage, String name, boolean check) {
        this.eLanguage = eLanguage;
        this.name = name;
        this.check = check;
    }

    public ELanguage geteLanguage() {
        return eLanguage;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
