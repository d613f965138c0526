/*
 * Fills the home-screen temperature card for one day. It reads that day's TemptureBean rows from
 * the database, then on the UI thread shows the first valid reading in the chosen unit and feeds a
 * 48-slot max and min series into the TemptureView chart. updateView sets the isTemptureC field
 * before updateTemptureUi runs, because getTemptureStr formats with that field. Each refresh
 * resets the chart and clears its data, so a day without rows ends with the summary row hidden and
 * nothing plotted.
 */
package com.evmero.hband.activity.homehold;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.history.TemptureHistoryActivity;
import com.evmero.hband.modle.TemptureBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.AppSPUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.view.TemptureView;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.observables.GroupedObservable;

public class TemptureViewHolder extends BaseViewHolder {

    public static final String TAG = TemptureViewHolder.class.getSimpleName();
    @BindView(R.id.fragment_home_tempture)
    LinearLayout mLayout;
    @BindView(R.id.fragment_home_lastlay_tempture)
    LinearLayout mLayoutLast;
    @BindView(R.id.fragment_home_lasttempture_value)
    TextView mLasterTemptureValueTv;

    @BindView(R.id.fragment_home_view_tempture)
    TemptureView mTemptureView;

    @BindColor(R.color.app_color_helper_tempture)
    int mTemptureColor;

    @BindString(R.string.tempture_unit_c)
    String mStrUnitC;
    @BindString(R.string.tempture_unit_f)
    String mStrUnitF;

    /**
     * Stored by updateView, but the chart setup in updateTemptureUi uses the parameter passed to
     * it.
     */
    boolean modelIs24 = false;

    boolean isTemptureC = false;

    public TemptureViewHolder(View rooView) {
        super(rooView);
    }

    /**
     * Opens the temperature history for the day currently shown; any failure to start it is
     * printed and swallowed.
     */
    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(mHomeActivity, TemptureHistoryActivity.class);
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

    /**
     * Runs the base refresh first, then stores the mode and unit flag and rebuilds the card; the
     * database query happens on the caller's thread and only the view work is posted to the UI
     * thread.
     */
    @Override
    public void updateView(final boolean modelIs24, String date) {
        super.updateView(modelIs24, date);
        this.modelIs24 = modelIs24;
        isTemptureC = AppSPUtil.isTempUnitC();
        updateTemptureUi(modelIs24, date);

    }

    private void updateTemptureUi(boolean modelIs24, final String date) {

        // The query finishes before the runnable is posted, so the UI thread only receives the
        // list; a null or empty result is treated as no data.
        final List<TemptureBean> temptureBeanListlist = SqlHelperUtil.getInstance(mHomeActivity.getApplicationContext()).getTemptureBeanDailyListData(date);
        final boolean isTemptureC = AppSPUtil.isTempUnitC();

        mHomeActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Set before the empty check, so even an empty chart gets the current mode and
                // unit.
                mTemptureView.setModle24(modelIs24, isTemptureC);

                setHomeViewHoldler();

                if (temptureBeanListlist == null || temptureBeanListlist.isEmpty()) {
                    mTemptureView.setDrawBottomTime(false);
                    mTemptureView.postInvalidate();
                    setNullView();
                    return;
                }

                mTemptureView.setDrawBottomTime(true);
                mTemptureView.postInvalidate();

                // The order comes from TemptureBean's own comparison; the loop shows the first
                // entry in that order whose value passes BaseUtil.isTemptureValit, and leaves the
                // text unchanged if none pass.
                Collections.sort(temptureBeanListlist);
                mLayoutLast.setVisibility(View.VISIBLE);
                for (int i = 0; i < temptureBeanListlist.size(); i++) {
                    TemptureBean temptureBean = temptureBeanListlist.get(i);
                    Logger.t(TAG).i("temptureBean:" + temptureBean.toString());

                    float tempture = temptureBean.getTempture();
                    if (!BaseUtil.isTemptureValit(tempture)) {
                        continue;
                    }

                    if (isTemptureC) {
                        mLasterTemptureValueTv.setText(getTemptureStr(tempture) + mStrUnitC);
                        break;
                    } else {
                        mLasterTemptureValueTv.setText(getTemptureStr(tempture) + mStrUnitF);
                        break;
                    }
                }
                // The chart gets the whole sorted list, including entries the text loop skipped as
                // invalid.
                setDrawData(temptureBeanListlist);
            }//end run

        });
    }

    private void setHomeViewHoldler() {

        mLayout.setOnClickListener(this);

        mTemptureView.setTemptureData(null, null);
        mTemptureView.setThemeColor(mTemptureColor);
        mTemptureView.setHandlerOnTouchEvent(false);
        mTemptureView.setDrawLeftValue(false);
        mTemptureView.setDrawDashLine(false);
        mTemptureView.setDrawBottomLine(false);

    }

    private void setNullView() {
        mLayoutLast.setVisibility(View.GONE);

        mTemptureView.setTemptureData(null, null);
        mTemptureView.postInvalidate();
    }

    /**
     * Builds per-slot max and min arrays: each bean goes to slot HMValue / 30 (for example 135
     * gives slot 4), and slots with no beans keep 0 in both arrays. The chain has no scheduler, so
     * it runs synchronously on the calling UI thread.
     */
    private void setDrawData(final List<TemptureBean> temptureBeanListlist) {
        final float[] temptureMax = new float[48];
        final float[] temptureMin = new float[48];

        Observable.from(temptureBeanListlist).groupBy(new Func1<TemptureBean, Integer>() {
            @Override
            public Integer call(TemptureBean temptureBean) {
                int HMValue = temptureBean.getTime().getHMValue();
                return HMValue / 30;
            }
        }).subscribe(new Subscriber<GroupedObservable<Integer, TemptureBean>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("maxArr=" + Arrays.toString(temptureMax));
                Logger.t(TAG).i("minArr=" + Arrays.toString(temptureMin));
                // Hands both arrays to the view and redraws; plain invalidate works here because
                // this runs on the UI thread.
                mTemptureView.setTemptureData(temptureMax, temptureMin);
                mTemptureView.invalidate();
            }

            // Errors are dropped, so after a failure the chart keeps the cleared data set in
            // setHomeViewHoldler.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final GroupedObservable<Integer, TemptureBean> groupedObservable) {

                final Integer key = groupedObservable.getKey();

                // Every bean in the group maps to the group's own key, so the map holds a single
                // entry whose collection is the whole group.
                groupedObservable.toMultimap(new Func1<TemptureBean, Integer>() {
                    @Override
                    public Integer call(TemptureBean temptureBean) {
                        return key;
                    }
                }).subscribe(new Action1<Map<Integer, Collection<TemptureBean>>>() {
                    @Override
                    public void call(Map<Integer, Collection<TemptureBean>> integerCollectionMap) {
                        Set<Integer> integers = integerCollectionMap.keySet();

                        for (Integer k : integers) {
                            Collection<TemptureBean> temptureBeans = integerCollectionMap.get(k);
                            // Max starts at 0 and min at 999, so the first reading sets both; for
                            // example 36.5 then 36.8 gives max 36.8 and min 36.5, since min only
                            // moves to a value not above it.
                            float max = 0;
                            float min = 999;
                            for (TemptureBean temptureBean : temptureBeans) {
                                float tempture = temptureBean.getTempture();
                                if (tempture > max) {
                                    max = tempture;
                                }
                                if (tempture > min) {

                                } else {
                                    min = tempture;
                                }

                                // The slots are rewritten after every bean, so the last write
                                // holds the group's extremes.
                                temptureMax[k] = max;
                                temptureMin[k] = min;
                            }
                        }
                    }

                });
            }

        });
    }

    /**
     * Uses the field flag set in updateView, not the local copy inside the runnable.
     */
    private String getTemptureStr(float tempture) {

        return BaseUtil.getTemptureStr(tempture, isTemptureC);
    }

    @Override
    void changeTheme() {
    }
}
