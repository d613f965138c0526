package solid.ren.skinlibrary.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.ISkinUpdate;
import solid.ren.skinlibrary.SkinLoaderListener;

/**
 * Stand-in for the skin library's (solid.ren.skinlibrary) SkinManager. A skin is a resource package
 * (an apk) in assets/skin/; its resources replace the app's ones of the same type and name. The
 * chosen skin is kept and loaded again at the next start.
 */
public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();
    private static final String KEY_SKIN = "skin_name";

    private Context context;
    private Resources skinResources;
    private String skinPackage;
    private final List<ISkinUpdate> observers = new ArrayList<>();

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
        String saved = prefs().getString(KEY_SKIN, null);
        if (saved != null) {
            loadSkin(saved, null);
        }
    }

    /**
     * Copies and loads the skin on the calling thread, so the listener hears onStart, then
     * onSuccess or onFailed, before this returns; the library's loadSkin does the loading in a
     * background task and reports back later on the main thread.
     */
    public void loadSkin(String skinName, SkinLoaderListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        try {
            File file = new File(context.getCacheDir(), skinName);
            try (InputStream in = context.getAssets().open("skin/" + skinName);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
            if (info == null) {
                throw new IOException("not a skin package: " + skinName);
            }
            info.applicationInfo.sourceDir = file.getPath();
            info.applicationInfo.publicSourceDir = file.getPath();
            skinResources = pm.getResourcesForApplication(info.applicationInfo);
            skinPackage = info.packageName;
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailed("skin " + skinName + " not loaded: " + e);
            }
            return;
        }
        prefs().edit().putString(KEY_SKIN, skinName).apply();
        notifySkinUpdate();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void restoreDefaultTheme() {
        skinResources = null;
        skinPackage = null;
        prefs().edit().remove(KEY_SKIN).apply();
        notifySkinUpdate();
    }

    public void attach(ISkinUpdate observer) {
        observers.add(observer);
    }

    public void detach(ISkinUpdate observer) {
        observers.remove(observer);
    }

    private void notifySkinUpdate() {
        for (ISkinUpdate observer : new ArrayList<>(observers)) {
            observer.onThemeUpdate();
        }
    }

    public int getColor(int resId) {
        int skinId = skinId(resId);
        return skinId != 0 ? skinResources.getColor(skinId, null) : context.getResources().getColor(resId, null);
    }

    public ColorStateList getColorStateList(int resId) {
        int skinId = skinId(resId);
        return skinId != 0 ? skinResources.getColorStateList(skinId, null) : context.getResources().getColorStateList(resId, null);
    }

    public Drawable getDrawable(int resId) {
        int skinId = skinId(resId);
        return skinId != 0 ? skinResources.getDrawable(skinId, null) : context.getResources().getDrawable(resId, null);
    }

    /** The skin's id for the app resource resId (same type and name), 0 when there is none. */
    private int skinId(int resId) {
        if (skinResources == null) {
            return 0;
        }
        Resources own = context.getResources();
        return skinResources.getIdentifier(own.getResourceEntryName(resId), own.getResourceTypeName(resId), skinPackage);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("skin_manager", Context.MODE_PRIVATE);
    }
}
