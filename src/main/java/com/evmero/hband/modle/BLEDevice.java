/*
 * Holds one scan result as a fixed triple of signal strength, name and address, and orders results
 * by signal so that a sorted list puts the strongest device first.
 */
package com.evmero.hband.modle;

/**
 * A scanned device: signal strength, name and address.
 */
public class BLEDevice implements Comparable<BLEDevice> {
    private int rssi;
    private String name;
    private String address;

    public BLEDevice(int rssi, String name, String address) {
        this.rssi = rssi;
        this.name = name;
        this.address = address;
    }

    public int getRssi() {
        return rssi;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "BLEDevice{rssi=" + rssi + ", name='" + name + "', address='" + address + "'}";
    }

    /**
     * Stronger signal first.
     */
    @Override
    public int compareTo(BLEDevice another) {
        // The arguments are swapped to give a descending order: a device at -50 compares as less
        // than one at -80, so it sorts ahead of it.
        return Integer.compare(another.rssi, rssi);
    }
}
