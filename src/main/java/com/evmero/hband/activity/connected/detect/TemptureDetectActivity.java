/*
 * Runs a manual temperature measurement on a connected wristband device and shows its progress and
 * result. Tapping the start button sends a start command as a local broadcast, and replies come
 * back as "tempture_detect_oprate" broadcasts that TemptureDetectHandler decodes into a
 * TemptureDetectBean. The receiver and the click handlers share current_state, so device replies
 * are acted on only while a test is running. When progress reaches 100 the reading is shown, a
 * stop command is sent and a popup dims the window. The popup's OK button then saves the reading
 * and sets current_state back to state_init.
 */
package com.evmero.hband.activity.connected.detect;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.ble.readmanager.TemptureDetectHandler;
import com.evmero.hband.modle.TemptureBean;
import com.evmero.hband.modle.TemptureDetectBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.util.AppSPUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.ShareUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.HomeCircleView;
import com.evmero.hband.view.TempturePopWindow;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class TemptureDetectActivity extends BaseActivity implements
        View.OnClickListener {

    private static final String TAG_UMENT = "体温手动测试界面";
    private static final String TAG = TemptureDetectActivity.class.getSimpleName();
    /**
     * These strings and the views below are filled in by TemptureDetectActivity_ViewBinding from
     * the layout and string resources.
     */
    @BindString(R.string.ai_ui_low_battery_remind_1)
    String  isLowBattery;
    @BindString(R.string.watch_is_busy)
    String mDeviceBusy;
    @BindString(R.string.ai_temperature_handler_test)
    String mStrHeadTitle;
    @BindString(R.string.ai_temperature_des_2)
    String mStrDes2;
    @BindString(R.string.ai_know)
    String mStrKnow;
    @BindString(R.string.command_ble_disconnect_toast)
    String  mNeedConnectBLE;
    @BindString(R.string.command_ble_device_isreading)
    String  mIsReading;
    @BindString(R.string.unsupport_function)
    String mStrUnsupport;
    @BindString(R.string.tempture_unit_c)
    String mStrUnitC;
    @BindString(R.string.tempture_unit_f)
    String mStrUnitF;
    @BindString(R.string.ai_temperature_des_3)
    String mStrDes3DataForRecommand;
    @BindString(R.string.ai_temperature_des_1)
    String mStrDes1WearCorrect;
    @BindString(R.string.ai_device_error_alert)
    String  mDeviceError;

    @BindView(R.id.tempture_detect_states)
    TextView mTemptureDetectTv;
    @BindView(R.id.detect_tempture_layout)
    LinearLayout rootview;
    @BindView(R.id.ll_body_temperature)
    LinearLayout llBodyTemp;
    @BindView(R.id.ll_skin_temperature)
    LinearLayout llSkinTemp;
    @BindView(R.id.tvTemperature)
    TextView tvBodyTemp;
    @BindView(R.id.tvSkinTemperature)
    TextView tvSkinTemp;
    @BindView(R.id.tvTemperatureUnit)
    TextView tvBodyTempUnit;
    @BindView(R.id.tvSkinTemperatureUnit)
    TextView tvSkinTempUnit;
    @BindView(R.id.tempture_detect_circleview)
    HomeCircleView mCircleView;
    @BindView(R.id.middle_progress_tv)
    TextView mProgressTv;
    @BindView(R.id.tempture_detect_undetectview)
    ImageView mDetectBg;
    @BindView(R.id.detect_start)
    ImageView mDetectBut;
    @BindView(R.id.head_img_backlayout)
    View vBack;

    Dialog mDialogRecommad;
    TextView mFindContentTv;
    TextView mKonwTv;
    private Context mContext = this;

    /**
     * current_state moves between state_init and state_testing; onClickDetect, the receiver,
     * stopAndRestView and the popup OK handler all read or write it.
     */
    int state_init = 0;
    int state_testing = 1;
    int state_disconnect = 2;

    int current_state = state_init;
    TemptureDetectHandler mTemptureDetectHandler;
    TempturePopWindow mTempturePopWindow;

    int mTemptureColor ;
    boolean isTemptureC;
    /**
     * initData overwrites this initializer with a stored flag that defaults to false.
     */
    boolean isTP4 = true;//contains body&skin Temp.

    /**
     * Handles disconnect notices and temperature replies; a disconnect only shows a toast and
     * leaves current_state unchanged.
     */
    private final BroadcastReceiver mTemptureBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("bbc_disconnected_device_success")) {
                Logger.t(TAG).i("断开了");
                Toast.makeText(mContext, mNeedConnectBLE, Toast.LENGTH_SHORT).show();
            }else if (action.equals("tempture_detect_oprate")) {
                // Replies that arrive while not testing are dropped, including late ones after a
                // stop.
                if (current_state != state_testing){
                    return;
                }
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                TemptureDetectBean temptureBean = mTemptureDetectHandler.handlerCmd(data);
                int operate = temptureBean.getOprate();
                int deviceState = 0;
                // 0: function not supported by the device
                if (operate == 0){
                    Toast.makeText(mContext, mStrUnsupport, Toast.LENGTH_SHORT).show();
                    stopAndRestView();
                    return;
                }
                // 2: detection stopped
                if (operate == 2){
                    // A stop report that comes after a result has been captured leaves the shown
                    // result alone; with no result yet it resets the screen to the start state.
                    if (lastTemptureDetectBean == null) {
                        stopAndRestView();
                    }
                    return;
                }
                deviceState = temptureBean.getDeviceState();
                // Device states 1 to 6 mean busy and abort the test; 0 and 7 carry progress; 8
                // shows a low battery warning but keeps testing; 9 aborts with an error toast; any
                // other value does nothing.
                switch (deviceState){
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        Toast.makeText(mContext, mDeviceBusy,Toast.LENGTH_SHORT).show();
                        stopAndRestView();
                        break;
                    case 0:
                    case 7:
                        int progress = temptureBean.getProgress();
                        // Progress is a percent, so 45 becomes 0.45 of the ring.
                        float percent = ((float) progress) * 1f / 100f;
                        mCircleView.setInnerProgress(percent);
                        mCircleView.invalidate();
                        updateProgress(temptureBean);
                        break;
                    case 8:
                        Toast.makeText(mContext, isLowBattery, Toast.LENGTH_SHORT).show();
                        break;
                    case 9:
                        Toast.makeText(mContext, mDeviceError, Toast.LENGTH_SHORT).show();
                        stopAndRestView();
                        break;
                }
                Logger.t(TAG).i("接收到体温=" + ConvertHelper.byte2HexForShow(data) + " Bean = " + temptureBean.toString());
            }
        }
    };

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(
                R.layout.activity_tempturedetect, null);
    }

    @Override
    public void initData() {
        // The receiver is registered here and unregistered in onDestroy, so replies reach this
        // screen for its whole lifetime.
        registerLocalBroadCaster();
        // Keeps the display on while this screen is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initHeadView(mStrHeadTitle);

        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        isTemptureC = AppSPUtil.isTempUnitC();

        mCircleView.setCircleProgress(1f);
        mCircleView.setDrawOutCircle(false);
        mCircleView.setInnerProgress(0f);

        mTemptureColor = SkinResourcesUtils.getColor(R.color.app_color_helper_tempture);
        mHeadLayout.setBackgroundColor(mTemptureColor);

        // The activity itself is passed in twice; onClick(View) below handles the popup's
        // tempture_dialog_ok button.
        mTempturePopWindow = new TempturePopWindow(this, this);
        mTemptureDetectHandler = new TemptureDetectHandler();

        initFindDialog();
        setSpannableText();

        // Decides whether a finished test also fills the body and skin rows; with no stored value
        // it is false.
        isTP4 = SpUtil.getBoolean(this, "fuction_tempture_skin", false);
    }

    /**
     * Passing true shows the body and skin rows and hides the ring, background image and progress
     * text; false does the reverse.
     */
    private void updateUIGoneOrVisible(boolean isVisible) {
        llBodyTemp.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        llSkinTemp.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        mCircleView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        mDetectBg.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        Logger.t(TAG).e("-----------------------------------mDetectBg  ？ " + isVisible);
        mProgressTv.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    private void initFindDialog() {
        // Back presses and outside taps cannot close the dialog, so its Know button is the only
        // way out.
        mDialogRecommad = new Dialog(this, R.style.loading_dialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_phone_find_device, null);
        mFindContentTv = (TextView) dialogView.findViewById(R.id.find_device_content);
        mKonwTv = (TextView) dialogView.findViewById(R.id.find_device_but);
        mKonwTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogRecommad.dismiss();
            }
        });
        mFindContentTv.setText(mStrDes1WearCorrect);
        mKonwTv.setText(mStrKnow);
        mDialogRecommad.setContentView(dialogView);
        mDialogRecommad.setCancelable(false);
        mDialogRecommad.setCanceledOnTouchOutside(false);
    }

    @OnClick(R.id.tempture_detect_states)
    public void detectStates() {
        // updateView disables this label during a test, and taps on a disabled view do not reach
        // this method.
        if (mDialogRecommad.isShowing()) {
            mDialogRecommad.dismiss();
        }
        mDialogRecommad.show();
    }

    private void setSpannableText() {
        // The trailing dot is a placeholder character that the image span covers, so the info icon
        // appears after the description text.
        String spanString = mStrDes2 + " .";
        SpannableString spannableString = new SpannableString(spanString);
        Drawable imgDrawable = getResources().getDrawable(
                R.drawable.btp_test1_icon_info);
        // The float text size is truncated before scaling; for example 42.0 gives 42 * 7 / 8 = 36
        // pixels by integer division.
        int width = (int) mTemptureDetectTv.getTextSize() * 7 / 8;
        imgDrawable.setBounds(0, 0, width, width);
        ImageSpan imgSpan = new ImageSpan(imgDrawable, ImageSpan.ALIGN_BASELINE);
        // The span covers exactly the last character, from length - 1 to length.
        spannableString.setSpan(imgSpan, spanString.length() - 1, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTemptureDetectTv.setText(spannableString);
        // Re-enabling here undoes the setEnabled(false) that updateView applies when a test
        // starts.
        mTemptureDetectTv.setEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the screen tag to the base class's two-argument hook; onPause makes the matching
        // call.
        this.onResume(this, TAG_UMENT);
        BaseUtil.setWindowStatusColor(this,mTemptureColor);
    }

    @OnClick(R.id.detect_start)
    public void onClickDetect() {

        // The result rows are hidden before the checks, so even a refused tap clears a previous
        // result view.
        updateUIGoneOrVisible(false);

        // Connection state comes from a persisted flag rather than from querying the device.
        boolean isConnected = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
        if (!isConnected) {
            Toast.makeText(mContext, mNeedConnectBLE, Toast.LENGTH_SHORT).show();
            return;
        }
        // While MainActivity's static isReadTenMinuteData flag is set, tests are refused.
        if (MainActivity.isReadTenMinuteData) {

            Toast.makeText(mContext, mIsReading, Toast.LENGTH_SHORT).show();
            return;
        }
        // The button toggles: from idle it clears the last result and starts a test, and while
        // testing it stops one. After a finished test, until the popup's OK resets current_state,
        // a tap takes the stop branch.
        if (current_state == state_init) {
            current_state = state_testing;
            lastTemptureDetectBean = null;
            startDetect();
            updateView();
        } else if (current_state == state_testing) {
            current_state = state_init;
            mTemptureDetectTv.setText(mStrDes2);
            // setSpannableText replaces the plain text set just above with the icon version and
            // re-enables the label.
            setSpannableText();
            stopDetect();
            updateView();
        }
    }
    @Override
    public void onBackPressed() {
        // A stop command is sent on every exit, whether or not a test is running.
        stopDetect();
        super.onBackPressed();
    }
    @Override
    public void back() {
        stopDetect();
        super.back();
    }
    private void stopDetect() {
        byte[] stopDetectCmd = mTemptureDetectHandler.getStopDetectCmd();
        sendCmd(stopDetectCmd, "结束测试");
    }

    private void startDetect() {
        byte[] startDetectCmd = mTemptureDetectHandler.getStartDetectCmd();
        sendCmd(startDetectCmd, "开始测试");
    }

    /**
     * Commands go out as a local broadcast on "bbc_batter_server" carrying the raw bytes and a log
     * label; nothing here waits, and replies arrive later through mTemptureBroadcaster.
     */
    private void sendCmd(byte[] cmd, String option) {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", option);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Redraws from current_state alone and leaves the body and skin rows untouched.
     */
    private void updateView() {
        if (current_state == state_init) {
            mCircleView.setVisibility(View.GONE);
            mProgressTv.setVisibility(View.GONE);
            mDetectBg.setVisibility(View.VISIBLE);

            // With body and skin support the background image becomes INVISIBLE instead, so it
            // keeps its layout space.
            if (isTP4) {
                mDetectBg.setVisibility(View.INVISIBLE);
            }

            mDetectBut.setImageResource(R.drawable.btp_test1_button_start);
        } else {
            // Starting a test resets the ring and the text to zero so a previous run's progress is
            // not shown.
            mCircleView.setInnerProgress(0f);
            mProgressTv.setText("0%");
            mCircleView.setVisibility(View.VISIBLE);
            mProgressTv.setVisibility(View.VISIBLE);

            mTemptureDetectTv.setText(mStrDes2);
            // Disabling the label keeps the info dialog from opening during a test.
            mTemptureDetectTv.setEnabled(false);

            mDetectBg.setVisibility(View.GONE);
            Logger.t(TAG).e("-----------------------------------mDetectBg  不可见");
            mDetectBut.setImageResource(R.drawable.btp_test1_button_pause);
        }
    }

    private void registerLocalBroadCaster() {
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                mTemptureBroadcaster, getFilter());
    }

    private void unRegisterLocalBroadCaster() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
                mTemptureBroadcaster);
    }

    private IntentFilter getFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bbc_disconnected_device_success");
        intentFilter.addAction("tempture_detect_oprate");
        return intentFilter;
    }

    /**
     * Used on device-reported failures: it clears the state before sending stop and redrawing.
     */
    private void stopAndRestView() {
        current_state = state_init;
        stopDetect();
        updateView();
    }

    /**
     * Reached only for device states 0 and 7. The text and ring update on each reply, and only a
     * reply at exactly 100 is treated as the final reading.
     */
    private void updateProgress(TemptureDetectBean temptureBean) {
        int progress = temptureBean.getProgress();
        float temptureValue = temptureBean.getTempture();
        mProgressTv.setText(String.valueOf(progress) + "%");
        float percent = ((float) progress) * 1f / 100f;
        mCircleView.setInnerProgress(percent);
        if (progress == 100) {
            // Storing the bean marks the run as finished, so a later stop report (operate 2) no
            // longer resets the view.
            lastTemptureDetectBean = temptureBean;

            if (isTP4){
                updateUIGoneOrVisible(true);
                String spotTempStr = getTemptureStr(lastTemptureDetectBean.getTempture());
                String baseTempStr = getTemptureStr(lastTemptureDetectBean.getTemptureBase());
                tvBodyTemp.setText(spotTempStr);
                tvSkinTemp.setText(baseTempStr);
                tvBodyTempUnit.setText(isTemptureC ? mStrUnitC: mStrUnitF);
                tvSkinTempUnit.setText(isTemptureC ? mStrUnitC: mStrUnitF);
            }

            // The centre text becomes the formatted value, a line break, then the unit label.
            StringBuffer sb = new StringBuffer();
            String temptureStr = getTemptureStr(temptureValue);
            if (isTemptureC) {
                sb.append(temptureStr)
                        .append("\n")
                        .append(mStrUnitC);
            } else {
                sb.append(temptureStr)
                        .append("\n")
                        .append(mStrUnitF);
            }
            mProgressTv.setText(sb.toString());
            mTemptureDetectTv.setText(mStrDes3DataForRecommand);

            mDetectBut.setImageResource(R.drawable.btp_test1_button_start);

            // Stops the device, but current_state stays state_testing until the popup's OK sets it
            // back; meanwhile the popup keeps the start button disabled.
            stopDetect();

            if (isTemptureC) {
                showpop(temptureStr + mStrUnitC);

            } else {
                showpop(temptureStr + mStrUnitF);
            }
        }
    }

    /**
     * Dims the window to half alpha and disables start, share and back; PopupDismissListener
     * undoes both when the popup closes.
     */
    private void showpop(String s) {
        mTempturePopWindow.setTemptureTv(s);
        mTempturePopWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
        //设置popwindow 消失后状态
        mTempturePopWindow.setOnDismissListener(new PopupDismissListener());
        backgroundAlpha(0.5f);
        enableClickAction(false);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops replies from reaching a destroyed activity, and a showing dialog is
        // dismissed along with it.
        unRegisterLocalBroadCaster();
        if (mDialogRecommad.isShowing()) {
            mDialogRecommad.dismiss();
        }
    }

    long mPressedTime = 0;// last share click, to ignore repeated clicks within 2s
    @OnClick(R.id.head_img_right)
    public void onClick() {
        Logger.t(TAG).e("Click Share");
        long mNowTime = System.currentTimeMillis();
        // mPressedTime changes only on accepted clicks, so with clicks at 10000 and 11500 ms the
        // second is ignored because 1500 is not over 2000. The first click passes because
        // mPressedTime starts at 0.
        if ((mNowTime - mPressedTime) > 2000) {
            showShareView();
            mPressedTime = mNowTime;
        }
    }

    private void showShareView() {
        final Bitmap bitmap;
        try {
            // The snapshot is drawn on the UI thread; if the layout has zero width or height
            // createBitmap throws and sharing is skipped.
            bitmap = Bitmap.createBitmap(rootview.getWidth(),
                    rootview.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            rootview.draw(canvas);
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        // Only the share call runs on a background thread; any failure there is printed and
        // dropped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new ShareUtil(TemptureDetectActivity.this).shareAction(bitmap);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }
    @Override
    public void onPause() {
        super.onPause();
        this.onPause(this, TAG_UMENT);
    }

    @Override
    public void onClick(View v) {
        // Only the popup OK button is handled; it saves the last reading and marks the screen idle
        // without redrawing it.
        switch (v.getId()) {
            case R.id.tempture_dialog_ok:
                saveTempture(lastTemptureDetectBean);
                current_state = state_init;
                break;
        }
    }

    /**
     * Needs a non-null bean; the popup that leads here is shown only after updateProgress stores
     * one. Builds a TimeBean stamped with the current time and a TemptureBean holding today's
     * date, the stored account name, the last connected address and both temperatures, then saves
     * the time bean first.
     */
    private void saveTempture(TemptureDetectBean lastTemptureDetectBean) {
        String date = DateUtil.getToday();
        String currentDeviceAddress = SpUtil.getString(mContext, "info_account_name", "");
        String mBindDeviceAddress = SpUtil.getString(mContext, "ble_last_connect_address", "");
        TimeBean timeBean = new TimeBean();
        timeBean.setCurrentTime();
        float tempture;
        float  tempturebase;
        tempture = lastTemptureDetectBean.getTempture();
        tempturebase = lastTemptureDetectBean.getTemptureBase();
        TemptureBean temptureBean = new TemptureBean(date, currentDeviceAddress, mBindDeviceAddress, timeBean, true, tempture, tempturebase, true);

        timeBean.save();
        temptureBean.save();
    }

    /**
     * Null until a run reaches 100 percent; onClickDetect clears it at each start.
     */
    TemptureDetectBean lastTemptureDetectBean = null;

    private String getTemptureStr(float tempture) {
        // Formats in the unit chosen by isTemptureC, which initData reads once.
        return BaseUtil.getTemptureStr(tempture, isTemptureC);
    }

    /**
     * 改变状态，控制屏幕背景颜色
     */
    public void backgroundAlpha(float bgAlpha) {
        // Setting alpha on the activity window dims everything behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
    /**
     * 增加popuwindow去除后状态
     *
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        public PopupDismissListener() {
        }
        @Override
        public void onDismiss() {
            // Restores full opacity and re-enables the controls that showpop disabled.
            backgroundAlpha(1f);
            enableClickAction(true);

        }
    }

    private void enableClickAction(boolean isEnable){
        // baseImgRight and vBack are the header's share and back controls.
        mDetectBut.setEnabled(isEnable);
        baseImgRight.setEnabled(isEnable);
        vBack.setEnabled(isEnable);
    }
}
