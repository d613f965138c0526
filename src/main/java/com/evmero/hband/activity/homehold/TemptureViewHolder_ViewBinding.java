/*
 * Connects TemptureViewHolder to its layout: the constructor looks up the four required views by
 * id with type checks and loads the chart colour and both unit strings, and unbind releases the
 * view references.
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
import com.evmero.hband.view.TemptureView;

public class TemptureViewHolder_ViewBinding implements Unbinder {
  private TemptureViewHolder target;

  public TemptureViewHolder_ViewBinding(TemptureViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is absent or the view is of
    // another type.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_tempture, "field 'mLayout'", LinearLayout.class);
    target.mLasterTemptureValueTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasttempture_value, "field 'mLasterTemptureValueTv'", TextView.class);
    target.mLayoutLast = Utils.findRequiredViewAsType(source, R.id.fragment_home_lastlay_tempture, "field 'mLayoutLast'", LinearLayout.class);
    target.mTemptureView = Utils.findRequiredViewAsType(source, R.id.fragment_home_view_tempture, "field 'mTemptureView'", TemptureView.class);
    Context context = source.getContext();
    Resources r = context.getResources();
    // The colour and strings come from the source view's context, and unbind does not clear them;
    // it clears only the view fields.
    target.mTemptureColor = ContextCompat.getColor(context, R.color.app_color_helper_tempture);
    target.mStrUnitC = r.getString(R.string.tempture_unit_c);
    target.mStrUnitF = r.getString(R.string.tempture_unit_f);
  }

  @Override
  public void unbind() {
    TemptureViewHolder target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mLasterTemptureValueTv = null;
    target.mLayoutLast = null;
    target.mTemptureView = null;
  }
}
