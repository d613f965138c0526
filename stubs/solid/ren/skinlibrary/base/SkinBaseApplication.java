package solid.ren.skinlibrary.base;

import android.app.Application;

import solid.ren.skinlibrary.loader.SkinManager;

/**
 * Stand-in for the skin library's (solid.ren.skinlibrary) SkinBaseApplication: starts the skin
 * manager, which loads the skin chosen last time.
 */
public class SkinBaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SkinManager.getInstance().init(this);
    }
}
