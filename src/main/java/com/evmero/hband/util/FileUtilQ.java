/*
 * Builds and hands out file paths under the app's external files directory, and reads, writes and
 * lists files there. The constructor derives every instance path once from
 * Context.getExternalFilesDir, so the getters return fixed strings for the object's lifetime,
 * while the static paths point at the shared external storage root and its DCIM folder. The
 * saveFile and saveFileTxt overloads funnel into versions that default a blank path to the app
 * folder, create missing folders, write, and return the written file's path or an empty string on
 * failure. Pictures live in a "picture" subfolder that initPath creates, saveBitmap fills with
 * timestamped JPEGs and addImageUrl lists.
 */
package com.evmero.hband.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.evmero.hband.activity.connected.camera.CompareString;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public  class FileUtilQ {
    private static final String PICTURE = "picture";

    public static final String AppName = "hband";
    /**
     * DCIM is a compile-time String constant, so its value is already known here even though it is
     * declared further down; the same holds for TOURISTFILE below.
     */
    public static final String SYS_DCIM = Environment.getExternalStorageDirectory().getPath() + File.separator + FileUtilQ.DCIM;
    public static final String SYS_DCIM_HBAND = SYS_DCIM + File.separator + AppName;
    public static final String OLD_SD_HBAND = Environment.getExternalStorageDirectory().getPath() + File.separator + AppName;
    public static final String OLD_SD_HBAND_TOURIST = OLD_SD_HBAND + File.separator + FileUtilQ.TOURISTFILE;
    public static final String OLD_SD_HBAND_PICTURE = OLD_SD_HBAND + File.separator + PICTURE;

    /**
     * All of these start empty and are filled only by the constructor; being public and non-final,
     * a reassignment by any caller changes what the matching getter returns.
     */
    public String PACK_FILES_HBAND = "";
    public String PACK_FILES_HBANDS = "";
    public String PACK_FILES_HBAND_HEAD_JPG = "";
    public String PACK_FILES_HBAND_TOURSIET = "";
    public String PACK_FILES_HBAND_UI_SELECT = "";
    public String PACK_FILES_HBAND_TOURSIET_HEAD_JPG = "";
    public String PACK_FILES_HBAND_CAMER_PROFILE = "";

    public String PACK_FILES_HBANDS_WRITE_TXT = "";
    public String PACK_FILES_HBANDS_BLECONNECT_TXT = "";
    public String PACK_FILES_HBANDS_CRASH_TXT = "";
    public String PACK_FILES_HBANDS_CHANGE_TXT = "";
    public String PACK_FILES_HBANDS_GPS_TXT = "";
    public String PACK_FILES_HBANDS_SHARE_JPEG = "";


    private static final String DCIM = "DCIM";//旧系统图库目录
    private static final String TAG = "FileUtil";
    
    private Context mContext;

    private static final String TOURISTFILE = "tourist";//游客
    private static final String UI_SELECT = "uiSelect";
    public static final String HEAD_JPG = "head.jpg";

    /**
     * Only strings are built here and no folder is created. Example: if the external files
     * directory is /X/files, PACK_FILES_HBAND is /X/files/hband, PACK_FILES_HBANDS is
     * /X/files/hband/, the head image is /X/files/hband/head.jpg and the tourist head image is
     * /X/files/hband/tourist/head.jpg.
     */
    public FileUtilQ(Context mContext) {
        this.mContext = mContext;
        PACK_FILES_HBAND = mContext.getExternalFilesDir(null) + File.separator + AppName;//data
        // The trailing separator lets the file names below be appended directly without adding
        // one.
        PACK_FILES_HBANDS = PACK_FILES_HBAND + File.separator;//data
        PACK_FILES_HBAND_CAMER_PROFILE = PACK_FILES_HBANDS + "camera.jpg";
        PACK_FILES_HBAND_HEAD_JPG = PACK_FILES_HBANDS + HEAD_JPG;
        PACK_FILES_HBAND_TOURSIET = PACK_FILES_HBANDS + TOURISTFILE;
        PACK_FILES_HBAND_UI_SELECT = PACK_FILES_HBANDS + UI_SELECT + File.separator;
        PACK_FILES_HBAND_TOURSIET_HEAD_JPG = PACK_FILES_HBAND_TOURSIET + File.separator + HEAD_JPG;

        PACK_FILES_HBANDS_WRITE_TXT = PACK_FILES_HBANDS + "write.txt";
        PACK_FILES_HBANDS_BLECONNECT_TXT = PACK_FILES_HBANDS + "bleconnect.txt";
        PACK_FILES_HBANDS_CRASH_TXT = PACK_FILES_HBANDS + "crash.txt";
        PACK_FILES_HBANDS_CHANGE_TXT = PACK_FILES_HBANDS + "change.txt";
        PACK_FILES_HBANDS_GPS_TXT = PACK_FILES_HBANDS + "gps.txt";
        PACK_FILES_HBANDS_SHARE_JPEG = PACK_FILES_HBANDS + "share.jpeg";
    }

    public String get_pack_files_hband_head_jpg() {
        return PACK_FILES_HBAND_HEAD_JPG;
    }

    public String get_pack_files_hband_toursiet_head_jpg() {
        return PACK_FILES_HBAND_TOURSIET_HEAD_JPG;
    }

    public String get_pack_files_hband_camer_profile() {
        return PACK_FILES_HBAND_CAMER_PROFILE;
    }

    public String get_pack_files_hband_toursiet() {
        return PACK_FILES_HBAND_TOURSIET;
    }

    public String get_pack_files_hband_ui_select() {
        return PACK_FILES_HBAND_UI_SELECT;
    }

    public String get_pack_files_hbands_share_jpeg() {
        return PACK_FILES_HBANDS_SHARE_JPEG;
    }

    public String get_pack_files_hband() {
        return PACK_FILES_HBAND;
    }

    public String get_pack_files_hbands() {
        return PACK_FILES_HBANDS;
    }

    public String get_pack_files_hbands_write_txt() {
        return PACK_FILES_HBANDS_WRITE_TXT;
    }

    public String get_pack_files_hbands_bleconnect_txt() {
        return PACK_FILES_HBANDS_BLECONNECT_TXT;
    }

    public String get_pack_files_hbands_crash_txt() {
        return PACK_FILES_HBANDS_CRASH_TXT;
    }

    public String get_pack_files_hbands_change_txt() {
        return PACK_FILES_HBANDS_CHANGE_TXT;
    }

    public String get_pack_files_hbands_gps_txt() {
        return PACK_FILES_HBANDS_GPS_TXT;
    }

    /**
     * Passing "" makes the four-argument version fall back to PACK_FILES_HBANDS.
     */
    public String saveFile(Context context, String fileName, Bitmap bitmap) {
        return saveFile(context, "", fileName, bitmap);
    }


    /**
     * With "" the list version writes into a dated subfolder, unlike the single-string version
     * below.
     */
    public String saveFileTxt(Context context, String fileName, ArrayList<String> msg) {
        return saveFileTxt(context, "", fileName, msg);
    }

    public String saveFileTxt(Context context, String fileName, String msg) {
        return saveFileTxt(context, "", fileName, msg);
    }


    /**
     * 保存位图到本地
     *
     * @param context  上下文
     * @param fileName 文件名称
     * @param bitmap   bitmap
     * @return string
     */
    public String saveFile(Context context, String path, String fileName, Bitmap bitmap) {
        // bitmapToBytes runs before saveFile's try block, so a null bitmap throws here instead of
        // returning "".
        return saveFile(context, path, fileName, bitmapToBytes(bitmap));
    }

    /**
     * 将位图转换为字节数组
     *
     * @param bitmap /
     * @return 字节数组
     */
    public byte[] bitmapToBytes(Bitmap bitmap) {
        // Compresses to JPEG at quality 100 and holds the whole encoded image in memory.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        return baos.toByteArray();
    }

    /**
     * 保存文件到本地
     *
     * @param context  上下文
     * @param fileName 文件名称
     * @param file     待保存的文件
     */
    public String saveFile(Context context, String path, String fileName, byte[] file) {
        File file_2;
        FileOutputStream fos = null;
        String fileNameEX = "";
        try {
            // A null, empty or whitespace-only path selects the app folder.
            if (path == null || path.trim().length() == 0) {
                path = PACK_FILES_HBANDS;
            }
            file_2 = new File(path);
            if (!file_2.exists()) {
                file_2.mkdirs();
            }
            // Prefixing "" turns a null fileName into the name "null" rather than throwing.
            file_2 = new File(path, "" + fileName);
            fileNameEX = file_2.getPath();
            // Opened without append, so an existing file is replaced. If mkdirs failed, this
            // throws and the catch returns "".
            fos = new FileOutputStream(new File(path, "" + fileName));
            fos.write(file);

        } catch (Exception e) {
            // any failure yields an empty path
            fileNameEX = "";
        } finally {
            // A failed close also clears the path, so the caller sees failure even after a
            // successful write.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                fileNameEX = "";
            }
        }
        return fileNameEX;
    }


    public String saveFileTxt(Context context, String path, String fileName, String msg) {
        File file;
        FileOutputStream fos = null;
        String fileNameEX = "";
        try {
            if (path == null || path.trim().length() == 0) {
                path = PACK_FILES_HBANDS;
            }
            file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(path, "" + fileName);
            fileNameEX = file.getPath();
            // Opened in append mode: two calls with "a" and "b" leave the file holding "a\nb\n".
            // getBytes uses the platform default charset.
            fos = new FileOutputStream(new File(path, "" + fileName), true);
            fos.write(msg.getBytes());
            fos.write("\n".getBytes());

        } catch (Exception e) {
            // any failure yields an empty path
            fileNameEX = "";
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                fileNameEX = "";
            }
        }
        return fileNameEX;
    }

    public String saveFileTxt(Context context, String path, String fileName, ArrayList<String> msg) {
        File file;
        FileOutputStream fos = null;
        String date = "";
        String fileNameEX = "";
        // The date only matters when no path is given; the default then becomes PACK_FILES_HBANDS
        // plus an eight-digit yyyyMMdd folder, so each day's lines gather in their own folder.
        SimpleDateFormat formatData = new SimpleDateFormat("yyyyMMdd", Locale.US);
        date = formatData.format(new Date());
        try {
            if (path == null || path.trim().length() == 0) {
                path = PACK_FILES_HBANDS + date + File.separator;
            }
            file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(path, "" + fileName);
            fileNameEX = file.getPath();
            fos = new FileOutputStream(new File(path, "" + fileName), true);
            // Each element is appended followed by a newline; an empty list still creates or opens
            // the file but writes nothing.
            for (int i = 0; i < msg.size(); i++) {
                fos.write(msg.get(i).getBytes());
                fos.write("\n".getBytes());
            }

        } catch (Exception e) {
            // any failure yields an empty path
            fileNameEX = "";
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                fileNameEX = "";
            }
        }
        return fileNameEX;
    }

    /**
     * A missing file yields an empty buffer rather than an exception; read errors propagate.
     * readLine strips "\n", "\r\n" or "\r", and one "\n" is added back per line, so the result
     * always ends with a newline when the file has any line.
     */
    public StringBuffer readToBuffer(String path) throws IOException {
        StringBuffer sb = new StringBuffer();

        File flist = new File(path);
        if (!flist.exists()) {
            return sb;
        }

        InputStream is = new FileInputStream(path);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        try {
            String line = reader.readLine(); // 读取第一行
            while (line != null) { // 如果 line 为空说明读完了
                sb.append(line); // 将读到的内容添加到 buffer 中
                sb.append("\n"); // 添加换行符
                line = reader.readLine(); // 读取下一行
            }
        } finally {
            // Closing the reader also closes the underlying stream; the following close has no
            // further effect on the already closed stream.
            reader.close();
            is.close();
        }
        return sb;
    }

    /**
     * Returns "" for a missing file; IOExceptions from readToBuffer pass through to the caller.
     */
    public String readFile(String path) throws IOException {

        StringBuffer sb = new StringBuffer();

        return readToBuffer(path).toString();
    }

    public String initPath() {
        // PACK_FILES_HBANDS already ends with a separator, so the returned string holds a doubled
        // separator; java.io.File collapses it when resolving the folder.
        String storageDirectory = PACK_FILES_HBANDS + "" + File.separator + PICTURE;
        File mStorageFile = new File(storageDirectory);

        if (!mStorageFile.exists()) {
            // mkdirs also creates any missing parent folders. The path is returned either way.
            mStorageFile.mkdirs();
        }
        return storageDirectory;
    }

    /**
     * Writes the bitmap as a JPEG named from the current time to the second, so two saves within
     * the same second go to the same file and the later one replaces the earlier. Failures are
     * logged, not thrown.
     */
    public void saveBitmap(Context context, Bitmap mBitmap) {
        String storageDirectory = initPath();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String fileName = "IMG_" + timeStamp + ".jpg";
        String jpegName = storageDirectory + File.separator + fileName;

        Log.i(TAG, "saveBitmap:jpegName = " + jpegName);
        try {
            FileOutputStream fout = new FileOutputStream(jpegName);
            BufferedOutputStream bos = new BufferedOutputStream(fout);
            try {
                // Closing the buffered stream flushes and closes fout as well, and the finally
                // still closes fout if compress throws.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
            } finally {
                fout.close();
            }
            Logger.t(TAG).i(TAG, "saveBitmap成功");
        } catch (IOException e) {
            Logger.t(TAG).i(TAG, "saveBitmap:失败");
            e.printStackTrace();
        }

        context.sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + jpegName)));
    }

    /**
     * Collects absolute paths of files in the picture folder whose extension is jpg in any letter
     * case, sorted with CompareString. initPath creates the folder first, so it normally exists.
     */
    public List<String> addImageUrl() {
        List images = new ArrayList();
        String path = initPath();
        File mfile = new File(path);
        boolean bexit = mfile.exists();
        if (bexit) {
            if (mfile.isDirectory()) {
                File[] flist = mfile.listFiles();
                // listFiles returns null when the folder cannot be read; the empty list is then
                // returned.
                if (flist == null) {
                    return images;
                } else {
                    for (File f : flist) {
                        String name = f.getName();
                        // For "IMG_1.JPG" the last dot is at 5 and the prefix is "JPG", which
                        // matches; a name without a dot gives -1, so the whole name becomes the
                        // prefix and a file named "jpg" also matches.
                        int index = name.lastIndexOf(".");
                        String prefix = name.substring(index + 1);
                        Logger.t(TAG).i("prefix=" + prefix);
                        if (prefix.equalsIgnoreCase("jpg")) {
                            Logger.t(TAG).i("file absbslate:" + f.getAbsolutePath());
                            images.add(f.getAbsolutePath());
                        }
                    }
                }
            }
        }
        if (!images.isEmpty()) {
            Collections.sort(images, new CompareString());
        }
        return images;
    }

    /**
     * Copies the source to the target in 1024-byte chunks, replacing any existing target, and
     * deletes the source only after the whole copy succeeded. On any exception the message is
     * logged, the source stays in place and a partly written target may remain.
     */
    public void moveFile(String oldFilePath, String newFilePath) {
        InputStream input = null;
        OutputStream output = null;
        try {
            input = new FileInputStream(oldFilePath);
            output = new FileOutputStream(newFilePath);
            byte[] buf = new byte[1024];
            int bytesRead;
            while ((bytesRead = input.read(buf)) != -1) {
                output.write(buf, 0, bytesRead);
            }
            input.close();
            output.flush();
            output.close();
            // The result of delete is not checked, so a failed delete leaves both copies.
            new File(oldFilePath).delete();
        } catch (FileNotFoundException e) {
            Log.e("tag", e.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        } finally {
            // These closes cover the exception paths; after a normal run the streams were already
            // closed above and closing them again has no further effect.
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                Log.e("tag", "" + e.getMessage());
            }
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                Log.e("tag", "" + e.getMessage());
            }
        }
    }

}
