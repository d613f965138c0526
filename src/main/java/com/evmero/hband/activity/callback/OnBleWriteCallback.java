package com.evmero.hband.activity.callback;

import java.util.UUID;

/**
 * Asks the Bluetooth side to write value to the given characteristic of the band.
 */
public interface OnBleWriteCallback {
    void bleWritecallback(UUID serviceUuid, UUID characteristicUuid, byte[] value);
}
