/*
 * Lists stored records as numbered text lines in a RecyclerView, picking the data set from the
 * "view" string extra of the launching Intent. initData sets up the list's layout manager, item
 * animator and dividers, sets a header title, then calls exactly one loader chosen by that extra.
 * Most loaders read every row of one ActiveAndroid table; a few go through SqlHelperUtil, the
 * Bluetooth adapter or HrvDescripterUtil instead. Each loader turns every object into a string and
 * replaces the shared showDataBaseAdapter field with a new ShowDataBaseAdapter over those strings.
 * When a loader finds no rows it returns before touching the adapter, so the list shows nothing.
 */
package com.evmero.hband.activity.connected;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.activeandroid.query.Select;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.adapter.DividerItemDecoration;
import com.evmero.hband.adapter.LinearLayoutManager;
import com.evmero.hband.adapter.ShowDataBaseAdapter;
import com.evmero.hband.modle.BPBean;
import com.evmero.hband.modle.DateVersionDown;
import com.evmero.hband.modle.DateVersionRead;
import com.evmero.hband.modle.DateVersionReadAgain;
import com.evmero.hband.modle.DateVersionUpload;
import com.evmero.hband.modle.DrinkBean;
import com.evmero.hband.modle.EcgResultSql;
import com.evmero.hband.modle.EcgResultVersion;
import com.evmero.hband.modle.GpsVcsBean;
import com.evmero.hband.modle.HRVBean;
import com.evmero.hband.modle.HalfHourRate;
import com.evmero.hband.modle.LocationPoint;
import com.evmero.hband.modle.MultiAlarmBean;
import com.evmero.hband.modle.OriginalDailyBean;
import com.evmero.hband.modle.PttDataBean;
import com.evmero.hband.modle.RateFiveThirtyBeanNew;
import com.evmero.hband.modle.SleepBean;
import com.evmero.hband.modle.SleepInfoBean;
import com.evmero.hband.modle.SpohOriginalDailyBean;
import com.evmero.hband.modle.SportBean;
import com.evmero.hband.modle.SportModelHeadBean;
import com.evmero.hband.modle.SportModelOriginBean;
import com.evmero.hband.modle.SportModelVcsBean;
import com.evmero.hband.modle.Travel;
import com.evmero.hband.modle.WeatherBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.HrvDescripterUtil;
import com.evmero.hband.util.SpUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShowDataActivity extends BaseActivity {

    private static final String TAG = ShowDataActivity.class.getSimpleName();
    /**
     * Holds the activity itself, so every inflate, adapter and SqlHelperUtil call in this class
     * gets the activity as its context.
     */
    private Context mContext = this;
    /**
     * ButterKnife fills this view from the inflated layout; it must already be bound when initData
     * runs, because initData calls methods on it right away.
     */
    @BindView(R.id.show_itemsRecyclerView)
    RecyclerView RecyclerList;
    /**
     * Each loader replaces this field with a fresh adapter rather than changing the contents of an
     * existing one, so at most one data set is shown at a time.
     */
    ShowDataBaseAdapter showDataBaseAdapter;

    @Override
    public View initVew() {
        // No parent is passed, so the layout is inflated without a root and is returned as a
        // standalone view.
        return LayoutInflater.from(mContext).inflate(R.layout.activity_showdata, null);
    }

    @Override
    public void initData() {
        // Generic title that stays only when the "view" extra matches none of the branches below;
        // every matching branch sets its own title over it.
        initHeadView("历史数据");
        RecyclerList.setLayoutManager(new LinearLayoutManager(mContext));
        RecyclerList.setItemAnimator(new DefaultItemAnimator());
        RecyclerList.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL_LIST, true));
        // The Intent must carry a non-null "view" extra, because equals is called on it directly
        // below.
        Intent intent = getIntent();
        String view = intent.getStringExtra("view");
        // Exact, case-sensitive string matching picks one branch; the keys are internal tokens
        // such as "readagin" and "model_head" and must match the sender's spelling as written.
        if (view.equals("sport")) {
            initHeadView("计步");
            getSportListView();
        } else if (view.equals("rate")) {
            initHeadView("半小时心率列表");
            getRateListView();
        } else if (view.equals("spo2hdb")) {
            initHeadView("血氧原始信息-10分钟");
            getSpo2hListView();
        } else if (view.equals("origin")) {
            initHeadView("原始数据列表");
            getOriginListView();
        } else if (view.equals("sleep")) {
            initHeadView("睡眠列表");
            getSleepListView();
        } else if (view.equals("bp")) {
            initHeadView("血压列表");
            getBPListView();
        } else if (view.equals("drink")) {
            initHeadView("饮酒列表");
            getDrinkListView();
        } else if (view.equals("readagin")) {
            initHeadView("读取信息");
            getReadListViewAgain();
        } else if (view.equals("read")) {
            initHeadView("读取新信息");
            getReadListView();
        } else if (view.equals("download")) {
            initHeadView("下载信息");
            getdownLoadListView();
        } else if (view.equals("uploadtime")) {
            initHeadView("上传包信息");
            getUploadTimeListView();
        } else if (view.equals("alarm")) {
            initHeadView("闹钟信息");
            getAlarmListView();
        } else if (view.equals("spo2hdball")) {
            initHeadView("血氧原始信息-全");
            getSpo2hAllListView();
        } else if (view.equals("binder")) {
            initHeadView("绑定列表");
            getBindBlues();
        } else if (view.equals("travel")) {
            initHeadView("GPS列表");
            getTravelList();
        } else if (view.equals("model_head")) {
            initHeadView("运动模式head");
            getSportModleHead();

        } else if (view.equals("model_origin")) {
            initHeadView("运动模式origin");
            getSportModleOrigin();

        } else if (view.equals("sport_model_vcs")) {
            initHeadView("运动模式数据版本控制");
            getSportModleVCS();
        } else if (view.equals("gps_head")) {
            initHeadView("GPS Head");
            getGpsHead();
        } else if (view.equals("gps_vcs")) {
            initHeadView("GPS数据版本控制");
            getGpsVcs();
        } else if (view.equals("weather")) {
            initHeadView("天气");
            getWeather();
        } else if (view.equals("hrv")) {
            initHeadView("HRV");
            gerHrv();
        } else if (view.equals("hrvstr")) {
            initHeadView("HRV翻译");
            gerHrvstr();
        } else if (view.equals("ecg_app")) {
            initHeadView("ECG App");
            getEcgApp();
        } else if (view.equals("cute_sleep")) {
            initHeadView("精准睡眠");
            getCuteSleep();
        } else if (view.equals("ecg_handler")) {
            initHeadView("ECG Handler");
        } else if (view.equals("ecg_auto")) {
            initHeadView("ECG Auto");
        } else if (view.equals("ptt")) {
            initHeadView("PTT");
            getPttData();
        } else if (view.equals("rate_five_thirty")) {
            initHeadView("RateFiveThirtyBeanNew");
            getRateFiveThirtyBeanNew();
        } else if (view.equals("ecg_version")) {
            initHeadView("ECG Version");
            getEcgVersion();
        }

    }

    private void getSpo2hListView() {
    }

    private void getSportListView() {
        // ActiveAndroid's Select().from(X).execute() returns every row of the table mapped to X as
        // a raw List, so each element is cast back to the bean type below.
        List list = new Select().from(SportBean.class).execute();
        // Empty or missing results end the method before an adapter is set, leaving whatever the
        // RecyclerView already had, which on first load is nothing.
        if (null == list || list.isEmpty()) {
            return;
        }
        List<String> dataList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            SportBean sportBean = (SportBean) list.get(i);
            // Each line is the zero-based index in corner brackets, a dot, and the bean's text;
            // for example, the third row becomes "【2】." followed by its toString output.
            dataList.add("【" + i + "】." + sportBean.toString());
        }
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
        // setAdapter already makes the RecyclerView lay out the new data, so this notify call only
        // asks it to rebind again.
        showDataBaseAdapter.notifyDataSetChanged();
    }

    private void getRateListView() {
        List list = new Select().from(HalfHourRate.class).execute();
        if (null == list || list.isEmpty()) {
            return;
        }
        // Sorting a raw list uses HalfHourRate's own compareTo; the row order and the index
        // numbers shown come from that ordering rather than from table order. A class that is not
        // Comparable would throw ClassCastException here.
        Collections.sort(list);
        List<String> dataList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            HalfHourRate halfHourRate = (HalfHourRate) list.get(i);
            dataList.add("【" + i + "】." + halfHourRate.toString());
        }
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
        showDataBaseAdapter.notifyDataSetChanged();
    }

    private void getOriginListView() {
        // Logs entry, row count and the full string list under this class's tag, so the origin
        // table can be checked in the log even when the screen is hard to read.
        Logger.t(TAG).i("getOriginListView");
        List list = new Select().from(OriginalDailyBean.class).execute();
        if (null == list || list.isEmpty()) {
            return;
        }
        Logger.t(TAG).i("originlist=" + list.size());
        List<String> dataList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            OriginalDailyBean originalDailyBean = (OriginalDailyBean) list.get(i);
            dataList.add("【" + i + "】." + originalDailyBean.toString());
        }
        Logger.t(TAG).i("originlist," + dataList);
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        // Only setAdapter is called here; it is enough for the RecyclerView to display the new
        // list.
        RecyclerList.setAdapter(showDataBaseAdapter);
    }

    private void getCuteSleep() {
        Logger.t(TAG).i("getsleepListView");
        // Reads SleepInfoBean rows for the "cute_sleep" view, sorts them with that class's
        // compareTo and shows each through toLogString instead of toString.
        List list = new Select().from(SleepInfoBean.class).execute();
        if (null == list || list.isEmpty()) {
            return;
        }
        Collections.sort(list);
        Logger.t(TAG).i("sleepInfoBeans=" + list.size());
        List<String> dataList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            SleepInfoBean sleepInfoBean = (SleepInfoBean) list.get(i);
            // toLogString is defined on the bean, so what each line shows is whatever that method
            // builds, not the default toString text.
            dataList.add("【" + i + "】." + sleepInfoBean.toLogString());
        }
        Logger.t(TAG).i("sleepListStr," + dataList);
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
    }

    private void getSleepListView() {
        Logger.t(TAG).i("getsleepListView");
        // Same steps as getCuteSleep but over the SleepBean table; the sort again depends on
        // SleepBean implementing Comparable.
        List list = new Select().from(SleepBean.class).execute();
        if (null == list || list.isEmpty()) {
            return;
        }
        Collections.sort(list);
        Logger.t(TAG).i("sleepLists=" + list.size());
        List<String> dataList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            SleepBean sleepBean = (SleepBean) list.get(i);
            dataList.add("【" + i + "】." + sleepBean.toLogString());
        }
        Logger.t(TAG).i("sleepListStr," + dataList);
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
    }

    private void getBPListView() {
        List list = new Select().from(BPBean.class).execute();
        if (null == list || list.isEmpty()) {
            return;
        }
        // Blood-pressure rows are sorted by BPBean's compareTo before numbering, so index 0 is
        // whichever row that comparison puts first.
        Collections.sort(list);
        List<String> dataList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            BPBean bpBean = (BPBean) list.get(i);
            dataList.add("【" + i + "】." + bpBean.toLogString());
        }
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
        showDataBaseAdapter.notifyDataSetChanged();
    }

    private void getDrinkListView() {
        // Drink rows are shown in the order the query returns them, with no sort, each through
        // DrinkBean.toLogString.
        List list = new Select().from(DrinkBean.class).execute();
        if (null == list || list.isEmpty()) {
            return;
        }
        List<String> dataList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            DrinkBean bpBean = (DrinkBean) list.get(i);
            dataList.add("【" + i + "】." + bpBean.toLogString());
        }
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
        showDataBaseAdapter.notifyDataSetChanged();
    }


    StringBuffer sb = new StringBuffer();


    private void getReadListView() {
        // Shows every DateVersionRead row through toLogString, unsorted; it is chosen by the
        // "read" key.
        List list = new Select().from(DateVersionRead.class).execute();
        if (null == list || list.isEmpty()) {
            return;
        }
        List<String> dataList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            DateVersionRead dateVersionRead = (DateVersionRead) list.get(i);
            dataList.add("【" + i + "】." + dateVersionRead.toLogString());
        }
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
        showDataBaseAdapter.notifyDataSetChanged();
    }

    private void getReadListViewAgain() {
        // Same as getReadListView but over the DateVersionReadAgain table, chosen by the
        // "readagin" key.
        List list = new Select().from(DateVersionReadAgain.class).execute();
        if (null == list || list.isEmpty()) {
            return;
        }
        List<String> dataList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            DateVersionReadAgain dateVersionRead = (DateVersionReadAgain) list.get(i);
            dataList.add("【" + i + "】." + dateVersionRead.toLogString());
        }
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
        showDataBaseAdapter.notifyDataSetChanged();
    }

    private void getdownLoadListView() {
        // Lists DateVersionDown rows via toLogString for the "download" key, in query order.
        List list = new Select().from(DateVersionDown.class).execute();
        if (null == list || list.isEmpty()) {
            return;
        }
        List<String> dataList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            DateVersionDown dateVersionDown = (DateVersionDown) list.get(i);
            dataList.add("【" + i + "】." + dateVersionDown.toLogString());
        }
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
        showDataBaseAdapter.notifyDataSetChanged();
    }

    private void getUploadTimeListView() {
        // Lists DateVersionUpload rows via toLogString for the "uploadtime" key, in query order.
        List list = new Select().from(DateVersionUpload.class).execute();
        if (null == list || list.isEmpty()) {
            return;
        }
        List<String> dataList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            DateVersionUpload dateVersionUpload = (DateVersionUpload) list.get(i);
            dataList.add("【" + i + "】." + dateVersionUpload.toLogString());
        }
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
        showDataBaseAdapter.notifyDataSetChanged();
    }


    private void getAlarmListView() {
        // Alarms come from SqlHelperUtil instead of a direct Select, already typed as
        // MultiAlarmBean, so no cast is needed.
        List<MultiAlarmBean> multiAlarmListAll = SqlHelperUtil.getInstance(mContext).getMultiAlarmListAll();
        if (null == multiAlarmListAll || multiAlarmListAll.isEmpty()) {
            return;
        }
        List<String> dataList = new ArrayList<>(multiAlarmListAll.size());
        for (int i = 0; i < multiAlarmListAll.size(); i++) {
            MultiAlarmBean dateVersionUpload = multiAlarmListAll.get(i);
            dataList.add("【" + i + "】." + dateVersionUpload.toString());
        }
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
        showDataBaseAdapter.notifyDataSetChanged();
    }

    private void getSpo2hAllListView() {
        // Reads the full set of SpohOriginalDailyBean rows through SqlHelperUtil; the list
        // variable name is reused from the alarm loader but holds these beans.
        List<SpohOriginalDailyBean> multiAlarmListAll = SqlHelperUtil.getInstance(mContext).getSpohHistoryListAll();
        if (null == multiAlarmListAll || multiAlarmListAll.isEmpty()) {
            return;
        }
        List<String> dataList = new ArrayList<>(multiAlarmListAll.size());
        for (int i = 0; i < multiAlarmListAll.size(); i++) {
            SpohOriginalDailyBean dateVersionUpload = multiAlarmListAll.get(i);
            dataList.add("【" + i + "】." + dateVersionUpload.toString());
        }
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
        showDataBaseAdapter.notifyDataSetChanged();
    }


    /**
     * Builds one line per bonded device, but only when the adapter-wide connection state is
     * connected. The state is not checked per device, so with any active connection every bonded
     * device is listed.
     */
    private void getBindBlues() {
        List<String> lss = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
        try {
            // getConnectionState is hidden, so it is called via reflection
            Method m = BluetoothAdapter.class.getDeclaredMethod("getConnectionState", (Class[]) null);
            m.setAccessible(true);
            // invoke returns an Object; the int cast unboxes it and relies on the hidden method
            // returning an Integer.
            int state = (int) m.invoke(adapter, (Object[]) null);
            // Any state other than STATE_CONNECTED leaves lss empty, and an empty adapter is still
            // set below.
            if (state == BluetoothAdapter.STATE_CONNECTED) {
                for (BluetoothDevice device : bondedDevices) {
                    Logger.t(TAG).i("add the STATE_CONNECTED");
                    // Each entry is the device's name, a dash, then BluetoothDevice.toString();
                    // getName may give null, which would print as "null".
                    lss.add(device.getName() + "-" + device.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the table loaders, this always installs an adapter, even when the list is empty.
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, lss);
        RecyclerList.setAdapter(showDataBaseAdapter);
        showDataBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Saves six fixed MultiAlarmBean rows through ActiveAndroid's save(), all tied to the address
     * read just below.
     */
    private void addAlarm() {
        // The address comes from SharedPreferences under "ble_last_connect_address"; when that key
        // is missing, the empty default is stored in every alarm.
        String address = SpUtil.getString(mContext, "ble_last_connect_address", "");
        MultiAlarmBean al_1 = new MultiAlarmBean(address, 5, 1, 1, "0111111", 5, "0000-00-00", true);
        al_1.save();
        MultiAlarmBean al_2 = new MultiAlarmBean(address, 3, 2, 2, "0000000", 3, "2017-10-08", true);
        al_2.save();
        MultiAlarmBean al_3 = new MultiAlarmBean(address, 4, 3, 3, "0000000", 4, "2016-09-03", true);
        al_3.save();
        MultiAlarmBean al_4 = new MultiAlarmBean(address, 1, 4, 4, "0111111", 1, "0000-00-00", false);
        al_4.save();
        MultiAlarmBean al_5 = new MultiAlarmBean(address, 2, 5, 5, "0000000", 2, "0000-00-00", false);
        al_5.save();
        MultiAlarmBean al_6 = new MultiAlarmBean(address, 6, 6, 6, "0000000", 6, "2017-05-11", true);
        al_6.save();
    }

    private void getTravelList() {
        // Chosen by the "travel" key; it shows raw LocationPoint rows in query order, while the
        // "gps_head" key shows the Travel table instead.
        List list = new Select().from(LocationPoint.class).execute();
        if (null == list || list.isEmpty()) {
            return;
        }
        List<String> dataList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            LocationPoint dateVersionRead = (LocationPoint) list.get(i);
            dataList.add("【" + i + "】." + dateVersionRead.toString());
        }
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
        showDataBaseAdapter.notifyDataSetChanged();
    }

    private void getSportModleHead() {
        // Lists every SportModelHeadBean row through toString for the "model_head" key.
        List list = new Select().from(SportModelHeadBean.class).execute();
        if (null == list || list.isEmpty()) {
            return;
        }
        List<String> dataList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            SportModelHeadBean dateVersionRead = (SportModelHeadBean) list.get(i);
            dataList.add("【" + i + "】." + dateVersionRead.toString());
        }
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
        showDataBaseAdapter.notifyDataSetChanged();
    }

    private void getSportModleOrigin() {
        // Lists SportModelOriginBean rows for the "model_origin" key, with the same numbering as
        // the other loaders.
        List list = new Select().from(SportModelOriginBean.class).execute();
        if (null == list || list.isEmpty()) {
            return;
        }
        List<String> dataList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            SportModelOriginBean dateVersionRead = (SportModelOriginBean) list.get(i);
            dataList.add("【" + i + "】." + dateVersionRead.toString());
        }
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
        showDataBaseAdapter.notifyDataSetChanged();
    }

    private void getSportModleVCS() {
        // Lists SportModelVcsBean rows for the "sport_model_vcs" key.
        List list = new Select().from(SportModelVcsBean.class).execute();
        if (null == list || list.isEmpty()) {
            return;
        }
        List<String> dataList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            SportModelVcsBean dateVersionRead = (SportModelVcsBean) list.get(i);
            dataList.add("【" + i + "】." + dateVersionRead.toString());
        }
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
        showDataBaseAdapter.notifyDataSetChanged();
    }

    private void getGpsHead() {
        // Despite the GPS name, this reads the Travel table, one line per Travel row.
        List list = new Select().from(Travel.class).execute();
        if (null == list || list.isEmpty()) {
            return;
        }
        List<String> dataList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            Travel dateVersionRead = (Travel) list.get(i);
            dataList.add("【" + i + "】." + dateVersionRead.toString());
        }
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
        showDataBaseAdapter.notifyDataSetChanged();
    }

    private void getGpsVcs() {
        // Lists GpsVcsBean rows for the "gps_vcs" key, in query order.
        List list = new Select().from(GpsVcsBean.class).execute();
        if (null == list || list.isEmpty()) {
            return;
        }
        List<String> dataList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            GpsVcsBean dateVersionRead = (GpsVcsBean) list.get(i);
            dataList.add("【" + i + "】." + dateVersionRead.toString());
        }
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
        showDataBaseAdapter.notifyDataSetChanged();
    }


    private void gerHrv() {
        // Lists every stored HRVBean row through toString for the "hrv" key.
        List list = new Select().from(HRVBean.class).execute();
        if (null == list || list.isEmpty()) {
            return;
        }
        List<String> dataList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            HRVBean dateVersionRead = (HRVBean) list.get(i);
            dataList.add("【" + i + "】." + dateVersionRead.toString());
        }
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
        showDataBaseAdapter.notifyDataSetChanged();
    }

    private void getWeather() {
        // Weather rows come from SqlHelperUtil.getWeatherList, already typed, rather than from a
        // Select query.
        List<WeatherBean> list = SqlHelperUtil.getInstance(mContext).getWeatherList();
        if (null == list || list.isEmpty()) {
            return;
        }
        List<String> dataList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            WeatherBean dateVersionRead = list.get(i);
            dataList.add("【" + i + "】." + dateVersionRead.toString());
        }
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
        showDataBaseAdapter.notifyDataSetChanged();
    }


    private void gerHrvstr() {
        // Shows text from HrvDescripterUtil rather than from the database: first every report
        // title, then one line per entry of its info map.
        HrvDescripterUtil hrvDescripterUtil = new HrvDescripterUtil(this);
        int size = hrvDescripterUtil.getInfoMap().size();
        // The extra 5 only sizes the initial capacity; the list grows past it when there are more
        // titles.
        List<String> dataList = new ArrayList<>(size + 5);
        Iterator<Map.Entry<Integer, String>> it = hrvDescripterUtil.getInfoMap().entrySet().iterator();
        String[] repoTitle = hrvDescripterUtil.getRepoTitle();
        for (int i = 0; i < repoTitle.length; i++) {
            dataList.add(repoTitle[i]);
        }
        // Lines come out in the info map's own iteration order, so their order depends on the map
        // type that getInfoMap returns.
        while (it.hasNext()) {
            Map.Entry<Integer, String> next = it.next();
            Integer key = next.getKey();
            String value = next.getValue();
            int level = hrvDescripterUtil.getLevel(key);
            // The key is split by integer division: for key 205, key / 100 gives 2 and key % 100
            // gives 5, so the line starts "[2维5,星级[" followed by getLevel(205), "]:" and the text.
            dataList.add("[" + key / 100 + "维" + key % 100 + ",星级[" + level + "]:" + value);
        }
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
        showDataBaseAdapter.notifyDataSetChanged();
    }

    private void getEcgApp() {
        // Lists EcgResultSql rows for the "ecg_app" key, logging when the table is empty before
        // returning.
        List list = new Select().from(EcgResultSql.class).execute();
        if (null == list || list.isEmpty()) {
            Logger.t(TAG).i("getEcgApp: null");
            return;
        }
        List<String> dataList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            EcgResultSql dateVersionRead = (EcgResultSql) list.get(i);
            dataList.add("【" + i + "】." + dateVersionRead.toString());
        }
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
        showDataBaseAdapter.notifyDataSetChanged();
    }

    private void getEcgVersion() {
        // Lists EcgResultVersion rows for the "ecg_version" key; the empty-table log line reuses
        // the "getEcgApp: null" message.
        List list = new Select().from(EcgResultVersion.class).execute();
        if (null == list || list.isEmpty()) {
            Logger.t(TAG).i("getEcgApp: null");
            return;
        }
        List<String> dataList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            EcgResultVersion dateVersionRead = (EcgResultVersion) list.get(i);
            dataList.add("【" + i + "】." + dateVersionRead.toString());
        }
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
        showDataBaseAdapter.notifyDataSetChanged();
    }

    private void getPttData() {
        // Lists PttDataBean rows for the "ptt" key; its empty-table log also prints "getEcgApp:
        // null", so that message alone does not tell which table was empty.
        List list = new Select().from(PttDataBean.class).execute();
        if (null == list || list.isEmpty()) {
            Logger.t(TAG).i("getEcgApp: null");
            return;
        }
        List<String> dataList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            PttDataBean dateVersionRead = (PttDataBean) list.get(i);
            dataList.add("【" + i + "】." + dateVersionRead.toString());
        }
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
        showDataBaseAdapter.notifyDataSetChanged();
    }

    private void getRateFiveThirtyBeanNew() {
        // Lists RateFiveThirtyBeanNew rows in query order, logging under its own method name when
        // none exist.
        List list = new Select().from(RateFiveThirtyBeanNew.class).execute();
        if (null == list || list.isEmpty()) {
            Logger.t(TAG).i("getRateFiveThirtyBeanNew: null");
            return;
        }
        List<String> dataList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            RateFiveThirtyBeanNew dateVersionRead = (RateFiveThirtyBeanNew) list.get(i);
            dataList.add("【" + i + "】." + dateVersionRead.toString());
        }
        showDataBaseAdapter = new ShowDataBaseAdapter(mContext, dataList);
        RecyclerList.setAdapter(showDataBaseAdapter);
        showDataBaseAdapter.notifyDataSetChanged();
    }

}
