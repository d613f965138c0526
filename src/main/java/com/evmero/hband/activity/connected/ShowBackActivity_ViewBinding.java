/*
 * Binds ShowBackActivity to its layout and routes its clicks. Five check boxes are stored on the
 * activity, and each gets a listener that calls its own no-argument method. Every other clickable
 * view is looked up only to attach a listener that calls the shared onClick(View), so the activity
 * must tell those views apart by the view it receives. Each view with a listener is also kept in a
 * field of this class, which unbind uses to detach the listener. The one resource string is copied
 * into mStrHttpAppType at bind time and is not cleared by unbind.
 */
package com.evmero.hband.activity.connected;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

/**
 * Binds the views, clicks and resources of ShowBackActivity; unbind clears the views.
 */
public class ShowBackActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until the first unbind; unbind uses the null to reject a second
   * call.
   */
  private ShowBackActivity target;

  /**
   * Each check box view is held twice: as a CheckBox on the activity and as a View here. unbind
   * nulls the activity field before it still needs the view to remove the listener.
   */
  private View checkGpsView;

  private View checkReconnectView;

  private View checkWriteChangeView;

  private View checkWeatherView;

  private View checkSch10View;

  /**
   * From here on, each field holds a view whose only binding is its click listener; nothing but
   * unbind reads these fields.
   */
  private View view7f0904ac;

  private View view7f0900fe;

  private View view7f090782;

  private View view7f090781;

  private View view7f090780;

  private View view7f090131;

  private View view7f0900ab;

  private View view7f09009a;

  private View view7f0900aa;

  private View view7f0900a0;

  private View view7f09009e;

  private View view7f0900a7;

  private View view7f090099;

  private View view7f09009c;

  private View view7f0900a1;

  private View view7f09009b;

  private View view7f0900a2;

  private View view7f0900ad;

  private View view7f090097;

  private View view7f0900a8;

  private View view7f0900a9;

  private View view7f090098;

  /**
   * view7f090543, view7f090542 and view7f090544 are bound in that order, not in sorted order. The
   * order only decides which missing view is reported first.
   */
  private View view7f090543;

  private View view7f090542;

  private View view7f090544;

  private View view7f0907e8;

  private View view7f0907e3;

  private View view7f09012d;

  private View view7f09009f;

  private View view7f0900a3;

  private View view7f0900a4;

  private View view7f0900a5;

  private View view7f0900a6;

  private View view7f0907f2;

  private View view7f0902da;

  private View view7f0902d8;

  private View view7f09073e;

  private View view7f09039e;

  private View view7f0903a1;

  private View view7f0908cb;

  private View view7f0906c7;

  private View view7f090740;

  private View view7f090187;

  private View view7f0901bd;

  private View view7f090188;

  private View view7f0901e3;

  private View view7f090744;

  private View view7f0903aa;

  private View view7f090872;

  private View view7f09064f;

  private View view7f090559;

  private View view7f0908cd;

  public ShowBackActivity_ViewBinding(ShowBackActivity target) {
    // Uses the window's decor view as the root, so this must run after the content view is set;
    // before that, every required lookup would fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it. The listeners reach the
   * activity through that capture, not through this.target, so clearing this.target alone would
   * not release the activity.
   */
  public ShowBackActivity_ViewBinding(final ShowBackActivity target, View source) {
    // The base binding runs first, so its bindings are in place before any lookup below.
    super(target, source);

    this.target = target;

    // One local variable is reused for every lookup; each view is copied into its own field before
    // the variable moves on.
    View view;
    // findRequiredView and castView are called separately because this view both fills a field and
    // takes a listener. The description names both, so an error for a missing check_gps reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.check_gps, "field 'mCheckBoxGps' and method 'checkGps'");
    // castView throws IllegalStateException, naming field 'mCheckBoxGps', if check_gps is not a
    // CheckBox.
    target.mCheckBoxGps = Utils.castView(view, R.id.check_gps, "field 'mCheckBoxGps'", CheckBox.class);
    checkGpsView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // re-enables it with a post to the view. A second tap on any debounced view before that post
    // runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // CompoundButton toggles its checked state before it notifies click listeners, so checkGps
        // already sees the new state of mCheckBoxGps.
        target.checkGps();
      }
    });
    // check_reconnect uses the same pattern. If it is missing, mCheckBoxGps is already set and
    // listening, because the constructor stops at the first failure and does not undo earlier
    // steps.
    view = Utils.findRequiredView(source, R.id.check_reconnect, "field 'mCheckBoxReconnect' and method 'checkReconnect'");
    target.mCheckBoxReconnect = Utils.castView(view, R.id.check_reconnect, "field 'mCheckBoxReconnect'", CheckBox.class);
    checkReconnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkReconnect();
      }
    });
    // check_write_change fills mCheckBoxWrite and calls checkWriteChange; the field and method
    // names differ, and the description string carries both.
    view = Utils.findRequiredView(source, R.id.check_write_change, "field 'mCheckBoxWrite' and method 'checkWriteChange'");
    target.mCheckBoxWrite = Utils.castView(view, R.id.check_write_change, "field 'mCheckBoxWrite'", CheckBox.class);
    checkWriteChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkWriteChange();
      }
    });
    // check_weather pairs field mCheckBoxWeather with method checkWeather.
    view = Utils.findRequiredView(source, R.id.check_weather, "field 'mCheckBoxWeather' and method 'checkWeather'");
    target.mCheckBoxWeather = Utils.castView(view, R.id.check_weather, "field 'mCheckBoxWeather'", CheckBox.class);
    checkWeatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkWeather();
      }
    });
    // check_sch_10 fills mCheckBoxSch10 and calls READ_DATA_10_MINUTE; a failed lookup reports
    // both through this description string.
    view = Utils.findRequiredView(source, R.id.check_sch_10, "field 'mCheckBoxSch10' and method 'READ_DATA_10_MINUTE'");
    target.mCheckBoxSch10 = Utils.castView(view, R.id.check_sch_10, "field 'mCheckBoxSch10'", CheckBox.class);
    checkSch10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.READ_DATA_10_MINUTE();
      }
    });
    // From low_power on, views are not stored on the activity and the description names only
    // method 'onClick'. Each listener forwards the clicked view p0, so one handler serves every
    // one of them.
    view = Utils.findRequiredView(source, R.id.low_power, "method 'onClick'");
    view7f0904ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view this listener was set on, so its id identifies which view was pressed.
        target.onClick(p0);
      }
    });
    // cancle_account is looked up under exactly that id name; renaming it in the layout without
    // changing it here makes binding fail.
    view = Utils.findRequiredView(source, R.id.cancle_account, "method 'onClick'");
    view7f0900fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // share_logble_unlogin and share_logble_login are separate views with separate fields, but
    // they share the same handler.
    view = Utils.findRequiredView(source, R.id.share_logble_unlogin, "method 'onClick'");
    view7f090782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_logble_login, "method 'onClick'");
    view7f090781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // share_log_crash and delete_crash follow the same find, store and listen sequence.
    view = Utils.findRequiredView(source, R.id.share_log_crash, "method 'onClick'");
    view7f090780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_crash, "method 'onClick'");
    view7f090131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From back_uploadtime through back_binder, the blocks differ only in id and field; each
    // forwards to onClick.
    view = Utils.findRequiredView(source, R.id.back_uploadtime, "method 'onClick'");
    view7f0900ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A missing back_cleardb stops binding here, after every view above already has its listener.
    view = Utils.findRequiredView(source, R.id.back_cleardb, "method 'onClick'");
    view7f09009a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_spu, "method 'onClick'");
    view7f0900aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back_ratedb and back_origindb are bound back to back; a missing one is reported by id
    // through the thrown exception.
    view = Utils.findRequiredView(source, R.id.back_ratedb, "method 'onClick'");
    view7f0900a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_origindb, "method 'onClick'");
    view7f09009e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back_spo2hdb is bound here, and back_spo2hdb_all is bound later as a separate view.
    view = Utils.findRequiredView(source, R.id.back_spo2hdb, "method 'onClick'");
    view7f0900a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_bpdb, "method 'onClick'");
    view7f090099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back_drinkdb, back_readdb, back_downloaddb and back_readdbagain each get their own listener
    // and field.
    view = Utils.findRequiredView(source, R.id.back_drinkdb, "method 'onClick'");
    view7f09009c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_readdb, "method 'onClick'");
    view7f0900a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_downloaddb, "method 'onClick'");
    view7f09009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_readdbagain, "method 'onClick'");
    view7f0900a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view for back_button_7f0900ad is kept in view7f0900ad so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.back_button_7f0900ad, "method 'onClick'");
    view7f0900ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back_alarmlist, back_spo2hdb_all, back_sportdb and back_binder follow in this order.
    view = Utils.findRequiredView(source, R.id.back_alarmlist, "method 'onClick'");
    view7f090097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_spo2hdb_all, "method 'onClick'");
    view7f0900a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_sportdb, "method 'onClick'");
    view7f0900a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_binder, "method 'onClick'");
    view7f090098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three back_button ids bound here are stored in view7f090543, view7f090542 and
    // view7f090544, in that order.
    view = Utils.findRequiredView(source, R.id.back_button_7f090543, "method 'onClick'");
    view7f090543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button_7f090542, "method 'onClick'");
    view7f090542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button_7f090544, "method 'onClick'");
    view7f090544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sport_model_origin and sport_model_head come before cute_sleepdb. A missing earlier id hides
    // any missing later one, because only the first failure is reported.
    view = Utils.findRequiredView(source, R.id.sport_model_origin, "method 'onClick'");
    view7f0907e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_model_head, "method 'onClick'");
    view7f0907e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cute_sleepdb, "method 'onClick'");
    view7f09012d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back_rate_five_thirty and the three back_rejectCall ids each forward to onClick.
    view = Utils.findRequiredView(source, R.id.back_rate_five_thirty, "method 'onClick'");
    view7f09009f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_rejectCall, "method 'onClick'");
    view7f0900a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_rejectCall_demo1, "method 'onClick'");
    view7f0900a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_rejectCall_demo2, "method 'onClick'");
    view7f0900a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back_sleepdb is distinct from cute_sleepdb above; both views go to the same handler.
    view = Utils.findRequiredView(source, R.id.back_sleepdb, "method 'onClick'");
    view7f0900a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sport_model_vcs completes the sport_model views; it is bound after the back_rejectCall
    // group.
    view = Utils.findRequiredView(source, R.id.sport_model_vcs, "method 'onClick'");
    view7f0907f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // gps_vcs and gps_head are distinct from check_gps: they go to onClick, not checkGps.
    view = Utils.findRequiredView(source, R.id.gps_vcs, "method 'onClick'");
    view7f0902da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gps_head, "method 'onClick'");
    view7f0902d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // send_message is a different id from sendmsg and send_setting further down; all three forward
    // to onClick.
    view = Utils.findRequiredView(source, R.id.send_message, "method 'onClick'");
    view7f09073e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // hrv and hrv_str each get their own listener and their own field.
    view = Utils.findRequiredView(source, R.id.hrv, "method 'onClick'");
    view7f09039e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hrv_str, "method 'onClick'");
    view7f0903a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // weather is separate from check_weather and weather_demo; of the three, only check_weather is
    // bound to checkWeather.
    view = Utils.findRequiredView(source, R.id.weather, "method 'onClick'");
    view7f0908cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button_7f0906c7, "method 'onClick'");
    view7f0906c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_setting, "method 'onClick'");
    view7f090740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four ecg_ views are bound one after another, each with its own listener.
    view = Utils.findRequiredView(source, R.id.ecg_app, "method 'onClick'");
    view7f090187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ecg_handler, "method 'onClick'");
    view7f0901bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ecg_auto, "method 'onClick'");
    view7f090188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ecg_version, "method 'onClick'");
    view7f0901e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sendmsg forwards to onClick like send_message, so the handler has to tell the two apart by
    // id.
    view = Utils.findRequiredView(source, R.id.sendmsg, "method 'onClick'");
    view7f090744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button_7f0903aa, "method 'onClick'");
    view7f0903aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // translate_watch, pttdata, back_button_7f090559 and weather_demo are the last views bound; a
    // failure among them leaves every earlier view listening.
    view = Utils.findRequiredView(source, R.id.translate_watch, "method 'onClick'");
    view7f090872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pttdata, "method 'onClick'");
    view7f09064f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button_7f090559, "method 'onClick'");
    view7f090559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weather_demo, "method 'onClick'");
    view7f0908cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The resources come from the source view's context, here the activity window's context. The
    // string is read once and stays set after unbind.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHttpAppType = res.getString(R.string.http_app_type);
  }

  @Override
  public void unbind() {
    ShowBackActivity target = this.target;
    // Calling unbind twice throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's CheckBox fields means the activity no longer holds these views;
    // activity code that reads them after unbind sees null.
    target.mCheckBoxGps = null;
    target.mCheckBoxReconnect = null;
    target.mCheckBoxWrite = null;
    target.mCheckBoxWeather = null;
    target.mCheckBoxSch10 = null;

    // Each listener is removed before its field is nulled. The listener captured target, so
    // leaving it on the view would keep the activity reachable through that view.
    checkGpsView.setOnClickListener(null);
    checkGpsView = null;
    checkReconnectView.setOnClickListener(null);
    checkReconnectView = null;
    checkWriteChangeView.setOnClickListener(null);
    checkWriteChangeView = null;
    checkWeatherView.setOnClickListener(null);
    checkWeatherView = null;
    checkSch10View.setOnClickListener(null);
    checkSch10View = null;
    // The remaining views are detached in the same order in which the constructor bound them.
    view7f0904ac.setOnClickListener(null);
    view7f0904ac = null;
    view7f0900fe.setOnClickListener(null);
    view7f0900fe = null;
    view7f090782.setOnClickListener(null);
    view7f090782 = null;
    view7f090781.setOnClickListener(null);
    view7f090781 = null;
    view7f090780.setOnClickListener(null);
    view7f090780 = null;
    view7f090131.setOnClickListener(null);
    view7f090131 = null;
    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
    view7f09009a.setOnClickListener(null);
    view7f09009a = null;
    view7f0900aa.setOnClickListener(null);
    view7f0900aa = null;
    view7f0900a0.setOnClickListener(null);
    view7f0900a0 = null;
    view7f09009e.setOnClickListener(null);
    view7f09009e = null;
    view7f0900a7.setOnClickListener(null);
    view7f0900a7 = null;
    view7f090099.setOnClickListener(null);
    view7f090099 = null;
    view7f09009c.setOnClickListener(null);
    view7f09009c = null;
    view7f0900a1.setOnClickListener(null);
    view7f0900a1 = null;
    view7f09009b.setOnClickListener(null);
    view7f09009b = null;
    view7f0900a2.setOnClickListener(null);
    view7f0900a2 = null;
    // view7f0900ad is detached here like its neighbours; its listener also forwards to onClick.
    view7f0900ad.setOnClickListener(null);
    view7f0900ad = null;
    view7f090097.setOnClickListener(null);
    view7f090097 = null;
    view7f0900a8.setOnClickListener(null);
    view7f0900a8 = null;
    view7f0900a9.setOnClickListener(null);
    view7f0900a9 = null;
    view7f090098.setOnClickListener(null);
    view7f090098 = null;
    view7f090543.setOnClickListener(null);
    view7f090543 = null;
    view7f090542.setOnClickListener(null);
    view7f090542 = null;
    view7f090544.setOnClickListener(null);
    view7f090544 = null;
    view7f0907e8.setOnClickListener(null);
    view7f0907e8 = null;
    view7f0907e3.setOnClickListener(null);
    view7f0907e3 = null;
    view7f09012d.setOnClickListener(null);
    view7f09012d = null;
    view7f09009f.setOnClickListener(null);
    view7f09009f = null;
    view7f0900a3.setOnClickListener(null);
    view7f0900a3 = null;
    view7f0900a4.setOnClickListener(null);
    view7f0900a4 = null;
    view7f0900a5.setOnClickListener(null);
    view7f0900a5 = null;
    view7f0900a6.setOnClickListener(null);
    view7f0900a6 = null;
    // After this point no view from the sport_model group still forwards clicks to the activity.
    view7f0907f2.setOnClickListener(null);
    view7f0907f2 = null;
    view7f0902da.setOnClickListener(null);
    view7f0902da = null;
    view7f0902d8.setOnClickListener(null);
    view7f0902d8 = null;
    view7f09073e.setOnClickListener(null);
    view7f09073e = null;
    view7f09039e.setOnClickListener(null);
    view7f09039e = null;
    view7f0903a1.setOnClickListener(null);
    view7f0903a1 = null;
    view7f0908cb.setOnClickListener(null);
    view7f0908cb = null;
    view7f0906c7.setOnClickListener(null);
    view7f0906c7 = null;
    view7f090740.setOnClickListener(null);
    view7f090740 = null;
    view7f090187.setOnClickListener(null);
    view7f090187 = null;
    view7f0901bd.setOnClickListener(null);
    view7f0901bd = null;
    view7f090188.setOnClickListener(null);
    view7f090188 = null;
    view7f0901e3.setOnClickListener(null);
    view7f0901e3 = null;
    view7f090744.setOnClickListener(null);
    view7f090744 = null;
    view7f0903aa.setOnClickListener(null);
    view7f0903aa = null;
    view7f090872.setOnClickListener(null);
    view7f090872 = null;
    view7f09064f.setOnClickListener(null);
    view7f09064f = null;
    view7f090559.setOnClickListener(null);
    view7f090559 = null;
    // weather_demo, the last view bound, is the last one detached.
    view7f0908cd.setOnClickListener(null);
    view7f0908cd = null;

    // The base binding is unbound last, after this class has released its own views.
    super.unbind();
  }
}
