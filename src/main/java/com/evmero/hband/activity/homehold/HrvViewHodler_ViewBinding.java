/*
 * Looks up five required views of an HrvViewHodler by id under the given root, then reads two
 * strings and two colors through the root's context. unbind clears the view fields only, once per
 * binding.
 */
package com.evmero.hband.activity.homehold;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Binds the views, clicks and resources of HrvViewHodler; unbind clears the views.
 */
public class HrvViewHodler_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null means the bindings are already cleared.
   */
  private HrvViewHodler target;

  public HrvViewHodler_ViewBinding(HrvViewHodler target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another class; the quoted field
    // text names the field in that error.
    target.mChartViewHRV = Utils.findRequiredViewAsType(source, R.id.fragment_home_hrvview, "field 'mChartViewHRV'", LineChart.class);
    target.mLastHRV = Utils.findRequiredViewAsType(source, R.id.fragment_home_laster_hrv, "field 'mLastHRV'", TextView.class);
    target.mLastHRVvalue = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterhrvvalue, "field 'mLastHRVvalue'", TextView.class);
    target.mHrvLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_lay_hrv, "field 'mHrvLayout'", LinearLayout.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_lastlay_hrvs, "field 'mLinearLayout'", LinearLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // mNodata and stringNoData both get the command_nodata string.
    target.mNodata = res.getString(R.string.command_nodata);
    target.stringNoData = res.getString(R.string.command_nodata);
    // ContextCompat.getColor resolves each color resource to its color int for the given context.
    target.noDataHRVColor = ContextCompat.getColor(context, R.color.app_color_helper_hrv);
    target.noDataColor = ContextCompat.getColor(context, R.color.app_color_helper_sp);
  }

  @Override
  public void unbind() {
    HrvViewHodler target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The strings and colors stay set; only the five views are cleared.
    target.mChartViewHRV = null;
    target.mLastHRV = null;
    target.mLastHRVvalue = null;
    target.mHrvLayout = null;
    target.mLinearLayout = null;
  }
}
