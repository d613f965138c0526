/*
 * Shows dated groups of fatigue results in an expandable list. groupData holds the date texts, and
 * childData holds a parallel list of results for each group. A group row shows its date and an
 * arrow matching its expanded state. A child row shows the result's time in 12- or 24-hour form,
 * chosen once at construction, with level text and a level picture. getLevelStr and getLevelImg
 * map levels 1 to 4 to their resources and give a fallback for anything else.
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmero.hband.R;
import com.evmero.hband.modle.FtgBean;
import com.evmero.hband.modle.TimeBean;

import java.util.List;

/**
 * Fatigue results by date: each group is a date, its children are that date's results with the
 * time, the level picture and the level text. Group i's children are childData.get(i).
 */
public class FtgExpandListAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    private final List<String> groupData;
    /**
     * Indexed in parallel with groupData. It needs an entry for each group, or getChildrenCount
     * throws IndexOutOfBoundsException.
     */
    private final List<List<FtgBean>> childData;
    /**
     * Fixed for the adapter's lifetime. Changing the clock format needs a new adapter.
     */
    private final boolean isModle24;

    public FtgExpandListAdapter(Context context, List<String> groupData, List<List<FtgBean>> childData, boolean isModle24) {
        mContext = context;
        this.groupData = groupData;
        this.childData = childData;
        this.isModle24 = isModle24;
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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
        // Ids are plain positions, unique only within their group. They change when lists change,
        // which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The view is inflated without a parent, so the root's layout params from XML are not
            // applied. Existing views are reused with all fields reset below.
            convertView = View.inflate(mContext, R.layout.item_ftg_group, null);
        }
        ((TextView) convertView.findViewById(R.id.ftg_group_date)).setText(groupData.get(groupPosition));
        ((ImageView) convertView.findViewById(R.id.ftg_group_arrow)).setImageResource(
                isExpanded ? R.drawable.btp_detail_list_isexpand : R.drawable.btp_detail_list_unexpand);
        // The arrow is set on every call, so a reused view never keeps another group's state.
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_ftg_child, null);
        }
        FtgBean ftg = childData.get(groupPosition).get(childPosition);
        TimeBean time = ftg.getTime();
        // The level is read once and feeds both the text and the picture, so the two always agree.
        int level = ftg.getLevel();
        ((TextView) convertView.findViewById(R.id.ftg_child_time)).setText(isModle24 ? time.getColck() : time.getColck12());
        ((TextView) convertView.findViewById(R.id.ftg_child_level)).setText(getLevelStr(level));
        ((ImageView) convertView.findViewById(R.id.ftg_child_img)).setImageResource(getLevelImg(level));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows must be selectable for the list's child click listener to be called.
        return true;
    }

    /**
     * Levels 1 to 4 as on the test screen; anything else is the invalid-value text.
     */
    private String getLevelStr(int level) {
        switch (level) {
            case 1:
                return mContext.getString(R.string.ftg_level_1);
            case 2:
                return mContext.getString(R.string.ftg_level_2);
            case 3:
                return mContext.getString(R.string.ftg_level_3);
            case 4:
                return mContext.getString(R.string.ftg_level_4);
            default:
                // Levels such as 0 or 5 fall here and show the invalid-value text.
                return mContext.getString(R.string.dpdetect_bpinvalit);
        }
    }

    /**
     * Levels 1 to 4 have their pictures; anything else gets the plain background.
     */
    private int getLevelImg(int level) {
        switch (level) {
            case 1:
                return R.drawable.ftg_level_1;
            case 2:
                return R.drawable.ftg_level_2;
            case 3:
                return R.drawable.ftg_level_3;
            case 4:
                return R.drawable.ftg_level_4;
            default:
                // Levels outside 1 to 4 show the plain background picture, matching the
                // invalid-value text from getLevelStr.
                return R.drawable.ftg_bg;
        }
    }
}
