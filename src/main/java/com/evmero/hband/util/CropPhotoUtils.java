/*
 * Starts the system crop activity for an image and returns the Uri where the cropped PNG is to be
 * written. Below Android 11 that Uri is a file Uri for filePath. From Android 11 a new MediaStore
 * image row named after that file is inserted and its content Uri is used. getCropFile maps such a
 * content Uri back to a file through the DATA column.
 */
package com.evmero.hband.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;

/**
 * 调用系统裁剪。结果在 onActivityResult 的 REQUEST_CROP(20) 中返回：
 * Android 11 以下写到 filePath，11 起写到图库中新建的图片（用 getCropFile 取文件）。
 */
public class CropPhotoUtils {
    public static final int REQUEST_CROP = 20;

    /**
     * @return 裁剪结果写入的Uri
     */
    public static Uri startPhotoZoom(Activity activity, Uri source, int width, int height, String filePath) {
        Uri output;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            output = Uri.fromFile(new File(filePath));
        } else {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(filePath).getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            output = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        // Grants the crop activity read access to source and write access to output for this
        // request.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        // Aspect and output both use width and height, so the crop box is held to that ratio and
        // the requested result size matches it.
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        // With return-data false the image is not sent back inside the result Intent; it is
        // written to EXTRA_OUTPUT instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        activity.startActivityForResult(intent, REQUEST_CROP);
        return output;
    }

    /**
     * 图库Uri对应的文件
     */
    public static File getCropFile(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor; column 0 is DATA, the only projected column.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            cursor.moveToFirst();
            return new File(cursor.getString(0));
        }
    }
}
