/*
 * Feeds an ExpandableListView with ECG measurement records. Each group is an EcgGroupBean: its
 * type picks a title string and icon, and its count is shown beside them. Each child is an
 * EcgItemsBean row showing time, heart rate, HRV and QT values, with low or high markers. Both row
 * kinds reuse convertView through holder objects stored as the view tag. For each child,
 * isViewable, getDiseaseArr, getBitValue and fliterDisease decode the result8 array into codes,
 * and the disease icon is shown when any code appears in the disease table.
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.httputil.EcgGroupBean;
import com.evmero.hband.httputil.EcgItemsBean;

import java.util.List;

public class EcgExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * May be null; the count and getter methods then report an empty list, while the two view
     * methods index it directly because they are only called for positions those counts allow.
     */
    public List<EcgGroupBean> groupData;
    Context context;
    private static final String TAG = EcgExpandableListAdapter.class.getSimpleName();

    String pttRecordeStr;
    String pttErrorStr;
    String appEcgTestStr;
    String deviceTestStr;

    public EcgExpandableListAdapter(Context context, List<EcgGroupBean> groupData) {
        this.groupData = groupData;
        this.context = context;
        // The four group labels are resolved once here, in the language of the Context at
        // construction time, so getGroupView does no resource lookups.
        pttRecordeStr = context.getResources().getString(R.string.ai_ecg_ptt_record_data);
        pttErrorStr = context.getResources().getString(R.string.ai_ecg_ptt_abnormal_data);
        appEcgTestStr  = context.getResources().getString(R.string.ai_ecg_app_test);
        deviceTestStr  = context.getResources().getString(R.string.ai_ecg_device_test);
    }

    @Override
    public int getGroupCount() {
        if (groupData == null) {
            return 0;
        } else {
            return groupData.size();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupData == null) {
            return 0;
        } else {
            // A group whose item list is null counts as having no children, so getChildView is
            // never asked for it.
            List<EcgItemsBean> ecgItemsBeanList = groupData.get(groupPosition).getEcgItemsBeanList();
            if (ecgItemsBeanList == null) {
                return 0;
            } else {
                return ecgItemsBeanList.size();
            }
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (groupData == null) {
            return null;
        } else {
            return groupData.get(groupPosition);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groupData == null) {
            return null;
        } else {
            List<EcgItemsBean> ecgItemsBeanList = groupData.get(groupPosition).getEcgItemsBeanList();
            if (ecgItemsBeanList == null) {
                return null;
            } else {
                return ecgItemsBeanList.get(childPosition);
            }
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; because hasStableIds returns false, the list does not treat
        // them as identifying the same record after the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        // First use inflates the layout and caches its views in a holder kept as the tag; a
        // recycled view gets its holder back from the tag instead.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = View.inflate(context, R.layout.item_ecg_group, null);
            holder.mImg = (ImageView) convertView.findViewById(R.id.ecg_group_headimg);
            holder.mTitle = (TextView) convertView.findViewById(R.id.ecg_group_title);
            holder.mCount = (TextView) convertView.findViewById(R.id.ecg_group_value);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        
        EcgGroupBean ecgGroupBean = groupData.get(groupPosition);
        int type = ecgGroupBean.getType();
        // Type 4 is App measurement, 2 is device measurement, 5 is PTT record data and 3 is PTT
        // abnormal data. Any other type leaves the title and icon as they were already set on this
        // view.
        switch (type) {
            case 4:
                holder.mTitle.setText(appEcgTestStr);//App测量
                holder.mImg.setImageResource(R.drawable.ecg_app_handle);
                break;
            case 2:
                holder.mTitle.setText(deviceTestStr);//腕表测量
                holder.mImg.setImageResource(R.drawable.ecg_device_handle);
                break;
            case 5:
                holder.mTitle.setText(pttRecordeStr);//PTT记录数据
                holder.mImg.setImageResource(R.drawable.ecg_record_ptticon);
                break;
            case 3:
                holder.mTitle.setText(pttErrorStr);//PTT异常数据
                holder.mImg.setImageResource(R.drawable.ecg_record_ptticon2);
                break;
            default:
                break;
        }
        // The count is concatenated with an empty string because TextView.setText(int) would treat
        // a bare int as a resource id.
        holder.mCount.setText("" + ecgGroupBean.getCount());
        Logger.t(TAG).i("EcgExpandableListAdapter getGroupView type=" + type + ",size=" + groupData.size());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = View.inflate(context, R.layout.item_ecg_child, null);
            holder.mTime = (TextView) convertView.findViewById(R.id.ecg_child_time);
            holder.mEcgDiseaseImg = (ImageView) convertView.findViewById(R.id.ecg_child_disease);
            holder.mHeartImg = (ImageView) convertView.findViewById(R.id.ecg_child_heart_img);
            holder.mHrvImg = (ImageView) convertView.findViewById(R.id.ecg_child_hrv_img);
            holder.mQtImg = (ImageView) convertView.findViewById(R.id.ecg_child_qt_img);
            holder.mHeartTv = (TextView) convertView.findViewById(R.id.ecg_child_heart_value);
            holder.mHrvTv = (TextView) convertView.findViewById(R.id.ecg_child_hrv_value);
            holder.mQtTv = (TextView) convertView.findViewById(R.id.ecg_child_qt_value);
            convertView.setTag(holder);
        }else{
            holder = (ChildHolder) convertView.getTag();
        } 
        // The child list is not null-checked here because getChildrenCount reports 0 children for
        // a null list, so this method is not reached for one.
        EcgItemsBean ecgItemsBean = groupData.get(groupPosition).getEcgItemsBeanList().get(childPosition);
        holder.mTime.setText(ecgItemsBean.getTime());
        int heart = ecgItemsBean.getHeartValue();
        holder.mHeartTv.setText("" + heart);

        int[] result8 = ecgItemsBean.getResult8();
        // With no result8 array, the disease icon is INVISIBLE rather than GONE, so it keeps its
        // space in the row.
        if (result8 != null) {
            holder.mEcgDiseaseImg.setVisibility(isViewable(result8));
        } else {
            holder.mEcgDiseaseImg.setVisibility(View.INVISIBLE);
        }
        // Heart rate below 60 shows the low marker and above 100 the high marker. Values from 60
        // to 100 hide the marker.
        if (heart < 60) {
            holder.mHeartImg.setVisibility(View.VISIBLE);
            holder.mHeartImg.setImageResource(R.drawable.ecg_detail_item_low);
        } else if (heart > 100) {
            holder.mHeartImg.setVisibility(View.VISIBLE);
            holder.mHeartImg.setImageResource(R.drawable.sleep_day_list_high);
        } else {
            holder.mHeartImg.setVisibility(View.GONE);
        }
        // This runs after the range check on purpose: 0 and -1 are "no value" markers that would
        // otherwise get the low icon at the step above. This step replaces the number with "--"
        // and hides that icon.
        if (heart == -1 || heart == 0) {
            holder.mHeartTv.setText("--");
            holder.mHeartImg.setVisibility(View.GONE);
        }
        int hrv = ecgItemsBean.getHrvValue();
        holder.mHrvTv.setText("" + hrv);
        // HRV has only a high marker, shown above 230. Negative values and values up to 230 hide
        // it.
        if (hrv < 0) {
            holder.mHrvImg.setVisibility(View.GONE);
        } else if (hrv > 230) {
            holder.mHrvImg.setVisibility(View.VISIBLE);
            holder.mHrvImg.setImageResource(R.drawable.ecg_detail_item_high);
        } else {
            holder.mHrvImg.setVisibility(View.GONE);
        }
        // The value 255 would exceed 230 and show the high marker, so it is caught here after the
        // range check. It and -1 are shown as "--" with no icon.
        if (hrv == -1 || hrv == 255) {
            holder.mHrvTv.setText("--");
            holder.mHrvImg.setVisibility(View.GONE);
        }
        int qt = ecgItemsBean.getQtValue();
        holder.mQtTv.setText("" + qt);
        // QT below 300 is marked low and above 450 high. The "--" check after it clears the low
        // marker that 0 and -1 would otherwise get.
        if (qt < 300) {
            holder.mQtImg.setVisibility(View.VISIBLE);
            holder.mQtImg.setImageResource(R.drawable.ecg_detail_item_low);
        } else if (qt > 450) {
            holder.mQtImg.setVisibility(View.VISIBLE);
            holder.mQtImg.setImageResource(R.drawable.ecg_detail_item_high);
        } else {
            holder.mQtImg.setVisibility(View.GONE);
        }
        if (qt == -1 || qt == 0) {
            holder.mQtTv.setText("--");
            holder.mQtImg.setVisibility(View.GONE);
        }

        Logger.t(TAG).i("EcgExpandableListAdapter getChildView");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupHolder {
        ImageView mImg;
        TextView mTitle;
        TextView mCount;
    }

    static class ChildHolder {
        TextView mTime, mHeartTv, mHrvTv, mQtTv;
        ImageView mHeartImg, mHrvImg, mQtImg, mEcgDiseaseImg;
    }

    /**
     * Codes are (result index + 1) * 10 + (field index + 1). For example, 34 means result entry 2,
     * field 3. A zero field always yields a multiple of 10, which never appears here.
     */
    private int[] disease = {
            11, 12, 13, 14,
            21, 22, 23,
            33, 34, 42,
            52,
            63, 64,
    };//数组

    /**
     * 返回0可见，返回4不可见
     */
    private int isViewable(int[] results) {
        // Returns View.VISIBLE as soon as any field of any result entry maps to a listed code. An
        // empty array, or one whose fields are all zero, gives View.INVISIBLE.
        boolean need_disease = false;
        for (int result_num = 0; result_num < results.length; result_num++) {
            int result = results[result_num];
            int disease_result[] = getDiseaseArr(result, result_num);
            for (int i = 0; i < disease_result.length; i++) {
                int resu = disease_result[i];
                boolean is_exist = fliterDisease(resu);
                if (is_exist) {
                    need_disease = true;
                    break;
                }
            }
            if (need_disease) {
                break;
            }
        }
        if (need_disease) {
            return View.VISIBLE;
        } else {
            return View.INVISIBLE;
        }
    }

    /**
     * Builds one code per 2-bit field. For example, result_num 0 with field 0 equal to 1 gives 100
     * + 1*10 + 1 = 111. A zero field gives just the base, 100 here.
     */
    private int[] getDiseaseArr(int result, int result_num) {
        int[] disease_arr = new int[4];
        int base_disease = 100 + 100 * result_num;
        for (int i = 0; i < 4; i++) {
            int bit = getBitValue(result, i);
            if (bit == 0) {//正常
                disease_arr[i] = base_disease;
            } else {
                disease_arr[i] = base_disease + (i + 1) * 10 + bit;
            }
        }
        return disease_arr;
    }

    private boolean fliterDisease(int disease_num) {
        // Integer division drops the field value, so 111, 112 and 113 all become 11. Only the
        // result and field positions decide the match.
        disease_num = disease_num / 10;
        boolean is_exist = false;
        for (int i = 0; i < disease.length; i++) {
            int mdisease_num = disease[i];
            if (mdisease_num == disease_num) {
                is_exist = true;
            }
        }
        return is_exist;

    }

    /**
     * Splits a byte into four 2-bit fields, with field 0 the most significant. For example, 156
     * (binary 10011100) gives fields 2, 1, 3 and 0 for positions 0 to 3.
     */
    private int getBitValue(int result, int postion) {
        int bit = 0;
        switch (postion) {
            case 0:
                // The inverted mask keeps every bit above bit 5. For inputs from 0 to 255 this
                // leaves just bits 7 and 6.
                bit = ~0b00111111;
                break;
            case 1:
                bit = 0b00110000;
                break;
            case 2:
                bit = 0b00001100;
                break;
            case 3:
                bit = 0b00000011;
                break;
        }
        // Position p is shifted right by 6 - 2p, so each field lands in the range 0 to 3 when the
        // input fits in a byte.
        return (bit & result) >> (6 - postion * 2);
    }
}
