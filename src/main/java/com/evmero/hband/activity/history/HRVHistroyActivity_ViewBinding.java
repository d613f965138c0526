/*
 * Connects HRVHistroyActivity's annotated fields, click methods and string fields to its layout.
 * It does this on top of BaseActivity_ViewBinding, so the parent's bindings are made first and
 * released last. The constructor looks up each required view under the source root and casts it.
 * Three of the views are both a field and a click target: the right arrow, the list tab and the
 * Lorenz tab. Six views in total get debounced click listeners. After the views, 24 string
 * resources are loaded into the activity, among them nine Lorenz chart titles and nine
 * descriptions. unbind nulls the view fields, detaches all six listeners, and then hands off to
 * the parent's unbind.
 */
package com.evmero.hband.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.LorenzChartView;

public class HRVHistroyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, which lets a repeated unbind be detected before the parent's unbind runs.
   */
  private HRVHistroyActivity target;

  /**
   * Each of these six fields holds one clickable view so unbind can remove its listener.
   */
  private View view7f0903a4;

  private View view7f0903a6;

  private View view7f0903a7;

  private View view7f0903a3;

  private View view7f0903a2;

  private View view7f0902e2;

  @UiThread
  public HRVHistroyActivity_ViewBinding(HRVHistroyActivity target) {
    // Uses the window's decor view as the lookup root, like the two-argument form with an explicit
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HRVHistroyActivity_ViewBinding(final HRVHistroyActivity target, View source) {
    // The parent binds its own fields first, before this class touches the target.
    super(target, source);

    this.target = target;

    View view;
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.history_hrv_date, "field 'mDateTv'", TextView.class);
    target.mHrvView = Utils.findRequiredViewAsType(source, R.id.analysis_chartview_hrv, "field 'mHrvView'", LineChart.class);
    // The view is found once and reused for both the field cast and the listener, so the field and
    // the click target are the same object.
    view = Utils.findRequiredView(source, R.id.hrv_top_right, "field 'mDayRightImg' and method 'onClickRight'");
    target.mDayRightImg = Utils.castView(view, R.id.hrv_top_right, "field 'mDayRightImg'", ImageView.class);
    view7f0903a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    target.mHrvListView = Utils.findRequiredViewAsType(source, R.id.history_hrv_list, "field 'mHrvListView'", RecyclerView.class);
    // The list tab is bound as a TextView field and also calls showListData when tapped.
    view = Utils.findRequiredView(source, R.id.hrv_type_listdata, "field 'mTypeListData' and method 'showListData'");
    target.mTypeListData = Utils.castView(view, R.id.hrv_type_listdata, "field 'mTypeListData'", TextView.class);
    view7f0903a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showListData();
      }
    });
    target.mLayoutLoruzi = Utils.findRequiredViewAsType(source, R.id.history_hrv_layout_lorenz, "field 'mLayoutLoruzi'", LinearLayout.class);
    // The Lorenz tab is handled the same way and calls showLoruzi when tapped.
    view = Utils.findRequiredView(source, R.id.hrv_type_lorenz, "field 'mTypeLoruzi' and method 'showLoruzi'");
    target.mTypeLoruzi = Utils.castView(view, R.id.hrv_type_lorenz, "field 'mTypeLoruzi'", TextView.class);
    view7f0903a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLoruzi();
      }
    });
    // These plain lookups throw if the layout lacks the view, so each ID must exist in the layout.
    target.mGridLorzen1 = Utils.findRequiredViewAsType(source, R.id.gridView1, "field 'mGridLorzen1'", GridView.class);
    target.mLorenzChart = Utils.findRequiredViewAsType(source, R.id.lorenz_customview, "field 'mLorenzChart'", LorenzChartView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.hrv_refer_markview, "field 'mImageView'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lorenz_list_descripe, "field 'mListView'", ListView.class);
    target.mReferValueTv = Utils.findRequiredViewAsType(source, R.id.refer_value_tv, "field 'mReferValueTv'", TextView.class);
    target.hrvhistoryview = Utils.findRequiredViewAsType(source, R.id.history_hrv_layout, "field 'hrvhistoryview'", LinearLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.linear_head_hrv, "field 'headLayout'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.hrv_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.mRepoTitle0 = Utils.findRequiredViewAsType(source, R.id.lorenz_repo_title, "field 'mRepoTitle0'", TextView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.lorenz_wear_content, "field 'mTextView'", TextView.class);
    // The left arrow, calendar and header right image are click-only, so they get no field.
    view = Utils.findRequiredView(source, R.id.hrv_top_left, "method 'onClickLeft'");
    view7f0903a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.hrv_top_clendar, "method 'onClickClendar'");
    view7f0903a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClendar();
      }
    });
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    view7f0902e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });

    // Strings are read from the source view's resources, so they follow the current locale when
    // the binding is made.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.hrvCalc = res.getString(R.string.hrv_calcing);
    target.stringNoData = res.getString(R.string.command_nodata);
    target.strMax = res.getString(R.string.analysis_list_maxvalue);
    target.strAve = res.getString(R.string.alalysis_tilte_item_averge);
    target.strMin = res.getString(R.string.analysis_list_minvalue);
    target.mRepoTitle = res.getString(R.string.ai_hrv_repo_0);
    // Titles 1 to 8 come from the numbered hrv_lorentz_chart resources; the ninth comes from the
    // torpedo resource.
    target.mLorentzChart1 = res.getString(R.string.hrv_lorentz_chart_1);
    target.mLorentzChart2 = res.getString(R.string.hrv_lorentz_chart_2);
    target.mLorentzChart3 = res.getString(R.string.hrv_lorentz_chart_3);
    target.mLorentzChart4 = res.getString(R.string.hrv_lorentz_chart_4);
    target.mLorentzChart5 = res.getString(R.string.hrv_lorentz_chart_5);
    target.mLorentzChart6 = res.getString(R.string.hrv_lorentz_chart_6);
    target.mLorentzChart7 = res.getString(R.string.hrv_lorentz_chart_7);
    target.mLorentzChart8 = res.getString(R.string.hrv_lorentz_chart_8);
    target.mLorentzChart9 = res.getString(R.string.torpedo);
    // Descriptions 1 to 8 match the numbered titles; the ninth comes from torpedo_des.
    target.mLorentzChartDes1 = res.getString(R.string.hrv_lorentz_chart_des_1);
    target.mLorentzChartDes2 = res.getString(R.string.hrv_lorentz_chart_des_2);
    target.mLorentzChartDes3 = res.getString(R.string.hrv_lorentz_chart_des_3);
    target.mLorentzChartDes4 = res.getString(R.string.hrv_lorentz_chart_des_4);
    target.mLorentzChartDes5 = res.getString(R.string.hrv_lorentz_chart_des_5);
    target.mLorentzChartDes6 = res.getString(R.string.hrv_lorentz_chart_des_6);
    target.mLorentzChartDes7 = res.getString(R.string.hrv_lorentz_chart_des_7);
    target.mLorentzChartDes8 = res.getString(R.string.hrv_lorentz_chart_des_8);
    target.mLorentzChartDes9 = res.getString(R.string.torpedo_des);
  }

  @Override
  @CallSuper
  public void unbind() {
    HRVHistroyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // String fields are not nulled here; only the view references are released.
    target.mDateTv = null;
    target.mHrvView = null;
    target.mDayRightImg = null;
    target.mHrvListView = null;
    target.mTypeListData = null;
    target.mLayoutLoruzi = null;
    target.mTypeLoruzi = null;
    target.mGridLorzen1 = null;
    target.mLorenzChart = null;
    target.mImageView = null;
    target.mListView = null;
    target.mReferValueTv = null;
    target.hrvhistoryview = null;
    target.headLayout = null;
    target.nestedScrollView = null;
    target.mRepoTitle0 = null;
    target.mTextView = null;

    // The listeners are removed so the views stop calling into the activity after unbind.
    view7f0903a4.setOnClickListener(null);
    view7f0903a4 = null;
    view7f0903a6.setOnClickListener(null);
    view7f0903a6 = null;
    view7f0903a7.setOnClickListener(null);
    view7f0903a7 = null;
    view7f0903a3.setOnClickListener(null);
    view7f0903a3 = null;
    view7f0903a2.setOnClickListener(null);
    view7f0903a2 = null;
    view7f0902e2.setOnClickListener(null);
    view7f0902e2 = null;

    // Runs last, so the parent releases its bindings after this class has released its own.
    super.unbind();
  }
}
