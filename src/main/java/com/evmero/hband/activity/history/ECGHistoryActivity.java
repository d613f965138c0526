/*
 * Shows the ECG records saved for one day and lets the user move between days, open a record,
 * delete one, start a new test or share a screenshot. The starting day comes from the intent extra
 * "day". The left and right arrows and the calendar popup all change mDate, and each change calls
 * getEcgResultData. That method clears the shared list at once and loads the day's rows on a
 * background thread, and only the newest load is applied on the UI thread. The right arrow is
 * disabled whenever the shown day is today. Item taps and long presses reach this activity from
 * the adapter through OnECGViewClickCallback.
 */
package com.evmero.hband.activity.history;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnCalendarCallBack;
import com.evmero.hband.activity.callback.OnECGViewClickCallback;
import com.evmero.hband.activity.connected.detect.EcgDetectActivity;
import com.evmero.hband.adapter.EcgDataBaseAdapter;
import com.evmero.hband.adapter.LinearLayoutManager;
import com.evmero.hband.modle.EcgResultSql;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.ShareUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.CalendarPopView;

import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class ECGHistoryActivity extends BaseActivity implements OnECGViewClickCallback {
    private static final String TAG = ECGHistoryActivity.class.getSimpleName();
    /**
     * Set to the activity itself in the constructor and used wherever a Context is needed.
     */
    private Context mContext;
    @BindView(R.id.history_ecg_date)
    TextView ecgDateTv;
    @BindView(R.id.ecg_top_right)
    ImageView imageRight;
    @BindView(R.id.ecg_top_left)
    ImageView imageLeft;
    @BindView(R.id.ecg_list_history_size)
    TextView ecgSizeTv;
    @BindView(R.id.ecg_detect)
    TextView ecgDetectTv;
    @BindView(R.id.ecg_list)
    RecyclerView mECGRecycleView;
    @BindView(R.id.linear_head_ecg)
    LinearLayout headLayout;
    @BindView(R.id.ecg_nestedscrool)
    NestedScrollView nestedScrollView;
    @BindString(R.string.ai_start_test_btn_title)
    String mStrStart;
    /**
     * One list instance is shared with mEcgAdaper, so it is always cleared and refilled in place
     * and never replaced.
     */
    List<EcgResultSql> mEcgResultDataList;
    CalendarPopView calendarPopView;
    /**
     * The day on screen, in the same string form that DateUtil.getToday() returns and
     * DateUtil.getOffsetDate accepts.
     */
    String mDate;
    /*
     * 全部数据线程
     */
    Thread mThread;
    String mStrHeadTitle;
    View view;
    int bpHeadBackColor;
    EcgDataBaseAdapter mEcgAdaper;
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

    /**
     * Time in ms of the last accepted share click. Starting at 0 means the first click always
     * passes the 2000 ms check.
     */
    private long mPressedTime = 0;

    public ECGHistoryActivity() {
        mContext = this;
        // initData passes this title to initHeadView.
        mStrHeadTitle = "ECG";
    }

    @Override
    public View initVew() {
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_history_ecg, null);
        // The whole inflated layout is registered for a context menu.
        registerForContextMenu(view);
        return view;
    }

    /**
     * Must run before getEcgResultData is used, because initRecyleView creates the list and
     * adapter that getEcgResultData clears and notifies.
     */
    @Override
    public void initData() {
        BaseUtil.anchorPoint(TAG + ",initData");
        initHeadView(mStrHeadTitle);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        bpHeadBackColor = SkinResourcesUtils.getColor(R.color.ecg_color_them_head);
        mHeadLayout.setBackgroundColor(bpHeadBackColor);
        // The "day" extra is expected to be present, since equals is called on it two lines below.
        mDate = getIntent().getStringExtra("day");
        ecgDateTv.setText(mDate);
        // Viewing today disables the right arrow so no later day can be reached from here.
        if (mDate.equals(DateUtil.getToday())) {
            imageRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            imageRight.setEnabled(false);
        }
        ecgDetectTv.setText(mStrStart);
        initRecyleView();
        initCalendar();
    }


    private boolean isConnected() {
        // Connection state is a shared-preference flag that defaults to false when unset.
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    /**
     * First checks the connection, then the "ecg_function" preference flag. Only when both are
     * true does it open EcgDetectActivity; otherwise it shows the matching toast.
     */
    @OnClick(R.id.ecg_detect)
    public void onDetect() {
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }
        if (SpUtil.getBoolean(mContext, "ecg_function", false)) {
            Intent ecgIntent = new Intent(this, EcgDetectActivity.class);
            startActivity(ecgIntent);
        } else {
            Toast.makeText(mContext, unSupport, Toast.LENGTH_SHORT).show();
        }
    }


    @OnClick(R.id.ecg_top_left)
    public void onClickLeft() {
        mDate = DateUtil.getOffsetDate(mDate, -1);
        // Going back a day always leaves a later day available, so the right arrow is re-enabled
        // if it was off.
        if (!imageRight.isEnabled()) {
            imageRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            imageRight.setEnabled(true);
        }
        ecgDateTv.setText(mDate);
        getEcgResultData(mDate);
    }


    @Override
    protected void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColor(this, bpHeadBackColor);
        // Reloads the day's records each time the activity resumes, for example after
        // EcgDetectActivity or EcgDetailActivity closes.
        getEcgResultData(mDate);
    }

    private void initCalendar() {
        // The popup callback ignores an empty date. For any other date it enables the right arrow
        // unless the date is today, then shows and loads that day.
        calendarPopView = new CalendarPopView(this, mContext, mDate, 0, new OnCalendarCallBack() {
            @Override
            public void getDate(String date) {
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
        // Takes the date from the label before setting the popup's selection, and shows the popup
        // only if it is not already showing.
        mDate = ecgDateTv.getText().toString();
        calendarPopView.setSelectDate(mDate);
        if (!calendarPopView.isShowing()) {
            calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.ecg_top_right)
    public void onClickRight() {
        // The check runs before the step. If mDate is yesterday, the step makes it today, so the
        // arrow is disabled now.
        if (mDate.equals(DateUtil.getYesterday())) {
            imageRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            imageRight.setEnabled(false);
        }
        mDate = DateUtil.getOffsetDate(mDate, 1);
        ecgDateTv.setText(mDate);
        getEcgResultData(mDate);
    }

    private void initRecyleView() {
        mECGRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mECGRecycleView.setItemAnimator(new DefaultItemAnimator());

        // 16 is only the starting capacity; the list grows as needed.
        mEcgResultDataList = new ArrayList<>(16);
        initListView();
    }

    private void initListView() {
        mEcgAdaper = new EcgDataBaseAdapter(mContext, mEcgResultDataList);
        mEcgAdaper.setECGCallback(this);
        mECGRecycleView.setAdapter(mEcgAdaper);
        mEcgAdaper.notifyDataSetChanged();
    }


    /**
     * Clears the list and notifies first, so the previous day's rows disappear before the query
     * runs. Interrupting the old thread does not stop its query in this code. Stale results are
     * dropped instead: if two quick left taps start thread A for day-1 and thread B for day-2, A's
     * callback sees mThread == B and skips updateEcgUi.
     */
    public void getEcgResultData(final String date) {
        mEcgResultDataList.clear();
        mEcgAdaper.notifyDataSetChanged();
        if (mThread != null) {
            mThread.interrupt();
        }
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Captured on the worker thread so the UI callback can tell which load produced
                // this list.
                final Thread self = Thread.currentThread();
                final List<EcgResultSql> list = SqlHelperUtil.getInstance(mContext).getEcgResult(date);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // mThread is reassigned only by getEcgResultData on the UI thread, so this
                        // check on the UI thread sees the newest loader.
                        if (self == mThread) {
                            updateEcgUi(list);
                        }
                    }
                });
            }
        });
        mThread.start();
    }

    /**
     * Appends to the list that getEcgResultData already cleared. The count label shows the result
     * size, and null or empty shows "0".
     */
    private void updateEcgUi(List<EcgResultSql> list) {
        if (list != null && !list.isEmpty()) {
            mEcgResultDataList.addAll(list);
            ecgSizeTv.setText("" + list.size());
        } else {
            ecgSizeTv.setText("0");
        }
        mEcgAdaper.notifyDataSetChanged();

    }

    @Override
    public void OnEcgClick(int position) {
        Logger.t(TAG).i("OnEcgClick: position=" + position);
        // Sends the tapped position in this day's list together with the day, so the detail screen
        // receives both.
        Intent intent = new Intent(this, EcgDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("day", mDate);
        startActivity(intent);
    }

    @Override
    public void onLongClick(final int position) {
        Logger.t(TAG).i("onLongClick: " + position);
        // The dialog cannot be dismissed by back or an outside tap; only the two buttons close it.
        AlertDialog.Builder build = new AlertDialog.Builder(mContext).
                setTitle(mStrDelete)

                .setIconAttribute(android.R.attr.alertDialogIcon)//设置Icon
                .setCancelable(false).setMessage(mStrContent);
        build.setPositiveButton(mStrOk, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // changeState must run before the reload, because getEcgResultData clears
                // mEcgResultDataList and changeState reads the item by position from it.
                changeState(position);
                getEcgResultData(mDate);
                Toast.makeText(mContext, mStrDeleteSuccess, Toast.LENGTH_SHORT).show();
            }
        });
        build.setNegativeButton(mStrCancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alert = build.create();
        alert.show();
    }

    /**
     * The record is not removed. Its state is set to 0 and saved through the model's save().
     */
    private void changeState(int position) {
        EcgResultSql ecgResultSql = mEcgResultDataList.get(position);
        ecgResultSql.setState(0);
        ecgResultSql.save();
    }

    @OnClick(R.id.head_img_right)
    public void onClick() {
        Logger.t(TAG).e("Click Share");
        long currentTime = System.currentTimeMillis();
        // Ignores clicks within 2 s of the last accepted one. For example, clicks at T and T+1500
        // ms share once, and a third at T+2100 ms shares again.
        if (currentTime - mPressedTime > 2000) {//防止双击
            showShareView();
            mPressedTime = currentTime;
        }
    }

    private void showShareView() {
        // Builds a bitmap of the header and a bitmap of the scroll view's content, joins them with
        // the header first and hands the result to ShareUtil. Any exception is printed and
        // swallowed, so nothing is shared and no message is shown.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Bitmap topBitmap = BaseUtil.getViewBitmap(headLayout);
                    Bitmap webViewImg = BaseUtil.getNetScrollViewBitMap(nestedScrollView);
                    Bitmap combime = BaseUtil.combineBitmap(topBitmap, webViewImg);
                    ShareUtil shareUtil = new ShareUtil(ECGHistoryActivity.this);
                    shareUtil.shareAction(combime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
