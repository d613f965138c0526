/*
 * Binds ECG result records to list rows showing the start and end time, a manual or automatic
 * label and icon, and average HRV, QT and heart rate, each with an up or down arrow when outside a
 * fixed range. A warning icon is shown when any entry of the record's result8 array, split into
 * four two-bit fields by getDiseaseArr and getBitValue, maps to a code listed in disease. Taps and
 * long presses are forwarded as adapter positions to the callback set through setECGCallback.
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
import com.evmero.hband.activity.callback.OnECGViewClickCallback;
import com.evmero.hband.modle.EcgResultSql;
import com.evmero.hband.modle.TimeBean;

import java.util.List;

public class EcgDataBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mLayoutInflater;

    List<EcgResultSql> itemData;

    //选中项的监听器
    OnECGViewClickCallback mECGCallback;
    private int position;

    String mStrManual;
    String mStrAutomation;

    public EcgDataBaseAdapter(Context context, List<EcgResultSql> itemData) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.itemData = itemData;
        mStrManual = context.getResources().getString(R.string.ai_manual_test);
        mStrAutomation = context.getResources().getString(R.string.ai_automation_test);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_ecg_content_v2, parent, false);
        return new ItemViewHolder_ECG(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EcgResultSql ecgResultSql = itemData.get(position);
        // A null record or a null start time ends binding here, before the holder is touched.
        if (ecgResultSql == null) return;
        if (ecgResultSql.getTimeBean() == null) return;

        ItemViewHolder_ECG holder_ecg = (ItemViewHolder_ECG) holder;
        //1.设置心电数据时间
        holder_ecg.timeTv.setText(getTimeStr(ecgResultSql.getTimeBean()) + "-" + getTimeStr(ecgResultSql.getEndTimeBean()));

        //2.1判断心电类型，自动，手动
        int ecgType = ecgResultSql.getType();
        //3.如果判断完成有病症,显示图标
        int[] result8 = ecgResultSql.getResult8();
        // With no result8 the icon is hidden but keeps its space, since INVISIBLE is used rather
        // than GONE.
        if (result8 != null) {
            holder_ecg.ecgDisease.setVisibility(isViewable(result8));
        } else {
            holder_ecg.ecgDisease.setVisibility(View.INVISIBLE);
        }
        //2.设置图像和类型
        holder_ecg.ecgListImg.setImageResource(getImgType(ecgType));
        holder_ecg.ecgListType.setText(getTextType(ecgType));

        int hrv = ecgResultSql.getAveHrv();
        holder_ecg.hrvTv.setText(hrv + "");
        //判断hrv的高低
        if (hrv < 0) {
            holder_ecg.hrvUpTv.setVisibility(View.VISIBLE);
            holder_ecg.hrvUpTv.setText("↓");
        } else if (hrv > 230) {
            holder_ecg.hrvUpTv.setVisibility(View.VISIBLE);
            holder_ecg.hrvUpTv.setText("↑");
        } else {
            holder_ecg.hrvUpTv.setVisibility(View.GONE);
        }
        // The values -1 and 255 blank the number and the arrow text but leave the arrow's
        // visibility as set above.
        if (hrv == -1 || hrv == 255){
            holder_ecg.hrvTv.setText("--");
            holder_ecg.hrvUpTv.setText("");
        }

        //qt
        int qt = ecgResultSql.getAveQT();
        holder_ecg.qtTv.setText(qt + "");
        //判断qt的高低
        if (qt < 300) {
            holder_ecg.qtUpTv.setText("↓");
        } else if (qt > 450) {
            holder_ecg.qtUpTv.setText("↑");
        } else {
            holder_ecg.qtUpTv.setText("");
        }
        if (qt == -1 || qt == 0){
            holder_ecg.qtTv.setText("--");
            holder_ecg.qtUpTv.setText("");
        }

        //heart
        int heart = ecgResultSql.getAveHeart();
        holder_ecg.heartTv.setText(heart + "");
        //判断heart的高低
        if (heart < 60) {
            holder_ecg.heartUpTv.setText("↓");
        } else if (heart > 100) {
            holder_ecg.heartUpTv.setText("↑");
        } else {
            holder_ecg.heartUpTv.setText("");
        }
        if (heart == -1 || heart == 0){
            holder_ecg.heartTv.setText("--");
            holder_ecg.heartUpTv.setText("");
        }
    }

    //是否显示有病的图标
    private int isViewable(int[] disesses) {
        // The break leaves only the inner loop, but nothing resets flag, so one matching field in
        // any entry makes the icon visible.
        int flag = 0;
        for (int i = 0; i < disesses.length; i++) {
            int a_disease = disesses[i];
            int[] arrays = getDiseaseArr(a_disease, i);
            for (int j = 0; j < arrays.length; j++) {
                boolean match = fliterDisease(arrays[j]);
                if (match) {
                    flag = 1;
                    break;
                }
            }
        }
        return flag == 0 ? View.INVISIBLE : View.VISIBLE;
    }

    /**
     * Turns one result entry into four candidate codes: hundreds digit index+1, tens digit the
     * field's position+1 (or 0 for a zero field), units digit the field value. For index 0 and
     * value 0x44 the fields are 1, 0, 1, 0, giving 111, 100, 131, 100.
     */
    private int[] getDiseaseArr(int a_disease, int index) {
        int a = (index + 1) * 100;
        int[] arrs = new int[4];
        for (int i = 0; i < 4; i++) {
            int type = getBitValue(a_disease, i);
            int typeA = type == 0 ? 0 : (i + 1);
            arrs[i] = a + typeA * 10 + type;
        }
        return arrs;
    }

    /**
     * fliterDisease compares each candidate divided by 10, which drops the field value: 111 and
     * 131 reduce to 11 and 13, both listed, while a zero field reduces to a multiple of 10 and
     * never matches.
     */
    private int[] disease = {
            11,
            12,
            13,
            14,
            21,
            22,
            23,
            33,
            34,
            42,
            52,
            63,
            64
    };

    private boolean fliterDisease(int b) {
        int tmp = b / 10;
        boolean match = false;
        for (int i = 0; i < disease.length; i++) {
            if (disease[i] == tmp) {
                match = true;
            }
        }
        return match;
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    private String getTimeStr(TimeBean timeBean) {
        if (timeBean != null) return timeBean.getColckAndSecond();
        return "";
    }

    /**
     * Types 2 and 4 give the manual label, with "App" prefixed for 4, and 3 or any other type
     * gives the automatic one; getImgType pairs 2 and 4 with the manual icon in the same way.
     */
    private String getTextType(int type) {
        switch (type) {
            case 2:
                return mStrManual;
            case 3:
                return mStrAutomation;
            case 4:
                return "App" + mStrManual;

            default:
                return mStrAutomation;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return itemData.size();
    }

    //设置一个监听器的方法
    public void setECGCallback(OnECGViewClickCallback ecgCallback) {
        this.mECGCallback = ecgCallback;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public class ItemViewHolder_ECG extends RecyclerView.ViewHolder {
        @BindView(R.id.ecg_list_time)
        TextView timeTv;
        @BindView(R.id.ecg_list_type)
        TextView ecgListType;
        @BindView(R.id.ecg_list_img)
        ImageView ecgListImg;
        @BindView(R.id.ecg_disease)
        ImageView ecgDisease;
        @BindView(R.id.hrv_tv)
        TextView hrvTv;
        @BindView(R.id.hrv_updown)
        TextView hrvUpTv;
        @BindView(R.id.qt_tv)
        TextView qtTv;
        @BindView(R.id.qt_updown)
        TextView qtUpTv;
        @BindView(R.id.heart_tv)
        TextView heartTv;
        @BindView(R.id.heart_updown)
        TextView heartUpTv;

        ItemViewHolder_ECG(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Both listeners call mECGCallback with no null check, so setECGCallback must run
            // before rows can be tapped; getAdapterPosition returns RecyclerView.NO_POSITION while
            // the item is being removed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mECGCallback.OnEcgClick(getAdapterPosition());
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mECGCallback.onLongClick(getAdapterPosition());
                    return true;
                }
            });
        }
    }

    private int getImgType(int type) {
        switch (type) {
            case 2:
            case 4:
                return R.drawable.ecg_record_manual;
            default:
                return R.drawable.ecg_record_auto;
        }
    }

    /**
     * Extracts the two-bit field at index, counting from the high end of a byte: indices 1 to 3
     * mask 0x30, 0x0C, 0x03 and shift by 4, 2, 0, while index 0 masks -64, which keeps bit 6 and
     * every bit above it, then shifts by 6, so it stays within 0 to 3 only for values under 256.
     * For 0x44 and index 2: (0x44 & 0x0C) >> 2 = 1.
     */
    private int getBitValue(int value, int index) {
        int bit = 0x03;
        switch (index) {
            case 0:
                bit = -64;
                break;
            case 1:
                bit = 0x30;
                break;
            case 2:
                bit = 0x0C;
                break;
            case 3:
                bit = 0x03;
                break;
            default:
                bit = 0;
                break;
        }
        int result = value & bit;
        result = result >> (6 - (2 * index));
        return result;
    }
}
