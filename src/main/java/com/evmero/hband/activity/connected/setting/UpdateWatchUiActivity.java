/*
 * Lets the user pick a watch-face theme from a server list, download its bin file and upload it to
 * the connected watch over BLE. initData reads the watch's UI slot info, which is stored as a JSON
 * list in shared preferences. It builds a list of CRCs to hide and requests the themes, and
 * updateImageList fills the grid from the response. Tapping a theme downloads or reuses its file
 * and opens a dialog; the dialog button reads the battery, and the battery broadcast calls
 * enterUiMode, which computes a CRC16 and sends the transfer base info. From there local
 * broadcasts drive the rest in order: enter-mode reply, clear (05), data sending, end (02), then
 * the checksum reply (03) compared against the file's CRC. The state field and one CountDownTimer
 * hold the upload status and the remaining-time text.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.evmero.hband.HBandApplication;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnDownLoadProgressListener;
import com.evmero.hband.adapter.ThemePreViewAdatper;
import com.evmero.hband.ble.readmanager.BatteryHandler;
import com.evmero.hband.ble.readmanager.BigDataHandler;
import com.evmero.hband.ble.readmanager.HuitopUIUpdateHandler;
import com.evmero.hband.ble.readmanager.ScreenStyleHanlder;
import com.evmero.hband.httputil.HttpUtil;
import com.evmero.hband.httputil.bean.TUiTheme;
import com.evmero.hband.modle.EWatchUIType;
import com.evmero.hband.modle.HttpCache;
import com.evmero.hband.modle.UIDataServer;
import com.evmero.hband.util.AlarmCrcUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BigDecimalUtil;
import com.evmero.hband.util.BleInfoUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.FileUtilQ;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.UiupdateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Subscriber;

/**
 * Implements OnItemClickListener itself, so grid taps reach onItemClick once updateImageList has
 * set the listener.
 */
public class UpdateWatchUiActivity extends BaseActivity implements AdapterView.OnItemClickListener{


    @BindView(R.id.update_ui_gridview)
    GridView mPreImgGridView;
    @BindView(R.id.update_ui_animationimg)
    ImageView mAnimationImg;
    @BindView(R.id.update_ui_load_state)
    TextView mLoadStateTv;
    @BindView(R.id.update_ui_load_but)
    Button mLoadBut;
    @BindView(R.id.update_ui_loadpic)
    ConstraintLayout mRelativeLoadPic;

    @BindString(R.string.ai_ui_loading)
    String mStrWatchUILoading;
    @BindString(R.string.http_app_type)
    String mStrHttpAppType;
    @BindString(R.string.ai_ui_loadfail)
    String mStrWatchUILoadFail;
    @BindString(R.string.command_network_err)
    String mStrNetWork;
    @BindString(R.string.ai_ui_low_battery_remind_1)
    String isLowBattery1;
    @BindString(R.string.ai_ui_low_battery_remind_2)
    String isLowBattery2;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.command_setting_fail)
    String mStrUploadFail;
    @BindString(R.string.command_setting_success)
    String mStrUploadSuccess;
    @BindString(R.string.ai_ui_time_surplus)
    String mStrSurplusTime;
    @BindString(R.string.count_down_minute)
    String mStrMinute;
    @BindString(R.string.count_down_seconds)
    String mStrSecond;
    @BindString(R.string.ai_ui_file_tolarge)
    String mStrFillTooLarge;
    @BindString(R.string.ai_ui_not_finish)
    String mStrNotFinishUpload;
    @BindString(R.string.oad_button)
    String mStrStartUpload;
    /**
     * Slot info whose packageIndex equals the "select_package" extra. It is null when the
     * preference is empty or no slot matches; the theme request, the retry and enterUiMode then do
     * nothing.
     */
    UIDataServer mUiDataServer;

    BatteryHandler mBatterHandler;

    View rootView;
    private Context mContext = this;
    private ThemePreViewAdatper mThemePreViewAdatper;
    /**
     * Set on each grid tap to mFilePath plus the URL's last segment. enterUiMode and the
     * enter-mode reply both read this path.
     */
    public String mUiFilePath = null;

    /**
     * Backs the grid adapter, so adapter positions index straight into it. It is cleared and
     * refilled on every theme response.
     */
    List<TUiTheme> mUiThemeList = new ArrayList<>();
    Handler mHandler = new Handler();
    /**
     * Download directory from FileUtilQ. Paths are built as mFilePath + fileName with no separator
     * added here.
     */
    String mFilePath = "";

    /**
     * Decimal CRC strings of faces kept out of the grid. It holds the ids from the "exits_watchid"
     * extra plus the CRCs of the other server slots.
     */
    List<String> mUnshowList = new ArrayList<>();
    private UiupdateDialog mUiupdateDialog;
    int[] exitsWatchids;

    /**
     * Package index read from the intent in getServerUi; it defaults to 1.
     */
    int selectPackage = 1;
    /**
     * Shape passed to startUI when sending starts. It stays ROUND unless slot info is present.
     */
    EWatchUIType mWathchui = EWatchUIType.ROUND;
    /**
     * Timeout action posted by startImageAnimation. A theme response removes it first; if no
     * response comes within 30 s, the loading view switches to the failed state with the retry
     * button.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            stopImageAnimation();
        }
    };
    BigDataHandler mBigDataHandler;
    /**
     * Byte length of the bin file, set in enterUiMode. It is compared with dataCanSendLength and
     * sent with the clear command after callback 05.
     */
    long mFileLength;
    private static final String TAG = UpdateWatchUiActivity.class.getSimpleName();
    private static final String TAG_UMENT = "升级UI界面";

    /**
     * Watch-side address for the image data, taken from the slot. It is cast to int when the clear
     * command is sent.
     */
    long dataReceiveAddress;
    /**
     * Largest file the slot accepts. A longer file stops enterUiMode with the "file too large"
     * toast.
     */
    long dataCanSendLength;
    /**
     * When true, the theme whose CRC equals the slot's current CRC is shown as checked.
     */
    boolean isShowSelect;

    /**
     * Receives download byte counts on a worker thread and posts them to the UI thread. It writes
     * the percentage into the theme last tapped, for example 51200 of 204800 bytes gives 25.
     */
    final OnDownLoadProgressListener mProgressListener = new OnDownLoadProgressListener() {
        @Override
        public void update(final long bytesRead, final long contentLength, boolean done) {
            UpdateWatchUiActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int progress = (int) (bytesRead * 100 / contentLength);
                    onProgressUiTheme.setProgress(progress);
                    mThemePreViewAdatper.notifyDataSetChanged();
                }
            });
        }
    };

    /**
     * Theme tapped last, which receives the download progress. It stays null until the first tap.
     */
    TUiTheme onProgressUiTheme;
    @Override
    public View initVew() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_updateui, null);
        return rootView;
    }

    /**
     * Timestamps taken at 1% and 6% of the transfer, used to re-estimate the remaining time. A
     * value of 0 in systemcurrent_6 means no estimate has been made yet in this run.
     */
    long systemcurrent_1 = 0;
    long systemcurrent_6 = 0;

    /**
     * The only countdown at a time: creatCutdown cancels any earlier one, and the CRC reply and
     * onDestroy cancel it too.
     */
    CountDownTimer mCountDownTimer;
    @Override
    public void initData() {
        mBatterHandler = new BatteryHandler(mContext);
        mFilePath = new FileUtilQ(mContext).get_pack_files_hbands();

        // A transfer can take minutes; keeping the screen on keeps the activity in the foreground
        // meanwhile.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        registerBroadcaseter();

        exitsWatchids = getIntent().getIntArrayExtra("exits_watchid");
        isShowSelect = getIntent().getBooleanExtra("is_show_select", false);
        mUiDataServer = getServerUi();
        Logger.t(TAG).d("mUiDataServer = " + mUiDataServer);
        // Stays -1 without a slot, so no server slot CRC equals it and every slot CRC is hidden.
        int imgCrcId = -1;
        if (mUiDataServer != null){
            imgCrcId = mUiDataServer.getImgCrcId();
            Logger.t(TAG).i("uiDataServer:" + mUiDataServer.toString());
        }

        if (exitsWatchids != null && exitsWatchids.length > 0) {
            for (int i = 0; i < exitsWatchids.length; i++) {
                mUnshowList.add(String.valueOf(exitsWatchids[i]));
            }
        }

        // The CRC of each other slot is hidden, but the CRC of the selected slot stays visible so
        // its current face can be shown checked.
        List<UIDataServer> uiServerList = getServerUIList();
        if (uiServerList != null && !uiServerList.isEmpty()) {
            for (UIDataServer uiDataServer : uiServerList) {
                int uiCrc = uiDataServer.getImgCrcId();
                if (uiCrc != imgCrcId) {
                    mUnshowList.add(String.valueOf(uiCrc));
                }
            }
        }

        mUiupdateDialog = new UiupdateDialog(UpdateWatchUiActivity.this);

        Logger.t(TAG).i("UpdateWatchUiActivity:0.获取设备的flash基本配置信息");

        // Starts the spinner and the 30 s timeout. Without slot info no request follows, so the
        // view turns to the failed state after the timeout.
        startImageAnimation();

        mBigDataHandler = new BigDataHandler(mContext);
        if (mUiDataServer != null) {
            dataReceiveAddress = mUiDataServer.getDataReceiveAddress();
            dataCanSendLength = mUiDataServer.getDataCanSendLength();
            mWathchui = getFormShape(mUiDataServer.getDeviceAialShape());
            getThemeInfo(mUiDataServer);
        }
    }

    /**
     * Maps the dial shape code in pairs: 1–2 square, 3–4 round, 5–6 ball racket, 7–8 240×280. Code
     * 9 and any unknown code give ROUND; for example shape 6 gives BALL_RACKET.
     */
    private  EWatchUIType getFormShape(int shape){
        switch (shape){
            case 1:
            case 2:
                return EWatchUIType.RECT_SQUARE;
            case 3:
            case 4:
                return EWatchUIType.ROUND;
            case 5:
            case 6:
                return EWatchUIType.BALL_RACKET;
            case 7:
            case 8:
                return EWatchUIType.RECT_240_280;
            case 9:
                return EWatchUIType.ROUND;

            default:
                return EWatchUIType.ROUND;
        }
    }

    /**
     * Also stores the "select_package" extra, default 1, in selectPackage. It returns the first
     * slot with that packageIndex, or null if the list is missing, empty or has no match.
     */
    private UIDataServer getServerUi(){
        List<UIDataServer> uiServerList = getServerUIList();
        selectPackage = getIntent().getIntExtra("select_package", 1);
        Logger.t(TAG).i("UpdateWatchUiActivity  getServerUi selectPackage:"+selectPackage);
        if (uiServerList != null && !uiServerList.isEmpty()){
            for (UIDataServer server : uiServerList){
                if (server.getPackageIndex() == selectPackage){
                    return server;
                }
            }
        }

        return null;
    }
    /**
     * Parses the JSON list saved under "ui_server_baseinfo" again on each call. An empty
     * preference can yield null, which both callers check.
     */
    List<UIDataServer> getServerUIList(){
        String infoStr = SpUtil.getString(mContext, "ui_server_baseinfo", "");
        return new Gson().fromJson(infoStr, new TypeToken<List<UIDataServer>>() {}.getType());
    }

    @OnClick(R.id.update_ui_close)
    public void finishActivity(){
        finish();
    }

    /**
     * Each call posts another timeout. removeCallbacks in onNext clears every pending copy of the
     * runnable.
     */
    private void startImageAnimation() {
        mHandler.postDelayed(mRunnable, 30 * 1000);
        mAnimationImg.setImageResource(R.drawable.interface_more_loadicon);
        // The cast requires the load icon to be an animation drawable; the same holds in
        // stopImageAnimation.
        AnimationDrawable animationDrawable = (AnimationDrawable) mAnimationImg.getDrawable();
        animationDrawable.start();

        mLoadStateTv.setText(mStrWatchUILoading);
        mLoadBut.setVisibility(View.GONE);
    }

    private void stopImageAnimation() {
        // The animated icon is set again only to get its drawable and stop it. The failed icon
        // then replaces it, and the retry button becomes visible.
        mAnimationImg.setImageResource(R.drawable.interface_more_loadicon);
        AnimationDrawable animationDrawable = (AnimationDrawable) mAnimationImg.getDrawable();
        animationDrawable.stop();

        mLoadStateTv.setText(mStrWatchUILoadFail);
        mLoadBut.setVisibility(View.VISIBLE);
        mAnimationImg.setImageResource(R.drawable.interface_more_loadfailed_icon);
    }

    @OnClick(R.id.update_ui_load_but)
    public void onLoadBut(){
        if (mUiDataServer != null){
            dataReceiveAddress = mUiDataServer.getDataReceiveAddress();
            dataCanSendLength = mUiDataServer.getDataCanSendLength();
            mWathchui = getFormShape(mUiDataServer.getDeviceAialShape());
            getThemeInfo(mUiDataServer);
        }

        startImageAnimation();
    }

    /**
     * Builds the request parameters, which double as the key of the response cache. A successful
     * response cancels the loading timeout, saves the parameters, time and list, and fills the
     * grid. An error is only logged, so the 30 s timeout then shows the failed state.
     */
    private void getThemeInfo(UIDataServer mUiDataServer) {

        Logger.t(TAG).i("UpdateWatchUiActivity:1.获取主题");

        String mac = BleInfoUtil.getDeviceNumber(mContext);
        String version = SpUtil.getString(mContext, "info_oadverison_fortest", "00.00.00.00");
        String appVer = BaseUtil.getAppVersion(mContext);

        int screenShape = mUiDataServer.getDeviceAialShape();
        int bin_data_type = mUiDataServer.getBinDataType();
        int size = mUiDataServer.getDataCanSendLength();

        final Map<String, String> pamarmMap = new ArrayMap<>();
        pamarmMap.put("dialShape", screenShape + "");
        pamarmMap.put("binProtocol", bin_data_type + "");
        pamarmMap.put("maxLength", size + "");
        pamarmMap.put("deviceNumber", mac);
        pamarmMap.put("deviceVersion", version);
        pamarmMap.put("appType", mStrHttpAppType);
        pamarmMap.put("appVersion", appVer);

        Subscriber<Response<List<TUiTheme>>> uithemeSubscriber = new Subscriber<Response<List<TUiTheme>>>() {

            @Override
            public void onCompleted() {
                Logger.t(TAG).i("getThemeInfo onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("getThemeInfo onError");
                StackTraceElement[] traces = e.getStackTrace();
                for (StackTraceElement element : traces) {
                    Logger.t(TAG).i("onErr:" + element);
                }
            }

            @Override
            public void onNext(Response<List<TUiTheme>> baseResult) {
                Logger.t(TAG).i("getThemeInfo onNext");
                mHandler.removeCallbacks(mRunnable);
                if (baseResult != null) {
                    // The body may be null; updateImageList treats a null list like an empty one
                    // and shows the failed state.
                    List<TUiTheme> uiThemeList = baseResult.body();

                    HttpCache httpCache = new HttpCache(pamarmMap, System.currentTimeMillis(), uiThemeList);
                    String httpCacheJsonStr = new Gson().toJson(httpCache);
                    Logger.t(TAG).i("httpCacheJsonStr:" + httpCacheJsonStr + ",uiThemeList size=" + uiThemeList);
                    //save cache data
                    SpUtil.saveString(mContext, "cache_http_updateui", httpCacheJsonStr);
                    updateImageList(uiThemeList);
                }
            }

        };

        String cacheHttpJsonStr = SpUtil.getString(mContext, "cache_http_updateui", "");
        // the cached response is not used, the themes are always requested again
        cacheHttpJsonStr = "";

        // A cache entry counts only when its parameter map equals the current one and it is under
        // 600000 ms (10 minutes) old. For example, the same dial shape and versions saved 9
        // minutes ago would be reused without a request.
        if (!TextUtils.isEmpty(cacheHttpJsonStr)) {
            HttpCache httpCache = new Gson().fromJson(cacheHttpJsonStr, HttpCache.class);
            if (httpCache != null) {
                Map<String, String> catchPamarmMap = httpCache.getPamarmMap();
                if (catchPamarmMap != null && catchPamarmMap.equals(pamarmMap)) {
                    long requestTime = httpCache.getRequestTime();
                    long currentTime = System.currentTimeMillis();
                    if ((currentTime - requestTime) < 600000L) {
                        //有缓存
                        List<TUiTheme> responseCache = httpCache.getResponse();
                        updateImageList(responseCache);
                        return;
                    }
                }
            }
        }

        //没有缓存或者超时网络下载
        HttpUtil.getInstance(appVer).getUiTheme(pamarmMap, uithemeSubscriber);

    }

    /**
     * Makes sure the download directory exists, then streams the URL through mProgressListener. A
     * successful write opens the upload dialog on the UI thread, and a network error shows a
     * toast. If writing to disk fails, only the log records it.
     */
    public void downloadOad(String url, String fileName, final File file) {
        creatFile();

        Subscriber<Response<ResponseBody>> dfSubscriber = new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).e("download ui,completed...");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).e("download ui,err...");
                UpdateWatchUiActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, mStrNetWork, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onNext(Response<ResponseBody> responseBodyResponse) {
                Logger.t(TAG).e("download ui,writer...");
                ResponseBody responseBody = responseBodyResponse.body();
                if (writeResponseBodyToDisk(responseBody, file)) {
                    Logger.t(TAG).e("download ui,下载成功");
                    UpdateWatchUiActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(file.length());
                        }
                    });
                }
            }
        };

        Logger.t(TAG).e("downloadFile");
        HttpUtil.getInstance(BaseUtil.getAppVersion(mContext)).downloadFile(url, mProgressListener, dfSubscriber);

    }

    /**
     * Resets state to START so the dialog button begins a new upload. Size is logged in KB with
     * integer division first, so 153600 bytes gives 150.0. The expected time is shown as minutes
     * and seconds, so 125 s gives "2" + minute text + "5" + second text.
     */
    private void showDialog(long length) {
        state = UpdaetState.START;
        double fileSize = BigDecimalUtil.getDownDouble((length/1024)+"",1);
        Logger.t(TAG).i("文件大小:"+fileSize + "kb");
        int time = HuitopUIUpdateHandler.getExpectedTime((int) length);
        String expectedTime = time/60+mStrMinute+time%60+mStrSecond;
        mUiupdateDialog.setExpectedTimeTv(mStrSurplusTime+":"+expectedTime);
        mUiupdateDialog.updateViewStartUpload();
        mUiupdateDialog.showDialog();
    }

    /**
     * Runs when the battery level broadcast arrives after the dialog button is pressed. It reads
     * the chosen bin file and keeps its CRC16 in chekSum for the later 02 and 03 steps.
     */
    public void enterUiMode() {
        Logger.t(TAG).i("UpdateWatchUiActivity,mUiFilePath:" + mUiFilePath);
        if (mUiFilePath == null || TextUtils.isEmpty(mUiFilePath)) {
            return;
        }

        Logger.t(TAG).i("UpdateWatchUiActivity:3.进入升级UI模式,全部擦除要5秒");
        if (mUiDataServer == null){
            return;
        }

        Uri uri = null;

        try {
            uri = Uri.fromFile(new File(mUiFilePath));

            HuitopUIUpdateHandler mBigTransHandler = new HuitopUIUpdateHandler();
            // If reading throws, the log records it and chekSum keeps its previous value (200
            // before any upload).
            byte[] binBytes = mBigTransHandler.getBinByteArray(mContext, uri);
            mFileLength = binBytes.length;

            chekSum = AlarmCrcUtil.getAlarmCrc16(binBytes);

        } catch (IOException e) {
            e.printStackTrace();
        }

        int currentImgCrcId = mUiDataServer.getImgCrcId();
        Logger.t(TAG).d("imgCrcId = " + currentImgCrcId + " , chekSum = " + chekSum);
        // The slot already holds this exact image. Only the screen style switches to the slot's
        // package and the check marks are updated; no data is sent.
        if (currentImgCrcId == chekSum ){
            ScreenStyleHanlder mScreenStyleHandler = new ScreenStyleHanlder(mContext);
            mScreenStyleHandler.settingScreenStyleServer(mUiDataServer.getPackageIndex());
            mUiupdateDialog.disMissDialog();
            for (int i = 0 ; i < mUiThemeList.size() ; i++){
                TUiTheme theme = mUiThemeList.get(i);
                if (theme.getCrc().equals(""+chekSum)){
                    theme.setCheck(true);
                }else {
                    theme.setCheck(false);
                }
            }
            mThemePreViewAdatper.notifyDataSetChanged();
            return;
        }


        // Size is checked before battery, so a too-large file shows only the size toast.
        if (mFileLength > dataCanSendLength) {
            Toast.makeText(mContext, mStrFillTooLarge, Toast.LENGTH_SHORT).show();
            return;
        }
        // The flag comes from preferences, so it reflects the last battery read stored there.
        boolean isLowBattery = isLowBattery();
        if (isLowBattery) {
            String lowBatteryRemind = isLowBattery1+","+isLowBattery2;
            Toast.makeText(mContext, lowBatteryRemind, Toast.LENGTH_SHORT).show();
            return;
        }
        if (uri != null) {
            int mTimeSecondToffer = HuitopUIUpdateHandler.getExpectedTime((int) mFileLength);
            // Seconds to milliseconds for the first countdown, for example 90 gives 90000. The
            // estimate from the 1%–6% progress later replaces it.
            long timeSecond = mTimeSecondToffer*1000;

            creatCutdown(timeSecond);

            mUiDataServer.setDataFileLength(mFileLength);
            Logger.t(TAG).i("UpdateWatchUiActivity:3.mBigDataBaseInfo="+mUiDataServer.toString());
            // Sends the slot info with the file length. The watch's reply arrives as
            // "battery_big_data_tarn" with byte 1 equal to 1.
            mBigDataHandler.settingBigTranBaseInfoServer(mUiDataServer);
            state = UpdaetState.LOADING;
        }

        // Switches the dialog to the uploading view at zero progress once the size and battery
        // checks pass.
        mUiupdateDialog.updateProgress(0, 0);
        mUiupdateDialog.updateViewUpLoading();

    }


    /**
     * Rebuilds the grid from a theme list. Themes whose file already exists get progress 100, so a
     * tap skips the download. Hidden CRCs are skipped, and with isShowSelect set the slot's
     * current CRC is marked checked. A new adapter is created each time. A null or empty list
     * shows the load area in its failed state.
     */
    private void updateImageList(List<TUiTheme> uiThemeList) {
        mUiThemeList.clear();
        if (uiThemeList != null && !uiThemeList.isEmpty()) {
            mRelativeLoadPic.setVisibility(View.GONE);
            mPreImgGridView.setVisibility(View.VISIBLE);
            for (TUiTheme theme : uiThemeList) {
                String fileUrl = theme.getFileUrl();
                String fileName = getFileName(fileUrl);
                String binPath = mFilePath + fileName;
                File file = new File(binPath);
                if (file.exists()) {
                    theme.setProgress(100);
                }

                String crcStr = theme.getCrc();
                if (isInUnshowList(crcStr)) {
                    Logger.t(TAG).i("unshow crc:" + crcStr);
                    continue;
                }

                if (isShowSelect) {
                    if (mUiDataServer != null && crcStr.equals(String.valueOf(mUiDataServer.getImgCrcId()))) {
                        theme.setCheck(true);
                    }else {
                        theme.setCheck(false);
                    }

                }

                Logger.t(TAG).i("showin crc:" + crcStr);
                mUiThemeList.add(theme);
            }

            mThemePreViewAdatper = new ThemePreViewAdatper(this, mUiThemeList);
            mPreImgGridView.setAdapter(mThemePreViewAdatper);
            mThemePreViewAdatper.notifyDataSetChanged();

            mPreImgGridView.setOnItemClickListener(this);
        } else {
            mRelativeLoadPic.setVisibility(View.VISIBLE);
            mPreImgGridView.setVisibility(View.GONE);
            stopImageAnimation();
        }
    }

    /**
     * Compares the CRC strings exactly, so a theme CRC must be in the same decimal form as the
     * stored ids. Returns false at once when nothing is hidden.
     */
    private boolean isInUnshowList(String crc) {
        boolean isInFlash = false;
        if (mUnshowList.isEmpty()) {
            return false;
        }

        for (String unshowCrc : mUnshowList) {
            if (crc.equals(unshowCrc)) {
                isInFlash = true;
                break;
            }
        }
        return isInFlash;
    }

    /**
     * Returns the text after the last "/", so ".../faces/a1.bin" gives "a1.bin". "ui.bin" comes
     * back only when the split yields no parts, as for a URL made only of slashes.
     */
    private String getFileName(String fileUrl) {
        String[] strList = fileUrl.split("/");
        int length = strList.length;
        if (length > 0) {
            return strList[strList.length - 1];
        }
        return "ui.bin";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes this page's name to BaseActivity's two-argument onResume; onPause does the same
        // with its own overload.
        onResume(this, TAG_UMENT);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

    private void registerBroadcaseter() {
        // Registered with the local broadcast manager, so only in-app broadcasts reach the
        // receiver; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mCountDownBroadcaster, getFilter());
    }

    /**
     * Lists every action the receiver dispatches on, covering the battery, transfer-step, progress
     * and disconnect callbacks.
     */
    private IntentFilter getFilter() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("battery_big_data_tarn");
        myIntentFilter.addAction("big_data_content_progress");
        myIntentFilter.addAction("update_ui_callback_05");
        myIntentFilter.addAction("UPDATE_UI_CALLBACK_01");
        myIntentFilter.addAction("update_ui_data_send_finish");
        myIntentFilter.addAction("update_ui_callback_02");
        myIntentFilter.addAction("update_ui_send_block");
        myIntentFilter.addAction("UPDATE_UI_CALLBACK_03");
        myIntentFilter.addAction("battery_update_level");
        myIntentFilter.addAction("bbc_disconnected_device_success");
        return myIntentFilter;
    }

    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCountDownBroadcaster);
    }

    /**
     * broadcast receiver for the ui update callbacks
     */
    private final BroadcastReceiver mCountDownBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Byte 1 selects the reply type: 1 answers the base info that enterUiMode sent, and 3
            // carries a CRC.
            if (action.equals("battery_big_data_tarn")) {
                byte[] readBytes_br = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).i("UpdateWatchUiActivity:返回设备的byte=" + ConvertHelper.byte2HexForShow(readBytes_br));

                // If the watch accepted UI mode, the file upload starts with the current shape.
                // Otherwise the upload is marked failed, and byte 3 gives the reason: 3 shows the
                // low-battery toast, 4 is only logged, and any other value shows the generic
                // failure toast.
                if (readBytes_br[1] == 1) {//进入大数据升级界面
                    mBigDataHandler.handleBigTranBaseInfo(readBytes_br);
                    boolean enterUiModleSuccess = mBigDataHandler.isEnterUiModle();
                    if (enterUiModleSuccess) {
                        Logger.t(TAG).i("进入UI升级状态成功:" + mUiFilePath);
                        Uri uri = Uri.fromFile(new File(mUiFilePath));
                        mBigDataHandler.startUI(uri, true, mWathchui, false);
                    } else {
                        state = UpdaetState.FINISH_FAIL;
                        mUiupdateDialog.updateSendBlock();
                        Logger.t(TAG).i("进入UI升级状态失败");
                        if (readBytes_br[3] == 3) {//low power
                            String lowBatteryRemind = isLowBattery1+","+isLowBattery2;
                            Toast.makeText(mContext, lowBatteryRemind, Toast.LENGTH_SHORT).show();
                        }else if (readBytes_br[3] == 4){//exception report
                            Logger.t(TAG).i("设备主动上报,检测到异常");
                        }else {
                            Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (readBytes_br[1] == 3) {//返回CRC校验

                    mBigDataHandler.handleBigTranBaseInfo(readBytes_br);
                    // Reads bytes 17–18 little-endian: 0x34 then 0x12 gives 0x1234 = 4660. The
                    // value is only logged here.
                    int backCrc = (readBytes_br[17] & 0xFF) | (readBytes_br[18] << 8 & 0xFF00);
                    Logger.t(TAG).i("backCrc:" + backCrc);
                }
            } else if (action.equals("update_ui_callback_05")) {
                Logger.t(TAG).i("片外flash有回调-05");
                // Sends the clear command for the image area at the receive address, sized by
                // mFileLength from enterUiMode.
                mBigDataHandler.huiTopSettingClearData((int) dataReceiveAddress, mFileLength);
            } else if (action.equals("UPDATE_UI_CALLBACK_01")) {
                Logger.t(TAG).i("UI擦除结束了回调-01");
            } else if(action.equals("update_ui_data_send_finish")){
                Logger.t(TAG).i("内容传送结束-发送02");
                // All data is out, so the end command is sent; its reply arrives as
                // "update_ui_callback_02".
                mBigDataHandler.huiTopSettingEndData();
            } else if (action.equals("update_ui_callback_02")) {//发送结束02命令的回调
                Logger.t(TAG).i("发送结束回调-02:" + chekSum);
                // Sends the CRC16 computed in enterUiMode. The watch's reply comes back as
                // "UPDATE_UI_CALLBACK_03".
                mBigDataHandler.huiTopSettingCheckSum(chekSum);
            }else if (action.equals("update_ui_send_block")){//发送图片超时中断
                Logger.t(TAG).i("内容传送超时中断");
                // The transfer stalled; the dialog button then works in the FINISH_FAIL branch and
                // only closes the dialog.
                state = UpdaetState.FINISH_FAIL;
                mUiupdateDialog.updateSendBlock();
            }else if (action.equals("UPDATE_UI_CALLBACK_03")) {
                //接收到设备的校验回调
                byte[] readBytes = intent.getByteArrayExtra("ble_cmd");
                // Reads bytes 1–2 little-endian, as in the subtype 3 reply above. A match stores
                // the CRC in the slot, re-reads the base info and checks the matching theme. A
                // mismatch sets screen style 0 and shows the failed view. The countdown stops in
                // both cases.
                int backCrc = (readBytes[1] & 0xFF) | (readBytes[2] << 8 & 0xFF00);
                Logger.t(TAG).i("发送结束回调-03:" + ConvertHelper.byte2HexForShow(readBytes)+",backCrc="+backCrc+",chekSum="+chekSum);
                if (backCrc == chekSum) {
                    mUiDataServer.setImgCrcId(chekSum);
                    state = UpdaetState.FINISH_SUCCESS;
                    mBigDataHandler.readBigTranBaseInfoServer();
                    mUiupdateDialog.updateViewUpLoadFinish();
                    for (int i = 0 ; i < mUiThemeList.size() ; i++){
                        TUiTheme theme = mUiThemeList.get(i);
                        if (theme.getCrc().equals(""+backCrc)){
                            theme.setCheck(true);
                        }else {
                            theme.setCheck(false);
                        }
                    }
                    mThemePreViewAdatper.notifyDataSetChanged();
                    Toast.makeText(mContext, mStrUploadSuccess, Toast.LENGTH_SHORT).show();
                } else {
                    state = UpdaetState.FINISH_FAIL;
                    Logger.t(TAG).e("UpdateWatchUiActivity:CRC校验失败");
                    Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                    ScreenStyleHanlder mScreenStyleHandler = new ScreenStyleHanlder(mContext);
                    mScreenStyleHandler.settingScreenStyle(0);
                    mUiupdateDialog.updateSendBlock();
                }
                if (mCountDownTimer != null){
                    mCountDownTimer.cancel();
                }

            }else if (action.equals("battery_update_level")){//电量读取完成后进入UI升级模式
                Logger.t(TAG).i("获取电量");
                // The upload starts only from this broadcast, which the dialog button triggers
                // through readBattery.
                enterUiMode();
            } else if (action.equals("big_data_content_progress")) {
                int tranLength = intent.getIntExtra("current_block", 0);
                int allLength = intent.getIntExtra("all_block", 0);
                // Integer percent of blocks sent. Every broadcast at 1% moves the start mark; the
                // first broadcast at 6% estimates the total time as 20 times the elapsed time.
                // Estimates up to 300 s are scaled by 1.5, so a 6 s span gives 120000 ms, then
                // 180000 ms on the countdown. A 20 s span gives 400000 ms, which is kept as it is.
                int progress = tranLength * 100 / allLength;

                if (progress == 1) {
                    systemcurrent_1 = System.currentTimeMillis();
                    systemcurrent_6 = 0;
                }else if (progress == 6 && systemcurrent_6 == 0){
                    systemcurrent_6 = System.currentTimeMillis();

                    // 5% took this long, so the whole transfer takes about 20 times as long
                    long time_second = (systemcurrent_6-systemcurrent_1)*20;

                    Logger.t(TAG).i("systemcurrent_6:"+systemcurrent_6);
                    Logger.t(TAG).i("systemcurrent_1:"+systemcurrent_1);
                    Logger.t(TAG).i("time_second:"+time_second);
                    if (time_second<=300*1000){
                        time_second = (long) (time_second*1.5);
                    }
                    creatCutdown(time_second);

                }
                mUiupdateDialog.updateProgress(tranLength, allLength);
            } else if (action.equals("bbc_disconnected_device_success")) {
                // Clears the global updating flag before closing, since a lost connection ends the
                // upload.
                HBandApplication.isUpdatingUI = false;
                finish();
            }
        }
    };

    /**
     * START makes the dialog button begin an upload, and both FINISH states make it close the
     * dialog. LOADING has no case, so taps during a transfer do nothing.
     */
    enum UpdaetState {START, LOADING, FINISH_FAIL, FINISH_SUCCESS}

    UpdaetState state =UpdaetState.START;
    @Override
    protected void onDestroy() {
        unregisterBroadcaseter();

        if (mCountDownTimer != null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        if (mUiupdateDialog != null && mUiupdateDialog.isShowing()){
            mUiupdateDialog.disMissDialog();
            mUiupdateDialog = null;
        }

        super.onDestroy();
    }


    /**
     * Copies the body in 4 KB chunks. Any read, write or close error returns false; a read or
     * write error also deletes the partial file, so it is not taken as downloaded later.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, File file) {
        try {

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[4096];
                body.contentLength();

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                // Reads until the stream returns -1; each write uses only the bytes read this
                // time, so a short final chunk is not padded.
                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                Logger.t(TAG).e("file download,err: " + e.getMessage());
                file.delete();
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            Logger.t(TAG).e("file download,IOException,err: " + e.getMessage());
            return false;
        }
    }

    /**
     * CRC16 of the file being uploaded, set in enterUiMode and compared with the watch's reply. It
     * starts at 200 until a file is read.
     */
    int chekSum = 200;
    /**
     * mkdir creates only the last directory level, so the parent of mFilePath must already exist.
     */
    private void creatFile() {
        File file = new File(mFilePath);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.t(TAG).i("UpdateWatchUiActivity:2.选择主题并下载");
        TUiTheme theme = mUiThemeList.get(position);
        onProgressUiTheme =  mUiThemeList.get(position);
        String fileUrl = theme.getFileUrl();
        String imgUrl = theme.getPreviewUrl();
        Logger.t(TAG).i("UpdateWatchUiActivity:imgUrl->" + imgUrl);
        String fileName = getFileName(fileUrl);
        Logger.t(TAG).i("UpdateWatchUiActivity:fileName->" + fileName);
        mUiFilePath = mFilePath + fileName;
        mUiupdateDialog.setImageViewUrl(imgUrl);

        mUiupdateDialog.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (state) {
                    case START:
                        if (!isConnected()) {
                            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        HBandApplication.isUpdatingUI = true;
                        mBatterHandler.readBattery();
                        break;
                    case FINISH_FAIL:
                    case FINISH_SUCCESS:
                        mUiupdateDialog.disMissDialog();
                        HBandApplication.isUpdatingUI = false;
                        break;
                }
            }
        });

        File file = new File(mUiFilePath);
        // Progress reaches 100 when updateImageList found the file on disk or the download
        // listener reported completion.
        if (theme.getProgress() == 100) {//文件已经存在
            showDialog(file.length());
        } else {
            downloadOad(fileUrl, fileName, file);
        }
    }

    /**
     * Reads the low-battery flag from preferences; false when it was never stored.
     */
    private boolean isLowBattery() {
        return SpUtil.getBoolean(mContext, "info_is_low_battery", false);
    }

    /**
     * Reads the connection flag from preferences, not the live BLE link; false when it was never
     * stored.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    /**
     * Replaces any running countdown with one ticking every second. 125000 ms first shows 2
     * minutes 5 seconds. onFinish leaves the last text shown.
     */
    private void creatCutdown(long time) {

        if (mCountDownTimer != null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        mCountDownTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                int second = (int) (millisUntilFinished / 1000);
                String expectedTime = second/60+mStrMinute+second%60+mStrSecond;
                mUiupdateDialog.setExpectedTimeTv(mStrSurplusTime+":"+expectedTime);
            }

            @Override
            public void onFinish() {

            }
        };

        mCountDownTimer.start();
    }
}
