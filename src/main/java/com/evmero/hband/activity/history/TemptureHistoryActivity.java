/*
 * Shows one day's stored temperature readings as summary values, a half-hour chart and an
 * expandable list, for either body or skin temperature. Each reload goes through getTemptureView.
 * It clears the group and child lists, reads the day from SqlHelperUtil on a worker thread and
 * hands the result to updateTemptureUi on the UI thread. There changeView computes maximum,
 * minimum and average and fills 48 half-hour buckets. The date arrows, the calendar popup, the
 * body/skin buttons and onResume each set date or isBodyTemp first and then reload. The
 * auto-measure toggle sends a command as a local broadcast, and a local receiver copies the state
 * reported back into the toggle.
 */
package com.evmero.hband.activity.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnCalendarCallBack;
import com.evmero.hband.adapter.LinearLayoutManager;
import com.evmero.hband.adapter.TemphistroyExpandlistAdapter;
import com.evmero.hband.modle.TemptureBean;
import com.evmero.hband.modle.TemptureDataItem;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.AppSPUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BigDecimalUtil;
import com.evmero.hband.util.BleInfoUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.ShareUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.CalendarPopView;
import com.evmero.hband.view.NonScrollExpandableListView;
import com.evmero.hband.view.TemptureView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.observables.GroupedObservable;

public class TemptureHistoryActivity extends BaseActivity {

  /**
   * Page label passed to the base class in onResume and onPause.
   */
  private static final String TAG_UMENT = "体温历史主界面";
  private static final String TAG = TemptureHistoryActivity.class.getSimpleName();
  private Context mContext = this;
  View view;
  @BindView(R.id.linear_head_tempture) LinearLayout headLayout;
  @BindView(R.id.tempture_nestedscrool) NestedScrollView nestedScrollView;
  @BindView(R.id.history_layout_tempture) RelativeLayout rootview;
  @BindView(R.id.tempture_set) RelativeLayout mRelativeLayout;
  @BindView(R.id.item_toggle_auto_tempture) ToggleButton mAutoTemputeToggle;
  @BindView(R.id.tempture_max_value) TextView mTemptureMaxValueTv;
  @BindView(R.id.tempture_max_time) TextView mTemptureMaxTimeTv;
  @BindView(R.id.tempture_min_value) TextView mTemptureMinValueTv;
  @BindView(R.id.tempture_min_time) TextView mTemptureMinTimeTv;
  @BindView(R.id.tempture_ave_value) TextView mTemptureAveValueTv;
  @BindView(R.id.tempture_ave_time) TextView mTemptureAveTimeTv;
  @BindView(R.id.history_tempture_expandable_list) NonScrollExpandableListView mTemptureListExpand;
  @BindView(R.id.history_temptureview) TemptureView mTemptureView;
  @BindView(R.id.history_tempture_expandable_list_line) LinearLayout mExpandableListLine;
  @BindView(R.id.history_tempture_unit) TextView mTemptureUnitStr;
  @BindView(R.id.history_tempture_date) TextView mDateTv;
  @BindView(R.id.tempture_top_right) ImageView mDayRightImg;
  @BindColor(R.color.app_color_helper_tempture) int mHeadBackColor;
  @BindString(R.string.ai_temperature) String mStrHeadTitle;
  @BindString(R.string.tempture_unit_c) String mStrUnitC;
  @BindString(R.string.tempture_unit_f) String mStrUnitF;

  CalendarPopView calendarPopView;
  String date;
  String yesterDay;
  boolean isBinder;
  String mac;
  TemphistroyExpandlistAdapter mTemphistroyExpandlistAdapter;
  LinearLayoutManager layoutManager;
  /**
   * One TemptureDataItem per half-hour bucket shown, newest first after changeView reverses it;
   * the initial capacity 48 matches the half-hours of a day.
   */
  private ArrayList<TemptureDataItem> mGroupData =
      new ArrayList<TemptureDataItem>(48);
  /**
   * Readings per bucket, kept index-aligned with mGroupData; changeView pre-fills it with 48 empty
   * lists so LinkedList.set by bucket key has an index to replace, and buckets without readings
   * stay empty lists.
   */
  private LinkedList<List<TemptureBean>> mChildData =
      new LinkedList<>();
  /**
   * Taken from the system 24-hour setting in initVari; it chooses getColck or getColck12 for every
   * time label.
   */
  boolean mModelIs24 = true;
  /**
   * Time of the last accepted share click; it is 0 until then, so the first click passes the 2000
   * ms check.
   */
  private long mPressedTime = 0;
  boolean isTemptureC = false;

  boolean isTP4= false;
  /**
   * True shows body readings (getTempture), false shows skin readings (getBaseTempture); the
   * summary, the chart buckets and the adapter all follow it.
   */
  boolean isBodyTemp = true;
  /**
   * Length of maxArr and minArr; it must match the literal 48 used to pre-fill mChildData, since
   * all three are indexed by the same bucket key.
   */
  int temptureValueCount = 48;

  @BindView(R.id.btnBodyTemp) TextView btnBodyTemp;
  @BindView(R.id.btnSkinTemp) TextView btnSkinTemp;
  @BindView(R.id.clTP4) View viewTp4;
  @BindView(R.id.tvTempProfile) TextView tvTempProfile;

  @Override
  public View initVew() {
    view = LayoutInflater.from(mContext).inflate(R.layout.activity_history_tempture, null);
    return view;
  }

  @Override
  public void initData() {
    BaseUtil.anchorPoint(TAG + ",initData");
    initHeadView(mStrHeadTitle);
    registerBroadcaseter();
    initVari();
    initExpandList();
    initList();
    initCalendar();
    // The auto-measure row appears only when the stored flag "fuction_tempture" is set.
    boolean b = SpUtil.getBoolean(mContext, "fuction_tempture", false);
    if (b) {
      mRelativeLayout.setVisibility(View.VISIBLE);
    } else {
      mRelativeLayout.setVisibility(View.GONE);
    }

    // Body mode starts selected to match isBodyTemp's initial true; the body/skin switch is shown
    // only when "fuction_tempture_skin" is set.
    btnBodyTemp.setSelected(true);
    isTP4 = SpUtil.getBoolean(this, "fuction_tempture_skin", false);
    viewTp4.setVisibility(isTP4 ? View.VISIBLE : View.GONE);
  }

  @OnClick(value = {R.id.btnBodyTemp, R.id.btnSkinTemp})
  public void onTP4ButtonsClick(View view) {
    if (view == btnBodyTemp) {
      btnBodyTemp.setSelected(true);
      btnSkinTemp.setSelected(false);
      // Reloads only when the mode actually changes, so tapping the button that is already
      // selected runs no query.
      if (!isBodyTemp) {
        isBodyTemp = true;
        tvTempProfile.setText(R.string.ai_temperature_detail);
        getTemptureView(date);
      }
    } else if (view == btnSkinTemp) {
      btnBodyTemp.setSelected(false);
      btnSkinTemp.setSelected(true);
      if (isBodyTemp) {
        isBodyTemp = false;
        tvTempProfile.setText(R.string.ai_temperature_detail_v2);
        getTemptureView(date);
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    onResume(this, TAG_UMENT);
    Logger.t(TAG).i("onResume");
    BaseUtil.setWindowStatusColor(this, mHeadBackColor);
    // Reloads on every resume, so readings stored while the screen was hidden appear; this is also
    // the first load, using the date set in initVari.
    getTemptureView(date);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with registerBroadcaseter in initData.
    unregisterBroadcaseter();
  }

  private void initVari() {
    baseImgRight.setVisibility(View.VISIBLE);
    baseImgRight.setImageResource(R.drawable.app_share);
    mModelIs24 = DateFormat.is24HourFormat(mContext);
    mHeadLayout.setBackgroundColor(mHeadBackColor);
    // The launching intent must carry a "day" extra, because equals is called on it directly; the
    // comparisons with getToday and yesterDay only match if it uses DateUtil's string format.
    date = getIntent().getStringExtra("day");
    // No day after today can be shown, so the right arrow starts disabled and grey.
    if (date.equals(DateUtil.getToday())) {
      mDayRightImg.setEnabled(false);
      mDayRightImg.setImageResource(R.drawable.healthrepo_see_right_gray);
    }
    mDateTv.setText(date);
    // Computed once; onClickRight compares against it to know that the next step reaches today.
    yesterDay = DateUtil.getYesterday();
    isBinder = SpUtil.getBoolean(mContext, "ble_is_binder", true);
    mac = SpUtil.getString(mContext, "ble_last_connect_address", "");
    isTemptureC = AppSPUtil.isTempUnitC();
    if (isTemptureC) {
      mTemptureUnitStr.setText(String.format("(%s)", mStrUnitC));
    } else {
      mTemptureUnitStr.setText(String.format("(%s)", mStrUnitF));
    }
    // The default is true, so the toggle shows on until a stored preference or a device reply says
    // otherwise.
    boolean isChecked = SpUtil.getBoolean(mContext, "is_open_tempture_auto_test", true);
    mAutoTemputeToggle.setChecked(isChecked);
    mAutoTemputeToggle.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // isChecked already holds the new state when onClick runs; byte 4 of the command from
            // getB8Cmd_2 is set to 1 when switched on and 2 when switched off, and the other bytes
            // come from BleInfoUtil.
            if (mAutoTemputeToggle.isChecked()) {
              byte[] data = BleInfoUtil.getB8Cmd_2(mContext);
              data[4] = (byte) 1;
              sendCmd(data);
            } else {
              byte[] data = BleInfoUtil.getB8Cmd_2(mContext);
              data[4] = (byte) 2;
              sendCmd(data);
            }
          }
        });
  }

  private void initExpandList() {
    // The adapter gets the same mGroupData and mChildData objects that changeView later fills,
    // plus the clock and unit flags as they stand now; notifyDataSetChanged follows each rebuild.
    mTemphistroyExpandlistAdapter =
        new TemphistroyExpandlistAdapter(
            mModelIs24, isTemptureC, mContext, mGroupData, mChildData);
    mTemptureListExpand.setGroupIndicator(null);
    mTemptureListExpand.setAdapter(mTemphistroyExpandlistAdapter);
  }

  private void initList() {
    layoutManager = new LinearLayoutManager(mContext);
    layoutManager.setSmoothScrollbarEnabled(true);
    layoutManager.setAutoMeasureEnabled(true);
  }

  @OnClick(R.id.tempture_top_left)
  public void onClickLeft() {
    // Going back a day always leaves a later day to return to, so the right arrow is re-enabled if
    // today had disabled it.
    date = DateUtil.getOffsetDate(date, -1);
    if (!mDayRightImg.isEnabled()) {
      mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
      mDayRightImg.setEnabled(true);
    }
    mDateTv.setText(date);
    getTemptureView(date);
  }

  @OnClick(R.id.tempture_top_right)
  public void onClickRight() {
    // Checked before moving: stepping forward from yesterday lands on today, so the arrow is
    // greyed and disabled for the next tap.
    if (date.equals(yesterDay)) {
      mDayRightImg.setImageDrawable(
          getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
      mDayRightImg.setEnabled(false);
    }
    date = DateUtil.getOffsetDate(date, 1);
    mDateTv.setText(date);
    getTemptureView(date);
  }

  private void initCalendar() {
    calendarPopView =
        new CalendarPopView(
            this,
            mContext,
            date,
            0,
            new OnCalendarCallBack() {
              @Override
              public void getDate(String mDate) {
                // Empty selections are ignored; otherwise the right arrow is enabled for any day
                // except today, and the chosen day is loaded.
                if (!TextUtils.isEmpty(mDate)) {
                  date = mDate;
                  if (!date.equals(DateUtil.getToday())) {
                    mDayRightImg.setImageDrawable(
                        getResources().getDrawable(R.drawable.healthrepo_see_right));
                    mDayRightImg.setEnabled(true);
                  } else {
                    mDayRightImg.setImageDrawable(
                        getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                    mDayRightImg.setEnabled(false);
                  }
                  mDateTv.setText(date);
                  getTemptureView(date);
                }
              }
            },
            CalendarPopView.DataType.TEMPTURE);
  }

  @OnClick(R.id.tempture_top_clendar)
  public void onClickClendar() {
    if (null == calendarPopView) {
      return;
    }
    // Takes the day from the label, which every date change sets together with date, so the popup
    // opens on the day shown.
    date = mDateTv.getText().toString();
    calendarPopView.setSelectDate(date);
    if (!calendarPopView.isShowing()) {
      calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
  }

  /**
   * Most recent query thread; a finished query compares itself with this to learn whether it is
   * still the latest.
   */
  Thread mThread;

  private void getTemptureView(final String date) {
    // Cleared on the UI thread before the query starts, so the lists stay empty until the result
    // arrives.
    mGroupData.clear();
    mChildData.clear();
    Logger.t(TAG).i("mChildData 1 size:" + mChildData.size());
    BaseUtil.anchorPoint(TAG + ",search tempture before");
    // interrupt only asks the earlier thread to stop and its query may still finish, so the
    // identity check below decides which result is used.
    if (null != mThread) {
      mThread.interrupt();
    }
    mThread =
        new Thread(
            new Runnable() {
              @Override
              public void run() {
                final List<TemptureBean> temptureBeanListlist =
                    SqlHelperUtil.getInstance(mContext).getTemptureBeanDailyListData(date);
                final Thread queryThread = Thread.currentThread();
                runOnUiThread(
                    new Runnable() {
                      @Override
                      public void run() {
                        // Drops the result of a query that a later call has replaced. Example: two
                        // quick left taps start threads A and B; if A finishes last, mThread is B
                        // and A's list is discarded, so the data always matches the date shown.
                        if (queryThread != mThread) {
                          return;
                        }
                        updateTemptureUi(temptureBeanListlist);
                      }
                    });
              }
            });
    mThread.start();

    BaseUtil.anchorPoint(TAG + ",search tempture after");
  }

  private void updateTemptureUi(List<TemptureBean> temptureBeanListlist) {
    // Sorting uses the bean's natural order; changeView then takes the first and last elements as
    // the ends of the range in the average time label.
    if (null != temptureBeanListlist && !temptureBeanListlist.isEmpty()) {
      Collections.sort(temptureBeanListlist);
    }
    changeView(temptureBeanListlist);
  }

  private void changeView(List<TemptureBean> temptureBeanListlist) {
    // Chart settings are applied before any data, so even the empty chart uses the current clock,
    // unit and mode.
    mTemptureView.setModle24(mModelIs24, isTemptureC);
    mTemptureView.updateTemperatureParameter(isBodyTemp);
    if (null != temptureBeanListlist && !temptureBeanListlist.isEmpty()) {
      // One empty list per half hour, so mChildData.set(entry, ...) in the bucket callback always
      // has an index to replace.
      for (int i = 0; i < 48; i++) {
        mChildData.add(Collections.<TemptureBean>emptyList());
      }
      mExpandableListLine.setVisibility(View.VISIBLE);
      TemptureBean minTempTimeBean = temptureBeanListlist.get(0);
      TemptureBean maxTempTimeBean = temptureBeanListlist.get(temptureBeanListlist.size() - 1);
      // All four extremes are seeded with the first reading even if it fails validation; the
      // minimum checks below also replace a seed that is not valid.
      float maxTemp = temptureBeanListlist.get(0).getTempture();
      float maxSkinTemp = temptureBeanListlist.get(0).getBaseTempture();

      float minTemp = temptureBeanListlist.get(0).getTempture();
      float minSkinTemp = temptureBeanListlist.get(0).getBaseTempture();

      String minTempTime =
          mModelIs24
              ? temptureBeanListlist.get(0).getTime().getColck()
              : temptureBeanListlist.get(0).getTime().getColck12();
      String minTempTimeSkip =
              mModelIs24
                      ? temptureBeanListlist.get(0).getTime().getColck()
                      : temptureBeanListlist.get(0).getTime().getColck12();

      String maxTempTime =
          mModelIs24
              ? temptureBeanListlist.get(0).getTime().getColck()
              : temptureBeanListlist.get(0).getTime().getColck12();

      String maxTempTimeSkip =
              mModelIs24
                      ? temptureBeanListlist.get(0).getTime().getColck()
                      : temptureBeanListlist.get(0).getTime().getColck12();

      // Counts are floats, so the averages below are float divisions.
      float sumTempture = 0;
      float sumSkip = 0;
      float count = 0;
      float countSkip = 0;
      for (int i = 0; i < temptureBeanListlist.size(); i++) {
        TemptureBean temptureBean = temptureBeanListlist.get(i);
        Logger.t(TAG).e("TemptureBean ==> " + temptureBean.toString());
        float temp = temptureBean.getTempture();
        float skinTemp = temptureBean.getBaseTempture();
        // Only readings that pass BaseUtil's check enter the sum, the count and the extremes, and
        // skin values have their own check. Because of >= and <=, a tie moves the time to the
        // later reading in list order.
        if (BaseUtil.isTemptureValit(temp)) {
          sumTempture = sumTempture + temp;
          count++;
          // 最高
          if (temp >= maxTemp) {
            maxTempTime =
                mModelIs24 ? temptureBean.getTime().getColck() : temptureBean.getTime().getColck12();
            maxTemp = temp;
          }
          // 最低
          if (temp <= minTemp || !BaseUtil.isTemptureValit(minTemp)) {
            minTempTime =
                mModelIs24 ? temptureBean.getTime().getColck() : temptureBean.getTime().getColck12();
            minTemp = temp;
          }
        }

        if (BaseUtil.isSkinTemptureValit(skinTemp)) {
          sumSkip = sumSkip + skinTemp;
          countSkip++;
          // 最高
          if (skinTemp >= maxSkinTemp) {
            maxTempTimeSkip =
                    mModelIs24 ? temptureBean.getTime().getColck() : temptureBean.getTime().getColck12();
            maxSkinTemp = skinTemp;
          }
          // 最低
          if (skinTemp <= minSkinTemp || !BaseUtil.isSkinTemptureValit(minSkinTemp)) {
            minTempTimeSkip =
                    mModelIs24 ? temptureBean.getTime().getColck() : temptureBean.getTime().getColck12();

            Logger.t(TAG).e("aaaaa = > skinTemp = " + skinTemp + "  minTempSkip = " + skinTemp + " minTempTimeSkip ==> " + minTempTimeSkip);

            minSkinTemp = skinTemp;
          }
        }
      }

      // Both sets of figures are always computed; isBodyTemp only chooses which one is shown.
      float resultMaxTemp = isBodyTemp ? maxTemp : maxSkinTemp;
      float resultMinTemp = isBodyTemp ? minTemp : minSkinTemp;

      mTemptureMaxValueTv.setText(getTemptureStr(resultMaxTemp));
      mTemptureMaxTimeTv.setText(isBodyTemp ? maxTempTime : maxTempTimeSkip);
      mTemptureMinValueTv.setText(getTemptureStr(resultMinTemp));
      Logger.t(TAG).e("TTTTTTTTT----> minTempTime = " + minTempTime + " minTempTimeSkip = "+minTempTimeSkip);
      mTemptureMinTimeTv.setText(isBodyTemp ? minTempTime : minTempTimeSkip);

      // The average's time label runs from the last sorted reading's time to the first one's,
      // whether or not those readings are valid.
      String aveTimeText =
          (mModelIs24 ? maxTempTimeBean.getTime().getColck() : maxTempTimeBean.getTime().getColck12())
              + " - "
              + (mModelIs24 ? minTempTimeBean.getTime().getColck() : minTempTimeBean.getTime().getColck12());

      if (!isBodyTemp) {
        // The count check avoids dividing by zero when no reading passes the validity test. In
        // that case the average shows "--".
        if (countSkip != 0) {
          // Example: valid skin readings 33.0, 33.5 and 34.0 give a sum of 100.5 and a count of 3,
          // so the average is 33.5; its string form goes through getDownFloat with 1 before
          // formatting.
          float ave = sumSkip / countSkip;
          String aveString = ave + "";
          float floatAve = BigDecimalUtil.getDownFloat(aveString, 1);
          mTemptureAveValueTv.setText(getTemptureStr(floatAve));
          mTemptureAveTimeTv.setText(aveTimeText);
        } else {
          mTemptureAveValueTv.setText("--");
          mTemptureAveTimeTv.setText("--");
        }
      }

      // Same steps as the skin branch, using the body sums: readings 36.5, 36.7 and 36.9 give
      // 110.1 / 3 = 36.7 before getDownFloat.
      if (isBodyTemp) {
        if (count != 0) {
          float ave = sumTempture / count;
          String aveString = ave + "";
          float floatAve = BigDecimalUtil.getDownFloat(aveString, 1);
          mTemptureAveValueTv.setText(getTemptureStr(floatAve));
          mTemptureAveTimeTv.setText(aveTimeText);
        } else {
          mTemptureAveValueTv.setText("--");
          mTemptureAveTimeTv.setText("--");
        }
      }

      // Per-bucket maximum and minimum for the chart, indexed by bucket key; buckets without
      // readings keep 0 in both arrays.
      final float[] maxArr = new float[temptureValueCount];
      final float[] minArr = new float[temptureValueCount];

      // 按半小时分组
      Observable.from(temptureBeanListlist)
          .groupBy(
              new Func1<TemptureBean, Integer>() {
                @Override
                public Integer call(TemptureBean temptureBean) {
                  Logger.t(TAG).i("TemptureBean:" + temptureBean.toString());
                  int hM = temptureBean.getTime().getHMValue();
                  // Integer division gives the half-hour bucket: an hM of 825 yields key 27, the
                  // bucket covering 810 to 839. Keys index arrays of 48, so hM must stay below
                  // 1440.
                  return hM / 30;
                }
              })
          .subscribe(
              new Subscriber<GroupedObservable<Integer, TemptureBean>>() {
                @Override
                public void onCompleted() {
                  Logger.t(TAG).i("maxArr=" + Arrays.toString(maxArr));
                  Logger.t(TAG).i("minArr=" + Arrays.toString(minArr));
                  mTemptureView.setTemptureData(maxArr, minArr);
                  mTemptureView.invalidate();
                  int currentHmValue = getCurrentHmVlaue();
                  // For today, buckets that start after the current minute are skipped. Only
                  // trailing buckets can be skipped, so i equals the list size whenever add(i,
                  // ...) runs, and the add appends. At 10:15 (615), bucket 20 starting at 600 is
                  // kept and buckets from 21 (630) on are skipped, which leaves 21 items.
                  for (int i = 0; i < maxArr.length; i++) {
                    float max = maxArr[i];
                    float min = minArr[i];
                    if (date.equals(DateUtil.getToday()) && i * 30 > currentHmValue) {
                      continue;
                    }
                    TemptureDataItem dataItem = new TemptureDataItem(i * 30, i * 30 + 30, max, min);
                    mGroupData.add(i, dataItem);
                  }
                  // Removes the pre-filled lists of skipped future buckets, so both lists have the
                  // same length before they are reversed.
                  while (mChildData.size() > mGroupData.size()) {
                    mChildData.removeLast();
                  }
                  // Both lists are reversed together, so the latest half hour comes first and
                  // group i still matches child i.
                  Collections.reverse(mGroupData);
                  Collections.reverse(mChildData);
                  mTemphistroyExpandlistAdapter.setShowBodyTemp(isBodyTemp);
                  mTemphistroyExpandlistAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable throwable) {}

                @Override
                public void onNext(
                    GroupedObservable<Integer, TemptureBean> integerTemptureBeanGroupedObservable) {
                  final Integer key = integerTemptureBeanGroupedObservable.getKey();
                  Observable<Map<Integer, Collection<TemptureBean>>> observableMap = null;
                  // The key function returns the group key, so the map has a single entry and the
                  // loop below runs once per group; toMultimap emits only when the group
                  // completes.
                  observableMap =
                      integerTemptureBeanGroupedObservable.toMultimap(
                          new Func1<TemptureBean, Integer>() {
                            @Override
                            public Integer call(TemptureBean temptureBean) {
                              return key;
                            }
                          });
                  observableMap.subscribe(
                      new Action1<Map<Integer, Collection<TemptureBean>>>() {
                        @Override
                        public void call(Map<Integer, Collection<TemptureBean>> integerCollectionMap) {
                          Set<Integer> entries = integerCollectionMap.keySet();
                          for (Integer entry : entries) {
                            Collection<TemptureBean> temptureBeanCollection =
                                integerCollectionMap.get(entry);
                            Logger.t(TAG)
                                .i(
                                    "TemptureHistoryActivity call:"
                                        + entry
                                        + ",temptureBeanCollection size="
                                        + temptureBeanCollection.size());
                            // Seeds 0 and 999 are replaced by the first reading. Unlike the
                            // summary, this loop applies no validity check, so every reading in
                            // the half hour counts.
                            float max = 0;
                            float min = 999;
                            List<TemptureBean> listBeans = new ArrayList<TemptureBean>();
                            for (TemptureBean temptureBean : temptureBeanCollection) {
                              float temp =
                                  isBodyTemp ? temptureBean.getTempture() :
                                          temptureBean.getBaseTempture();
                              if (temp > max) {
                                max = temp;
                              }
                              if (temp < min) {
                                min = temp;
                              }
                              listBeans.add(temptureBean);
                            }
                            // The chart arrays are filled for future buckets too; for today, only
                            // the list entries are filtered.
                            maxArr[entry] = max;
                            minArr[entry] = min;
                            // 处理是否是今天,过滤大于当前时间的数值
                            int currentHmValue = getCurrentHmVlaue();
                            int thisHmValue = entry * 30;
                            if (date.equals(DateUtil.getToday()) && thisHmValue > currentHmValue) {
                              continue;
                            }
                            if (listBeans.isEmpty()) {
                              continue;
                            }
                            mChildData.set(entry, listBeans);
                          }
                        }
                      });
                }
              });
    } else {
      setNullview();
    }
  }

  /**
   * Minutes since midnight from the system clock, e.g. 10:15 gives 615; it is compared with bucket
   * starts of key × 30.
   */
  private int getCurrentHmVlaue() {
    int hour = TimeBean.getSysHour();
    int min = TimeBean.getSysMiute();
    return hour * 60 + min;
  }

  /**
   * Used when the day has no readings: every summary field shows "--", the chart gets null arrays,
   * and the list is emptied and hidden.
   */
  private void setNullview() {
    mTemptureMaxValueTv.setText("--");
    mTemptureMinValueTv.setText("--");
    mTemptureAveValueTv.setText("--");
    mTemptureMaxTimeTv.setText("--");
    mTemptureMinTimeTv.setText("--");
    mTemptureAveTimeTv.setText("--");
    mTemptureView.setTemptureData(null, null);
    mTemptureView.invalidate();
    mExpandableListLine.setVisibility(View.GONE);
    mGroupData.clear();
    mChildData.clear();
    mTemphistroyExpandlistAdapter.notifyDataSetChanged();
  }

  @OnClick(R.id.base_img_right)
  public void onClick() {
    Logger.t(TAG).e("Click Share");
    long mNowTime = System.currentTimeMillis();
    long temptureTime = mNowTime - mPressedTime;
    // A click counts only if more than 2000 ms have passed since the last accepted one, and
    // ignored clicks do not restart the window: clicks 1500 ms and 2500 ms after an accepted one
    // are ignored and accepted in turn.
    if (temptureTime > 2000) {
      showShareView();
      mPressedTime = mNowTime;
    }
  }

  private void showShareView() {
    // Builds the image off the UI thread from the header bitmap and the full scroll content,
    // combined and handed to ShareUtil; any exception is only printed.
    new Thread(
            new Runnable() {
              @Override
              public void run() {
                try {
                  // 头部转换成bitmap
                  Bitmap bitmap1 = BaseUtil.getViewBitmap(headLayout);
                  // 滚动视图转换Bitmap
                  Bitmap bitmap2 = BaseUtil.getNetScrollViewBitMap(nestedScrollView);
                  Bitmap bitmap = BaseUtil.combineBitmap(bitmap1, bitmap2);

                  ShareUtil shareUtil = new ShareUtil(TemptureHistoryActivity.this);
                  shareUtil.shareAction(bitmap);
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            })
        .start();
  }

  @Override
  public void onPause() {
    super.onPause();
    onPause(this, TAG_UMENT);
  }

  private String getTimeText(int hmValue) {
    // Turns a bucket index into its starting minute, e.g. index 3 gives 90, before TimeBean
    // formats it in the current clock mode.
    hmValue = hmValue * 30;
    return TimeBean.getSleepLineString(hmValue, mModelIs24);
  }

  public void sendCmd(byte[] cmd) {
    // LocalBroadcastManager delivers only inside this app, to receivers registered for
    // "bbc_batter_server"; the option text labels the operation.
    Intent temputeFragmentIntent = new Intent("bbc_batter_server");
    temputeFragmentIntent.putExtra("ble_cmd", cmd);
    temputeFragmentIntent.putExtra("ble_optinon", "温度自动测量");
    LocalBroadcastManager.getInstance(mContext).sendBroadcast(temputeFragmentIntent);
  }

  private void registerBroadcaseter() {
    LocalBroadcastManager.getInstance(this)
        .registerReceiver(
            mBroadcast,
            getFilter()); // 注册广播
  }

  private IntentFilter getFilter() {
    // Only broadcasts with action "person_watch_setting_oprate" reach mBroadcast.
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("person_watch_setting_oprate");
    return intentFilter;
  }

  public void unregisterBroadcaseter() {
    LocalBroadcastManager.getInstance(this)
        .unregisterReceiver(mBroadcast); // 销毁广播，取消注册广播
  }

  private final BroadcastReceiver mBroadcast =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          String action = intent.getAction();
          if (action.equals("person_watch_setting_oprate")) {
            Logger.t(TAG).i("读取到B8");
            byte[] bt = intent.getByteArrayExtra("ble_cmd");
            // Replies shorter than 20 bytes are ignored, since bytes 4 and 19 are read below.
            if (bt.length < 20) {
              return;
            }
            // The toggle follows byte 4 only when byte 19 equals 1; a 1 in byte 4 checks it and
            // any other value unchecks it. setChecked does not fire the click listener, so no
            // command is sent back.
            if (bt[19] == 1) {
              if (bt[4] == (byte) 1) {
                mAutoTemputeToggle.setChecked(true);
              } else {
                mAutoTemputeToggle.setChecked(false);
              }
            }
          }
        }
      };

  private String getTemptureStr(float tempValue) {
    // Formats the value in the unit chosen in initVari.
    return BaseUtil.getTemptureStr(tempValue, isTemptureC);
  }
}
