/*
 * Each tap and each resume re-reads "weather_json" through SpUtil into the text view, so the text
 * shows whatever the cache held at that moment. The request button only starts location through
 * WeatherUtilSDK. The send button parses the cache with Gson and hands it to
 * WeatherHandlerPackage. The WeatherUtilSDK made in initData is stopped in onDestroy.
 */
package com.evmero.hband.activity.music;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.handler.WeatherHandlerPackage;
import com.evmero.hband.modle.WeatherBeanKt;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.util.WeatherUtilSDK;

/**
 * Demo screen for the weather push: shows the cached weather ("weather_json"), asks for the
 * weather of the phone's place, and sends the cached weather to the watch again.
 */
public class WeatherActivityDemo extends BaseActivity implements View.OnClickListener {

	Context mContext = this;
	String TAG = WeatherActivityDemo.class.getSimpleName();
	String mStrHeadTitle = "天气推送Demo";

	TextView mWeatherContent;
	Button mBtnRequest;
	Button mBtnSend;
	WeatherUtilSDK mWeatherUtilSDK;

	@Override
	public View initVew() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.activity_weather_demo, null);
		mWeatherContent = view.findViewById(R.id.weather_demo_content);
		mBtnRequest = view.findViewById(R.id.weather_demo_request);
		mBtnSend = view.findViewById(R.id.weather_demo_send);
		return view;
	}

	@Override
	public void initData() {
		initHeadView(mStrHeadTitle);
		mWeatherUtilSDK = new WeatherUtilSDK(getApplicationContext());
		mBtnRequest.setOnClickListener(this);
		mBtnSend.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		showWeather();
	}

	private void showWeather() {
		// The empty default makes a missing cache show the no-data string instead of a blank view.
		String weatherJson = SpUtil.getString(mContext, "weather_json", "");
		mWeatherContent.setText(TextUtils.isEmpty(weatherJson) ? getString(R.string.command_nodata) : weatherJson);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.weather_demo_request:
				// Locates the phone, then fetches, saves and sends the weather; the result shows on
				// the next tap or resume.
				mWeatherUtilSDK.startLocation();
				break;
			case R.id.weather_demo_send:
				// Gson gives null for the empty default, so a missing cache takes the toast branch
				// below and nothing is sent.
				WeatherBeanKt weatherBeanKt = new Gson().fromJson(SpUtil.getString(mContext, "weather_json", ""), WeatherBeanKt.class);
				if (weatherBeanKt == null) {
					Toast.makeText(mContext, R.string.command_nodata, Toast.LENGTH_SHORT).show();
					break;
				}
				Logger.t(TAG).i("send weather=" + weatherBeanKt);
				new WeatherHandlerPackage().tellTheWatch(weatherBeanKt, mContext);
				break;
			default:
				break;
		}
		// Re-reads the cache after either button, so after a send the text matches what was just
		// sent.
		showWeather();
	}

	@Override
	protected void onDestroy() {
		// Stops the location started by the request button; this runs on every destroy, even when
		// no request was made.
		mWeatherUtilSDK.stopLocaion();
		super.onDestroy();
	}
}
