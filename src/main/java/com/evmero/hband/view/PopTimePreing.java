/*
 * Shows a popup with three linked wheel pickers for year, month and day. The wheels start from a
 * three-string default, and the chosen values go back through OnPopClickCallback when OK is
 * tapped. The constructor must inflate the layout first, then copy the defaults into pickvalue0 to
 * pickvalue2, then fill and preselect the wheels, and only then configure the window and buttons.
 * The three pickvalue fields are the shared state: each wheel's listener overwrites its own field.
 * A year or month change rebuilds the day wheel to fit the chosen month and clamps the selected
 * day when it no longer exists.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmero.hband.R;
import com.evmero.hband.activity.callback.OnPopClickCallback;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.view.wheelview.LoopView;
import com.evmero.hband.view.wheelview.OnItemSelectedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PopTimePreing extends PopupWindow {

	private final String TAG = PopTimePreing.class.getSimpleName();
	private View mView;
	private TextView mTitle, mOK, mCancel;
	private LoopView mPickerView1, mPickerView2, mPickerView3;
	private String[] defaultStr;
	/**
	 * Current year, month and day texts, kept in step with the wheels by the select listeners and
	 * sent unchanged on OK.
	 */
	private String pickvalue0, pickvalue1, pickvalue2;

	public PopTimePreing(Context context, String title, String[] defaultstr,
			final OnPopClickCallback callback) {
		defaultStr = defaultstr;
		setView(context, title);
		// Must run before initPickview, which reads pickvalue0 and pickvalue1 to size the day
		// wheel.
		setDefaultValue();
		initPickview(context);
		setPopProperty();
		setClickEvent(callback);
	}

	private void setDefaultValue() {
		// With fewer than three defaults the three fields stay null.
		if (defaultStr.length < 3) {
			return;
		}
		pickvalue0 = defaultStr[0];
		pickvalue1 = defaultStr[1];
		pickvalue2 = defaultStr[2];

	}

	private void setView(Context context, String title) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.pop_time3, null);

		mTitle = (TextView) mView.findViewById(R.id.pophead3_title);
		mTitle.setText(title);
	}

	private void setDefaultView() {
		mPickerView1.setSelected(defaultStr[0]);
		mPickerView2.setSelected(defaultStr[1]);
		mPickerView3.setSelected(defaultStr[2]);
	}

	private void initPickview(Context context) {
		mPickerView1 = (LoopView) mView.findViewById(R.id.poptime3_pick1);
		mPickerView2 = (LoopView) mView.findViewById(R.id.poptime3_pick2);
		mPickerView3 = (LoopView) mView.findViewById(R.id.poptime3_pick3);

		mPickerView1.setCenterTextColor(context.getResources().getColor(
				R.color.text_one));
		mPickerView1.setOuterTextColor(context.getResources().getColor(
				R.color.text_second));

		mPickerView2.setCenterTextColor(context.getResources().getColor(
				R.color.text_one));
		mPickerView2.setOuterTextColor(context.getResources().getColor(
				R.color.text_second));

		mPickerView3.setCenterTextColor(context.getResources().getColor(
				R.color.text_one));
		mPickerView3.setOuterTextColor(context.getResources().getColor(
				R.color.text_second));

		initPickViewData();
		setDefaultView();
	}

	private void setClickEvent(final OnPopClickCallback callback) {
		mOK = (TextView) mView.findViewById(R.id.pophead3_ok);
		mCancel = (TextView) mView.findViewById(R.id.pophead3_cancel);

		mOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends what the wheels last reported, or the default for any wheel that was never
				// moved.
				callback.OnPopClickC(new String[] { pickvalue0, pickvalue1,
						pickvalue2 });
				dismiss();
			}
		});
		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private void setPopProperty() {
		setContentView(mView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation);
		// A ColorDrawable of 0xffffff has zero alpha, so the window gets a background drawable
		// that is fully transparent.
		setBackgroundDrawable(new ColorDrawable(0xffffff));
		setOutsideTouchable(true);
	}

	private void initPickViewData() {

		initGoalStepData();
		selectGoalStepListener();
	}

	private void initGoalStepData() {
		int moth = BaseUtil.getInterValue(pickvalue1);
		int year = BaseUtil.getInterValue(pickvalue0);

		// The day count comes from the default year and month, so the day wheel has the right
		// length before setDefaultView selects the defaults.
		int dayOfMonth = getDaysByYearMonth(year, moth);

		initYearData();
		initMonthData();

		initDayData(dayOfMonth);
	}

	private void selectGoalStepListener() {
		selectYearListener();
		selectMonthListener();
		selectDayListener();
	}

	private void initYearData() {
		List<String> oneWords = new ArrayList<String>();

		Calendar calendar2 = Calendar.getInstance();
		// Years run from 15 days ago to 280 days ahead, giving one year, or two when that window
		// crosses a new year.
		calendar2.add(Calendar.DAY_OF_MONTH, -15);

		Calendar calendar3 = Calendar.getInstance();
		calendar3.add(Calendar.DAY_OF_MONTH, 280);

		int startYear = calendar2.get(Calendar.YEAR);

		int endYear = calendar3.get(Calendar.YEAR);

		for (int i = startYear; i <= endYear; i++) {
			oneWords.add(i + "");
		}

		mPickerView1.setData(oneWords);
	}

	private void initMonthData() {
		List<String> twoWords = new ArrayList<String>();
		for (int i = 1; i <= 12; i++) {
			if (i < 10) {
				// Zero-padded to two digits, so 3 becomes "03"; the day list uses the same
				// padding.
				twoWords.add(0 + "" + i);
			} else {
				twoWords.add(i + "");
			}
		}
		mPickerView2.setData(twoWords);
	}

	private void initDayData(int dayOfMonth) {
		List<String> threeWords = new ArrayList<String>();
		for (int i = 1; i <= dayOfMonth; i++) {
			if (i < 10) {
				threeWords.add(0 + "" + i);
			} else {
				threeWords.add(i + "");
			}
		}
		mPickerView3.setData(threeWords);
	}

	/**
	 * Sets the calendar to the first of the month (1-based, hence month - 1) and rolls the date
	 * back by one, which wraps inside the same month to its last day: month 4 gives 30, and a
	 * leap-year February gives 29.
	 */
	public int getDaysByYearMonth(int year, int month) {
		Calendar a = Calendar.getInstance();
		a.set(Calendar.YEAR, year);
		a.set(Calendar.MONTH, month - 1);
		a.set(Calendar.DATE, 1);
		a.roll(Calendar.DATE, -1);
		return a.get(Calendar.DATE);
	}

	private void selectYearListener() {
		mPickerView1.setOnSelectListener(new OnItemSelectedListener() {

			@Override
			public void onSelect(String text) {
				pickvalue0 = text;

				changePickViewDayData(pickvalue0, pickvalue1);
			}
		});
	}

	private void selectMonthListener() {
		mPickerView2.setOnSelectListener(new OnItemSelectedListener() {

			@Override
			public void onSelect(String text) {
				pickvalue1 = text;

				changePickViewDayData(pickvalue0, pickvalue1);
			}
		});
	}

	private void selectDayListener() {
		mPickerView3.setOnSelectListener(new OnItemSelectedListener() {

			@Override
			public void onSelect(String text) {
				pickvalue2 = text;

			}
		});
	}

	private void changePickViewDayData(String pickvalue0, String pickvalue1) {
		// The parameters shadow the fields of the same name; pickvalue2 below is still the field.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM");
		Calendar calendar = Calendar.getInstance();
		try {
			Date date = format.parse(pickvalue0 + "/" + pickvalue1);
			calendar.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int maxdateofmonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		initDayData(maxdateofmonth);

		// Reselects the stored day because setData has just replaced the day list.
		mPickerView3.setSelected(pickvalue2);

		int pickInvalue = BaseUtil.getInterValue(pickvalue2);

		// Clamps when the old day is missing from the new month: day "31" followed by month "02"
		// in a non-leap year gives a maximum of 28, so "28" is selected and stored.
		if (pickInvalue > maxdateofmonth) {
			mPickerView3.setSelected(maxdateofmonth + "");
			pickvalue2 = maxdateofmonth + "";
		}

	}

}
