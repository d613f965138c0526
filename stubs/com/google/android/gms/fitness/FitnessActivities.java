package com.google.android.gms.fitness;

/**
 * Stand-in for Google Fit's (com.google.android.gms.fitness) FitnessActivities: activity names of
 * sessions.
 */
public final class FitnessActivities {
    public static final String RUNNING = "running";
    public static final String SLEEP = "sleep";
    public static final String UNKNOWN = "unknown";
}
