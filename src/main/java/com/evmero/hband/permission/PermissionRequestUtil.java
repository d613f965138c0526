/*
 * Asks for one or several runtime permissions through Dexter and sends the outcome to an
 * `OnAllPermissionsGranted` listener. When every permission is granted the listener's
 * `areAllPermissionsGranted()` runs. A permanent denial shows a `PermissionDenyWindow`, and an
 * ordinary denial shows a `PermissionRequestAgainWindow`. That second window's buttons either
 * report `onIngore()` or ask again through `Activity.requestPermissions`. The single-permission
 * path keeps its deny window in a field, so a new request is skipped while that window is still
 * showing.
 */
package com.evmero.hband.permission;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 申请权限工具
 */

public class PermissionRequestUtil {
    /**
     * Tag passed to Logger so this class's log lines can be filtered.
     */
    String TAG = PermissionRequestUtil.class.getSimpleName();

    /**
     * 多权限申请
     *
     * @param activity                 上下文Activity
     * @param requestPermissionStrings 申请权限列表
     * @param imgRes                   申请说明图片
     * @param bigtitle                 申请说明大标题
     * @param recmode                  权限选择推荐（可空）
     * @param contentMsg               申请说明（可长）
     * @param knowmsg                  申请说明关闭文字（可空）
     * @param keyGreaten               用户操作回调标识码
     * @param onAllPermissionsGranted  用户操作回调监听事件
     */
    public void requestMultPermission(final Activity activity, final String[] requestPermissionStrings, int imgRes, String bigtitle,
                                      String contentMsg, String recmode, String knowmsg, final int keyGreaten,
                                      final OnAllPermissionsGranted onAllPermissionsGranted) {
        // Both popups are built before the check runs, whatever the result, so each call inflates
        // two layouts even when everything is already granted.
        final PermissionDenyWindow denyPermissionWindow = new PermissionDenyWindow(activity, imgRes, bigtitle, contentMsg, recmode, knowmsg, onAllPermissionsGranted);
        // The first click handler is the "ignore" action and only reports `onIngore()`; the popup
        // itself is not dismissed here.
        final PermissionRequestAgainWindow requestAgainWindow = new PermissionRequestAgainWindow(activity, imgRes, bigtitle, contentMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                onAllPermissionsGranted.onIngore();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-asks through the platform API with `keyGreaten` as request code, so the
                // answer arrives in the activity's `onRequestPermissionsResult`, not in the Dexter
                // listener. Below API 23 (M) the tap does nothing.
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
                    activity.requestPermissions(requestPermissionStrings,keyGreaten);
                }

            }
        });
        Dexter.withContext(activity).withPermissions(requestPermissionStrings).withListener(
                new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        Logger.t(TAG).i("onPermissionsChecked:" + report.areAllPermissionsGranted());
                        Logger.t(TAG).i("onPermissionsChecked:" + report.isAnyPermissionPermanentlyDenied());
                        // Checked in this order: full grant first, then any permanent denial, and
                        // a plain denial last. So a mix of permanent and ordinary denials shows
                        // the deny window.
                        if (report.areAllPermissionsGranted()) {
                            onAllPermissionsGranted.areAllPermissionsGranted();
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            denyPermissionWindow.show();

                        } else {
                            requestAgainWindow.show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        Logger.t(TAG).i("onPermissionRationaleShouldBeShown");
                        // Lets the system dialog go ahead without showing a rationale of our own
                        // first.
                        permissionToken.continuePermissionRequest();

                    }
                }).
                check();
    }



    /**
     * Kept between calls so a later single request can see whether the previous deny popup is
     * still on screen.
     */
    PermissionDenyWindow mPermissionSingleDenyWindow;

    /**
     * 单权限申请
     *
     * @param activity                 上下文Activity
     * @param requestPermissionString 申请权限
     * @param imgRes                   申请说明图片
     * @param bigtitle                 申请说明大标题
     * @param recmode                  权限选择推荐（可空）
     * @param contentMsg               申请说明（可长）
     * @param knowmsg                  申请说明关闭文字（可空）
     * @param keyGreaten               用户操作回调标识码
     * @param onAllPermissionsGranted  用户操作回调监听事件
     */
    public void requestSinglePermission(final Activity activity, final String requestPermissionString, int imgRes, String bigtitle,
                                        String contentMsg, String recmode, String knowmsg, final int keyGreaten,
                                        final OnAllPermissionsGranted onAllPermissionsGranted) {
        Logger.t(TAG).i("requestSinglePermission :"+requestPermissionString);
        // While the last deny popup is showing, a new request is dropped without any callback to
        // the listener, which stops stacked popups and repeated system dialogs.
        if (null != mPermissionSingleDenyWindow && mPermissionSingleDenyWindow.isShowing()) {
            Logger.t(TAG).i("mPermissionSingleDenyWindow isShowing");
            return;
        }
        // Replaced on every request that gets past the guard, so the field always refers to the
        // popup of the latest request.
        mPermissionSingleDenyWindow =
                new PermissionDenyWindow(activity, imgRes, bigtitle, contentMsg, recmode, knowmsg, onAllPermissionsGranted);
        final PermissionRequestAgainWindow requestAgainWindow = new PermissionRequestAgainWindow(activity, imgRes, bigtitle, contentMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAllPermissionsGranted.onIngore();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
                    // Wraps the single permission in a one-element array because
                    // `requestPermissions` takes a list; the result again goes to the activity
                    // under `keyGreaten`.
                    activity.requestPermissions(new String[]{requestPermissionString},keyGreaten);
                }

            }
        });
        Logger.t(TAG).i("Dexter.withContext :"+requestPermissionString);
        Dexter.withContext(activity).withPermission(requestPermissionString).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                Logger.t(TAG).i("requestSinglePermission onPermissionGranted:"+response.getPermissionName());
                onAllPermissionsGranted.areAllPermissionsGranted();
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                if (response.isPermanentlyDenied()) {
                    Logger.t(TAG).i("requestSinglePermission permanentlyDenied");
                    // The deny popup is attached to the activity's decor view, so it is not shown
                    // once the activity is finishing; the listener is not told in that case.
                    if (!activity.isFinishing()){
                        mPermissionSingleDenyWindow.show();
                    }

                } else {
                    Logger.t(TAG).i("requestSinglePermission onPermissionDenied once");
                    // A denial that is not permanent offers the retry popup; unlike the permanent
                    // branch, this does not check `isFinishing()`.
                    requestAgainWindow.show();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                Logger.t(TAG).i("requestSinglePermission be show:" +permission);
                token.continuePermissionRequest();
            }
        }).check();
    }

}
