/*
 * Binds a RateViewHolder to its layout: the constructor finds eight child views of source by id,
 * checks each against the field's declared type and stores it in the holder, then reads one label
 * string from source's resources. unbind() clears those eight view fields and drops the holder
 * reference, so each binding can be unbound only once.
 */
package com.evmero.hband.activity.homehold;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.view.RateHistoryHalfHourViewHome;
import com.evmero.hband.activity.view.RateHistoryOneminuteViewHomes;

public class RateViewHolder_ViewBinding implements Unbinder {
	private RateViewHolder target;

	public RateViewHolder_ViewBinding(RateViewHolder target, View source) {
		this.target = target;

		// Each lookup throws an exception that carries the quoted field description if the id is
		// missing from source or the view has another class, so a layout without any one of these
		// views cannot be bound.
		target.heartRateView5 = Utils.findRequiredViewAsType(source, R.id.fgm_ratehistory_oneminute, "field 'heartRateView5'", RateHistoryOneminuteViewHomes.class);
		target.heartRateView30 = Utils.findRequiredViewAsType(source, R.id.fgm_ratehistory_halfhour, "field 'heartRateView30'", RateHistoryHalfHourViewHome.class);
		target.mImgHeart = Utils.findRequiredViewAsType(source, R.id.fgm_headimg_heart, "field 'mImgHeart'", ImageView.class);
		target.mLasterHeartTimeTv0 = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterheart_heart, "field 'mLasterHeartTimeTv0'", TextView.class);
		target.mHeartLasterLay = Utils.findRequiredViewAsType(source, R.id.fragment_home_lastlay_rate, "field 'mHeartLasterLay'", LinearLayout.class);
		target.mLasterHeartTimeTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterrate_time, "field 'mLasterHeartTimeTv'", TextView.class);
		target.mLaterheartTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterrate, "field 'mLaterheartTv'", TextView.class);
		target.mLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_lay_rate, "field 'mLayout'", LinearLayout.class);

		// The string is read once here, at bind time, from the context that owns source; unbind
		// leaves mStrLaster set because it clears only view fields.
		Context context = source.getContext();
		Resources res = context.getResources();
		target.mStrLaster = res.getString(R.string.fgm_home_block_bpm_laster);
	}

	@Override
	public void unbind() {
		RateViewHolder target = this.target;
		// Nulling target before the fields makes a second unbind throw here instead of touching
		// the holder again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.heartRateView5 = null;
		target.heartRateView30 = null;
		target.mImgHeart = null;
		target.mLasterHeartTimeTv0 = null;
		target.mHeartLasterLay = null;
		target.mLasterHeartTimeTv = null;
		target.mLaterheartTv = null;
		target.mLayout = null;
	}
}
