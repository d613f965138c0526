package com.evmero.hband.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.orhanobut.logger.Logger;

public class BitUtils {

    private static final String TAG = BitUtils.class.getSimpleName();
    /**
     * Set by getBestOptions and read right after by createScaleBitmap in the same decode call, so
     * getBestOptions must run first.
     */
    private static int mDesiredWidth;
    private static int mDesiredHeight;
//从资源里获取bitmap
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                                                         int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag the first decode only fills outWidth/outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);


        // Second pass decodes the pixels using the sample size computed from the bounds.
        Bitmap src = BitmapFactory.decodeResource(res, resId,  getBestOptions(options,reqWidth, reqHeight));
        if (src != null) {
            Logger.t(TAG).i("getImageBitmap src="+src.getByteCount());
        }
        Bitmap  bitmap= createScaleBitmap(src, mDesiredWidth, mDesiredHeight);

        return bitmap;
    }
    //从文件获取bitmap
    public static Bitmap decodeSampledBitmapFromFile(
            String uri,
                                                     int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, options);


        Bitmap  bitmap =BitmapFactory.decodeFile(uri, getBestOptions(options,reqWidth, reqHeight));
        // A null bitmap from a failed decode passes through createScaleBitmap unchanged.
        return createScaleBitmap(bitmap, mDesiredWidth, mDesiredHeight);
    }

    /**
     * Returns Options that we know can be used for decoding bitmaps.
     */
    private static BitmapFactory.Options getBestOptions(BitmapFactory.Options options,int reqWidth,int  reqHeight) {



        int actualWidth = options.outWidth;
        int actualHeight = options.outHeight;
        

        // Then compute the dimensions we would ideally like to decode to.
        mDesiredWidth = getResizedDimension(reqWidth, reqHeight,
                actualWidth, actualHeight);
        mDesiredHeight = getResizedDimension(reqHeight, reqWidth,
                actualHeight, actualWidth);

        // Decode to the nearest power of two scaling factor.
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateBestInSampleSize(actualWidth, actualHeight,
                mDesiredWidth, mDesiredHeight);

        return options;

    }
    private static int calculateBestInSampleSize(int actualWidth, int actualHeight, int desiredWidth,
                                                 int desiredHeight) {
        // For 4000x3000 into 1000x750, both ratios are 4 and n doubles 1, 2, 4, giving 4. A ratio
        // of 3 gives 2, decoding 2000x1500 for the later exact scale.
        double wr = (double) actualWidth / desiredWidth;
        double hr = (double) actualHeight / desiredHeight;
        double ratio = Math.min(wr, hr);
        float n = 1.0f;
        while ((n * 2) <= ratio) {
            n *= 2;
        }

        return (int) n;
    }

    private static Bitmap createScaleBitmap(Bitmap value, int mDesiredWidth, int mDesiredHeight) {
        // This only shrinks and never enlarges. The source is recycled, so callers must use only
        // the returned bitmap.
        if (value != null && (value.getWidth() > mDesiredWidth || value.getHeight() > mDesiredHeight)) {
            // This is used to finish the job of decoding the Bitmap to the desired dimensions.
            // When BitmapFactory can only sample by powers of 2, this is used to scale to exactly the
            // desired size.
            Bitmap temp = Bitmap.createScaledBitmap(value, mDesiredWidth, mDesiredHeight,
                    true);
            value.recycle();
            value = temp;
        }

        return value;
    }
    /**
     * Scales one side of a rectangle to {@code maxPrimary}, scaling the other side size so that the
     * rectangle's aspect ratio is preserved.
     */
    private static int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary,
                                           int actualSecondary) {
        // For 4000x3000 at 1000x1000, width stays 1000 (1000 x 0.75 fits). Height gets ratio
        // 1.333, and 1333 > 1000 gives 750. A smaller image still gets the requested size as its
        // target.
        double ratio = (double) actualSecondary / (double) actualPrimary;
        int resized = maxPrimary;
        if (resized * ratio > maxSecondary) {
            resized = (int) (maxSecondary / ratio);
        }
        return resized;
    }

}
