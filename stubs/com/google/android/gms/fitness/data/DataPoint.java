package com.google.android.gms.fitness.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Fit's (com.google.android.gms.fitness) DataPoint: values of a data source's
 * fields over a time interval.
 */
public final class DataPoint {
    private final DataSource dataSource;
    private final Map<Field, Value> values = new LinkedHashMap<>();
    private long startNanos;
    private long endNanos;

    private DataPoint(DataSource dataSource) {
        this.dataSource = dataSource;
        for (Field field : dataSource.getDataType().getFields()) {
            values.put(field, new Value(field.getFormat()));
        }
    }

    public static DataPoint create(DataSource dataSource) {
        return new DataPoint(dataSource);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    public DataPoint setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
        startNanos = timeUnit.toNanos(startTime);
        endNanos = timeUnit.toNanos(endTime);
        return this;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endNanos, TimeUnit.NANOSECONDS);
    }

    public Value getValue(Field field) {
        // A field not in the data type gives null here, while Google Fit throws
        // IllegalArgumentException.
        return values.get(field);
    }

    /** Sets the fields of the data type in order. */
    public DataPoint setIntValues(int... intValues) {
        int i = 0;
        // Google Fit rejects a value count that differs from the field count; here extra values
        // are ignored and too few throw ArrayIndexOutOfBoundsException.
        for (Value value : values.values()) {
            value.setInt(intValues[i++]);
        }
        return this;
    }

    public DataPoint setFloatValues(float... floatValues) {
        int i = 0;
        for (Value value : values.values()) {
            value.setFloat(floatValues[i++]);
        }
        return this;
    }
}
