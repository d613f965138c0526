/*
 * Feeds an ExpandableListView with temperature history. Each group row shows a time span and a
 * min-max range taken from a TemptureDataItem, and each child row shows one TemptureBean reading
 * with a level icon. groupData and childData are parallel lists, so childData must hold one inner
 * list per group at the same index. Both row kinds reuse inflated views through holder objects
 * kept in the view tag. The clock and unit flags are fixed at construction, while the
 * body-versus-skin choice can be flipped later through setShowBodyTemp, which redraws the list.
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmero.hband.R;
import com.evmero.hband.modle.TemptureBean;
import com.evmero.hband.modle.TemptureDataItem;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class TemphistroyExpandlistAdapter extends BaseExpandableListAdapter {

    /**
     * Starts true, so rows show body temperature and its icon until setShowBodyTemp(false)
     * switches every child row to the skin value.
     */
    private boolean isShowBodyTemp = true;
    private boolean isTemptureC;
    private Context context;
    /**
     * These empty lists are replaced by the constructor's arguments, which are kept by reference,
     * so changes the caller makes to them appear once the list is redrawn.
     */
    private List<TemptureDataItem> groupData = new ArrayList<TemptureDataItem>();
    private List<List<TemptureBean>> childData = new ArrayList<List<TemptureBean>>();
    private boolean isModle24;

    public TemphistroyExpandlistAdapter(boolean isModle24, boolean isTemptureC, Context context,
                                        List<TemptureDataItem> groupData, List<List<TemptureBean>> childData) {
        this.isModle24 = isModle24;
        this.isTemptureC = isTemptureC;
        this.context = context;
        this.groupData = groupData;
        this.childData = childData;
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if childData has fewer inner lists than groupData has entries, so the two lists
        // must be built in step.
        return childData.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at zero in each group, so they are unique only inside one group;
        // hasStableIds returns false, so the list does not rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        TemptureGroupHolder holder = null;
        // A new row is inflated once, and its three views are looked up and cached in the tag; a
        // recycled row reuses them without another findViewById.
        if (convertView == null) {
            holder = new TemptureGroupHolder();
            convertView = View.inflate(context, R.layout.item_history_tempture_expad_group, null);
            holder.image = (ImageView) convertView.findViewById(R.id.ivGroupArrow);
            holder.tempTrueTime = (TextView) convertView.findViewById(R.id.tvGroupTime);
            holder.tempTrueValue = (TextView) convertView.findViewById(R.id.ivGroupValue);
            convertView.setTag(holder);
        } else {
            holder = (TemptureGroupHolder) convertView.getTag();
        }

        // If the group index is past the data, the row is returned as it is, without rebinding its
        // text or arrow.
        if (groupPosition >= groupData.size()) {
            return convertView;
        }
        final TemptureDataItem tempDataItem = groupData.get(groupPosition);
        // The start is formatted by getTimeStr from a minute count and the stop by
        // TimeBean.getSleepLineString, both under the same clock flag, and the two are joined with
        // a hyphen.
        String timerFormatStart = getTimeStr(tempDataItem.getHmValueStart(), isModle24);
        String timerFormatStop = TimeBean.getSleepLineString(tempDataItem.getHmValueStop(), isModle24);
        String showData = timerFormatStart + "-" + timerFormatStop;
        holder.tempTrueTime.setText(showData);
        float maxTemptureC = tempDataItem.getMaxTemptureC();
        float minTemptureC = tempDataItem.getMinTemptureC();
        // A max of 0 counts as "no reading" and shows "--", whatever the min is. A min of 0 alone
        // is a missing reading, shown as the max, as the chart does.
        if (maxTemptureC == 0) {
            holder.tempTrueValue.setText("--");
        } else {
            // Example: a min of 0 and a max of 36.8 formats 36.8 on both sides of the hyphen.
            String minValueStr = getTemptureStr(minTemptureC == 0 ? maxTemptureC : minTemptureC);
            String maxVlaueStr = getTemptureStr(maxTemptureC);
            String showData2 = minValueStr + "-" + maxVlaueStr;
            holder.tempTrueValue.setText(showData2);
        }
        // The arrow is set on every bind, because a recycled row would otherwise keep the icon
        // from its previous group.
        if (isExpanded) {
            holder.image.setImageResource(R.drawable.btp_detail_list_isexpand);
        } else {
            holder.image.setImageResource(R.drawable.btp_detail_list_unexpand);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        TemptureChildHolder holder = null;
        if (null == convertView) {
            holder = new TemptureChildHolder();
            convertView = View.inflate(context, R.layout.item_history_tempture_expad_child, null);
            holder.image = (ImageView) convertView.findViewById(R.id.history_img_tempture_exchild);
            holder.tempTrueTime = (TextView) convertView.findViewById(R.id.history_time_tempture_exchild);
            holder.tempTrueValue = (TextView) convertView.findViewById(R.id.history_value_tempture_exchild);
            convertView.setTag(holder);
        } else {
            holder = (TemptureChildHolder) convertView.getTag();
        }
        TemptureBean temptureBean = childData.get(groupPosition).get(childPosition);
        float temptureF = temptureBean.getTempture();
        float skinTemptureF = temptureBean.getBaseTempture();
        // Both icons are computed, but only the one matching isShowBodyTemp is shown, and the
        // displayed number follows the same flag, so the icon and the value describe the same
        // reading.
        int bodyImgSrc = getBodyImgSrc(temptureF);
        int skinImgSrc = getSkinImgSrc(skinTemptureF);
        int imgRid = isShowBodyTemp ? bodyImgSrc : skinImgSrc;
        holder.image.setImageResource(imgRid);
        TimeBean time = temptureBean.getTime();
        String time12 = time.getColck12();
        String time24 = time.getColck();
        // TimeBean supplies both clock strings, and the 24-hour flag picks one of them.
        String timerFormat = isModle24 ? time24 : time12;
        holder.tempTrueTime.setText(timerFormat);
        holder.tempTrueValue.setText(getTemptureStr(!isShowBodyTemp ? skinTemptureF : temptureF));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public void setShowBodyTemp(boolean isShowBodyTemp) {
        // The flag is updated and notifyDataSetChanged is called only on a real change, so passing
        // the current value causes no redraw.
        if ((this.isShowBodyTemp == !isShowBodyTemp)) {
            this.isShowBodyTemp = isShowBodyTemp;
            notifyDataSetChanged();
        }
    }

    /**
     * 分钟数转成时间
     *
     * @param minutes 分钟数
     * @param is24    是否是24小时模式
     * @return HH:MM
     */
    private String getTimeStr(int minutes, boolean is24) {
        int hour = minutes / 60;
        int min = minutes % 60;
        String time;
        if (is24) {
            time = getTwoStr(hour) + ":" + getTwoStr(min);
        } else {
            // In 12-hour mode, hour 12 stays 12 and other hours wrap modulo 12. So 810 minutes
            // (13:30) becomes 01:30, and 30 minutes becomes 00:30; no AM or PM marker is added.
            hour = hour == 12 ? hour : hour % 12;
            time = getTwoStr(hour) + ":" + getTwoStr(min);
        }
        return time;
    }

    /**
     * Pads a one-character number with a single leading zero, so 7 gives 07 and 12 stays 12; used
     * for both hours and minutes.
     */
    public static String getTwoStr(int i) {
        String a = "" + i;
        if (a.length() < 2) {
            a = "0" + a;
        }
        return a;
    }

    private String getTemptureStr(float value) {
        return BaseUtil.getTemptureStr(value, isTemptureC);
    }

    static class TemptureGroupHolder {
        TextView tempTrueTime, tempTrueValue;
        ImageView image;
    }

    static class TemptureChildHolder {
        TextView tempTrueTime;
        TextView tempTrueValue;
        ImageView image;
    }

    /**
     * Body readings below 35.9 get the low icon, readings above 37.2 the high icon, and 35.9
     * through 37.2 inclusive the normal one; for example, 37.2 is normal and 37.3 is high.
     */
    private int getBodyImgSrc(float value) {
        int id = 0;
        if (value < 35.9f) {
            id = R.drawable.btp_detail_icon3_low;
        } else if (value > 37.2f) {
            id = R.drawable.btp_detail_icon3_high;
        } else {
            id = R.drawable.btp_detail_icon3_normal;
        }
        return id;
    }

    /**
     * Skin readings use a wider band: below 20 is low, 20 through 37 inclusive is normal, and
     * anything above 37 is high, so 37 counts as normal here.
     */
    private int getSkinImgSrc(float value) {
        int id = 0;
        if (value < 20) {
            id = R.drawable.btp_detail_icon3_low;
        } else if (value <= 37) {
            id = R.drawable.btp_detail_icon3_normal;
        } else {
            id = R.drawable.btp_detail_icon3_high;
        }
        return id;
    }


}
