/*
 * Delegates to PickPhotoUtil.getPath, so a path or null comes back under the same rules.
 */
package com.evmero.hband.util;

import android.content.Context;
import android.net.Uri;

/**
 * Uri 对应的文件路径
 */
public class RealPathUtil {

    public static String getFilePath(Context context, Uri uri) {
        return PickPhotoUtil.getPath(context, uri);
    }
}
