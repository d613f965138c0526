/*
 * Content type and length are delegated to the wrapped body. A buffered source is built lazily,
 * and its forwarding read adds each chunk's byte count to a running total and calls
 * listener.update with that total, the length and whether the end has been reached. Progress is
 * reported only as fast as the caller reads.
 */
package com.evmero.hband.httputil;

import com.evmero.hband.activity.callback.OnDownLoadProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Wraps a download body and tells the listener how many bytes have been read so far.
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody body;
    private final OnDownLoadProgressListener listener;
    /**
     * Built on the first source() call and reused after that; building a new one would restart the
     * total at zero.
     */
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, OnDownLoadProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long total = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // read returns -1 at the end, which adds 0, so the total stays at the full
                    // size. For example, 1000 bytes read in chunks of 600 and 400 report 600, then
                    // 1000, then 1000 again with done true.
                    total += read != -1 ? read : 0;
                    if (listener != null) {
                        // A ResponseBody reports -1 as its length when the length is unknown, so
                        // the listener may get -1 as the second argument.
                        listener.update(total, body.contentLength(), read == -1);
                    }
                    return read;
                }
            });
        }
        return source;
    }
}
