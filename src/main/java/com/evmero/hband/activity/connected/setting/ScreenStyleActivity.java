/*
 * Shows the watch-face styles of a connected band as a list and lets the user switch between them
 * or edit them. The list is built from counts stored through SpUtil. Built-in styles always come
 * first. DIY and server entries follow, but only when the stored big-data transfer type is above
 * 1. While the screen is in the foreground, a local broadcast receiver takes
 * "read_screen_style_oprate" replies and parses each one through ScreenStyleHanlder. A reply may
 * show a toast or cache the device's watch UI ids, and it then moves the selection mark in the
 * list. Taps come in through two callbacks: onItemClick opens the editors or the update screen,
 * while OnRecycleViewClick sends a style command to the device or opens the update screen.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.activity.callback.OnRecycleViewClickCallback;
import com.evmero.hband.adapter.ScreenStyleAdapter;
import com.evmero.hband.ble.readmanager.ScreenStyleHanlder;
import com.evmero.hband.modle.EUiStyleStatus;
import com.evmero.hband.modle.UIDataCustom;
import com.evmero.hband.modle.UIDataServer;
import com.evmero.hband.modle.UiStyleDevice;
import com.evmero.hband.modle.UiStyleForAdapter;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the ListView item listener and as the row callback handed to ScreenStyleAdapter,
 * so a tap can reach either onItemClick or OnRecycleViewClick.
 */
public class ScreenStyleActivity extends BaseActivity implements  AdapterView.OnItemClickListener, OnRecycleViewClickCallback {
    private static final String TAG = ScreenStyleActivity.class.getSimpleName();
    private static final String TAG_UMENT = "屏幕样式界面";

    private Context mContext = ScreenStyleActivity.this;

    @BindString(R.string.ai_hr_dial_settings)
    String mStrHeadTitle;
    @BindView(R.id.screen_style_list)
    ListView styleListView;
    ScreenStyleAdapter screenStyleAdapter;
    @BindString(R.string.ai_ui_watch)
    String styleStr;
    @BindString(R.string.ai_ui_diy)
    String styleStrDiy;
    @BindString(R.string.ai_ui_more)
    String styleStrMore;

    ScreenStyleHanlder screenStyleHanlder = null;

    /**
     * The default of 2 applies only until initList overwrites it with the stored value, which
     * itself falls back to 2.
     */
    private int styleCount = 2;

    int customUICount = 0;
    int serverUICount = 0;
    /**
     * These are compile-time constants because they have initializers and are final, which lets
     * them serve as switch case labels. The same values tag list entries and are matched against
     * the style type the device reports.
     */
    final int ui_type_defalut = 0;
    final int ui_type_server = 1;
    final int ui_type_custom = 2;

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_screenstyle, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        // The handler is created here, and onResume later calls readScreenStyle on it, so it has
        // to exist before the first resume.
        initList();
        screenStyleHanlder = new ScreenStyleHanlder(mContext);
    }

    private void initList(){

        styleCount = SpUtil.getInt(mContext, "fuction_screen_style_count", 2);
        customUICount = SpUtil.getInt(mContext, "is_have_ui_custom", 0);
        serverUICount = SpUtil.getInt(mContext, "is_have_ui_server", 0);

        // Has to run after the three counts are read, because getAdapter sizes the list from them.
        getAdapter();
        styleListView.setAdapter(screenStyleAdapter);
        styleListView.setOnItemClickListener(this);
    }

    /**
     * Row index in this list equals ListView position, so selectItem, getPosition and both click
     * callbacks all index into it directly.
     */
    List<UiStyleForAdapter> uiStyleForAdapterList;
    private void getAdapter(){

        uiStyleForAdapterList = new ArrayList<>();


        UiStyleForAdapter uiStyleForAdapter;
        // Built-in entries get one-based names but zero-based selectPosition. For example, with
        // styleCount 3 the names are styleStr+"1" to styleStr+"3" and the selectPosition values
        // are 0 to 2.
        for (int i = 0; i < styleCount; i++) {

            if(i == 0){
                uiStyleForAdapter = new UiStyleForAdapter(styleStr + (i + 1), 1, false, i, ui_type_defalut);
            }else{
                uiStyleForAdapter = new UiStyleForAdapter(styleStr + (i + 1), 1, false, i, ui_type_defalut);
            }

            uiStyleForAdapterList.add(uiStyleForAdapter);
        }

        // A stored value of 0 or 1 leaves only the built-in styles in the list.
        int bigDataTranType = SpUtil.getInt(mContext, "fuction_big_data_tran_type", 0);

        if(bigDataTranType > 1) {
            //DIY UI exit！
            if(customUICount > 0) {
                // A single DIY entry gets its name with no numeric suffix. Several entries get
                // suffixes 1..n. updateAdapter repeats this split so that its name lookup still
                // matches.
                if(customUICount == 1) {
                    uiStyleForAdapter = new UiStyleForAdapter(styleStrDiy, 2, false, 1, ui_type_custom);
                    uiStyleForAdapterList.add(uiStyleForAdapter);
                }else{
                    for (int i = 1; i <= customUICount; i++) {
                        uiStyleForAdapter = new UiStyleForAdapter(styleStrDiy + i, 2, false, i, ui_type_custom);
                        uiStyleForAdapterList.add(uiStyleForAdapter);
                    }
                }
            }
        }


        //云端UI
        if(bigDataTranType > 1) {
            // Server entries follow the same naming rule as the DIY entries and are appended after
            // them.
            if(serverUICount > 0) {
                if(serverUICount == 1) {
                    uiStyleForAdapter = new UiStyleForAdapter(styleStrMore, 2, false, 1, ui_type_server);
                    uiStyleForAdapterList.add(uiStyleForAdapter);
                }else{
                    for (int i = 1; i <= serverUICount; i++) {
                        uiStyleForAdapter = new UiStyleForAdapter(styleStrMore + i, 2, false, i, ui_type_server);
                        uiStyleForAdapterList.add(uiStyleForAdapter);
                    }
                }
            }
        }


        // Passing this as the callback routes row taps inside the adapter to OnRecycleViewClick.
        screenStyleAdapter = new ScreenStyleAdapter(mContext, uiStyleForAdapterList, this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means device replies are handled only
        // while the screen is visible.
        registerBroadcaseter();
        onResume(this, TAG_UMENT);

        // The read request goes out after the receiver is registered, so the device's reply can
        // arrive in mScreenBroadcaster.
        screenStyleHanlder.readScreenStyle();
    }


    @Override
    public void onPause() {
        super.onPause();
        unregisterBroadcaseter();
        onPause(this, TAG_UMENT);
    }

    private void registerBroadcaseter() {
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mScreenBroadcaster, getFilter());
    }

    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("read_screen_style_oprate");
        return filter;
    }

    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                mScreenBroadcaster);
    }

    private final BroadcastReceiver mScreenBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (action.equals("read_screen_style_oprate")) {
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                // The hex-to-int conversion gives a per-byte view of the reply, and its fourth
                // value is passed on with the raw bytes.
                int[] dataInt = ConvertHelper.byte2HexToIntArr(data);
                Logger.t(TAG).e("DATA=" + ConvertHelper.byte2HexForShow(data));
                handlerScreenLight(data, dataInt[3]);
            }

        }
    };

    private void handlerScreenLight(byte[] data, int type) {
        String message_open_success = mContext.getString(R.string.setting_nightturn_open_success);
        String message_open_fail = mContext.getString(R.string.setting_nightturn_open_fail);

        // ScreenStyleHanlder decodes the raw reply, and its result decides both the toast and the
        // new selection.
        UiStyleDevice uiStyleDevice = screenStyleHanlder.handler(data);
        EUiStyleStatus eUiStyleStatus = uiStyleDevice.getOprate();
        switch (eUiStyleStatus) {
            case SETTING_SUCCESS:
                Toast.makeText(mContext, message_open_success, Toast.LENGTH_SHORT).show();
                break;
            case SETTING_FAIL:
                Toast.makeText(mContext, message_open_fail, Toast.LENGTH_SHORT).show();
                break;
            case READ_SUCCESS:
                // The cached watchUiId is later sent as "exits_watchid" to UpdateWatchUiActivity
                // from both click paths.
                watchUiId = uiStyleDevice.getWatchUiId();
                styleId = uiStyleDevice.getStyleId();
                break;
            default:
                break;
        }
        //1.更新Ui
        updateAdapter(uiStyleDevice);
    }

    private void updateAdapter(UiStyleDevice uiStyleDevice){

        // The device reports which group is active (built-in, server or custom) and an id within
        // that group.
        int uiType = uiStyleDevice.getStyleType();
        int countInt = uiStyleDevice.getStyleId();

        int select = 0;
        switch (uiType) {
            case ui_type_defalut:
                // For built-in styles the id is used as the row position directly, because those
                // rows occupy positions 0..styleCount-1 and their selectPosition equals their
                // index.
                select = countInt;
                selectItem(select);
                screenStyleAdapter.notifyDataSetChanged();
                break;
            case ui_type_server:
                if(serverUICount == 1){
                    select = getPosition(styleStrMore);
                }else{
                    select = getPosition(styleStrMore, countInt);
                }
                selectItem(select);
                screenStyleAdapter.notifyDataSetChanged();
                break;
            case ui_type_custom:
                if(customUICount == 1){
                    select = getPosition(styleStrDiy);
                }else{
                    // For example, with styleCount 2, customUICount 3 and an id of 2, the lookup
                    // finds styleStrDiy+"2". That entry sits after the two built-ins and DIY1, so
                    // the selected position is 3.
                    select = getPosition(styleStrDiy, countInt);
                }
                selectItem(select);
                screenStyleAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Compares each row name with name+index and returns the matching row. It returns 0, the first
     * built-in row, when nothing matches.
     */
    private int getPosition(String name, int index){

        int position = 0;

        for (int i = 0; i < uiStyleForAdapterList.size(); i++) {
            if(uiStyleForAdapterList.get(i).getWatchUiName().equals(name + index)){
                position = i;
            }
        }

        return position;
    }

    /**
     * Used when a group has a single entry, whose name carries no suffix.
     */
    private int getPosition(String name){

        int position = 0;

        for (int i = 0; i < uiStyleForAdapterList.size(); i++) {
            if(uiStyleForAdapterList.get(i).getWatchUiName().equals(name)){
                position = i;
            }
        }

        return position;
    }

    private int[] watchUiId;
    private int styleId;

    /**
     * Sets the flag on the row at select and clears it on every other row. A position outside the
     * list clears them all.
     */
    private void selectItem(int select){
        for (int i = 0; i < uiStyleForAdapterList.size(); i++) {
            UiStyleForAdapter selectuiStyleForAdapter = uiStyleForAdapterList.get(i);
            if(i == select){
                selectuiStyleForAdapter.setSelect(true);
            }else{
                selectuiStyleForAdapter.setSelect(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void OnRecycleViewClick(int position) {

        UiStyleForAdapter selectuiStyle = uiStyleForAdapterList.get(position);
        int selectPosition = selectuiStyle.getSelectPosition();

        //1. 选中原样式
        if(selectuiStyle.isSelect()) {
            return;
        }

        switch (selectuiStyle.getUiType()) {
            case ui_type_defalut:
                screenStyleHanlder.settingScreenStyle(selectPosition);
                break;
            case ui_type_server:
                // Server and custom styles are blocked while MainActivity reports a ten-minute
                // data read in progress, and only a toast is shown.
                if (MainActivity.isReadTenMinuteData) {
                    Toast.makeText(mContext, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
                    return;
                }

                // A true result means no server package with a nonzero image CRC is stored for
                // this index. In that case the user goes to the update screen instead of the
                // device receiving a command.
                boolean isCRCzero = isCRCzero(selectPosition);
                if (isCRCzero) {
                    /**
                     * 不存在，进行更新升级
                     */
                    Intent intent0 = new Intent(mContext, UpdateWatchUiActivity.class);
                    intent0.putExtra("select_package", selectPosition);
                    intent0.putExtra("exits_watchid", watchUiId);
                    intent0.putExtra("is_show_select", false);
                    startActivity(intent0);
                    return;
                }

                // The row is marked before the command is sent, and the next device reply passes
                // through updateAdapter and sets the mark again.
                selectItem(position);
                screenStyleHanlder.settingScreenStyleServer(selectPosition);
                break;
            case ui_type_custom:
                if (MainActivity.isReadTenMinuteData) {
                    Toast.makeText(mContext, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
                    return;
                }

                selectItem(position);
                screenStyleHanlder.settingScreenStyleCoustom(selectPosition);
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {

        Logger.t(TAG).i("onItemClick:" + position);

        // Redraws the list before the tap is handled, even though the selection flags are not
        // changed on this path.
        screenStyleAdapter.notifyDataSetChanged();

        UiStyleForAdapter selectuiStyle = uiStyleForAdapterList.get(position);
        int selectPosition = selectuiStyle.getSelectPosition();
        switch (selectuiStyle.getUiType()) {
            case ui_type_defalut:
                screenStyleHanlder.settingScreenStyle(selectPosition);
                break;
            case ui_type_server:
                if (MainActivity.isReadTenMinuteData) {
                    Toast.makeText(mContext, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(mContext, UpdateWatchUiActivity.class);
                intent.putExtra("select_package", selectPosition);
                if(selectuiStyle.isSelect()) {
                    intent.putExtra("is_show_select", true);
                }else{
                    intent.putExtra("is_show_select", true);
                }
                intent.putExtra("exits_watchid", watchUiId);
                startActivity(intent);
                break;
            case ui_type_custom:
                if (MainActivity.isReadTenMinuteData) {
                    Toast.makeText(mContext, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
                    return;
                }
                //读取上次保存信息
                String customData = SpUtil.getString(mContext, "ui_coustom_baseinfo", "");

                UIDataCustom uiDataCustom = new Gson().fromJson(customData, UIDataCustom.class);
                int idType = uiDataCustom.getCustomUIType();

                Intent intent0 = null;
                // Types 1 and 5 open the round editor, 2 opens the 240x240 editor, and 3, 4 and 9
                // open the 240x280 editor. Any other type leaves intent0 null, so nothing starts.
                switch (idType) {
                    case 1:
                        intent0 = new Intent(mContext, EditWatchUiRoundActivity.class);
                        break;
                    case 2:
                        intent0 = new Intent(mContext, EditWatchUi_240240Activity.class);
                        break;
                    case 3:
                    case 4:
                    case 9:
                        intent0 = new Intent(mContext, EditWatchUi_240280Activity.class);
                        break;
                    case 5:
                        intent0 = new Intent(mContext, EditWatchUiRoundActivity.class);
                        break;
                }

                if(intent0 != null) {
                    startActivity(intent0);
                }
                break;
        }
    }

    /**
     * Returns false only when a stored server package has a packageIndex equal to index and a
     * nonzero imgCrcId. A null or empty list, no matching package, or a CRC of 0 all return true.
     * For example, for index 2 and the packages {index 2, CRC 0}, the result is true. The loop
     * stops at the first package whose index matches.
     */
    boolean isCRCzero(int index){

        boolean isCRCzero = true;

        List<UIDataServer> datas = getServerUIList();

        if(null == datas || datas.isEmpty()) {
            return isCRCzero;
        }

        for (UIDataServer uiStyleProvider : datas) {
            int packageId = uiStyleProvider.getPackageIndex();
            if(packageId == index){

                int imgId = uiStyleProvider.getImgCrcId();
                if (imgId != 0) {
                    isCRCzero = false;
                }

                break;
            }
        }
        return isCRCzero;
    }


    /**
     * Gson builds the list from the JSON saved under "ui_server_baseinfo", and the TypeToken keeps
     * the element type so each item becomes a UIDataServer.
     */
    List<UIDataServer> getServerUIList(){
        String uiServerStyle = SpUtil.getString(mContext, "ui_server_baseinfo", "");
        return new Gson().fromJson(uiServerStyle, new TypeToken<List<UIDataServer>>() {}.getType());
    }

}
