/*
 * Shows one glossary entry for a heart or sleep measurement. initData reads the "type" and "value"
 * extras, and a switch maps type to a title resource, an explanation resource and a formatted
 * value string, which the three text views then display. The value line is hidden when the chosen
 * case leaves the string empty, as the ECG finding codes and unknown types do. Type 1000 has no
 * fixed explanation and takes its text from the "sleepqualitydes" extra instead. initData writes
 * into the views that initVew finds, so it relies on initVew having run.
 */
package com.evmero.hband.activity.history;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;

/**
 * Explains one ECG or sleep item. The starter passes "type" and "value": 1 heart rate, 2 HRV,
 * 3 QT interval, 11-64 an ECG finding (the code divided by 10, value 0), and for sleep -1 total
 * time, -2 awake, -3 insomnia (with "insinu_perscent_value"), -4 eye movement, -5 light, -6 deep
 * (percent of the night), -11 time to fall asleep, -12 sleep efficiency, -13 times woken, 1000
 * quality (with its comment in "sleepqualitydes").
 */
public class EcgGloassaryActivity extends BaseActivity {

    private Context mContext = this;
    TextView mTitleTv;
    TextView mValueTv;
    TextView mContentTv;

    @Override
    public View initVew() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_ecg_glossary, null);
        mTitleTv = view.findViewById(R.id.glossary_title);
        mValueTv = view.findViewById(R.id.glossary_value);
        mContentTv = view.findViewById(R.id.glossary_content);
        return view;
    }

    @Override
    public void initData() {
        initHeadView(getString(R.string.head_title_glossary));
        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 0);
        // Missing extras read as 0, so an intent without "type" falls to the default case.
        int value = intent.getIntExtra("value", 0);
        // The localized minute word is appended straight after the number, with no space.
        String minute = getString(R.string.ai_minute);
        int title;
        int content;
        // Stays empty unless a case sets it; an empty string later hides the value view.
        String valueStr = "";
        switch (type) {
            case 1:
                title = R.string.glossary_heart_rate_title;
                content = R.string.glossary_heart_rate_des;
                // Measurement types print the value with its unit: 72 becomes "72 bpm".
                valueStr = value + " bpm";
                break;
            case 2:
                title = R.string.glossary_hrv_title;
                content = R.string.glossary_hrv_des;
                valueStr = value + " ms";
                break;
            case 3:
                title = R.string.ai_qt_interval_title;
                content = R.string.glossary_qt_des;
                valueStr = value + " ms";
                break;
            // The finding codes show only a title and an explanation; value is not read for them.
            case 11:
                title = R.string.ai_sinus_tachycardia_title;
                content = R.string.ai_sinus_tachycardia_des;
                break;
            case 12:
                title = R.string.ai_sinus_bradycardia_title;
                content = R.string.ai_sinus_bradycardia_des;
                break;
            case 13:
                title = R.string.ai_sinus_arrhythmia_title;
                content = R.string.ai_sinus_arrhythmia_des;
                break;
            case 14:
                title = R.string.ai_sinus_arrest_title;
                content = R.string.ai_sinus_arrest_des;
                break;
            case 21:
                title = R.string.ai_ventricular_premature_contraction_title;
                content = R.string.ai_ventricular_premature_contraction_des;
                break;
            case 22:
                title = R.string.ai_bigeminy_title;
                content = R.string.ai_bigeminy_des;
                break;
            case 23:
                title = R.string.ai_trigeminy_title;
                content = R.string.ai_trigeminy_des;
                break;
            case 33:
                title = R.string.ai_paroxysmal_ventricular_tachycardia_title;
                content = R.string.ai_paroxysmal_ventricular_tachycardia_des;
                break;
            case 34:
                title = R.string.ai_atrial_flutter_title;
                content = R.string.ai_atrial_flutter_des;
                break;
            case 42:
                title = R.string.ai_ventricular_flutter_title;
                content = R.string.ai_ventricular_flutter_des;
                break;
            case 52:
                title = R.string.ai_myocardialz_ischemia_title;
                content = R.string.ai_myocardialz_ischemia_des;
                break;
            case 63:
                title = R.string.ai_ventricular_escape_title;
                content = R.string.ai_ventricular_escape_des;
                break;
            case 64:
                title = R.string.ai_atrial_escape_title;
                content = R.string.ai_atrial_escape_des;
                break;
            case -1:
                title = R.string.glossary_sleep_alltime_title;
                content = R.string.glossary_sleep_alltime_des;
                // value here is a count of minutes, formatted as hours and minutes by translate.
                valueStr = translate(value);
                break;
            case -2:
                title = R.string.ai_awake_time;
                content = R.string.glossary_awake_des;
                valueStr = value + "%";
                break;
            case -3:
                title = R.string.ai_insomnia_time;
                content = R.string.glossary_insomnia_des;
                // Shows the duration, then two spaces, then the share of the night from a second
                // extra. With 90 and 12 this reads "1H30M  12%".
                valueStr = translate(value) + "  " + intent.getIntExtra("insinu_perscent_value", 0) + "%";
                break;
            case -4:
                title = R.string.ai_eyemovement_time;
                content = R.string.glossary_eyemove_des;
                // These stage cases show value as a percentage without converting it.
                valueStr = value + "%";
                break;
            case -5:
                title = R.string.history_sleep_lighttime;
                content = R.string.glossary_lightsleep_des;
                valueStr = value + "%";
                break;
            case -6:
                title = R.string.history_sleep_deeptime;
                content = R.string.glossary_deepsleep_des;
                valueStr = value + "%";
                break;
            case -11:
                title = R.string.glossary_fallsleep_title;
                content = R.string.glossary_fallsleep_des;
                valueStr = value + minute;
                break;
            case -12:
                title = R.string.glossary_sleepeffic_title;
                content = R.string.glossary_sleepeffic_des;
                valueStr = value + minute;
                break;
            case -13:
                title = R.string.glossary_wakecount_title;
                content = R.string.glossary_wakecount_des;
                // The analysis_list_time string is appended as the unit of the count.
                valueStr = value + getString(R.string.analysis_list_time);
                break;
            case 1000:
                // The stored quality is one below the stars the sleep screen shows.
                title = R.string.history_sleep_state;
                // 0 is a marker, not a resource id: it sends the explanation lookup below to the
                // intent text.
                content = 0;
                // A value of 3 gives 4 stars, shown as "4/5". A value of 5 or more would exceed
                // five stars and shows "0/5" instead.
                int stars = value + 1 > 5 ? 0 : value + 1;
                valueStr = stars + "/5";
                break;
            // Unknown types, including the missing-extra 0, show the generic title and the no-data
            // text with no value line.
            default:
                title = R.string.head_title_glossary;
                content = R.string.command_nodata;
                break;
        }
        mTitleTv.setText(title);
        mValueTv.setText(valueStr);
        // GONE removes the empty row from the layout instead of leaving a blank gap.
        mValueTv.setVisibility(valueStr.isEmpty() ? View.GONE : View.VISIBLE);
        if (content == 0) {
            // A missing extra gives null, which a TextView shows as empty text.
            mContentTv.setText(intent.getStringExtra("sleepqualitydes"));
        } else {
            mContentTv.setText(content);
        }
    }

    /**
     * 125 gives "2H5M" and 45 gives "45M", as on the sleep screen.
     */
    private String translate(int mSumTime) {
        int hour = mSumTime / 60;
        // min is the remainder after whole hours, the same as mSumTime % 60 for non-negative
        // input.
        int min = mSumTime - hour * 60;
        // Under an hour, the hours part is left out.
        if (hour <= 0) return min + "M";
        return hour + "H" + min + "M";
    }
}
