/*
 * Builds a plain-text report of the app's stored settings and device state, and shows it in a
 * single TextView. initData calls a fixed chain of private methods. Each one appends a titled
 * section, followed by dashed separators, to the shared StringBuffer sb, so the call order is the
 * section order. The text is set on the view only once, after every section has been appended.
 * Most sections read SpUtil keys with per-key defaults, so a key that was never stored prints its
 * default; others query ActiveAndroid, SqlHelperUtil, TrafficStats, BleInfoUtil and Gson, and
 * alabostr only logs formatted string resources.
 */
package com.evmero.hband.activity.connected;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Binder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.modle.LoginBean;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.modle.WeatherBeanKt;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BleInfoUtil;
import com.evmero.hband.util.SpUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ShowSPUActivity extends BaseActivity {

    private static final String TAG = ShowSPUActivity.class.getSimpleName();
    /**
     * Initialised when the instance is constructed, so it is the activity itself; every SpUtil
     * read and the layout inflation use it as their Context.
     */
    private Context mContext = this;
    /**
     * Report target: initData writes to it only at its last step, using the whole contents of sb.
     */
    @BindView(R.id.back_userinfo)
    TextView userinfo;

    @Override
    public View initVew() {
        // Passing a null root inflates the layout without attaching it to a parent, so the root's
        // layout params are not resolved against a container here.
        return LayoutInflater.from(mContext).inflate(R.layout.show_spu, null);
    }

    @Override
    public void initData() {
        initHeadView("配置信息");
        // Order matters: each call appends to sb, so moving a call moves its section in the
        // displayed text; alabostr, placed between newyear and weahterstr, adds nothing to sb.
        getFunction();
		getTrafficStats();
        setuserinfo();
        loginInfo();
        bleInfo();
        functionInfo();
        settingInfo();
        nightHandler();
        alarmInfo();
        bpInfo();
        other();
        newyear();
        alabostr();
        weahterstr();
        googlefitStr();
        // Runs after all sections, so the view gets the complete report in one update rather than
        // partial text.
        userinfo.setText(sb.toString());
    }

    /**
     * Although declared after initData, this field initializer runs at construction, before
     * initData uses it. Nothing here clears it, so each section appends after the previous one.
     */
    StringBuffer sb = new StringBuffer();

    private void getFunction() {
        // When the key is absent these defaults are shown, e.g. account "unknow" and the feature
        // list "show,sport,sleep,unshow".
        String acount = SpUtil.getString(mContext, "info_account_name", "unknow");
        String function = SpUtil.getString(mContext, "functionflag", "show,sport,sleep,unshow");
        sb.append("功能信息").append("\n");
        sb.append("-------------------------").append("\n");
        sb.append("\n" + function);
        sb.append("\n帐户:" + acount);
        sb.append("\n");
    }

	/**
	 * 获取流量信息
	 * */
	private void getTrafficStats(){
		sb.append("流量信息").append("\n");
		sb.append("-------------------------").append("\n");
		// Byte counters are read per uid, so they cover this app's traffic as reported by the
		// platform.
		int uid = getUid();
		long rcvBytes = TrafficStats.getUidRxBytes(uid);
		sb.append("\t\t" + "流量信息:pid="+uid).append("\n");
		// Integer division truncates at each step: 1,572,864 bytes prints 1536 KB and 1 MB, while
		// 1,000,000 bytes prints 976 KB and 0 MB.
		sb.append("App收到的=[" + rcvBytes + "B]=[" + rcvBytes / 1024 + "KB]=[" + rcvBytes / 1024 / 1024 + "MB]");
		long sendBytes = TrafficStats.getUidTxBytes(uid);
		sb.append("\n");
		sb.append("App发送的=[" + sendBytes + "B]=[" + sendBytes / 1024 + "KB]=[" + sendBytes / 1024 / 1024 + "MB]");
		sb.append("\n");
		// The total is only the sum of the two counters; if the platform reports
		// TrafficStats.UNSUPPORTED (-1) for both, that value is summed as is and prints -2.
		long appBytes = rcvBytes + sendBytes;
		sb.append("App总共流量=[" + appBytes + "B]=[" + appBytes / 1024 + "KB]=[" + appBytes / 1024 / 1024 + "MB]");
	}

	/**
	 * Resolves the uid to pass to TrafficStats. It starts from Binder.getCallingPid() and replaces
	 * it with this package's ApplicationInfo.uid when the package lookup succeeds; on
	 * NameNotFoundException the stack trace is printed and the starting value is returned.
	 */
	private int getUid() {
		PackageManager pm = getPackageManager();
		int uid = Binder.getCallingPid();
		try {
			ApplicationInfo applicationInfo = pm.getPackageInfo(getPackageName(), 0).applicationInfo;
			uid = applicationInfo.uid;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return uid;
	}

	/**
	 * Sums the received and sent byte counts found in /proc/uid_stat/<uid>/tcp_rcv and tcp_snd,
	 * reading the first line of each. For example, "2048" and "512" give 2560. If no entry for the
	 * uid is listed, it returns 0 without opening any file.
	 */
	private Long getTotalBytesManual(int uid) {
		long startDownload = 0, startUpload = 0;
		String[] uids = new File("/proc/uid_stat/").list();
		// 该UID没有对应目录时返回0
		if (!Arrays.asList(uids).contains(String.valueOf(uid))) {
			return 0L;
		}

		// Starting at "0" means a file whose first line is null, or a read that throws before
		// assignment, parses to 0 below.
		String download = "0";
		String upload = "0";
		File uidFileDir = new File("/proc/uid_stat/" + String.valueOf(uid));
		File uidActualFileReceived = new File(uidFileDir, "tcp_rcv");
		File uidActualFileSent = new File(uidFileDir, "tcp_snd");
		try {

			BufferedReader brD = new BufferedReader(new FileReader(uidActualFileReceived));
			BufferedReader brU = new BufferedReader(new FileReader(uidActualFileSent));

			download = brD.readLine();
			if (null == download) {
				download = "0";
			}
			upload = brU.readLine();
			if (null == upload) {
				upload = "0";
			}
		} catch (IOException e) {
		}
		// Each value is parsed as a whole long, so each file's first line must be digits only.
		startDownload = Long.valueOf(download);
		startUpload = Long.valueOf(upload);
		return startDownload + startUpload;
	}

    /**
     * The header is always printed. When SqlHelperUtil returns no user, a single notice follows
     * and the method returns before the closing separator line.
     */
    private void setuserinfo() {
        UserBean userbean = SqlHelperUtil.getUserbean(mContext);
        // This title begins with a newline because the traffic section ends without one.
        sb.append("\n个人信息").append("\n");
        sb.append("-------------------------").append("\n");
        if (userbean == null) {
            sb.append("\t\t" + "用户信息为空!");
            return;
        }

        sb.append("\t\t" + userbean.toString());
        sb.append("\n");
        sb.append("-------------------------").append("\n");
    }

    private void loginInfo() {
        // executeSingle yields one LoginBean row or null. With no row the whole section, header
        // included, is left out, unlike setuserinfo, which keeps its header.
        LoginBean loginBean = new Select().from(LoginBean.class).executeSingle();
        if (loginBean == null) {
            return;
        }
        sb.append("登录信息").append("\n");
        sb.append("-------------------------").append("\n");

        sb.append("\t\t" + loginBean.toString());

        sb.append("\n");
        sb.append("-------------------------").append("\n");
    }

    /**
     * Prints everything stored about the last connected band on one comma-separated line. Unset
     * strings show "无", unset counts 0 and unset flags false; the device number comes from
     * BleInfoUtil rather than SpUtil.
     */
    private void bleInfo() {
        String address = SpUtil.getString(mContext, "ble_last_connect_address", "无");
        String password = SpUtil.getString(mContext, "ble_last_connect_pwd", "无");
        String name = SpUtil.getString(mContext, "ble_last_connect_name", "无");
        boolean isConnect = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
        boolean isBinder = SpUtil.getBoolean(mContext, "ble_is_binder", false);
        String oadversion = SpUtil.getString(mContext, "info_oadverison", "无");
        String oadversionTest = SpUtil.getString(mContext, "info_oadverison_fortest", "无");
        int indat = SpUtil.getInt(mContext, "info_battery_level", 0);
        int battery = SpUtil.getInt(mContext, "info_battery_capacity", 0);

        String devicenum = BleInfoUtil.getDeviceNumber(mContext);

        sb.append("蓝牙信息").append("\n");
        sb.append("-------------------------").append("\n");

        sb.append("\t\t" + "地址：" + address);
        sb.append("，密码：" + password);
        sb.append("，名字：" + name);
        sb.append("，连接成功：" + isConnect);
        sb.append("，绑定：" + isBinder);
        sb.append("，正式版本：" + oadversion);
        sb.append("，测试版本：" + oadversionTest);
        sb.append("，电池等级：" + indat);
        sb.append("，电池容量：" + battery);
        sb.append("，设备号：" + devicenum);
        sb.append("\n");
        sb.append("-------------------------").append("\n");
    }

    private void functionInfo() {
        sb.append("功能信息").append("\n");
        sb.append("-------------------------").append("\n");
        // The first group holds the flags read under "fuction_…" and "msg_is_support_…" keys; the
        // second group holds the matching "is_open_…" and "msg_is_open_…" keys.
        boolean isBp = SpUtil.getBoolean(mContext, "fuction_bp", false);
        boolean isLongseat = SpUtil.getBoolean(mContext, "fuction_longseat", false);
        boolean isHeartWaring = SpUtil.getBoolean(mContext, "heartWaringFuction", false);
        boolean isDrink = SpUtil.getBoolean(mContext, "fuction_drink", false);
        boolean wechat = SpUtil.getBoolean(mContext, "msg_is_support_wechat", false);
        boolean qq = SpUtil.getBoolean(mContext, "msg_is_support_qq", false);
        boolean sina = SpUtil.getBoolean(mContext, "msg_is_support_sina", false);
        boolean facebook = SpUtil.getBoolean(mContext, "msg_is_support_facebook", false);
        boolean twitter = SpUtil.getBoolean(mContext, "msg_is_support_twitter", false);
        boolean flickr = SpUtil.getBoolean(mContext, "msg_is_support_flickr", false);
        boolean linkedin = SpUtil.getBoolean(mContext, "msg_is_support_linkedin", false);
        boolean whatsapp = SpUtil.getBoolean(mContext, "msg_is_support_whatsapp", false);
        boolean findPhone = SpUtil.getBoolean(mContext, "fuction_find_phone", false);
        boolean checkWear = SpUtil.getBoolean(mContext, "fuction_check_wear", false);


        boolean openwechat = SpUtil.getBoolean(mContext, "msg_is_open_wechat", false);
        boolean openqq = SpUtil.getBoolean(mContext, "msg_is_open_qq", false);
        boolean opensina = SpUtil.getBoolean(mContext, "msg_is_open_sina", false);
        boolean openfacebook = SpUtil.getBoolean(mContext, "msg_is_open_facebook", false);
        boolean opentwitter = SpUtil.getBoolean(mContext, "msg_is_open_twitter", false);
        boolean openFlickr = SpUtil.getBoolean(mContext, "msg_is_open_flickr", false);
        boolean openLinkedin = SpUtil.getBoolean(mContext, "msg_is_open_linkedin", false);
        boolean openWhatsapp = SpUtil.getBoolean(mContext, "msg_is_open_whatsapp", false);
        boolean openFindPhone = SpUtil.getBoolean(mContext, "is_open_find_phone", false);
        boolean openCheckWear = SpUtil.getBoolean(mContext, "is_open_check_wear", false);

        // The first four entries print only one flag. The rest print each pair as "<first-group
        // flag>,是否开启=<second-group flag>", one entry per line.
        sb.append("\t\t" + "血压功能：" + isBp);
        sb.append("，\n久坐功能：" + isLongseat);
        sb.append("，\n心率警告：" + isHeartWaring);
        sb.append("，\n饮酒功能：" + isDrink);
        sb.append("，\n防丢功能：" + findPhone + ",是否开启=" + openFindPhone);
        sb.append("，\n佩戴检测：" + checkWear + ",是否开启=" + openCheckWear);
        sb.append("，\n微信功能：" + wechat + ",是否开启=" + openwechat);
        sb.append("，\nQQ功能：" + qq + ",是否开启=" + openqq);
        sb.append("，\n新浪功能：" + sina + ",是否开启=" + opensina);
        sb.append("，\nfacebook功能：" + facebook + ",是否开启=" + openfacebook);
        sb.append(",\ntwitter功能：" + twitter + ",是否开启=" + opentwitter);
        sb.append("，\nflickr功能：" + flickr + ",是否开启=" + openFlickr);
        sb.append("，\nlinkedin功能：" + linkedin + ",是否开启=" + openLinkedin);
        sb.append("，\nwhatsapp功能：" + whatsapp + ",是否开启=" + openWhatsapp);
        sb.append("\n");
        sb.append("-------------------------").append("\n");
    }

    private void settingInfo() {
        sb.append("久坐信息").append("\n");
        sb.append("-------------------------").append("\n");
        // The times and interval are printed as the raw stored ints; no unit or clock format is
        // applied here.
        boolean open = SpUtil.getBoolean(mContext, "is_open_longseat", false);
        int startTime = SpUtil.getInt(mContext, "long_seat_start_time", 0);
        int endTime = SpUtil.getInt(mContext, "long_seat_end_time", 0);
        int howLongTime = SpUtil.getInt(mContext, "long_seat_howlong_time", 0);

        sb.append("\t\t" + "打开久坐：" + open);
        sb.append("，开始久坐：" + startTime);
        sb.append("，结束久坐：" + endTime);
        sb.append("，间隔：" + howLongTime);
        sb.append("\n");
        sb.append("-------------------------").append("\n");
    }

    private void nightHandler() {
        sb.append("转腕信息").append("\n");
        sb.append("-------------------------").append("\n");
        // The same "is_night_trun_wrist" key is read again in other(), so both sections always
        // show the same value.
        boolean open = SpUtil.getBoolean(mContext, "is_night_trun_wrist", false);
        int startTime = SpUtil.getInt(mContext, "night_turn_start_time", 0);
        int endTime = SpUtil.getInt(mContext, "night_turn_end_time", 0);
        sb.append("\t\t" + "打开转腕：" + open);
        sb.append("，开始转腕：" + startTime);
        sb.append("，结束转腕：" + endTime);
        sb.append("\n");
        sb.append("-------------------------").append("\n");
    }

    private void alarmInfo() {
        sb.append("闹钟信息").append("\n");
        sb.append("-------------------------").append("\n");
        // Three fixed slots; each slot's flag and stored int time are listed side by side,
        // numbered 1 to 3.
        boolean open1 = SpUtil.getBoolean(mContext, "alarm_open_1", false);
        boolean open2 = SpUtil.getBoolean(mContext, "alarm_open_2", false);
        boolean open3 = SpUtil.getBoolean(mContext, "alarm_open_3", false);
        int time1 = SpUtil.getInt(mContext, "alarm_time_1", 0);
        int time2 = SpUtil.getInt(mContext, "alarm_time_2", 0);
        int time3 = SpUtil.getInt(mContext, "alarm_time_3", 0);
        sb.append("\t\t" + "闹钟1打开：" + open1);
        sb.append("，闹钟1：" + time1);
        sb.append("，闹钟2打开：" + open2);
        sb.append("，闹钟2：" + time2);
        sb.append("，闹钟3打开：" + open3);
        sb.append("，闹钟3：" + time3);
        sb.append("\n");
        sb.append("-------------------------").append("\n");
    }

    private void bpInfo() {
        sb.append("血压信息").append("\n");
        sb.append("-------------------------").append("\n");
        // Empty-string defaults mean an unset value prints nothing after its label.
        String model = SpUtil.getString(mContext, "bp_setting_model", "");
        String defaultHigh = SpUtil.getString(mContext, "bp_setting_hight", "");
        String defaultLow = SpUtil.getString(mContext, "bp_setting_low", "");

        // The two-letter language code of the default locale, e.g. "zh" or "en", is added to this
        // section.
        String language = Locale.getDefault().getLanguage();


        sb.append("\t\t" + "血压模式（0=通用）：" + model);
        sb.append("，血压高：" + defaultHigh);
        sb.append("，血压底：" + defaultLow);
        sb.append("\n");
        sb.append("\n" + "当前手机语言：" + language);
        sb.append("\n");
        sb.append("-------------------------").append("\n");
    }


    private void other() {
        sb.append("夜间转腕信息").append("\n");
        sb.append("-------------------------").append("\n");
        boolean night = SpUtil.getBoolean(mContext, "is_night_trun_wrist", false);
        sb.append("\t\t" + "夜间转腕：" + night);
        sb.append("\n");

        // Unlike the other flags in this report, the phone-call flag defaults to true, so it reads
        // true until something stores false.
        boolean phoneCall = SpUtil.getBoolean(mContext, "msg_is_open_phonecall", true);
        boolean phoneNote = SpUtil.getBoolean(mContext, "msg_is_open_phonenote", false);
        sb.append("-------------------------").append("\n");
        sb.append("电话信息").append("\n");
        sb.append("-------------------------").append("\n");
        sb.append("\t\t" + "电话：" + phoneCall);
        sb.append("，信息：" + phoneNote);
        sb.append("\n");

        sb.append("-------------------------").append("\n");
        sb.append("-------------------------").append("\n");
    }


    private void weahterstr() {
        sb.append("天气信息").append("\n");
        sb.append("-------------------------").append("\n");
        String weatherJson = SpUtil.getString(mContext, "weather_json", "");
        // These three int reads share the 0 default, so an unset value is indistinguishable from a
        // stored 0.
        int protocol = SpUtil.getInt(mContext, "int_weather_type", 0);
        int type = SpUtil.getInt(mContext, "weather_type", 0);
        int weatherCRC = SpUtil.getInt(mContext, "weather_crc", 0);
        boolean openWeather = SpUtil.getBoolean(mContext, "is_open_weather", false);

        sb.append("\n" + "天气协议类型：" + protocol + "\n");
        // The label states the mapping of the stored unit value: 0 is Celsius, 1 is Fahrenheit.
        sb.append("\n" + "天气单位类型：" + type + "(0)C,(1)F" + "\n");
        sb.append("\n" + "天气是否打开：" + openWeather + "\n");
        sb.append("\n" + "天气Crc：" + weatherCRC + "\n");
        // For an empty string Gson's fromJson returns null. The emptiness check below keeps
        // bean.toString() from being reached in that case.
        WeatherBeanKt bean = new Gson().fromJson(weatherJson, WeatherBeanKt.class);
        if (weatherJson != null && !TextUtils.isEmpty(weatherJson)) {
            sb.append("\n" + "天气信息：" + bean.toString());
            sb.append("\n");
        }
        sb.append("-------------------------").append("\n");
    }

    private void googlefitStr() {
        sb.append("google fit信息").append("\n");
        sb.append("-------------------------").append("\n");
        // The sync time is shown as stored; an empty value means it was never recorded under this
        // key.
        String updateTime = SpUtil.getString(mContext, "update_google_fit_time", "");
        sb.append("\n" + "googleFit同步时间：" + updateTime);
        sb.append("\n");
        sb.append("-------------------------").append("\n");
    }

    private void newyear() {
        sb.append("新年改版信息").append("\n");
        sb.append("-------------------------").append("\n");
        boolean havewomen = SpUtil.getBoolean(mContext, "fuction_have_connect_watch_women", false);
        sb.append("\t\t" + "是否连接有女性功能有表：" + havewomen);
        sb.append("\n");

        // A boxed Boolean is used here; concatenation prints it as true or false just like a
        // primitive.
        Boolean isCustomServer = SpUtil.getBoolean(mContext, "is_custom_service", false);
		String host = SpUtil.getString(mContext, "custom_service_host", "");
        sb.append("-------------------------").append("\n");
        sb.append("\n" + "是否使用客户服务器：" + isCustomServer);
        sb.append("\n" + "客户服务器主机：" + host);
        sb.append("\n");
		// Default 4 is shown when no packet count has been stored.
		int msgPostNumber = SpUtil.getInt(mContext, "msgPostNumber", 4);
		sb.append("\n" + "总共传多少包：" + msgPostNumber);
		sb.append("\n");

		boolean isKmNew = SpUtil.getBoolean(mContext, "km_is_new", false);
		sb.append("\n" + "km,kcal是否用的新算法：" + isKmNew);
		sb.append("\n");

		sb.append("-------------------------").append("\n");

		boolean havesprotModel = SpUtil.getBoolean(mContext, "fuction_sport_model", false);
		sb.append("\n" + "km,kcal是否运动模式的表：" + havesprotModel);
		sb.append("\n");
        sb.append("-------------------------").append("\n");
	}

    /**
     * Fields bound by ButterKnife from string resources. They are read only in alabostr, which
     * logs them.
     */
    @BindString(R.string.womendetail_preing_stauts_ovalue)
    String zwomendetail_preing_stauts_ovalue;
    @BindString(R.string.womendetail_preing_stauts_nextmense)
    String zwomendetail_preing_stauts_nextmense;
    @BindString(R.string.womendetail_preing_stauts_mense)
    String zwomendetail_preing_stauts_mense;
    @BindString(R.string.womendetail_preing_stauts)
    String zwomendetail_preing_stauts;
    @BindString(R.string.sport_model_moring)
    String zsport_model_moring;
    @BindString(R.string.sport_model_month)
    String zsport_model_month;
    @BindString(R.string.sport_model_after)
    String zsport_model_after;
    @BindString(R.string.sp_state_showdialog)
    String zsp_state_showdialog;
    @BindString(R.string.setgoal_tip_sport)
    String zsetgoal_tip_sport;
    @BindString(R.string.setgoal_tip_sleep)
    String zsetgoal_tip_sleep;
    @BindString(R.string.register_goalsetting_tip)
    String zregister_goalsetting_tip;
    @BindString(R.string.please_messaget_setting)
    String zplease_messaget_setting;
    @BindString(R.string.please_messaget_setting_one)
    String zplease_messaget_setting_one;
    @BindString(R.string.oad_tip_net)
    String zoad_tip_net;
    @BindString(R.string.oad_down_progress)
    String zoad_down_progress;
    @BindString(R.string.notify_hband_record)
    String znotify_hband_record;
    @BindString(R.string.history_sport_state)
    String zhistory_sport_state;
    @BindString(R.string.ftg_state_showdialog)
    String zftg_state_showdialog;
    @BindString(R.string.dpdetect_dialog_save_content)
    String zdpdetect_dialog_save_content;
    @BindString(R.string.clear_data_content)
    String zclear_data_content;
    @BindString(R.string.bp_setting_warning_tip)
    String zbp_setting_warning_tip;
    @BindString(R.string.bp_setting_content)
    String zbp_setting_content;
    @BindString(R.string.aboutus_update)
    String zupdate;
	@BindString(R.string.sport_model_yearamonth)
	String ysport_model_yearamonth;

	/**
	 * Logs each bound resource string next to its String.format result with the single argument
	 * "test". This shows where a placeholder lands: "Progress %s" logs as "Progress test", while a
	 * string with no specifier logs unchanged, because an extra argument is ignored. A specifier
	 * that cannot take a String, such as %d, throws IllegalFormatConversionException.
	 * znotify_hband_record is added twice, so it is logged twice.
	 */
	private void alabostr() {
        List<String> temp = new ArrayList<>();
        temp.add(zwomendetail_preing_stauts_ovalue);
        temp.add(zwomendetail_preing_stauts_nextmense);
        temp.add(zwomendetail_preing_stauts_mense);
        temp.add(zwomendetail_preing_stauts);
        temp.add(zsport_model_moring);
        temp.add(zsport_model_month);
        temp.add(zsport_model_after);
        temp.add(zsp_state_showdialog);
        temp.add(zsetgoal_tip_sport);
        temp.add(zsetgoal_tip_sleep);
        temp.add(zregister_goalsetting_tip);
        temp.add(zplease_messaget_setting);
        temp.add(zplease_messaget_setting_one);
        temp.add(zoad_tip_net);
        temp.add(zoad_down_progress);
        temp.add(znotify_hband_record);
        temp.add(zhistory_sport_state);
        temp.add(zftg_state_showdialog);
        temp.add(zdpdetect_dialog_save_content);
        temp.add(zclear_data_content);
        temp.add(zbp_setting_warning_tip);
        temp.add(zbp_setting_content);
        temp.add(znotify_hband_record);
        temp.add(zupdate);

        // Each entry produces one log line tagged with the class's simple name.
        for (String str : temp) {
            Logger.t(TAG).i("alabostr: str=" + str + ",&&fotmat=" + String.format(str, "test"));
        }

		// This resource is formatted with two arguments, so two string placeholders are both
		// filled: "%1$s-%2$s" logs as "param1-param2".
		Logger.t(TAG).i("alabostr: str=" + ysport_model_yearamonth + ",fotmat=" + String.format(ysport_model_yearamonth, "param1","param2"));

	}

}
