/*
 * Lets the user pick a high and a low pressure value and a normal or private mode, then sends that
 * setting to the connected device through BPSettingHandler. Stored values and the stored mode are
 * loaded from SharedPreferences at start, and the two wheels are checked against each other on
 * every change. Nothing is sent unless the high value exceeds the low value by more than 24.
 * Replies arrive as a local broadcast: progress and failure drive three dialogs, a finished
 * adjustment writes the device's values back to preferences, and a success reply or dismissal of
 * the finish dialog closes the screen.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnDialogDismissListener;
import com.evmero.hband.activity.callback.OnDialogRetryListener;
import com.evmero.hband.activity.callback.OnPopClickCallback;
import com.evmero.hband.ble.readmanager.BPSettingHandler;
import com.evmero.hband.modle.PopDataBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.AdjusteDialog;
import com.evmero.hband.view.AdjusteDialogFail;
import com.evmero.hband.view.PopTime1;
import com.evmero.hband.view.wheelview.LoopView;
import com.evmero.hband.view.wheelview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 血压个人设置
 */

public class BPSettingActivity extends BaseActivity implements OnPopClickCallback, OnDialogDismissListener, OnDialogRetryListener {


    private static final String TAG = BPSettingActivity.class.getSimpleName();
    private static final String TAG_UMENT = "血压私人设置界面";
    /**
     * The wheels offer every whole number in these inclusive ranges. 81 to 209 gives 129 high
     * entries, and 46 to 179 gives 134 low entries.
     */
    private static final int HIGHPRESS_MAX = 209;
    private static final int HIGHPRESS_MIN = 81;
    private static final int LOWPRESS_MAX = 179;
    private static final int LOWPRESS_MIN = 46;

    @BindString(R.string.head_title_bpsetting)
    String mStrHeadTitle;
    @BindString(R.string.bp_setting_content)
    String mContent;
    @BindString(R.string.bp_setting_content_normal)
    String mModelNormal;
    @BindString(R.string.bp_setting_content_private)
    String mModelPrivate;
    @BindString(R.string.bp_setting_warning_tip)
    String mWaringTip;
    @BindString(R.string.bp_setting_but)
    String mSaveText;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.bp_setting_poptitle)
    String mStrModleSelect;
    @BindView(R.id.bpsetting_model_content)
    TextView mModelcontent;
    @BindView(R.id.bpsetting_pick_high)
    LoopView mPickHight;
    @BindView(R.id.bpsetting_pick_low)
    LoopView mPickLow;
    @BindView(R.id.bpsetting_but_save)
    Button mButtonSave;

    private Context mContext = this;

    /**
     * The gap the high value must strictly exceed over the low value; it is also formatted into
     * the warning toast.
     */
    final int DIFFVALUE = 24;

    /**
     * Held as strings because the wheels report and select items by text. They are converted to
     * int only when checked or sent.
     */
    private String highPressValues = "110";
    private String lowPressValues = "80";
    private String modelValues = mModelNormal;
    PopTime1 bpPop;
    private String mDynamicAdjust;
    /**
     * Overwritten from preferences in setAdjusterAngio before any use. When true, saving shows the
     * progress dialog and passes true to the handler's setting calls.
     */
    private boolean isDynamicDevice = true;

    AdjusteDialog adjusteDialoging = null;
    AdjusteDialog adjusteDialogFinish = null;
    AdjusteDialogFail adjusterDialogFail = null;

    /**
     * Tags given to the two adjustment dialogs and handed back to onDialogdismiss to tell which
     * dialog closed.
     */
    private int adjusting = 1;
    private int adjustfinish = 2;
    private int adjusterfail = 3;

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_bpsetting, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Order matters here. The receiver is registered before any command can be sent.
        // getDefault must fill the values and mode before the wheels and content text use them.
        // setAdjusterAngio must set isDynamicDevice and create the dialogs before the button text
        // is chosen or a click can show a dialog.
        registerBroadcaseter();
        getDefault();
        setpickData();
        setpickListener();
        setBPContent();
        setAdjusterAngio();
        setButtonText();
    }

    private void setAdjusterAngio() {
        isDynamicDevice = SpUtil.getBoolean(mContext, "angio_Adjuster", false);
        adjusteDialoging = new AdjusteDialog(mContext, false);
        adjusteDialogFinish = new AdjusteDialog(mContext, true);
        adjusterDialogFail = new AdjusteDialogFail(mContext);
        adjusteDialoging.setOnDialogDismissListener(this, adjusting);
        adjusteDialogFinish.setOnDialogDismissListener(this, adjustfinish);
        adjusterDialogFail.setOnDialogRetryListener(this);
    }

    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    private void getDefault() {
        mDynamicAdjust = getResources().getString(R.string.bpsetting_dymanic);
        highPressValues = SpUtil.getString(mContext, "bp_setting_hight", "120");
        lowPressValues = SpUtil.getString(mContext, "bp_setting_low", "80");
        // A stored "0" counts as unset and is replaced by the defaults 120 and 80, the same values
        // used when the key is missing.
        if (TextUtils.equals(highPressValues, "0")) {
            highPressValues = "120";
        }
        if (TextUtils.equals(lowPressValues, "0")) {
            lowPressValues = "80";
        }
        // The mode is stored as "0" for normal and "1" for private; any other value falls back to
        // normal.
        String strModle = SpUtil.getString(mContext, "bp_setting_model", "0");
        if (strModle.equals("0")) {
            modelValues = mModelNormal;
        } else if (strModle.equals("1")) {
            modelValues = mModelPrivate;
        } else {
            modelValues = mModelNormal;
        }

        // A launch with the fistimesetting extra always starts in private mode, whatever mode was
        // stored.
        if (getIntent().getBooleanExtra("fistimesetting", false)) {
            modelValues = mModelPrivate;
        }

    }

    public void setpickData() {
        List<String> highdataList = new ArrayList<>();
        for (int i = HIGHPRESS_MIN; i <= HIGHPRESS_MAX; i++) {
            highdataList.add("" + i);
        }
        List<String> lowdatalist = new ArrayList<>();
        for (int i = LOWPRESS_MIN; i <= LOWPRESS_MAX; i++) {
            lowdatalist.add("" + i);
        }
        mPickHight.setCenterTextColor(getResources().getColor(R.color.text_one));
        mPickHight.setOuterTextColor(getResources().getColor(R.color.text_second));

        mPickLow.setCenterTextColor(getResources().getColor(R.color.text_one));
        mPickLow.setOuterTextColor(getResources().getColor(R.color.text_second));

        mPickHight.setData(highdataList);
        mPickLow.setData(lowdatalist);
        mPickHight.setSelected(highPressValues);
        mPickLow.setSelected(lowPressValues);
    }

    public void setpickListener() {
        // Each wheel change stores its value and checks the pair at once, so an invalid pair shows
        // the warning toast while scrolling. The values are kept even when invalid; only saving is
        // blocked.
        mPickHight.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                highPressValues = item;
                isAngioDiffVailt(highPressValues, lowPressValues);
            }
        });
        mPickLow.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                lowPressValues = item;
                isAngioDiffVailt(highPressValues, lowPressValues);
            }
        });
    }

    @OnClick({R.id.bpsetting_but_save, R.id.bpsetting_model})
    public void onClickEvent(View view) {
        // The connection flag is read from preferences, so both buttons only show a toast while
        // the stored flag is false.
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (view.getId()) {
            case R.id.bpsetting_but_save://保存
                // For example, high 120 and low 80 give a gap of 40, which passes. High 104 and
                // low 80 give exactly 24, which is refused with a toast.
                boolean canSet = isAngioDiffVailt(highPressValues, lowPressValues);
                if (!canSet) {
                    return;
                }
                // For a device that is not dynamic, no dialog is shown, and the screen only closes
                // on a success reply handled in handlerBp.
                if (isDynamicDevice && !adjusteDialoging.isShowing()) {
                    adjusteDialoging.show();
                }
                // The mode is compared by display text, so modelValues must hold exactly one of
                // the two bound strings. A value that matches neither sends nothing.
                if (modelValues.equals(mModelNormal)) {
                    Logger.t(TAG).i("通用模式");
                    getBPhandler().settingNormal(isDynamicDevice);
                } else if (modelValues.equals(mModelPrivate)) {
                    Logger.t(TAG).i("私人模式");
                    getBPhandler().settingPrivate(isDynamicDevice);
                }
                break;
            case R.id.bpsetting_model:
                // The popup lists both modes with the current one preselected; the chosen item
                // comes back through OnPopClickC.
                bpPop = new PopTime1(mContext, mStrModleSelect, getBpModelPopData(modelValues), this);
                bpPop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
    }

    @NonNull
    private List<PopDataBean> getBpModelPopData(String nowSel) {
        List<PopDataBean> data = new ArrayList<>();
        List<String> models = new ArrayList<>();
        models.add(mModelNormal);
        models.add(mModelPrivate);
        data.add(new PopDataBean(nowSel, models));
        return data;
    }

    /**
     * Returns true only when high minus low is greater than DIFFVALUE. Otherwise it also shows the
     * warning toast itself, so callers just return on false.
     */
    private boolean isAngioDiffVailt(String high, String low) {
        boolean canExcute = false;
        int highint = BaseUtil.getInterValue(high);
        int lowint = BaseUtil.getInterValue(low);
        int differvalue = highint - lowint;
        if (differvalue > DIFFVALUE) {
            canExcute = true;
        } else {
            canExcute = false;
        }
        if (!canExcute) {
            String waringtip = String.format(mWaringTip, DIFFVALUE);
            Toast.makeText(mContext, waringtip, Toast.LENGTH_SHORT).show();
        }
        Logger.t(TAG).i("high=" + high + ",LOW=" + low);
        return canExcute;
    }

    @Override
    public void OnPopClickC(String[] items) {
        // Only the first entry is read because the popup data holds a single list of modes.
        modelValues = items[0];
        setBPContent();
    }

    private void setBPContent() {
        // mContent is a format string whose placeholder is filled with the mode's display text.
        String modelExec = String.format(mContent, modelValues);
        mModelcontent.setText(modelExec);
    }

    private void setButtonText() {
        if (isDynamicDevice) {
            mButtonSave.setText(mDynamicAdjust);
        } else {
            mButtonSave.setText(mSaveText);
        }
    }

    private void registerBroadcaseter() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mBPBroadcaster, getFilter());
    }

    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("bp_model_oprate");
        return filter;
    }

    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBPBroadcaster);
    }

    private final BroadcastReceiver mBPBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A nonzero byte 7 marks an adjustment progress or failure frame. A zero byte 7 marks
            // a setting reply, which is passed to handlerBp.
            if (intent.getAction().equals("bp_model_oprate")) {
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).e("DATA=" + ConvertHelper.byte2HexForShow(data));
                if (data[7] != (byte) 0) {
                    int[] datasInt = ConvertHelper.byte2HexToIntArr(data);
                    // Status byte 0x07 or 0x09 closes any open progress or finish dialog and shows
                    // the failure dialog; its retry resends the setting.
                    if (data[1] == (byte) 0x07 || data[1] == (byte) 0x09) {
                        if (adjusteDialoging.isShowing()) {
                            adjusteDialoging.dismiss();
                        }
                        if (adjusteDialogFinish.isShowing()) {
                            adjusteDialogFinish.dismiss();
                        }
                        adjusterDialogFail.show();
                    } else {
                        // Byte 6 is shown as the percentage. Reaching 100, or status byte 0x08,
                        // counts as finished: the finish dialog opens, the progress dialog closes,
                        // and the reply's values are saved.
                        adjusteDialoging.setDialogProgress(datasInt[6] + "%");
                        if (datasInt[6] >= 100 || data[1] == (byte) 0x08) {
                            adjusteDialogFinish.show();
                            adjusteDialoging.dismiss();
                            saveSp(data);
                        }
                    }
                } else {
                    handlerBp(data);
                }

            }
        }
    };

    private void handlerBp(byte[] data) {
        // Only a normal or private success closes the screen; any other result leaves it open with
        // no message.
        BPSettingHandler.BPOprate adjuster = getBPhandler().getReturnData(data);
        switch (adjuster) {
            case NORMAL_SUCCESS:
            case PRIVATE_SUCCESS:
                finish();
                break;
            default:
                break;
        }
    }

    private void saveSp(byte[] data) {
        // Bytes 2, 3 and 4 of the reply become the stored high value, low value and mode. The next
        // start therefore shows the values from the device's reply rather than the last wheel
        // positions.
        int[] datas = ConvertHelper.byte2HexToIntArr(data);
        Logger.t(TAG).i(Arrays.toString(datas));
        SpUtil.saveString(mContext, "bp_setting_hight", datas[2] + "");
        SpUtil.saveString(mContext, "bp_setting_low", datas[3] + "");
        SpUtil.saveString(mContext, "bp_setting_model", datas[4] + "");
    }

    private BPSettingHandler getBPhandler() {
        // A new handler is built for each command from the current wheel strings, so every send
        // uses the latest selection.
        int highValue = BaseUtil.getInterValue(highPressValues);
        int lowValue = BaseUtil.getInterValue(lowPressValues);
        return new BPSettingHandler(mContext, highValue, lowValue);
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed before super so that broadcasts no longer reach this activity
        // once it is destroyed.
        unregisterBroadcaseter();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResume(this, TAG_UMENT);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

    @Override
    public void onDialogdismiss(int tag) {
        // Closing the progress dialog cancels the adjustment on the device; closing the finish
        // dialog leaves the screen.
        if (tag == adjusting) {
            getBPhandler().cancelAdjuste();//结束校准
        } else if (tag == adjustfinish) {
            finish();
        }
    }

    @Override
    public void onDialogRetry() {
        // Retry reopens the progress dialog and resends with the current mode and values, without
        // repeating the gap check done on save.
        if (adjusterDialogFail.isShowing()) {
            adjusterDialogFail.dismiss();
        }
        if (!adjusteDialoging.isShowing()) {
            adjusteDialoging.show();
        }
        if (modelValues.equals(mModelNormal)) {
            Logger.t(TAG).i("通用模式");
            getBPhandler().settingNormal(isDynamicDevice);
        } else if (modelValues.equals(mModelPrivate)) {
            Logger.t(TAG).i("私人模式");
            getBPhandler().settingPrivate(isDynamicDevice);
        }
    }
}
