package com.evmero.hband.ble.readmanager;

import com.evmero.hband.activity.callback.OnBleWriteCallback;
import com.evmero.hband.activity.callback.OnReadFinishCallBack;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.modle.BindDataBean;

/**
 * A reader run by BluetoothService: it writes its requests through the write callback, gets each
 * reply in handlerCmd and reports the end through the finish callback. The band's commands and
 * UUIDs come with it.
 */
public interface BaseHandler extends BleProfile {
    void setContent(OnBleWriteCallback bleWriterCall, OnReadFinishCallBack readFinishCallBack, BindDataBean bindDataBean);

    void handlerCmd(byte[] value);
}
