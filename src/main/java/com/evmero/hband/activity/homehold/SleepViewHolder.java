/*
 * Shows one day's sleep on the home screen in one of two modes, chosen by the stored
 * precision_sleep_function flag. The plain mode draws SleepBean rows as a single curve string. The
 * precision mode merges SleepInfoBean segments through SleepCombineUtil and draws them with gaps
 * filled. updateView reads the flag and the rows for mHomeDate, then posts the view switch and
 * drawing to the UI thread, where each draw sets the time-range text, passes total sleep to the
 * fragment's circle view and starts that view's animator. A tap opens the history screen for the
 * same mode and date, and the private merge helpers link segments by matching one segment's start
 * time to another's wake time.
 */
package com.evmero.hband.activity.homehold;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.history.SleepHistroyActivity;
import com.evmero.hband.activity.history.SleepV1HistroyActivity;
import com.evmero.hband.modle.SleepBean;
import com.evmero.hband.modle.SleepInfoBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.ImageUtils;
import com.evmero.hband.util.SleepCombineUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.PrecisionSleepView;
import com.evmero.hband.view.SleepCustomView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class SleepViewHolder extends BaseViewHolder {
	public static final String TAG = SleepViewHolder.class.getSimpleName();


	@BindView(R.id.fgm_headimg_sleep)
	ImageView mImgSleep;
	@BindView(R.id.fragment_home_lay_sleep)
	LinearLayout mLayout;
	@BindView(R.id.fragment_home_sleepview)
	SleepCustomView homeSleepView;
	@BindView(R.id.fragment_home_precisionview)
	PrecisionSleepView homePreSleepView;

	@BindView(R.id.fragment_home_sleeptime)
	TextView sleepTimeTv;
	@BindView(R.id.fragment_home_sleep_tv1)
	TextView sleepTimeTv1;

	/**
	 * Each animator is created once per holder and started after every draw that has data, so
	 * every such refresh replays the curve from 0 to 1.
	 */
	ObjectAnimator sleepObjectAnima;
	ObjectAnimator preSleepObjectAnima;

	/**
	 * Both animators take homeSleepView and homePreSleepView as their targets during construction,
	 * so those bound fields must already be set when super(view) returns.
	 */
	public SleepViewHolder(View view) {
		super(view);

		// start() runs sleepProgress from 0 to 1 over 1000 ms.
		sleepObjectAnima = ObjectAnimator.
				ofFloat(homeSleepView, "sleepProgress", new float[]{0, 1}).
				setDuration(1000);
		sleepObjectAnima.setInterpolator(new AccelerateDecelerateInterpolator());

		preSleepObjectAnima = ObjectAnimator.ofFloat(homePreSleepView, "sleepProgress", new float[]{0, 1}).setDuration(1000);
		// The precision view runs the same 0 to 1 over 1000 ms but only accelerates, while the
		// plain view also slows down at the end.
		preSleepObjectAnima.setInterpolator(new AccelerateInterpolator());

	}

	@Override
	void changeTheme() {
		int color = SkinResourcesUtils.getColor(R.color.app_color_helper_two);
		ImageUtils.setTintColor(mHomeContext, mImgSleep, R.drawable.fgm_home_sleep, color);
		// In precision mode the icon is tinted again and both texts are set to sleepv1_color_bg_0,
		// so the skin tint applied just above is replaced in this mode.
		if (SpUtil.getBoolean(mHomeContext, "precision_sleep_function", false)) {
			int color1 = mHomeContext.getResources().getColor(R.color.sleepv1_color_bg_0);
			ImageUtils.setTintColor(mHomeContext, mImgSleep, R.drawable.fgm_home_sleep, color1);
			mHomeFragment.dynamicAddView(sleepTimeTv, "textColor", R.color.app_color_helper_two);
			mHomeFragment.dynamicAddView(sleepTimeTv1, "textColor", R.color.app_color_helper_two);
			sleepTimeTv1.setTextColor(color1);
			sleepTimeTv.setTextColor(color1);
		} else {
			mHomeFragment.dynamicAddView(sleepTimeTv, "textColor", R.color.app_color_helper_two);
			mHomeFragment.dynamicAddView(sleepTimeTv1, "textColor", R.color.app_color_helper_two);
		}

	}


	@Override
	public void onClick(View v) {
		// Any exception while building or starting the intent is printed and swallowed, so a
		// failed tap does not propagate out of the click handler.
		try {

			String day = mHomeDate;
			Intent intentSleep = null;
			// Both modes open mHomeDate: a night is filed under the day it ends.
			if (!SpUtil.getBoolean(mHomeActivity.getApplicationContext(), "precision_sleep_function", false)) {
				intentSleep = new Intent(mHomeActivity, SleepHistroyActivity.class);
			} else {
				intentSleep = new Intent(mHomeActivity, SleepV1HistroyActivity.class);
			}
			intentSleep.putExtra("day", day);
			mHomeActivity.startActivity(intentSleep);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateView(final boolean modelIs24, String date) {
		super.updateView(modelIs24, date);
		// The flag is read once per update, so the view made visible always matches the list type
		// loaded; the database query runs on the calling thread and only the view work is posted
		// to the UI thread.
		final boolean precisionSleepFunction = SpUtil.getBoolean(mHomeContext, "precision_sleep_function", false);
		mHomeActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// This runnable is posted before the draw runnable, so both click listeners are
				// set by the time either view is drawn.
				homePreSleepView.setOnClickListener(SleepViewHolder.this);
				mLayout.setOnClickListener(SleepViewHolder.this);
			}
		});
		if (precisionSleepFunction) {
			final List<SleepInfoBean> sleepInfoBeanList = SqlHelperUtil.getInstance(mHomeActivity.getApplicationContext()).getSleepInfoListData(mHomeDate);
			mHomeActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					homeSleepView.setVisibility(View.GONE);
					homePreSleepView.setVisibility(View.VISIBLE);
					setPreSleepView(modelIs24, sleepInfoBeanList);
				}
			});
		} else {
			final String day = mHomeDate;
			final List<SleepBean> spp = SqlHelperUtil.getInstance(mHomeActivity.getApplicationContext()).getSleepListData(day);
			mHomeActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					homePreSleepView.setVisibility(View.GONE);
					homeSleepView.setVisibility(View.VISIBLE);
					setSleepV0View(modelIs24, spp);
				}
			});
		}
	}


	private void setSleepV0View(boolean modelIs24, List<SleepBean> spp) {
		// Null or empty input clears the curve, the range text and the circle and returns before
		// the animator, so an empty day shows nothing moving.
		if (spp == null || spp.isEmpty()) {
			Logger.t(TAG).d("no sleep");
			homeSleepView.setSleepCurve("");
			sleepTimeTv.setText("");
			mHomeFragment.setSleepCircleView(0f);
			return;
		} else {
			Logger.t(TAG).d("have,spp=" + spp.size());
		}
		String startsleepdwon;
		String endsleepup;
		// Sorting uses SleepBean's own ordering. The range text then takes the fall-asleep clock
		// of the first element and the wake clock of the last, because the loop below overwrites
		// endsleepup on every pass.
		if (spp.size() > 1) {
			Collections.sort(spp);
		}
		if (modelIs24) {
			startsleepdwon = spp.get(0).getSleepDown().getColck();
			endsleepup = spp.get(0).getSleepUp().getColck();
		} else {
			startsleepdwon = spp.get(0).getSleepDown().getColck12();
			endsleepup = spp.get(0).getSleepUp().getColck12();
		}
		float totalSleep = 0;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < spp.size(); i++) {
			// Each segment's line is preceded by '2', and one more '2' closes the string, e.g.
			// lines "ab" and "cd" give "2ab2cd2".
			buffer.append('2');
			buffer.append(spp.get(i).getSleepLine());
			if (modelIs24) {
				endsleepup = spp.get(i).getSleepUp().getColck();
			} else {
				endsleepup = spp.get(i).getSleepUp().getColck12();
			}
			int sleep = spp.get(i).getAllSleepTime();
			Logger.t(TAG).d("sleep," + sleep);
			// For example, segments with getAllSleepTime 300 and 120 give a total of 420, which
			// the fragment's circle receives.
			totalSleep += sleep;
		}
		mHomeFragment.setSleepCircleView(totalSleep);
		buffer.append('2');
		homeSleepView.setSleepCurve(buffer.toString());
		sleepTimeTv.setText(startsleepdwon + "-" + endsleepup);
		sleepObjectAnima.start();
	}

	List<SleepInfoBean> showSleepList = new ArrayList<>();

	private void setPreSleepView(final boolean modelIs24, List<SleepInfoBean> spp) {
		// These two calls run before the empty check, so they also apply to a day with no data.
		homePreSleepView.setHomeView(true);
		homePreSleepView.setClickable(false);
		if (spp == null || spp.isEmpty()) {
			Logger.t(TAG).d("no sleep");
			homePreSleepView.setSleepLine("");
			mHomeFragment.setSleepCircleView(0);
			sleepTimeTv.setText("");
			return;
		}
		String startsleepdwon;
		String endsleepup;
		for (int i = 0; i < spp.size(); i++) {
			SleepInfoBean sleepInfoBean = spp.get(i);
			Logger.t(TAG).i(i + ":单条睡眠 入睡="+sleepInfoBean.getSleepTime()+",起床="+sleepInfoBean.getWakeTime()+",laster="+sleepInfoBean.getLaster()+",next="+sleepInfoBean.getNext()+",sleepTime="+sleepInfoBean.getSleepDuration());
		}

		// Merging goes through SleepCombineUtil rather than the private helpers in this class; a
		// null or empty result is handled exactly like empty input.
		final List<SleepInfoBean> mergeSleepList = SleepCombineUtil.getMergeSleepListBySleepTime(spp);

		if(mergeSleepList==null || mergeSleepList.isEmpty()){
			Logger.t(TAG).d("no sleep");
			homePreSleepView.setSleepLine("");
			mHomeFragment.setSleepCircleView(0);
			sleepTimeTv.setText("");

			return;
		}

		for (int i = 0; i < mergeSleepList.size(); i++) {
			SleepInfoBean sleepInfoBean = mergeSleepList.get(i);
			Logger.t(TAG).i(i + ":合并睡眠 入睡="+sleepInfoBean.getSleepTime()+",合并睡眠 起床="+sleepInfoBean.getWakeTime());
		}

		setPreSleepCircleView(mergeSleepList);

		//设置最后一条睡眠数据的结束时间
		int sizeLastSleepCombin = mergeSleepList.size()-1;
		SleepInfoBean sleepInfoBeanTemp = mergeSleepList.get(sizeLastSleepCombin);
		TimeBean sleepstarttime = sleepInfoBeanTemp.getSleepTime();
		TimeBean sleependtime = sleepInfoBeanTemp.getWakeTime();

		Logger.t(TAG).i("最后一条的入睡时间="+sleepstarttime+",最后一条的起床时间="+sleependtime);

		final String sleepdwon24 = sleepstarttime.getDateAndClockForSleepSecond();
		if (modelIs24) {
			startsleepdwon = sleepstarttime.getColck();
			endsleepup =sleependtime.getColck();
		} else {
			startsleepdwon = sleepstarttime.getColck12();
			endsleepup = sleependtime.getColck12();
		}

		// With two or more merged segments, the start clock moves to the first segment while the
		// end clock stays on the last, e.g. merged 22:00-01:00 and 02:00-06:30 show "22:00-06:30";
		// with one segment both clocks come from it.
		if(sizeLastSleepCombin>=1){
			TimeBean startsleepTimeTemp = mergeSleepList.get(0).getSleepTime();
			String startsleepdwon24 = startsleepTimeTemp.getDateAndClockForSleepSecond();
			//起床时间不变
			if(modelIs24){
				startsleepdwon =startsleepTimeTemp.getColck();
			}else {
				startsleepdwon =startsleepTimeTemp.getColck12();
			}
			Logger.t(TAG).i("startsleepdwon24="+startsleepdwon24+",endsleepdwon24="+ sleepdwon24);
		}

		homePreSleepView.setHomeView(true);
		homePreSleepView.setSleepLine(getMergeSleepLine(mergeSleepList));
		sleepTimeTv.setText(startsleepdwon + "-" + endsleepup);
		preSleepObjectAnima.start();

	}

	/**
	 * 根据睡眠开始时间拼接数据字符串
	 */
	private String getMergeSleepLine(List<SleepInfoBean> mergeSleepList) {
		// Lines are joined in list order. Between consecutive segments, '4' is inserted once for
		// each unit that DateUtil.getDiffDaybetweenMinute counts from the previous wake to the
		// next fall-asleep, and a count of zero or less adds nothing. lastSleepUp starts empty, so
		// nothing is padded before the first segment.
		StringBuffer combineBuffer = new StringBuffer();
		String lastSleepUp = "";
		for (int i = 0; i < mergeSleepList.size(); i++) {
			SleepInfoBean bean = mergeSleepList.get(i);
			String sleepdwon24 = bean.getSleepTime().getDateAndClockForSleepSecond();
			String sleepup24 = bean.getWakeTime().getDateAndClockForSleepSecond();
			if (!TextUtils.isEmpty(lastSleepUp)) {
				//说明两端睡眠中间存在空格，应该填充
				int sleepMudCount = DateUtil.getDiffDaybetweenMinute(lastSleepUp, sleepdwon24);
				for (int j = 0; j < sleepMudCount; j++) {
					combineBuffer.append('4');
				}
			}
			combineBuffer.append(bean.getSleepLine());
			lastSleepUp = sleepup24;
		}
		return combineBuffer.toString();
	}


	/**
	 * 计算总睡眠
	 */
	private void setPreSleepCircleView(List<SleepInfoBean> mergeSleepList) {
		// The total sums getSleepDuration over the merged segments, not over the raw rows.
		float totalSleepDuration = 0;
		for (int i = 0; i < mergeSleepList.size(); i++) {
			SleepInfoBean bean = mergeSleepList.get(i);
			int sleepDuration = bean.getSleepDuration();
			totalSleepDuration += sleepDuration;
		}
		mHomeFragment.setSleepCircleView(totalSleepDuration);
	}

	/**
	 * 合并相同开始标志的睡眠数据，并属于合并后的睡眠
	 */
	private List<SleepInfoBean> getMergeSleepList(List<SleepInfoBean> spp) {
		// The walk starts from each segment whose next flag is not 1; one whose laster flag is
		// also not 1 is kept as it stands, and one with laster 1 is extended backwards in place.
		// Example: A 22:00-01:00 and B 01:00-06:00 with B.laster 1 make B start at 22:00 with A's
		// line followed by B's. The walk then stops because A.laster is not 1.
		List<SleepInfoBean> result = new ArrayList<SleepInfoBean>();
		List<SleepInfoBean> endSleepList = findEndSleep(spp);

		for(int i=0;i<endSleepList.size();i++){
			SleepInfoBean temp = endSleepList.get(i);
			Logger.t(TAG).i("查找结束标志的睡眠："+temp.toLogString());
		}


		if (endSleepList.isEmpty()) {
			return result;
		}
		for (SleepInfoBean endSleep : endSleepList) {
			Logger.t(TAG).i(" getMergeSleepList: endSleep="+endSleep);

			if (endSleep.getLaster() != 1) {
				if (endSleep.getNext() != 1) {
					addToShowSleep(result, endSleep);
				}
				continue;
			}
			SleepInfoBean nextSleep = endSleep;
			//找到前一个的睡眠
			SleepInfoBean lastSleep = findBeforeSleep(spp, endSleep);
			Logger.t(TAG).i(" getMergeSleepList: nextSleep="+nextSleep);
			Logger.t(TAG).i(" getMergeSleepList: lastSleep="+lastSleep);
			// lastSleep is never reassigned, so this loop ends only through its breaks: when no
			// segment wakes at the current start, or when the one found has laster other than 1.
			while (lastSleep != null) {
				nextSleep = findBeforeSleep(spp, nextSleep);
				if (nextSleep == null) {
					break;
				}
				//拼接线，拼接睡眠时间
				String lastLine = nextSleep.getSleepLine();
				String nextLine = endSleep.getSleepLine();
				TimeBean lastEndTime = nextSleep.getSleepTime();
				endSleep.setSleepTime(lastEndTime);
				endSleep.setSleepLine(lastLine + nextLine);
				if (nextSleep.getLaster() == 1) {

				} else {
					break;
				}
			}
			addToShowSleep(result, endSleep);
		}
		return result;
	}

	private void addToShowSleep(List<SleepInfoBean> showSleepList, SleepInfoBean sleepbean) {
		// Overlap is judged by comparing getDateAndClockForDb strings, so it relies on those
		// strings sorting like times, and touching ends count as no overlap. A bean is added only
		// if it overlaps no kept bean. An empty list takes the bean first, and the loop then meets
		// that same bean, so it is not added twice when its start precedes its wake.
		String newStart = sleepbean.getSleepTime().getDateAndClockForDb();
		String newEnd = sleepbean.getWakeTime().getDateAndClockForDb();
		//首条直接放入
		if (showSleepList == null || showSleepList.isEmpty()) {
			showSleepList.add(sleepbean);
		}
		boolean hasSame = false;
		for (SleepInfoBean sleepBeanTemp : showSleepList) {
			String start = sleepBeanTemp.getSleepTime().getDateAndClockForDb();
			String end = sleepBeanTemp.getWakeTime().getDateAndClockForDb();
			//没有冲突
			if (newStart.compareTo(end) >= 0) {
				Logger.t(TAG).i("睡眠无冲突!");
				continue;
			}
			//新的曲线比当前开始早
			if (newEnd.compareTo(start) <= 0) {
				Logger.t(TAG).i("睡眠无冲突!");
				continue;
			}
			//时间一样，且开始结束点也一样
			if (newStart.equals(start) && newEnd.equals(end)) {
				Logger.t(TAG).i("两段睡眠一致，但曲线不一样");
			} else {
				Logger.t(TAG).i("睡眠存在冲突,删除之前的睡眠，请保存现在的睡眠!");
			}
			hasSame = true;
			break;
		}
		if (!hasSame) {
			showSleepList.add(sleepbean);
		}
	}

	private List<SleepInfoBean> getMergeSleepList0(List<SleepInfoBean> spp) {
		// The first segment with neither flag equal to 1 is moved into the showSleepList field and
		// removed from spp, then the method recurses on the shorter list. spp is therefore changed
		// in place, showSleepList keeps entries from earlier calls, and chained segments stay in
		// spp.
		for (int i = 0; i < spp.size(); i++) {
			SleepInfoBean bean = spp.get(i);
			//有一边为独立的睡眠
			if (bean.getNext() != 1 && bean.getLaster() != 1) {
				showSleepList.add(bean);
				//如果是独立的，从原有数据中删除，缩小查找范围
				spp.remove(bean);
				getMergeSleepList0(spp);
				break;
			}
		}
		return showSleepList;
	}


	private SleepInfoBean findBeforeSleep(List<SleepInfoBean> spp, SleepInfoBean finding) {
		// Returns the first segment whose wake time equals finding's start time to the second, or
		// null if there is none; with duplicates, the earlier one in list order wins.
		TimeBean startTime = finding.getSleepTime();
		SleepInfoBean result = null;
		for (SleepInfoBean sleepBbean : spp) {
			if (sameTime(startTime, sleepBbean.getWakeTime())) {
				result = sleepBbean;
				break;
			}
		}

		return result;
	}

	private boolean sameTime(TimeBean startTime, TimeBean wakeTime) {
		Logger.t(TAG).i("sameTime: "+startTime.getDateAndClockAndSecondForDb()+","+wakeTime.getDateAndClockAndSecondForDb());
		// Matching compares formatted date-and-time strings down to the second, so times that
		// differ only below a second count as equal.
		if (startTime.getDateAndClockAndSecondForDb().equals(wakeTime.getDateAndClockAndSecondForDb())) {
			return true;
		}
		return false;
	}

	private List<SleepInfoBean> findEndSleep(List<SleepInfoBean> spp) {
		List<SleepInfoBean> endSleepList = new ArrayList<>();
		for (SleepInfoBean bean : spp) {
			// Any next value other than 1, such as 0 or 2, marks a segment as a chain end.
			if (bean.getNext() != 1) {
				endSleepList.add(bean);
			}
		}

		return endSleepList;
	}

	/**
	 * Resume and pause do no work; the animators are started only from the two draw methods and
	 * are never cancelled here.
	 */
	@Override
	public void onFragmentResume() {

	}

	@Override
	public void onFragmentPause() {

	}
}
