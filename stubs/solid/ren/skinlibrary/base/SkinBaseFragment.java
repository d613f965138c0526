package solid.ren.skinlibrary.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import solid.ren.skinlibrary.IDynamicNewView;

/**
 * Stand-in for the skin library's (solid.ren.skinlibrary) SkinBaseFragment: registers its views
 * with the skin-aware activity that holds it.
 */
public class SkinBaseFragment extends Fragment {
    public void dynamicAddView(View view, String attrName, int attrValueResId) {
        ((IDynamicNewView) getActivity()).dynamicAddView(view, attrName, attrValueResId);
    }
}
