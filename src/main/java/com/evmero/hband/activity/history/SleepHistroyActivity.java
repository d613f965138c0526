/*
 * Shows the sleep records stored for one day and lets the user move between days and between the
 * separate sleep sessions of a day. Each date change resets the session index, greys both bottom
 * arrows and calls getSleepView, which reads and sorts the day's SleepBean list on a background
 * thread. On the UI thread it stores the list in sleeplist and calls changeView, which shows the
 * last session or placeholder values. date, sleeplist, currentSleepPosition and mThread are the
 * shared state. The share button draws the root layout into a bitmap and passes it to ShareUtil on
 * a worker thread.
 */
package com.evmero.hband.activity.history;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnCalendarCallBack;
import com.evmero.hband.modle.SleepBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.ShareUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.CalendarPopView;
import com.evmero.hband.view.SleepCustomView;

import java.util.Collections;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class SleepHistroyActivity extends BaseActivity {
    private static final String TAG = SleepHistroyActivity.class.getSimpleName();
    /**
     * Passed with the activity to the base class's onResume and onPause helpers as this screen's
     * tag.
     */
    private static final String TAG_UMENT = "睡眠主界面";
    private Context mContext = this;

    @BindView(R.id.history_sleep_layout)
    LinearLayout rootview;
    @BindView(R.id.sleep_top_right)
    ImageView mDayRightImg;

    @BindView(R.id.history_sleep_date)
    TextView mDateTv;
    @BindView(R.id.history_sleep_downanduptime)
    TextView mDownandUpTv;
    @BindView(R.id.history_sleep_duration)
    TextView mDuartionTv;
    @BindView(R.id.history_sleep_awketime)
    TextView mAwakeTv;
    @BindView(R.id.history_sleep_ratingbar)
    RatingBar mRatingbar;
    @BindView(R.id.history_sleep_state)
    TextView mState;
    @BindView(R.id.history_sleep_downtime)
    TextView mDownTv;
    @BindView(R.id.history_sleep_wakeuptime)
    TextView mWakeupTv;
    @BindView(R.id.history_sleep_deeptime)
    TextView mDeepTv;
    @BindView(R.id.history_sleep_lighttime)
    TextView mLightTv;

    @BindView(R.id.history_sleep_sleepview)
    SleepCustomView sleepCustomView;

    @BindView(R.id.sleep_bottom_time)
    RelativeLayout mSleepBottomTime;

    @BindView(R.id.sleep_bottom_left)
    TextView mSleepBottomLeft;
    @BindView(R.id.sleep_bottom_right)
    TextView mSleepBottomRight;

    CalendarPopView calendarPopView;

    @BindString(R.string.head_title_history_sleep)
    String mStrHeadTitle;
    @BindString(R.string.history_sleep_state)
    String mStrState;
    @BindString(R.string.history_sleep_state_null)
    String mStrStateNull;
    @BindString(R.string.history_sleep_state_one_bad)
    String mStrStateOneBad;
    @BindString(R.string.history_sleep_state_two_normal)
    String mStrStateTwoNormal;
    @BindString(R.string.history_sleep_state_three_good)
    String mStrStateThreeGood;
    @BindString(R.string.history_sleep_state_four_verygood)
    String mStrStatefourVerygood;
    @BindString(R.string.history_sleep_state_five_perfer)
    String mStrStatefivePerfer;

    /**
     * Date string shown in mDateTv; it is compared with DateUtil.getToday() to decide whether the
     * right day arrow may be used.
     */
    String date;

    /**
     * Replaced only on the UI thread, and only by the most recent loader, so the bottom arrows
     * index the list currently on screen.
     */
    List<SleepBean> sleeplist;
    String yesterDay;

    boolean isBinder;

    String mac;

    /**
     * Most recently started loader thread; its UI callback compares itself with this field to tell
     * whether its result is still wanted.
     */
    Thread mThread;

    @BindColor(R.color.sleep_enable_white)
    int enableWhite;
    @BindColor(R.color.sleep_unenable_gray)
    int unenableGray;

    /**
     * Skin colour read once in initData and applied both to the header and, on every resume, to
     * the status bar.
     */
    int sleepBackColor;

    //防止重复点击
    private long mPressedTime = 0;

    View view;

    @Override
    public View initVew() {
        // Inflated with no parent; the view is returned to the base class, which owns attaching
        // it.
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_history_sleep, null);
        return view;
    }

    @Override
    public void initData() {
        BaseUtil.anchorPoint(TAG + ",initData");
        initHeadView(mStrHeadTitle);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        sleepBackColor = SkinResourcesUtils.getColor(R.color.app_color_helper_two);
        mHeadLayout.setBackgroundColor(sleepBackColor);

        // Registers the header's background attribute with the same colour resource, so the skin
        // library can recolour it later.
        dynamicAddView(mHeadLayout,"background", R.color.app_color_helper_two );

        // Read before setDefaultView starts the first load, so every later display picks 12- or
        // 24-hour text consistently.
        mModelIs24 = DateFormat.is24HourFormat(mContext);
        // The animator must exist before any load result reaches setSleepMultView, which starts
        // it.
        setPropertyAnimation();
        setDefaultView();
        // Runs after setDefaultView because CalendarPopView is built with the date that
        // setDefaultView reads from the intent.
        initCalendar();
    }


    private void setDefaultView() {
        // The intent must carry a "day" extra; a null value makes the equals call below throw.
        date = getIntent().getStringExtra("day");
        yesterDay = DateUtil.getBeforeYesterday();
        // When the opening day is today, the right arrow is disabled and greyed, so no later day
        // can be chosen.
        if (date.equals(DateUtil.getToday())) {
            mDayRightImg.setEnabled(false);
            mDayRightImg.setImageResource(R.drawable.healthrepo_see_right_gray);
        }
        // Bottom session arrows start greyed; changeView enables the left one once a multi-session
        // list arrives.
        mSleepBottomLeft.setTextColor(unenableGray);
        mSleepBottomLeft.setClickable(false);
        mSleepBottomRight.setTextColor(unenableGray);
        mSleepBottomRight.setClickable(false);
        mDateTv.setText(date);
        isBinder = SpUtil.getBoolean(mContext, "ble_is_binder", true);
        mac = SpUtil.getString(mContext, "ble_last_connect_address", "");

        getSleepView(date);
    }


    ObjectAnimator sleepObjectAnima;
    final int DURATION_ANI_SLEEP = 500;
    boolean mModelIs24 = true;

    private void setPropertyAnimation() {
        // ObjectAnimator drives the view's sleepProgress property from 0 to 1 over 500 ms by
        // calling its setter on each frame.
        sleepObjectAnima = ObjectAnimator.ofFloat(sleepCustomView, "sleepProgress", 0, 1).setDuration(DURATION_ANI_SLEEP);//sleepProgress，属性自取，可以自定义动画属性
        sleepObjectAnima.setInterpolator(new AccelerateInterpolator());
    }


    @OnClick(R.id.sleep_top_left)
    public void onClickLeft() {
        // Resets session paging and greys both bottom arrows before the date moves back one day
        // and the data reloads.
        currentSleepPosition = 0;

        mSleepBottomLeft.setTextColor(unenableGray);
        mSleepBottomLeft.setClickable(false);
        mSleepBottomRight.setTextColor(unenableGray);
        mSleepBottomRight.setClickable(false);
        date = DateUtil.getOffsetDate(date, -1);

        // Any day before today may move forward again, so the right arrow is re-enabled if it was
        // off.
        if (!mDayRightImg.isEnabled()) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            mDayRightImg.setEnabled(true);
        }
        mDateTv.setText(date);
        getSleepView(date);
    }

    @OnClick(R.id.sleep_top_right)
    public void onClickRight() {
        currentSleepPosition = 0;

        mSleepBottomLeft.setTextColor(unenableGray);
        mSleepBottomLeft.setClickable(false);
        mSleepBottomRight.setTextColor(unenableGray);
        mSleepBottomRight.setClickable(false);
        // Moves one day forward; reaching today, for example moving right from yesterday, disables
        // the right arrow so no future day is requested.
        date = DateUtil.getOffsetDate(date, 1);
        if (date.equals(DateUtil.getToday())) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            mDayRightImg.setEnabled(false);
        }
        mDateTv.setText(date);
        getSleepView(date);
    }

    private void initCalendar() {
        OnCalendarCallBack onCalendarCallBack = new OnCalendarCallBack() {
            @Override
            public void getDate(String date) {
                // An empty date from the calendar is ignored, leaving the current day on screen.
                if (!TextUtils.isEmpty(date)) {
                    currentSleepPosition = 0;
                    mSleepBottomLeft.setTextColor(unenableGray);
                    mSleepBottomLeft.setClickable(false);
                    mSleepBottomRight.setTextColor(unenableGray);
                    mSleepBottomRight.setClickable(false);
                    // Qualified with the class name because the callback parameter shadows the
                    // date field.
                    SleepHistroyActivity.this.date = date;
                    // The right arrow is enabled only for days other than today, matching the rule
                    // the arrow handlers keep.
                    if (!date.equals(DateUtil.getToday())) {
                        mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
                        mDayRightImg.setEnabled(true);
                    } else {
                        mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                        mDayRightImg.setEnabled(false);
                    }
                    mDateTv.setText(date);
                    getSleepView(date);
                }
            }
        };

        // Built once with the initial date; later openings refresh its selection through
        // setSelectDate.
        calendarPopView = new CalendarPopView(this, mContext, date, 0, onCalendarCallBack, CalendarPopView.DataType.SLEEP);
    }

    @OnClick(R.id.z_sl_mulaysis_img)
    public void onClickClendar() {
        // mDateTv is set wherever date changes, so reading it back gives the day on screen.
        date = mDateTv.getText().toString();
        calendarPopView.setSelectDate(date);
        if (!calendarPopView.isShowing()) {
            calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }


    /**
     * Each call starts a fresh loader thread and interrupts the previous one. The runnable never
     * checks the interrupt flag, but only the load started last is put into sleeplist and on
     * screen.
     */
    private void getSleepView(final String date) {
        if (mThread != null) {
            mThread.interrupt();
        }

        mThread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Captured so the UI callback can compare it with mThread, which a later call may
                // have replaced.
                final Thread self = Thread.currentThread();
                final List<SleepBean> list = SqlHelperUtil.getInstance(mContext).getSleepListData(date);
                // Sorts SleepBean by its natural ordering; changeView then shows the last element
                // of this order first.
                Collections.sort(list);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stale results are dropped: if the user taps left twice quickly, the
                        // first thread finds mThread pointing at the second and returns.
                        if (mThread != self) {
                            return;
                        }
                        sleeplist = list;
                        changeView(sleeplist);
                    }
                });
            }
        });
        mThread.start();
    }
    /**
     * Index in sleeplist of the session on screen; changeView sets it to the last index.
     */
    int currentSleepPosition = 0;

    @OnClick({R.id.sleep_bottom_left, R.id.sleep_bottom_right})
    public void onClickSleepView(View view) {
        int id = view.getId();
        // Size is taken before the index moves; it is used to grey the right arrow on the last
        // session.
        int sleepListSize = sleeplist.size();
        switch (id) {
            case R.id.sleep_bottom_left:
                // Stepping left always leaves a session to the right, so the right arrow becomes
                // active.
                mSleepBottomRight.setTextColor(enableWhite);
                mSleepBottomRight.setClickable(true);
                currentSleepPosition--;
                if (currentSleepPosition < 0) {
                    return;
                }
                setSleepMultView(sleeplist.get(currentSleepPosition));
                // With three sessions, changeView starts at index 2; two left taps reach 0 and
                // grey the left arrow.
                if (currentSleepPosition == 0) {
                    mSleepBottomLeft.setTextColor(unenableGray);
                    mSleepBottomLeft.setClickable(false);
                }
                break;
            case R.id.sleep_bottom_right:


                mSleepBottomLeft.setTextColor(enableWhite);
                mSleepBottomLeft.setClickable(true);
                currentSleepPosition++;
                setSleepMultView(sleeplist.get(currentSleepPosition));
                // Stepping right from index 1 of three reaches 2, the last index, which greys the
                // right arrow again.
                if (currentSleepPosition == sleepListSize - 1) {
                    mSleepBottomRight.setTextColor(unenableGray);
                    mSleepBottomRight.setClickable(false);
                }
                break;
        }
    }

    private void changeView(List<SleepBean> mList) {
        // A null or empty list shows zero placeholders and hides the bottom bar; INVISIBLE keeps
        // its layout space.
        if (mList != null && !mList.isEmpty()) {
            mSleepBottomTime.setVisibility(View.VISIBLE);

            // The right arrow stays greyed because display starts at the last session; the left
            // one opens only when an earlier session exists.
            if (mList.size() > 1) {
                mSleepBottomLeft.setTextColor(enableWhite);
                mSleepBottomLeft.setClickable(true);
            }
            currentSleepPosition = mList.size() - 1;
            setSleepMultView(mList.get(currentSleepPosition));
        } else {
            setNullview();
            mSleepBottomTime.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills every field with zero text, clears the curve through its one-argument overload, and
     * hides the rating and quality label.
     */
    private void setNullview() {
        mDownandUpTv.setText("00:00-00:00");
        mDuartionTv.setText("0M");
        mAwakeTv.setText("0");
        mDownTv.setText("00:00");
        mWakeupTv.setText("00:00");
        mDeepTv.setText("0M");
        mLightTv.setText("0M");
        sleepCustomView.setSleepCurve("");
        sleepCustomView.setNullPaintColor(getResources().getColor(R.color.white));
        mRatingbar.setRating(0);
        mState.setText(getSleepDescripte(0));
        mRatingbar.setVisibility(View.INVISIBLE);
        mState.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows one session; the rating and label are made visible because setNullview may have hidden
     * them.
     */
    private void setSleepMultView(SleepBean s) {

        mRatingbar.setVisibility(View.VISIBLE);
        mState.setVisibility(View.VISIBLE);

        int state = 0;

        TimeBean downTime = s.getSleepDown();
        TimeBean upTime = s.getSleepUp();
        int wake = s.getWakeCount();
        int deepSleep = s.getDeepSleepTime();
        int littleSleep = s.getLowSleepTime();
        int mAllSleepTime = s.getAllSleepTime();
        int sleepqulity = s.getSleepQulity();

        // The session's sleep line is wrapped with a '2' character at both ends before being
        // handed to the curve view.
        StringBuffer bufferStr = new StringBuffer().append('2').append(s.getSleepLine()).append('2');

        // The clock mode read in initData picks between the 24-hour and 12-hour getters of
        // TimeBean.
        if (mModelIs24) {
            mDownandUpTv.setText(downTime.getColck() + '-' + upTime.getColck());
            mDownTv.setText(downTime.getDateForSleepshow() +"");
            mWakeupTv.setText(upTime.getDateForSleepshow()+"");
        }else{
            mDownandUpTv.setText(downTime.getColck12() + '-' + upTime.getColck12());
            mDownTv.setText(downTime.getDateForSleepshow12() +"");
            mWakeupTv.setText(upTime.getDateForSleepshow12() +"");
        }

        mAwakeTv.setText(wake +"");
        mDeepTv.setText(translate(deepSleep) );
        mLightTv.setText(translate(littleSleep));
        mDuartionTv.setText(translate(mAllSleepTime));
        // The curve view also receives the fall-asleep time's HM value and the clock mode.
        sleepCustomView.setSleepCurve(bufferStr.toString(), downTime.getHMValue(),mModelIs24);
        // quality above 5 is treated as unknown
        if (sleepqulity <= 5) {
            state = sleepqulity;
        }
        mRatingbar.setRating(state);
        mState.setText(getSleepDescripte(state));
        // Restarted on each display so the curve animates again from progress 0 to 1.
        sleepObjectAnima.start();
    }

    /**
     * Merges all sessions of a day into one display and needs a non-empty list, since it reads the
     * first element directly.
     */
    private void setSleepOneView(List<SleepBean> mList) {
        int state = 0;
        mRatingbar.setVisibility(View.VISIBLE);
        mState.setVisibility(View.VISIBLE);
        StringBuffer curve = new StringBuffer();

        TimeBean downTime = mList.get(0).getSleepDown();
        TimeBean upTime = mList.get(0).getSleepUp();
        int awake = 0;
        int deepSleep = 0;
        int littleSleep = 0;
        int mAllSleepTime = 0;
        int sleepqulity = 0;

        // Each session's line gets a '2' prefix, and a final '2' closes the curve; totals are
        // summed and the wake time ends as the last session's.
        for (int i = 0; i < mList.size(); i++) {
            curve.append('2');
            curve.append(mList.get(i).getSleepLine());

            mAllSleepTime = mAllSleepTime + mList.get(i).getAllSleepTime();
            deepSleep = deepSleep + mList.get(i).getDeepSleepTime();
            littleSleep = littleSleep + mList.get(i).getLowSleepTime();
            awake = awake + mList.get(i).getWakeCount();
            sleepqulity = sleepqulity + mList.get(i).getSleepQulity();
            upTime = mList.get(i).getSleepUp();
        }
        curve.append('2');
        // Integer average of quality: sessions rated 3 and 4 give 7 / 2 = 3.
        sleepqulity = sleepqulity / mList.size();
        if (mModelIs24) {
            mDownandUpTv.setText(downTime.getColck() + '-' + upTime.getColck());
            mDownTv.setText(downTime.getDateForSleepshow() +"");
            mWakeupTv.setText(upTime.getDateForSleepshow() +"");
        }else{
            mDownandUpTv.setText(downTime.getColck12() + '-' + upTime.getColck12());
            mDownTv.setText(downTime.getDateForSleepshow12()+"");
            mWakeupTv.setText(upTime.getDateForSleepshow12()+"");
        }
            mAwakeTv.setText(awake +"");
            mDeepTv.setText(translate(deepSleep));
            mLightTv.setText(translate(littleSleep) );
            mDuartionTv.setText(translate(mAllSleepTime) );
            sleepCustomView.setSleepCurve(curve.toString());
            if (sleepqulity <= 5) {
                state = sleepqulity;
            }
           mRatingbar.setRating(state);
           mState.setText(getSleepDescripte(state));
        sleepObjectAnima.start();
    }

    /**
     * Maps ratings 1 to 5 to their labels; any other value, such as 0, keeps the null-state label.
     */
    private String getSleepDescripte(int state) {
        String stateStr = mStrStateNull;
        switch (state) {
            case 1:
                stateStr = mStrStateOneBad;
                break;
            case 2:
                stateStr = mStrStateTwoNormal;
                break;
            case 3:
                stateStr = mStrStateThreeGood;
                break;
            case 4:
                stateStr = mStrStatefourVerygood;
                break;
            case 5:
                stateStr = mStrStatefivePerfer;
                break;
        }
        // The label is prefixed with the common state text and a space, e.g. rating 3 gives
        // mStrState + " " + mStrStateThreeGood.
        stateStr = mStrState + " " + stateStr;
        return stateStr;
    }

    /**
     * Converts minutes to text: 135 gives hour 2 and remainder 15, so "2H15M"; 45 gives hour 0, so
     * just "45M".
     */
    public String translate(int mutCount) {
        int hour = mutCount / 60;
        int minu = mutCount - (hour * 60);
        return hour> 0?   hour + "H" + minu + "M" : minu + "M";
    }

    @OnClick(R.id.head_base_img_right)
    public void onClick() {
        Logger.t(TAG).e("Click Share");
        // mPressedTime starts at 0, so the first tap always passes the 2000 ms check.
        long mNowTime = System.currentTimeMillis();
        long mDiffTime = mNowTime - mPressedTime;

        // mPressedTime moves only when sharing starts: taps at t and t+1500 ms share once, and a
        // tap at t+2100 ms shares again.
        if (mDiffTime > 2000) {
            showShareView();
            mPressedTime = mNowTime;
        }
    }

    private void showShareView() {
        Logger.t(TAG).e("Click Share");
        final Bitmap bitmap;
        try {
            // The bitmap takes rootview's current size, drawn on the UI thread. A zero width or
            // height makes createBitmap throw, which the catch below swallows, so nothing is shared.
            bitmap = Bitmap.createBitmap(rootview.getWidth(), rootview.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            rootview.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Only the finished bitmap crosses to the worker thread; view drawing stays on the UI
        // thread above.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Exceptions from building ShareUtil or sharing are printed and dropped, so a
                    // failed share does not end the thread with an uncaught error.
                    ShareUtil share = new ShareUtil(SleepHistroyActivity.this);
                    share.shareAction(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running curve animation is cancelled when the activity is destroyed.
        if(sleepObjectAnima.isRunning()){sleepObjectAnima.cancel();}
    }

    @Override
    public void onResume() {
        super.onResume();
        onResume(this, TAG_UMENT);
        // Reapplied on every resume so the status bar keeps the skin header colour.
        BaseUtil.setWindowStatusColor(this, sleepBackColor);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

}
