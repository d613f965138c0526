/*
 * Connects a HomeFragment to its inflated layout in one pass. Each required view is found by id
 * and cast to the type of the matching fragment field. Where the fragment handles taps, the view
 * also gets a debounced click listener that calls into the fragment. Thirteen views get listeners:
 * the connect view, fragment_home_tv and homehead all call disspop, and the three day rows all
 * call onClickEvent with the tapped view. Two colors and several strings are then read from the
 * view's resources. unbind, allowed once, clears every view field, removes all thirteen listeners
 * and drops the stored view references.
 */
package com.evmero.hband.activity.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.view.HomeCircleView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind resets it to null, and that null is how a
   * repeated unbind is rejected.
   */
  private HomeFragment target;

  /**
   * Each of these thirteen references exists so that unbind can remove the listener set on that
   * view.
   */
  private View pttImgView;

  private View shareImgView;

  private View historyImgView;

  private View headTvView;

  private View reconnectRootView;

  private View connectRootView;

  private View disconnectRootView;

  private View fragmentTvView;

  private View homeHeadView;

  /**
   * The setting row and the three day rows have no fragment field, so these references are the
   * only route back to them.
   */
  private View connectSettingRelaView;

  /**
   * All three day rows share one handler, so the fragment must tell them apart by the view it is
   * given.
   */
  private View todayLinearView;

  private View yesterdayLinearView;

  private View beforeYesterdayLinearView;

  /**
   * source must contain every id used below. findRequiredView throws IllegalStateException,
   * quoting the description string, if an id is missing, and castView throws if the class differs,
   * so a layout that no longer matches fails at binding time.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // A single lookup fills the field and receives the listener, which is why the description
    // names both.
    view = Utils.findRequiredView(source, R.id.fragment_home_img_ptt, "field 'mHomePttImg' and method 'onPtt'");
    target.mHomePttImg = Utils.castView(view, R.id.fragment_home_img_ptt, "field 'mHomePttImg'", ImageView.class);
    pttImgView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all of its instances
    // and re-enables it by posting to the main thread. A tap on any bound view therefore blocks
    // every other bound tap until that post runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPtt();
      }
    });
    view = Utils.findRequiredView(source, R.id.head_img_left, "field 'mHomeImgLeft'");
    target.mHomeImgLeft = Utils.castView(view, R.id.head_img_left, "field 'mHomeImgLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.head_img_right, "field 'mHomeShare' and method 'shareHomeImg'");
    target.mHomeShare = Utils.castView(view, R.id.head_img_right, "field 'mHomeShare'", ImageView.class);
    shareImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareHomeImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.head_img_right0, "field 'mHomeHistoryImg' and method 'showHistory'");
    target.mHomeHistoryImg = Utils.castView(view, R.id.head_img_right0, "field 'mHomeHistoryImg'", ImageView.class);
    historyImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHistory();
      }
    });
    // The header title is clickable as well as being a field, and tapping it calls showdb.
    view = Utils.findRequiredView(source, R.id.head_tv_center, "field 'mHomeHeadTv' and method 'showdb'");
    target.mHomeHeadTv = Utils.castView(view, R.id.head_tv_center, "field 'mHomeHeadTv'", TextView.class);
    headTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showdb();
      }
    });
    // The reconnect view taps into reconnect, while the connect view below taps into disspop.
    view = Utils.findRequiredView(source, R.id.fragment_home_reconnectview, "field 'mReConnectView' and method 'reconnect'");
    target.mReConnectView = Utils.castView(view, R.id.fragment_home_reconnectview, "field 'mReConnectView'", RelativeLayout.class);
    reconnectRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reconnect();
      }
    });
    // disspop is also wired to fragment_home_tv and homehead, so a tap on any of the three runs
    // the same handler.
    view = Utils.findRequiredView(source, R.id.fragment_home_connectview, "field 'mConnectView' and method 'disspop'");
    target.mConnectView = Utils.castView(view, R.id.fragment_home_connectview, "field 'mConnectView'", RelativeLayout.class);
    connectRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disspop();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_home_connectview_name, "field 'mConnectName'");
    target.mConnectName = Utils.castView(view, R.id.fragment_home_connectview_name, "field 'mConnectName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_home_connectview_battery, "field 'mConnectBattery'");
    target.mConnectBattery = Utils.castView(view, R.id.fragment_home_connectview_battery, "field 'mConnectBattery'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_home_readstate, "field 'mRelativelayoutReadState'");
    target.mRelativelayoutReadState = Utils.castView(view, R.id.fragment_home_readstate, "field 'mRelativelayoutReadState'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_home_readstate_tv, "field 'mReadStateTv'");
    target.mReadStateTv = Utils.castView(view, R.id.fragment_home_readstate_tv, "field 'mReadStateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_home_readstate_progress, "field 'mProgressBar'");
    target.mProgressBar = Utils.castView(view, R.id.fragment_home_readstate_progress, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.fragment_home_currnetStep, "field 'currentStep'");
    target.currentStep = Utils.castView(view, R.id.fragment_home_currnetStep, "field 'currentStep'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_home_currnetSleep, "field 'currentSleep'");
    target.currentSleep = Utils.castView(view, R.id.fragment_home_currnetSleep, "field 'currentSleep'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_disconnect, "field 'mTextDisconnectTv'");
    target.mTextDisconnectTv = Utils.castView(view, R.id.setting_disconnect, "field 'mTextDisconnectTv'", TextView.class);
    // Tapping the disconnect view calls disconnect, whose text field mTextDisconnectTv is bound
    // just above it.
    view = Utils.findRequiredView(source, R.id.fragment_home_disconnectview, "field 'mDisconnectView' and method 'disconnect'");
    target.mDisconnectView = Utils.castView(view, R.id.fragment_home_disconnectview, "field 'mDisconnectView'", RelativeLayout.class);
    disconnectRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disconnect();
      }
    });
    // The cast requires the view at this id to be a HomeCircleView or a subclass of it; any other
    // class makes castView throw.
    view = Utils.findRequiredView(source, R.id.fragment_home_maincircle, "field 'homeCircleView'");
    target.homeCircleView = Utils.castView(view, R.id.fragment_home_maincircle, "field 'homeCircleView'", HomeCircleView.class);
    view = Utils.findRequiredView(source, R.id.fragment_home_tv_today, "field 'todayTv'");
    target.todayTv = Utils.castView(view, R.id.fragment_home_tv_today, "field 'todayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_home_tv_yesterday, "field 'yestodayTv'");
    target.yestodayTv = Utils.castView(view, R.id.fragment_home_tv_yesterday, "field 'yestodayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_home_tv_beforeyesterday, "field 'beforeyesterdayTv'");
    target.beforeyesterdayTv = Utils.castView(view, R.id.fragment_home_tv_beforeyesterday, "field 'beforeyesterdayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_home_move0, "field 'moveImg0'");
    target.moveImg0 = Utils.castView(view, R.id.fragment_home_move0, "field 'moveImg0'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_home_move1, "field 'moveImg1'");
    target.moveImg1 = Utils.castView(view, R.id.fragment_home_move1, "field 'moveImg1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_home_move2, "field 'moveImg2'");
    target.moveImg2 = Utils.castView(view, R.id.fragment_home_move2, "field 'moveImg2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_home_connectview_setarrow, "field 'mSetArrowImg'");
    target.mSetArrowImg = Utils.castView(view, R.id.fragment_home_connectview_setarrow, "field 'mSetArrowImg'", ImageView.class);
    // Bound as a field only; no refresh listener is set here, so the fragment must attach one
    // itself if it needs it.
    view = Utils.findRequiredView(source, R.id.home_swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = Utils.castView(view, R.id.home_swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // This is the second of the three views that call disspop.
    view = Utils.findRequiredView(source, R.id.fragment_home_tv, "field 'mRelativelayout' and method 'disspop'");
    target.mRelativelayout = Utils.castView(view, R.id.fragment_home_tv, "field 'mRelativelayout'", RelativeLayout.class);
    fragmentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disspop();
      }
    });
    view = Utils.findRequiredView(source, R.id.head_layout, "field 'mHomeLayout'");
    target.mHomeLayout = Utils.castView(view, R.id.head_layout, "field 'mHomeLayout'", RelativeLayout.class);
    // This is the third disspop view.
    view = Utils.findRequiredView(source, R.id.homehead, "field 'headLayout' and method 'disspop'");
    target.headLayout = Utils.castView(view, R.id.homehead, "field 'headLayout'", LinearLayout.class);
    homeHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disspop();
      }
    });
    view = Utils.findRequiredView(source, R.id.homescrollview, "field 'nestedScrollView'");
    target.nestedScrollView = Utils.castView(view, R.id.homescrollview, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.fragment_home_connectview_setting, "field 'connectBut'");
    target.connectBut = Utils.castView(view, R.id.fragment_home_connectview_setting, "field 'connectBut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_reconnect_tv, "field 'mReconnectTv'");
    target.mReconnectTv = Utils.castView(view, R.id.head_reconnect_tv, "field 'mReconnectTv'", TextView.class);
    // This row is bound only for its click; the text inside it is bound separately as connectBut.
    view = Utils.findRequiredView(source, R.id.fragment_home_connectview_setting_rela, "method 'toSetting'");
    connectSettingRelaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetting();
      }
    });
    // Unlike the other handlers, onClickEvent receives the tapped view p0, which carries the row's
    // id. Because of the shared debounce flag, a tap on a second day row right after the first can
    // be dropped.
    view = Utils.findRequiredView(source, R.id.fragment_home_tv_today_linear, "method 'onClickEvent'");
    todayLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_home_tv_yesterday_linear, "method 'onClickEvent'");
    yesterdayLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_home_tv_beforeyesterday_linear, "method 'onClickEvent'");
    beforeYesterdayLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });

    // Colors and strings are resolved once, here, through the context of source; later changes to
    // configuration are not reflected without a new binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor returns the resolved color as a packed int, so the fragment stores
    // plain values rather than resource ids.
    target.mColorUnseclect = ContextCompat.getColor(context, R.color.fragment_home_day_tv_unseclet);
    target.mColorSeclect = ContextCompat.getColor(context, R.color.fragment_home_day_tv_seclet);
    target.mStrHomeTitle = res.getString(R.string.main_tab_home);
    // isNotConnected and mDisconnectStr both receive command_ble_disconnect_toast.
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mIsReading = res.getString(R.string.home_fgm_isreading);
    target.mEndReading = res.getString(R.string.home_fgm_endreading);
    target.mStrMoreOpreate = res.getString(R.string.ai_more_operation);
    target.mStrTabSetting = res.getString(R.string.main_tab_setting);
    target.mDisconnectStr = res.getString(R.string.command_ble_disconnect_toast);
    target.mStrReconnect = res.getString(R.string.reconnecting);
    target.mReConnectFailStr = res.getString(R.string.reconnect_overtime);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the fields below can still
    // be reset through it.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before any other work makes a repeated call fail at the check above.
    this.target = null;

    // Only view fields are nulled; the color and string fields are plain values and keep what the
    // constructor stored.
    target.mHomePttImg = null;
    target.mHomeImgLeft = null;
    target.mHomeShare = null;
    target.mHomeHistoryImg = null;
    target.mHomeHeadTv = null;
    target.mReConnectView = null;
    target.mConnectView = null;
    target.mConnectName = null;
    target.mConnectBattery = null;
    target.mRelativelayoutReadState = null;
    target.mReadStateTv = null;
    target.mProgressBar = null;
    target.currentStep = null;
    target.currentSleep = null;
    target.mTextDisconnectTv = null;
    target.mDisconnectView = null;
    target.homeCircleView = null;
    target.todayTv = null;
    target.yestodayTv = null;
    target.beforeyesterdayTv = null;
    target.moveImg0 = null;
    target.moveImg1 = null;
    target.moveImg2 = null;
    target.mSetArrowImg = null;
    target.mSwipeRefreshLayout = null;
    target.mRelativelayout = null;
    target.mHomeLayout = null;
    target.headLayout = null;
    target.nestedScrollView = null;
    target.connectBut = null;
    target.mReconnectTv = null;

    // Each anonymous listener holds the fragment through the captured constructor parameter, so
    // removing it cuts the path from the view back to the fragment. None of these fields can be
    // null here, because the constructor throws rather than storing a missing view.
    pttImgView.setOnClickListener(null);
    pttImgView = null;
    shareImgView.setOnClickListener(null);
    shareImgView = null;
    historyImgView.setOnClickListener(null);
    historyImgView = null;
    headTvView.setOnClickListener(null);
    headTvView = null;
    reconnectRootView.setOnClickListener(null);
    reconnectRootView = null;
    connectRootView.setOnClickListener(null);
    connectRootView = null;
    disconnectRootView.setOnClickListener(null);
    disconnectRootView = null;
    fragmentTvView.setOnClickListener(null);
    fragmentTvView = null;
    homeHeadView.setOnClickListener(null);
    homeHeadView = null;
    connectSettingRelaView.setOnClickListener(null);
    connectSettingRelaView = null;
    todayLinearView.setOnClickListener(null);
    todayLinearView = null;
    yesterdayLinearView.setOnClickListener(null);
    yesterdayLinearView = null;
    beforeYesterdayLinearView.setOnClickListener(null);
    beforeYesterdayLinearView = null;
  }
}
