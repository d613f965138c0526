/*
 * Feeds an ExpandableListView with GPS sport history grouped by month. Each group map supplies a
 * month label and a summed distance string; its row also shows an arrow that follows the expanded
 * state. Each child is a Travel whose start time gives a day and a morning or afternoon label. Its
 * use time and getPeiSu value go into two text views. The middle value depends on the type passed
 * in: type 0 shows distance in km or miles, and any other type shows calories.
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmero.hband.R;
import com.evmero.hband.activity.gps.util.TimeUtil;
import com.evmero.hband.modle.Travel;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BigDecimalUtil;
import com.evmero.hband.util.LButil;

import java.util.List;
import java.util.Map;

public class GpsExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Set and read through the public flag methods; none of the view-binding code in this adapter
     * reads it.
     */
    private boolean visiblityFlag = false;
    public List<Map<String, String>> groupData;
    public List<List<Travel>> childData;
    Context context;
    private String mStrKcal;
    private String mMonth;
    private String moring;
    private String afternoon;
    /**
     * Read once in the constructor, so a later change to the length-unit setting takes effect only
     * in a new adapter.
     */
    private boolean isOpenInch;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeclickListener;
    private View.OnClickListener onclickListener;
    /**
     * 0 selects distance display, where the step row is hidden; any other value selects calorie
     * display.
     */
    private int type;

    public GpsExpandableListAdapter(Context context, List<Map<String, String>> groupData, List<List<Travel>> childData, CompoundButton.OnCheckedChangeListener onCheckedChangeclickListener, View.OnClickListener onclickListener, int type) {
        isOpenInch = BaseUtil.isOpenLengthInch(context);
        this.childData = childData;
        this.groupData = groupData;
        this.context = context;
        mStrKcal = context.getResources().getString(R.string.ai_kcal);
        mMonth = context.getResources().getString(R.string.history_month);
        moring = context.getResources().getString(R.string.sport_model_moring);
        afternoon = context.getResources().getString(R.string.sport_model_after);
        this.onCheckedChangeclickListener = onCheckedChangeclickListener;
        this.onclickListener = onclickListener;
        this.type = type;
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // childData may be shorter than groupData; a group past its end reports no children
        // instead of throwing.
        if (groupPosition>=childData.size()) {
            return 0;
        }else{
            return childData.get(groupPosition).size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount this has no bounds guard and assumes a child list exists for the
        // group.
        return childData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = View.inflate(context, R.layout.item_gps_group, null);
            holder.month = (TextView) convertView.findViewById(R.id.gps_group_month);
            holder.image = (ImageView) convertView.findViewById(R.id.gps_group_img);
            holder.sum = (TextView) convertView.findViewById(R.id.gps_group_sum);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The map must hold "group_text_month" and "group_text_sum_distace". The month value gets
        // the localized month suffix appended, and the sum is shown as given.
        holder.month.setText(groupData.get(groupPosition).get("group_text_month").toString() + mMonth);
        String sum = groupData.get(groupPosition).get("group_text_sum_distace");
        holder.sum.setText(sum.toString());
        // The arrow points down while the group is expanded and left while it is collapsed.
        if (isExpanded) {
            holder.image.setBackgroundResource(R.drawable.fgm_fitness_arrow_down);
        } else {
            holder.image.setBackgroundResource(R.drawable.fgm_fitness_arrow_left);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = View.inflate(context, R.layout.item_gps_child, null);
            holder.leftImg = (ImageView) convertView.findViewById(R.id.tv_gps_left_img);
            holder.middleValue = (TextView) convertView.findViewById(R.id.tv_gps_middle_value);
            holder.middleValueFormat = (TextView) convertView.findViewById(R.id.tv_gps_middle_value_format);
            holder.leftButtom = (TextView) convertView.findViewById(R.id.tv_gps_left_bottom);
            holder.description = (TextView) convertView.findViewById(R.id.tv_gps_right_one);
            holder.userTime = (TextView) convertView.findViewById(R.id.tv_gps_right_two);
            holder.twoImg = (ImageView) convertView.findViewById(R.id.tv_gps_right_two_img);
            holder.step = (TextView) convertView.findViewById(R.id.tv_gps_right_three);
            holder.stepLayout = (LinearLayout) convertView.findViewById(R.id.layout_step);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        String mStarttime = childData.get(groupPosition).get(childPosition).getStartTime();
        // TimeUtil derives the day number and the morning flag from the start time. The chosen
        // format string receives that day as its argument.
        int day = TimeUtil.getDay(mStarttime);
        boolean fromMoring = TimeUtil.isMoring(mStarttime);
        if (fromMoring) {
            holder.leftButtom.setText(String.format(moring, "" + day));
        } else {
            holder.leftButtom.setText(String.format(afternoon, "" + day));
        }

        String paisu = childData.get(groupPosition).get(childPosition).getPeiSu();
        String time = childData.get(groupPosition).get(childPosition).getUseTime();

        // The use time goes into description and the getPeiSu value into userTime, next to the
        // pace icon set below.
        holder.description.setText(time);
        holder.userTime.setText(paisu);

        holder.twoImg.setImageResource(R.drawable.gps_history_cell_pace_peisu);

        if (type == 0) {
            holder.stepLayout.setVisibility(View.GONE);
            // The distance is passed as a string, together with 2, to
            // BigDecimalUtil.getDownDouble.
            double distnce = BigDecimalUtil.getDownDouble("" + childData.get(groupPosition).get(childPosition).getDistnce(), 2);
            holder.middleValue.setText("" + distnce);
            // In inch mode the km text set just above is overwritten with the LButil.kmToLBKM2
            // result, and the unit label switches to "mile".
            if (isOpenInch){
                double distInch = LButil.kmToLBKM2(distnce);//mile
                holder.middleValue.setText(""+distInch);
            }
            holder.leftImg.setImageResource(R.drawable.fgm_fitness_runing_man);
            holder.middleValueFormat.setText("km");
            if (isOpenInch){
                holder.middleValueFormat.setText("mile");
            }
        } else {
            // The calorie value goes through the same getDownDouble call with 2 and is labelled
            // with the localized kcal string.
            double kcal = BigDecimalUtil.getDownDouble("" + childData.get(groupPosition).get(childPosition).getCal(), 2);
            holder.middleValue.setText("" + kcal);
            holder.middleValueFormat.setText(mStrKcal);
            holder.leftImg.setImageResource(R.drawable.fgm_fitness_runing_kcal);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupHolder {
        TextView month;
        ImageView image;
        TextView sum;
    }

    static class ChildHolder {
        ImageView leftImg;
        TextView leftButtom;
        TextView middleValue;
        TextView middleValueFormat;
        TextView description;
        TextView userTime;
        ImageView twoImg;
        TextView step;
        LinearLayout stepLayout;
    }
    /**
     * Removes the entry from the nested child list in place; groupData, including its summed
     * distance, is left unchanged.
     */
    private void deleteTravel(int groupPosition, int childPosition) {
        childData.get(groupPosition).remove(childPosition);
    }

    public boolean getCheckBoxStatue(CheckBox checkBox) {
        return checkBox.isChecked();
    }

    /**
     * Only the delete button's visibility changes; the checkbox argument is not touched.
     */
    public void setCheckBoxVis(CheckBox checkBox, Button deleteBtn) {
        deleteBtn.setVisibility(View.VISIBLE);
    }

    public void setCheckBoxInVis(CheckBox checkBox, Button deleteBtn) {
        deleteBtn.setVisibility(View.GONE);
    }

    public void setVisibilityFlag() {
        visiblityFlag = true;
    }

    public void setInVisibilityFlag() {
        visiblityFlag = false;
    }

    public boolean getFlag() {
        return visiblityFlag;
    }
}
