/*
 * Binds ContactActivity's header layout and add-contact image, wires the image's click to
 * onAddPerson, and loads its five prompt strings. unbind drops the view fields and detaches the
 * click listener; the strings stay set.
 */
package com.evmero.hband.activity.contact;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class ContactActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ContactActivity target;

  private View addPersonView;

  public ContactActivity_ViewBinding(ContactActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mHomeLayout = Utils.findRequiredViewAsType(source, R.id.home_contact_head, "field 'mHomeLayout'", RelativeLayout.class);
    // One lookup serves both the mAddPersonImg field and the click listener.
    view = Utils.findRequiredView(source, R.id.contact_add_person, "field 'mAddPersonImg' and method 'onAddPerson'");
    target.mAddPersonImg = Utils.castView(view, R.id.contact_add_person, "field 'mAddPersonImg'", ImageView.class);
    addPersonView = view;
    // Debouncing stops a fast double tap from opening the contact picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPerson();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mContact = res.getString(R.string.please_contact);
    target.mLimitStr = res.getString(R.string.multialarm_over_count);
    target.mStrNameNull = res.getString(R.string.ai_nick_null_tip);
    target.mStrPhoneNull = res.getString(R.string.ai_phone_number_null_tip);
    target.mStrPhoneLengthLimit = res.getString(R.string.ai_phone_number_long_tip);
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeLayout = null;
    target.mAddPersonImg = null;

    // The listener is removed so the image no longer calls onAddPerson on a released activity.
    addPersonView.setOnClickListener(null);
    addPersonView = null;

    super.unbind();
  }
}
