/*
 * Shows one day's step counts on a home-screen card as 48 half-hour bars, along with the largest
 * half-hour value. updateView loads the day's half-hour records on the calling thread, then posts
 * updateSportUi to the UI thread. updateSportUi places each record's step value into a 48-slot
 * array by time, hands the array to SportBarView and replays a grow-in animation. A click opens
 * the sport history for the stored day.
 */
package com.evmero.hband.activity.homehold;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.history.SportHistroyActivity;
import com.evmero.hband.modle.HalfHourRate;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.ImageUtils;
import com.evmero.hband.view.SportBarView;

import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class SportViewHolder extends BaseViewHolder {


    public static final String TAG = SportViewHolder.class.getSimpleName();
    @BindView(R.id.fragment_home_sportview)
    SportBarView sportBarView;
    //运动结果--start
    //layout
    @BindView(R.id.fragment_home_lastlay_sport)
    LinearLayout mSporLasterLay;

    @BindView(R.id.fragment_home_lastsport)
    TextView mLargestSprotTv;
    @BindView(R.id.fragment_home_sport_tv1)
    TextView mLargestSprotTv1;
    @BindView(R.id.fragment_home_sport_tv2)
    TextView mLargestSprotTv2;
    @BindView(R.id.fragment_home_sport_tv3)
    TextView mLargestSprotTv3;

    @BindView(R.id.fragment_home_sport)
    LinearLayout mLayout;

    //head img
    @BindView(R.id.fgm_headimg_sport)
    ImageView mImgSport;
    //ObjectAnimator
    ObjectAnimator sportObjectAnima;
    /**
     * This copies the last value passed to updateView; updateSportUi takes the mode as a parameter
     * instead of reading this field.
     */
    boolean modelIs24 = false;


    /**
     * The animator drives SportBarView through the "barAnimaProgress" property name, so the view
     * needs a matching float setter. It runs from 0 to 1 over 1000 ms, is built once and is reused
     * on every update.
     */
    public SportViewHolder(View v) {
        super(v);
        sportObjectAnima = ObjectAnimator.ofFloat(sportBarView,
                "barAnimaProgress", 0f, 1f).setDuration(1000);
        sportObjectAnima.setInterpolator(new AccelerateInterpolator());
    }

    @Override
    void changeTheme() {
        // Theme registration is skipped until a fragment is attached; after that, the four value
        // texts and the step icon follow the skin's helper color.
        if (mHomeFragment != null) {
            mHomeFragment.dynamicAddView(mLargestSprotTv, "textColor", R.color.app_color_helper_one);
            mHomeFragment.dynamicAddView(mLargestSprotTv1, "textColor", R.color.app_color_helper_one);
            mHomeFragment.dynamicAddView(mLargestSprotTv2, "textColor", R.color.app_color_helper_one);
            mHomeFragment.dynamicAddView(mLargestSprotTv3, "textColor", R.color.app_color_helper_one);

            int nullPaintColor = SkinResourcesUtils.getColor(R.color.app_color_helper_one);
            ImageUtils.setTintColor(mHomeContext, mImgSport, R.drawable.fgm_home_steps, nullPaintColor);
        }
    }

    /**
     * Opens the sport history for mHomeDate; exceptions are printed and swallowed, so a failed
     * launch has no visible effect.
     */
    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(mHomeActivity, SportHistroyActivity.class);
            intent.putExtra("day", mHomeDate);
            mHomeActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentPause() {
        Logger.t(TAG).i("onFragmentPause");
    }

    @Override
    public void onFragmentResume() {
        Logger.t(TAG).i("onFragmentResume");
    }

    @Override
    public void updateView(boolean modelIs24, String str) {
        super.updateView(modelIs24, str);
        this.modelIs24 = modelIs24;
        // The query runs on the caller's thread; the list is captured by the runnable and read on
        // the UI thread.
        List<HalfHourRate> sportList = SqlHelperUtil
                .getInstance(mHomeActivity.getApplicationContext())
                .getHalfHourRateListData(str);

        mHomeActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLayout.setOnClickListener(SportViewHolder.this);

                Logger.t(TAG).i("sport view holder onNext:" + sportList.size());
                updateSportUi(modelIs24, sportList);
            }
        });
    }

    private void updateSportUi(boolean is24Model, List<HalfHourRate> sportList) {
        int nullPaintColor = SkinResourcesUtils.getColor(R.color.app_color_helper_one);
        sportBarView.setNullPaintColor(nullPaintColor);

        // With no data, the largest value shows 0, the bar view gets null and the result block
        // turns INVISIBLE, which keeps its space unlike GONE; no animation runs.
        if (sportList == null || sportList.isEmpty()) {
            mLargestSprotTv.setText("" + 0);
            sportBarView.setSportData(null, is24Model);
            mSporLasterLay.setVisibility(View.INVISIBLE);
        } else {
            mSporLasterLay.setVisibility(View.VISIBLE);
            int sportLength = sportList.size();

            // 每半小时一格，共48格
            int[] sportArry = new int[48];
            int largestSport = 0;
            for (int i = 0; i < sportLength; i++) {
                // The slot is time / 30. A time of 615 lands in slot 20, and any time must stay
                // below 1440 to fit the 48-slot array. Two records in the same slot keep the later
                // step value, yet both still count toward largestSport.
                int time = sportList.get(i).getTime().getHMValue();
                int sport = sportList.get(i).getStepValue();
                if (sport > largestSport)
                    largestSport = sport;
                int index = time / 30;
                sportArry[index] = sport;
            }
            sportBarView.setSportData(sportArry, is24Model);
            mLargestSprotTv.setText(largestSport + "");

            // Each data update restarts the bar animation after a 200 ms delay.
            sportObjectAnima.setStartDelay(200);
            sportObjectAnima.start();
        }
    }


}
