package com.goodix.ble.gr.toolbox.app.libfastdfu;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Goodix's fast-DFU library (com.goodix.ble.gr.toolbox.app.libfastdfu) EasyDfu2. There
 * is no band to write to: the firmware is read whole and "sent" in packets, and the callback hears,
 * on the main thread, onDfuStart, the percentage each time it grows, then onDfuComplete; an empty
 * or unreadable file gives onDfuError.
 */
public class EasyDfu2 {
    private static final int PACKET_SIZE = 244;

    private DfuProgressCallback listener;

    public void setListener(DfuProgressCallback listener) {
        this.listener = listener;
    }

    /** logger: the library's log sink, unused here. */
    public void setLogger(Object logger) {
    }

    public void startDfu(Context context, BluetoothDevice device, InputStream firmware) {
        Handler main = new Handler(Looper.getMainLooper());
        byte[] image;
        try (InputStream in = firmware) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            image = out.toByteArray();
            if (image.length == 0) {
                throw new IOException("empty firmware file");
            }
        } catch (IOException e) {
            main.post(() -> listener.onDfuError(device.getAddress(), new Error(e.getMessage(), e)));
            return;
        }
        main.post(() -> listener.onDfuStart());
        int lastPercent = 0;
        for (int sent = 0; sent < image.length; ) {
            sent = Math.min(image.length, sent + PACKET_SIZE);
            int percent = (int) (sent * 100L / image.length);
            if (percent > lastPercent) {
                lastPercent = percent;
                main.post(() -> listener.onDfuProgress(percent));
            }
        }
        main.post(() -> listener.onDfuComplete());
    }
}
