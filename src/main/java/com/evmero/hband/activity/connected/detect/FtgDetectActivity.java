/*
 * Runs a level measurement on the connected band and keeps a history of saved results. Tapping the
 * button toggles between startDetectView and stopDetectView, and FtgHandler sends the read command
 * to the band. Replies arrive as local broadcasts, which the receiver passes to FtgHandler for
 * parsing and then to HandlerFtgValue, which drives the progress circle and GIF. isDetecting,
 * detectSpValue and mEndStatus are shared by these steps and decide what stopDetectView shows and
 * whether it offers to save. The receiver is registered in initData and unregistered in onDestroy,
 * so broadcasts are handled only between those two calls.
 */
package com.evmero.hband.activity.connected.detect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.activeandroid.query.Delete;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.adapter.FtgExpandListAdapter;
import com.evmero.hband.ble.readmanager.FtgHandler;
import com.evmero.hband.modle.EndStatus;
import com.evmero.hband.modle.FtgBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.ShareUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.HomeCircleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * Also listens to the history list, where a long press on a child row deletes that saved result.
 */
public class FtgDetectActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, AdapterView.OnItemLongClickListener {
    /**
     * The activity itself is used as the context for inflating, dialogs, database access and
     * broadcast registration.
     */
    private Context mContext = FtgDetectActivity.this;

    private static final String TAG = FtgDetectActivity.class.getSimpleName();

    @BindView(R.id.ftgdetect_circleview)
    HomeCircleView mFtgCircleView;

    @BindView(R.id.ftgdetect_gifview)
    GifImageView mGifImageView;

    @BindView(R.id.ftgdetect_states)
    TextView mFtgState;

    @BindView(R.id.ftgdetect_states_tip)
    TextView mFtgStateTip;
    @BindView(R.id.ftgdetect_img_state)
    ImageView mImgState;

    @BindView(R.id.ftg_middle_progress_tv)
    TextView mMiddleProgressTv;

    @BindString(R.string.ftg_level_1)
    String mStrFtg1;
    @BindString(R.string.ftg_level_2)
    String mStrFtg2;
    @BindString(R.string.ftg_level_3)
    String mStrFtg3;
    @BindString(R.string.ftg_level_4)
    String mStrFtg4;
    @BindString(R.string.dpdetect_bpinvalit)
    String mStrinvalit;
    @BindString(R.string.ftg_state_init)
    String mStrInit;

    @BindString(R.string.ftg_level_tip_1)
    String mStrTipFtg1;
    @BindString(R.string.ftg_level_tip_2)
    String mStrTipFtg2;
    @BindString(R.string.ftg_level_tip_3)
    String mStrTipFtg3;
    @BindString(R.string.ftg_level_tip_4)
    String mStrTipFtg4;

    @BindString(R.string.dpdetect_clicktostart)
    String mStrClickToStart;
    @BindString(R.string.watch_is_busy)
    String mDeviceBusy;
    @BindString(R.string.command_ble_disconnect_toast)
    String mNeedConnectBLE;

    @BindView(R.id.ftg_detect_but)
    ImageView mSpDectectBut;

    @BindString(R.string.dpdetect_dialog_save_title)
    String mStrSaveTitle;
    @BindString(R.string.dpdetect_dialog_save_ok)
    String mStrSaveOk;
    @BindString(R.string.dpdetect_dialog_save_no)
    String mStrSaveNo;
    @BindString(R.string.ftg_state_showdialog)
    String mStrSaveContent;

    @BindString(R.string.command_ble_device_isreading)
    String mIsReading;
    @BindString(R.string.dpdetect_test_invalit)
    String mStrTestInvalit;

    @BindView(R.id.ftg_detect_expandlist)
    ExpandableListView mSPExpandlist;
    @BindString(R.string.sp_longclick_delete)
    String mLongClickDelete;

    @BindString(R.string.head_title_ftg_detect)
    String mStrHeadTitle;

    /**
     * Time of the last accepted share tap, used for the two-second throttle. Because it starts at
     * 0, the first tap always passes.
     */
    private long mPressedTime = 0;

    private final static String TAG_UMENT = "疲劳度界面";//页面统计名称

    @BindView(R.id.detect_ftg_layout)
    LinearLayout rootview;

    /**
     * Read from the current skin in initData and applied to the header, and to the status bar on
     * every resume.
     */
    int backgroundColor;
    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_ftgdetect, null);
    }

    /**
     * Selects the branch in changeDetectView and changeMiddleCirlce, and makes the receiver drop
     * data packets while it is false.
     */
    private boolean isDetecting = false;
    //疲劳度
    FtgHandler mFtpHander;

    @Override
    public void initData() {
        // The colour is read first because the last line of this method needs it.
        backgroundColor = SkinResourcesUtils.getColor(R.color.app_color_helper_ftg);
        mFtpHander = new FtgHandler(mContext);
        registerLocalBroadCaster();//注册监听器
        // Keeps the screen on for the whole time this screen is open, not only during a
        // measurement.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initHead();
        initCirlce();
        // Must be set before initExpandList because the adapter receives it in its constructor.
        mModelIs24 = DateFormat.is24HourFormat(mContext);
        initExpandList();
        mHeadLayout.setBackgroundColor(backgroundColor);
    }

    private void initHead() {
        initHeadView(mStrHeadTitle);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
    }


    //中间图初始化
    private void initCirlce() {
        mFtgCircleView.setCircleProgress(1);
        mFtgCircleView.setDrawOutCircle(false);
        mFtgCircleView.setInnerProgress(0);
        mGifImageView.setImageResource(R.drawable.ftggif);
        // The GIF drawable doubles as the media player control. It is stopped here so the
        // animation plays only between startDetectView and stopDetectView.
        mMediaPlayerControl = (GifDrawable) mGifImageView.getDrawable();
        mMediaController = new MediaController(mContext);
        mMediaController.setMediaPlayer(mMediaPlayerControl);
        mMediaController.setAnchorView(mGifImageView);
        mMediaPlayerControl.setSpeed((float) 0.8);
        mMediaPlayerControl.stop();
        mMiddleProgressTv.setText("0%");
        mFtgState.setText(mStrInit);
    }

    MediaController mMediaController;
    GifDrawable mMediaPlayerControl;

    FtgExpandListAdapter mFtgExpandAdapter;
    /**
     * Parallel to childData: childData at index i holds the saved entries whose date equals
     * groupData at index i.
     */
    List<String> groupData = new ArrayList<String>();
    List<List<FtgBean>> childData = new ArrayList<List<FtgBean>>();

    private void initExpandList() {
        initListData();
        // The adapter receives these two list objects, so initListData can refill them in place
        // and notifyDataSetChanged will show the change without a new adapter.
        mFtgExpandAdapter = new FtgExpandListAdapter(mContext, groupData, childData,mModelIs24);
        //注意如果Adapter是基于ExpandList的，不取消会自动有个箭头，很难看
        mSPExpandlist.setGroupIndicator(null);
        mSPExpandlist.setOnChildClickListener(this);
        mSPExpandlist.setOnItemLongClickListener(this);
        mSPExpandlist.setAdapter(mFtgExpandAdapter);
        //默认展开日期
        if (!groupData.isEmpty()) {
                // After sorting, group 0 is the date of the first entry in FtgBean's sort order.
                mSPExpandlist.expandGroup(0);
        }

    }

    private void initListData() {
        // The lists are cleared rather than replaced so the adapter's references stay valid.
        if (!groupData.isEmpty()) {
            groupData.clear();
        }
        if (!childData.isEmpty()) {
            childData.clear();
        }
        List<FtgBean> listFtg = SqlHelperUtil.getInstance(mContext).getFtgDate();
        // With no saved rows, both lists stay empty and the list shows nothing.
        if (listFtg == null || listFtg.isEmpty()) {
            return;
        }
        Collections.sort(listFtg);
        //初始化group
        for (int i = 0; i < listFtg.size(); i++) {
            FtgBean bp = listFtg.get(i);
            String date = bp.getDate();
            // Keeps one group per distinct date, in order of first appearance. For example, sorted
            // dates A, A, B give the groups [A, B].
            if (!groupData.contains(date)) {
                groupData.add(date);
            }
        }
        //初始化child
        for (int i = 0; i < groupData.size(); i++) {
            String group = groupData.get(i);
            List<FtgBean> child = new ArrayList<FtgBean>();
            if (!child.isEmpty()) {
                child.clear();
            }
            for (int j = 0; j < listFtg.size(); j++) {
                FtgBean bp = listFtg.get(j);
                if (TextUtils.equals(group, bp.getDate())) {
                    child.add(bp);
                }
            }
            // Every group date was taken from listFtg, so at least one entry matches it. The check
            // therefore always passes, and childData stays the same length as groupData.
            if (!child.isEmpty()) {
                childData.add(child);
            }
        }

    }

    @OnClick(R.id.ftg_detect_but)
    public void onClickDetect() {
        changeDetectView();

    }

    private void changeDetectView() {
        // When the stored flag says no band is connected, the method shows a message and returns
        // without touching the detection state.
        boolean isConnect = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
        if (!isConnect) {
            Toast.makeText(mContext, mNeedConnectBLE, Toast.LENGTH_SHORT).show();
            mFtgState.setText(mNeedConnectBLE);
            return;
        }
        // No measurement can start or stop while MainActivity is reading ten-minute data.
        if(MainActivity.isReadTenMinuteData){
            Toast.makeText(mContext,mIsReading,Toast.LENGTH_SHORT).show();
            return;
        }
        if (isDetecting) {
            // A manual stop marks the end as HANDER, so stopStateText shows the initial text if no
            // level arrived.
            mEndStatus = EndStatus.HANDER;
            stopDetectView();
        } else {
            startDetectView();
        }
    }

    private void startDetectView() {
        Logger.t(TAG).i("start Detect");
        //设置在监测
        isDetecting = true;
        //清空测量值
        detectSpValue=0;
        mMediaPlayerControl.start();
        // Results come back later as "ftg_read_oprate" broadcasts, which the receiver handles.
        mFtpHander.readCurrentFtp();
        mMiddleProgressTv.setText("0%");
        mFtgState.setText(mStrInit);
        mSpDectectBut.setImageResource(R.drawable.detect_ftg_stop);
        mFtgCircleView.setInnerProgress(0);
        changeMiddleCirlce();
    }


    private void stopDetectView() {
        Logger.t(TAG).i("stop Detect");
        isDetecting = false;
        mMediaPlayerControl.stop();
        mFtpHander.closeCurrentFtp();//结束测量通讯
        mSpDectectBut.setImageResource(R.drawable.detect_ftg_start);
        // Zero means no nonzero level was recorded. In that case the GIF is rewound and the reason
        // for stopping is shown instead of a result.
        if (detectSpValue == 0) {
            mMediaPlayerControl.seekTo(0);
            mFtgStateTip.setText("");
            stopStateText();

        } else {
            mFtgState.setText(getLevelStateStr(detectSpValue));
            mFtgStateTip.setText(getLevelTipStateStr(detectSpValue));
            mImgState.setImageResource(getStateImage(detectSpValue));
            // A nonzero level shows its text, tip and image, then asks whether to save it.
            showSaveDialog(detectSpValue);
        }
        // Runs after the texts are set and switches the centre from the progress view to the
        // result view.
        changeMiddleCirlce();
    }

    private void stopStateText() {
        // NORMAL has no branch here, so a normal end with level 0 leaves the state text unchanged.
        if (mEndStatus == EndStatus.BUSY) {
            mFtgState.setText(mDeviceBusy);
        } else if (mEndStatus == EndStatus.HANDER) {
            mFtgState.setText(mStrInit);
        } else if (mEndStatus == EndStatus.DISCONNECTBLUETOOTH) {
            mFtgState.setText(mNeedConnectBLE);
        }
    }

    /**
     * Callers set this just before each stopDetectView call so that stopStateText can explain why
     * the measurement ended.
     */
    EndStatus mEndStatus = EndStatus.HANDER;

    private void changeMiddleCirlce() {
        if (isDetecting) {
            // Resets the image to the background so the previous level's image is not shown when
            // the result view returns.
            mImgState.setImageResource(getStateImage(0));
            mImgState.setVisibility(View.GONE);
            mFtgState.setVisibility(View.GONE);
            mFtgStateTip.setVisibility(View.GONE);
            mGifImageView.setVisibility(View.VISIBLE);
            mFtgCircleView.setVisibility(View.VISIBLE);
            mMiddleProgressTv.setVisibility(View.VISIBLE);
        } else {
            mImgState.setVisibility(View.VISIBLE);
            mFtgState.setVisibility(View.VISIBLE);
            mFtgStateTip.setVisibility(View.VISIBLE);
            mGifImageView.setVisibility(View.GONE);
            mFtgCircleView.setVisibility(View.GONE);
            mMiddleProgressTv.setVisibility(View.GONE);
        }

    }


    /*
     * BroadCaster
     */

    private void registerLocalBroadCaster() {
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                mFtpbroadCaster, getFilter());
    }

    private void unRegisterLocalBroadCaster() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
                mFtpbroadCaster);
    }

    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("bbc_disconnected_device_success");
        filter.addAction("ftg_read_oprate");

        return filter;
    }

    FtgHandler.FtgObject mFtgobject = null;
    private int detectSpValue = 0;//记录测量值

    private final BroadcastReceiver mFtpbroadCaster = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A disconnect always runs stopDetectView, even when no measurement is running, which
            // also sends closeCurrentFtp.
            if (action.equals("bbc_disconnected_device_success")) {
                Logger.t(TAG).i("断开了");
                mEndStatus = EndStatus.DISCONNECTBLUETOOTH;
                stopDetectView();
            }

            if (action.equals("ftg_read_oprate")) {
                //handler byte
                if (isDetecting) {
                    byte[] odata = intent.getByteArrayExtra("ble_cmd");
                    Logger.t(TAG).i("接收到疲劳度=" + ConvertHelper.byte2HexForShow(odata));
                    if (mFtgobject != null) {
                        mFtgobject = null;
                    }
                    mFtgobject = mFtpHander.getFtpObject(odata);
                    HandlerFtgValue(mFtgobject);
                }
            }
        }
    };

    /*
     * 接收到的值，进行解析
     */
    public void HandlerFtgValue(FtgHandler.FtgObject ftgObject) {
        FtgHandler.FTGRATE ftgrate = ftgObject.getSpstateEnum();
        // An unsupported or unknown rate only changes the state text; the measurement keeps
        // running.
        if (ftgrate == FtgHandler.FTGRATE.NOT_SUPPORT || ftgrate == FtgHandler.FTGRATE.UNKONW) {
            mFtgState.setText("NOT SUPPOT,UNKONW");
        } else {
            FtgHandler.WATCHSTATE watchstate = ftgObject.getWatchstateEnum();
            // These three watch states count as able to measure. For example, progress 45 sets the
            // inner progress to 0.45 and the text to "45%", and the level is stored in
            // detectSpValue.
            if (watchstate == FtgHandler.WATCHSTATE.FREE
                    || watchstate == FtgHandler.WATCHSTATE.DETECT_AUTO_FIVE
                    || watchstate == FtgHandler.WATCHSTATE.DETECT_FTG) {
                int progress = ftgObject.getProgress();
                int level = ftgObject.getValue();
                mFtgCircleView.setInnerProgress(progress / 100.0f);
                mMiddleProgressTv.setText(progress + "%");
                mFtgState.setText(getLevelStateStr(level));
                detectSpValue = level;
                // At 100% the end is NORMAL, and with a nonzero level stopDetectView opens the
                // save dialog.
                if (progress >= 100) {
                    mEndStatus = EndStatus.NORMAL;
                    stopDetectView();
                }
            } else {
                // Any other watch state ends the measurement as BUSY. If an earlier packet already
                // stored a nonzero level, stopDetectView shows that level and the save dialog
                // rather than the busy text.
                mMiddleProgressTv.setText("0%");
                mFtgState.setText(mDeviceBusy);
                mEndStatus = EndStatus.BUSY;
                stopDetectView();
            }
        }
    }

    /*
     * 保存，弹出dialog
    */
    private void showSaveDialog(final int value) {
        // The dialog can't be cancelled, so the user must pick a button. Both buttons rewind the
        // GIF.
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(mStrSaveTitle)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(false)
                .setMessage(String.format(mStrSaveContent, getLevelStateStr(value)))
                .setPositiveButton(mStrSaveOk,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Saves the level, rebuilds both lists from the database and
                                // refreshes the adapter, so the new entry appears under its date.
                                saveTheSP(value);
                                initListData();
                                mFtgExpandAdapter.notifyDataSetChanged();
                                mMediaPlayerControl.seekTo(0);
                            }
                        })
                .setNegativeButton(mStrSaveNo,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mMediaPlayerControl.seekTo(0);
                            }
                        }).create();
        // Cleared as soon as the dialog is built. The level to save is kept in the final parameter
        // value, not in this field.
        detectSpValue = 0;
        dialog.show();
    }

    /*
     * 保存到数据库
    */
    private void saveTheSP(int level) {
        // Each record stores the account, the last connected address ("" if none) and the bind
        // flag (false if unset).
        String nickName = SqlHelperUtil.getUserbean(mContext).getAccount();
        String deviceAddress = SpUtil.getString(mContext, "ble_last_connect_address", "");
        boolean boundFlag = SpUtil.getBoolean(mContext, "ble_is_binder", false);
        // The timestamp is built from the current system clock, field by field.
        TimeBean timebean = new TimeBean();
        timebean.setYear(TimeBean.getSysYear());
        timebean.setMonth(TimeBean.getSysMonth());
        timebean.setDay(TimeBean.getSysDay());
        timebean.setHour(TimeBean.getSysHour());
        timebean.setMinute(TimeBean.getSysMiute());
        timebean.setSecond(TimeBean.getSysSecond());
        FtgBean ftgBean = new FtgBean(nickName, timebean, level, deviceAddress, boundFlag);
        timebean.save();
        ftgBean.save();
    }

    private String getLevelStateStr(int level) {
        // Levels 1 to 4 map to their labels; any other value, such as 0 or 5, gives the invalid
        // text.
        String stateStr = mStrinvalit;
        if (level == 1) {
            stateStr = mStrFtg1;
        } else if (level == 2) {
            stateStr = mStrFtg2;
        } else if (level == 3) {
            stateStr = mStrFtg3;
        } else if (level == 4) {
            stateStr = mStrFtg4;
        }
        return stateStr;
    }

    private String getLevelTipStateStr(int level) {
        // Same mapping as getLevelStateStr, but returns the tip strings.
        String stateStr = mStrinvalit;
        if (level == 1) {
            stateStr = mStrTipFtg1;
        } else if (level == 2) {
            stateStr = mStrTipFtg2;
        } else if (level == 3) {
            stateStr = mStrTipFtg3;
        } else if (level == 4) {
            stateStr = mStrTipFtg4;
        }
        return stateStr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping before unregistering also sends closeCurrentFtp, so the device-side read is
        // closed when the screen goes away; a level from an unfinished test is not offered then.
        detectSpValue = 0;
        stopDetectView();
        // The check means recycle is called at most once on the GIF's bitmap memory.
        if (!mMediaPlayerControl.isRecycled()) {
            mMediaPlayerControl.recycle();
        }
        // The receiver is unregistered last, after the measurement has been stopped.
        unRegisterLocalBroadCaster();
    }

    @OnClick(R.id.base_back_to_home)
    public void onClick() {
        Logger.t(TAG).e("Click Share");
        // Taps less than 2000 ms apart are dropped. For example, taps at t, t+1500 and t+2100
        // share at t and at t+2100 only.
        long mInterval = System.currentTimeMillis();
        if( (mInterval - mPressedTime) > 2000){//大于2s
            showShareView();
            mPressedTime = mInterval;
        }
    }

    private void showShareView() {
        // Takes a snapshot of rootview at its current laid-out size on the UI thread and passes it
        // to ShareUtil on a new thread.
        final Bitmap rootbitmap;
        try {
            // Before layout the width or height is 0, which makes createBitmap throw. The catch
            // then skips sharing.
            rootbitmap = Bitmap.createBitmap(rootview.getWidth(),
                    rootview.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas rootcanvas = new Canvas(rootbitmap);
            rootview.draw(rootcanvas);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ShareUtil mShareUtil = new ShareUtil(FtgDetectActivity.this);
                    mShareUtil.shareAction(rootbitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Passes this screen's name to the base class overloads on pause and resume.
        onPause(FtgDetectActivity.this, TAG_UMENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        onResume(FtgDetectActivity.this, TAG_UMENT);
        // Reapplied on every resume so the status bar always matches the header colour.
        BaseUtil.setWindowStatusColor(this, backgroundColor);
    }

    private void removeItem(int groupPosition, int childPosition) {
        // Updates the in-memory lists first, then deletes the database rows whose FtgFlags column
        // equals this entry's flag.
        FtgBean ftgbean = childData.get(groupPosition).get(childPosition);
        //从ChildData里面直接移除
        List<FtgBean> groupFtg = childData.get(groupPosition);
        groupFtg.remove(ftgbean);
        //从Groupbean判断，如果没有值，应该移除
        if (groupFtg.isEmpty()) {
            String onegroup = groupData.get(groupPosition);
            // Dates are unique in groupData, so removing by value removes the entry at
            // groupPosition.
            groupData.remove(onegroup);
            childData.remove(groupPosition);
        }
        mFtgExpandAdapter.notifyDataSetChanged();
        //删除数据库的
        new Delete().from(FtgBean.class).where("FtgFlags=?", ftgbean.getFtgFlag()).execute();

    }

    /*
     * 点击时的操作
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Logger.t(TAG).i("positionGroup=" + groupPosition + ",positionChild=" + childPosition);
        // Returning false leaves the click to the list's default handling.
        return false;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Converts the flat row position into a packed group/child position. Only child rows are
        // deleted; a long press on a group returns false.
        long packedPosition = mSPExpandlist.getExpandableListPosition(position);
        int itemType = ExpandableListView.getPackedPositionType(packedPosition);
        if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
            int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);

            Logger.t(TAG).i("positionGroup=" + groupPosition + ",positionChild=" + childPosition);
            removeItem(groupPosition, childPosition);
            // Returning true consumes the long press so that no click follows it.
            return true;
        } else {
            return false;
        }
    }

    boolean mModelIs24 = true;
    /**
     * 0 gives the neutral background, 1 to 4 give the level images, and any other value gives 0.
     */
    private int getStateImage(int wide){
        int stateImage = 0;
        switch (wide){
            case 0:
                stateImage = R.drawable.ftg_bg;
                break;
            case 1:
                stateImage = R.drawable.ftg_level_1;
                break;
            case 2:
                stateImage = R.drawable.ftg_level_2;
                break;
            case 3:
                stateImage = R.drawable.ftg_level_3;
                break;
            case 4:
                stateImage = R.drawable.ftg_level_4;
                break;
            default:
                stateImage = 0;
                break;
        }
        return stateImage;

    }
}
