package com.evmero.hband.activity.homehold;

import com.evmero.hband.modle.BandFunction;

/**
 * One home card waiting in the update queue, and whether it has been updated.
 */
public class HolderTask {
    private BandFunction bandFunction;
    private boolean isUpdated;

    public HolderTask(BandFunction bandFunction, boolean isUpdated) {
        this.bandFunction = bandFunction;
        this.isUpdated = isUpdated;
    }

    public BandFunction getBandFunction() {
        return bandFunction;
    }
}
