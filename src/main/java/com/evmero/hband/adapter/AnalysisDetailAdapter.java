/*
 * Binds a list of per-sample maps into rows showing a formatted time and a reading, with the
 * layout chosen by an integer type. Each map must hold Float entries under "time" and "value", and
 * getView reads and unboxes them by key, so a missing key fails there. Type 7 renders the reading
 * through setSpan with an "ms" suffix, type 5 adds a breath-count column, and for those two types
 * a zero reading shows as "--".
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmero.hband.R;
import com.evmero.hband.util.DateUtil;

import java.util.List;
import java.util.Map;

public class AnalysisDetailAdapter extends BaseAdapter {
    LayoutInflater mLayoutInflater;
    List<Map<String, Float>> spo2hValue;
    //是否是24小时制
    boolean mModelIs24;
    /**
     * Display mode chosen by the caller; getView only treats 5 and 7 specially, and any other
     * value shows the plain integer reading.
     */
    int type;
    /**
     * Both colours are resolved once in the constructor rather than per row; hrvColor tints the
     * whole type-7 value and tvOne then overrides it on the unit suffix.
     */
    int hrvColor;
    int tvOne;

    public AnalysisDetailAdapter(Context context, List<Map<String, Float>> spo2hValue, boolean mModelIs24, int type) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        hrvColor = context.getResources().getColor(R.color.app_color_helper_hrv);
        tvOne = context.getResources().getColor(R.color.text_one);
        this.spo2hValue = spo2hValue;
        this.mModelIs24 = mModelIs24;
        this.type = type;
    }

    @Override
    public int getCount() {
        return spo2hValue.size();
    }

    @Override
    public Object getItem(int position) {
        return spo2hValue.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Spo2hHolder spo2hHolder;
        if (null == convertView) {
            convertView = mLayoutInflater.inflate(R.layout.item_sp_child_detail, null);
            spo2hHolder = new Spo2hHolder();
            spo2hHolder.spTime = (TextView) convertView.findViewById(R.id.item_sp_child_detail_time);
            spo2hHolder.spValue = (TextView) convertView.findViewById(R.id.item_sp_child_detail_value);
            spo2hHolder.spBreathTime = (TextView) convertView.findViewById(R.id.item_sp_child_detail_breathcount);
            convertView.setTag(spo2hHolder);
        } else {
            spo2hHolder = (Spo2hHolder) convertView.getTag();
        }

        float time = spo2hValue.get(position).get("time");
        float spValue = spo2hValue.get(position).get("value");
        // The time is truncated to int before formatting, and the 24-hour flag is passed straight
        // through to DateUtil.
        String timeStr = DateUtil.getSpo2hTimeString((int) time, mModelIs24);
        spo2hHolder.spTime.setText(timeStr);
        // Truncated, not rounded, so a reading of 97.8 shows as 97.
        String spValueStr = "" + (int) spValue;
        String spDefault = "--";
        if (type == 5 && spValue == 0) {
            spValueStr = spDefault;
        }
        if (type == 7 && spValue == 0) {
            spValueStr = spDefault;
        }

        // Type 7 ignores spValueStr because setSpan builds its own text, including its own "--"
        // for zero.
        if (type == 7) {
            spo2hHolder.spValue.setTextColor(hrvColor);
            setSpan(spo2hHolder.spValue, (int) spValue);
        } else {
            spo2hHolder.spValue.setText(spValueStr);
        }

        if (type == 5) {
            spo2hHolder.spBreathTime.setVisibility(View.VISIBLE);
            // Only type 5 reads this key, so maps for other types need not carry it.
            float breatbValue = spo2hValue.get(position).get("breahbreakvalue");
            String breathValueStr = "" + (int) breatbValue;
            if (breatbValue == 0) {
                breathValueStr = spDefault;
            }
            spo2hHolder.spBreathTime.setText(breathValueStr);
        } else {
            spo2hHolder.spBreathTime.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Builds the number plus "ms" and colours just the suffix: for hrv 45 the text is "45ms", t is
     * 2 and the span covers 2 to 4; EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is
     * inserted at its edges.
     */
    private void setSpan(TextView tv, int hrv) {
        SpannableStringBuilder b = new SpannableStringBuilder();
        if (hrv == 0) {
            b.append("--");
        } else {
            b.append("" + hrv);
        }
        int t = b.length();
        b.append("ms");
        ForegroundColorSpan fc = new ForegroundColorSpan(tvOne);
        b.setSpan(fc, t, b.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(b);
    }

    public float getItemTime(int index) {
        return spo2hValue.get(index).get("time");
    }


    static class Spo2hHolder {
        TextView spTime;
        TextView spValue;
        TextView spBreathTime;
    }
}
