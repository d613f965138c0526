/*
 * Wires ScreenStyleJMActivity to its layout the ButterKnife way. The constructor looks up the
 * pager, the two main indicators and the select button, hooks the button to onSelectStyle, and
 * fills the four string fields from resources; unbind clears the view fields and the click
 * listener.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;

public class ScreenStyleJMActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScreenStyleJMActivity target;

  private View butView;

  public ScreenStyleJMActivity_ViewBinding(ScreenStyleJMActivity target) {
    // With only an activity given, its window's decor view is the root that every id is looked up
    // in.
    this(target, target.getWindow().getDecorView());
  }

  public ScreenStyleJMActivity_ViewBinding(final ScreenStyleJMActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mMainPager = Utils.findRequiredViewAsType(source, R.id.screenstyle_jm_pager, "field 'mMainPager'", ViewPager.class);
    target.mIndicatorMainTitle = Utils.findRequiredViewAsType(source, R.id.screenstyle_jm_indicator_title, "field 'mIndicatorMainTitle'", TabPageIndicator.class);
    target.mIndicatorMainUnderline = Utils.findRequiredViewAsType(source, R.id.screenstyle_jm_indicator_underline, "field 'mIndicatorMainUnderline'", UnderlinePageIndicator.class);
    // One lookup serves both the button field and its click handler.
    view = Utils.findRequiredView(source, R.id.screenstyle_jm_but, "field 'but' and method 'onSelectStyle'");
    target.but = Utils.castView(view, R.id.screenstyle_jm_but, "field 'but'", Button.class);
    // Kept so unbind can detach the listener after target is cleared.
    butView = view;
    // ButterKnife's debouncing listener drops clicks that come in too quickly after the previous
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View p0 ) {
        target.onSelectStyle();
      }
    });
    // Strings are resolved once, through the root view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.screen_style);
    target.screenStyle1 = res.getString(R.string.screen_style_1);
    target.screenStyle2 = res.getString(R.string.screen_style_2);
    target.screenStyle3 = res.getString(R.string.screen_style_3);
  }

  @Override
  public void unbind() {
    ScreenStyleJMActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainPager = null;
    target.mIndicatorMainTitle = null;
    target.mIndicatorMainUnderline = null;
    target.but = null;

    // The string fields are left as they are; only views and the listener are released.
    butView.setOnClickListener(null);
    butView = null;

    super.unbind();
  }
}
