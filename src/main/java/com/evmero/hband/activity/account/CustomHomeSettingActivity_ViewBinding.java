/*
 * Wires the activity's annotated members. The two-argument constructor looks up the head layout,
 * routes a debounced click on the right head image to onClickSave, and fills the string fields
 * from resources. unbind undoes the view work by clearing the layout field and the click listener,
 * and it may run only once.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class CustomHomeSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CustomHomeSettingActivity target;

  private View headImgRightView;

  public CustomHomeSettingActivity_ViewBinding(CustomHomeSettingActivity target) {
    // The window's decor view is the root searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  public CustomHomeSettingActivity_ViewBinding(final CustomHomeSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The quoted text names the member in the error raised if the view is not found.
    target.mHomeLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHomeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClickSave'");
    headImgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    // Strings are read once, at bind time, from the source view's context; mStrTempture is not
    // among them.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrManager = res.getString(R.string.ai_module_manager);
    target.mStrShowFunction = res.getString(R.string.ai_show_function);
    target.mStrMoreFunction = res.getString(R.string.ai_more_function);
    target.mStrBP = res.getString(R.string.head_title_history_bp);
    target.mStrHeart = res.getString(R.string.head_title_history_heart);
    target.mStrSleep = res.getString(R.string.head_title_history_sleep);
    target.mStrSpo2h = res.getString(R.string.alalysis_tilte_item_spo2h);
    target.mStrWomen = res.getString(R.string.fgm_women_str);
    target.mStrSport = res.getString(R.string.head_title_history_sport);
    target.mStrSave = res.getString(R.string.ai_save_success);
  }

  @Override
  public void unbind() {
    CustomHomeSettingActivity target = this.target;
    // A second call throws, because target has already been set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeLayout = null;

    headImgRightView.setOnClickListener(null);
    headImgRightView = null;

    super.unbind();
  }
}
