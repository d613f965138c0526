/*
 * Connects AnalysisListActivity to its layout. The constructor finds each annotated view under a
 * root view, stores it in the activity's fields, attaches click listeners that forward to the
 * activity's handler methods, and resolves the bound colors and strings from resources. unbind
 * reverses this by clearing the view fields and detaching every listener it attached, then handing
 * over to the base binding. It can run only once per instance.
 */
package com.evmero.hband.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class AnalysisListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already gone.
   */
  private AnalysisListActivity target;

  /**
   * Each of these four fields holds a view that received a click listener, kept only so unbind can
   * detach it.
   */
  private View view7f0907d6;

  private View view7f0907d8;

  private View view7f0907d9;

  private View view7f0902e2;

  public AnalysisListActivity_ViewBinding(AnalysisListActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AnalysisListActivity_ViewBinding(final AnalysisListActivity target, View source) {
    // The base binding handles the base activity's own fields, such as the header views used in
    // setTypeView, before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // The lookup fails with the quoted description if the id is missing from the layout or the
    // view has the wrong type.
    target.headImgBacklayout = Utils.findRequiredViewAsType(source, R.id.head_img_backlayout, "field 'headImgBacklayout'", RelativeLayout.class);
    // One lookup serves both the field and the click handler, and castView checks that the view is
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.spo2h_list_date_left, "field 'spo2hListDateLeft' and method 'onClickLeft'");
    target.spo2hListDateLeft = Utils.castView(view, R.id.spo2h_list_date_left, "field 'spo2hListDateLeft'", ImageView.class);
    view7f0907d6 = view;
    // ButterKnife's debouncing listener ignores a second click on any bound view if it arrives
    // before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
    target.spo2hListDate = Utils.findRequiredViewAsType(source, R.id.spo2h_list_date, "field 'spo2hListDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.spo2h_list_date_right, "field 'spo2hListDateRight' and method 'onClickRight'");
    target.spo2hListDateRight = Utils.castView(view, R.id.spo2h_list_date_right, "field 'spo2hListDateRight'", ImageView.class);
    view7f0907d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    target.spo2hListDateRela = Utils.findRequiredViewAsType(source, R.id.spo2h_list_date_rela, "field 'spo2hListDateRela'", RelativeLayout.class);
    target.spo2hListContentItemCenter = Utils.findRequiredViewAsType(source, R.id.spo2h_list_content_item_center, "field 'spo2hListContentItemCenter'", TextView.class);
    target.spo2hListContentItemLeft = Utils.findRequiredViewAsType(source, R.id.spo2h_list_content_item_left, "field 'spo2hListContentItemLeft'", TextView.class);
    target.spo2hListContentItemRigth = Utils.findRequiredViewAsType(source, R.id.spo2h_list_content_item_right, "field 'spo2hListContentItemRigth'", TextView.class);
    target.spo2hList = Utils.findRequiredViewAsType(source, R.id.spo2h_list, "field 'spo2hList'", ListView.class);
    target.rootview = Utils.findRequiredViewAsType(source, R.id.history_spo2h_list_layout, "field 'rootview'", LinearLayout.class);
    // The calendar view is bound only for its click; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.spo2h_list_date_top_clendar, "method 'onClickClendar'");
    view7f0907d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClendar();
      }
    });
    // The share tap is debounced here as well as by the 2000 ms check in onClick.
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    view7f0902e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // The colors are read once, when binding. For SPO2H, setTypeView reads its color from the skin
    // library instead of using mSpo2hBackColor.
    target.mSpo2hBackColor = ContextCompat.getColor(context, R.color.ananly_backgroud_spo2h);
    target.mHeartBackColor = ContextCompat.getColor(context, R.color.ananly_backgroud_heart);
    target.mSleepBackColor = ContextCompat.getColor(context, R.color.ananly_backgroud_sleep);
    target.mRatevBackColor = ContextCompat.getColor(context, R.color.ananly_backgroud_ratev);
    target.mBeathBackColor = ContextCompat.getColor(context, R.color.ananly_backgroud_beath);
    target.mLowspBackColor = ContextCompat.getColor(context, R.color.ananly_backgroud_lowspo2h);
    target.strBreahBreak = res.getString(R.string.title_item_breathbreak);
    target.strTime = res.getString(R.string.analysis_list_time);
    target.averge = res.getString(R.string.alalysis_tilte_item_averge);
    target.timeMin = res.getString(R.string.analysis_time_min);
    target.timeSecond = res.getString(R.string.analysis_time_second);
    target.titleLowsp = res.getString(R.string.alalysis_tilte_item_lowspo2h);
    target.titleBeath = res.getString(R.string.alalysis_tilte_item_breath);
    target.titleRateV = res.getString(R.string.alalysis_tilte_item_ratevaraive);
    target.titleSleep = res.getString(R.string.alalysis_tilte_item_sleep);
    target.titleHeart = res.getString(R.string.alalysis_tilte_item_heart);
    target.titleSpo2h = res.getString(R.string.alalysis_tilte_item_spo2h);
    target.titleTimeSquare = res.getString(R.string.analysis_list_timesquare);
    target.titleAddValue = res.getString(R.string.analysis_list_addValue);
    target.strMax = res.getString(R.string.analysis_list_maxvalue);
    target.strAve = res.getString(R.string.alalysis_tilte_item_averge);
    target.strMin = res.getString(R.string.analysis_list_minvalue);
  }

  @Override
  public void unbind() {
    AnalysisListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImgBacklayout = null;
    target.spo2hListDateLeft = null;
    target.spo2hListDate = null;
    target.spo2hListDateRight = null;
    target.spo2hListDateRela = null;
    target.spo2hListContentItemCenter = null;
    target.spo2hListContentItemLeft = null;
    target.spo2hListContentItemRigth = null;
    target.spo2hList = null;
    target.rootview = null;

    // Detaching the listeners stops these views from calling into the activity after unbinding.
    view7f0907d6.setOnClickListener(null);
    view7f0907d6 = null;
    view7f0907d8.setOnClickListener(null);
    view7f0907d8 = null;
    view7f0907d9.setOnClickListener(null);
    view7f0907d9 = null;
    view7f0902e2.setOnClickListener(null);
    view7f0902e2 = null;

    // The base binding is cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
