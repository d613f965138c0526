/*
 * Binds PrivacyActivity on top of the parent binding: the content text view is stored in the
 * activity, the agree and disagree buttons call onAgree and onDisagree through debouncing
 * listeners, and four strings are read into the fields the activity declares with @BindString. The
 * parent constructor runs first; unbind clears this class's references and then calls the parent
 * unbind.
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

public class PrivacyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, so a second call throws.
   */
  private PrivacyActivity target;

  private View agreeView;

  private View disagreeView;

  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Passes the same target and root to the parent first; a missing view anywhere throws
   * IllegalStateException.
   */
  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.privacy_content, "field 'mContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.privacy_agree, "method 'onAgree'");
    agreeView = view;
    // Debouncing drops a quick second tap, so setResult and finish run once.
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

    // Strings come from the source view's context once, at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrPrivacy = res.getString(R.string.ai_privacy);
    target.mStrService = res.getString(R.string.privacy_service_agreement);
    target.mStrPrivacyContent = res.getString(R.string.privacy_content);
    target.mStrServiceContent = res.getString(R.string.privacy_service_content);
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    // Checked before anything is cleared, so the parent unbind is never reached twice.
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
