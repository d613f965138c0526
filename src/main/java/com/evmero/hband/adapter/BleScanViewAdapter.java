/*
 * Shows a list of scanned BLE devices as RecyclerView rows. The list is held by reference, not
 * copied, so the caller changes it and notifies the adapter. Each bind reads name, address and
 * RSSI from the list at that position. A row tap sends its current position to the callback set
 * with setBleItemOnclick.
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.hband.R;
import com.evmero.hband.activity.callback.OnRecycleViewClickCallback;
import com.evmero.hband.modle.BLEDevice;

import java.util.List;

/**
 * Scanned devices, one row each with name, address and RSSI. A row tap goes to the click callback
 * with its position in the scan list.
 */
public class BleScanViewAdapter extends RecyclerView.Adapter<BleScanViewAdapter.DeviceHolder> {
    private final LayoutInflater mLayoutInflater;
    private final List<BLEDevice> itemData;
    /**
     * Must be set through setBleItemOnclick before any row can be tapped, because the row listener
     * calls it unconditionally.
     */
    private OnRecycleViewClickCallback mBleCallback;

    public BleScanViewAdapter(Context context, List<BLEDevice> itemData) {
        mLayoutInflater = LayoutInflater.from(context);
        this.itemData = itemData;
    }

    public void setBleItemOnclick(OnRecycleViewClickCallback mBleCallback) {
        this.mBleCallback = mBleCallback;
    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceHolder(mLayoutInflater.inflate(R.layout.item_connect_device, parent, false));
    }

    @Override
    public void onBindViewHolder(DeviceHolder holder, int position) {
        BLEDevice device = itemData.get(position);
        holder.mName.setText(device.getName());
        holder.mAddress.setText(device.getAddress());
        // Appending "" turns the RSSI into text. setText with an int would be taken as a string
        // resource id.
        holder.mRssi.setText(device.getRssi() + "");
    }

    @Override
    public int getItemCount() {
        return itemData.size();
    }

    class DeviceHolder extends RecyclerView.ViewHolder {
        final TextView mName;
        final TextView mAddress;
        final TextView mRssi;

        DeviceHolder(View v) {
            super(v);
            mName = v.findViewById(R.id.ble_list_name);
            mAddress = v.findViewById(R.id.ble_list_address);
            mRssi = v.findViewById(R.id.ble_list_rssi);
            // The position is read at tap time, so it follows list changes. During a layout update
            // it can be NO_POSITION (−1).
            v.setOnClickListener(view -> mBleCallback.OnRecycleViewClick(getAdapterPosition()));
        }
    }
}
