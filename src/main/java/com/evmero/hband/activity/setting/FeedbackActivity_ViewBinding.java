/*
 * Wires FeedbackActivity to its layout, matching the field and method annotations. The constructor
 * looks up each required view, assigns it to the activity's field and attaches debounced
 * listeners: the five image slots call addImgClick and the post button calls postFeedback. Title
 * and message strings are loaded from resources during the same pass. unbind nulls the view
 * fields, detaches every listener, then clears the base bindings, and a second call throws.
 */
package com.evmero.hband.activity.setting;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class FeedbackActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Bound activity; set to null by unbind, which marks the bindings as cleared.
   */
  private FeedbackActivity target;

  /**
   * Views with click listeners are kept so unbind can detach them.
   */
  private View view2131296764;

  private View view2131296757;

  private View view2131296758;

  private View view2131296759;

  private View view2131296760;

  private View view2131296761;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    // Base class bindings are set up first.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing from the tree or the view has a different type.
    target.mFeedbackContent = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'mFeedbackContent'", EditText.class);
    target.mFeedbackContact = Utils.findRequiredViewAsType(source, R.id.feedback_contact, "field 'mFeedbackContact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.feedback_img1, "field 'feedbackImg1' and method 'addImgClick'");
    target.feedbackImg1 = Utils.castView(view, R.id.feedback_img1, "field 'feedbackImg1'", ImageView.class);
    view2131296757 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on a slot opens only one
    // picker or popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImgClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_img2, "field 'feedbackImg2' and method 'addImgClick'");
    target.feedbackImg2 = Utils.castView(view, R.id.feedback_img2, "field 'feedbackImg2'", ImageView.class);
    view2131296758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImgClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_img3, "field 'feedbackImg3' and method 'addImgClick'");
    target.feedbackImg3 = Utils.castView(view, R.id.feedback_img3, "field 'feedbackImg3'", ImageView.class);
    view2131296759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImgClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_img4, "field 'feedbackImg4' and method 'addImgClick'");
    target.feedbackImg4 = Utils.castView(view, R.id.feedback_img4, "field 'feedbackImg4'", ImageView.class);
    view2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImgClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_img5, "field 'feedbackImg5' and method 'addImgClick'");
    target.feedbackImg5 = Utils.castView(view, R.id.feedback_img5, "field 'feedbackImg5'", ImageView.class);
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImgClick(p0);
      }
    });
    target.feedbackImglayout = Utils.findRequiredViewAsType(source, R.id.feedback_imglayout, "field 'feedbackImglayout'", LinearLayout.class);
    target.feedbackImgCount = Utils.findRequiredViewAsType(source, R.id.feedback_img_count, "field 'feedbackImgCount'", TextView.class);
    target.feedbackContentCount = Utils.findRequiredViewAsType(source, R.id.feedback_content_count, "field 'feedbackContentCount'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.feedback_progress, "field 'progressBar'", ProgressBar.class);
    // The post button has no field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.feedback_post, "method 'postFeedback'");
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postFeedback();
      }
    });

    // Strings are read once from the source view's context resources and copied into the
    // activity's fields.
    Resources res = source.getContext().getResources();
    target.mStrHeadTitle = res.getString(R.string.setting_fragment_feedback);
    target.mNetworkErr = res.getString(R.string.command_network_err);
    target.mNetworkOvertimeErr = res.getString(R.string.command_network_err_conectoutime);
    target.mFeedbackSuccess = res.getString(R.string.feedback_success);
    target.mFeedbackContentNotnull = res.getString(R.string.feedback_content_notnull);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind fails here instead of dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedbackContent = null;
    target.mFeedbackContact = null;
    target.feedbackImg1 = null;
    target.feedbackImg2 = null;
    target.feedbackImg3 = null;
    target.feedbackImg4 = null;
    target.feedbackImg5 = null;
    target.feedbackImglayout = null;
    target.feedbackImgCount = null;
    target.feedbackContentCount = null;
    target.progressBar = null;

    // Detaching the listeners drops their references to the activity.
    view2131296757.setOnClickListener(null);
    view2131296757 = null;
    view2131296758.setOnClickListener(null);
    view2131296758 = null;
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
    view2131296764.setOnClickListener(null);
    view2131296764 = null;

    // The base bindings are cleared last, after this class's own.
    super.unbind();
  }
}
