/*
 * Backs an expandable list of sport records grouped by month: each group shows a month label, a
 * total followed by the kcal label, and an arrow, and each child shows one record's start period,
 * duration, average rate, steps, kcal and type icon. Group rows read string maps from groupData,
 * and child rows read SportModelHeadBean entries from the childData list at the same group index.
 * Label strings are loaded once in the constructor, and views are reused through holder objects
 * kept in each view's tag. The visibility flag and the check-box helpers only keep a flag or
 * switch a delete button for the caller.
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
import com.evmero.hband.modle.SportModelHeadBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.util.BaseUtil;

import java.util.List;
import java.util.Map;

public class SportModelExpandableListAdapter extends BaseExpandableListAdapter {
    String TAG = SportModelExpandableListAdapter.class.getSimpleName();
    /**
     * Parallel to groupData: childData.get(g) holds the records shown under group g.
     */
    public List<List<SportModelHeadBean>> childData;
    /**
     * Each group map is read with the keys group_text_month and group_text_sum_distace.
     */
    public List<Map<String, String>> groupData;
    Context context;
    /**
     * Set by setVisibilityFlag, cleared by setInVisibilityFlag and reported by getFlag; it starts
     * false.
     */
    private boolean visiblityFlag = false;

    private CompoundButton.OnCheckedChangeListener onCheckedChangeclickListener;
    private View.OnClickListener onclickListener;
    private int type;

    private boolean isOnch;
    private String mStrKcal;
    /**
     * Read once from resources, so later resource changes are not picked up. The morning and
     * afternoon formats take the day, mStrMonth takes the month, and mStrYearMonth takes the year
     * and then the month.
     */
    private String mStrMoriing;
    private String mStrAfternoon;
    private String mStrYearMonth;
    private String mStrMonth;

    public SportModelExpandableListAdapter(Context context,
                                           List<Map<String, String>> groupData,
                                           List<List<SportModelHeadBean>> childData,
                                           CompoundButton.OnCheckedChangeListener onCheckedChangeclickListener,
                                           View.OnClickListener onclickListener, int type) {

        isOnch = BaseUtil.isOpenLengthInch(context);
        mStrKcal = context.getString(R.string.ai_kcal);
        mStrMoriing = context.getString(R.string.sport_model_moring);
        mStrAfternoon = context.getString(R.string.sport_model_after);
        mStrYearMonth = context.getString(R.string.sport_model_yearamonth);
        mStrMonth = context.getString(R.string.sport_model_month);

        this.childData = childData;
        this.groupData = groupData;
        this.context = context;
        this.onCheckedChangeclickListener = onCheckedChangeclickListener;
        this.onclickListener = onclickListener;
        this.type = type;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group past the end of childData reports no children instead of throwing, so groupData
        // may be longer than childData.
        if (groupPosition >= childData.size()) {
            return 0;
        } else {
            return childData.get(groupPosition).size();
        }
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupHolder mGroupHolder;
        View view;
        if (convertView == null) {
            mGroupHolder = new GroupHolder();
            view = View.inflate(context, R.layout.item_gps_group, null);
            mGroupHolder.month = view.findViewById(R.id.gps_group_month);
            mGroupHolder.image = view.findViewById(R.id.gps_group_img);

            mGroupHolder.sum = view.findViewById(R.id.gps_group_sum);
            view.setTag(mGroupHolder);
        } else {
            view = convertView;
            mGroupHolder = (GroupHolder) convertView.getTag();
        }
        // Every group map needs this key, because toString is called on the value without a null
        // check.
        String stringDate = groupData.get(groupPosition).get("group_text_month").toString();


        mGroupHolder.month.setText(getMonthStr(stringDate));
        // The sum text is the raw map value with the kcal label appended.
        mGroupHolder
                .sum.setText(groupData.get(groupPosition).get("group_text_sum_distace")
                + mStrKcal);

        // The arrow drawable is set in both branches so a reused group view does not keep the
        // other state.
        if (isExpanded) {
            mGroupHolder.image.setBackgroundResource(R.drawable.fgm_fitness_arrow_down);
        } else {
            mGroupHolder.image.setBackgroundResource(R.drawable.fgm_fitness_arrow_left);
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final ChildHolder mChildHolder;
        View view;
        if (convertView == null) {
            mChildHolder = new ChildHolder();
            view = View.inflate(context, R.layout.item_gps_child, null);
            mChildHolder.leftImg = view.findViewById(R.id.tv_gps_left_img);
            mChildHolder.middleValue = (TextView) view
                    .findViewById(R.id.tv_gps_middle_value);
            mChildHolder.middleValueFormat = (TextView) view
                    .findViewById(R.id.tv_gps_middle_value_format);
            mChildHolder.leftButtom = (TextView) view
                    .findViewById(R.id.tv_gps_left_bottom);
            mChildHolder.rigthone = (TextView) view
                    .findViewById(R.id.tv_gps_right_one);
            mChildHolder.rightwo = (TextView) view
                    .findViewById(R.id.tv_gps_right_two);
            mChildHolder.righthree = (TextView) view
                    .findViewById(R.id.tv_gps_right_three);

            mChildHolder.stepLayout = (LinearLayout) view.findViewById(R.id.layout_step);

            view.setTag(mChildHolder);
        } else {
            view = convertView;
            mChildHolder = (ChildHolder) convertView.getTag();
        }
        SportModelHeadBean mSportModelHeadBean = childData.get(groupPosition).get(childPosition);


        TimeBean mTimeBean = mSportModelHeadBean.getStartTime();
        mTimeBean.getDateAndClockForSleepSecond();
        int hour = mTimeBean.getHour();
        // An hour of 12 or later uses the afternoon format and anything earlier uses the morning
        // one; hour 12 gives afternoon and hour 11 gives morning. The day number is passed to the
        // format as a string.
        if (hour >= 12) {
            mChildHolder.leftButtom.setText(String.format(mStrAfternoon, mTimeBean.getDay() + ""));
        } else {
            mChildHolder.leftButtom.setText(String.format(mStrMoriing, mTimeBean.getDay() + ""));
        }

        int sportType = mSportModelHeadBean.getSportType();
        mChildHolder.rigthone.setText(mSportModelHeadBean.getSportTimeStr());
        mChildHolder.rightwo.setText(mSportModelHeadBean.getAverrate() + "");

        // Sport types 6 and above hide the step row, and lower types show it with the step count.
        // Both branches set visibility because a reused child view may come from a row of the
        // other kind.
        if (sportType >= 6) {
            mChildHolder.stepLayout.setVisibility(View.GONE);
        } else {
            mChildHolder.stepLayout.setVisibility(View.VISIBLE);
            mChildHolder.righthree.setText(mSportModelHeadBean.getStepCount() + "");
        }

        mChildHolder.middleValue.setText(mSportModelHeadBean.getKcalStr());
        mChildHolder.middleValueFormat.setText(mStrKcal);


        mChildHolder.leftImg.setImageResource(getTypeImg(sportType));


        return view;
    }

    /**
     * Returns the given box's checked state; no adapter state is involved.
     */
    public boolean getCheckBoxStatue(CheckBox boxView) {
        return boxView.isChecked();
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 设置选择按钮可见
     */
    public void setCheckBoxVis(CheckBox boxView, Button delBtn) {

        // Only the delete button's visibility changes here.
        delBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 设置选择按钮不可见
     */
    public void setCheckBoxInVis(CheckBox boxView, Button delBtn) {

        // Only the delete button's visibility changes here.
        delBtn.setVisibility(View.GONE);
    }

    static class GroupHolder {
        TextView month;
        ImageView image;

        TextView sum;
    }

    static class ChildHolder {

        TextView leftButtom;
        TextView middleValue;
        TextView middleValueFormat;
        TextView rigthone;
        TextView righthree;
        TextView rightwo;
        ImageView leftImg;

        LinearLayout stepLayout;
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

    /**
     * Splits on '-' and treats the first two parts as year and month. If the year equals
     * TimeBean.getSysYear(), only the month goes into mStrMonth (a month part of "05" is formatted
     * alone); otherwise both go into mStrYearMonth. A string without '-' is returned unchanged, so
     * "abc" stays "abc".
     */
    private String getMonthStr(String dateStr) {
        String retStr;
        String splitStr = "-";
        String[] mStr = dateStr.split(splitStr);
        if (mStr.length >= 2) {

            if (mStr[0].equals(TimeBean.getSysYear() + "")) {
                retStr = String.format(mStrMonth, mStr[1]);
            } else {
                retStr = String.format(mStrYearMonth, mStr[0], mStr[1]);
            }
        } else {
            return dateStr;
        }
        return retStr;
    }

    /**
     * Types 1 to 22 each map to their numbered history icon; any other value, for example 0 or 23,
     * falls back to the first icon.
     */
    private int getTypeImg(int sportType) {
        int img;
        switch (sportType) {
            case 1:
                img = R.drawable.device_sport_history_cell_01;
                break;
            case 2:
                img = R.drawable.device_sport_history_cell_02;
                break;
            case 3:
                img = R.drawable.device_sport_history_cell_03;
                break;
            case 4:
                img = R.drawable.device_sport_history_cell_04;
                break;
            case 5:
                img = R.drawable.device_sport_history_cell_05;
                break;
            case 6:
                img = R.drawable.device_sport_history_cell_06;
                break;
            case 7:
                img = R.drawable.device_sport_history_cell_07;
                break;
            case 8:
                img = R.drawable.device_sport_history_cell_08;
                break;
            case 9:
                img = R.drawable.device_sport_history_cell_09;
                break;
            case 10:
                img = R.drawable.device_sport_history_cell_10;
                break;
            case 11:
                img = R.drawable.device_sport_history_cell_11;
                break;
            case 12:
                img = R.drawable.device_sport_history_cell_12;
                break;
            case 13:
                img = R.drawable.device_sport_history_cell_13;
                break;
            case 14:
                img = R.drawable.device_sport_history_cell_14;
                break;
            case 15:
                img = R.drawable.device_sport_history_cell_15;
                break;
            case 16:
                img = R.drawable.device_sport_history_cell_16;
                break;
            case 17:
                img = R.drawable.device_sport_history_cell_17;
                break;
            case 18:
                img = R.drawable.device_sport_history_cell_18;
                break;
            case 19:
                img = R.drawable.device_sport_history_cell_19;
                break;
            case 20:
                img = R.drawable.device_sport_history_cell_20;
                break;
            case 21:
                img = R.drawable.device_sport_history_cell_21;
                break;
            case 22:
                img = R.drawable.device_sport_history_cell_22;
                break;
            default:
                img = R.drawable.device_sport_history_cell_01;
        }
        return img;
    }
}
