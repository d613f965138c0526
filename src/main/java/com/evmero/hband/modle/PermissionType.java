package com.evmero.hband.modle;

/**
 * The rows of the permission check screen.
 */
public enum PermissionType {
    AUTO_RUN_MANAGER,
    BATTERY_MANAGER,
    ALLOW_BACKGROUND_RUN,
    NOTIFY_SERVICE,
    BLUETOOTH,
    LOCATION,
    PHONE_STATE,
    CALL,
    SMS,
    CONTACT,
    STORAGE,
    CMAERA
}
