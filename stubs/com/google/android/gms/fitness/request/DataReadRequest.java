package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Fit's (com.google.android.gms.fitness) DataReadRequest: an aggregated read,
 * the input type summed into the output type per time bucket.
 */
public final class DataReadRequest {
    private final long startMillis;
    private final long endMillis;
    private final DataType inputType;
    private final DataType outputType;
    private final long bucketMillis;

    private DataReadRequest(Builder builder) {
        startMillis = builder.startMillis;
        endMillis = builder.endMillis;
        inputType = builder.inputType;
        outputType = builder.outputType;
        bucketMillis = builder.bucketMillis;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public DataType getInputType() {
        return inputType;
    }

    public DataType getOutputType() {
        return outputType;
    }

    public long getBucketDuration(TimeUnit timeUnit) {
        return timeUnit.convert(bucketMillis, TimeUnit.MILLISECONDS);
    }

    public static final class Builder {
        private long startMillis;
        private long endMillis;
        private DataType inputType;
        private DataType outputType;
        private long bucketMillis;

        public Builder setTimeRange(long start, long end, TimeUnit timeUnit) {
            startMillis = timeUnit.toMillis(start);
            endMillis = timeUnit.toMillis(end);
            return this;
        }

        /** As in Google Fit: the raw type read, then the aggregate type it is summed into. */
        public Builder aggregate(DataType inputDataType, DataType outputDataType) {
            inputType = inputDataType;
            outputType = outputDataType;
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit timeUnit) {
            bucketMillis = timeUnit.toMillis(duration);
            return this;
        }

        /**
         * Google Fit's build throws for a missing or reversed time range or when no data is asked
         * for; this stub builds from whatever was set, zeros included.
         */
        public DataReadRequest build() {
            return new DataReadRequest(this);
        }
    }
}
