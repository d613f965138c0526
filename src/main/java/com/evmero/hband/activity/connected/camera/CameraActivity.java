/*
 * Full-screen camera screen driven both by on-screen buttons and by photo commands arriving from a
 * connected device over local broadcasts. onResume creates a CarmeraHandler and, unless a "from"
 * extra is present, asks it to open the device's photo mode. After 800 ms it sizes the preview to
 * the screen, and 300 ms after that it opens the camera through CameraInterface; cameraHasOpened
 * then starts the preview at the screen ratio. Shutter presses and device TAKEPHOTO results both
 * pass one 300 ms debounce before capturing. Disconnects, incoming calls, failures and device-side
 * closing stop the camera and finish the activity, with isFinishByDevice and isNeedSendCmd
 * deciding whether a close command is still sent.
 */
package com.evmero.hband.activity.connected.camera;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.HBandApplication;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.ble.readmanager.CarmeraHandler;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.ImageUtil;
import com.evmero.hband.util.SpUtil;

import java.util.List;

public class CameraActivity extends BaseActivity implements CameraInterface.CamOpenOverCallback, Camera.PreviewCallback {

    private Activity mContextActivtiy = CameraActivity.this;
    private Context mContextApplication;
    private static final String TAG = CameraActivity.class.getSimpleName();
    private static final String TAG_UMENT = "设备拍照界面";
    /**
     * Static, so other classes can read it: set true in onResume, and false again in onPause and
     * onDestroy.
     */
    public static boolean isShow = false;


    //1.画面
    @BindString(R.string.title_camera)
    String mStrHeadTitle;
    @BindString(R.string.camera_no_permission)
    String mStrNopermission;

    //2.硬件与数据
    CarmeraHandler mCarmerHandler;
    //2.界面显示得控件
    @BindView(R.id.camera_surfaceview)
    CameraSurfaceView surfaceView = null;
    @BindView(R.id.camera_btn_img)
    ImageView mImageView;
    @BindView(R.id.camera_btn_flash)
    ImageView mImageFlash;
    @BindView(R.id.camera_btn_shutter)
    ImageView mShutterBtn;

    //2.界面
    boolean isOpenFront;
    boolean isOpenFlash;
    /**
     * Screen aspect ratio stored by initViewParams and passed to doStartPreview; it stays -1 until
     * initViewParams has run.
     */
    float previewRate = -1;
    /**
     * Time of the last capture that passed the debounce; starting at 0 means the first press is
     * always accepted.
     */
    long mPressedTime = 0l;
    /**
     * Created with the activity on its thread, so OpenRunable and the delayed thumbnail reveal run
     * there.
     */
    Handler mHandler = new Handler();
    Runnable mResumeRunable;
    //打开摄像头
    Runnable OpenRunable = new Runnable() {
        @Override
        public void run() {
            try {
                Logger.t(TAG).i("打开照像");
                // Opens the camera with the current front and flash choices, passing this activity
                // as the CamOpenOverCallback whose cameraHasOpened starts the preview.
                CameraInterface.getInstance().doOpenCamera(CameraActivity.this, isOpenFront, isOpenFlash, getApplicationContext());
                // The gallery thumbnail is revealed half a second after the open call returns.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mImageView.setVisibility(View.VISIBLE);
                    }
                }, 500);
            } catch (RuntimeException e) {
                // A RuntimeException from opening is reported with the no-permission string on the
                // UI thread, then stopCamera closes the screen.
                CameraActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContextApplication, mStrNopermission, Toast.LENGTH_SHORT).show();
                    }
                });
                stopCamera();
            }
        }
    };

    /**
     * Read again from the intent on every resume; an empty or absent value means the device's
     * photo mode is opened from here.
     */
    String fromStr = "";//根据跳转类型不同，调用不同方法
    @Override
    protected void onResume() {
        super.onResume();
        Logger.t(TAG).e("====================================onResume");
        isShow = true;
        // A new handler is built on every resume and replaces the previous one, which onPause and
        // stopCamera then no longer use.
        mCarmerHandler = new CarmeraHandler(mContextApplication);
        fromStr = getIntent().getStringExtra("from");
        if(TextUtils.isEmpty(fromStr)){
            mCarmerHandler.openTakePhoto();
        }
        // Sizing and opening wait 800 ms; onPause removes this runnable, so pausing before then
        // cancels both steps.
        mResumeRunable = new Runnable() {
            @Override
            public void run() {
               initViewParams();
                openCarmera();
            }
        };
        HBandApplication.instance.uiHandler.postDelayed(mResumeRunable,800);
    }



    @Override
    protected void onPause() {
        super.onPause();
        Logger.t(TAG).e("====================================onPause");
        isShow = false;
        // When the device itself ended photo mode (a CLOSE_SUCCESS result), no close command is
        // sent back to it.
        if (!isFinishByDevice) {
            mCarmerHandler.closeTakePhoto();
        }
        if (mResumeRunable != null) HBandApplication.instance.uiHandler.removeCallbacks(mResumeRunable);
        // Pending opens are removed before doStopCamera, so a queued OpenRunable cannot reopen the
        // camera after this pause.
        mHandler.removeCallbacks(OpenRunable);
        CameraInterface.getInstance().doStopCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShow = false;
        unRegisterLocalBroadCaster();
        // Unless the stored flag "fuction_camera_can_inside_use_device" is true, destroying the
        // screen also runs stopCamera, which may send the close command.
        if (!SpUtil.getBoolean(mContextActivtiy,"fuction_camera_can_inside_use_device",false)) {
            stopCamera();
        }
    }

    @Override
    public View initVew() {
        View view = LayoutInflater.from(mContextActivtiy).inflate(R.layout.activity_camera, null);
        // The application context stored here is what later toasts, broadcast registration and the
        // CarmeraHandler use.
        mContextApplication = this.getApplicationContext();
        return view;
    }

    @Override
    public void initData() {
        Logger.t(TAG).e("====================================initData");
        //1.界面
        initHeadView(mStrHeadTitle);
        mHeadLayout.setVisibility(View.GONE);
        // Shows the newest DCIM image as the thumbnail; any exception while loading it leads to a
        // storage permission request instead.
        try {
            setImageDefaultView();
        } catch (Exception e) {
            checkPermissionStoage_1();
        }
        //2.数据
        registerLocalBroadCaster();
    }

    private void setImageDefaultView() {
        // Takes the first Uri from ImageUtil as the thumbnail. Nothing changes when the list is
        // empty or the bitmap comes back null.
        List<Uri> paths = ImageUtil.getImageURLListFromDCIM(this.getApplicationContext());
        if (paths.size() > 0) {
            Uri lastUri = paths.get(0);
            Bitmap bm = ImageUtil.getBitmap(getApplication(), lastUri);
            if (bm != null) {
                mImageView.setImageBitmap(bm);
            }
        }
    }

    private void openCarmera() {
        // Posts OpenRunable on mHandler 300 ms later; onPause removes any that are still pending.
        mHandler.postDelayed(OpenRunable, 300);
    }

    /**
     * Stretches the preview surface to the full screen size and records the screen ratio in
     * previewRate. It runs in the resume runnable before openCarmera, so the ratio is set by the
     * time cameraHasOpened uses it.
     */
    private void initViewParams() {
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        Point p = DisplayUtil.getScreenMetrics(this);
        params.width = p.x;
        params.height = p.y;
        previewRate = DisplayUtil.getScreenRate(this); //默认全屏的比例预览
        surfaceView.setLayoutParams(params);

        //手动设置拍照ImageButton的大小为60dip×60dip
        ViewGroup.LayoutParams p2 = mShutterBtn.getLayoutParams();
        p2.width = DisplayUtil.dip2px(this, 60);
        p2.height = DisplayUtil.dip2px(this, 60);
        mShutterBtn.setLayoutParams(p2);
    }


    @Override
    public void cameraHasOpened() {
        // Registers this activity for preview frames, which onPreviewFrame ignores, and starts the
        // preview on the surface at previewRate.
        SurfaceHolder holder = surfaceView.getSurfaceHolder();
        CameraInterface.getInstance().setPreviewCallback(this);
        CameraInterface.getInstance().doStartPreview(holder, previewRate);

    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
    }


    //button点击事件响应
    @OnClick({R.id.camera_btn_change,R.id.camera_btn_flash,R.id.camera_btn_img
            ,R.id.camera_btn_shutter})
    public void onCamerOnclick(View view) {
        // Every camera or flash change calls openCarmera again, so the new choice takes effect on
        // the next open.
        switch (view.getId()) {
            case R.id.camera_btn_change:
                //切换前后摄像头
                if (isOpenFront) {
                    isOpenFront = false;
                    mImageFlash.setVisibility(View.VISIBLE);
                } else {
                    isOpenFront = true;
                    isOpenFlash = false;
                    mImageFlash.setImageResource(R.drawable.camera_flashlight_close);
                    //前置摄像头时隐藏闪光灯
                    mImageFlash.setVisibility(View.GONE);
                }
                openCarmera();
                break;

            case R.id.camera_btn_flash:
                //闪光灯
                if (isOpenFlash) {
                    isOpenFlash = false;
                    mImageFlash.setImageResource(R.drawable.camera_flashlight_close);
                } else {
                    isOpenFlash = true;
                    mImageFlash.setImageResource(R.drawable.camera_flashlight_open);
                }
                openCarmera();
                break;

            case R.id.camera_btn_img:
                startActivity(new Intent(this, ShowPictureActivity.class));
                break;

            case R.id.camera_btn_shutter:
                //拍照
                startTakePhoto();
                break;

            default:
                break;
        }
    }

    /**
     * Drops calls within 300 ms of the last accepted one. Example: presses at 1000 ms and 1200 ms
     * capture once, and a third press at 1400 ms captures again (400 ms after 1000).
     */
    private void startTakePhoto() {
        long mPressedCurTime = System.currentTimeMillis();
        long l = mPressedCurTime - mPressedTime;
        if (l > 300) {
            Logger.t(TAG).i("mJpegPictureCallback startTakePhoto()=" + System.currentTimeMillis());
            mPressedTime = mPressedCurTime;
            CameraInterface.getInstance().doTakePicture(mImageView, mContextActivtiy);
        }
    }

    /**
     * Set true by a CLOSE_SUCCESS result so that onPause skips closeTakePhoto; stopCamera resets
     * it to false.
     */
    boolean isFinishByDevice = false;

    /**
     * Stops the camera and finishes; the close command goes to the device only while isNeedSendCmd
     * is still true.
     */
    private void stopCamera() {
        Logger.t(TAG).e("---->stopCamera");
        isFinishByDevice = false;
        if (isNeedSendCmd) mCarmerHandler.closeTakePhoto();
        CameraInterface.getInstance().doStopCamera();
        finish();
    }

    /**
     * Used once the device has closed photo mode. Clearing isNeedSendCmd stops a later stopCamera
     * call, for example from onDestroy, from sending another close command.
     */
    private void stopCameraWithUnCmd() {
        Logger.t(TAG).e("---->stopCameraWithUnCmd");
        isNeedSendCmd = false;
        CameraInterface.getInstance().doStopCamera();
        finish();
    }

    private void registerLocalBroadCaster() {
        LocalBroadcastManager.getInstance(mContextApplication).registerReceiver(cameraBrocast, getFilter());
    }

    private void unRegisterLocalBroadCaster() {
        LocalBroadcastManager.getInstance(mContextApplication).unregisterReceiver(cameraBrocast);
    }


    private boolean isNeedSendCmd = true;
    /**
     * Handles the three actions in getFilter: a disconnect or an incoming call closes the screen,
     * and a photo operation passes the raw "ble_cmd" bytes on for decoding.
     */
    private final BroadcastReceiver cameraBrocast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals("bbc_disconnected_device_success")) {
                stopCamera();
            } else if (action.equals("take_photo_oprate")) {
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).e("DATA=" + ConvertHelper.byte2HexForShow(data));
                handlerCameraValue(data);
            } else if (action.equals("get_in_call")) {
                Logger.t(TAG).i("接收到来电");
                stopCamera();
            }
        }
    };

    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("bbc_disconnected_device_success");
        filter.addAction("take_photo_oprate");
        filter.addAction("get_in_call");
        return filter;
    }

    /**
     * Decodes the device reply into a CarmerEnum. Both TAKEPHOTO results trigger a debounced
     * capture. Open or close failures show the failure string and stop with a close command.
     * Either close success marks the finish as device-driven and stops without one.
     */
    private void handlerCameraValue(byte[] data) {
        if (mCarmerHandler == null) return;
        CarmeraHandler.CarmerEnum operate = mCarmerHandler.getReturnValue(data);
        Logger.t(TAG).e("operate=" + operate.name());
        switch (operate) {
            case OPEN_FALI:
                Toast.makeText(mContextApplication, openFail, Toast.LENGTH_SHORT).show();
                stopCamera();
                break;
            case TAKEPHOTO_FAIL:
                startTakePhoto();
                break;
            case TAKEPHOTO_SUCCESS:
                startTakePhoto();
                break;
            case CLOSE_FAIL:
                Toast.makeText(mContextApplication, openFail, Toast.LENGTH_SHORT).show();
                stopCamera();
                break;
            case CLOSE_SUCCESS:
                isFinishByDevice = true;
                stopCameraWithUnCmd();
                break;
            case CLOSE_SUCCESS_BY_DEVICE:
                isFinishByDevice = true;
                stopCameraWithUnCmd();
                break;
            default:
                break;
        }
    }

    @BindString(R.string.command_setting_success)
    String mSettingSuccess;
    @BindString(R.string.command_setting_fail)
    String openFail;

    //type=1读取存储卡权限
    final static int RC_WRITE_EXTERNAL_STORAGE_1 = 1001;

    /**
     * Requests write-storage permission with code 1001 whenever it is denied; the rationale branch
     * and the other branch send the same request and differ only in what they log.
     */
    private void checkPermissionStoage_1() {
        int ret = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (ret == PackageManager.PERMISSION_DENIED) {
            boolean writeRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Logger.t(TAG).i("验证是否可以申请开启-》读取存储权限:" + writeRationale);
            if (writeRationale) {
                Logger.t(TAG).i("申请读取存储权限");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RC_WRITE_EXTERNAL_STORAGE_1);
            } else {
                Logger.t(TAG).i("不可申请读取存储权限:红米Note7的手机要在这时申请，其他的手机不用");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RC_WRITE_EXTERNAL_STORAGE_1);
            }

        } else {
            Logger.t(TAG).i("已同意读取存储权限");
        }
    }
}
