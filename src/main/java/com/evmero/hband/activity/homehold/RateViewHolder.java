/*
 * Fills the home-screen heart-rate tile for one day, choosing a per-minute chart or a half-hour
 * chart according to what the database holds. updateView calls getRateData on the calling thread,
 * which picks a data source, sets mIsHalfHourView and converts the records into RateHistoryData.
 * The UI-thread part then sorts them, fills the last-reading row through setRightText and feeds
 * the visible chart. color3 and mDataColorArr, which the charts read, are only set once
 * changeTheme has run. A click opens the rate history screen for mHomeDate.
 */
package com.evmero.hband.activity.homehold;

import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.google.gson.Gson;
import com.evmero.hband.R;
import com.evmero.hband.activity.history.RateHistoryActivity;
import com.evmero.hband.activity.view.RateHistoryHalfHourViewHome;
import com.evmero.hband.activity.view.RateHistoryOneminuteViewHomes;
import com.evmero.hband.modle.HalfHourRate;
import com.evmero.hband.modle.RateFiveThirtyBeanNew;
import com.evmero.hband.modle.RateHistoryData;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.ImageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * <p>
 * rate5view
 * 新的历史心率
 * <p/>
 */
public class RateViewHolder extends BaseViewHolder {

    public static final String TAG = RateViewHolder.class.getSimpleName();


    @BindView(R.id.fragment_home_lay_rate)
    LinearLayout mLayout;
    @BindView(R.id.fgm_headimg_heart)
    ImageView mImgHeart;

    @BindString(R.string.fgm_home_block_bpm_laster)
    String mStrLaster;
    @BindView(R.id.fragment_home_lastlay_rate)
    LinearLayout mHeartLasterLay;

    @BindView(R.id.fragment_home_lasterrate)
    TextView mLaterheartTv;
    @BindView(R.id.fragment_home_lasterrate_time)
    TextView mLasterHeartTimeTv;
    @BindView(R.id.fragment_home_lasterheart_heart)
    TextView mLasterHeartTimeTv0;

    @BindView(R.id.fgm_ratehistory_oneminute)
    RateHistoryOneminuteViewHomes heartRateView5;


    @BindView(R.id.fgm_ratehistory_halfhour)
    RateHistoryHalfHourViewHome heartRateView30;

    /**
     * Six zone colours for the per-minute chart. The field stays null until changeTheme runs.
     */
    int[] mDataColorArr;
    /**
     * Skin colour used as the chart background. It stays 0 until changeTheme runs.
     */
    int color3;

    /**
     * Set by getRateData and read by updateRateViewUI and setRightText. getRateData must therefore
     * run first for the same date, as it does in updateView.
     */
    boolean mIsHalfHourView = false;

    public RateViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    void changeTheme() {
        {


            color3 = SkinResourcesUtils.getColor(R.color.app_color_helper_three);
            ImageUtils.setTintColor(mHomeContext, mImgHeart, R.drawable.fgm_home_rate, color3);

            mHomeFragment.dynamicAddView(mLasterHeartTimeTv0,"textColor",R.color.app_color_helper_three);
            mHomeFragment.dynamicAddView(mLasterHeartTimeTv,"textColor",R.color.app_color_helper_three);

            mHomeFragment.dynamicAddView(mLaterheartTv,"textColor",R.color.app_color_helper_three);


            int background_heart_2 = mHomeContext.getResources().getColor(R.color.rate_history_level_6);
            int background_heart_3 = mHomeContext.getResources().getColor(R.color.rate_history_level_5);
            int background_heart_4 = mHomeContext.getResources().getColor(R.color.rate_history_level_4);
            int background_heart_5 = mHomeContext.getResources().getColor(R.color.rate_history_level_3);
            int background_heart_6 = mHomeContext.getResources().getColor(R.color.rate_history_level_2);
            int background_heart_7 = mHomeContext.getResources().getColor(R.color.rate_history_level_1);

            // Index 0 holds rate_history_level_1 and index 5 holds rate_history_level_6.
            mDataColorArr = new int[]{background_heart_7, background_heart_6, background_heart_5, background_heart_4, background_heart_3, background_heart_2};
            heartRateView5.setBgColor(color3);
            heartRateView5.invalidate();

        }
    }


    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onClick(View v) {
        try {

            Intent itentRate = new Intent(mHomeActivity, RateHistoryActivity.class);
            itentRate.putExtra("day", mHomeDate);
            mHomeActivity.startActivity(itentRate);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateView(final boolean modelIs24, String date) {
        super.updateView(modelIs24, date);

        // Data loading, including the choice between half-hour and per-minute mode, finishes here
        // before the UI work is posted.
        final ArrayList<RateHistoryData> heartList = getRateData(date);

        mHomeActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mLayout.setOnClickListener(RateViewHolder.this);

                updateRateViewUI(modelIs24, heartList);
            }
        });

    }

    private void updateRateViewUI(boolean modelIs24, ArrayList<RateHistoryData> heartList) {

        // Sorted in place by the natural order of RateHistoryData before the last-reading text and
        // the charts use it.
        if (heartList != null && !heartList.isEmpty())
            Collections.sort(heartList);

        if (heartList == null || heartList.size() <= 0) {
            mHeartLasterLay.setVisibility(View.GONE);
        } else {
            mHeartLasterLay.setVisibility(View.VISIBLE);
            setRightText(heartList, modelIs24);

        }

        if (mIsHalfHourView) {
            heartRateView30.setVisibility(View.VISIBLE);
            heartRateView5.setVisibility(View.GONE);

            // The half-hour chart uses a fixed step of 30 with reference values from 60 to 180.
            heartRateView30.setExeclProperty(30.0F, new float[]{60.0F, 90.0F, 120.0F, 150.0F, 180.0F});
            heartRateView30.setBgColor(color3);

            heartRateView30.setExeclData(heartList);
        } else {

            heartRateView30.setVisibility(View.GONE);
            heartRateView5.setVisibility(View.VISIBLE);
            // 最大心率 = 220 - 年龄
            int age = 220 - SqlHelperUtil.getUserbean(mHomeContext).getAge();
            // The thresholds are fixed fractions of age. For a user aged 30, age is 190, which
            // gives 95, 114, 133, 152, 171 and 190 with a step of 19.
            float[] RATEARR = {age * 0.5f, age * 0.6f, age * 0.7f, age * 0.8f, age * 0.9f, age * 1.0f};
            heartRateView5.setExeclProperty(age * 0.1f, RATEARR);

            heartRateView5.setBgColor(color3);
            // Supplies one colour per band; the array is null if changeTheme has not run.
            heartRateView5.setDataColor(mDataColorArr);
            heartRateView5.setExeclData(heartList);

        }

    }

    private void setRightText(ArrayList<RateHistoryData> list, boolean modelIs24) {
        List<ArrayMap<String, String>> contentList = new ArrayList<>();

        // Each half-hour entry gives one row with its 30-minute rate and no timeHM key.
        if (mIsHalfHourView) {
            for (int i = 0; i < list.size(); i++) {
                ArrayMap<String, String> rateMap = new ArrayMap<>();
                TimeBean timeBean = list.get(i).getTimeBean();
                rateMap.put("heart", list.get(i).getRate30() + "");
                rateMap.put("clock12", timeBean.getColck12());
                rateMap.put("clock24", timeBean.getColck());
                contentList.add(rateMap);
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                Integer[] rateArr5 = list.get(i).getRateArr5();
                if (rateArr5 == null) continue;
                TimeBean timeBean = list.get(i).getTimeBean();
                // Slots are walked from last to first, so the rows within one entry run backwards.
                // Each slot's time is the entry time shifted by j * 60 through getEndTimeBean.
                for (int j = rateArr5.length - 1; j >= 0; j--) {
                    TimeBean endTimeBean = BaseUtil.getEndTimeBean(timeBean, j * 60);
                    ArrayMap<String, String> rateMap = new ArrayMap<>();
                    rateMap.put("heart", rateArr5[j] + "");
                    rateMap.put("clock12", endTimeBean.getColck12());
                    rateMap.put("clock24", endTimeBean.getColck());
                    rateMap.put("timeHM", endTimeBean.getHMValue() + "");
                    contentList.add(rateMap);
                }
            }
        }


        String clock = "";
        String laster = "";
        TimeBean curTimeBean = new TimeBean();
        curTimeBean.setCurrentTime();
        int curValue = curTimeBean.getHMValue();
        // Rows are scanned in contentList order and zero rates are skipped. The first non-zero row
        // whose timeHM is at or before the current time supplies the clock and ends the scan. If
        // no row qualifies, laster keeps the last row's rate and clock stays empty.
        for (int i = 0; i < contentList.size(); i++) {
            ArrayMap<String, String> rateMap = contentList.get(i);
            laster = rateMap.get("heart");
            if (laster.equals("0")) continue;
            int value = BaseUtil.getInterValue(rateMap.get("timeHM"));
            if (value <= curValue) {
                clock = modelIs24 ? rateMap.get("clock24") : rateMap.get("clock12");
                break;
            }
        }

        // A final value of "0" clears both texts. Any other string, including an empty one when no
        // rows were built, is shown with the bpm suffix.
        if (laster.equals("0")) {
            mLaterheartTv.setText("");
            mLasterHeartTimeTv.setText("");
        } else {
            mLaterheartTv.setText(laster + "bpm");
            mLasterHeartTimeTv.setText(mStrLaster + clock);
        }
    }

    private ArrayList<RateHistoryData> getRateData(String dataTime) {
        ArrayList<RateHistoryData> contentList = new ArrayList<>();
        RateFiveThirtyBeanNew fiveThirtyBeanNew;
        // Filler for the five per-slot rates when only 30-minute data exists, so those entries
        // carry -1 in every slot.
        int invalidValue = -1;

        List<RateFiveThirtyBeanNew> list5minute = SqlHelperUtil.getInstance(mHomeActivity.getApplicationContext()).getRateFiveThirtyNewListData(dataTime);

        // Source priority: with no rows from getRateFiveThirtyNewListData, the half-hour table is
        // used. With rows there but none from getRateFiveThirtyBean5ListData, the older
        // five-thirty table is used. Per-minute mode is chosen only when that five-slot query
        // returns rows.
        if (list5minute == null || list5minute.isEmpty()) {
            isHalfHourView(true);
            List<HalfHourRate> rateHistoryData = getHalfHourData(dataTime);
            for (HalfHourRate data : rateHistoryData) {
                Integer[] rates = new Integer[5];
                for (int i = 0; i < 5; i++) {
                    rates[i] = invalidValue;
                }
                // The first argument is 30 here, against 5 in the older-model branch. The rate
                // goes into the 30-minute field and the slot array is all -1.
                RateHistoryData rateHistoryDatum = new RateHistoryData(30, data.getTime(), data.getRate(), rates, data.getSportValue(), 0);
                contentList.add(rateHistoryDatum);
            }
        } else {
            //兼容两代数据型号
            Gson gson = new Gson();
            List<RateFiveThirtyBeanNew> fiveFiveHands = SqlHelperUtil.getInstance(mHomeActivity.getApplicationContext()).getRateFiveThirtyBean5ListData(dataTime);
            if (fiveFiveHands == null || fiveFiveHands.isEmpty()) {
                isHalfHourView(true);
                //兼容老代数据型号
                List<RateFiveThirtyBeanNew> rateFiveThirtyBeanNews = SqlHelperUtil.getInstance(mHomeActivity.getApplicationContext()).getRateFiveThirtyListData(dataTime);
                for (int m = 0; m < rateFiveThirtyBeanNews.size(); m++) {
                    fiveThirtyBeanNew = rateFiveThirtyBeanNews.get(m);
                    Integer[] rates = new Integer[5];
                    for (int i = 0; i < 5; i++) {
                        rates[i] = invalidValue;
                    }
                    // Half-hour mode still applies here. Each record contributes only its
                    // getmHeart30 value, with all slots set to -1.
                    RateHistoryData data = new RateHistoryData(5, fiveThirtyBeanNew.getmTime(), fiveThirtyBeanNew.getmHeart30(), rates, fiveThirtyBeanNew.getmSport(), 0);
                    contentList.add(data);
                }

            } else {
                isHalfHourView(false);
                for (RateFiveThirtyBeanNew data : fiveFiveHands) {
                    RateHistoryData rateHistoryData = getRateHistoryDataForm5(gson, data);
                    contentList.add(rateHistoryData);
                }
            }
        }
        return contentList;
    }

    private RateHistoryData getRateHistoryDataForm5(Gson gson, RateFiveThirtyBeanNew data) {
        // For each slot, the mEcg value is used when present and non-zero; otherwise the mPpg
        // value is used. If both arrays are missing or shorter than 5, the slot stays 0.
        int[] rawRates = gson.fromJson(data.mEcg, int[].class);
        int[] ppg5Rates = gson.fromJson(data.mPpg, int[].class);
        Integer[] fFiveRates = {0, 0, 0, 0, 0};
        for (int i = 0; i < 5; i++) {
            if (rawRates == null || rawRates.length < 5 || rawRates[i] == 0) {
                if (ppg5Rates != null && ppg5Rates.length >= 5) {
                    fFiveRates[i] = ppg5Rates[i];
                }
            } else {
                fFiveRates[i] = rawRates[i];
            }
        }
        // The 30-minute rate is 0 here, so only the five merged slot values carry readings.
        RateHistoryData rateHistoryData = new RateHistoryData(data.mDataTypes,
                data.mTime, 0, fFiveRates, data.mSport, 0);
        return rateHistoryData;
    }

    private void isHalfHourView(boolean flag) {
        if (flag) {
            mIsHalfHourView = true;
        } else {
            mIsHalfHourView = false;
        }
    }

    private List<HalfHourRate> getHalfHourData(String date) {
        List<HalfHourRate> list = SqlHelperUtil.getInstance(mHomeContext).getHalfHourRateListData(date);
        // The list is sorted in place before filtering. A null or empty list is returned
        // unchanged.
        if (list != null && !list.isEmpty()) {
            Collections.sort(list);
            // For today's date, records later than the current minute of the day are dropped. At
            // 14:10 the limit is 850, so a record with an HMValue of 870 is removed while one with
            // 840 is kept.
            if (date != null && date.equals(DateUtil.getToday())) {//判断日期是否为当天
                Iterator<HalfHourRate> iterator = list.iterator();
                int curValue = TimeBean.getSysHour() * 60 + TimeBean.getSysMiute();
                while (iterator.hasNext()) {
                    HalfHourRate data = iterator.next();
                    int value = data.getTime().getHMValue();
                    if (value > curValue) {
                        iterator.remove();
                    }
                }
            }
        }
        return list;
    }

}
