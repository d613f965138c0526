/*
 * Supplies a ListView with one row per BLEDevice from a list the caller passes in, and shows each
 * device's name, address and RSSI. Rows are inflated once and then reused. A ScanItemHolder stored
 * as the row's tag caches the row's three TextViews, so a recycled row skips the findViewById
 * calls. The list is held by reference rather than copied, so changes to it appear whenever the
 * ListView asks the adapter again.
 */
package com.evmero.hband.activity.desingguide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmero.hband.R;
import com.evmero.hband.modle.BLEDevice;

import java.util.List;

public class ScanListAdapter extends BaseAdapter {

    /**
     * The caller's list is held as is. A null value is treated as empty by getCount.
     */
    List<BLEDevice> itemData;

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    public ScanListAdapter(Context context, List<BLEDevice> itemData) {

        this.mContext = context;

        this.itemData = itemData;

        mLayoutInflater = LayoutInflater.from(context);

    }

    public int getCount() {

        // A null list reports zero rows, so the ListView then has no positions to ask getItem or
        // getView for.
        if (itemData != null) {

            return itemData.size();

        }

        return 0;

    }

    public Object getItem(int position) {

        return itemData.get(position);

    }

    public long getItemId(int position) {

        // The position doubles as the id, so a device's id shifts whenever devices before it are
        // inserted or removed.
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ScanItemHolder holder = null;

        if (convertView == null) {

            holder = new ScanItemHolder();

            convertView = mLayoutInflater.inflate(R.layout.item_connect_device, null);

            holder.mBleAddress = convertView.findViewById(R.id.ble_list_address);

            holder.mBleName = convertView.findViewById(R.id.ble_list_name);

            holder.mBleRssi = convertView.findViewById(R.id.ble_list_rssi);

            // The holder travels on the view's tag. A reused convertView must have come from this
            // method for the cast in the else branch to work.
            convertView.setTag(holder);

        } else {

            holder = (ScanItemHolder) convertView.getTag();

        }

        BLEDevice device = itemData.get(position);

        holder.mBleName.setText(device.getName());

        holder.mBleAddress.setText(device.getAddress());

        // Appending "" turns the RSSI number into text, for example -60 becomes "-60". Passing the
        // int directly to setText would be treated as a string resource id.
        holder.mBleRssi.setText(device.getRssi() + "");

        return convertView;

    }

    /**
     * The holder is static, so it keeps no reference to the adapter.
     */
    static class ScanItemHolder {

        TextView mBleName, mBleAddress, mBleRssi;

    }
}
