/*
 * Connects MusicActivityDemo to its layout: the constructor looks up the four required EditText
 * fields, attaches click listeners that call the four play-control methods, and loads two strings
 * into the activity. The clicked views are kept in fields so that unbind can detach their
 * listeners and release the activity, after which the base binding is cleared.
 */
package com.evmero.hband.activity.music;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class MusicActivityDemo_ViewBinding extends BaseActivity_ViewBinding {
  private MusicActivityDemo target;

  private View view2131297630;

  private View view2131297629;

  private View view2131297628;

  private View view2131297631;

  public MusicActivityDemo_ViewBinding(MusicActivityDemo target) {
    // Binds against the window's decor view, so the layout must already be set as content;
    // findRequiredView fails on an id it cannot find.
    this(target, target.getWindow().getDecorView());
  }

  public MusicActivityDemo_ViewBinding(final MusicActivityDemo target, View source) {
    // Base fields are bound first, then this class's own.
    super(target, source);

    this.target = target;

    View view;
    target.mEditAblum = Utils.findRequiredViewAsType(source, R.id.music_ablum, "field 'mEditAblum'", EditText.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.music_name, "field 'mEditName'", EditText.class);
    target.mEditSingleName = Utils.findRequiredViewAsType(source, R.id.music_singlename, "field 'mEditSingleName'", EditText.class);
    target.mEditVoiceLevel = Utils.findRequiredViewAsType(source, R.id.music_voice_level, "field 'mEditVoiceLevel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.music_playstatus_play, "method 'playMusic'");
    view2131297630 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks; each accepted click calls
    // playMusic, which sends one media key press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.music_playstatus_pause, "method 'pauseMusic'");
    view2131297629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pauseMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.music_playstatus_next, "method 'nextMusic'");
    view2131297628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.music_playstatus_pre, "method 'preMusic'");
    view2131297631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preMusic();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mSettingFail = res.getString(R.string.command_setting_fail);
    target.mSettingSuccess = res.getString(R.string.command_setting_success);
  }

  @Override
  public void unbind() {
    MusicActivityDemo target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditAblum = null;
    target.mEditName = null;
    target.mEditSingleName = null;
    target.mEditVoiceLevel = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    view2131297630.setOnClickListener(null);
    view2131297630 = null;
    view2131297629.setOnClickListener(null);
    view2131297629 = null;
    view2131297628.setOnClickListener(null);
    view2131297628 = null;
    view2131297631.setOnClickListener(null);
    view2131297631 = null;

    // Base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
