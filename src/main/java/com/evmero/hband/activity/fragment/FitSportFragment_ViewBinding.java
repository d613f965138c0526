/*
 * Connects a FitSportFragment to its inflated layout. The constructor looks up each required view
 * by id and casts it to the type of the matching fragment field. It also wires two debounced click
 * handlers that call the fragment's onSelectTwo and onSelectOne, and copies a block of localized
 * strings from the view's resources into the fragment. unbind undoes only the view side: it clears
 * the view fields and detaches both click listeners, while the string fields keep their values.
 * The constructor must run before unbind, and unbind may succeed only once per binding.
 */
package com.evmero.hband.activity.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;

public class FitSportFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; unbind sets it to null, and that null is
   * how a second unbind is detected.
   */
  private FitSportFragment target;

  /**
   * Kept only so unbind can detach the click listener set on layout_sportmodel.
   */
  private View sportModelLayoutView;

  /**
   * layout_gps has no fragment field, so this reference is the only way back to it for removing
   * its listener.
   */
  private View gpsLayoutView;

  /**
   * source must be a view whose tree contains every id below. findRequiredView throws
   * IllegalStateException, quoting the description string, when an id is absent, and castView
   * throws when the view's class does not match, so a layout mismatch fails here rather than as a
   * later null dereference.
   */
  public FitSportFragment_ViewBinding(final FitSportFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fragment_fitsportness_viewgroup, "field 'mViewpager'");
    target.mViewpager = Utils.castView(view, R.id.fragment_fitsportness_viewgroup, "field 'mViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fgm_pager_dot_sport, "field 'mDotSport'");
    target.mDotSport = Utils.castView(view, R.id.fgm_pager_dot_sport, "field 'mDotSport'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fgm_pager_dot_gps, "field 'mDotGps'");
    target.mDotGps = Utils.castView(view, R.id.fgm_pager_dot_gps, "field 'mDotGps'", ImageView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.layout_sportmodel, "field 'mSportLayout' and method 'onSelectTwo'");
    target.mSportLayout = Utils.castView(view, R.id.layout_sportmodel, "field 'mSportLayout'", LinearLayout.class);
    sportModelLayoutView = view;
    // The listener captures the final constructor parameter rather than this.target, so it keeps
    // reaching the fragment until unbind removes it from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectTwo();
      }
    });
    view = Utils.findRequiredView(source, R.id.fitsport_head_one, "field 'headOne'");
    target.headOne = Utils.castView(view, R.id.fitsport_head_one, "field 'headOne'", RelativeLayout.class);
    // Stored as a plain View without a cast, so any view class at this id is accepted.
    view = Utils.findRequiredView(source, R.id.fitsport_head_one_line, "field 'headOneLine'");
    target.headOneLine = view;
    view = Utils.findRequiredView(source, R.id.head_tv_center, "field 'headTitle'");
    target.headTitle = Utils.castView(view, R.id.head_tv_center, "field 'headTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_img_left, "field 'headLeft'");
    target.headLeft = Utils.castView(view, R.id.head_img_left, "field 'headLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fitsport_head_two, "field 'headTwo'");
    target.headTwo = Utils.castView(view, R.id.fitsport_head_two, "field 'headTwo'", LinearLayout.class);
    // Bound only for its click; the fragment gets no field for this view.
    view = Utils.findRequiredView(source, R.id.layout_gps, "method 'onSelectOne'");
    gpsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectOne();
      }
    });

    // Strings are resolved once, here, through the context of source; any later change in
    // configuration is not picked up unless a new binding is created.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrFitnessTitle = res.getString(R.string.main_tab_fitness);
    target.mStrStart = res.getString(R.string.start);
    target.mStrEnd = res.getString(R.string.stop);
    target.mStrNetErr = res.getString(R.string.gps_net_err);
    target.mStrGps = res.getString(R.string.sport_model_gps);
    target.mStringGaode = res.getString(R.string.gaode_map);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mStrUnsupportFunction = res.getString(R.string.unsupport_function);
    target.mStrDeviceBusy = res.getString(R.string.watch_is_busy);
    target.mStrReading = res.getString(R.string.command_ble_device_isreading);
    target.mStringContentClose = res.getString(R.string.ask_close_sport_model);
    target.mStringSelectMode = res.getString(R.string.ai_select_sport_mode);
    target.mStringContentOpen = res.getString(R.string.ask_open_sport_model);
    target.mStringTitle = res.getString(R.string.main_oad_dialog_title);
    target.mStringOk = res.getString(R.string.main_oad_dialog_ok);
    target.mStringNo = res.getString(R.string.fgm_home_binder_dialog_no);
    target.mStrElliptical = res.getString(R.string.ai_elliptical);
    target.mStrHiking = res.getString(R.string.ai_hiking);
    target.mStrIndoorRun = res.getString(R.string.ai_indoor_run);
    target.mStrIndoorWalk = res.getString(R.string.ai_indoor_walk);
    target.mStrOutdoorCycle = res.getString(R.string.ai_outdoor_cycle);
    target.mStrOutdoorRun = res.getString(R.string.ai_outdoor_run);
    target.mStrOutdoorWalk = res.getString(R.string.ai_outdoor_walk);
    target.mStrRowingMachine = res.getString(R.string.ai_rowing_machine);
    target.mStrStairStepper = res.getString(R.string.ai_stair_stepper);
    target.mStrClimbing = res.getString(R.string.ai_climbing);
    target.mStrStationaryBike = res.getString(R.string.ai_stationary_bike);
    target.mStrStationarySwimming = res.getString(R.string.ai_rowing_swim);
    target.mStrSitup = res.getString(R.string.ai_situp);
    target.mStrSki = res.getString(R.string.ai_ski);
    target.mStrRope = res.getString(R.string.ai_rope);
    target.mStrYoga = res.getString(R.string.ai_yoga);
    target.mStrTabletennis = res.getString(R.string.ai_table_tennis);
    target.mStrBasketball = res.getString(R.string.ai_basketball);
    target.mStrVolleyball = res.getString(R.string.ai_volleyball);
    target.mStrFootball = res.getString(R.string.ai_football);
    target.mStrBadmintonball = res.getString(R.string.ai_badminton);
    target.mStrTennisball = res.getString(R.string.ai_tennis);
    target.mStrWatch = res.getString(R.string.gps_read);
    target.mStrDelete = res.getString(R.string.gps_delete);
    target.mSportModleOpenSuccess = res.getString(R.string.sport_model_setting_sport_success);
    target.mSportModleOpenFail = res.getString(R.string.sport_model_open_fail);
    target.mSportModleCloseSuccess = res.getString(R.string.sport_model_closed);
    target.mSportModleCloseFail = res.getString(R.string.sport_model_close_fail);
    target.mStrContent = res.getString(R.string.sport_model_have_open_sport);
    target.mStrRemaind = res.getString(R.string.command_remaind);
    // mStrOk and mOk receive the same resource, command_pop_ok.
    target.mStrOk = res.getString(R.string.command_pop_ok);
    target.mStrCancel = res.getString(R.string.command_pop_cancel);
    target.mGoogleSeviceUnuse = res.getString(R.string.google_service_unuse);
    target.mOk = res.getString(R.string.command_pop_ok);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the rest of the method can
    // still reach the fragment.
    FitSportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means any repeated call hits the check above and throws.
    this.target = null;

    // Only view references are released; the string fields hold no part of the view tree and are
    // left as they were.
    target.mViewpager = null;
    target.mDotSport = null;
    target.mDotGps = null;
    target.mSportLayout = null;
    target.headOne = null;
    target.headOneLine = null;
    target.headTitle = null;
    target.headLeft = null;
    target.headTwo = null;

    // Removing the listener breaks the link from the view to the fragment held by the anonymous
    // listener. These fields are never null here, because the constructor throws instead of
    // storing a missing view.
    sportModelLayoutView.setOnClickListener(null);
    sportModelLayoutView = null;
    gpsLayoutView.setOnClickListener(null);
    gpsLayoutView = null;
  }
}
