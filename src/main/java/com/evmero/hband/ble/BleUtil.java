package com.evmero.hband.ble;

import java.nio.charset.StandardCharsets;

/**
 * Reads a BLE advertising record.
 */
public class BleUtil {

    public static class BleAdvertisedData {
        private final String mName;

        public BleAdvertisedData(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    /**
     * Walks the length/type/data entries and keeps the local name (0x09 complete, 0x08
     * shortened). A zero length ends the record.
     */
    public static BleAdvertisedData parseAdertisedData(byte[] advertisedData) {
        String name = null;
        int i = 0;
        while (advertisedData != null && i < advertisedData.length) {
            int length = advertisedData[i] & 0xFF;
            if (length == 0 || i + length >= advertisedData.length) {
                break;
            }
            int type = advertisedData[i + 1] & 0xFF;
            if (type == 0x09 || type == 0x08) {
                name = new String(advertisedData, i + 2, length - 1, StandardCharsets.UTF_8).trim();
            }
            i += length + 1;
        }
        return new BleAdvertisedData(name);
    }
}
