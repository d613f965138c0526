package com.evmero.hband.permission;

/**
 * Result of a permission request made through PermissionRequestUtil.
 */
public interface OnAllPermissionsGranted {
    void areAllPermissionsGranted();

    /**
     * The user closed the ask-again window without asking.
     */
    void onIngore();

    /**
     * A permission was denied for good.
     */
    void onEverDenied();
}
