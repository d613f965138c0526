package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.widget.MediaController;

/**
 * Stand-in for android-gif-drawable's GifDrawable (the library decodes GIFs in native code): shows
 * the resource's image as BitmapFactory decodes it (a GIF's first frame) and keeps the play state,
 * speed and position set on it.
 */
public class GifDrawable extends Drawable implements MediaController.MediaPlayerControl {
    private final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean mPlaying;
    private float mSpeed = 1f;
    private int mPosition;

    public GifDrawable(Resources res, int id) {
        mBitmap = BitmapFactory.decodeResource(res, id);
    }

    public void setSpeed(float factor) {
        mSpeed = factor;
    }

    @Override
    public void start() {
        mPlaying = true;
        invalidateSelf();
    }

    public void stop() {
        mPlaying = false;
    }

    @Override
    public void pause() {
        stop();
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public void seekTo(int position) {
        mPosition = position;
        invalidateSelf();
    }

    @Override
    public int getCurrentPosition() {
        return mPosition;
    }

    /** A single frame has no length. */
    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        return 100;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    public void recycle() {
        mPlaying = false;
        mBitmap.recycle();
    }

    public boolean isRecycled() {
        return mBitmap.isRecycled();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mBitmap.isRecycled()) {
            canvas.drawBitmap(mBitmap, null, getBounds(), mPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
