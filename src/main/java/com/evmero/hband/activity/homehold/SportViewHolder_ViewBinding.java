/*
 * Stores the sport card's bar chart, two layouts, image and four text views in SportViewHolder's
 * fields, each found by id under one source view. unbind later sets all eight back to null.
 */
package com.evmero.hband.activity.homehold;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.view.SportBarView;

/**
 * Binds the views, clicks and resources of SportViewHolder; unbind clears the views.
 */
public class SportViewHolder_ViewBinding implements Unbinder {
  private SportViewHolder target;

  public SportViewHolder_ViewBinding(SportViewHolder target, View source) {
    this.target = target;

    // SportBarView is checked as a class, so the layout must hold that custom view or a subclass
    // at this id; a view of any other type throws during binding.
    target.sportBarView = Utils.findRequiredViewAsType(source, R.id.fragment_home_sportview, "field 'sportBarView'", SportBarView.class);
    target.mSporLasterLay = Utils.findRequiredViewAsType(source, R.id.fragment_home_lastlay_sport, "field 'mSporLasterLay'", LinearLayout.class);
    target.mLargestSprotTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_lastsport, "field 'mLargestSprotTv'", TextView.class);
    target.mLargestSprotTv1 = Utils.findRequiredViewAsType(source, R.id.fragment_home_sport_tv1, "field 'mLargestSprotTv1'", TextView.class);
    target.mLargestSprotTv2 = Utils.findRequiredViewAsType(source, R.id.fragment_home_sport_tv2, "field 'mLargestSprotTv2'", TextView.class);
    target.mLargestSprotTv3 = Utils.findRequiredViewAsType(source, R.id.fragment_home_sport_tv3, "field 'mLargestSprotTv3'", TextView.class);
    // mLayout and mSporLasterLay are separate layouts with different ids, so both must be present
    // in the card view.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_sport, "field 'mLayout'", LinearLayout.class);
    target.mImgSport = Utils.findRequiredViewAsType(source, R.id.fgm_headimg_sport, "field 'mImgSport'", ImageView.class);
  }

  @Override
  public void unbind() {
    SportViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes any later unbind throw at the check above instead of clearing a
    // holder twice.
    this.target = null;

    target.sportBarView = null;
    target.mSporLasterLay = null;
    target.mLargestSprotTv = null;
    target.mLargestSprotTv1 = null;
    target.mLargestSprotTv2 = null;
    target.mLargestSprotTv3 = null;
    target.mLayout = null;
    target.mImgSport = null;
  }
}
