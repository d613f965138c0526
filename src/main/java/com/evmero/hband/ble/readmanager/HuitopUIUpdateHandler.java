/*
 * Loads watch-face content once at construction and serves it as fixed-size blocks for sending to
 * the band. The content is either raw file bytes or bytes produced from an image by PngToBmpUtil.
 * The constructor fixes the length and block count, and callers then ask getCmdBlock for positions
 * 0, 1, 2 and so on until it returns null. getExpectedTime is a separate static lookup keyed on
 * the Android version.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.orhanobut.logger.Logger;
import com.evmero.hband.modle.EWatchUIType;
import com.evmero.hband.util.PngToBmpUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

//表盘升级

public class HuitopUIUpdateHandler {

    /**
     * This field is static and reassigned by every constructor call, so the newest handler's block
     * size also governs how getCmdBlock slices content in handlers built earlier.
     */
    public static int ONE_PACKAGE_CONTENT_LENGTH = 20;
    private String TAG = HuitopUIUpdateHandler.class.getSimpleName();
    private Context mContext;
    private int mFileLength;
    private int mSumBlockCount;
    private Uri mFileUri;
    private String mFilePath;
    private byte[] mUiContent;
    private boolean isBinFile = false;
    private EWatchUIType mWatchUIType;
    private boolean isNeedFlip = false;

    public HuitopUIUpdateHandler() {
    }

    public HuitopUIUpdateHandler(Context context, Uri filePath, String pathString, int onePackageContentLength, boolean isBinFile, EWatchUIType watchUIType, boolean isFlip) {
        mContext = context;
        this.mFileUri = filePath;
        this.mFilePath = pathString;
        this.mWatchUIType = watchUIType;
        this.isBinFile = isBinFile;
        this.isNeedFlip = isFlip;
        ONE_PACKAGE_CONTENT_LENGTH = onePackageContentLength;
        // If reading or conversion fails, the content is left empty, so the length and block count
        // are 0 and getCmdBlock returns null for every position.
        try {
            mUiContent = getUIContent();
        } catch (IOException e) {
            e.printStackTrace();
            mUiContent = new byte[0];
        }
        mFileLength = mUiContent.length;
        // The block count is the length divided by the block size, rounded up. At 20 bytes per
        // block, 1000 bytes gives 50 blocks, while 1005 bytes gives 51 blocks with a final block
        // of 5 bytes.
        if (mFileLength % ONE_PACKAGE_CONTENT_LENGTH == 0) {
            mSumBlockCount = mFileLength / ONE_PACKAGE_CONTENT_LENGTH;
            Logger.t(TAG).i("刚好:" + mSumBlockCount + "块，每块长度:" + ONE_PACKAGE_CONTENT_LENGTH);
        } else {
            mSumBlockCount = mFileLength / ONE_PACKAGE_CONTENT_LENGTH + 1;
            Logger.t(TAG).i("一共:" + mSumBlockCount + "块，最后一块不全，每块长度:" + ONE_PACKAGE_CONTENT_LENGTH);
        }
    }

    /**
     * isBinFile selects the raw file bytes. Otherwise PngToBmpUtil builds the bytes from the image
     * at mFileUri for the watch UI type and flip setting.
     */
    private byte[] getUIContent() throws IOException {
        byte[] uiContent;
        if (isBinFile == true){
            uiContent= getBinByteArray(mContext, mFileUri);
        }else {
            uiContent =new PngToBmpUtil().getBitmapSendByte(mContext, mFileUri, mWatchUIType, isNeedFlip);
        }
        return uiContent;
    }

    /**
     * 读取文件全部内容
     *
     * @param context
     * @param fileUri
     * @return
     * @throws IOException
     */
    public byte[] getBinByteArray(Context context, Uri fileUri) throws IOException {
        InputStream is = context.getContentResolver().openInputStream(fileUri);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] temp = new byte[1024];
            int size = 0;
            while ((size = is.read(temp)) != -1) {
                bos.write(temp, 0, size);
            }
            byte[] uiByte = bos.toByteArray();
            // A length that isn't a multiple of 4 is padded up to one with 0xFF bytes, so 10 bytes
            // become 12 with bytes 10 and 11 set to 0xFF. A length already divisible by 4 is
            // returned unchanged.
            if (uiByte.length % 4 == 0) {
                return uiByte;
            } else {
                int newsize = (uiByte.length / 4 + 1) * 4;
                byte[] newByte = new byte[newsize];
                for (int i = 0; i < newsize; i++) {
                    newByte[i] = (byte) 0xFF;
                }
                System.arraycopy(uiByte, 0, newByte, 0, uiByte.length);
                return newByte;
            }
        } finally {
            // Close errors are swallowed so they can't replace the returned array or an exception
            // already thrown while reading.
            try {
                // 关闭流
                bos.close();
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
        }
    }

    private byte[] readByteFromPath(String filepath) throws IOException {
        // 文件输出流,用户将读出的文件内容存入到文件输出流中去。
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(filepath);
        // size 为字串的长度 ,这里一次性读完
        int size = in.available();
        byte[] temp = new byte[size];
        int read = -1;
        while ((read = in.read(temp, 0, size)) != -1) {
            bos.write(temp, 0, read);
        }
        // 输出文件内容:
        return bos.toByteArray();
    }

    private byte[] readByteFromUri(Uri uri) throws IOException {
        // 文件输出流,用户将读出的文件内容存入到文件输出流中去。
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        InputStream in = mContext.getContentResolver().openInputStream(uri);
        // size 为字串的长度 ,这里一次性读完
        int size = in.available();
        byte[] temp = new byte[size];
        int read = -1;
        while ((read = in.read(temp, 0, size)) != -1) {
            bos.write(temp, 0, read);
        }
        // 输出文件内容:
        return bos.toByteArray();
    }

    /**
     * 获取任意位置的分包内容，截取UI固定长度
     *
     * @param uiContet
     * @param blockNum               第几数据
     * @param onePackageContentLegth 每块数据长度
     * @return
     */
    public byte[] getPositionContent(byte[] uiContet, int blockNum, int onePackageContentLegth) {
        // Content shorter than one block is returned whole, as the same array, for any blockNum.
        if (uiContet.length < onePackageContentLegth) {
            return uiContet;
        }
        byte[] positionContet = new byte[onePackageContentLegth];
        // blockNum must stay below the block count, because a start past the end gives a negative
        // array size. With 45 bytes and blocks of 20, block 2 starts at 40; since 40 + 20 exceeds
        // 45, it returns the last 5 bytes.
        int startPosition = blockNum * onePackageContentLegth;
        if (startPosition + onePackageContentLegth > uiContet.length) {//截取到头了
            positionContet = new byte[uiContet.length - startPosition];
            System.arraycopy(uiContet, startPosition, positionContet, 0, uiContet.length - startPosition);
        } else {
            System.arraycopy(uiContet, startPosition, positionContet, 0, onePackageContentLegth);
        }
        return positionContet;
    }

    public int getFileLength() {
        return mFileLength;
    }

    public int getSumBlockCount() {
        return mSumBlockCount;
    }

    public byte[] getCmdBlock(int cmdPosition) {
        // Positions at or beyond the block count return null, which signals that no blocks remain.
        if (cmdPosition < mSumBlockCount) {
            return getPositionContent(mUiContent, cmdPosition, ONE_PACKAGE_CONTENT_LENGTH);
        } else {
            return null;
        }
    }

    /**
     * 获取升级时间
     * @param version
     * @return
     */
    public static int getExpectedTime(int version) {
        // The result depends only on the device's SDK level: 1200 on KitKat, 600 on Lollipop, 240
        // on M, 180 on N, 120 on O, and 60 on P and Q. Any level not listed, older or newer, gets
        // 0.
        int timeout = 60;
        switch (Build.VERSION.SDK_INT) {
            case Build.VERSION_CODES.KITKAT:
            case Build.VERSION_CODES.KITKAT_WATCH:
                timeout = 1200;
                break;
            case Build.VERSION_CODES.LOLLIPOP:
            case Build.VERSION_CODES.LOLLIPOP_MR1:
                timeout = 600;
                break;
            case Build.VERSION_CODES.M:
                timeout = 240;
                break;
            case Build.VERSION_CODES.N:
            case Build.VERSION_CODES.N_MR1:
                timeout = 180;
                break;
            case Build.VERSION_CODES.O_MR1:
            case Build.VERSION_CODES.O:
                timeout = 120;
                break;
            case Build.VERSION_CODES.Q:
            case Build.VERSION_CODES.P:
                timeout = 60;
                break;
            default:
                timeout = 0;
                break;
        }
        return timeout;
    }
}
