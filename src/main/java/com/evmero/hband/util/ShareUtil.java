/*
 * Shares a bitmap as a JPEG through the system send intent. shareAction creates the share
 * directory or clears earlier share_ files from it, then writes the image on a background thread.
 * It then returns to the UI thread to call shareImghFile, which turns the file into a Uri and
 * starts ACTION_SEND. Every failure ends in the share_fail toast rather than an exception.
 */
package com.evmero.hband.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;

import java.io.File;
import java.io.IOException;

public class ShareUtil {

    String TAG = "ShareUtil";
    Activity mActivity = null;

    public ShareUtil(Activity MainActivity) {
        this.mActivity = MainActivity;
    }

    /**
     * A new directory needs no clearing. An existing one loses every file whose name contains
     * share_, including long images that RepoCutUtilG01 compressed there.
     */
    public void shareAction(final Bitmap bitmap) {
        String file_path = new FileUtilQ(mActivity.getApplicationContext()).get_pack_files_hbands();
        File file = new File(file_path);
        if (!file.exists()) {
            file.mkdir();
        }else{
            deleteHistory();
        }

        final String fileNameShare = file_path + "share_" + DateUtil.getSystemTimeSimple() + ".jpeg";

        new Thread(new Runnable() {
            @Override
            public void run() {
                // result stays false if saveImage throws, so an IOException also reaches the
                // failure toast below; a null mActivity returns early with no toast.
                boolean result = false;
                try {
                    result = ImageUtil.saveImage(fileNameShare, bitmap);
                    if (result) {
                        if (null == mActivity) return;

                        // The share intent and the toast are started from the UI thread, not from
                        // this worker thread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.t(TAG).i("shareAction" + fileNameShare);
                                shareImghFile(fileNameShare);
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!result && null != mActivity) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.share_fail), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * 删除文件夹下的本应用产生的历史分享截图
     */
    public void deleteHistory(){
        String file_path = new FileUtilQ(mActivity.getApplicationContext()).get_pack_files_hbands();
        File fileShare = new File(file_path);
        File[] files=fileShare.listFiles();
        // listFiles returns null when the path is not a readable directory, and this check skips
        // that case. The match is on share_ anywhere in the name, and a failed delete is ignored.
        if (null!=files&&files.length>0){
            for (File file:files) {
                if (file.getName().contains("share_")){
                    file.delete();
                }
            }
        }

    }


    /**
     * 本应用分享出去制定路径的图片
     *
     * @param shareFilePath 分享文件路径
     */
    public void shareImghFile(final String shareFilePath) {

        // The authority must match a FileProvider that the app declares, or getUriForFile throws;
        // that exception is caught below and shown as the failure toast.
        String shareAuthority = mActivity.getString(R.string.app_package_name_provider);

        File fileShare = new File(shareFilePath);
        Logger.t(TAG).i("shareImghFile fileShare:" + fileShare.getAbsolutePath());
        Uri shareUri;
        if (fileShare.exists()) {

            Logger.t(TAG).i("shareImghFile fileShare exists");

            try {
                shareUri = getUri(fileShare, shareAuthority);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, shareUri);
                // The send intent is started directly, without a chooser; if no app handles
                // image/jpeg, startActivity throws and the same toast appears.
                mActivity.startActivity(share);
            } catch (Exception e) {
                Logger.t(TAG).e("shareImghFile failed: " + e);
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.share_fail), Toast.LENGTH_LONG).show();
            }
        } else {
            Logger.t(TAG).i("shareImghFile fileShare unexists");
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.share_fail), Toast.LENGTH_LONG).show();
        }
    }

    private Uri getUri(File file, String authority) {
        Uri uri;
        // Below Android N a plain file Uri still works. For apps targeting N or later, handing a
        // file Uri to another app throws FileUriExposedException, so a content Uri from
        // FileProvider is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(mActivity.getApplicationContext(), authority, file);
        }
        return uri;
    }
}
