/*
 * Connects DrinkFriendActivity's three EditTexts, two click handlers and five strings to the
 * inflated layout, and undoes the view bindings on unbind. The constructor looks up views in the
 * given root, wires listeners that forward to onClick and selectPhone, and reads the strings from
 * the root's resources. unbind can run only once per instance.
 */
package com.evmero.hband.activity.connected;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class DrinkFriendActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DrinkFriendActivity target;

  private View viewDrinkAddfriendBut;

  private View viewHeadImgRight;

  public DrinkFriendActivity_ViewBinding(DrinkFriendActivity target) {
    // Uses the window's decor view as the root, so the lookups search the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public DrinkFriendActivity_ViewBinding(final DrinkFriendActivity target, View source) {
    // The base class binds its own fields first, so header fields such as baseImgRight exist
    // before this class wires its views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type; the quoted text
    // names the field in that error.
    target.mEdFriendName = Utils.findRequiredViewAsType(source, R.id.drink_addfriend_name, "field 'mEdFriendName'", EditText.class);
    target.mEdFriendPhone = Utils.findRequiredViewAsType(source, R.id.drink_addfriend_phone, "field 'mEdFriendPhone'", EditText.class);
    target.mEdFriendNickName = Utils.findRequiredViewAsType(source, R.id.drink_addfriend_nickname, "field 'mEdFriendNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.drink_addfriend_but, "method 'onClick'");
    viewDrinkAddfriendBut = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap normally triggers the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'selectPhone'");
    viewHeadImgRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectPhone();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are read once when binding happens, so later resource changes are not reflected
    // unless the activity binds again.
    target.mStringTitle = res.getString(R.string.main_oad_dialog_title);
    target.mStringContentF = res.getString(R.string.profile_dialog_contentf);
    target.mStringContentM = res.getString(R.string.profile_dialog_contentm);
    target.mStringOk = res.getString(R.string.main_oad_dialog_ok);
    target.mStringNo = res.getString(R.string.fgm_home_binder_dialog_no);
  }

  @Override
  public void unbind() {
    DrinkFriendActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdFriendName = null;
    target.mEdFriendPhone = null;
    target.mEdFriendNickName = null;

    // Listeners are removed so the views no longer hold anonymous classes that reference the
    // activity; the string fields are left as they are.
    viewDrinkAddfriendBut.setOnClickListener(null);
    viewDrinkAddfriendBut = null;
    viewHeadImgRight.setOnClickListener(null);
    viewHeadImgRight = null;

    super.unbind();
  }
}
