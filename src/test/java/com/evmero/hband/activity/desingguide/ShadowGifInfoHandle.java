package com.evmero.hband.activity.desingguide;

import android.content.res.AssetFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The GIF library decodes in a native library the host can't load. With its package instrumented
 * (@Config(instrumentedPackages = "pl.droidsonroids.gif")) its natives do nothing; this shadow skips
 * the library load and the file opening, and gives the frames a size of 1 x 1.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    @Implementation
    protected static void __staticInitializer__() {
    }

    /** A drawable resource opens as an asset; there is nothing to decode. */
    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) {
    }

    @Implementation
    protected static int getWidth(long handle) {
        return 1;
    }

    @Implementation
    protected static int getHeight(long handle) {
        return 1;
    }
}
