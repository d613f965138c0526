package com.evmero.hband.modle;

/**
 * Why a measurement ended: by the user (HANDER), normally, band busy, wear error or disconnect.
 */
public enum EndStatus {
    HANDER,
    NORMAL,
    BUSY,
    WEAR_ERR,
    DISCONNECTBLUETOOTH
}
