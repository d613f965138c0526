/*
 * Connects RegisterPerSkinColorActivity's annotated fields and click handlers to its layout. The
 * constructor looks up each of the six skin images and the next button under source and stores the
 * image views in the activity's fields. It attaches debounced click listeners that call
 * onSelectImg with the tapped view or call onClickNext. It also copies two strings from resources.
 * unbind reverses this once: it clears the fields, detaches every listener and then lets the base
 * binding clean up; a second call throws.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class RegisterPerSkinColorActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bound; unbind nulls it and uses that to detect a repeated call.
   */
  private RegisterPerSkinColorActivity target;

  /**
   * Kept only so unbind can remove the listeners it set.
   */
  private View skinColor1ClickView;
  private View skinColor2ClickView;
  private View skinColor3ClickView;
  private View skinColor4ClickView;
  private View skinColor5ClickView;
  private View skinColor6ClickView;
  private View registerSkinNextClickView;

  public RegisterPerSkinColorActivity_ViewBinding(RegisterPerSkinColorActivity target) {
    // Uses the window's decor view as the search root, so all ids must be inside the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterPerSkinColorActivity_ViewBinding(final RegisterPerSkinColorActivity target,
      View source) {
    // The base binding handles the parent activity's fields before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.register_skin_color_1, "field 'skinColor1' and method 'onSelectImg'");
    // castView fails with the field name if the view is not an ImageView.
    target.skinColor1 = Utils.castView(view, R.id.register_skin_color_1, "field 'skinColor1'", ImageView.class);
    skinColor1ClickView = view;
    // The debounced listener stops rapid repeat taps from invoking the handler more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view so onSelectImg can switch on its id.
        target.onSelectImg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_skin_color_2, "field 'skinColor2' and method 'onSelectImg'");
    target.skinColor2 = Utils.castView(view, R.id.register_skin_color_2, "field 'skinColor2'", ImageView.class);
    skinColor2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectImg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_skin_color_3, "field 'skinColor3' and method 'onSelectImg'");
    target.skinColor3 = Utils.castView(view, R.id.register_skin_color_3, "field 'skinColor3'", ImageView.class);
    skinColor3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectImg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_skin_color_4, "field 'skinColor4' and method 'onSelectImg'");
    target.skinColor4 = Utils.castView(view, R.id.register_skin_color_4, "field 'skinColor4'", ImageView.class);
    skinColor4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectImg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_skin_color_5, "field 'skinColor5' and method 'onSelectImg'");
    target.skinColor5 = Utils.castView(view, R.id.register_skin_color_5, "field 'skinColor5'", ImageView.class);
    skinColor5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectImg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_skin_color_6, "field 'skinColor6' and method 'onSelectImg'");
    target.skinColor6 = Utils.castView(view, R.id.register_skin_color_6, "field 'skinColor6'", ImageView.class);
    skinColor6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectImg(p0);
      }
    });
    // The next button only has a click method and no field, so it is looked up but not cast.
    view = Utils.findRequiredView(source, R.id.registerskin_img_next, "method 'onClickNext'");
    registerSkinNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });

    // Resolved via the source view's context, so strings follow that context's configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.register_skin_title);
    target.mustSelectStr = res.getString(R.string.register_skin_mustselect);
  }

  @Override
  public void unbind() {
    RegisterPerSkinColorActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skinColor1 = null;
    target.skinColor2 = null;
    target.skinColor3 = null;
    target.skinColor4 = null;
    target.skinColor5 = null;
    target.skinColor6 = null;

    // Removing the listeners drops their references to target, as each anonymous listener captures
    // it.
    skinColor1ClickView.setOnClickListener(null);
    skinColor1ClickView = null;
    skinColor2ClickView.setOnClickListener(null);
    skinColor2ClickView = null;
    skinColor3ClickView.setOnClickListener(null);
    skinColor3ClickView = null;
    skinColor4ClickView.setOnClickListener(null);
    skinColor4ClickView = null;
    skinColor5ClickView.setOnClickListener(null);
    skinColor5ClickView = null;
    skinColor6ClickView.setOnClickListener(null);
    skinColor6ClickView = null;
    registerSkinNextClickView.setOnClickListener(null);
    registerSkinNextClickView = null;

    // Base cleanup runs last, after this class's own fields are released.
    super.unbind();
  }
}
