/*
 * Binds PrivacyUpdateActivity on top of the parent binding, with the same ids as PrivacyActivity
 * because both inflate the same layout: the content text view goes into the activity, agree and
 * disagree call onAgree and onDisagree through debouncing listeners, and three strings are read
 * into the activity's fields. The parent constructor runs first and the parent unbind last.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class PrivacyUpdateActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null once unbound; a repeat unbind throws.
   */
  private PrivacyUpdateActivity target;

  private View agreeView;

  private View disagreeView;

  public PrivacyUpdateActivity_ViewBinding(PrivacyUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyUpdateActivity_ViewBinding(final PrivacyUpdateActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.privacy_content, "field 'mContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.privacy_agree, "method 'onAgree'");
    agreeView = view;
    // The debouncing listener keeps a fast double tap from running onAgree twice, which would save
    // the flag and start the service twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgree();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_disagree, "method 'onDisagree'");
    disagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisagree();
      }
    });

    // Read once from the source view's context at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.privacy_update_title);
    target.mStrUpdateContent = res.getString(R.string.privacy_update_content);
    target.mStrPrivacyContent = res.getString(R.string.privacy_content);
  }

  @Override
  public void unbind() {
    PrivacyUpdateActivity target = this.target;
    // Checked before the parent unbind, so nothing is cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTv = null;

    agreeView.setOnClickListener(null);
    agreeView = null;
    disagreeView.setOnClickListener(null);
    disagreeView = null;

    super.unbind();
  }
}
