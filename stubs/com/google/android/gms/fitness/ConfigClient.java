package com.google.android.gms.fitness;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Fit's (com.google.android.gms.fitness) ConfigClient.
 */
public class ConfigClient {
    /** Google Fit then drops the app's access; there is no grant to drop here. */
    public Task<Void> disableFit() {
        return Tasks.forResult(null);
    }
}
