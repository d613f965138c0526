/*
 * Wraps the android.hardware.Camera API in one shared instance that holds the open camera, whether
 * its preview runs, the flash choice and the frame callback. Callers go getInstance, then
 * doOpenCamera, then doStartPreview with a surface, then doTakePicture any number of times, and
 * finally doStopCamera. doOpenCamera itself stops and releases any camera already held. The flash
 * choice and the frame callback only reach the camera when doStartPreview runs, so both must be
 * set before the preview starts.
 */
package com.evmero.hband.activity.connected.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.widget.ImageView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The one camera of the process: opens the front or back camera, runs the preview on a surface and
 * takes JPEG photos into DCIM/Camera, where the gallery finds them.
 */
public class CameraInterface {
    private static final String TAG = CameraInterface.class.getSimpleName();
    /**
     * Created lazily under the class lock in getInstance and never cleared, so every caller shares
     * one Camera handle.
     */
    private static CameraInterface mCameraInterface;

    private Camera mCamera;
    /**
     * True from startPreview until a picture is taken or the camera is stopped; doTakePicture does
     * nothing while it is false.
     */
    private boolean isPreviewing = false;
    /**
     * Read only by doStartPreview, so a new flash choice needs a reopen followed by a fresh
     * doStartPreview.
     */
    private boolean isOpenFlash = false;
    private Camera.PreviewCallback mPreviewCallback;

    public interface CamOpenOverCallback {
        void cameraHasOpened();
    }

    private CameraInterface() {
    }

    public static synchronized CameraInterface getInstance() {
        if (mCameraInterface == null) {
            mCameraInterface = new CameraInterface();
        }
        return mCameraInterface;
    }

    /**
     * Releases a camera already open (switching sides, flash), then opens the wanted one. Throws
     * RuntimeException when the camera can't be opened (no permission, in use).
     */
    public void doOpenCamera(CamOpenOverCallback callback, boolean isOpenFront, boolean isOpenFlash, Context context) {
        doStopCamera();
        this.isOpenFlash = isOpenFlash;
        int facing = isOpenFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // Falls back to id 0 when no camera faces the wanted way; for example, asking for the
        // front on a phone with only a back camera opens camera 0.
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        // Camera.open throws instead of returning null, so the callback below runs only once
        // mCamera holds a live camera.
        mCamera = Camera.open(cameraId);
        Logger.t(TAG).i("doOpenCamera id=" + cameraId);
        // Called synchronously on the caller's thread after mCamera is set, so the callback may
        // call doStartPreview straight away.
        callback.cameraHasOpened();
    }

    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        mPreviewCallback = previewCallback;
    }

    /**
     * previewRate is the screen's height/width; preview and picture sizes are the nearest to it.
     */
    public void doStartPreview(SurfaceHolder holder, float previewRate) {
        if (mCamera == null) {
            return;
        }
        // Preview size may not change while a preview runs, hence the stop before new parameters
        // are set.
        if (isPreviewing) {
            mCamera.stopPreview();
        }
        Camera.Parameters params = mCamera.getParameters();
        params.setPictureFormat(android.graphics.ImageFormat.JPEG);
        Camera.Size pictureSize = CamParaUtil.getInstance().getPropPictureSizeBest(params.getSupportedPictureSizes(), previewRate, 800);
        params.setPictureSize(pictureSize.width, pictureSize.height);
        Camera.Size previewSize = CamParaUtil.getInstance().getPropPreviewSize(params.getSupportedPreviewSizes(), previewRate, 800);
        params.setPreviewSize(previewSize.width, previewSize.height);
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // A front camera has no flash modes.
        if (params.getSupportedFlashModes() != null) {
            params.setFlashMode(isOpenFlash ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
        }
        mCamera.setParameters(params);
        // Rotates only the on-screen preview for a portrait screen; the JPEG bytes handed to
        // onPictureTaken are not rotated by this.
        mCamera.setDisplayOrientation(90);
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // A failed surface attach is only logged; the preview still starts and isPreviewing
            // becomes true.
            Logger.t(TAG).e("setPreviewDisplay " + e.getMessage());
        }
        mCamera.setPreviewCallback(mPreviewCallback);
        mCamera.startPreview();
        isPreviewing = true;
    }

    public void doStopCamera() {
        if (mCamera != null) {
            // The frame callback is detached before stopPreview and release so no frame is
            // delivered for a released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            isPreviewing = false;
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Saves the JPEG under DCIM/Camera, has the media scanner add it to the gallery, shows it on
     * the thumbnail and starts the preview again.
     */
    public void doTakePicture(final ImageView thumbnail, final Activity activity) {
        // A tap before doStartPreview, or while a capture is in progress, is ignored.
        if (mCamera == null || !isPreviewing) {
            return;
        }
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The camera stops its preview when it takes a picture, so the flag stays false
                // until the startPreview below.
                isPreviewing = false;
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
                dir.mkdirs();
                File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                boolean saved = false;
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                    saved = true;
                    MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
                } catch (IOException e) {
                    Logger.t(TAG).e("save picture " + e.getMessage());
                    Toast.makeText(activity, R.string.command_setting_fail, Toast.LENGTH_SHORT).show();
                }
                // The thumbnail changes only when the file was written; a JPEG that fails to
                // decode leaves the old image.
                Bitmap bitmap = saved ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
                if (bitmap != null) {
                    thumbnail.setImageBitmap(bitmap);
                }
                // The preview restarts whether or not the save worked, so the user can shoot
                // again.
                camera.startPreview();
                isPreviewing = true;
            }
        });
    }
}
