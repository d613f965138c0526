package com.evmero.hband.activity.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class BMIActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BMIActivity target;

  public BMIActivity_ViewBinding(BMIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BMIActivity_ViewBinding(BMIActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBmiValueTv = Utils.findRequiredViewAsType(source, R.id.bmi_value, "field 'mBmiValueTv'", TextView.class);
    target.mBmiStatusTv = Utils.findRequiredViewAsType(source, R.id.bmi_status, "field 'mBmiStatusTv'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_bmi);
    target.mStrThin = res.getString(R.string.bmi_thin);
    target.mStrNormal = res.getString(R.string.bmi_normal);
    target.mStrOverweight = res.getString(R.string.bmi_overweight);
    target.mStrObese = res.getString(R.string.bmi_obese);
  }

  @Override
  public void unbind() {
    BMIActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBmiValueTv = null;
    target.mBmiStatusTv = null;

    super.unbind();
  }
}
