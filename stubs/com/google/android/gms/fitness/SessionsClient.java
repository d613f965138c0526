package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Fit's (com.google.android.gms.fitness) SessionsClient: sessions written are
 * kept, and their data sets go to the history.
 */
public class SessionsClient {
    private static final List<Session> SESSIONS = Collections.synchronizedList(new ArrayList<>());

    public Task<Void> insertSession(SessionInsertRequest request) {
        SESSIONS.add(request.getSession());
        for (DataSet dataSet : request.getDataSets()) {
            HistoryClient.store(dataSet);
        }
        return Tasks.forResult(null);
    }

    /** The sessions written so far (not in Google Fit, which reads them by request). */
    public List<Session> getSessions() {
        return new ArrayList<>(SESSIONS);
    }
}
