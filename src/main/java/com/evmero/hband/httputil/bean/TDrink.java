/*
 * Start and end times are text, the level is an int, and the allergy flag's field and getter are
 * spelled dirnkAllergy.
 */
package com.evmero.hband.httputil.bean;

/**
 * A drink record from the server.
 */
public class TDrink {
    private String drinkTime;
    private String drinkOverTime;
    private int drinkLevel;
    private boolean dirnkAllergy;

    public String getDrinkTime() {
        return drinkTime;
    }

    public String getDrinkOverTime() {
        return drinkOverTime;
    }

    public int getDrinkLevel() {
        return drinkLevel;
    }

    public boolean isDirnkAllergy() {
        return dirnkAllergy;
    }
}
