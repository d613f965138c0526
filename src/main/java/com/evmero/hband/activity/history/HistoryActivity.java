/*
 * Shows a user's sport, sleep, heart-rate and blood-pressure history as charts for a week, month
 * or year range. initData reads the account name from preferences, builds the bar animators, then
 * fetches the default week range; tapping a range tab restyles the tabs and fetches again for that
 * range. Each response goes through setData, which sorts every list and either hands index-aligned
 * value and date-label arrays to a chart view or shows that chart's empty state. The progress bar
 * is shown before each request and hidden on an error or on any response.
 */
package com.evmero.hband.activity.history;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.modle.HistoryBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BigDecimalUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.HistoryBarView;
import com.evmero.hband.view.HistoryBpView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

import rx.Subscriber;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * 历史数据
 */

public class HistoryActivity extends BaseActivity {


	private Context mContext = this;
	/**
	 * Filled in initData from preferences, or left empty when the key is missing, and sent as-is
	 * with every history request.
	 */
	private String username = "";
	private static final String TAG = HistoryActivity.class.getSimpleName();
	@BindString(R.string.head_title_history)
	String mStrHeadTitle;
	@BindString(R.string.command_network_err)
	String mNetworkErr;

	@BindView(R.id.history_sportview)
	HistoryBarView mHistorySport;
	@BindView(R.id.history_sleepview)
	HistoryBarView mHistorySleep;
	@BindView(R.id.history_heartview)
	HistoryBarView mHistoryHeart;
	@BindView(R.id.history_bpview)
	HistoryBpView mHistoryBp;


	@BindView(R.id.history_type_week)
	TextView mTypeWeek;
	@BindView(R.id.history_type_month)
	TextView mTypeMonth;
	@BindView(R.id.history_type_year)
	TextView mTypeYear;
	@BindView(R.id.history_tab)
	LinearLayout mHistoryTable;
	@BindView(R.id.history_progress)
	ProgressBar mProgress;




	private static final String TYPE_WEEK = "week";
	private static final String TYPE_MONTH = "month";
	private static final String TYPE_YEAR = "year";


	ObjectAnimator sportObjectAnima;
	ObjectAnimator heartObjecAnima;
	ObjectAnimator sleepObjectAnima;

	/**
	 * Range last chosen; starts at week so the first load asks for a week.
	 */
	private String selectType = TYPE_WEEK;
	
	/**
	 * Page name handed to the base class's onResume/onPause pair below.
	 */
	private static final String TAG_UMENT = "历史数据展示主界面";

	@Override
	public View initVew() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.activity_history, null);
		return view;
	}

	@Override
	public void initData() {
		initHeadView(mStrHeadTitle);
		// Animators must exist before the first fetch, because the sport, sleep and heart setters
		// call start() on them.
		setAnimationProperty();
		username = SpUtil.getString(mContext, "info_account_name", "");

		setDefaultView();
	}

	private void setDefaultView() {
		// Blood-pressure visibility is decided once, before the first fetch; tab taps do not check
		// the preference again.
		bpLinerView();
		getData(selectType);
	}

	@OnClick({R.id.history_type_week, R.id.history_type_month, R.id.history_type_year})
	public void onTypeClick(View view) {
		int id = view.getId();
		int textColorNor = SkinResourcesUtils.getColor(R.color.app_background);
		int textColorSelect = getResources().getColor(R.color.white);
		// All three tabs are reset to the unselected colour first, so only the matched tab ends up
		// white.
		mTypeWeek.setTextColor(textColorNor);
		mTypeMonth.setTextColor(textColorNor);
		mTypeYear.setTextColor(textColorNor);

		switch (id) {
			case R.id.history_type_week:
				selectType = TYPE_WEEK;
				// The tab strip's background drawable is switched through dynamicAddView to the
				// left, middle or right image matching the chosen tab.
				dynamicAddView(mHistoryTable,"background", R.drawable.history_tab_left);
				mTypeWeek.setTextColor(textColorSelect);
				break;
			case R.id.history_type_month:
				selectType = TYPE_MONTH;
				dynamicAddView(mHistoryTable, "background",R.drawable.history_tab_middle);
				mTypeMonth.setTextColor(textColorSelect);
				break;
			case R.id.history_type_year:
				selectType = TYPE_YEAR;
				dynamicAddView(mHistoryTable,"background", R.drawable.history_tab_right);
				mTypeYear.setTextColor(textColorSelect);
				break;
		}
		// An id matching no case leaves selectType unchanged but still refetches the current
		// range.
		getData(selectType);
	}

	private void getData(String type) {
		mProgress.setVisibility(View.VISIBLE);
		// onError shows a toast and hides the progress bar. onNext shows the toast for a non-2xx
		// response and passes a successful body to setData, which ignores a null body. onCompleted
		// only logs.
		Subscriber<Response<HistoryBean>> subscriber = new Subscriber<Response<HistoryBean>>() {
			@Override
			public void onCompleted() {
				Logger.t(TAG).i("complete");
			}

			@Override
			public void onError(Throwable e) {
				Logger.t(TAG).i("err=" + e.getLocalizedMessage());
				Toast.makeText(mContext, mNetworkErr, Toast.LENGTH_LONG).show();
				mProgress.setVisibility(View.GONE);
			}

			@Override
			public void onNext(Response<HistoryBean> response) {
				Logger.t(TAG).i("next=" + response.body());
				if (response.isSuccessful()) {
					setData(response.body());
				} else {
					Toast.makeText(mContext, mNetworkErr, Toast.LENGTH_LONG).show();
				}
				// Hidden in both branches so the spinner never stays up after a response.
				mProgress.setVisibility(View.GONE);
			}
		};

		String version = BaseUtil.getAppVersion(mContext);
		// The account name, range and app version are passed with the subscriber, which receives
		// the result.
		CHttpUtilCommon.getInstance(version).getHistoryData(username, type, subscriber);
	}

	private void setData(HistoryBean bean) {
		Logger.t(TAG).i("setData");
		if(bean == null){
			return;
		}
		String stepstr = getResources().getString(R.string.fgm_home_steps);
		String rateStr = getResources().getString(R.string.fgm_home_rate);
		// step
		List<HistoryBean.SportHistoryBean> spo = bean.getSportHistory();
		// Missing, empty, or no entry with a step count above zero all give the empty view.
		if (spo == null || spo.isEmpty()) {
			mHistorySport.setNullView(stepstr);
		} else if (isNullSportData(spo)) {
			mHistorySport.setNullView(stepstr);
		} else {
			// Sorts the bean's own list in place, using the element type's natural order, before
			// labels are built from it.
			Collections.sort(spo);
			setHistorySport(spo);
		}
	
		// sleep
		List<HistoryBean.SleepHistoryBean> sps = bean.getSleepHistory();
		// Sleep lists are only sorted here; emptiness is judged later in setHistorySleep, after
		// the values are converted.
		if (sps != null && !sps.isEmpty()) {
			Collections.sort(sps);
		}
		List<HistoryBean.PreciseSleepHistory> preSps = bean.getPreciseSleepHistory();
		if (preSps != null && !preSps.isEmpty()){
			Collections.sort(preSps);
		}

		setHistorySleep(sps, preSps);

		// heart
		List<HistoryBean.HeartHistoryBean> hert = bean.getHeartHistory();
		if (hert == null || hert.isEmpty()) {
			mHistoryHeart.setNullView(rateStr);
		} else if (isNullHeartData(hert)) {
			mHistoryHeart.setNullView(rateStr);
		} else {
			Collections.sort(hert);
			setHistoryheart(hert);
		}

		// bp
		List<HistoryBean.BloodHistoryBean> bp = bean.getBloodHistory();
		if (bp == null || bp.isEmpty()) {
			mHistoryBp.setNullView();
		} else if (isNullBPData(bp)) {
			mHistoryBp.setNullView();
		} else {
			Collections.sort(bp);
			setHistoryBp(bp);
		}

	}

	private void bpLinerView() {
		// Preference flag that decides whether the blood-pressure chart takes any space.
		boolean haveBpDevice = SpUtil.getBoolean(mContext, "is_have_connect_bp_device", false);
		Logger.t(TAG).e("isHaveConnectBpDevice=" + haveBpDevice);
		if (haveBpDevice) {
			mHistoryBp.setVisibility(View.VISIBLE);
		} else {
			mHistoryBp.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置步数历史值
	 *
	 * @param list
	 */
	private void setHistorySport(List<HistoryBean.SportHistoryBean> list) {
		String typestr = getResources().getString(R.string.fgm_home_steps);

		// step[i] and day[i] stay aligned with the i-th entry of the sorted list.
		float[] step = new float[list.size()];
		String[] day = new String[list.size()];

		for (int i = 0; i < day.length; i++) {
			step[i] = BaseUtil.getFloatValue(list.get(i).getStep());
			day[i] = getSubString(list.get(i).getDate());
		}

		Logger.t(TAG).i("setHistorySport,step=" + Arrays.toString(step));
		Logger.t(TAG).i("setHistorySport,day=" + Arrays.toString(day));

		mHistorySport.setData(step, day, typestr, HistoryBarView.HistoryViewItem.SPORT);
		// Started after setData so the bars grow from 0 to 1 over the new values.
		sportObjectAnima.start();
	}

	/**
	 * 设置睡眠历史值，精准睡眠开启时使用 listv1
	 *
	 * @param list
	 */
	private void setHistorySleep(List<HistoryBean.SleepHistoryBean> list, List<HistoryBean.PreciseSleepHistory> listv1) {
		String typeStr = getResources().getString(R.string.fgm_home_sleep);
		float[] sleep;
		String[] day;

		// The precision sleep preference chooses both the source list and the chart background.
		boolean isSleepOpenV1 = SpUtil.getBoolean(mContext, "precision_sleep_function", false);

		if (isSleepOpenV1) {
			mHistorySleep.setBackgroundColor(getResources().getColor(R.color.sleepv1_color_bg_0));
			// A null or empty list gives zero-length arrays, which isNullSleep treats as empty.
			int size = listv1 == null || listv1.isEmpty() ? 0 : listv1.size();
			sleep = new float[size];
			day = new String[size];

			for (int i = 0; i < day.length; i++) {
				// Precise sleep is divided by 60, so 450 becomes 7.5, then passed through
				// getDownFloat with one decimal place.
				sleep[i] = BaseUtil.getFloatValue(listv1.get(i).getSleep()) / 60f;
				sleep[i] = BigDecimalUtil.getDownFloat(sleep[i] + "", 1/*保留一位小数*/);
				day[i] = getSubString(listv1.get(i).getDate());
			}
		} else {
			mHistorySleep.setBackgroundColor(getResources().getColor(R.color.app_color_helper_two));
			int size = list == null || list.isEmpty() ? 0 : list.size();
			sleep = new float[size];
			day = new String[size];

			for (int i = 0; i < day.length; i++) {
				// Deep and light values are added, so 5.5 and 2 give 7.5, then passed through
				// getDownFloat with one decimal place.
				sleep[i] = BaseUtil.getFloatValue(list.get(i).getDeep()) + BaseUtil.getFloatValue(list.get(i).getLight());
				sleep[i] = BigDecimalUtil.getDownFloat(sleep[i] + "", 1/*保留一位小数*/);
				day[i] = getSubString(list.get(i).getDate());
			}
		}

		// The empty view appears when no value is above zero; in that case the animator is not
		// started.
		if (isNullSleep(sleep)) {
			mHistorySleep.setNullView(typeStr);
		} else {
			mHistorySleep.setData(sleep, day, typeStr, HistoryBarView.HistoryViewItem.SLEEP);
			sleepObjectAnima.start();
		}
	}

	/**
	 * 设置心率历史值
	 *
	 * @param list
	 */
	private void setHistoryheart(List<HistoryBean.HeartHistoryBean> list) {
		String typeStr = getResources().getString(R.string.fgm_home_rate);
		// Heart values and labels are built in parallel arrays, in the same way as the step
		// arrays.
		float[] heart = new float[list.size()];
		String[] day = new String[list.size()];

		for (int i = 0; i < day.length; i++) {
			heart[i] = BaseUtil.getFloatValue(list.get(i).getDayHeart());
			day[i] = getSubString(list.get(i).getDate());
		}

		mHistoryHeart.setData(heart, day, typeStr, HistoryBarView.HistoryViewItem.HEART);
		heartObjecAnima.start();
	}

	/**
	 * 设置血压历史值
	 */
	private void setHistoryBp(List<HistoryBean.BloodHistoryBean> list) {
		// Systolic and diastolic values are converted to ints; this chart has no animator and
		// draws directly.
		int[] bpHigh = new int[list.size()];
		int[] bpLow = new int[list.size()];
		String[] bpDate = new String[list.size()];

		for (int i = 0; i < bpDate.length; i++) {
			bpHigh[i] = BaseUtil.getInterValue(list.get(i).getSystolic());
			bpLow[i] = BaseUtil.getInterValue(list.get(i).getDiastolic());
			bpDate[i] = getSubString(list.get(i).getDate());
		}
		Logger.t(TAG).i("bpHistory,bpHigh=" + Arrays.toString(bpHigh));
		Logger.t(TAG).i("bpHistory,bpLow=" + Arrays.toString(bpLow));
		Logger.t(TAG).i("bpHistory,bpDate=" + Arrays.toString(bpDate));

		mHistoryBp.setData(bpHigh, bpLow, bpDate);
	}

	private void setAnimationProperty() {
		// Each animator calls the view's setter for the property "barAnimaProgress" from 0 to 1
		// over DURATION_ANIMATION ms (1000), each with a different interpolator.
		sportObjectAnima = ObjectAnimator.ofFloat(mHistorySport, "barAnimaProgress", 0, 1).setDuration(DURATION_ANIMATION);
		sportObjectAnima.setInterpolator(new AccelerateInterpolator());

		heartObjecAnima = ObjectAnimator.ofFloat(mHistoryHeart, "barAnimaProgress", 0, 1).setDuration(DURATION_ANIMATION);
		heartObjecAnima.setInterpolator(new LinearInterpolator());

		sleepObjectAnima = ObjectAnimator.ofFloat(mHistorySleep, "barAnimaProgress", 0, 1).setDuration(DURATION_ANIMATION);
		sleepObjectAnima.setInterpolator(new AccelerateDecelerateInterpolator());
	}

	/**
	 * Turns a string of length 10 or more into its characters 5 to 9, so "yyyy-MM-dd" becomes
	 * "MM-dd". Shorter strings come back unchanged. A null input throws NullPointerException.
	 */
	private String getSubString(String input) {
		String result = input;
		if (input.length() >= 10) {
			result = input.substring(5, 10);
		}
		return result;
	}


	@Override
	public void onResume() {
		super.onResume();
		// Pairs with the onPause call below under the same page name.
		onResume(this, TAG_UMENT);
	}

	@Override
	public void onPause() {
		super.onPause();
		onPause(this, TAG_UMENT);
	}

	/**
	 * Animation length in milliseconds for all three bar charts.
	 */
	final int DURATION_ANIMATION = 1000;

	/**
	 * True when no entry has a step value above zero, including an empty list; the whole list is
	 * scanned.
	 */
	public boolean isNullSportData(List<HistoryBean.SportHistoryBean> spo) {
		boolean isNull = true;
		for (int i = 0; i < spo.size(); i++) {
			if (BaseUtil.getFloatValue(spo.get(i).getStep()) > 0) {
				isNull = false;
			}
		}
		return isNull;
	}

	/**
	 * Same scan for daily heart values.
	 */
	public boolean isNullHeartData(List<HistoryBean.HeartHistoryBean> spo) {
		boolean isNull = true;
		for (int i = 0; i < spo.size(); i++) {
			if (BaseUtil.getFloatValue(spo.get(i).getDayHeart()) > 0) {
				isNull = false;
			}
		}
		return isNull;
	}

	/**
	 * Same scan, but only over diastolic values.
	 */
	public boolean isNullBPData(List<HistoryBean.BloodHistoryBean> spo) {
		boolean isNull = true;
		for (int i = 0; i < spo.size(); i++) {
			if (BaseUtil.getFloatValue(spo.get(i).getDiastolic()) > 0) {
				isNull = false;
			}
		}
		return isNull;
	}

	public boolean isNullSleep(float[] sps) {
		boolean isNUll = true;
		// A null array counts as empty; so does a zero-length one, since the loop never clears the
		// flag.
		if (sps == null) {
			return true;
		}
		for (int i = 0; i < sps.length; i++) {
			if (sps[i] > 0) {
				isNUll = false;
			}
		}
		return isNUll;
	}
}
