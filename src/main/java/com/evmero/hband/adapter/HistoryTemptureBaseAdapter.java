/*
 * Binds temperature history rows in a RecyclerView. Each TemptureDataItem gives a start and stop
 * time in minutes and a minimum and maximum Celsius reading. The time range is formatted in
 * 24-hour or 12-hour style, and the maximum picks a low, normal or high icon. Views are found
 * through ButterKnife in the nested holder.
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmero.hband.R;
import com.evmero.hband.modle.TemptureDataItem;
import com.evmero.hband.modle.TimeBean;

import java.util.List;

public class HistoryTemptureBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    List<TemptureDataItem> itemData;
    /**
     * True formats times as 24-hour; false wraps hours to 12 without adding an AM/PM marker.
     */
    boolean mModelIs24;

    public HistoryTemptureBaseAdapter(Context context, List<TemptureDataItem> itemData, boolean modelIs24) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.itemData = itemData;
        mModelIs24 = modelIs24;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder_historyheart(mLayoutInflater.inflate(R.layout.item_history_tempture, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TemptureDataItem temptureDataItem = itemData.get(position);
        // Start and stop are minutes since midnight.
        int stmon = temptureDataItem.getHmValueStart();
        int edmon = temptureDataItem.getHmValueStop();

        // The start time is formatted by getTimeStr here, while the stop time uses
        // TimeBean.getSleepLineString, so the two halves may be formatted differently.
        String timeStr = getTimeStr(stmon, mModelIs24) +
                "-" +
                TimeBean.getSleepLineString(edmon, mModelIs24);
        ItemViewHolder_historyheart viewHolder = (ItemViewHolder_historyheart) holder;
        viewHolder.mTime.setText(timeStr);
        float maxTemptureC = temptureDataItem.getMaxTemptureC();
        float min = temptureDataItem.getMinTemptureC();

        // A maximum of 0 means no reading and shows "--". It still falls below 35.9 in the icon
        // check below and gets the low icon.
        if (maxTemptureC == 0) {
            viewHolder.mValue.setText("--");
        }else {
            viewHolder.mValue.setText(min + "-" + maxTemptureC);
        }

        // Below 35.9 is low and above 37.2 is high, as in the expandable temperature history.
        int im = R.drawable.btp_detail_icon3_low;
        if (maxTemptureC<35.9f){
            im = R.drawable.btp_detail_icon3_low;
        }else  if (maxTemptureC<=37.2f){
            im = R.drawable.btp_detail_icon3_normal;
        }else {
            im = R.drawable.btp_detail_icon3_high;
        }
        viewHolder.mImg.setImageResource(im);



    }

    @Override
    public int getItemCount() {
        return itemData.size();
    }


    /**
     * Converts minutes since midnight to "hh:mm". For example, 810 gives 13:30 in 24-hour mode and
     * 01:30 in 12-hour mode.
     */
    private String getTimeStr(int byteTime, boolean is24) {
        int hour = byteTime / 60;
        int min = byteTime % 60;

        String strTime = "";
        if (is24) {
            strTime = getTwoStr(hour) + ":" + getTwoStr(min);
        } else {
            // Hour 12 is kept as 12, while 0 stays 0 and prints as "00".
            if (hour != 12) {
                hour = hour % 12;
            }
            strTime = getTwoStr(hour) + ":" + getTwoStr(min);
        }

        return strTime;
    }

    /**
     * Pads to at least two characters: 5 becomes "05", while 12 and -5 are left unchanged.
     */
    public static String getTwoStr(int i) {
        String s = "" + i;
        if (s.length() < 2) {
            s = "0" + s;
        }
        return s;
    }

//体温历史记录
public static class ItemViewHolder_historyheart extends RecyclerView.ViewHolder {

    @BindView(R.id.history_time_tempture)
    TextView mTime;
    @BindView(R.id.history_value_tempture)
    TextView mValue;
    @BindView(R.id.history_img_tempture)
    ImageView mImg;

    /**
     * ButterKnife.bind fills the three annotated views from the inflated item layout; they stay
     * null until this call runs.
     */
    ItemViewHolder_historyheart(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }


}

}
