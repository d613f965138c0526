/*
 * Renders an ECG report into one long JPEG for sharing, using this LinearLayout only as a holder
 * for an inflated layout that is never shown. After construction, setData fills the nickname,
 * date, three result texts and the waveform, lays out the top block, waveform view and bottom tip
 * by hand, and records their sizes. startCut stacks the three blocks on a bitmap of screen width
 * and pads it with side and bottom margins. It then saves the image, compresses it to a JPEG whose
 * width depends on a ratio read from the saved image, and returns that file's path. setData must
 * run before startCut, because the sizes it records drive every bitmap.
 */
package com.evmero.hband.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nanchen.compresshelper.CompressHelper;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.view.EcgRepoCutView;

import java.io.File;
import java.io.IOException;

public class RepoCutUtil extends LinearLayout {

    TextView mCutNickTv;
    TextView mCutDateTv;
    TextView mCutResultTv1;
    TextView mCutResultTv2;
    TextView mCutResultTv3;
    EcgRepoCutView mCutRepoView;
    TextView mCutBottomTipTv;
    View mCutRootView;
    LinearLayout mCutTopLinearlayou;

    Context mContext;
    /**
     * Screen width in px; each section bitmap is scaled to it, and the long image has this width
     * before margins are added.
     */
    private int longPictureWidth = 0;
    private int heightTop = 0;
    private int widthTop = 0;
    /**
     * Starts as 20 dp and becomes px in init, e.g. 60 at density 3.
     */
    private float margin = 20;
    private int heightMiddle = 0;
    private int widthMiddle = 0;

    private int heightBottom = 0;
    private int widthBottom = 0;

    private static final String TAG = RepoCutUtil.class.getSimpleName();
    /**
     * Maximum width passed to the compressor, chosen in startCut and halved on an out-of-memory
     * retry.
     */
    private int finalCompressLongPictureWidth = 0;
    private String file_path = "";

    public RepoCutUtil(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RepoCutUtil(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RepoCutUtil(Context context) {
        super(context);
        init(context);
        // Only this constructor sets the output directory; the two XML constructors leave
        // file_path as an empty string.
        file_path = new FileUtilQ(mContext.getApplicationContext()).get_pack_files_hbands();
    }

    /**
     * Must run before startCut, which reads the heights and widths stored at the end of this
     * method.
     */
    public void setData(String nickStr, String dateStr, String result1Str,
                        String result2Str, String result3Str, int[] originSign) {
        mCutNickTv.setText(nickStr);
        mCutDateTv.setText(dateStr);
        mCutResultTv1.setText(result1Str);
        //分析结果
        mCutResultTv2.setText(result2Str);
        mCutResultTv3.setText(result3Str);
        mCutRepoView.setOriginSign(originSign);

        Log.i(TAG, "nickStr=" + nickStr);
        Log.i(TAG, "dateStr=" + dateStr);
        Log.i(TAG, "result1Str=" + result1Str);
        Log.i(TAG, "result2Str=" + result2Str);
        Log.i(TAG, "result3Str=" + result3Str);
        //测量并布局各个部分
        layoutView(mCutNickTv);
        layoutView(mCutDateTv);
        layoutView(mCutResultTv2);

        layoutView(mCutTopLinearlayou);

        layoutView(mCutRepoView);
        layoutView(mCutBottomTipTv);
        //分别拿到各个部分的高度
        heightTop = mCutTopLinearlayou.getMeasuredHeight();
        heightMiddle = mCutRepoView.getMeasuredHeight();
        heightBottom = mCutBottomTipTv.getMeasuredHeight();
        //拿到各个部分的宽度
        widthTop = mCutTopLinearlayou.getMeasuredWidth();
        widthMiddle = mCutRepoView.getMeasuredWidth();
        widthBottom = mCutBottomTipTv.getMeasuredWidth();
    }

    private void init(Context context) {
        mContext = context;
        longPictureWidth = PhoneUtil.getPhoneWid(context);
        //dp转px
        margin = dp2px(context, margin);
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot false, so the views are never added to this layout and get no
        // normal measure pass; layoutView supplies one.
        mCutRootView = LayoutInflater.from(mContext).inflate(R.layout.activity_ecgrepo_shortcut, this, false);
        mCutRepoView = mCutRootView.findViewById(R.id.repo_middle);
        mCutTopLinearlayou = mCutRootView.findViewById(R.id.repo_top);
        mCutBottomTipTv = mCutRootView.findViewById(R.id.repo_bottom);
        mCutResultTv1 = mCutRootView.findViewById(R.id.cut_repo_result_1);
        mCutResultTv2 = mCutRootView.findViewById(R.id.cut_repo_result_2);
        mCutResultTv3 = mCutRootView.findViewById(R.id.cut_repo_result_3);
        mCutDateTv = mCutRootView.findViewById(R.id.cut_repo_date);
        mCutNickTv = mCutRootView.findViewById(R.id.cut_repo_nick);

        Log.i(TAG, "initView: heightTop=" + heightTop + ",widthTop=" + widthTop);
        Log.i(TAG, "initView: heightMiddle=" + heightTop + ",widthMiddle=" + widthTop);
        Log.i(TAG, "initView: heightBottom=" + heightTop + ",widthBottom=" + widthTop);

    }

    /**
     * 不加这段代码，将无法将布局信息保存成对应得控件图片
     */
    private void layoutView(View view) {
        // The width is forced to the screen width, and the height uses AT_MOST with a very large
        // limit so it wraps its content. The view is then laid out at its measured size so that
        // draw() has bounds.
        int wid = PhoneUtil.getPhoneWid(mContext);
        view.layout(0, 0, wid, PhoneUtil.getPhoneHei(mContext));
        view.measure(View.MeasureSpec.makeMeasureSpec(wid, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * android-开始截取长图
     */
    public String startCut() {
        // Adds the section heights and counts the tip height twice; the extra copy is the gap
        // above the tip. For example, top 300, waveform 800 and tip 60 give 1220 px.
        int allBitmapHeight = heightTop + heightMiddle + heightBottom * 2;

        Log.i(TAG, "startCut:allBitmapHeight=" + allBitmapHeight + ",longPictureWidth=" + longPictureWidth);
        Bitmap finalLongPictureBitmap = null;
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        // ARGB_8888 uses 4 bytes per pixel and the RGB_565 retry uses 2; if the retry also fails,
        // the error propagates out of startCut.
        try {
            finalLongPictureBitmap = Bitmap.createBitmap(longPictureWidth,
                    allBitmapHeight, bitmapConfig);
        } catch (Exception | OutOfMemoryError e) {
            Log.i(TAG, "startCut:Exception");
            e.printStackTrace();
            bitmapConfig = Bitmap.Config.RGB_565;
            finalLongPictureBitmap = Bitmap.createBitmap(longPictureWidth,
                    allBitmapHeight, bitmapConfig);
        }

        Canvas canvas = new Canvas(finalLongPictureBitmap);
        canvas.drawColor(Color.WHITE);// 防止透明背景png图片变黑

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        //绘制顶部用户信息
        Bitmap topUserInfoBmp = getLinearLayoutBitmap(mCutTopLinearlayou, widthTop, heightTop);
        canvas.drawBitmap(topUserInfoBmp,
                0, 0, paint);
        canvas.save();
        canvas.restore();

        //绘制心电波形图
        Bitmap middleRepoBmp = getCustomBitmap(mCutRepoView, widthMiddle, heightMiddle);
        // Drawn 20 dp below the top block. The tip is drawn one tip height below the waveform,
        // e.g. at 300 + 800 + 60 = 1160 when the bitmaps keep those heights.
        canvas.drawBitmap(middleRepoBmp,
        0,
                heightTop + //加上这个距离，ui设计上的间隔
                        dp2px(mContext, 20),
                paint);

        //绘制底部提示
        Bitmap bottomTvBmp = getTextviewBitmap(mCutBottomTipTv, widthBottom, heightBottom);
        canvas.drawBitmap(bottomTvBmp,
                0,
                topUserInfoBmp.getHeight() + middleRepoBmp.getHeight() + heightBottom,
                paint);

        Bitmap imgShareLongTemp = null;
        // Starts from the config that worked for the first bitmap, so an RGB_565 fallback carries
        // over.
        Bitmap.Config bitmapConfigFinal = bitmapConfig;
        try {
            //将合成后的长图加上左右边距
            imgShareLongTemp = Bitmap.createBitmap(
                    ((int) (longPictureWidth + 2 * margin)),
                    (int) (allBitmapHeight + margin), bitmapConfigFinal);
        } catch (Exception | OutOfMemoryError e) {
            Log.i(TAG, "startCut:Exception");
            e.printStackTrace();
            bitmapConfigFinal = Bitmap.Config.RGB_565;
            imgShareLongTemp = Bitmap.createBitmap(
                    ((int) (longPictureWidth + 2 * margin)),
                    (int) (allBitmapHeight + margin), bitmapConfigFinal);
        }

        // This canvas is 2 * margin wider and one margin taller. Drawing at x = margin, y = 0
        // leaves equal side borders and puts the extra height at the bottom; for example, 1080
        // wide with margin 60 gives 1200.
        Canvas canvasTemp = new Canvas(imgShareLongTemp);
        canvasTemp.drawColor(Color.WHITE);// 防止透明背景png图片变黑
        //把处理后的图片利用canvas.drawBitmap绘制出来
        canvasTemp.drawBitmap(finalLongPictureBitmap, margin, 0, paint);
        canvasTemp.save();
        canvasTemp.restore();

        String path = "";
        try {
            // Saves the uncompressed image first; path is later replaced by the compressed file's
            // path.
            path = ImageUtil.saveBitmapBackPath(mContext, imgShareLongTemp);

            //判断图片的大小范围, 压缩
            float ratio = ImageUtil.getImageRatio(path);
            // Chooses the maximum output width: a ratio of 10 or more gives 750, 5 up to 10 gives
            // 900, and anything else keeps the screen width.
            if (ratio >= 10) {
                finalCompressLongPictureWidth = 750;
            } else if (ratio >= 5 && ratio < 10) {
                finalCompressLongPictureWidth = 900;
            } else {
                finalCompressLongPictureWidth = longPictureWidth;
            }

            String time = DateUtil.getSystemTimeSimple();
            try {
                File srcRawFile = new File(path);
                // Writes a JPEG at quality 80 into file_path, named share_ plus the time; the
                // height limit is effectively unbounded, so only the width limits scaling.
                path = new CompressHelper.Builder(mContext)
                        .setMaxWidth(finalCompressLongPictureWidth)
                        .setMaxHeight((float) Integer.MAX_VALUE)
                        .setQuality(80)
                        .setFileName("share_" + time)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG) // 压缩为jpg格式
                        .setDestinationDirectoryPath(file_path)
                        .build()
                        .compressToFile(srcRawFile)
                        .getAbsolutePath();
            } catch (OutOfMemoryError memoryError) {
                memoryError.printStackTrace();
                finalCompressLongPictureWidth = finalCompressLongPictureWidth / 2;//图片过大, 宽度减半后重试
                // The retry also drops quality to 50, e.g. a width of 900 becomes 450; a second
                // OutOfMemoryError is not caught.
                File srcRawFile = new File(path);
                path = new CompressHelper.Builder(mContext)
                        .setMaxWidth(finalCompressLongPictureWidth)
                        .setMaxHeight((float) Integer.MAX_VALUE)
                        .setQuality(50)
                        .setFileName("share_" + time)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG) // 压缩为jpg格式
                        .setDestinationDirectoryPath(file_path)
                        .build()
                        .compressToFile(srcRawFile)
                        .getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException from saving or compressing makes this method return an empty path
            // instead of throwing.
            path = "";
        }
        Logger.t(TAG).i("result:" + path);
        return path;
    }


    //该方法是将Linearlayout转换为bitmap
    private Bitmap getLinearLayoutBitmap(LinearLayout topLayout,
                                         int width, int height) {
        //利用bitmap生成画布
        Bitmap tp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Draws the laid-out view into a bitmap of its measured size, then scales it to the screen
        // width at the same height; the two helpers below do the same for their view types.
        topLayout.draw(new Canvas(tp));
        return ImageUtil.resizeImage(tp, longPictureWidth, height);
    }

    //该方法是将textview转换为bitmap
    private Bitmap getTextviewBitmap(TextView tv,
                                     int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        tv.draw(new Canvas(b));
        return ImageUtil.resizeImage(b, longPictureWidth, height);
    }

    //该方法是将自定义view转换为bitmap
    private Bitmap getCustomBitmap(EcgRepoCutView lv, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        lv.draw(new Canvas(b));
        return ImageUtil.resizeImage(b, longPictureWidth, height);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, so positive results round to the nearest whole number: 100
        // px at density 2.75 gives 36.36 + 0.5, which becomes 36.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 20 dp at density 2.75 gives 55 + 0.5, which truncates to 55.
        return (int) (dpValue * scale + 0.5f);
    }

}
