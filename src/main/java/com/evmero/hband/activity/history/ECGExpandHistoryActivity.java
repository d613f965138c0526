/*
 * Shows one day's ECG and PTT records as a grouped list that stays fully expanded. It also offers
 * controls to step back or forward a day, pick a date from a calendar popup, start a new
 * measurement, share a screenshot and open a record's detail screen. Each date change made by the
 * arrows or the calendar ends in getEcgResultData. That method empties the list, reads the day's
 * rows from the local database on a worker thread and publishes the built groups on the UI thread.
 * The adapter created in onResume shares groupDataList with that loader, so it must exist before a
 * load runs. A tap on a record picks a detail screen from its group type and test model and passes
 * the record's flag.
 */
package com.evmero.hband.activity.history;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnCalendarCallBack;
import com.evmero.hband.activity.connected.detect.EcgDetectActivity;
import com.evmero.hband.activity.connected.detect.EcgDetectG01Activity;
import com.evmero.hband.adapter.EcgExpandableListAdapter;
import com.evmero.hband.httputil.EcgGroupBean;
import com.evmero.hband.httputil.EcgItemsBean;
import com.evmero.hband.modle.EcgResultSql;
import com.evmero.hband.modle.FttResultData;
import com.evmero.hband.modle.PttDataBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.ShareUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.CalendarPopView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * Implements the child-click callback itself, so initExpandAdapter can register the activity as
 * the list's listener and record taps reach onChildClick.
 */
public class ECGExpandHistoryActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {

    private static final String TAG = ECGExpandHistoryActivity.class.getSimpleName();

    /**
     * Holds the activity itself and is used wherever a Context is needed, including inside the
     * loader thread.
     */
    private Context mContext = ECGExpandHistoryActivity.this;

    String mStrHeadTitle = "ECG";

    int bpHeadBackColor;
    /**
     * Day currently on screen. It starts from the "day" extra and is then shifted by the arrows or
     * replaced by the calendar. The same string is compared with DateUtil.getToday() and passed to
     * the database queries.
     */
    String mDate;

    CalendarPopView calendarPopView;


    /**
     * Time of the last accepted share tap, in milliseconds. It starts at 0, so the first tap
     * always passes the 2000 ms gate.
     */
    private long mPressedTime = 0;
    /**
     * Most recent loader thread. A load's UI callback publishes only while its own thread is still
     * this one, so a slower earlier load cannot overwrite a newer day's results.
     */
    Thread mThread;

    @BindString(R.string.ai_start_test_btn_title)
    String mStrStart;
    @BindString(R.string.unsupport_function)
    String unSupport;

    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.command_pop_ok)
    String mStrOk;
    @BindString(R.string.command_pop_cancel)
    String mStrCancel;
    @BindString(R.string.gps_delete_record)
    String mStrContent;
    @BindString(R.string.multialarm_delete_success)
    String mStrDeleteSuccess;
    @BindString(R.string.ai_delete_data)
    String mStrDelete;

    @BindView(R.id.ecg_top_right)
    ImageView imageRight;
    @BindView(R.id.ecg_top_left)
    ImageView imageLeft;
    @BindView(R.id.ecg_list_history_size)
    TextView ecgSizeTv;
    @BindView(R.id.ecg_detect)
    TextView ecgDetectTv;
    @BindView(R.id.history_ecg_date)
    TextView ecgDateTv;
    @BindView(R.id.ecg_expand_list)
    ExpandableListView mExpandableListView;
    @BindView(R.id.linear_head_ptt)
    LinearLayout headLayout;
    @BindView(R.id.ptt_nestedscrool)
    NestedScrollView nestedScrollView;

    EcgExpandableListAdapter mExpandlistAdapter;
    View view;

    @Override
    public View initVew() {
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_history_ecg_expand, null);
        registerForContextMenu(view);
        return view;
    }

    @Override
    public void initData() {
        BaseUtil.anchorPoint(TAG + ",initData");
        initHeadView(mStrHeadTitle);

        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        bpHeadBackColor = SkinResourcesUtils.getColor(R.color.ecg_color_them_head);
        mHeadLayout.setBackgroundColor(bpHeadBackColor);

        // The launching intent must carry a non-null "day" extra, because it is dereferenced right
        // away and by every later date step.
        mDate = getIntent().getStringExtra("day");
        ecgDateTv.setText(mDate);
        // On today the forward arrow is greyed and disabled, which keeps the user from moving into
        // a future day.
        if (mDate.equals(DateUtil.getToday())) {
            imageRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            imageRight.setEnabled(false);
        }
        ecgDetectTv.setText(mStrStart);

        // Built after mDate is set because the popup takes the starting date.
        initCalendar();

    }

    /**
     * Creates a new adapter over groupDataList, the list the loader refills, so later
     * notifyDataSetChanged calls show loaded groups. Runs on every resume and shows a count of 0
     * until the next load publishes.
     */
    private void initExpandAdapter() {
        mExpandlistAdapter = new EcgExpandableListAdapter(mContext, groupDataList);
        mExpandableListView.setAdapter(mExpandlistAdapter);
        mExpandableListView.setGroupIndicator(null);//去掉默认带的箭头
        mExpandableListView.setDivider(null);
        mExpandableListView.setChildIndicator(null);
        mExpandableListView.setOnChildClickListener(this);
        mExpandlistAdapter.notifyDataSetChanged();
        ecgSizeTv.setText("" + 0);
    }

    /**
     * Expands every group and installs a group-click listener that consumes the click. It is
     * called after each publish so all freshly loaded groups are open.
     */
    private void expandList(ExpandableListView expandableListView) {
        Logger.t(TAG).i("groupCount=" + groupDataList.size());
        for (int i = 0; i < groupDataList.size(); i++) {
            expandableListView.expandGroup(i);
        }

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //这里返回true，说明子列表不可被点击收缩
                return true;
            }

        });
    }

    private void setListViewHeight(ExpandableListView listView, int group) {
        EcgExpandableListAdapter listAdapter = (EcgExpandableListAdapter) listView
                .getExpandableListAdapter();
        int totalHeight = 0;
        // Each row is measured at the list's current exact width with unbounded height, so it
        // reports its natural height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += groupItem.getMeasuredHeight();

            // Children are counted for a group that is expanded and not being toggled, or
            // collapsed and being toggled. This predicts the expanded state after a click on
            // group.
            if (((listView.isGroupExpanded(i)) && (i != group))
                    || ((!listView.isGroupExpanded(i)) && (i == group))) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter
                            .getChildView(i, j, false, null, listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

                    totalHeight += listItem.getMeasuredHeight();

                }
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        // Example: an empty adapter gives totalHeight 0 plus dividerHeight times -1, which is
        // under 10, so the height falls back to 200 px.
        if (height < 10)
            height = 200;
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }


    /**
     * Reads a stored connection flag from preferences rather than querying the link.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    @OnClick(R.id.ecg_detect)
    public void onDetect() {
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isSupport = SpUtil.getBoolean(mContext, "ecg_function", false);
        if (isSupport){
            // A stored value of 2 opens the G01 detect screen; 1, the default 0 and any other
            // value open the standard detect screen.
            int fuctionInt = SpUtil.getInt(mContext,"ecg_function_int",0);
            if (fuctionInt == 2){
                Logger.t(TAG).i("EcgDetectG01Activity");
                Intent intent = new Intent(this, EcgDetectG01Activity.class);
                startActivity(intent);
            }else if(fuctionInt == 1){
                Logger.t(TAG).i("EcgDetectActivity");
                Intent intent = new Intent(this, EcgDetectActivity.class);
                startActivity(intent);
            }else {
                Intent intent = new Intent(this, EcgDetectActivity.class);
                startActivity(intent);
            }
        }else {
            Toast.makeText(mContext, unSupport, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.ecg_top_left)
    public void onClickLeft() {
        mDate = DateUtil.getOffsetDate(mDate, -1);
        // After stepping back, the forward arrow is re-enabled if it was disabled.
        if (!imageRight.isEnabled()) {
            imageRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            imageRight.setEnabled(true);
        }
        ecgDateTv.setText(mDate);
        getEcgResultData(mDate);
    }

    /**
     * Sets the status bar colour, rebuilds the adapter and reloads the shown day on each resume,
     * so returning from another screen reflects the current database contents.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColor(this, bpHeadBackColor);
        initExpandAdapter();
        getEcgResultData(mDate);
    }

    private void initCalendar() {
        calendarPopView = new CalendarPopView(this, mContext, mDate, 0, new OnCalendarCallBack() {
            @Override
            public void getDate(String date) {
                // An empty date is ignored. Today disables the forward arrow and any other date
                // enables it before the day is loaded.
                if (!TextUtils.isEmpty(date)) {
                    if (!date.equals(DateUtil.getToday())) {
                        imageRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
                        imageRight.setEnabled(true);
                    } else {
                        imageRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                        imageRight.setEnabled(false);
                    }
                    mDate = date;
                    ecgDateTv.setText(mDate);
                    getEcgResultData(mDate);

                }
            }
        }, CalendarPopView.DataType.ECG);
    }

    @OnClick(R.id.ecg_top_clendar)
    public void onClickClendar() {
        // Re-reads the date from the label, which tracks mDate, and preselects it in the popup.
        // Nothing is shown if the popup is already open.
        mDate = ecgDateTv.getText().toString();
        calendarPopView.setSelectDate(mDate);
        if (!calendarPopView.isShowing()) {
            calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.ecg_top_right)
    public void onClickRight() {
        // Checked before the shift: when the shown day is yesterday, the step lands on today, so
        // the arrow is disabled for the new day.
        if (mDate.equals(DateUtil.getYesterday())) {
            imageRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            imageRight.setEnabled(false);
        }
        mDate = DateUtil.getOffsetDate(mDate, 1);
        ecgDateTv.setText(mDate);
        getEcgResultData(mDate);
    }


    /**
     * Clears the list on the calling thread, then loads the day on a worker thread and swaps the
     * groups in and refreshes the count, adapter and expansion on the UI thread.
     */
    public void getEcgResultData(final String date) {
        // Clearing first empties the screen at once while the new day loads.
        groupDataList.clear();
        mExpandlistAdapter.notifyDataSetChanged();
        // The previous loader is interrupted. Whether or not it stops, its publish step is skipped
        // because mThread no longer refers to it.
        if (mThread != null)
            mThread.interrupt();
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Thread loader = Thread.currentThread();
                // Groups are built in a private list, and groupDataList is only refilled inside
                // the UI callback, so the worker never touches the adapter's backing list.
                final List<EcgGroupBean> dayGroups = new ArrayList<>();
                final int finalSum = getSumInputData(date, dayGroups);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loader != mThread) return;
                        groupDataList.clear();
                        groupDataList.addAll(dayGroups);
                        ecgSizeTv.setText("" + finalSum);
                        mExpandlistAdapter.notifyDataSetChanged();
                        expandList(mExpandableListView);
                    }
                });
            }
        });
        mThread.start();
    }

    /**
     * Backing list shared with the adapter. getEcgResultData clears it on the caller's thread and
     * refills it on the UI thread.
     */
    List<EcgGroupBean> groupDataList = new ArrayList<>();

    /**
     * Splits the day's ECG rows by type and adds the groups to dayGroups. Returns the total
     * number of entries across all groups.
     */
    private int getSumInputData(String date, List<EcgGroupBean> dayGroups) {
        int sum = 0;
        List<EcgResultSql> ecgResultSqls = SqlHelperUtil.getInstance(mContext).getEcgResult(date);
        List<PttDataBean> pttDataBeans = SqlHelperUtil.getInstance(mContext).getPttDataBeans(date);

        Set<Integer> groups = new HashSet<>();
        List<EcgResultSql> ecgHistory = new ArrayList<>();
        List<EcgResultSql> ecgTest = new ArrayList<>();
        List<EcgResultSql> ecgOff = new ArrayList<>();
        // Rows are bucketed by type into lists for 2, 3 and 4. Rows of any other type get no
        // bucket.
        for (EcgResultSql ecgResultSql : ecgResultSqls) {
            int type = ecgResultSql.getType();
            groups.add(type);
            switch (type) {
                case 2:
                    ecgHistory.add(ecgResultSql);
                    break;
                case 3:
                    ecgOff.add(ecgResultSql);
                    break;
                case 4:
                    ecgTest.add(ecgResultSql);
                    break;
            }
        }

        if (pttDataBeans != null && !pttDataBeans.isEmpty()) {
            groups.add(5);
        }
        // Groups are appended in the fixed order 4, 2, 5 (PTT), 3, and a group is added only when
        // it has records. Example: two type-2 rows plus one PTT record give groups [2, 5] and a
        // sum of 3.
        if (!ecgTest.isEmpty()) {
            List<EcgItemsBean> test = getItemListFromEcg(ecgTest);
            sum = sum + test.size();
            EcgGroupBean groupTest = new EcgGroupBean(4, test);
            dayGroups.add(groupTest);
        }
        if (!ecgHistory.isEmpty()) {
            List<EcgItemsBean> history = getItemListFromEcg(ecgHistory);
            sum = sum + history.size();
            EcgGroupBean groupHistory = new EcgGroupBean(2, history);
            dayGroups.add(groupHistory);
        }

        if (pttDataBeans != null && !pttDataBeans.isEmpty()) {
            List<EcgItemsBean> pttDatas = getItemListFromPtt(pttDataBeans);
            sum = sum + pttDatas.size();
            EcgGroupBean group5 = new EcgGroupBean(5, pttDatas);
            dayGroups.add(group5);
        }
        if (!ecgOff.isEmpty()) {
            List<EcgItemsBean> off = getItemListFromEcg(ecgOff);
            sum = sum + off.size();
            EcgGroupBean groupOff = new EcgGroupBean(3, off);
            dayGroups.add(groupOff);
        }

        return sum;
    }

    /**
     * Sorts the records in place by their natural order, then converts each one to a single item.
     * Null or empty input gives an empty list.
     */
    private List<EcgItemsBean> getItemListFromPtt(List<PttDataBean> pttDataBeans) {
        List<EcgItemsBean> itemsBeans = new ArrayList<>();
        if (pttDataBeans == null || pttDataBeans.isEmpty()) return itemsBeans;
        Collections.sort(pttDataBeans);
        for (PttDataBean ecg : pttDataBeans) {
            EcgItemsBean itemsBean = getEcgItem(ecg);
            itemsBeans.add(itemsBean);
        }
        return itemsBeans;
    }

    /**
     * Same conversion as for PTT records: sort in place, then one item per row, and null or empty
     * input gives an empty list.
     */
    private List<EcgItemsBean> getItemListFromEcg(List<EcgResultSql> ecgResultSqls) {
        List<EcgItemsBean> itemsBeans = new ArrayList<>();
        if (ecgResultSqls == null || ecgResultSqls.isEmpty()) return itemsBeans;
        Collections.sort(ecgResultSqls);
        for (EcgResultSql ecg : ecgResultSqls) {
            EcgItemsBean itemsBean = getEcgItem(ecg);
            itemsBeans.add(itemsBean);
        }
        return itemsBeans;
    }

    /**
     * The time label joins start and stop times with "-". result8 holds every segment's values,
     * and the test-type argument is fixed at 0.
     */
    private EcgItemsBean getEcgItem(PttDataBean ecg) {
        String flag = ecg.getPdbFlag();
        TimeBean time = ecg.getTestTime();
        TimeBean endTime = ecg.getStopTime();
        String timeLoc = time.getColckAndSecond() + "-" + endTime.getColckAndSecond();
        int ecgHeart = ecg.getAveHeart();
        int qtc = ecg.getAveQt();
        int hrv = ecg.getAveHrv();
        int[] result8 = getResult8(ecg);
        int testModel = ecg.getFrequenry();

        EcgItemsBean item = new EcgItemsBean(flag, timeLoc, ecgHeart, qtc, hrv, result8, testModel, 0);

        return item;
    }

    /**
     * Concatenates the result8 arrays of all segments in order and skips null or empty ones.
     * Returns null, not an empty array, when nothing remains; for example, segments [1,2], null
     * and [3] give [1,2,3].
     */
    private int[] getResult8(PttDataBean ecg) {
        List<FttResultData> fttResultData = ecg.getFttResultData();
        if (fttResultData == null || fttResultData.isEmpty()) return null;

        List<Integer> values = new ArrayList<>();
        for (int i = 0; i < fttResultData.size(); i++) {
            int[] result8i = fttResultData.get(i).getResult8();
            if (result8i == null || result8i.length <= 0) continue;
            for (int j = 0; j < result8i.length; j++) {
                values.add(result8i[j]);
            }
        }
        if (values.size() > 0) {
            int[] allResult8 = new int[values.size()];
            for (int i = 0; i < values.size(); i++) {
                allResult8[i] = values.get(i);
            }
            return allResult8;
        } else {
            return null;
        }


    }

    private EcgItemsBean getEcgItem(EcgResultSql ecg) {
        String flag = ecg.getEDBFlag();

        TimeBean time = ecg.getTimeBean();
        TimeBean endTime = ecg.getEndTimeBean();
        int[] result = ecg.getResult8();
        String timeLoc = time.getColckAndSecond() + "-" + endTime.getColckAndSecond();

        int ecgHeart = 0;
        int qtc = 0;
        int hrv = 0;
        // A stored average heart value of 0 is taken as having no averages. Heart, QTc and HRV
        // then come from the last element of each per-detection array, or 0 if that array is null
        // or empty; for example, hearts [70,72,75] give 75.
        if(ecg.getAveHeart() == 0){
            int[] hearts = ecg.getEcgDetectHearts();
            int[] qtcs = ecg.getEcgDetectQtcs();
            int[] hrvs = ecg.getEcgDetectHrvs();
            ecgHeart = (hearts == null || hearts.length < 1) ? 0 : hearts[hearts.length - 1];
            qtc = (qtcs == null || qtcs.length < 1) ? 0 : qtcs[qtcs.length - 1];
            hrv = (hrvs == null || hrvs.length < 1) ? 0 : hrvs[hrvs.length - 1];
        }else {
            ecgHeart = ecg.getAveHeart();
            qtc = ecg.getAveQT();
            hrv = ecg.getAveHrv();
        }

        int testModel = ecg.getFrequency();
        int testType = ecg.getEcgmodel();

        return new EcgItemsBean(flag, timeLoc, ecgHeart, qtc, hrv, result, testModel,testType);
    }

    /**
     * 分享
     */
    @OnClick(R.id.head_img_right)
    public void onClick() {
        Logger.t(TAG).e("Click Share");
        long currentTime = System.currentTimeMillis();
        // Taps within 2000 ms of the last accepted one are ignored. Example: after a tap is
        // accepted at time t, a tap at t+1500 does nothing and one at t+2500 shares.
        if (currentTime - mPressedTime > 2000) {
            showShareView();
            mPressedTime = currentTime;
        }
    }

    private void showShareView() {
        // Captures the header and the full scroll content as bitmaps, combines them and hands the
        // image to ShareUtil, all off the UI thread. Any exception is only printed, so no share
        // happens.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap1 = BaseUtil.getViewBitmap(headLayout);
                    Bitmap bitmap2 = BaseUtil.getNetScrollViewBitMap(nestedScrollView);
                    Bitmap bitmap = BaseUtil.combineBitmap(bitmap1, bitmap2);
                    new ShareUtil(ECGExpandHistoryActivity.this).shareAction(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        EcgGroupBean ecgGroupBean = groupDataList.get(groupPosition);
        int groupType = ecgGroupBean.getType();
        EcgItemsBean itemsBean = ecgGroupBean.getEcgItemsBeanList().get(childPosition);
        String flag = itemsBean.getFlag();
        int testModel = itemsBean.getTestModel();
        // Types 2, 3 and 4 open the ECG detail screen, using the G01 variant when the item's test
        // model is 2. Type 5 opens the PTT result screen. Each target receives the record's flag
        // under "flag".
        switch (groupType) {
            case 2:
            case 3:
            case 4:
                if (testModel == 2) {
                    Intent intentDetail = new Intent(this, EcgDetailG01Activity.class);
                    intentDetail.putExtra("flag",flag);
                    startActivity(intentDetail);
                } else {
                    Intent intentDetail = new Intent(this, EcgDetailActivity.class);
                    intentDetail.putExtra("flag",flag);
                    startActivity(intentDetail);

                }
                break;
            case 5:
                Intent intent = new Intent(this,PTTResultActivity.class);
                intent.putExtra("flag",flag);
                startActivity(intent);
                break;
        }

        // Returning false reports the click as not consumed.
        return false;
    }
}
