/*
 * Lets the user create or edit one band alarm: a time picked on 12- or 24-hour wheels, a set of
 * repeat weekdays or a single date, and a scene image picked from a grid. On each onResume the
 * screen looks the alarm up by the id passed in the intent. If none is found, it starts a new
 * alarm one minute after the current system time; either way it pushes the values into the week
 * toggles, scene grid and pickers. Picker listeners, weekday clicks, grid clicks and the date
 * popup callback all write into shared fields (hourStr, minuteStr, timeFormatStr, mRepeatStatus,
 * mUnRepeatDate, mSence). Saving and clearing read those fields, first require the stored
 * connection flag, then hand the result to MultiAlarmHandler and close the screen.
 */
package com.evmero.hband.activity.connected.alarm;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnPopClickCallback;
import com.evmero.hband.adapter.MultiAlarmGridAdatper;
import com.evmero.hband.ble.readmanager.MultiAlarmHandler;
import com.evmero.hband.modle.ImageState;
import com.evmero.hband.modle.MultiAlarmBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.PopTimeMultiAlarm;
import com.evmero.hband.view.wheelview.LoopView;
import com.evmero.hband.view.wheelview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the date popup's click callback through OnPopClickC and as the scene grid's item click
 * listener through onItemClick.
 */
public class MultiAlarmSettingActivity extends BaseActivity implements OnPopClickCallback, AdapterView.OnItemClickListener {


    private static final String TAG_UMENT = "新闹钟编辑界面";
    private static final String TAG = MultiAlarmSettingActivity.class.getSimpleName();
    private Context mContext = this;
    @BindView(R.id.multi_scene_gridview)
    GridView mGridView;
    @BindView(R.id.linearlay_gridview)
    LinearLayout gridViewLayout;
    @BindView(R.id.multi_alarm_arrow)
    ImageView mArrowImage;
    @BindView(R.id.multi_alarm_selectscene)
    ImageView mSelectSceneImage;
    @BindView(R.id.multi_alarm_12)
    LinearLayout mLayout12;
    @BindView(R.id.multi_alarm_24)
    LinearLayout mLayout24;
    @BindView(R.id.multialarm_loopview_hour)
    LoopView mMultiAlarmHour;
    @BindView(R.id.multialarm_loopview_minute)
    LoopView mMultiAlarmMinute;
    @BindView(R.id.multialarm_loopview_timeformat)
    LoopView mMultiAlarmTimeFormat;
    @BindView(R.id.multialarm_loopview_hour24)
    LoopView mMultiAlarmHour24;
    @BindView(R.id.multialarm_loopview_minute24)
    LoopView mMultiAlarmMinute24;
    @BindView(R.id.multialarm_unrepeatdate)
    TextView mTextUnRepeatDate;
    @BindView(R.id.multi_type_select_layout)
    LinearLayout mTypeSelectLayout;
    @BindView(R.id.multialarm_unrepeatdate_arrow)
    TextView mTextUnRepeatDateArrow;
    @BindView(R.id.week_one)
    TextView mTextWeekOne;
    @BindView(R.id.week_two)
    TextView mTextWeekTwo;
    @BindView(R.id.week_three)
    TextView mTextWeekThree;
    @BindView(R.id.week_four)
    TextView mTextWeekFour;
    @BindView(R.id.week_five)
    TextView mTextWeekFive;
    @BindView(R.id.week_six)
    TextView mTextWeekSix;
    @BindView(R.id.week_seven)
    TextView mTextWeekSeven;
    @BindView(R.id.multi_clearalarm)
    Button mMultiClearAlarm;
    View view;
    /**
     * Tracks whether the scene grid is expanded; it starts true and is flipped only by
     * arrowChange.
     */
    boolean isShowGridView = true;
    /**
     * One entry per scene drawable, filled once in initSceneSrc; its checked flags drive the grid
     * adapter, and mSence is an index into it.
     */
    List<ImageState> gridStates = new ArrayList<>();

    MultiAlarmGridAdatper multiAlarmGridAdatper;
    @BindColor(R.color.text_one)
    int defaultColor;
    @BindColor(R.color.white)
    int selectColor;

    TypedArray sceneSrc;

    /**
     * Scene set read from preferences in initSceneSrc; the next four fields are the values it is
     * compared against there.
     */
    int sceneType = 0;
    int sceneTypeJiaMei = 1;
    int sceneTypeGongband = 2;
    int sceneTypeGongband2 = 3;
    int sceneTypeUnSelect = 4;

    MultiAlarmBean multiAlarmBean;
    /**
     * Holds the seven weekday toggles in the same order as mWeekTextList, so index i here and
     * there refers to the same view; rebuilt on every initWeekSelectCircle.
     */
    List<SelectCircle> mWeekSelectRoundList = new ArrayList<>(7);
    List<TextView> mWeekTextList = new ArrayList<>(7);
    /**
     * Used in onWeekListClick as the upper bound for weekday click indexes; seven matches the
     * seven weekday views.
     */
    final int SCENE_COUNT = 7;

    PopTimeMultiAlarm popTime3;
    /**
     * Refreshed from the system 12/24-hour setting on each onResume; it decides which picker
     * layout is shown and whether onSaveAlarm converts the hour back from AM/PM.
     */
    boolean mAlarmModelIs24 = true;

    /**
     * Current wheel values as zero-padded text; seeded by the init methods, overwritten by the
     * wheel listeners and parsed to integers in onSaveAlarm.
     */
    String hourStr = "00", minuteStr = "00", timeFormatStr = "AM";
    private String alarmAM = "AM";
    private String alarmPM = "PM";
    @BindString(R.string.multialarm_1)
    String mMultiString1;
    @BindString(R.string.multialarm_2)
    String mMultiString2;
    @BindString(R.string.multialarm_3)
    String mMultiString3;
    @BindString(R.string.multialarm_4)
    String mMultiString4;
    @BindString(R.string.multialarm_5)
    String mMultiString5;
    @BindString(R.string.multialarm_6)
    String mMultiString6;
    @BindString(R.string.multialarm_7)
    String mMultiString7;
    @BindString(R.string.multialarm_data_error)
    String mDataError;
    @BindString(R.string.multialarm_everyday)
    String mMultiEveryDay;
    @BindString(R.string.multialarm_time_error)
    String mTimeError;
    /**
     * Date of a one-off alarm; defaults to today until a stored date or a popup choice replaces
     * it.
     */
    String mUnRepeatDate = DateUtil.getToday();
    /**
     * Seven '0'/'1' flags where character 0 belongs to the seventh weekday view and character 6 to
     * the first, as built in changeWeekView; all zeros means no repeat day, i.e. a one-off alarm.
     */
    String mRepeatStatus = "0000000";
    /**
     * Alarm id from the intent; -1 means none was passed, and it becomes 1 when no stored alarm is
     * found.
     */
    int mAlarmId = -1;
    /**
     * Index of the chosen scene in gridStates, also the value saved with the alarm.
     */
    int mSence = 0;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.head_title_alarm)
    String mStrHeadTitle;

    @Override
    public View initVew() {
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_multialarm_setting, null);
        return view;
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        // The right title-bar image becomes the save button; its clicks reach onSaveAlarm through
        // the base_right_img binding.
        baseImgRight.setImageResource(R.drawable.multi_alarm_save);
        baseImgRight.setVisibility(View.VISIBLE);

        // addTextView must fill mWeekTextList before initWeekSelectCircle reads it by index, and
        // initSceneSrc must fill gridStates before initGridView hands the list to the adapter.
        addTextView();
        initSceneSrc();
        initGridView();
    }

    private void initGridView() {
        multiAlarmGridAdatper = new MultiAlarmGridAdatper(mContext, gridStates);
        mGridView.setAdapter(multiAlarmGridAdatper);
        mGridView.setOnItemClickListener(this);
    }

    private void initSceneSrc() {
        // Preference value 1, 2 or 3 picks a matching drawable array; any other value, including
        // the default 0 and the unselected value 4, falls back to the same array as value 2.
        sceneType = SpUtil.getInt(mContext, "multi_alarm_type", 0);
        if (sceneType == sceneTypeJiaMei) {
            sceneSrc = getResources().obtainTypedArray(R.array.multi_alarm_scene_jiamei_draw);
        } else if (sceneType == sceneTypeGongband) {
            sceneSrc = getResources().obtainTypedArray(R.array.multi_alarm_scene_gongban_draw);
        } else if (sceneType == sceneTypeGongband2) {
            sceneSrc = getResources().obtainTypedArray(R.array.multi_alarm_scene_gongban2_draw);
        } else {
            sceneSrc = getResources().obtainTypedArray(R.array.multi_alarm_scene_gongban_draw);
        }
        // Copies every resource id out before recycle, since the TypedArray cannot be read
        // afterwards; an entry without a resource gives -1.
        for (int i = 0; i < sceneSrc.length(); i++) {
            Integer sceneResId = sceneSrc.getResourceId(i, -1);
            gridStates.add(new ImageState(sceneResId, false));
        }
        sceneSrc.recycle();

        // Value 4 hides the scene-type row, while the grid itself is still built from the fallback
        // array.
        if (sceneType == sceneTypeUnSelect) {
            mTypeSelectLayout.setVisibility(View.GONE);
        } else {
            mTypeSelectLayout.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume so a change of the system clock format while the screen was away is
        // picked up before the pickers are rebuilt.
        mAlarmModelIs24 = DateFormat.is24HourFormat(mContext);
        initMultiAlarmView();
        // Passes the screen label to the base activity's resume hook; onPause makes the matching
        // call.
        onResume(this, TAG_UMENT);
    }

    private void addTextView() {
        addWeekTextView();
    }

    private void addWeekTextView() {
        mWeekTextList.add(mTextWeekOne);
        mWeekTextList.add(mTextWeekTwo);
        mWeekTextList.add(mTextWeekThree);
        mWeekTextList.add(mTextWeekFour);
        mWeekTextList.add(mTextWeekFive);
        mWeekTextList.add(mTextWeekSix);
        mWeekTextList.add(mTextWeekSeven);
    }

    private void initMultiAlarmView() {
        Intent intent = getIntent();
        mAlarmId = intent.getIntExtra("alarmsid", -1);
        Logger.t(TAG).i("alarmIds=" + mAlarmId);

        // A lookup miss means a new alarm is being added, a hit means an existing one is being
        // edited; the rest of the method branches on that.
        multiAlarmBean = SqlHelperUtil.getInstance(mContext).getMultiAlarmbyId(mAlarmId);//是添加还是设置

        if (multiAlarmBean == null) {
            // Without an id the new alarm is given id 1.
            if (mAlarmId == -1) {
                mAlarmId = 1;
            }
            // Clearing only applies to a stored alarm, so the button is hidden for a new one.
            mMultiClearAlarm.setVisibility(View.GONE);
            multiAlarmBean = new MultiAlarmBean();
            int sysHour = TimeBean.getSysHour();
            int sysMiute = TimeBean.getSysMiute();
            // The default time is the current minute plus one, with carry into the hour: 13:59
            // becomes 14:00 and 23:59 becomes 00:00.
            if (sysMiute == 59) {
                sysHour += 1;
                if (sysHour == 24) {
                    sysHour = 0;
                }
                sysMiute = 0;
            } else {
                sysMiute = sysMiute + 1;
            }

            multiAlarmBean.setAlarmHour(sysHour);//新增默认时间
            multiAlarmBean.setAlarmMinute(sysMiute);
        } else {
            mMultiClearAlarm.setVisibility(View.VISIBLE);
        }

        Logger.t(TAG).i("multiAlarmBean=" + multiAlarmBean.toString());
        //设置选中：选中背景、标题、
        initWeekSelectCircle(multiAlarmBean);
        initSceneSelectCircle(multiAlarmBean);
        initPickViewData(multiAlarmBean);

    }

    public void initWeekSelectCircle(MultiAlarmBean multiAlarmBean) {

        // A null repeat string means no repeat data, so the one-off date is shown with its arrow
        // and mRepeatStatus keeps its current value.
        if (multiAlarmBean.getRepeatStatus() != null) {

            int repeatStatus = multiAlarmBean.getRepeatIntStatus();
            // An int status of 0 is treated as a one-off alarm: a non-empty stored date replaces
            // today's default, and the arrow shows that the date can be tapped to change.
            if (repeatStatus == 0) {
                String unRepeatDate = multiAlarmBean.getUnRepeatDate();
                if (!TextUtils.isEmpty(unRepeatDate)) {
                    mUnRepeatDate = unRepeatDate;
                }
                mTextUnRepeatDate.setText(mUnRepeatDate);
                mTextUnRepeatDateArrow.setVisibility(View.VISIBLE);
            } else {
                // With repeat days the label lists the day names and the arrow is hidden, matching
                // onUnrepeartClick, which only opens the popup when no weekday is set.
                mTextUnRepeatDateArrow.setVisibility(View.INVISIBLE);
                mRepeatStatus = multiAlarmBean.getRepeatStatus();
                mTextUnRepeatDate.setText(translateStr(mRepeatStatus));
            }


        } else {
            Logger.t(TAG).i("initWeekSelectCircle: mUnRepeatDate:" + mUnRepeatDate);
            mTextUnRepeatDateArrow.setVisibility(View.VISIBLE);
            mTextUnRepeatDate.setText(mUnRepeatDate);
        }

        // Reversing lines the flags up with mWeekTextList: for "0000001" the reversed array starts
        // with '1', so the first weekday view is drawn selected.
        StringBuffer sb = new StringBuffer(mRepeatStatus);
        sb = sb.reverse();
        char[] repeatArray = sb.toString().toCharArray();

        // Cleared first because this runs on every resume; the loop assumes mRepeatStatus has
        // exactly seven characters.
        mWeekSelectRoundList.clear();
        for (int i = 0; i < 7; i++) {
            TextView textView = mWeekTextList.get(i);
            SelectCircle selectCircle;
            if (repeatArray[i] == '0') {//没选中
                selectCircle = new SelectCircle(false, textView);
                textView.setTextColor(defaultColor);
                textView.setBackgroundResource(R.drawable.alarm_number);
            } else {
                selectCircle = new SelectCircle(true, textView);
                textView.setTextColor(selectColor);
                textView.setBackgroundResource(R.drawable.alarm_number_select);
            }
            mWeekSelectRoundList.add(selectCircle);
        }
    }

    public void initSceneSelectCircle(MultiAlarmBean multiAlarmBean) {
        if (multiAlarmBean != null) {
            mSence = multiAlarmBean.getScene();
        }

        // The bounds check keeps an out-of-range stored scene from throwing; in that case nothing
        // is preselected and the preview image keeps its layout state.
        if (mSence < gridStates.size() && mSence >= 0 && gridStates.size() > 0) {
            // Marks the stored scene in the grid model and shows its drawable in the preview image
            // above the grid.
            gridStates.get(mSence).setCheck(true);
            mSelectSceneImage.setSelected(true);
            mSelectSceneImage.setImageResource(gridStates.get(mSence).getDrawableID());
        }
    }

    private void initPickViewData(MultiAlarmBean multiAlarmBean) {
        int alarmHour = multiAlarmBean.getAlarmHour();
        int alarmMinute = multiAlarmBean.getAlarmMinute();
        // Exactly one of the two picker layouts is visible, and only its wheels are seeded here.
        if (mAlarmModelIs24) {//24模式
            mLayout12.setVisibility(View.GONE);
            mLayout24.setVisibility(View.VISIBLE);
            initMinuteData24(alarmMinute);
            initHourData24(alarmHour);
        } else {
            //12小时模式
            mLayout24.setVisibility(View.GONE);
            mLayout12.setVisibility(View.VISIBLE);
            //设置12小时值
            int min = alarmHour * 60 + alarmMinute;
            boolean isAm = BaseUtil.isAm(min);//根据时间设置am或者pm
            if ((alarmHour) == 0) {//0点转12点
                alarmHour = 12;
            }
            if (alarmHour > 12) {//超过12转成pm
                alarmHour = alarmHour % 12;
            }

            initAmPm(isAm);
            initHourData12(isAm, alarmHour);
            initMinuteData(alarmMinute);
        }
        // Listeners are attached after the wheels are seeded, and both the 12- and 24-hour wheels
        // write into the same shared fields.
        onSelectListenerpickView();
    }

    private void initHourData24(int alarmHour) {
        List<String> hourData = new ArrayList<>();
        // Entries 00..23 as zero-padded text; the selection below is padded the same way so
        // setSelected finds a matching entry.
        for (int i = 0; i <= 23; i++) {
            if (i >= 10) {
                hourData.add("" + i);

            } else {
                hourData.add("0" + i);
            }
        }
        mMultiAlarmHour24.setData(hourData);
        // Seeds hourStr, so saving without touching the wheel keeps the loaded hour.
        if (alarmHour >= 10) {
            hourStr = "" + alarmHour;
        } else {
            hourStr = "0" + alarmHour;
        }
        mMultiAlarmHour24.setSelected(hourStr);
        mMultiAlarmHour24.setCenterTextColor(getResources().getColor(R.color.text_one));
        mMultiAlarmHour24.setOuterTextColor(getResources().getColor(R.color.text_second));

    }

    private void initHourData12(boolean isAm, int alarmHour) {
        List<String> hourData = new ArrayList<>();
        // The 12-hour wheel runs 01..12 and has no 00 entry, which is why hour 0 must become 12
        // before selection.
        for (int i = 1; i <= 12; i++) {
            if (i >= 10) {
                hourData.add("" + i);

            } else {
                hourData.add("0" + i);
            }
        }
        // A second guard for midnight; initPickViewData already turns hour 0 into 12 before
        // calling this.
        if (isAm && alarmHour == 0) {
            alarmHour = 12;
        }
        mMultiAlarmHour.setData(hourData);
        if (alarmHour >= 10) {
            hourStr = "" + alarmHour;
        } else {
            hourStr = "0" + alarmHour;
        }
        mMultiAlarmHour.setSelected(hourStr);
        mMultiAlarmHour.setCenterTextColor(getResources().getColor(R.color.text_one));
        mMultiAlarmHour.setOuterTextColor(getResources().getColor(R.color.text_second));


    }

    private void initMinuteData(int alarmMinute) {
        List<String> minuteData = new ArrayList<>();
        // Entries 00..59; minuteStr is seeded below so an untouched wheel still saves the loaded
        // minute.
        for (int i = 0; i <= 59; i++) {
            if (i >= 10) {
                minuteData.add("" + i);

            } else {
                minuteData.add("0" + i);
            }
        }

        mMultiAlarmMinute.setData(minuteData);
        if (alarmMinute >= 10) {
            minuteStr = "" + alarmMinute;
        } else {
            minuteStr = "0" + alarmMinute;
        }
        mMultiAlarmMinute.setSelected(minuteStr);
        mMultiAlarmMinute.setCenterTextColor(getResources().getColor(R.color.text_one));
        mMultiAlarmMinute.setOuterTextColor(getResources().getColor(R.color.text_second));
    }

    private void initMinuteData24(int alarmMinute) {
        List<String> minuteData = new ArrayList<>();
        // Same 00..59 list for the 24-hour layout's own minute wheel; both minute wheels share
        // minuteStr.
        for (int i = 0; i <= 59; i++) {
            if (i >= 10) {
                minuteData.add("" + i);

            } else {
                minuteData.add("0" + i);
            }
        }

        mMultiAlarmMinute24.setData(minuteData);
        if (alarmMinute >= 10) {
            minuteStr = "" + alarmMinute;
        } else {
            minuteStr = "0" + alarmMinute;
        }
        mMultiAlarmMinute24.setSelected(minuteStr);
        mMultiAlarmMinute24.setCenterTextColor(getResources().getColor(R.color.text_one));
        mMultiAlarmMinute24.setOuterTextColor(getResources().getColor(R.color.text_second));
    }

    /**
     * The AM/PM wheel holds the two fixed labels; timeFormatStr keeps the chosen one, which
     * onSaveAlarm compares with alarmAM.
     */
    private void initAmPm(boolean isAm) {
        List<String> timeFormat = new ArrayList<>();
        timeFormat.add(alarmAM);
        timeFormat.add(alarmPM);
        mMultiAlarmTimeFormat.setData(timeFormat);
        if (isAm) {
            timeFormatStr = alarmAM;
        } else {
            timeFormatStr = alarmPM;
        }
        mMultiAlarmTimeFormat.setSelected(timeFormatStr);
        mMultiAlarmTimeFormat.setCenterTextColor(getResources().getColor(R.color.text_one));
        mMultiAlarmTimeFormat.setOuterTextColor(getResources().getColor(R.color.text_second));
    }

    /**
     * Registers listeners on all five wheels, including the ones in the hidden layout.
     */
    private void onSelectListenerpickView() {
        selectListenerHour();
        selectListenerMinute();
        selectListenerAmPm();
    }

    private void selectListenerHour() {
        // Each wheel callback only records the new text; nothing is checked until onSaveAlarm.
        mMultiAlarmHour.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String text) {
                hourStr = text;
                Logger.t(TAG).i("select time=" + hourStr + ":" + minuteStr + "," + timeFormatStr);
            }
        });

        mMultiAlarmHour24.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String text) {
                hourStr = text;
                Logger.t(TAG).i("select time=" + hourStr + ":" + minuteStr + "," + timeFormatStr);
            }
        });


    }

    private void selectListenerMinute() {

        mMultiAlarmMinute.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String text) {
                minuteStr = text;
                Logger.t(TAG).i("select time=" + hourStr + ":" + minuteStr + "," + timeFormatStr);
            }
        });
        mMultiAlarmMinute24.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String text) {
                minuteStr = text;
                Logger.t(TAG).i("select time=" + hourStr + ":" + minuteStr + "," + timeFormatStr);
            }
        });
    }

    private void selectListenerAmPm() {
        mMultiAlarmTimeFormat.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String text) {
                timeFormatStr = text;
                Logger.t(TAG).i("select time=" + hourStr + ":" + minuteStr + "," + timeFormatStr);
            }
        });


    }


    @OnClick(R.id.multi_alarm_arrow)
    public void arrowChange() {
        // Flips between an expanded grid with a down arrow and a collapsed grid with the plain
        // arrow.
        if (isShowGridView) {
            isShowGridView = false;
            mArrowImage.setImageResource(R.drawable.fgm_setting_arrow);
            gridViewLayout.setVisibility(View.GONE);
        } else {
            isShowGridView = true;
            mArrowImage.setImageResource(R.drawable.fgm_setting_arrow_down);
            gridViewLayout.setVisibility(View.VISIBLE);

        }

    }

    @OnClick({R.id.week_one, R.id.week_two, R.id.week_three, R.id.week_four, R.id.week_five, R.id.week_six, R.id.week_seven})
    public void onWeekListClick(View v) {
        // Starts at 10, outside 0..6, so an unmatched view id leaves the selection unchanged.
        int clickId = 10;
        switch (v.getId()) {
            case R.id.week_one:
                clickId = 0;
                break;
            case R.id.week_two:
                clickId = 1;
                break;
            case R.id.week_three:
                clickId = 2;
                break;
            case R.id.week_four:
                clickId = 3;
                break;
            case R.id.week_five:
                clickId = 4;
                break;
            case R.id.week_six:
                clickId = 5;
                break;
            case R.id.week_seven:
                clickId = 6;
                break;
        }
        if (clickId < SCENE_COUNT) {
            changeWeekView(clickId);
        }
    }

    private void changeWeekView(int clickId) {
        // clickId indexes mWeekSelectRoundList, whose order matches the weekday views.
        SelectCircle selectCircle = mWeekSelectRoundList.get(clickId);
        TextView selectTextView = selectCircle.getTextView();
        if (selectCircle.isSelect()) {
            selectTextView.setTextColor(defaultColor);
            selectTextView.setBackgroundResource(R.drawable.alarm_number);
            selectCircle.setSelect(false);
        } else {
            selectTextView.setTextColor(selectColor);
            selectTextView.setBackgroundResource(R.drawable.alarm_number_select);
            selectCircle.setSelect(true);
        }

        //计算选中的状态
        StringBuilder repeatStatusSb = new StringBuilder();
        // Walks the toggles from last to first, so the seventh weekday lands at character 0:
        // selecting only the first view gives "0000001".
        for (int i = mWeekSelectRoundList.size() - 1; i >= 0; i--) {
            SelectCircle select = mWeekSelectRoundList.get(i);
            if (select.isSelect()) {
                repeatStatusSb.append('1');
            } else {
                repeatStatusSb.append('0');
            }
        }

        mRepeatStatus = repeatStatusSb.toString();
        // When the last selected day is cleared the alarm becomes one-off again, and the kept
        // one-off date is shown instead of day names.
        if (isSingleAlarm()) {
            mTextUnRepeatDateArrow.setVisibility(View.VISIBLE);
            mTextUnRepeatDate.setText(mUnRepeatDate);
            Logger.t(TAG).i("changeWeekView: mUnRepeatDate=" + mUnRepeatDate);
        } else {
            mTextUnRepeatDateArrow.setVisibility(View.INVISIBLE);
            mTextUnRepeatDate.setText(translateStr(mRepeatStatus));
        }

        Logger.t(TAG).i("select repeat stauts=" + mRepeatStatus);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.t(TAG).i("position=" + position);
        // Single selection: the tapped scene is checked and every other entry is unchecked.
        mSence = position;
        for (int i = 0; i < gridStates.size(); i++) {
            ImageState imageState = gridStates.get(i);
            if (i == position) {
                imageState.setCheck(true);
            } else {
                imageState.setCheck(false);
            }
        }
        mSelectSceneImage.setSelected(true);
        mSelectSceneImage.setImageResource(gridStates.get(mSence).getDrawableID());
        // Lets the adapter redraw the grid with the new checked flags.
        multiAlarmGridAdatper.notifyDataSetChanged();
    }

    @OnClick(R.id.multi_clearalarm)
    public void onClearAlarm() {
        // Without the stored connection flag the screen closes with a toast and nothing is sent.
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Reloads the stored alarm by the current id instead of using the edited fields; the
        // button is only visible when such a record was found on resume.
        MultiAlarmBean multiAlarmBean = SqlHelperUtil.getInstance(mContext).getMultiAlarmbyId(mAlarmId);

        MultiAlarmHandler multiAlarmHandler = new MultiAlarmHandler(mContext);
        multiAlarmHandler.clearAlarm(multiAlarmBean);
        finish();


    }

    @OnClick(R.id.multialarm_unrepeatdate)
    public void onUnrepeartClick() {


        // The date popup opens only while no weekday is selected.
        if (isSingleAlarm()) {
            String getUnRepeatDate = mUnRepeatDate;
            Logger.t(TAG).i("onUnrepeartClick: getUnRepeatDate=" + getUnRepeatDate);
            // An empty value or the zero-date placeholder that onSaveAlarm stores for repeating
            // alarms is replaced with today before the date is split.
            String alarmDate = TextUtils.isEmpty(getUnRepeatDate) || TextUtils.equals(getUnRepeatDate, "0000-00-00") ? DateUtil.getToday() : getUnRepeatDate;
            alarmDate = alarmDate.trim();
            // The popup receives year, month and day as separate strings.
            String[] alarmDateArr = getBirthdayString(alarmDate);
            Logger.t(TAG).i("onUnrepeartClick: alarmDate=" + alarmDateArr);
            popTime3 = new PopTimeMultiAlarm(mContext, "", alarmDateArr, this);
            popTime3.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        }

    }


    /**
     * connection status
     */
    private boolean isConnected() {
        // Reads a boolean kept in shared preferences; false when it was never written.
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    @OnClick(R.id.base_right_img)
    public void onSaveAlarm() {
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // An empty string is used when no device address was saved.
        String bluetoothAddress = SpUtil.getString(mContext, "ble_last_connect_address", "");
        MultiAlarmBean multiAlarmBean1 = new MultiAlarmBean();
        // The flag joins the device address and the alarm id with a dash.
        multiAlarmBean1.setMAFlag(bluetoothAddress + "-" + mAlarmId);
        multiAlarmBean1.setAlarmId(mAlarmId);
        multiAlarmBean1.setBluetoothAddress(bluetoothAddress);

        // Converts the 12-hour wheel back to 0..23: 12 AM becomes 0, 3 PM becomes 15, 12 PM stays
        // 12; in 24-hour mode the parsed value is used as is.
        int hour = BaseUtil.getInterValue(hourStr);
        if (!mAlarmModelIs24) {
            if (timeFormatStr.equals(alarmAM)) {
                if (hour == 12) {
                    hour = 0;
                }
            } else {
                if (hour != 12) {
                    hour = 12 + hour;
                }
            }
        }
        multiAlarmBean1.setAlarmHour(hour);
        multiAlarmBean1.setAlarmMinute(BaseUtil.getInterValue(minuteStr));
        multiAlarmBean1.setScene(mSence);
        multiAlarmBean1.setRepeatStatus(mRepeatStatus);

        // A one-off alarm carries its date and is refused with a toast, leaving the screen open,
        // when MultiAlarmHandler.isOverToday reports it; repeating alarms get the zero-date
        // placeholder instead.
        if (multiAlarmBean1.getRepeatIntStatus() == 0) { //save date
            multiAlarmBean1.setUnRepeatDate(mUnRepeatDate);
            if (MultiAlarmHandler.isOverToday(multiAlarmBean1)) {
                Toast.makeText(mContext, mTimeError, Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            multiAlarmBean1.setUnRepeatDate("0000-00-00");
        }

        // Every alarm saved from this screen is sent switched on.
        multiAlarmBean1.setOpen(true);

        MultiAlarmHandler multiAlarmHandler = new MultiAlarmHandler(mContext);
        multiAlarmHandler.settingAlarm(multiAlarmBean1);

        finish();

        Logger.t(TAG).i("select all and save=" + multiAlarmBean1.toString());
    }


    /**
     * Builds the repeat label: all seven flags give the everyday text; otherwise flags are read
     * from the end so names come out first weekday first, e.g. "0000011" yields the labels for
     * views one then two.
     */
    private String translateStr(String text) {
        StringBuffer sb = new StringBuffer();
        if (text.equals("1111111")) {
            return mMultiEveryDay;
        }

        // Any length other than seven yields an empty label.
        if (text.length() != 7) return "";
        char[] array = text.toCharArray();
        for (int i = array.length - 1; i >= 0; i--) {
            if (array[i] == '1') {
                sb.append(getWeekStr(i));
            }
        }
        return sb.toString();
    }

    /**
     * Maps a flag position to a label in reverse: position 6 gives multialarm_1 and 0 gives
     * multialarm_7, each followed by a \b character; indexes outside 0..6 fall back to
     * multialarm_1.
     */
    private String getWeekStr(int index) {
        String weekStr = mMultiString1 + "\b";
        switch (index) {
            case 0:
                weekStr = mMultiString7 + "\b";
                break;
            case 1:
                weekStr = mMultiString6 + "\b";
                break;
            case 2:
                weekStr = mMultiString5 + "\b";
                break;
            case 3:
                weekStr = mMultiString4 + "\b";
                break;
            case 4:
                weekStr = mMultiString3 + "\b";
                break;
            case 5:
                weekStr = mMultiString2 + "\b";
                break;
            case 6:
                weekStr = mMultiString1 + "\b";
                break;
        }
        return weekStr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passes the screen label to the base activity's pause hook, paired with the call in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

    /**
     * True when no weekday toggle is selected, meaning a one-off alarm; an empty toggle list also
     * gives true.
     */
    private boolean isSingleAlarm() {
        boolean isSelectStatus = true;
        for (SelectCircle circle : mWeekSelectRoundList) {
            if (circle.isSelect()) return false;
            else continue;
        }
        return isSelectStatus;
    }

    /**
     * Splits a date by fixed positions 0-3, 5-6 and 8-9, so it expects a four-digit year and
     * two-digit month and day with one separator each; anything shorter than ten characters
     * returns the fixed fallback values.
     */
    private String[] getBirthdayString(String birthday) {
        String[] values = new String[]{"1895", "01", "05"};
        if (birthday.length() < 10) {//error通知返回
            return values;
        }
        values[0] = birthday.substring(0, 4);
        values[1] = birthday.substring(5, 7);
        values[2] = birthday.substring(8, 10);
        return values;
    }


    /**
     * Pairs one weekday view with its selection flag, so a click can flip the state and the
     * colours together.
     */
    class SelectCircle {
        private boolean isSelect;  //true：选中，false：没选中
        private TextView textView;

        public SelectCircle(boolean isSelect, TextView textView) {
            this.isSelect = isSelect;
            this.textView = textView;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public TextView getTextView() {
            return textView;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }
    }

    @Override
    public void OnPopClickC(String[] contents) {
        // Rebuilds the date from the popup's year, month and day parts with dashes, the same
        // layout getBirthdayString splits.
        String date = contents[0] + "-" + contents[1] + "-" + contents[2];
        // Rejects the choice with a toast, keeping the previous date, when DateUtil reports a
        // positive day difference between it and today.
        if (DateUtil.getDiffDaybetweenDate(date, DateUtil.getToday()) > 0) {
            Toast.makeText(mContext, mDataError, Toast.LENGTH_SHORT).show();
            return;
        }
        mUnRepeatDate = date;
        mTextUnRepeatDate.setText(mUnRepeatDate);
        Logger.t(TAG).i("select unrepeat day=" + mUnRepeatDate);
    }
}
