package com.evmero.hband.activity.connected.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The camera's preview surface; the camera is opened and stopped by the screen, not here.
 */
public class CameraSurfaceView extends SurfaceView {
    private SurfaceHolder mSurfaceHolder;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceHolder = getHolder();
        mSurfaceHolder.setFormat(android.graphics.PixelFormat.TRANSPARENT);
    }

    public SurfaceHolder getSurfaceHolder() {
        return mSurfaceHolder;
    }
}
