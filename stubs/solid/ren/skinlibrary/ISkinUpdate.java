package solid.ren.skinlibrary;

/**
 * Stand-in for the skin library's (solid.ren.skinlibrary) ISkinUpdate: a screen that re-applies its
 * skinned views when the skin changes.
 */
public interface ISkinUpdate {
    void onThemeUpdate();
}
