/*
 * Shows a day's blood pressure readings on the home screen chart, plus a summary line for one
 * reading, and opens the blood pressure history when its card is tapped. updateView loads the
 * day's records from SqlHelperUtil on the calling thread, then posts to the UI thread, which
 * registers the click listener and redraws. updateBpUi caps the chart at twenty points and
 * reverses the arrays before handing them to BPView.
 */
package com.evmero.hband.activity.homehold;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.evmero.hband.R;
import com.evmero.hband.activity.history.BPHistoryActivity;
import com.evmero.hband.modle.BPBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.view.BPView;

import java.util.Collections;
import java.util.List;

public class BpViewHolder extends BaseViewHolder implements View.OnClickListener {

    private final static String TAG = BpViewHolder.class.getSimpleName();
    @BindView(R.id.fragment_home_lay_bp)
    LinearLayout mBpLinerview;
    @BindView(R.id.fragment_home_bpview)
    BPView bpView;
    @BindView(R.id.fragment_home_lasterbp_time)
    TextView mLaterBpTimeTv;
    @BindView(R.id.fragment_home_lasterbp)
    TextView mLaterBpTv;
    @BindView(R.id.fragment_home_lastlay_bp)
    LinearLayout mBPLasterLay;
    @BindString(R.string.fgm_home_block_bpm_laster)
    String mStrLaster;

    public BpViewHolder(View view) {
        super(view);
    }


    @Override
    void changeTheme() {

    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onClick(View v) {
        // A failure to start the history screen is printed and swallowed, so the tap cannot crash
        // the home screen.
        try {
            Intent intent = new Intent(mHomeActivity, BPHistoryActivity.class);
            intent.putExtra("day", mHomeDate);
            mHomeActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void updateView(boolean isTime, final String day) {
        super.updateView(isTime, day);

        // Queried before switching threads, so the database read runs on whichever thread called
        // updateView.
        final List<BPBean> bplist = SqlHelperUtil.getInstance(mHomeActivity.getApplicationContext()).getBpList(day);

        // Copied to a final local so the anonymous Runnable can capture it.
        final boolean modelIs24 = isTime;

        mHomeActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The listener is set again on every update, inside the UI-thread block.
                mBpLinerview.setOnClickListener(BpViewHolder.this);
                updateBpUi(bplist, modelIs24);
            }
        });
    }


    /**
     * 更新血压UI
     *
     * @param bplist
     * @param isTime
     */
    private void updateBpUi(List<BPBean> bplist, boolean isTime) {
        int dateSize = 0;
        // Line drawing is turned off on every refresh, whether or not there is data.
        bpView.isDrawLine(false);
        // With no records, the chart is cleared by passing nulls and the latest-reading row is
        // hidden.
        if (bplist == null || bplist.isEmpty()) {
            bpView.setBPdata(null, null, null);
            mBPLasterLay.setVisibility(View.GONE);
        } else {
            mBPLasterLay.setVisibility(View.VISIBLE);
            // Sorted in place by BPBean's natural order; the first twenty in that order are the
            // ones charted.
            Collections.sort(bplist);
            dateSize = bplist.size();
            if (dateSize > 20) {
                dateSize = 20;
            }
            int[] highdatas = new int[dateSize];
            int[] lowdatas = new int[dateSize];
            String[] times = new String[dateSize];

            for (int i = 0; i < dateSize; i++) {
                BPBean bpBean = bplist.get(i);
                int high = bpBean.getHighValue();
                int low = bpBean.getLowValue();
                highdatas[i] = high;
                lowdatas[i] = low;
                // true takes getColck and false takes getColck12 for each point's label.
                if (isTime) {
                    times[i] = bpBean.getTime().getColck();
                } else {
                    times[i] = bpBean.getTime().getColck12();
                }
            }


            // Reversal moves sorted entry 0 to the end; e.g. with 25 records, entries 0 to 19 are
            // kept and sorted entry 0 lands at index 19.
            BaseUtil.reverseInt(highdatas);
            BaseUtil.reverseInt(lowdatas);
            BaseUtil.reverseStr(times);

            bpView.setBPdata(highdatas, lowdatas, times);

            // dateSize is at least 1 here, so the last index is valid; it shows sorted entry 0,
            // e.g. "120/80mmHg" under the mStrLaster prefix and its time.
            mLaterBpTimeTv.setText(mStrLaster + times[dateSize - 1]);
            mLaterBpTv.setText(highdatas[dateSize - 1] + "/" + lowdatas[dateSize - 1] + "mmHg");
        }
    }
}
