package com.evmero.hband.ble;

import android.content.Context;

import java.util.List;
import java.util.UUID;

/**
 * The GATT link BluetoothService talks to a band through. GattLink is the phone's radio; the
 * system property "hband.ble.link" may name another implementation (the stand-in band), read
 * when the service connects.
 */
public interface BleLink {

    /**
     * Link events. They may arrive on any thread.
     */
    interface Callback {
        void onConnectionChange(boolean connected, int status);

        void onServicesDiscovered(List<UUID> services);

        /**
         * The last write or notification switch has completed, so the next may start.
         */
        void onWriteDone();

        void onNotify(UUID characteristic, byte[] value);

        void onRssi(int rssi);
    }

    boolean connect(Context context, String address, Callback callback);

    void discoverServices();

    boolean enableNotify(UUID service, UUID characteristic);

    boolean write(UUID service, UUID characteristic, byte[] value);

    boolean readRssi();

    void disconnect();

    void close();
}
