package solid.ren.skinlibrary;

/**
 * Stand-in for the skin library's (solid.ren.skinlibrary) SkinLoaderListener: told how loading a
 * skin goes.
 */
public interface SkinLoaderListener {
    void onStart();

    void onSuccess();

    void onFailed(String errMsg);

    void onProgress(int progress);
}
