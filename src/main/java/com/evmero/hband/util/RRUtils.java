/*
 * Turns a series of RR intervals in milliseconds into coloured Lorenz plot points. Each
 * consecutive pair (rr[i], rr[i+1]) becomes one point. Its colour comes from how many pairs lie
 * within a fixed radius of it, and seven per-band flags decide which colours are kept. The
 * thresholds and flags are static and shared, so values set through convertRRData2RRLorenzInfo
 * stay in force for later calls of rrLorenzConvertWithColor. A repeated pair yields at most one
 * point.
 */
package com.evmero.hband.util;

import android.graphics.Color;

import com.orhanobut.logger.Logger;
import com.evmero.hband.modle.RRLorenzPointInfo;

import java.util.ArrayList;
import java.util.List;

public class RRUtils {
    //rr数据最小值 ms
    public static final int HRV_DATA_MIN = 300;
    //rr数据最大值 ms
    public static final int HRV_DATA_MAX = 2200;
    public static final int HRV_DATA_MIN_NUM = 250;
    //RR数据至少要达到的个数
    public static final int HRV_DATA_NUM_MIN = 2000;
    //HRV-单日最大分钟
    public static final int HRV_DATA_MINUTES = 60 * 24;
    //RR数据间距
    public static final int RR_DATA_INTERVAL = 10;
    //RR数据异常过滤系数
    public static final float RR_DATA_K_TH = 2f;
    //RR数据判定洛伦兹点的半径
    public static final double RR_DATA_RADIUS = Math.sqrt(2) * RR_DATA_INTERVAL * 2.5;
    /**
     * Default upper bounds on the neighbour count for the first six bands, Purple to Orange; any
     * count above the last one is Red.
     */
    private static int[] color_th = {2, 4, 8, 12, 20, 40};
    /**
     * One flag per band, Purple to Red; 0 hides that band's points, any other value shows them
     * unless the ratio check below clears a flag of 1.
     */
    private static int[] plot_control = {1, 1, 1, 1, 1, 1, 1};
    /**
     * Points added in the current run; reset at the start of each rrLorenzConvertWithColor and
     * used there as a cap.
     */
    private static int rr_data_cnt = 0;

    /**
     * Colour values the banding assigns to points; they hold the same values as the LorenColor
     * constants, which the conversion does not read.
     */
    private static int Purple = Color.rgb(0.54509807f, 0f, 1f);
    private static int Blue = Color.rgb(0, 0, 255);
    private static int Cyan = Color.rgb(0, 255, 255);
    private static int Green = Color.rgb(0, 255, 0);
    private static int Yellow = Color.rgb(255, 255, 0);
    private static int Orange = Color.rgb(1f, 0.64705884f, 0f);
    private static int Red = Color.rgb(255, 0, 0);

    /**
     * Pairs each band colour with a Chinese colour name; the setters change the single shared enum
     * constant, so a change is seen by every user.
     */
    static enum LorenColor {
        Purple(Color.rgb(0.54509807f, 0f, 1f), "紫"),
        Blue(Color.rgb(0, 0, 255), "蓝"),
        Cyan(Color.rgb(0, 255, 255), "青"),
        Green(Color.rgb(0, 255, 0), "绿"),
        Yellow(Color.rgb(255, 255, 0), "黄"),
        Orange(Color.rgb(1f, 0.64705884f, 0f), "橙"),
        Red(Color.rgb(255, 0, 0), "红");

        private LorenColor(int color, String des) {
            this.color = color;
            this.des = des;
        }

        private int color;
        private String des;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }


    /**
     * 设置绘图方式, 7个等级
     */
    public static void setPlotControl(int[] plot_control) {
        // Exactly seven entries are required, one per band; the array is stored by reference, so
        // later changes by the caller take effect.
        if (plot_control.length != 7) {
            throw new IllegalArgumentException("绘图颜色控制设置参数错误");
        }
        RRUtils.plot_control = plot_control;
    }

    /**
     * 设置颜色阈值, 第七项不用设置, 会默认成40-infinite
     */
    public static void setColorTh(int[] color_th) {
        // The six bounds are tested in order and the first match wins, so a bound not above the
        // one before leaves its band empty.
        if (color_th.length != 6) {
            throw new IllegalArgumentException("颜色阈值设置参数错误");
        }
        RRUtils.color_th = color_th;
    }


    /**
     * @param rr           RR数据
     * @param color_th     颜色阈值
     * @param plot_control 绘图控制
     * @return 绘制点
     * @throws IllegalArgumentException 参数错误
     */
    public static List<RRLorenzPointInfo> convertRRData2RRLorenzInfo(int[] rr, int[] color_th, int[] plot_control) {
        // Both setters check lengths and throw before any conversion starts; the new arrays remain
        // in place for later calls.
        setColorTh(color_th);
        setPlotControl(plot_control);
        return rrLorenzConvertWithColor(rr);
    }


    /**
     * 洛伦茨矩阵点数据计算
     *
     * @param rr RR数据
     * @return 绘制点
     */
    public static List<RRLorenzPointInfo> rrLorenzConvertWithColor(int[] rr) {
        rr_data_cnt = 0;
        List<RRLorenzPointInfo> lorPointInfos = new ArrayList<>();
        int datSize = rr.length;
        // Marks which (first, second) millisecond pairs have been handled; indices reach
        // HRV_DATA_MAX, so only in-range values may index it.
        int[][] dat_hit = new int[HRV_DATA_MAX + 1][HRV_DATA_MAX + 1];
        int[] dat_buf = new int[360000];
        // Fewer than 2000 intervals give an empty list rather than an exception.
        if (datSize < HRV_DATA_NUM_MIN) {
            Logger.t("RRUtils").e("RR数据必须超过2000个");
            return lorPointInfos;
        }
        // Works on a copy of at most 360000 values, so the in-place change below never touches the
        // caller's array.
        System.arraycopy(rr, 0, dat_buf, 0, Math.min(datSize, dat_buf.length));
        int cnt;
        double dat_tmp;
        int color_flag = 0;
        int plot_flag;
        boolean lost_r_rec_flag;
        boolean jump_flag;
        // Each i forms the point (dat_buf[i], dat_buf[i+1]); i stops at datSize - 3.
        for (int i = 0; i < datSize - 2; i++) {
            if (dat_buf[i + 1] > HRV_DATA_MAX) {
                continue;
            }
            // Changed in the buffer itself, so later neighbour scans that reach index i see the
            // adjusted value.
            if (dat_buf[i] > HRV_DATA_MAX) {
                dat_buf[i] = dat_buf[i] - 2560;
            }
            // Both coordinates must lie in 300..2200 ms; for example (450, 800) passes and (250,
            // 800) is skipped.
            if (dat_buf[i] < HRV_DATA_MIN || dat_buf[i] > HRV_DATA_MAX
                    || dat_buf[i + 1] < HRV_DATA_MIN || dat_buf[i + 1] > HRV_DATA_MAX) {
                continue;
            } else {
                // A pair seen before is skipped, so duplicates cost only one neighbour scan and
                // give at most one point.
                if (dat_hit[dat_buf[i]][dat_buf[i + 1]] == 1)
                    continue;
            }
            cnt = 0;
            // Counts every pair j whose point lies within RR_DATA_RADIUS (about 35.36 ms) of point
            // i, including i itself at distance 0. For example, (800, 820) and (820, 840) are 28.3
            // apart and count. The scan stops once cnt passes the last threshold, because any
            // larger count is Red anyway.
            for (int j = 0; j < datSize - 2; j++) {
                dat_tmp = Math.pow((float) dat_buf[i] - dat_buf[j], 2) + Math.pow((float) dat_buf[i + 1] - dat_buf[j + 1], 2);
                dat_tmp = Math.sqrt(dat_tmp);
                if (dat_tmp <= RR_DATA_RADIUS) {
                    cnt++;
                    if (cnt > color_th[color_th.length - 1])
                        break;
                }
            }
            // With the default bounds, cnt 10 gives Green and plot_control[3], and cnt 41 gives
            // Red and plot_control[6].
            if (cnt <= color_th[0]) {
                color_flag = Purple;
                plot_flag = plot_control[0];
            } else if (cnt <= color_th[1]) {
                color_flag = Blue;
                plot_flag = plot_control[1];
            } else if (cnt <= color_th[2]) {
                color_flag = Cyan;
                plot_flag = plot_control[2];
            } else if (cnt <= color_th[3]) {
                color_flag = Green;
                plot_flag = plot_control[3];
            } else if (cnt <= color_th[4]) {
                color_flag = Yellow;
                plot_flag = plot_control[4];
            } else if (cnt <= color_th[5]) {
                color_flag = Orange;
                plot_flag = plot_control[5];
            } else {
                color_flag = Red;
                plot_flag = plot_control[6];
            }

            //异常点剔除控制
            if ((float) dat_buf[i] / (dat_buf[i + 1] * 1.0f) >= 2f) {
                jump_flag = true;
            } else {
                jump_flag = false;
            }
            // First interval at most half the second, e.g. 400 then 800 (ratio 0.5).
            if ((float) dat_buf[i] / (dat_buf[i + 1] * 1.0f) <= 0.5f) {
                lost_r_rec_flag = true;
            } else {
                lost_r_rec_flag = false;
            }
            // Only a flag of exactly 1 is cleared here; other nonzero flags still draw the point.
            if (jump_flag || lost_r_rec_flag) {
                if (plot_flag == 1) {
                    plot_flag = 0;
                }
            }

            // Once 36481 points exist, the break ends the outer loop, so no later pair is
            // considered at all.
            if (plot_flag != 0) {
                if (dat_hit[dat_buf[i]][dat_buf[i + 1]] == 0) {
                    //限制上限
                    if (rr_data_cnt >= 36481) {
                        break;
                    }
                    lorPointInfos.add(new RRLorenzPointInfo(dat_buf[i], dat_buf[i + 1], color_flag));
                    rr_data_cnt++;
                }
            }
            // Marked whether or not it was drawn, so a hidden pair also blocks later copies of
            // itself.
            dat_hit[dat_buf[i]][dat_buf[i + 1]] = 1;
        }
        return lorPointInfos;
    }

    static class LorenzPoint {
        int x;
        int y;
    }
}
