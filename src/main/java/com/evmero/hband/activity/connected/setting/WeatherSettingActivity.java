/*
 * Lets the user pick Celsius or Fahrenheit and switch a weather feature on or off, then sends that
 * choice through a WeatherHandler and reacts to the replies. initData restores the saved unit and
 * switch state from SpUtil, registers a local broadcast receiver and creates the handler. The unit
 * picker (PopTime1) reports back through OnPopClickC, and toggle clicks only update mToggleIsOpen.
 * Either set button sends a WeatherSettingBean built from mToggleIsOpen and mWeatherType. Reply
 * bytes that arrive by broadcast are parsed by the same handler, which decides whether to reload
 * the view, show a toast or close the screen.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnPopClickCallback;
import com.evmero.hband.ble.readmanager.WeatherHandler;
import com.evmero.hband.modle.PopDataBean;
import com.evmero.hband.modle.WeatherSettingBean;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.PopTime1;

import java.util.ArrayList;
import java.util.List;

public class WeatherSettingActivity extends BaseActivity implements View.OnClickListener, OnPopClickCallback {

	private static final String TAG_UMENT = "天气设置界面";
	private static final String TAG = WeatherSettingActivity.class.getSimpleName();
	@BindView(R.id.weather_item_content1)
    TextView mWeatherTypeTv;
	@BindString(R.string.weather_f)
    String mStrWeatherF;
	@BindString(R.string.weather_c)
    String mStrWeatherC;
	@BindString(R.string.weather_setting)
    String mStrHeadTitle;
	@BindString(R.string.command_setting_success)
    String mSettingSuccess;
	@BindString(R.string.command_setting_fail)
    String mSettingFail;
	private Context mContext = this;

	/**
	 * 选择天气类型
	 */
	int mWeatherType = 0;// 0 c ;1 f
	@BindView(R.id.weather_toggle)
	ToggleButton mWeatherToggle;
	/**
	 * 天气开关
	 */
	boolean mToggleIsOpen = false;

	@Override
	public View initVew() {
		// The inflated root is also kept in the field view, which selectWeatherType uses as the
		// anchor for the picker popup.
		view = LayoutInflater.from(mContext).inflate(R.layout.activity_weather_setting, null);
		return view;
	}

	@Override
	public void initData() {
		initHeadView(mStrHeadTitle);
		registerBroadcaseter();
		setView();
		// A toggle click only copies the checked state into mToggleIsOpen; nothing is sent until a
		// set button is pressed.
		mWeatherToggle.setOnClickListener(this);
		weatherHandler = new WeatherHandler(mContext);
	}

	private void setView() {
		// Defaults are 0 (Celsius) and false. Each reply that triggers setView overwrites the
		// local mWeatherType and mToggleIsOpen with these stored values, so unsent choices are
		// discarded.
		int type = SpUtil.getInt(mContext, "weather_type", 0);
		boolean isOpen = SpUtil.getBoolean(mContext, "is_open_weather", false);
		
		mWeatherTypeTv.setText(getWeatherStr(type));
		mWeatherToggle.setChecked(isOpen);
		mToggleIsOpen = isOpen;
		mWeatherType = type;
	}

	// C F
	private int getWeatherType(String stateString) {
		// Only an exact match with the Celsius label gives 0; every other string, including the
		// Fahrenheit label or an unknown one, gives 1.
		int state = 0;
		if (stateString.equals(mStrWeatherC)) {
			state = 0;
		} else {
			state = 1;
		}
		return state;
	}

	private String getWeatherStr(int type) {
		// Any value other than 0 is shown as Fahrenheit.
		return type == 0 ? mStrWeatherC : mStrWeatherF;
	}

	@OnClick(R.id.weather_item_content1)
	public void selectWeatherType() {
		// The current unit's label is passed to the picker as its preselected value.
		String type = getWeatherStr(mWeatherType);

		popTime1 = new PopTime1(mContext, "", getWeatherPopData(type), this);
		popTime1.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private List<PopDataBean> getWeatherPopData(String type) {
		List<PopDataBean> listBean = new ArrayList<>();
		List<String> listStrings = new ArrayList<>();
		// The picker offers Fahrenheit first and Celsius second.
		listStrings.add(mStrWeatherF);
		listStrings.add(mStrWeatherC);
		listBean.add(new PopDataBean(type, listStrings));
		return listBean;
	}

	@OnClick(R.id.weather_read)
	public void WeatherRead() {
		// The result does not come back from this call; it arrives through
		// mWeatherSettingBroadcaster.
		weatherHandler.readingWeather();
	}
	WeatherHandler weatherHandler;
	@OnClick({ R.id.weather_seting_status, R.id.weather_but })
	public void WeatherSettingStatus() {
		Logger.t(TAG).i("mToggleIsOpen="+mToggleIsOpen+",mWeatherType="+getWeatherStr(mWeatherType));
		// The bean captures the toggle and unit as they stand at the moment of the press.
		WeatherSettingBean weatherSettingBean= new WeatherSettingBean(mToggleIsOpen, mWeatherType);
		weatherHandler.settingWeatherStatue(weatherSettingBean);
	}

	private void registerBroadcaseter() {
		LocalBroadcastManager.getInstance(this).registerReceiver(mWeatherSettingBroadcaster, getFilter());
	}

	private IntentFilter getFilter() {
		final IntentFilter filter = new IntentFilter();
		// onReceive checks for this same action string, so both must stay identical.
		filter.addAction("weather_oprateweather_oprate");
		return filter;
	}

	private final BroadcastReceiver mWeatherSettingBroadcaster = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("weather_oprateweather_oprate")) {
				byte[] data = intent.getByteArrayExtra("ble_cmd");
				WeatherSettingBean weatherSettingBean = weatherHandler.handlerWeather(data);
				// The view is reloaded from SpUtil for every reply except content success, content
				// fail and UNKONW.
				if (!(weatherSettingBean.getWeatherOprate() == WeatherHandler.WeatherOprate.SETTING_CONTENT_SUCCESS
						|| weatherSettingBean.getWeatherOprate() == WeatherHandler.WeatherOprate.SETTING_CONTENT_FAIL
						|| weatherSettingBean.getWeatherOprate() == WeatherHandler.WeatherOprate.UNKONW)) {
					setView();
				}
				switch (weatherSettingBean.getWeatherOprate()) {
				
				case SETTING_STATUS_SUCCESS:
					Toast.makeText(mContext, mSettingSuccess, Toast.LENGTH_SHORT).show();
					// A successful status reply closes the screen after showing the toast.
					finish();
					break;
				case UNKONW:
				// An unrecognised reply shows the same failure toast as a failed status.
				case SETTING_STATUS_FAIL:
					Toast.makeText(mContext, mSettingFail, Toast.LENGTH_SHORT).show();
					break;
				case SETTING_CONTENT_FAIL:
				case SETTING_CONTENT_SUCCESS:
					break;
				
				default:
					break;
				}
			}
		}
	};
	public void unregisterBroadcaseter() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mWeatherSettingBroadcaster);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterBroadcaseter();
	}
	@Override
	public void onClick(View v) {
		mToggleIsOpen = mWeatherToggle.isChecked();
	}
	PopTime1 popTime1;
	View view;
	@Override
	public void OnPopClickC(String[] callback) {
		// Only the first entry is read. Its text is displayed as it is and mapped to 0 or 1 by
		// getWeatherType.
		String weatherTypeStr = callback[0];
		mWeatherTypeTv.setText(weatherTypeStr);
		mWeatherType = getWeatherType(weatherTypeStr);
	}
}
