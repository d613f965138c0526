/*
 * Adapts Android's BluetoothGatt to the BleLink interface so the rest of the app never handles
 * GATT objects directly. connect opens an LE GATT connection with this object as the system
 * callback and keeps the gatt handle and the caller's Callback in fields shared by all other
 * methods. Requests act on that stored handle, and the system's replies come back through the
 * overridden callback methods, which forward them to the Callback. A successful connect must come
 * first; close releases the handle.
 */
package com.evmero.hband.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * BleLink over android.bluetooth's BluetoothGatt.
 */
public class GattLink extends BluetoothGattCallback implements BleLink {
    /**
     * Set by connect and cleared by close; while null, readRssi and the lookup helper report
     * failure.
     */
    private BluetoothGatt mGatt;
    private Callback mCallback;

    @Override
    public boolean connect(Context context, String address, Callback callback) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        // Stored before connectGatt so that the first state-change callback already has a target.
        mCallback = callback;
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // autoConnect is false, so this makes a direct attempt, and TRANSPORT_LE forces LE on
        // dual-mode devices.
        mGatt = device.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
        return mGatt != null;
    }

    @Override
    public void discoverServices() {
        // Dereferences mGatt without a check, so it relies on an earlier successful connect.
        mGatt.discoverServices();
    }

    private BluetoothGattCharacteristic getCharacteristic(UUID service, UUID characteristic) {
        BluetoothGattService gattService = mGatt == null ? null : mGatt.getService(service);
        return gattService == null ? null : gattService.getCharacteristic(characteristic);
    }

    @Override
    public boolean enableNotify(UUID service, UUID characteristic) {
        BluetoothGattCharacteristic ch = getCharacteristic(service, characteristic);
        // This call only enables local delivery; the descriptor write below is still needed.
        if (ch == null || !mGatt.setCharacteristicNotification(ch, true)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = ch.getDescriptor(BleProfile.DEC_2);
        if (descriptor == null) {
            return false;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // True only means the write was queued; its completion arrives through onDescriptorWrite
        // as onWriteDone.
        return mGatt.writeDescriptor(descriptor);
    }

    @Override
    public boolean write(UUID service, UUID characteristic, byte[] value) {
        BluetoothGattCharacteristic ch = getCharacteristic(service, characteristic);
        if (ch == null) {
            return false;
        }
        ch.setValue(value);
        // Completion is reported later through onCharacteristicWrite.
        return mGatt.writeCharacteristic(ch);
    }

    @Override
    public boolean readRssi() {
        // The value arrives later in onReadRemoteRssi.
        return mGatt != null && mGatt.readRemoteRssi();
    }

    @Override
    public void disconnect() {
        if (mGatt != null) {
            mGatt.disconnect();
        }
    }

    @Override
    public void close() {
        if (mGatt != null) {
            mGatt.close();
            mGatt = null;
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Any state other than STATE_CONNECTED, including connecting, is reported as not
        // connected, with the raw status.
        mCallback.onConnectionChange(newState == BluetoothProfile.STATE_CONNECTED, status);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        List<UUID> uuids = new ArrayList<>();
        for (BluetoothGattService service : gatt.getServices()) {
            uuids.add(service.getUuid());
        }
        mCallback.onServicesDiscovered(uuids);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Status is dropped, so the callback learns only that a write ended, not whether it
        // succeeded.
        mCallback.onWriteDone();
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        mCallback.onWriteDone();
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        mCallback.onNotify(characteristic.getUuid(), characteristic.getValue());
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        mCallback.onRssi(rssi);
    }
}
