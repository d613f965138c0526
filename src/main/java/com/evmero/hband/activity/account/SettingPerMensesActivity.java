/*
 * Lets the user edit period length, cycle interval, last period start date and a prediction
 * toggle, then stores them and sends them to the server. setDefaultValue seeds the string fields
 * from defaults or the stored WomenBean and fills the TextViews. Each row click records which
 * value is being edited in mProfileClick and opens a PopTime1 or PopTime3 picker. The picker's
 * OnPopClickC callback writes the choice into both the TextView and the matching field. On save, a
 * start date after today is rejected; otherwise the fields are copied into the bean, saved,
 * uploaded through updatePersonInfo, and the activity finishes.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.collection.ArrayMap;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnPopClickCallback;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.httputil.bean.TUserBean;
import com.evmero.hband.modle.PopDataBean;
import com.evmero.hband.modle.WomenBean;
import com.evmero.hband.modle.WomenStatus;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.FragmentWomanStatusUtil;
import com.evmero.hband.view.PopTime1;
import com.evmero.hband.view.PopTime3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import rx.Subscriber;

/**
 * 女性生理周期的设置
 */

public class SettingPerMensesActivity extends BaseActivity implements OnPopClickCallback {

	private static final String TAG_UMENT = "生理状态界面-女性设置[月经]";
	private Context mContext = this;

	/**
	 * The inflated root is kept because every picker uses it as the anchor for showAtLocation.
	 */
	View view;
	@BindView(R.id.setting_content_menses_lenght)
	TextView mMensesLengthTv;
	@BindView(R.id.setting_content_menses_interval)
	TextView mMensesIntevalTv;
	@BindView(R.id.setting_content_menses_laster)
	TextView mMensesLasterTv;
	@BindView(R.id.menses_button_show)
	TextView mMensesShowTv;
	@BindView(R.id.setting_menses_toggle_layout)
	RelativeLayout mPredictionToggle;

	@BindView(R.id.setting_menses_laster)
	RelativeLayout mMenesLasterMenesDay;
	@BindView(R.id.setting_menses_toggle)
	ToggleButton mMenseToggle;
	@BindString(R.string.head_title_menes)
	String mStrHeadTitle;
	@BindString(R.string.settingmense_canont_overtoday)
	String mCannotOverToday;

	PopTime1 mPopMenseLength;
	PopTime1 mPopMenseInterval;
	PopTime3 mPopMenseLaster;
	/**
	 * Bounds of the picker lists, both inclusive: 2..14 gives 13 length options and 15..100 gives
	 * 86 interval options.
	 */
	private static final int MIN_MENSES_LENGTH = 2;
	private static final int MAX_MENSES_LENGTH = 14;
	private static final int MIN_MENSES_INTERVAL = 15;
	private static final int MAX_MENSES_INTERVAL = 100;

	/**
	 * The edited values are held as strings, exactly as shown in the TextViews and as sent to the
	 * server.
	 */
	String menseLengthValue;
	String menseIntervalValue;
	WomenBean wonmenBean;
	String menseLasterValue = DateUtil.getToday();
	int womenStatusValue = 0;
	private static final String TAG = SettingPerMensesActivity.class
			.getSimpleName();

	enum ProfileClick {
		GENDAR, BIRTHDAY, MENSESLENGTH, MENSESINTERVAL, MENSESLASTER;
	}

	/**
	 * Must be set before a picker is shown, because OnPopClickC uses it to decide which field the
	 * returned values belong to.
	 */
	ProfileClick mProfileClick;

	@Override
	public View initVew() {
		view = LayoutInflater.from(this).inflate(R.layout.activity_setting_perinfo_women_menses, null);
		return view;
	}

	@Override
	public void initData() {

		initHeadView();
		setDefaultValue();
	}

	private void initHeadView() {
		mHeadLayout
				.setBackgroundColor(getResources().getColor(R.color.app_color_helper_women));
		baseHeadTv.setText(mStrHeadTitle);
		baseImgRight.setVisibility(View.INVISIBLE);
	}

	private void setDefaultValue() {
		// Falls back to WomenStatus.MENES when the intent carries no status; this value, not the
		// stored one, is what gets saved.
		womenStatusValue = getIntent().getIntExtra("womenstatusvalue",
				WomenStatus.MENES.getValue());
		// Hard defaults of 5 and 28 days, each replaced only by a non-empty stored value.
		menseLengthValue = "5";
		menseIntervalValue = "28";
		menseLasterValue = DateUtil.getToday();
		wonmenBean = SqlHelperUtil.getInstance(mContext).getWomen();

		if (wonmenBean != null) {
			String length = wonmenBean.getMenseLength();
			if (!TextUtils.isEmpty(length)) {
				menseLengthValue = length;
			}
			String interval = wonmenBean.getMenesInterval();
			if (!TextUtils.isEmpty(interval)) {
				menseIntervalValue = interval;
			}
			String laster = wonmenBean.getMeneslasterday();
			if (!TextUtils.isEmpty(laster)) {
				menseLasterValue = laster;

			}
			mMenseToggle.setChecked(wonmenBean.isMenesprediction());

			// Row visibility follows the stored status, not the intent's: any of these four
			// statuses shows the prediction toggle and hides the last-date row, while any other
			// status does the reverse.
			if (wonmenBean.getWomenstatus() == WomenStatus.MENES.getValue()
					|| wonmenBean.getWomenstatus() == WomenStatus.PREREADY
					.getValue()
					|| wonmenBean.getWomenstatus() == WomenStatus.MAMAMI
					.getValue()
					|| wonmenBean.getWomenstatus() == WomenStatus.PREING
					.getValue()) {
				mPredictionToggle.setVisibility(View.VISIBLE);
				mMenesLasterMenesDay.setVisibility(View.GONE);
			} else {
				mPredictionToggle.setVisibility(View.GONE);
				mMenesLasterMenesDay.setVisibility(View.VISIBLE);
			}


		} else {
			// With nothing stored, a fresh bean is created so that saving always has an object to
			// fill, and the last-date row is shown.
			wonmenBean = new WomenBean();
			mPredictionToggle.setVisibility(View.GONE);
			mMenesLasterMenesDay.setVisibility(View.VISIBLE);
		}

		setTexView();

	}

	private void setTexView() {
		mMensesLengthTv.setText(menseLengthValue);
		mMensesIntevalTv.setText(menseIntervalValue);
		mMensesLasterTv.setText(menseLasterValue);
	}

	public void onResume() {
		super.onResume();
		// The base class's two-argument overloads receive the page label TAG_UMENT.
		onResume(this, TAG_UMENT);
		BaseUtil.setWindowStatusColor(this,
				getResources().getColor(R.color.app_color_helper_women));
	}

	public void onPause() {
		super.onPause();
		onPause(this, TAG_UMENT);
	}

	@OnClick(R.id.setting_menses_length)
	public void changeMenseLength() {
		mProfileClick = ProfileClick.MENSESLENGTH;
		mPopMenseLength = new PopTime1(mContext, "MenseLength",
				getMensesLengthPopData(), this);
		mPopMenseLength.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	@OnClick(R.id.setting_menses_interval)
	public void changeMenseInterval() {
		mProfileClick = ProfileClick.MENSESINTERVAL;
		mPopMenseInterval = new PopTime1(mContext, "mensesinterval",
				getMensesIntervalPopData(), this);
		mPopMenseInterval.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	@OnClick(R.id.setting_menses_laster)
	public void changeMenseLaster() {
		mProfileClick = ProfileClick.MENSESLASTER;
		String data = mMensesLasterTv.getText().toString().trim();
		// The current TextView text, not menseLasterValue, seeds the date picker.
		String[] default_mValue = getBirthdayString(data);
		mPopMenseLaster = new PopTime3(mContext, "mensesLaster",
				default_mValue, this);
		mPopMenseLaster.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Splits a date string into year, month and day by fixed positions 0–4, 5–7 and 8–10, so it
	 * assumes a layout such as 2020-03-07. Any string shorter than 10 characters is replaced by
	 * today's date first, so the hard-coded initial array is always overwritten.
	 */
	private String[] getBirthdayString(String birthday) {
		String[] birth = new String[]{"1895", "01", "05"};
		if (birthday.length() < 10) {
			birthday = DateUtil.getToday();
		}
		birth[0] = birthday.substring(0, 4);
		birth[1] = birthday.substring(5, 7);
		birth[2] = birthday.substring(8, 10);
		return birth;
	}

	private List<PopDataBean> getMensesLengthPopData() {
		List<PopDataBean> dataBeans = new ArrayList<PopDataBean>();
		List<String> menseLengthData = new ArrayList<String>();
		for (int i = MIN_MENSES_LENGTH; i <= MAX_MENSES_LENGTH; i++) {
			menseLengthData.add(i + "");
		}
		// The current value is passed to the picker with the full option list in a single
		// PopDataBean.
		dataBeans.add(new PopDataBean(menseLengthValue, menseLengthData));
		return dataBeans;
	}

	private List<PopDataBean> getMensesIntervalPopData() {
		List<PopDataBean> dataBeans = new ArrayList<PopDataBean>();
		List<String> menseIntervalData = new ArrayList<String>();
		for (int i = MIN_MENSES_INTERVAL; i <= MAX_MENSES_INTERVAL; i++) {
			menseIntervalData.add(i + "");
		}
		dataBeans.add(new PopDataBean(menseIntervalValue, menseIntervalData));
		return dataBeans;
	}

	@Override
	public void OnPopClickC(String[] values) {
		switch (mProfileClick) {
			case MENSESLENGTH:
				mMensesLengthTv.setText(values[0]);
				menseLengthValue = values[0];
				break;
			case MENSESINTERVAL:
				mMensesIntevalTv.setText(values[0]);
				menseIntervalValue = values[0];
				break;
			case MENSESLASTER:
				// Joins the three picker parts with dashes, the same layout getBirthdayString
				// splits, so a reopened picker starts from the last choice.
				mMensesLasterTv.setText(values[0] + "-" + values[1] + "-"
						+ values[2]);
				menseLasterValue = values[0] + "-" + values[1] + "-" + values[2];
				break;
		}

	}

	@OnClick(R.id.menses_button_save)
	public void onSaveClick() {
		// Checked before anything is stored, so a rejected date leaves both the local bean and the
		// server untouched.
		long diffDay = DateUtil.getDiffDaybetweenDate(DateUtil.getToday(),
				menseLasterValue);
		if (diffDay > 0) {// 开始时间大于今天
			Toast.makeText(mContext, mCannotOverToday, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// Order matters: updatePersonInfo reads length, interval and date from the bean, so the
		// bean must be filled first.
		saveWomenVlaue();
		updatePersonInfo(wonmenBean);
		finish();
	}

	private void saveWomenVlaue() {

		if (wonmenBean == null) {
			wonmenBean = new WomenBean();
		}
		// Every field is overwritten from the screen state, including the status taken from the
		// intent.
		wonmenBean.setWomenstatus(womenStatusValue);
		wonmenBean.setMenseLength(menseLengthValue);
		wonmenBean.setMenesInterval(menseIntervalValue);
		wonmenBean.setMeneslasterday(menseLasterValue);
		wonmenBean.setMenesprediction(mMenseToggle.isChecked());
		wonmenBean.save();

		// Runs after the bean has been saved, so the status utility sees the new values.
		FragmentWomanStatusUtil womanStatusUtil = new FragmentWomanStatusUtil(
				mContext);
		womanStatusUtil.openWomenStatus();
	}

	private void updatePersonInfo(WomenBean womenbean) {
		Subscriber<Response<TUserBean>> changeListener = new Subscriber<Response<TUserBean>>() {

			@Override
			public void onCompleted() {

			}

			// The activity may already have finished by the time this runs, so the toast uses the
			// application context.
			@Override
			public void onError(Throwable e) {
				Logger.t(TAG).e(e, "更新女性资料失败");
				Toast.makeText(getApplicationContext(), R.string.command_network_err,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNext(Response<TUserBean> response) {
				Logger.t(TAG).i("更新女性资料-MENES、PREREADY");
			}
		};

		Map<String, String> map = new ArrayMap<String, String>();
		// StageOfLife is sent as 1 for MENES and 2 for PREREADY; any other status omits the key
		// entirely.
		if (womenStatusValue == WomenStatus.MENES.getValue()) {
			map.put("StageOfLife", "1");
		} else if (womenStatusValue == WomenStatus.PREREADY.getValue()) {
			map.put("StageOfLife", "2");
		}
		map.put("LastMenstrualDate", womenbean.getMeneslasterday());
		map.put("MenstrualLength", womenbean.getMenseLength());
		// The same length value is sent under both length keys, and the three child fields are
		// always sent as "0".
		map.put("currentMenstrualLength", womenbean.getMenseLength());
		map.put("MenstrualCycle", womenbean.getMenesInterval());
		map.put("ExpectedDateOfChild", "0");
		map.put("ChildSex", "0");
		map.put("ChildBirth", "0");
		CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext))
				.updatePersonInfo(map, changeListener);
	}

	// length 经期 day>0
	// interval 周期 day>0
	private void getMenseStatus(String laster, int length, int interval) {
		StringBuffer mStrBuffer = new StringBuffer();

		mStrBuffer.append("上次经期日=" + laster).append("\n");
		mStrBuffer
				.append("经期期间="
						+ DateUtil.getOffsetDate(laster, 0)
						+ "到"
						+ DateUtil.getOffsetDate(laster, length - 1)).append(
				"\n");
		mStrBuffer.append("排卵日=" + DateUtil.getOffsetDate(laster, interval - 14))
				.append("\n");
		mStrBuffer.append("排卵期间="
				+ DateUtil.getOffsetDate(laster, interval - 14 - 5) + "到"
				+ DateUtil.getOffsetDate(laster, interval - 14 + 4)).append(
				"\n");
		mStrBuffer.append("下次经期日=" + DateUtil.getOffsetDate(laster, interval))
				.append("\n");
		mMensesShowTv.setText(mStrBuffer.toString());
	}

}
