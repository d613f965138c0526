/*
 * Renders an ECG report into one shareable JPEG without putting its views on screen. The
 * constructor inflates the report layout detached from this view. setData fills the layout's texts
 * and waveform, then measures and lays out each part at screen width and records the sizes in
 * fields. startCut needs setData to have run first: it draws the top block, the waveform and the
 * bottom tip into one bitmap, pads it with white margins, saves it, and compresses it into the
 * share directory, returning the file path.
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
import com.evmero.hband.view.EcgRepoCutG01View;

import java.io.File;
import java.io.IOException;

public class RepoCutUtilG01 extends LinearLayout {


    EcgRepoCutG01View mCutRepoView;
    LinearLayout mCutTopLinearlayou;
    TextView mCutBottomTipTv;
    View mCutRootView;
    Context mContext;
    private final static String TAG = RepoCutUtilG01.class.getSimpleName();
    TextView mCutResultTv1;
    TextView mCutResultTv2;
    TextView mCutResultTv3;
    TextView mCutDateTv;
    TextView mCutNickTv;
    private int longPictureWidth;
    private String file_path = "";
    private float margin = 20f;

    private int finalCompressLongPictureWidth = 0;

    public RepoCutUtilG01(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Only this constructor sets file_path, the directory startCut hands to the compressor; the
     * other two constructors leave the field at its initial value.
     */
    public RepoCutUtilG01(Context context) {
        super(context);
        init(context);
        file_path = new FileUtilQ(mContext.getApplicationContext()).get_pack_files_hbands();
    }

    public RepoCutUtilG01(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Each layoutView call measures and positions one view at screen size. The height and width
     * fields read afterwards are what startCut uses to size and place its bitmaps, so this must
     * run before startCut and again whenever the shown data changes.
     */
    public void setData(String nickStr, String dateStr, String result1Str, String result2Str, String result3Str,
                        int[] orixList, int[] oriyList, int frequency) {
        //设置长图里的针对每个用户的数据
        mCutNickTv.setText(nickStr);
        mCutDateTv.setText(dateStr);
        mCutResultTv1.setText(result1Str);
        mCutResultTv2.setText(result2Str);
        mCutResultTv3.setText(result3Str);
        mCutRepoView.setDrawFrequency(frequency);
        mCutRepoView.setOriginSign(orixList, oriyList);

        Log.i(TAG, "nickStr=" + nickStr);
        Log.i(TAG, "dateStr=" + dateStr);
        Log.i(TAG, "result1Str=" + result1Str);
        Log.i(TAG, "result2Str=" + result2Str);
        Log.i(TAG, "result3Str=" + result3Str);
        layoutView(mCutNickTv);
        layoutView(mCutDateTv);
        layoutView(mCutResultTv2);

        layoutView(mCutTopLinearlayou);
        layoutView(mCutRepoView);
        layoutView(mCutBottomTipTv);

        // These sizes come from the measure just done, so they reflect the texts and signal set
        // above.
        heightTop = mCutTopLinearlayou.getMeasuredHeight();
        heightMiddle = mCutRepoView.getMeasuredHeight();
        heightBottom = mCutBottomTipTv.getMeasuredHeight();

        widthTop = mCutTopLinearlayou.getMeasuredWidth();
        widthMiddle = mCutRepoView.getMeasuredWidth();
        widthBottom = mCutBottomTipTv.getMeasuredWidth();
    }


    private void init(Context mContext) {
        this.mContext = mContext;
        // longPictureWidth is the phone width from PhoneUtil; the three bitmap helpers resize
        // every piece to it, and the final image is this width plus two margins.
        longPictureWidth = PhoneUtil.getPhoneWid(mContext);
        // The 20 dp margin becomes pixels here; at density 3.0, dp2px gives (int)(60 + 0.5) = 60
        // px.
        margin = dp2px(mContext, margin);
        initView();
    }

    private void initView() {
        // attachToRoot is false, so the inflated tree is not added to this layout; its views are
        // drawn only through the manual measure, layout and draw calls in this class.
        mCutRootView = LayoutInflater.from(mContext).inflate(R.layout.activity_ecgrepo_shortcut_g, this, false);
        mCutRepoView = (EcgRepoCutG01View) mCutRootView.findViewById(R.id.repo_middle);
        mCutTopLinearlayou = (LinearLayout) mCutRootView.findViewById(R.id.repo_top);
        mCutBottomTipTv = (TextView) mCutRootView.findViewById(R.id.repo_bottom);
        mCutResultTv1 = (TextView) mCutRootView.findViewById(R.id.cut_repo_result_1);
        mCutResultTv2 = (TextView) mCutRootView.findViewById(R.id.cut_repo_result_2);
        mCutResultTv3 = (TextView) mCutRootView.findViewById(R.id.cut_repo_result_3);
        mCutDateTv = (TextView) mCutRootView.findViewById(R.id.cut_repo_date);
        mCutNickTv = (TextView) mCutRootView.findViewById(R.id.cut_repo_nick);
        // These logs run before setData, so every size field is still 0 here.
        Log.i(TAG, "initView: heightTop=" + heightTop + ",widthTop=" + widthTop);
        Log.i(TAG, "initView: heightMiddle=" + heightTop + ",widthMiddle=" + widthTop);
        Log.i(TAG, "initView: heightBottom=" + heightTop + ",widthBottom=" + widthTop);
    }


    private int heightTop;
    private int heightMiddle;
    private int heightBottom;
    private int widthTop;
    private int widthMiddle;
    private int widthBottom;


    /**
     * Gives a detached view real bounds so draw() can paint it. The width is forced to the screen
     * width, and the height is AT_MOST (1 << 29) - 1, large enough for the view to take its full
     * content height. The final layout uses the measured size.
     */
    private void layoutView(View v) {
        int MW = PhoneUtil.getPhoneWid(mContext);
        int MH = PhoneUtil.getPhoneHei(mContext);
        v.layout(0, 0, MW, MH);
        int widthMS = MeasureSpec.makeMeasureSpec(MW, MeasureSpec.EXACTLY);
        int heightMS = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
        v.measure(widthMS, heightMS);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }


    public String startCut() {
        // The canvas holds the top block, the waveform and two bottom-tip heights. Example: top
        // 300, waveform 800 and tip 100 give 1300 px. The waveform is drawn 20 dp below the top
        // block (60 px at density 3, so rows 360 to 1160), and the tip at 300 + 800 + 100 = 1200,
        // ending at 1300.
        int allBitmapHeight = heightTop + heightMiddle + 2 * heightBottom;
        Log.i(TAG, "startCut:allBitmapHeight=" + allBitmapHeight + ",longPictureWidth=" + longPictureWidth);

        // falls back to RGB_565 if ARGB_8888 fails; the fallback is reused for the final bitmap
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap bitmap;
        try {
            // ARGB_8888 takes 4 bytes per pixel and RGB_565 takes 2, so the retry needs half the
            // memory; the white fill means losing transparency changes nothing. A failure on the
            // retry is not caught.
            bitmap = Bitmap.createBitmap(longPictureWidth, allBitmapHeight, config);
        } catch (Exception | OutOfMemoryError e) {
            Log.i(TAG, "startCut:Exception");
            e.printStackTrace();
            config = Bitmap.Config.RGB_565;
            bitmap = Bitmap.createBitmap(longPictureWidth, allBitmapHeight, config);
        }

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        Bitmap topBitmap = getLinearLayoutBitmap(mCutTopLinearlayou, widthTop, heightTop);
        canvas.drawBitmap(topBitmap, 0, 0, paint);
        canvas.save();
        canvas.restore();

        Bitmap middleBitmap = getCustomBitmap(mCutRepoView, widthMiddle, heightMiddle);
        canvas.drawBitmap(middleBitmap, 0, heightTop + RepoCutUtilG01.dp2px(mContext, 20), paint);

        Bitmap textViewBottmBitmap = getTextviewBitmap(mCutBottomTipTv, widthBottom, heightBottom);
        canvas.drawBitmap(textViewBottmBitmap, 0, (middleBitmap.getHeight() + topBitmap.getHeight()) + heightBottom, paint);


        Bitmap finalBitmap;
        try {
            // The padded copy adds a margin on the left and right and once at the bottom. With
            // width 1080 and a 60 px margin it is 1080 + 120 = 1200 wide and 1300 + 60 = 1360
            // tall, and the inner bitmap is drawn at x = margin, y = 0.
            finalBitmap = Bitmap.createBitmap((int) (longPictureWidth + 2 * margin), (int) (allBitmapHeight + margin), config);

        } catch (Exception | OutOfMemoryError e) {
            Log.i(TAG, "startCut:Exception");
            e.printStackTrace();
            finalBitmap = Bitmap.createBitmap((int) (longPictureWidth + 2 * margin), (int) (allBitmapHeight + margin), Bitmap.Config.RGB_565);
        }
        Canvas bigCanvas = new Canvas(finalBitmap);
        bigCanvas.drawColor(Color.WHITE);
        bigCanvas.drawBitmap(bitmap, margin, 0, paint);
        bigCanvas.save();
        bigCanvas.restore();

        String path = "";
        try {
            // The padded image is saved to a file first because the compressor reads its input
            // from a File.
            path = ImageUtil.saveBitmapBackPath(mContext, finalBitmap);

            float ratio = ImageUtil.getImageRatio(path);

            // A larger ratio from ImageUtil.getImageRatio gives a narrower width cap: 12 gives 750
            // px, 7 gives 900 px, and 3 keeps longPictureWidth.
            if (ratio >= 10.0f) {
                finalCompressLongPictureWidth = 750;
            } else if (ratio >= 5.0f && ratio < 10.0f) {
                finalCompressLongPictureWidth = 900;
            } else {
                finalCompressLongPictureWidth = longPictureWidth;
            }
            // ShareUtil.deleteHistory removes files whose names contain share_ from the same
            // FileUtilQ directory, so when this object was built with the Context-only
            // constructor, a later share can delete this output.
            String name = "share_" + DateUtil.getSystemTimeSimple();
            try {
//                路径为当前app目录下，可用FileUtilQ对象随意更换
                path = new CompressHelper.Builder(mContext)
                        .setMaxWidth(finalCompressLongPictureWidth)
                        .setMaxHeight(Integer.MAX_VALUE)
                        .setQuality(80)
                        .setFileName(name)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDestinationDirectoryPath(file_path)
                        .build()
                        .compressToFile(new File(path))
                        .getAbsolutePath();
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();
                // The retry halves the maximum width and lowers the quality to 50, so 900 becomes
                // 450 px; an OutOfMemoryError here is not caught and leaves the method.
                finalCompressLongPictureWidth = finalCompressLongPictureWidth / 2;
                path = new CompressHelper.Builder(mContext)
                        .setMaxWidth(finalCompressLongPictureWidth)
                        .setMaxHeight(Integer.MAX_VALUE)
                        .setQuality(50)
                        .setFileName(name)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDestinationDirectoryPath(file_path)
                        .build()
                        .compressToFile(new File(path))
                        .getAbsolutePath();
            }
        } catch (IOException e) {
            // An IOException from saving, reading the ratio or compressing makes the method return
            // an empty path, which is what callers see on failure.
            e.printStackTrace();
            path = "";
        }

        Logger.t(TAG).i("result:" + path);

        return path;

    }

    /**
     * Paints the laid-out view into a bitmap of its measured size, then passes it to
     * ImageUtil.resizeImage with longPictureWidth and the same height; the two helpers below do
     * the same for a TextView and for the waveform view.
     */
    private Bitmap getLinearLayoutBitmap(LinearLayout oldBGLL, int width, int height) {
        Bitmap topBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(topBitmap);
        oldBGLL.draw(canvas);
        return ImageUtil.resizeImage(topBitmap, longPictureWidth, height);
    }

    private Bitmap getTextviewBitmap(TextView oldBGTV, int width, int height) {
        Bitmap textViewBottmBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textViewBottmBitmap);
        oldBGTV.draw(canvas);
        return ImageUtil.resizeImage(textViewBottmBitmap, longPictureWidth, height);
    }

    private Bitmap getCustomBitmap(EcgRepoCutG01View oldBGV, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        oldBGV.draw(canvas);
        return ImageUtil.resizeImage(bitmap, longPictureWidth, height);
    }


    /**
     * Both conversions round to the nearest whole number by adding 0.5 before truncating: 61 px at
     * density 3.0 gives (int)(20.33 + 0.5) = 20 dp.
     */
    public static int px2dp(Context context, float px) {
        float den = context.getResources().getDisplayMetrics().density;
        return (int) (px / den + 0.5f);
    }

    /**
     * Example: 20 dp at density 2.625 gives (int)(52.5 + 0.5) = 53 px, so a half rounds up.
     */
    public static int dp2px(Context context, float dp) {
        float den = context.getResources().getDisplayMetrics().density;
        return (int) (dp * den + 0.5f);
    }

}
