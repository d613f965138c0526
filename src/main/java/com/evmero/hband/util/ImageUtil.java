/*
 * Static helpers that write bitmaps to files, read image bounds, scale bitmaps and read images
 * through the content resolver, keeping no state between calls. Saving goes through
 * Bitmap.compress into a FileOutputStream closed by try-with-resources, and reading goes through a
 * MediaStore query or an input stream from the resolver.
 */
package com.evmero.hband.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片保存、缩放与图库读取
 */
public class ImageUtil {

    /**
     * 以JPEG保存到path
     */
    public static boolean saveImage(String path, Bitmap bitmap) throws IOException {
        // Opening the stream replaces any existing file at path; a missing parent directory throws
        // the IOException on to the caller.
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /**
     * 保存为应用目录下的临时PNG（不压缩），返回路径
     */
    public static String saveBitmapBackPath(Context context, Bitmap bitmap) throws IOException {
        // A fixed name in the cache directory, so each call overwrites the previous temporary
        // picture.
        File file = new File(context.getCacheDir(), "long_picture_temp.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The compress result is not checked; the path is returned either way.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * 图片高宽比，只读尺寸不解码
     */
    public static float getImageRatio(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With bounds only, decodeFile returns no bitmap but fills outWidth and outHeight; for
        // example 1080 wide by 1920 high gives 1.7777778.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return (float) options.outHeight / options.outWidth;
    }

    public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 图库中的图片，最新的在前
     */
    public static List<Uri> getImageURLListFromDCIM(Context context) {
        List<Uri> list = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID};
        // Only the _ID column is read, rows come newest first by DATE_ADDED, and each id becomes a
        // content Uri under the same table; a null cursor leaves the list empty.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                list.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
            }
        }
        return list;
    }

    /**
     * 读不到时返回null
     */
    public static Bitmap getBitmap(Context context, Uri uri) {
        // A Uri that cannot be opened throws FileNotFoundException, which is an IOException, so it
        // also yields null, as does data that decodeStream cannot decode.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
