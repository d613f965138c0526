/*
 * Provides a test screen that builds raw command byte arrays from user input and hands them off as
 * in-process broadcasts. Click handlers read the edit fields, turn them into time, step-goal or
 * language values, pack those into fixed-layout arrays (getTimeCmd, getPersonCmd, getLangageByte)
 * and pass them to sendCmd. Long-seat, screen-style and women-status settings go through their own
 * handler classes instead. The schedule buttons pick one of four canned lists of yyyyMMddHHmmss
 * strings and queue one Timer per entry, which sends a 24-hour time command after diff*i
 * milliseconds. Those timers are collected in mSchedTimers and all cancelled in onDestroy.
 */
package com.evmero.hband.activity.connected;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.ble.readmanager.LongseatHanlder;
import com.evmero.hband.ble.readmanager.ScreenStyleHanlder;
import com.evmero.hband.ble.readmanager.WomenHandler;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.modle.WomenBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.MultLineRadioGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements RadioGroup.OnCheckedChangeListener so that the multi-line language group reports
 * checks to onCheckedChanged.
 */
public class TranslateActivity extends Activity implements RadioGroup.OnCheckedChangeListener {

    private static final String TAG = TranslateActivity.class.getSimpleName();
    /**
     * Set in onCreate to this activity and used as the Context for preferences, database reads,
     * the handler classes and the broadcast manager.
     */
    Context mContext;

    @BindView(R.id.settime)
    EditText timeEdit;

    @BindView(R.id.goalstep)
    EditText stepGoal;

    @BindView(R.id.mult_radio_group)
    MultLineRadioGroup multLineRadioGroup;

    @BindView(R.id.starttime_hour)
    EditText mEdStarttime_hour;

    @BindView(R.id.starttime_minute)
    EditText mEdStarttime_minute;

    @BindView(R.id.stoptime_hour)
    EditText mEdStoptime_hour;

    @BindView(R.id.stoptime_minute)
    EditText mEdStoptime_minute;

    @BindView(R.id.quto)
    EditText mEdQuto;

    @BindView(R.id.style)
    TextView mStyleTv;

    @BindView(R.id.women)
    TextView mWomenTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        mContext = this;
        // bind must run after setContentView and before the listener and setText calls below,
        // which would otherwise hit null fields.
        ButterKnife.bind(this);

        multLineRadioGroup.setOnCheckedChangeListener(this);
        timeEdit.setText(DateUtil.getSystemTimeSimple());

        // The defaults of 2 styles and no women support apply when the preference keys are absent;
        // the labels are informational only and do not limit what the style or women buttons send.
        int style_num= SpUtil.getInt(mContext, "fuction_screen_style_count",2);
        mStyleTv.setText("主界面:"+style_num+"种风格,包含默认");

        boolean womenChecked = SpUtil.getBoolean(mContext, "fuction_have_women", false);
        if (womenChecked){
            mWomenTv.setText("设置女性状态:支持");

        }else {

            mWomenTv.setText("设置女性状态:不支持");

        }



    }



    /**
     * Maps the clicked button to a style number from 1 to 9; an id without a case leaves style at
     * 0, which is still passed on.
     */
    @OnClick({R.id.style_1,R.id.style_2,R.id.style_3,R.id.style_4,R.id.style_5,R.id.style_6,R.id.style_7,R.id.style_8,R.id.style_9,R.id.style_10})
    public void setStyle(View view){
        int id = view.getId();
        int style=0;
        switch (id){
            case R.id.style_1:
                style=1;
                break;

            case R.id.style_2:
                style=2;
                break;
            case R.id.style_3:
                style=3;
                break;
            case R.id.style_4:
                style=4;
                break;
            case R.id.style_5:
                style=5;
                break;
            case R.id.style_6:
                style=6;
                break;
            case R.id.style_7:
                style=7;
                break;
            case R.id.style_8:
                style=8;
                break;
            case R.id.style_9:
                style=9;
                break;
        }


        new ScreenStyleHanlder(mContext).settingScreenStyle(style);
    }



    /**
     * Builds a WomenBean with a status code per button (women_none 1, women_menes 2, women_prebaby
     * 3, women_baby 4, women_mami 5) and fixed sample values; dates are yyyyMMdd strings, and
     * interval and length are numeric strings.
     */
    @OnClick({R.id.women_none,R.id.women_prebaby,R.id.women_menes,R.id.women_mami,R.id.women_baby})
    public void setWomen(View view){
        int id=view.getId();

        WomenBean womenBean=new WomenBean();
        switch (id){
            case R.id.women_none:

                // Only the status is set here, so every other WomenBean field keeps the bean's own
                // defaults.
                womenBean.setWomenstatus(1);
                break;
            case R.id.women_prebaby://准备怀孕
                womenBean.setMeneslasterday("20190812");
                womenBean.setMenesInterval("28");
                womenBean.setMenseLength("5");
                womenBean.setWomenstatus(3);


                break;
            case R.id.women_menes://生理期
                womenBean.setMeneslasterday("20190812");
                womenBean.setMenesInterval("28");
                womenBean.setMenseLength("5");
                womenBean.setWomenstatus(2);


                break;
            case R.id.women_mami://孕妈
                womenBean.setBabygender("F");
                womenBean.setMeneslasterday("20190812");
                womenBean.setBabybirthday("20190812");
                womenBean.setMenesInterval("28");
                womenBean.setMenseLength("5");
                womenBean.setWomenstatus(5);


                break;
            case R.id.women_baby://育儿
                womenBean.setMeneslasterday("20190812");
                womenBean.setExpecteday("20200812");
                womenBean.setWomenstatus(4);

                break;
        }

        // Sent even when the id matched no case, in which case the bean carries only its defaults.
        new WomenHandler(mContext).settingWomenStatus(womenBean);


    }




    /**
     * autosetting_time has no case and keeps type 0, which selects getTimeList; point maps to -1,
     * date to 1 and week to 2.
     */
    @OnClick({R.id.autosetting_time,R.id.autosetting_point,R.id.autosetting_date,R.id.autosetting_week})
    public void schedsetMinute(View view){
        int id=view.getId();
        int type=0;
        switch (id){
            case R.id.autosetting_point:
                type=-1;
                break;
            case R.id.autosetting_date:
                type=1;
                break;
            case R.id.autosetting_week:
                type=2;
                break;
        }

        schedSetTime(type);

    }

    /**
     * The delay in milliseconds between consecutive scheduled sends, read afresh each time a
     * schedule button is pressed.
     */
    @BindView(R.id.diffTime)
    EditText diffTimeEd;

    /**
     * Holds every Timer created by schedSetTime; it is touched only from click handling and
     * onDestroy, never from the timer tasks.
     */
    private final List<Timer> mSchedTimers = new ArrayList<>();
    private void schedSetTime(int type){

        // Empty or non-numeric input falls back to 1000 ms. A negative value makes Timer.schedule
        // throw IllegalArgumentException from the second entry on, because the first entry's delay
        // is always 0.
        int diff;
        try {
            diff = Integer.valueOf(diffTimeEd.getText().toString());
        }catch (Exception e){
            e.printStackTrace();
            diff=1000;
        }



        // The list starts as getTimeList, so a type outside the switch still sends that list.
        List<String > timeList=getTimeList();
        switch (type){
            case -1:
                timeList=getPointTimeList();
                break;
            case 0:
                timeList=getTimeList();
                break;
            case 1:
                timeList=getDateList();
                break;
            case 2:
                timeList=getWeekList();
                break;

        }


        // Each entry gets its own Timer thread and a delay of diff*i. With diff 1000, entry 0
        // sends at once, entry 1 after 1 s, and the last of getTimeList's 26 entries after 25 s.
        for (int i=0;i<timeList.size();i++){
            final String dayIndex=timeList.get(i);
            final Timer timer=new Timer();
            // Recorded so that onDestroy can stop timers whose task has not yet run; cancelled
            // timers stay in the list until then.
            mSchedTimers.add(timer);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's background thread and always sends the 24-hour form of
                    // the captured timestamp.
                    TimeBean timeBean=getTimeBean(dayIndex);
                    byte[] timeCmd=getTimeCmd(timeBean,24);
                    sendCmd(timeCmd,"定时设置时间："+timeBean.getDateAndClockAndSecondForDb());
                    // Cancelling from inside its own task ends this Timer's thread after the
                    // single send; a later cancel in onDestroy then has no effect.
                    timer.cancel();

                }
            },diff*i);
        }


    }


    @OnClick(R.id.set12)
    public void setting12() {
        // timeEdit is parsed as yyyyMMddHHmmss by getTimeBean, so text shorter than 14 characters
        // sends the current time instead.
        String timeStr = timeEdit.getText().toString().trim();
        TimeBean timeBean = getTimeBean(timeStr);
        byte[] timeCmd = getTimeCmd(timeBean, 12);
        sendCmd(timeCmd, "设置12小时制");
    }

    @OnClick(R.id.settingGoalStep)
    public void settingGoalStep() {
        // getPersonCmd packs this goal together with the stored user profile into a 7-byte
        // command.
        int goalStep = BaseUtil.getInterValue(stepGoal.getText().toString().trim());
        byte[] goalStepCmd = getPersonCmd(goalStep);
        sendCmd(goalStepCmd, "设置目标步数");
    }

    @OnClick(R.id.set24)
    public void setting24() {
        // Same as setting12, except that byte 8 of the command becomes 0x02.
        String timeStr = timeEdit.getText().toString().trim();
        TimeBean timeBean = getTimeBean(timeStr);
        byte[] timeCmd = getTimeCmd(timeBean, 24);
        sendCmd(timeCmd, "设置24小时制");
    }

    @OnClick(R.id.longseatset)
    public void longset() {
        int startHour = BaseUtil.getInterValue(mEdStarttime_hour.getText().toString().trim());
        int startMin = BaseUtil.getInterValue(mEdStarttime_minute.getText().toString().trim());
        // Both ends are converted to minutes after midnight; for example, 8:30 gives 8*60+30 = 510
        // and 18:00 gives 1080. howlong is passed on unchanged.
        int startTime = startHour * 60 + startMin;
        int stopHour = BaseUtil.getInterValue(mEdStoptime_hour.getText().toString().trim());
        int stopMin = BaseUtil.getInterValue(mEdStoptime_minute.getText().toString().trim());
        int stopTime = stopHour * 60 + stopMin;


        int howlong = BaseUtil.getInterValue(mEdQuto.getText().toString().trim());
        Logger.t(TAG).i("startTime:" + startTime + ",endTime=" + stopTime + ",howlong=" + howlong);

        new LongseatHanlder(mContext,startTime,stopTime,howlong).openLongSeat();

    }


    /**
     * Builds a 20-byte array: byte 0 is fixed at 0xA5, bytes 1-2 hold the year's high and low
     * bytes, and bytes 3-7 hold month, day, hour, minute and second. Byte 8 is 0x01 for type 12
     * and 0x02 for any other type; bytes 9-19 stay 0.
     */
    private byte[] getTimeCmd(TimeBean timeBean, int type) {
        byte[] timeCmd = new byte[20];
        timeCmd[0] = (byte) 0xA5;
        // Padding the hex string to four digits splits the year into two bytes: 2019 is 7e3,
        // padded to 07e3, giving 0x07 and 0xE3. This split holds only for years whose hex form has
        // three digits, 256 to 4095.
        String yearHex = "0" + Integer.toHexString(timeBean.getYear());
        timeCmd[1] = ConvertHelper.HexStringToBinary(yearHex.substring(0, 2))[0];
        timeCmd[2] = ConvertHelper.HexStringToBinary(yearHex.substring(2, 4))[0];
        timeCmd[3] = ConvertHelper.loUint16((short) timeBean.getMonth());
        timeCmd[4] = ConvertHelper.loUint16((short) timeBean.getDay());
        timeCmd[5] = ConvertHelper.loUint16((short) timeBean.getHour());
        timeCmd[6] = ConvertHelper.loUint16((short) timeBean.getMinute());
        timeCmd[7] = ConvertHelper.loUint16((short) timeBean.getSecond());
        timeCmd[8] = type == 12 ? (byte) 0x01 : (byte) 0x02;
        return timeCmd;

    }

    /**
     * Reads yyyyMMddHHmmss by fixed offsets; for example, 20190101001200 gives 2019-01-01
     * 00:12:00. Characters past the 14th are ignored, and a shorter string or an exception while
     * parsing falls back to setCurrentTime.
     */
    private TimeBean getTimeBean(String reviseTimeStr) {
        TimeBean timeBean = new TimeBean();
            if (reviseTimeStr.length() < 14) {
                timeBean.setCurrentTime();
            } else {
                try {
                    int year = BaseUtil.getInterValue(reviseTimeStr.substring(0, 4));
                    int month = BaseUtil.getInterValue(reviseTimeStr.substring(4, 6));
                    int day = BaseUtil.getInterValue(reviseTimeStr.substring(6, 8));
                    int hour = BaseUtil.getInterValue(reviseTimeStr.substring(8, 10));
                    int minite = BaseUtil.getInterValue(reviseTimeStr.substring(10, 12));
                    int second = BaseUtil.getInterValue(reviseTimeStr.substring(12, 14));

                    timeBean.setYear(year);
                    timeBean.setMonth(month);
                    timeBean.setDay(day);
                    timeBean.setHour(hour);
                    timeBean.setMinute(minite);
                    timeBean.setSecond(second);
                    return timeBean;
                } catch (Exception e) {
                    timeBean.setCurrentTime();
                }
            }
        return timeBean;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Logger.t(TAG).i("checkedId:" + checkedId);

        // Sends a language command for each radio id listed; any other checked id is only logged.
        switch (checkedId) {
            case R.id.language_zh_simple:
                settingLanguage("zh_simple");
                break;
            case R.id.language_zh_tradition:
                settingLanguage("zh_tradition");
                break;

            case R.id.language_en:
                settingLanguage("en");
                break;
            case R.id.language_ja:
                settingLanguage("ja");
                break;
            case R.id.language_ko:
                settingLanguage("ko");
                break;
            case R.id.language_de:
                settingLanguage("de");
                break;
            case R.id.language_ru:
                settingLanguage("ru");
                break;

            case R.id.language_es:
                settingLanguage("es");
                break;
            case R.id.language_it:
                settingLanguage("it");
                break;
            case R.id.language_fr:
                settingLanguage("fr");
                break;
            case R.id.language_vi:
                settingLanguage("vi");
                break;
            case R.id.language_th:
                settingLanguage("th");
                break;

            case R.id.language_pt:
                settingLanguage("pt");
                break;
            case R.id.language_bl:
                settingLanguage("bl");
                break;
            case R.id.language_rd:
                settingLanguage("rd");
                break;
            case R.id.language_teq:
                settingLanguage("teq");
                break;

            case R.id.language_hl:
                settingLanguage("hl");
                break;
            case R.id.language_jk:
                settingLanguage("jk");
                break;
            case R.id.language_alb:
                settingLanguage("alb");
                break;
            case R.id.language_xyl:
                settingLanguage("xyl");
                break;

            case R.id.language_xl:
                settingLanguage("xl");
                break;
            case R.id.language_lmny:
                settingLanguage("lmny");
                break;
            case R.id.language_slfk:
                settingLanguage("slfk");
                break;
            case R.id.language_yn:
                settingLanguage("yn");
                break;

            case R.id.language_bxpty:
                settingLanguage("bxpty");
                break;
            case R.id.language_kldy:
                settingLanguage("kldy");
                break;
            case R.id.language_ltwy:
                settingLanguage("ltwy");
                break;
            case R.id.language_wkl:
                settingLanguage("wkl");
                break;
            case R.id.language_other:
                settingLanguage("other");
                break;



        }


    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    int selectPosition = 0;

    public void onItem(AdapterView<?> parent, View view, int position, long id) {
        selectPosition = position;
    }

    @Override
    protected void onDestroy() {
        // Cancels pending schedule timers so their tasks do not send after the activity is gone;
        // cancelling an already cancelled Timer is harmless.
        for (Timer timer : mSchedTimers) {
            timer.cancel();
        }
        mSchedTimers.clear();
        super.onDestroy();
    }

    public void settingLanguage(String language) {
        byte[] languageCmd = getLangageByte(language);
        sendCmd(languageCmd, "设置语言-中文");
    }


    /**
     * Byte 0 is 0xF4, byte 1 the country code, and byte 2 a copy of it except 0x0c for
     * zh_tradition. Byte 4 comes from isChina, and all other bytes stay 0. For example, ja gives
     * F4 03 03 00 01 followed by zeros.
     */
    private byte[] getLangageByte(String language) {
        byte[] languageCmd = new byte[20];
        languageCmd[0] = (byte) 0xF4;

        languageCmd[1] = getCountryCmd(language);
        languageCmd[2] = languageCmd[1];
        if (language.equals("zh_tradition")) {
            languageCmd[2] = (byte) 0x0c;
        }
        languageCmd[4] = isChina(language);
        return languageCmd;
    }

    /**
     * Branches are checked in order, and contains("zh") comes first, so both zh_simple and
     * zh_tradition map to 1. The code other gets 2, and no branch yields 12.
     */
    private byte getCountryCmd(String language) {

        // unknown languages fall back to English
        int country = 2;

            if (language.contains("zh")) {
                country = 1;
            } else if (language.equals("en")) {
                country = 2;
            } else if (language.equals("ja")) {
                country = 3;
            } else if (language.equals("ko")) {
                country = 4;
            } else if (language.equals("de")) {//德语
                country = 5;
            } else if (language.equals("ru")) {
                country = 6;
            } else if (language.equals("es")) {
                country = 7;
            } else if (language.equals("it")) {
                country = 8;
            } else if (language.equals("fr")) {
                country = 9;
            } else if (language.equals("vi")) {
                country = 10;//越南语
            } else if (language.equals("pt")) {
                country = 11;
            } else if (language.equals("th")) {
                country = 13;
            } else if (language.equals("bl")) {
                country = 14;
            } else if (language.equals("rd")) {
                country = 15;
            } else if (language.equals("teq")) {
                country = 16;
            } else if (language.equals("hl")) {
                country = 17;
            } else if (language.equals("jk")) {
                country = 18;
            } else if (language.equals("alb")) {
                country = 19;
            } else if (language.equals("xyl")) {
                country = 20;
            } else if (language.equals("xl")) {
                country = 21;
            } else if (language.equals("lmny")) {
                country = 22;
            } else if (language.equals("slfk")) {
                country = 23;
            } else if (language.equals("yn")) {
                country = 24;
            } else if (language.equals("bxpty")) {
                country = 25;
            } else if (language.equals("kldy")) {
                country = 26;
            } else if (language.equals("ltwy")) {
                country = 27;
            } else if (language.equals("wkl")) { //乌克兰语
                country = 28;
            }
        return (byte) country;
    }

    private byte isChina(String language) {
        // Only the exact string zh returns 0; zh_simple and zh_tradition do not equal it and
        // return 1, as does every other code sent from onCheckedChanged.
        if (language.equals(new Locale("zh").getLanguage())) { //isChina
            return 0;
        } else {
            return 1;
        }

    }

    /**
     * Broadcasts in-process through LocalBroadcastManager under action bbc_batter_server, with the
     * bytes in ble_cmd and the label in ble_optinon. sendBroadcast queues delivery to the main
     * thread, which lets the timer tasks call this from their own threads.
     */
    public void sendCmd(byte[] cmd, String option) {
        Intent bbcintent = new Intent("bbc_batter_server");
        bbcintent.putExtra("ble_cmd", cmd);
        bbcintent.putExtra("ble_optinon", option);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(bbcintent);

    }

    /**
     * Returns 7 bytes: 0xA3; height, weight and age, each taken from index 3 of intToBytes; a
     * gender byte of 0 for sex F and 1 otherwise; and the goal split by hiUint16 and loUint16.
     * With no stored user, the array stays all zero and is still sent.
     */
    private byte[] getPersonCmd(int goalStep) {
        byte[] personCmd = new byte[7];
        UserBean userBean = SqlHelperUtil.getUserbean(mContext);
        if (null != userBean) {
            int gender = 0;
            if (userBean.getSex().equals("F"))
                gender = 0;
            else
                gender = 1;

            String height = userBean.getStature();
            String weight = userBean.getWeight();
            userBean.getTargetStep();
            int personHeight = BaseUtil.getInterValue(height);
            int personWeight = BaseUtil.getInterValue(weight);
            int age = userBean.getAge();
            personCmd[0] = (byte) 0xA3;
            personCmd[1] = ConvertHelper.intToBytes(personHeight)[3];
            personCmd[2] = ConvertHelper.intToBytes(personWeight)[3];
            personCmd[3] = ConvertHelper.intToBytes(age)[3];
            personCmd[4] = (byte) gender;
            // goalStep is cast to short first, so goals above 32767 wrap before being split.
            personCmd[5] = ConvertHelper.hiUint16((short) goalStep);
            personCmd[6] = ConvertHelper.loUint16((short) goalStep);
        }
        return personCmd;
    }

    /**
     * Sixty timestamps on 2019-01-01, one every 12 minutes from 00:00:00 to 11:48:00.
     */
    private List<String> getPointTimeList(){


        List<String > timeList=new ArrayList<>();
        timeList.add("20190101000000");
        timeList.add("20190101001200");
        timeList.add("20190101002400");
        timeList.add("20190101003600");
        timeList.add("20190101004800");
        timeList.add("20190101010000");
        timeList.add("20190101011200");
        timeList.add("20190101012400");
        timeList.add("20190101013600");
        timeList.add("20190101014800");
        timeList.add("20190101020000");
        timeList.add("20190101021200");
        timeList.add("20190101022400");
        timeList.add("20190101023600");
        timeList.add("20190101024800");
        timeList.add("20190101030000");
        timeList.add("20190101031200");
        timeList.add("20190101032400");
        timeList.add("20190101033600");
        timeList.add("20190101034800");
        timeList.add("20190101040000");
        timeList.add("20190101041200");
        timeList.add("20190101042400");
        timeList.add("20190101043600");
        timeList.add("20190101044800");
        timeList.add("20190101050000");
        timeList.add("20190101051200");
        timeList.add("20190101052400");
        timeList.add("20190101053600");
        timeList.add("20190101054800");
        timeList.add("20190101060000");
        timeList.add("20190101061200");
        timeList.add("20190101062400");
        timeList.add("20190101063600");
        timeList.add("20190101064800");
        timeList.add("20190101070000");
        timeList.add("20190101071200");
        timeList.add("20190101072400");
        timeList.add("20190101073600");
        timeList.add("20190101074800");
        timeList.add("20190101080000");
        timeList.add("20190101081200");
        timeList.add("20190101082400");
        timeList.add("20190101083600");
        timeList.add("20190101084800");
        timeList.add("20190101090000");
        timeList.add("20190101091200");
        timeList.add("20190101092400");
        timeList.add("20190101093600");
        timeList.add("20190101094800");
        timeList.add("20190101100000");
        timeList.add("20190101101200");
        timeList.add("20190101102400");
        timeList.add("20190101103600");
        timeList.add("20190101104800");
        timeList.add("20190101110000");
        timeList.add("20190101111200");
        timeList.add("20190101112400");
        timeList.add("20190101113600");
        timeList.add("20190101114800");
        return timeList;

    }

    /**
     * 26 timestamps on 2019-01-01: each minute from 00:00 to 00:09, then 00:19 to 00:59 in
     * 10-minute steps, then 01:59 to 09:59 hourly, then 19:59 and 20:59.
     */
    private List<String> getTimeList(){
        List<String > timeList=new ArrayList<>();

       timeList.add("20190101000000");
        timeList.add("20190101000100");
        timeList.add("20190101000200");

        timeList.add("20190101000300");
        timeList.add("20190101000400");
        timeList.add("20190101000500");
        timeList.add("20190101000600");
        timeList.add("20190101000700");
        timeList.add("20190101000800");
        timeList.add("20190101000900");

        timeList.add("20190101001900");
        timeList.add("20190101002900");
        timeList.add("20190101003900");
        timeList.add("20190101004900");
        timeList.add("20190101005900");


        timeList.add("20190101015900");
        timeList.add("20190101025900");
        timeList.add("20190101035900");
        timeList.add("20190101045900");
        timeList.add("20190101055900");

        timeList.add("20190101065900");
        timeList.add("20190101075900");
        timeList.add("20190101085900");
        timeList.add("20190101095900");
        timeList.add("20190101195900");
        timeList.add("20190101205900");

        return timeList;
    }

    /**
     * 23 timestamps at 23:59:00: 1 to 10 January, 20 and 30 January, then the 20th of each month
     * from February to December.
     */
    private List<String > getDateList(){

        List<String > timeList=new ArrayList<>();

        timeList.add("20190101235900");


        timeList.add("20190102235900");
        timeList.add("20190103235900");
        timeList.add("20190104235900");
        timeList.add("20190105235900");
        timeList.add("20190106235900");
        timeList.add("20190107235900");
        timeList.add("20190108235900");
        timeList.add("20190109235900");
        timeList.add("20190110235900");

        timeList.add("20190120235900");
        timeList.add("20190130235900");

        timeList.add("20190220235900");
        timeList.add("20190320235900");
        timeList.add("20190420235900");
        timeList.add("20190520235900");
        timeList.add("20190620235900");
        timeList.add("20190720235900");
        timeList.add("20190820235900");
        timeList.add("20190920235900");
        timeList.add("20191020235900");
        timeList.add("20191120235900");
        timeList.add("20191220235900");

        return timeList;
    }

    /**
     * Seven consecutive days at 23:59:00; with the default 1000 ms gap, they are sent over six
     * seconds.
     */
    private List<String > getWeekList(){
        List<String > timeList=new ArrayList<>();
        //20190819,20190820,20190821,20190822,20190823,20190824,20190825
        timeList.add("20190819235900");
        timeList.add("20190820235900");
        timeList.add("20190821235900");
        timeList.add("20190822235900");
        timeList.add("20190823235900");
        timeList.add("20190824235900");
        timeList.add("20190825235900");
        return timeList;

    }


}
