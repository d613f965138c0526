/*
 * Fills the home-screen heart-rate tile for one day. updateView reads that day's half-hour rate
 * records from the database, then switches to the UI thread to attach the click listener and
 * redraw. updateHeartUI spreads the records into a 48-slot array for HeartRateView, shows the last
 * non-zero reading with its clock time, and replays a progress animation on the view. changeTheme
 * tints the icon and registers the text views' colours with the skin framework. A click opens the
 * rate history screen for the date held in mHomeDate.
 */
package com.evmero.hband.activity.homehold;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.history.RateHistoryActivity;
import com.evmero.hband.modle.HalfHourRate;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.ImageUtils;
import com.evmero.hband.view.HeartRateView;

import java.util.Arrays;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * <p>
 * 历史心率模块
 * <p>
 */
public class HeartViewHolder extends BaseViewHolder {

    public static final String TAG = HeartViewHolder.class.getSimpleName();

    @BindView(R.id.fgm_headimg_heart)
    ImageView mImgHeart;

    @BindString(R.string.fgm_home_block_bpm_laster)
    String mStrLaster;
    @BindView(R.id.fragment_home_lastlay_heart)
    LinearLayout mHeartLasterLay;
    @BindView(R.id.fragment_home_lay_heart)
    LinearLayout mLayout;

    @BindView(R.id.fragment_home_lasterheart)
    TextView mLaterheartTv;
    @BindView(R.id.fragment_home_lasterheart_time)
    TextView mLasterHeartTimeTv;
    @BindView(R.id.fragment_home_lasterheart_heart)
    TextView mLasterHeartTimeTv0;


    @BindView(R.id.fragment_home_heartview)
    HeartRateView heartRateView;

    /**
     * Drives the view's heartProgress property from 0 to 1. ObjectAnimator finds the setter by
     * that property name, so the view must expose setHeartProgress(float). The animator is created
     * once and restarted on every non-empty update.
     */
    ObjectAnimator heartObjectAnima;

    public HeartViewHolder(View itemView) {
        super(itemView);
        // heartRateView must already be bound when super returns, because the animator captures it
        // here as its target.
        heartObjectAnima = ObjectAnimator.ofFloat(heartRateView, "heartProgress", 0f, 1f).setDuration(1500);
        heartObjectAnima.setInterpolator(new AccelerateDecelerateInterpolator());

    }

    @Override
    void changeTheme() {
        {


            int color3 = SkinResourcesUtils.getColor(R.color.app_color_helper_three);
            ImageUtils.setTintColor(mHomeContext, mImgHeart, R.drawable.fgm_home_rate, color3);

            // Registers each text view's textColor attribute with the fragment against the colour
            // resource, rather than only setting the current colour.
            mHomeFragment.dynamicAddView(mLasterHeartTimeTv0, "textColor", R.color.app_color_helper_three);
            mHomeFragment.dynamicAddView(mLasterHeartTimeTv, "textColor", R.color.app_color_helper_three);

            mHomeFragment.dynamicAddView(mLaterheartTv, "textColor", R.color.app_color_helper_three);


            int color = SkinResourcesUtils.getColor(R.color.app_color_helper_three);

            int color2 = SkinResourcesUtils.getColor(R.color.app_color_helper_three_40);
            heartRateView.setPaintColor(color, color2);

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
            // The history screen receives the date under the key day. Any failure to launch is
            // printed and otherwise ignored.
            itentRate.putExtra("day", mHomeDate);
            mHomeActivity.startActivity(itentRate);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateView(final boolean modelIs24, final String date) {
        super.updateView(modelIs24, date);


        // The query runs on the calling thread. Only the view work below is posted to the UI
        // thread.
        final List<HalfHourRate> heartList = SqlHelperUtil.getInstance(mHomeActivity.getApplicationContext()).getHalfHourRateListData(date);

        mHomeActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mLayout.setOnClickListener(HeartViewHolder.this);
                updateHeartUI(heartList, modelIs24, date);
            }
        });

    }


    private void updateHeartUI(List<HalfHourRate> heartList, boolean modelIs24, String date) {

        // Null or empty data clears the chart and hides the last-reading row, and the animation is
        // not restarted.
        if (heartList == null || heartList.isEmpty()) {
            heartRateView.setHeartData(null, modelIs24);
            mHeartLasterLay.setVisibility(View.GONE);
        } else {
            mHeartLasterLay.setVisibility(View.VISIBLE);
            int size = heartList.size();
            int[] rate = new int[48];
            int laster = 0;
            String clock = "";
            for (int i = 0; i < size; i++) {
                // The slot index is getHMValue divided by 30 with integer truncation, so a value
                // of 615 gives slot 20. When two records fall into one slot, the later record's
                // rate is kept.
                int arrIndex = heartList.get(i).getTime().getHMValue() / 30;
                rate[arrIndex] = heartList.get(i).getRate();//数组的位置0-47,对应0:00-23:30

                // Zero rates do not move the last reading, so laster and clock end up at the last
                // non-zero record in list order. If every rate is 0, the row shows 0bpm with an
                // empty time.
                if (rate[arrIndex] != 0) {
                    laster = rate[arrIndex];
                    clock = (modelIs24) ? heartList.get(i).getTime().getColck() : heartList.get(i).getTime().getColck12();
                }
            }

            Logger.t(TAG).i("heart,mHomeDate=" + date + "-" + Arrays.toString(rate));

            heartRateView.setHeartData(rate, modelIs24);
            mLaterheartTv.setText(laster + "bpm");
            mLasterHeartTimeTv.setText(mStrLaster + clock);

            // The 200 ms delay is set before each start, and the 1500 ms sweep then replays from
            // 0.
            heartObjectAnima.setStartDelay(200);
            heartObjectAnima.start();

        }

    }

}
