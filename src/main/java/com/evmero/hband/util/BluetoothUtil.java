/*
 * Checks the Bluetooth runtime permissions that Android 12 (API 31) added, and asks the system to
 * turn Bluetooth on. Below API 31 both checks report true, because these permissions are not
 * requested at run time there.
 */
package com.evmero.hband.util;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * 蓝牙权限（Android 12起需运行时授权）与打开蓝牙
 */
public class BluetoothUtil {

    /**
     * 搜索和连接权限都已授予
     */
    public static boolean isBluetoothPermissionEnable(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        return isGranted(context, Manifest.permission.BLUETOOTH_SCAN)
                && isGranted(context, Manifest.permission.BLUETOOTH_CONNECT);
    }

    /**
     * 可以开始、停止扫描
     */
    public static boolean isBluetoothAdapterPermissionEnable(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        // Scanning needs only BLUETOOTH_SCAN, so this can be true while
        // isBluetoothPermissionEnable is false.
        return isGranted(context, Manifest.permission.BLUETOOTH_SCAN);
    }

    /**
     * 请求系统打开蓝牙；没有连接权限时不能请求，执行onNoPermission
     */
    public static void openBluetooth(Activity activity, Runnable onNoPermission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && !isGranted(activity, Manifest.permission.BLUETOOTH_CONNECT)) {
            onNoPermission.run();
            return;
        }
        // Started without a request code, so the caller is not told whether the user turned
        // Bluetooth on.
        activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
