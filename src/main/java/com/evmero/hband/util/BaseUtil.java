/*
 * Stateless static helpers used across the app: lenient number parsing that turns bad text into 0,
 * app and system queries, text tweaks and time arithmetic. They also cover health-value checks,
 * ECG packet decoding, array and string conversions, BLE advertisement and address handling, and
 * view screenshots. Saved settings are read through SpUtil. Some helpers build on others:
 * getAdcPower decodes with getAdcArrIntG01, and getRRArr produces the RR array that getHRVScore
 * takes.
 */
package com.evmero.hband.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.evmero.hband.R;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.modle.HRVBean;
import com.evmero.hband.modle.TimeBean;
import com.orhanobut.logger.Logger;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 全局通用的工具方法
 */
public class BaseUtil {
    private static final String TAG = BaseUtil.class.getSimpleName();

    //ECG诊断结果中可识别的类型，见报告页的类型名称
    private static final int[] DISEASE_TYPES = {11, 12, 13, 14, 21, 22, 23, 33, 34, 42, 52, 63, 64};

    // ---------- 数值解析，不能解析时为0 ----------

    public static int getInterValue(String value) {
        // Any failure gives 0, including null (trim throws), text out of int range and decimals
        // such as "1.5"; spaces around the number are allowed.
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 四舍五入取整，如 "23.6" -> 24
     */
    public static int getInterRoundValue(String value) {
        // Math.round rounds halves up, so "2.5" gives 3 and "-2.5" gives -2; unparseable text
        // gives 0.
        return (int) Math.round(getDoubleValue(value));
    }

    public static float getFloatValue(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double getDoubleValue(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * "00.01.01.00" -> 10100，每段两位十进制，用于比较版本新旧
     */
    public static int VerisonStrTranInt(String version) {
        int result = 0;
        for (String part : version.split("\\.")) {
            result = result * 100 + getInterValue(part);
        }
        return result;
    }

    // ---------- 应用、系统 ----------

    /**
     * 应用的版本名
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 状态栏用当前主题（皮肤）的主色
     */
    public static void setWindowStatusColor(Activity activity) {
        setWindowStatusColor(activity, SkinResourcesUtils.getColor(R.color.app_background));
    }

    public static void setWindowStatusColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static boolean isNetworkConnected(Context context) {
        // False when there is no active network or it is not yet connected.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 日志锚点，带上时间便于看耗时
     */
    public static void anchorPoint(String point) {
        Logger.t(TAG).i("anchorPoint:" + point + ",time=" + System.currentTimeMillis());
    }

    /**
     * 长度单位是否为英制
     */
    public static boolean isOpenLengthInch(Context context) {
        return SpUtil.getBoolean(context, "format_length_inch", false);
    }

    /**
     * 是否换了主题（theme_value 0为默认）
     */
    public static boolean isChangeBg(Context context) {
        return SpUtil.getInt(context, "theme_value", 0) != 0;
    }

    /**
     * 图表中文字大小：12sp 转 px
     */
    public static float spToPx(Context context) {
        // Display metrics carry both density and the user's font scale, so the result changes with
        // either.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
    }

    // ---------- 文字 ----------

    public static void replaceHBand(TextView textView, String appName) {
        textView.setText(textView.getText().toString().replace("HBand", appName));
    }

    /**
     * 把 "XX" 换成手机厂商名
     */
    public static void replaceXX(TextView textView) {
        textView.setText(textView.getText().toString().replace("XX", Build.MANUFACTURER));
    }

    /**
     * 每段开头加缩进
     */
    public static void refreshTextView(TextView textView, String indent) {
        String text = textView.getText().toString();
        // The indent goes before the first line and after every line break: indent "  " turns
        // "a\nb" into "  a\n  b".
        textView.setText(indent + text.replace("\n", "\n" + indent));
    }

    /**
     * 邮箱后缀联想
     */
    public static String[] getEmailRegex() {
        return new String[]{"@gmail.com", "@yahoo.com", "@hotmail.com", "@outlook.com", "@icloud.com",
                "@qq.com", "@163.com", "@126.com", "@sina.com", "@foxmail.com"};
    }

    public static String getRandomCode(int length) {
        // Each digit is drawn 0-9 on its own, so leading zeros are kept ("0371" is possible);
        // length 0 gives "".
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * 当前时间毫秒数
     */
    public static String getCurrtime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 两个getCurrtime之间相差的分钟数
     */
    public static int getDiffereTime(String currTime, String savedTime) {
        // Integer division truncates toward zero: 119999 ms apart gives 1. The first argument must
        // be the later time or the result is negative, and non-numeric text throws
        // NumberFormatException.
        return (int) ((Long.parseLong(currTime) - Long.parseLong(savedTime)) / (60 * 1000));
    }

    /**
     * 按key排序拼接 key=value&key=value，timestamp也参与
     */
    public static String getMapSecret(Map<String, String> paramMap, String timeStamp) {
        // Adds timestamp to the caller's map itself, so the map must be mutable and keeps that
        // entry. {b=2, a=1} with "9" gives "a=1&b=2&timestamp=9".
        paramMap.put("timestamp", timeStamp);
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts keys in case-sensitive natural order without reordering the
        // caller's map; a null value is written as "null".
        for (Map.Entry<String, String> entry : new TreeMap<>(paramMap).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    // ---------- 时间 ----------

    /**
     * 一天中的分钟数是否在上午
     */
    public static boolean isAm(int minuteOfDay) {
        // Minute 719 (11:59) is morning; 720 (12:00) is not.
        return minuteOfDay / 60 < 12;
    }

    /**
     * 一天中的分钟数对应的12小时制小时，0点和12点为12
     */
    public static int getTimeFormatHour(int minuteOfDay) {
        // 780 minutes is hour 13, and 13 % 12 = 1; minutes 0 and 720 both give 12.
        int hour = (minuteOfDay / 60) % 12;
        return hour == 0 ? 12 : hour;
    }

    /**
     * timeBean往后second秒
     */
    public static TimeBean getEndTimeBean(TimeBean timeBean, int second) {
        // TimeBean months are 1-based and Calendar months 0-based, hence the -1 and +1. add
        // carries into minutes, hours, days, months and years, so 23:59:30 plus 45 seconds gives
        // 00:00:15 of the next day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(timeBean.getYear(), timeBean.getMonth() - 1, timeBean.getDay(),
                timeBean.getHour(), timeBean.getMinute(), timeBean.getSecond());
        calendar.add(Calendar.SECOND, second);
        return new TimeBean(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    // ---------- 健康数据 ----------

    /**
     * 体温显示，保留一位小数；华氏度由摄氏度换算
     */
    public static String getTemptureStr(float temptureC, boolean isC) {
        // 36.5 becomes 36.5*1.8+32 = 97.7; Locale.ENGLISH keeps a dot as the decimal sign whatever
        // the phone's language.
        float value = isC ? temptureC : temptureC * 1.8f + 32;
        return String.format(Locale.ENGLISH, "%.1f", value);
    }

    /**
     * 体温是否在人体可能的范围内
     */
    public static boolean isTemptureValit(float tempture) {
        return tempture >= 30 && tempture <= 45;
    }

    /**
     * 体表温度是否在可能的范围内
     */
    public static boolean isSkinTemptureValit(float tempture) {
        return tempture >= 20 && tempture <= 45;
    }

    /**
     * 血压等级：-1低，0正常，1高，2无效
     */
    public static int getBloodLevel(int high, int low) {
        // Checks run in order: invalid, then high, then low. 150/80 is 1 because 150 >= 140.
        // 120/50 is -1 because 50 < 60, and 80/90 is 2 because high does not exceed low.
        if (high <= 0 || low <= 0 || high <= low) {
            return 2;
        }
        if (high >= 140 || low >= 90) {
            return 1;
        }
        if (high < 90 || low < 60) {
            return -1;
        }
        return 0;
    }

    /**
     * ECG诊断字节：第index个字节的第bit位为1表示类型 (index+1)(bit+1)，返回码为类型*10
     */
    public static int[] getDiseaseArr(int value, int index) {
        // Bits are checked from 0 upward, so codes come out in rising order. Value 0b101 at index
        // 1 gives (20+1)*10 = 210 and (20+3)*10 = 230; bits above the eighth are ignored.
        List<Integer> codes = new ArrayList<>();
        for (int bit = 0; bit < 8; bit++) {
            if ((value >> bit & 1) == 1) {
                codes.add(((index + 1) * 10 + bit + 1) * 10);
            }
        }
        int[] result = new int[codes.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = codes.get(i);
        }
        return result;
    }

    /**
     * 只保留能识别的诊断类型
     */
    public static boolean fliterDisease(int code) {
        // Dividing by 10 undoes getDiseaseArr's scaling, so 230 matches 23 and 150 matches nothing
        // in the list.
        for (int type : DISEASE_TYPES) {
            if (code / 10 == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * 各条HRV记录的心率换算成RR间期(ms)，心率为0的跳过
     */
    public static double[] getRRArr(List<HRVBean> list) {
        List<Double> rrList = new ArrayList<>();
        for (HRVBean bean : list) {
            //没有心率的记录不计
            if (TextUtils.isEmpty(bean.getmRate())) {
                continue;
            }
            // Rates are comma-separated text. Non-numbers parse as 0 and are skipped with every
            // other non-positive rate; 75 bpm gives 60000/75 = 800 ms.
            for (int rate : stringToIntArr(bean.getmRate())) {
                if (rate > 0) {
                    rrList.add(60000.0 / rate);
                }
            }
        }
        double[] rr = new double[rrList.size()];
        for (int i = 0; i < rr.length; i++) {
            rr[i] = rrList.get(i);
        }
        return rr;
    }

    /**
     * HRV值：相邻RR间期差的均方根(ms)，超出 HRV_DATA_MIN..HRV_DATA_MAX 的RR不计，不足两个为0
     */
    public static int getHRVScore(double[] rrArr) {
        double sum = 0;
        int count = 0;
        double last = -1;
        for (double rr : rrArr) {
            // An out-of-range RR is skipped without breaking the chain, so the next in-range RR is
            // paired with the last in-range one.
            if (rr < RRUtils.HRV_DATA_MIN || rr > RRUtils.HRV_DATA_MAX) {
                continue;
            }
            // last starts at -1, so the first in-range RR only seeds it. For 800, 820 and 790, all
            // within the range, the differences are 20 and -30. The mean square is (400+900)/2 =
            // 650, and its root of about 25.5 rounds to 25.
            if (last > 0) {
                sum += (rr - last) * (rr - last);
                count++;
            }
            last = rr;
        }
        return count == 0 ? 0 : (int) Math.round(Math.sqrt(sum / count));
    }

    /**
     * 24位ADC值转有符号int
     */
    public static int convert_ecg_value_G01(int value) {
        // Shifting left 8 and arithmetically right 8 copies bit 23 into the top byte: 0xFFFFFF
        // becomes -1, and 0x7FFFFF stays 8388607.
        return (value << 8) >> 8;
    }

    /**
     * G01实时ECG包：第0字节为包头，最后一字节为包序号，中间每3字节一个采样，低位在前
     */
    public static int[] getAdcArrIntG01(byte[] data) {
        // Packets under 3 bytes give an empty array, and bytes that do not fill a whole sample are
        // ignored. 20 bytes give (20-2)/3 = 6 samples starting at offsets 1, 4, ... 16, with byte
        // 19 as the sequence.
        int[] values = new int[(data.length - 2) / 3];
        for (int i = 0; i < values.length; i++) {
            int start = 1 + i * 3;
            values[i] = convert_ecg_value_G01((data[start] & 0xff) | (data[start + 1] & 0xff) << 8
                    | (data[start + 2] & 0xff) << 16);
        }
        return values;
    }

    /**
     * 一包采样的能量：绝对值的平均
     */
    public static int getAdcPower(byte[] data) {
        int[] values = getAdcArrIntG01(data);
        long sum = 0;
        for (int value : values) {
            sum += Math.abs(value);
        }
        // The sum is kept in a long so many samples cannot overflow it; an empty packet gives 0.
        return values.length == 0 ? 0 : (int) (sum / values.length);
    }

    // ---------- 数组、字符串 ----------

    public static <T> List<T> cloneList(List<T> list) {
        return new ArrayList<>(list);
    }

    public static void reverseInt(int[] arr) {
        // Swaps from both ends inward in place; empty and one-element arrays are unchanged.
        for (int i = 0, j = arr.length - 1; i < j; i++, j--) {
            int temp = arr[i];
            arr[i] = arr[j];
            arr[j] = temp;
        }
    }

    public static void reverseStr(String[] arr) {
        for (int i = 0, j = arr.length - 1; i < j; i++, j--) {
            String temp = arr[i];
            arr[i] = arr[j];
            arr[j] = temp;
        }
    }

    /**
     * {70,71} -> "70,71"
     */
    public static String intArrtoString(int[] arr) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arr.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(arr[i]);
        }
        return sb.toString();
    }

    public static String integerArrtoString(Integer[] arr) {
        int[] values = new int[arr.length];
        for (int i = 0; i < arr.length; i++) {
            values[i] = arr[i];
        }
        return intArrtoString(values);
    }

    /**
     * "70,71" -> {70,71}
     */
    public static int[] stringToIntArr(String str) {
        // split drops trailing empty parts, so "70,71," gives {70,71}, "70,,71" gives {70,0,71}
        // and "" gives {0}.
        String[] parts = str.split(",");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = getInterValue(parts[i]);
        }
        return values;
    }

    // ---------- 蓝牙 ----------

    /**
     * 广播中是否带有手环的服务：128位服务UUID与BleProfile中的服务同一基准(xxxxxxxx-0451-4000-B000-000000000000)
     */
    public static boolean isShowDevice(byte[] scanRecord) {
        UUID service = BleProfile.BATTERY_SERVICE_UUID;
        int index = 0;
        // Walks length-type-data structures; a zero length byte ends the meaningful part of the
        // record.
        while (index < scanRecord.length && scanRecord[index] != 0) {
            int length = scanRecord[index] & 0xff;
            int type = scanRecord[index + 1] & 0xff;
            // Types 0x06 and 0x07 are the incomplete and complete lists of 128-bit service UUIDs,
            // each 16 bytes, least significant byte first.
            if (type == 0x06 || type == 0x07) {
                for (int start = index + 2; start + 16 <= index + 1 + length; start += 16) {
                    ByteBuffer buffer = ByteBuffer.wrap(scanRecord, start, 16).order(ByteOrder.LITTLE_ENDIAN);
                    long least = buffer.getLong();
                    long most = buffer.getLong();
                    // The low 64 bits are compared fully, but only the lower 32 bits of the high
                    // half. The leading eight hex digits may therefore differ, and any UUID on the
                    // shared base matches.
                    if (least == service.getLeastSignificantBits()
                            && (most & 0xFFFFFFFFL) == (service.getMostSignificantBits() & 0xFFFFFFFFL)) {
                        return true;
                    }
                }
            }
            index += length + 1;
        }
        return false;
    }

    /**
     * 蓝牙地址最后一字节加1（DFU模式地址）
     */
    public static String TranslateBlueAddressAdd(String address) {
        return changeLastByte(address, 1);
    }

    /**
     * 蓝牙地址最后一字节减1（DFU地址还原）
     */
    public static String TranslateBlueAddressDelete(String address) {
        return changeLastByte(address, -1);
    }

    private static String changeLastByte(String address, int offset) {
        // The last two characters must be hex. The byte wraps without carrying into earlier bytes,
        // so "FF" plus 1 gives "00" and "00" minus 1 gives "FF"; the output is upper-case.
        int last = Integer.parseInt(address.substring(address.length() - 2), 16);
        return address.substring(0, address.length() - 2) + String.format("%02X", (last + offset) & 0xff);
    }

    // ---------- 截图 ----------

    public static Bitmap getViewBitmap(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * NestedScrollView 全部内容的截图
     */
    public static Bitmap getNetScrollViewBitMap(NestedScrollView scrollView) {
        // Summing the children's heights captures the whole content, not just the visible part,
        // and the white fill shows behind transparent views.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 上下拼接两张图
     */
    public static Bitmap combineBitmap(Bitmap top, Bitmap bottom) {
        // The narrower image is left-aligned, and the area beside it stays transparent.
        int width = Math.max(top.getWidth(), bottom.getWidth());
        Bitmap bitmap = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return bitmap;
    }
}
