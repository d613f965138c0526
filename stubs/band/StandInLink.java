// Stand-in for the phone's GATT link to a band: BluetoothService's BleLink to a StandInBand found
// by address. Chosen by the system property "hband.ble.link" = "band.StandInLink".
package band;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evmero.hband.ble.BleLink;
import com.evmero.hband.ble.BleProfile;

import java.util.Arrays;
import java.util.UUID;

public class StandInLink implements BleLink {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private StandInBand mBand;
    private Callback mCallback;

    @Override
    public boolean connect(Context context, String address, Callback callback) {
        mCallback = callback;
        StandInBand band = StandInBand.find(address);
        if (band == null) {
            // Like a GATT connect to a band out of range: error 133.
            mHandler.post(() -> callback.onConnectionChange(false, 133));
            return true;
        }
        mBand = band;
        band.attach(this);
        mHandler.post(() -> callback.onConnectionChange(true, 0));
        return true;
    }

    @Override
    public void discoverServices() {
        // A band in DFU mode has only the firmware-update service.
        boolean dfu = mBand != null && mBand.isDfu();
        mHandler.post(() -> mCallback.onServicesDiscovered(dfu ? Arrays.asList(BleProfile.OAD_UUID)
                : Arrays.asList(BleProfile.BATTERY_SERVICE_UUID, BleProfile.HEART_SERVICE_UUID, BleProfile.BP_SERVICE_UUID, BleProfile.UI_SERVICE_UUID)));
    }

    @Override
    public boolean enableNotify(UUID service, UUID characteristic) {
        // Both arguments are ignored, and success is always reported once the main thread runs the
        // post. On Android, turning on notifications for a characteristic means writing its client
        // configuration descriptor on the band; no such write is made or checked here.
        mHandler.post(() -> mCallback.onWriteDone());
        return true;
    }

    @Override
    public boolean write(UUID service, UUID characteristic, byte[] value) {
        if (mBand == null) {
            return false;
        }
        StandInBand band = mBand;
        mHandler.post(() -> {
            mCallback.onWriteDone();
            if (BleProfile.UI_CONFIG_UUID.equals(characteristic)) {
                band.receiveUi(value);
            } else {
                band.receive(value);
            }
        });
        return true;
    }

    void notifyApp(byte[] value) {
        notifyApp(BleProfile.BATTERY_READ_UUID, value);
    }

    void notifyApp(UUID characteristic, byte[] value) {
        mHandler.post(() -> mCallback.onNotify(characteristic, value));
    }

    void dropped() {
        mBand = null;
        mHandler.post(() -> mCallback.onConnectionChange(false, 8));
    }

    @Override
    public boolean readRssi() {
        if (mBand == null) {
            return false;
        }
        int rssi = mBand.getRssi();
        mHandler.post(() -> mCallback.onRssi(rssi));
        return true;
    }

    @Override
    public void disconnect() {
        close();
    }

    @Override
    public void close() {
        if (mBand != null) {
            mBand.detach();
            mBand = null;
        }
    }
}
