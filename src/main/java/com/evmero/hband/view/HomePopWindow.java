/*
 * Shows a full-width popup with a grid of function icons and opens the activity for the icon
 * tapped. Each call to showPopupWindow rebuilds mGridArraylist from boolean flags read through
 * SpUtil, sets the grid's column count and adapter, and drops the popup below the anchor view.
 * onItemClick then reads the same list at the tapped grid index to get a function code, dismisses
 * the popup and starts the matching activity. Clicks depend on the list built by the latest show,
 * since the grid index is only meaningful against it.
 */
package com.evmero.hband.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.collection.ArrayMap;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.account.SettingPerWomenActivity;
import com.evmero.hband.activity.account.WomenDetailActivity;
import com.evmero.hband.activity.connected.BleConnectSuccess;
import com.evmero.hband.activity.connected.detect.BPDetectActivity;
import com.evmero.hband.activity.connected.detect.BreathDetectActivity;
import com.evmero.hband.activity.connected.detect.EcgDetectActivity;
import com.evmero.hband.activity.connected.detect.EcgDetectG01Activity;
import com.evmero.hband.activity.connected.detect.FtgDetectActivity;
import com.evmero.hband.activity.connected.detect.HeartDetectActivity;
import com.evmero.hband.activity.connected.detect.SPDetectActivity;
import com.evmero.hband.activity.connected.detect.TemptureDetectActivity;
import com.evmero.hband.adapter.FuctionAdatper;
import com.evmero.hband.modle.WomenBean;
import com.evmero.hband.modle.WomenStatus;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.SpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomePopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    public final static String TAG = HomePopWindow.class.getSimpleName();

    private View conentView;
    MyGridView mGridView;
    FuctionAdatper mFuctionAdapter;
    /**
     * Each entry holds a drawable under "imageid" and a function code under "position"; the code,
     * not the grid index, decides which screen opens.
     */
    List<Map<String, Integer>> mGridArraylist = new ArrayList<Map<String, Integer>>();

    private Activity mActivity;
    /**
     * Filled with the anchor's on-screen x and y by getLocationOnScreen.
     */
    int[] location = new int[2];

    public HomePopWindow(Activity activity) {
        mActivity=activity;
        initView();
    }

    private void initView() {

        conentView = LayoutInflater.from(mActivity).inflate(R.layout.home_popwindow, null);
        mGridView = (MyGridView) conentView.findViewById(R.id.fgm_homefunction_gridview);

        this.setContentView(conentView);
        // Width fills the screen and height follows the grid's content.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PoPupWindow不可获得焦点
        this.setFocusable(false);
        // The popup takes no focus and receives no outside touches, so the click handler is where
        // it is dismissed.
        this.setOutsideTouchable(false);
        this.update();

    }

    //显示pop
    public void showPopupWindow(View btn) {
        // The list is rebuilt on every show, so flags stored since the last show change which
        // icons appear.
        setGridView();
        btn.getLocationOnScreen(location);

        int heigth = mActivity.getResources().getDisplayMetrics().heightPixels;
        conentView.measure(0, 0);
        if (location[1] > heigth/2+100) {
            this.showAsDropDown(btn, 0, 0);
        }else{
            this.showAsDropDown(btn, 0, 0);
        }
    }

    //gridview 初始化
    private void setGridView() {

        getArrayList();
        mFuctionAdapter = new FuctionAdatper(mActivity, mGridArraylist);

        // Six or more entries give three columns, fewer give a single row: heart, bp and settings
        // make 3 entries and 3 columns, while 7 entries give 3 columns over 3 rows. The settings
        // entry is always present, so the count is never zero.
        if (mGridArraylist.size() >= 6) {
            mGridView.setNumColumns(3);
        } else {
            mGridView.setNumColumns(mGridArraylist.size());
        }
        // The listener is this window, so taps reach onItemClick with the grid index.
        mGridView.setOnItemClickListener(this);
        mGridView.setAdapter(mFuctionAdapter);
    }

    /**
     * 根据设备功能，填充gridview
     *
     * @return 返回有几种功能
     */
    private int getArrayList() {
        // A flag that was never stored reads as false and hides its icon.
        boolean isHaveHeart = SpUtil.getBoolean(mActivity, "is_have_fuction_heart_detect", false);
        boolean isHaveBp = SpUtil.getBoolean(mActivity, "fuction_bp", false);
        boolean isHaveSp = SpUtil.getBoolean(mActivity, "fuction_spo2h", false);
        boolean isHaveFtg = SpUtil.getBoolean(mActivity, "fuction_ftg", false);
        boolean isHaveBreath = SpUtil.getBoolean(mActivity, "fuction_breath", false);

        boolean isHaveEcg = SpUtil.getBoolean(mActivity, "ecg_function", false);
        boolean isHaveTempture = SpUtil.getBoolean(mActivity, "fuction_tempture", false);

        // Clearing first keeps repeated shows from stacking duplicate entries.
        if (mGridArraylist != null && !mGridArraylist.isEmpty()) {
            mGridArraylist.clear();
        }

        // The order of these checks is the grid order, and each entry keeps its fixed code (heart
        // 0, bp 1, spo2h 2, ftg 3, breath 5, ecg 6, tempture 7).
        if (isHaveHeart) {
            Map<String, Integer> map = new ArrayMap<String, Integer>();
            map.put("imageid", R.drawable.fgm_home_function_heart);
            map.put("position", 0);
            mGridArraylist.add(map);
        }
        if (isHaveBp) {
            Map<String, Integer> map = new ArrayMap<String, Integer>();
            map.put("imageid", R.drawable.fgm_home_function_bp);
            map.put("position", 1);
            mGridArraylist.add(map);
        }
        if (isHaveSp) {
            Map<String, Integer> map = new ArrayMap<String, Integer>();
            map.put("imageid", R.drawable.fgm_home_function_sp);
            map.put("position", 2);
            mGridArraylist.add(map);
        }
        if (isHaveFtg) {
            Map<String, Integer> map = new ArrayMap<String, Integer>();
            map.put("imageid", R.drawable.fgm_home_function_ftg);
            map.put("position", 3);
            mGridArraylist.add(map);
        }
        if (isHaveBreath) {
            Map<String, Integer> map = new ArrayMap<String, Integer>();
            map.put("imageid", R.drawable.fgm_home_function_breath);
            map.put("position", 5);
            mGridArraylist.add(map);
        }
        if (isHaveEcg) {
            Map<String, Integer> map = new ArrayMap<String, Integer>();
            map.put("imageid", R.drawable.fgm_home_setting_ecg);
            map.put("position", 6);
            mGridArraylist.add(map);
        }
        if (isHaveTempture) {
            Map<String, Integer> map = new ArrayMap<String, Integer>();
            map.put("imageid", R.drawable.fgm_home_setting_tempture);
            map.put("position", 7);
            mGridArraylist.add(map);
        }

        // The settings icon is appended last on every build with code 99.
        Map<String, Integer> map = new ArrayMap<String, Integer>();
        map.put("imageid", R.drawable.fgm_home_setting_setting);
        map.put("position", 99);
        mGridArraylist.add(map);

        Logger.t(TAG).i("mGridArraylist.size()=" + mGridArraylist.size());
        // The returned count is at least 1 because of the settings entry.
        return mGridArraylist.size();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the clicked grid index, mapped back through the list to its function code.
        int pos = mGridArraylist.get(position).get("position");
        Intent it = null;
        // Example: with only the bp flag set, grid index 0 holds code 1 and opens
        // BPDetectActivity, and index 1 holds code 99 and opens BleConnectSuccess.
        switch (pos) {
            case 99:
                it = new Intent(mActivity, BleConnectSuccess.class);
                break;
            case 0:
                it = new Intent(mActivity, HeartDetectActivity.class);
                break;
            case 1:
                it = new Intent(mActivity, BPDetectActivity.class);
                break;
            case 2:
                it = new Intent(mActivity, SPDetectActivity.class);
                break;
            case 3:
                it = new Intent(mActivity, FtgDetectActivity.class);
                break;
            case 4:
                // A missing women record counts as NONE, and NONE opens the setup screen, any
                // other status the detail screen; both get today's date under "day".
                WomenBean pwb = SqlHelperUtil.getInstance(mActivity).getWomen();
                WomenStatus ws = WomenStatus.NONE;
                if (pwb != null) {
                    ws = WomenStatus.getStatusByValue(pwb.getWomenstatus());
                }
                if (ws == WomenStatus.NONE) {
                    it = new Intent(mActivity, SettingPerWomenActivity.class);
                } else {
                    it = new Intent(mActivity, WomenDetailActivity.class);
                }
                it.putExtra("day", DateUtil.getToday());
                break;
            case 5:
                it = new Intent(mActivity, BreathDetectActivity.class);
                break;
            case 6:
                // The stored variant picks the screen: 1 opens EcgDetectActivity, 2 opens
                // EcgDetectG01Activity, and any other value leaves the intent null so nothing
                // starts.
                int ecgFun = SpUtil.getInt(mActivity, "ecg_function_int", 0);
                if (ecgFun == 1) {
                    it = new Intent(mActivity, EcgDetectActivity.class);
                } else if (ecgFun == 2) {
                    it = new Intent(mActivity, EcgDetectG01Activity.class);
                }
                break;
            case 7:
                it = new Intent(mActivity, TemptureDetectActivity.class);
                break;
            default:
                break;
        }
        // The popup closes on every tap, even when no intent was built.
        this.dismiss();
        if (null != it) {
            mActivity.startActivity(it);
        }
    }

}
