package com.google.android.gms.fitness.data;

/**
 * Stand-in for Google Fit's (com.google.android.gms.fitness) Value: one field's value in a point.
 */
public final class Value {
    private final int format;
    private float value;

    Value(int format) {
        this.format = format;
    }

    public int getFormat() {
        return format;
    }

    /**
     * Unlike Google Fit, no INT32 format check is made.
     */
    public void setInt(int value) {
        this.value = value;
    }

    public void setFloat(float value) {
        this.value = value;
    }

    public int asInt() {
        return (int) value;
    }

    public float asFloat() {
        return value;
    }

    @Override
    public String toString() {
        return format == Field.FORMAT_INT32 ? String.valueOf(asInt()) : String.valueOf(value);
    }
}
