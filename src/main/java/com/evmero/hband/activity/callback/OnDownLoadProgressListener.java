package com.evmero.hband.activity.callback;

/**
 * Download progress: bytes read so far out of contentLength, done once finished.
 */
public interface OnDownLoadProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
