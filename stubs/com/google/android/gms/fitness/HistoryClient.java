/*
 * Keeps inserted data sets in one static list shared with SessionsClient, which adds to it through
 * store, and answers a read by stepping through the range one bucket at a time, scanning the whole
 * list under its lock for each bucket; the last bucket is cut short at the end time.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Fit's (com.google.android.gms.fitness) HistoryClient: data sets written are
 * kept; an aggregated read sums, per bucket, the input type's points that start in the bucket.
 */
public class HistoryClient {
    private static final List<DataSet> STORE = Collections.synchronizedList(new ArrayList<>());

    static void store(DataSet dataSet) {
        STORE.add(dataSet);
    }

    public Task<Void> insertData(DataSet dataSet) {
        store(dataSet);
        return Tasks.forResult(null);
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        long step = request.getBucketDuration(TimeUnit.MILLISECONDS);
        DataSource source = new DataSource.Builder().setType(DataSource.TYPE_DERIVED)
                .setDataType(request.getOutputType()).build();
        List<Bucket> buckets = new ArrayList<>();
        for (long start = request.getStartTime(TimeUnit.MILLISECONDS); start < end; start += step) {
            long bucketEnd = Math.min(start + step, end);
            DataSet out = DataSet.create(source);
            DataPoint sum = out.createDataPoint().setTimeInterval(start, bucketEnd, TimeUnit.MILLISECONDS);
            boolean found = false;
            synchronized (STORE) {
                for (DataSet dataSet : STORE) {
                    if (dataSet.getDataType() != request.getInputType()) {
                        continue;
                    }
                    for (DataPoint point : dataSet.getDataPoints()) {
                        long t = point.getStartTime(TimeUnit.MILLISECONDS);
                        if (t >= start && t < bucketEnd) {
                            found = true;
                            for (Field field : request.getOutputType().getFields()) {
                                Value total = sum.getValue(field);
                                total.setFloat(total.asFloat() + point.getValue(field).asFloat());
                            }
                        }
                    }
                }
            }
            if (found) {
                out.add(sum);
            }
            buckets.add(new Bucket(start, bucketEnd, Collections.singletonList(out)));
        }
        return Tasks.forResult(new DataReadResponse(buckets));
    }
}
