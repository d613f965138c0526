/*
 * Turns a picked image into the byte payload for a watch dial. The payload is the full image in
 * RGB_565, followed by a thumbnail framed to suit the watch's screen shape. Each part is dumped
 * row by row, with the two bytes of each pair swapped and padding to a multiple of 4. When
 * requested, each 4-byte group is also reversed before the full image and thumbnail are joined.
 * Thumbnails are made by stretching the image into an inner rectangle offset by a border, then
 * drawing a shape-specific background drawable over it at the frame size. Other members build
 * striped test data and compute decode sample sizes.
 */
package com.evmero.hband.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.modle.EWatchUIType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class PngToBmpUtil {

    private static final String TAG = PngToBmpUtil.class.getSimpleName();


    private static final int ROUND_SMALL = 144;
    private static final int ROUND_SMALL_CONTENT = 128;
    /**
     * Border on each side of the round thumbnail: (144 - 128) / 2 = 8 pixels.
     */
    private static final int ROUND_SMALL_BROAD = (ROUND_SMALL - ROUND_SMALL_CONTENT) / 2;

    private static final int RECT_SQUARE_SMALL = 188;
    private static final int RECT_SQUARE_SMALL_CONTENT = 174;
    /**
     * (188 - 174) / 2 = 7 pixels on each side.
     */
    private static final int RECT_SQUARE_SMALL_BROAD = (RECT_SQUARE_SMALL - RECT_SQUARE_SMALL_CONTENT) / 2;

    private static final int RECT_240_280_SMALL_WIDTH = 172;//72 + 100
    private static final int RECT_240_280_SMALL_HEIGHT = 198;//98 + 100
    private static final int RECT_240_280_SMALL_CONTENT_WIDTH = 152;//52+100
    private static final int RECT_240_280_SMALL_CONTENT_HEIGHT = 178;//78+ 100
    /**
     * Computed from the widths, (172 - 152) / 2 = 10. The heights give the same value, (198 - 178)
     * / 2 = 10, so one border serves both axes.
     */
    private static final int RECT_240_280_SMALL_CONTENT_BROAD = (RECT_240_280_SMALL_WIDTH - RECT_240_280_SMALL_CONTENT_WIDTH) / 2;


    public static final int NORMAL = 240;


    /**
     * 获取缩放版bmp
     *
     * @param pngBmp
     * @return
     */
    public Bitmap getScalBmp(Context context, Bitmap pngBmp) throws FileNotFoundException {

        Logger.t(TAG).i("bmp:" + pngBmp.getWidth());
        Logger.t(TAG).i("bmp:" + pngBmp.getHeight());
        Logger.t(TAG).i("bmp getBitmapBytes:" + getBitmapBytes(pngBmp).length);

        Bitmap bitmap565 = pngBmp.copy(Bitmap.Config.RGB_565, false);
        Logger.t(TAG).i("bitmap565:" + pngBmp.getWidth());
        Logger.t(TAG).i("bitmap565:" + pngBmp.getHeight());
        Logger.t(TAG).i("bitmap565 getBitmapBytes:" + getBitmapBytes(bitmap565).length);

        // 缩放
        Bitmap scalBmp = getRoundScaleBmp(context, pngBmp);
        Logger.t(TAG).i("roundScaleBmp:" + scalBmp.getWidth());
        Logger.t(TAG).i("roundScaleBmp:" + scalBmp.getHeight());
        Logger.t(TAG).i("roundScaleBmp getBitmapBytes:" + getBitmapBytes(scalBmp).length);

        // 565 加载
        Bitmap scalBmp565 = scalBmp.copy(Bitmap.Config.RGB_565, false);
        Logger.t(TAG).i("bitmap565Scale:" + scalBmp565.getWidth());
        Logger.t(TAG).i("bitmap565Scale:" + scalBmp565.getHeight());
        Logger.t(TAG).i("bitmap565Scale getBitmapBytes:" + getBitmapBytes(scalBmp565).length);

        return scalBmp565;
    }


    // 获取图片byte
    public byte[] getBitmapSendByte(Context context, Uri uri, EWatchUIType uiType, boolean isOpen) throws IOException {
        // 加载全屏图
        Bitmap pngBmp;
        // try-with-resources closes the stream even when decoding fails.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            pngBmp = BitmapFactory.decodeStream(in);
        }
        // decodeStream returns null for data it cannot decode, which is turned into an IOException
        // here.
        if (pngBmp == null) {
            throw new IOException("Unable to decode image");
        }
        Bitmap pngBmp565 = changePngTo565Bmp(pngBmp);
        // The full image is not resized, so this part is sent at its decoded pixel size.
        byte[] bitmapDatas = getBitmapBytes(pngBmp565);
        byte[] bmpScalDta = null;
        // 缩放
        Bitmap scalBmp;
        if (uiType == EWatchUIType.ROUND) {
            scalBmp = getRoundScaleBmp(context, pngBmp);
            // The framed canvas takes the background's config, so it is copied to RGB_565 to get 2
            // bytes per pixel before dumping.
            bmpScalDta = getBitmapBytes(scalBmp.copy(Bitmap.Config.RGB_565, false));
        } else if (uiType == EWatchUIType.RECT_SQUARE) {
            scalBmp = getSquareScaleBmp(context, pngBmp);
            bmpScalDta = getBitmapBytes(scalBmp.copy(Bitmap.Config.RGB_565, false));
        } else if (uiType == EWatchUIType.RECT_240_280) {
            scalBmp = getRectScaleBmp_240_280(context, pngBmp);
            bmpScalDta = getBitmapBytes(scalBmp.copy(Bitmap.Config.RGB_565, false));
        } else {
            // A screen type without a frame yields an empty payload.
            return new byte[]{};
        }


        //CRC generationn
        byte[] pngDataBytes = mergeTwoArray(bitmapDatas, bmpScalDta);
        int crcSumBefore = AlarmCrcUtil.getAlarmCrc16(pngDataBytes);
        Logger.t(TAG).i("crcSumBefore:" + crcSumBefore);
        //每4字节反转字节顺序
        if (isOpen) {
            // getBitmapBytes pads both parts to a multiple of 4, so getFlipContent never takes its
            // empty-array branch here. It reverses the bytes in place.
            bitmapDatas = getFlipContent(bitmapDatas);
            bmpScalDta = getFlipContent(bmpScalDta);
        }
        //全屏在前缩略图在后
        byte[] pngDataNewBytes = mergeTwoArray(bitmapDatas, bmpScalDta);

        // Both CRC values are only logged and are not added to the returned bytes.
        int crcSumAfter = AlarmCrcUtil.getAlarmCrc16(pngDataNewBytes);
        Logger.t(TAG).i("crcSumAfter:" + crcSumAfter);

        return pngDataNewBytes;
    }

    /**
     * 字节反转
     *
     * @param bData
     * @return
     */
    public static byte[] getFlipContent(byte[] bData) {
        if ((bData.length % 4) != 0) return new byte[]{};
        for (int i = 0; i < bData.length / 4; i++) {
            swapContent(bData, i);
        }
        return bData;
    }

    private static void swapContent(byte[] bData, int index) {
        byte temp1 = bData[index * 4 + 0];
        byte temp2 = bData[index * 4 + 1];
        byte temp3 = bData[index * 4 + 2];
        byte temp4 = bData[index * 4 + 3];
        bData[index * 4 + 0] = temp4;
        bData[index * 4 + 1] = temp3;
        bData[index * 4 + 2] = temp2;
        bData[index * 4 + 3] = temp1;
    }

    /**
     * 生成测试用的条纹数据
     *
     * @return
     */
    public byte[] getDemoBytes() {
        // 480 bytes per row is 240 RGB_565 pixels, so this is a 240x240 image. Even rows are all
        // 0xFF and odd rows are all zero, which gives horizontal stripes.
        byte[] bigArray = new byte[480 * 240];

        for (int i = 0; i < 240; i++) {
            for (int j = 0; j < 480; j++) {
                if (i % 2 == 0) {
                    bigArray[i * 480 + j] = -1;
                } else {
                    bigArray[i * 480 + j] = 0;
                }
            }
        }

        // 288 bytes per row is 144 pixels, the size of the round thumbnail.
        byte[] smallArray = new byte[288 * 144];

        for (int i = 0; i < 144; i++) {
            for (int j = 0; j < 288; j++) {
                if (i % 2 == 0) {
                    smallArray[i * 288 + j] = -1;
                } else {
                    smallArray[i * 288 + j] = 0;
                }
            }
        }

        byte[] newArray = mergeTwoArray(bigArray, smallArray);

        return newArray;
    }

    /**
     * 合并两个字节数组
     *
     * @param dest
     * @param src
     * @return
     */
    private byte[] mergeTwoArray(byte[] dest, byte[] src) {
        // The first argument goes first in the result, which is why the full image is passed
        // before the thumbnail.
        byte[] newArray = new byte[dest.length + src.length];
        System.arraycopy(dest, 0, newArray, 0, dest.length);
        System.arraycopy(src, 0, newArray, dest.length, src.length);
        return newArray;
    }


    //P转565
    public Bitmap changePngTo565Bmp(Bitmap pngBmp) {
        return pngBmp.copy(Bitmap.Config.RGB_565, false);
    }


    /**
     * round screen
     *
     * @param imgBitmap
     * @return
     */
    public Bitmap getRoundScaleBmp(Context context, Bitmap imgBitmap) {
        return getScaleBmp(context, imgBitmap, R.drawable.dial_preview_bg_circle, ROUND_SMALL, ROUND_SMALL, ROUND_SMALL_CONTENT, ROUND_SMALL_CONTENT, ROUND_SMALL_BROAD);
    }

    /**
     * rect screen
     *
     * @param imgBitmap
     * @return
     */
    public Bitmap getSquareScaleBmp(Context context, Bitmap imgBitmap) {
        return getScaleBmp(context, imgBitmap, R.drawable.dial_preview_bg_square, RECT_SQUARE_SMALL, RECT_SQUARE_SMALL, RECT_SQUARE_SMALL_CONTENT, RECT_SQUARE_SMALL_CONTENT, RECT_SQUARE_SMALL_BROAD);
    }

    /**
     * rect 240 280 screen
     *
     * @param imgBitmap
     * @return
     */
    public Bitmap getRectScaleBmp_240_280(Context context, Bitmap imgBitmap) {
        return getScaleBmp(context, imgBitmap, R.drawable.dial_preview_bg_240_280, RECT_240_280_SMALL_WIDTH, RECT_240_280_SMALL_HEIGHT, RECT_240_280_SMALL_CONTENT_WIDTH, RECT_240_280_SMALL_CONTENT_HEIGHT, RECT_240_280_SMALL_CONTENT_BROAD);
    }


    /**
     * The image is stretched to width x height and drawn at (broad, broad), and the background is
     * drawn on top at full frame size. With the round values, a 128x128 image sits at (8,8) inside
     * a 144x144 frame. Only the background's transparent areas show the image, so swapping the two
     * draws would hide the frame under the picture.
     */
    public Bitmap getScaleBmp(Context context, Bitmap openBmp, int backgroundresid, int bgwidth, int bgheight, int width, int height, int broad) {
        Bitmap backBmp = getBitmap(context, backgroundresid);
        backBmp = getWHBitmap(backBmp, bgwidth, bgheight);

        Bitmap all = Bitmap.createBitmap(bgwidth, bgheight, backBmp.getConfig());//画布
        openBmp = getWHBitmap(openBmp, width, height);

        Canvas cv = new Canvas(all);
        cv.drawBitmap(openBmp, broad, broad, null);

        cv.drawBitmap(backBmp, 0, 0, null);// 背景图叠加在上层
        return all;
    }

    /**
     * 从sd卡中加载bitmap
     *
     * @param path
     * @return
     */
    public Bitmap getBitmap(String path) {
        String spath = new File(path).getAbsolutePath();
        return BitmapFactory.decodeFile(spath, null);
    }

    /**
     * 从资源加载bitmap
     *
     * @param resid
     * @return
     */
    public Bitmap getBitmap(Context context, int resid) {
        return BitmapFactory.decodeResource(context.getResources(), resid);
    }

    public Bitmap getWHBitmap(Bitmap bitmap, int w, int h) {
        // Scales to exactly w x h with filtering. The aspect ratio is not kept, so a non-matching
        // image is stretched.
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }


    /**
     * 压缩
     *
     * @param bitmap 原图
     * @return
     */
    public Bitmap compressBitmap565(Bitmap bitmap, int reqWidth, int reqHeight) {
        // 首先将Bitmap转化到ByteArrayOutputStream中，
        // 之后从此stream重新生成Bitmap，这是第一次转化。
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The quality value has no effect for PNG, which is lossless. The round trip only gives a
        // byte stream that can be decoded with sampling options.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(
                baos.toByteArray());
        // 指定解码选项
        BitmapFactory.Options options = new BitmapFactory.Options();
        // These are set by hand only so calculateInSampleSize can read them; decodeStream fills
        // them again with the real values.
        options.outWidth = bitmap.getWidth();
        options.outHeight = bitmap.getHeight();
        // inSampleSize 表示缩略图大小为原始图片大小的几分之一
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        // 设置颜色格式
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        return BitmapFactory.decodeStream(isBm, null, options);
    }

    /**
     * 计算一次显示的内容的大小，这个宽度和高度即为重新生成图片的大小。
     *
     * @param options   需要加载的选项
     * @param reqWidth  请求宽度
     * @param reqHeight 请求高度
     * @return
     */
    public int calculateInSampleSize(BitmapFactory.Options options,
                                     int reqWidth, int reqHeight) {
        // 原始图片的宽高
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Start from the smaller rounded ratio, then raise it until the sampled pixel count is at
        // most twice the requested count. For example, 1000x800 with a request of 240x240 gives
        // ratios 4 and 3, so 3 is chosen. 800000 / 9 is 88888, which is within 115200, so 3 is
        // returned. BitmapFactory rounds values that are not powers of two down to the nearest
        // power of two.
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // 计算实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，
            // 这样可以保证最终图片的宽和高一定都会大于目标View的宽高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

        }
        float sum_pic = width * height; // 原图像素总数
        float perfect_pic = reqWidth * reqHeight * 2; // 目标像素数的2倍
        // 采样后像素数仍超出时，继续增大采样率
        while (sum_pic / (inSampleSize * inSampleSize) > perfect_pic) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    public byte[] getBitmapBytes(Bitmap bitmap) {
        // Row bytes may be larger than width times 2, so the buffer is sized from getRowBytes. Any
        // row padding is included in the dump.
        int bytes = bitmap.getRowBytes() * bitmap.getHeight();
        ByteBuffer buffer = ByteBuffer.allocate(bytes);
        bitmap.copyPixelsToBuffer(buffer);
        byte[] toBytes = buffer.array();
        //bytes big little
        changeBigSmall(toBytes);

        byte[] resultBytes = null;

        // Pads with 0xFF up to the next multiple of 4. For example, 6 bytes become 8, with the
        // last two set to 0xFF.
        if (toBytes.length % 4 == 0) {
            resultBytes = toBytes;
        } else {
            int arrangBytesLength = 4 * (toBytes.length / 4 + 1);
            byte[] arrayBytesTemp = new byte[arrangBytesLength];
            for (int i = 0; i < arrangBytesLength; i++) {
                arrayBytesTemp[i] = (byte) 0xFF;
            }
            System.arraycopy(toBytes, 0, arrayBytesTemp, 0, toBytes.length);
            resultBytes = arrayBytesTemp;
        }

        return resultBytes;
    }

    /**
     * Swaps the two bytes of each 2-byte RGB_565 pixel in place. If the length is odd, the
     * trailing byte is left as it is.
     */
    private void changeBigSmall(byte[] bytesRGB565) {
        for (int i = 0; i < bytesRGB565.length / 2; i++) {
            byte temp = bytesRGB565[2 * i + 1];
            bytesRGB565[2 * i + 1] = bytesRGB565[2 * i];
            bytesRGB565[2 * i] = temp;
        }
    }
}
