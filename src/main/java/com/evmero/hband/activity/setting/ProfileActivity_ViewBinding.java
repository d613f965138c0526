package com.evmero.hband.activity.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.HeadIconCircleImg;

/**
 * Binds the views, clicks and resources of ProfileActivity; unbind clears the views.
 */
public class ProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProfileActivity target;

  private View profileHeadiconView;

  private View profileWomenView;

  private View profileNicknameView;

  private View profileSexView;

  private View profileSkincolorView;

  private View profileBmiView;

  private View profileBirthdayView;

  private View profileWeightView;

  private View profileHeightView;

  private View profileButView;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.profile_headicon, "field 'mHeadIcon' and method 'onClickEvent'");
    target.mHeadIcon = Utils.castView(view, R.id.profile_headicon, "field 'mHeadIcon'", HeadIconCircleImg.class);
    profileHeadiconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_women, "field 'mProfileWomenImg' and method 'onClickEvent'");
    target.mProfileWomenImg = Utils.castView(view, R.id.profile_women, "field 'mProfileWomenImg'", ImageView.class);
    profileWomenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.contentNickname = Utils.findRequiredViewAsType(source, R.id.profile_nickname_content, "field 'contentNickname'", TextView.class);
    target.contentSex = Utils.findRequiredViewAsType(source, R.id.profile_sex_content, "field 'contentSex'", TextView.class);
    target.contentSkin = Utils.findRequiredViewAsType(source, R.id.profile_skincolor_content, "field 'contentSkin'", ImageView.class);
    target.contentBirthday = Utils.findRequiredViewAsType(source, R.id.profile_birthday_content, "field 'contentBirthday'", TextView.class);
    target.contentBmi = Utils.findRequiredViewAsType(source, R.id.profile_bmi_content, "field 'contentBmi'", TextView.class);
    target.contentWeight = Utils.findRequiredViewAsType(source, R.id.profile_weight_content, "field 'contentWeight'", TextView.class);
    target.contentHeight = Utils.findRequiredViewAsType(source, R.id.profile_height_content, "field 'contentHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_nickname, "method 'onClickEvent'");
    profileNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_sex, "method 'onClickEvent'");
    profileSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_skincolor, "method 'onClickEvent'");
    profileSkincolorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_bmi, "method 'onClickEvent'");
    profileBmiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_birthday, "method 'onClickEvent'");
    profileBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_weight, "method 'onClickEvent'");
    profileWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_height, "method 'onClickEvent'");
    profileHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_but, "method 'onClickEvent'");
    profileButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_profile);
    target.updateImgSuccess = res.getString(R.string.profile_updateimg_success);
    target.mStrUnUse = res.getString(R.string.main_token_unuse);
    target.mSettingFail = res.getString(R.string.command_network_err);
    target.mStringNo = res.getString(R.string.fgm_home_binder_dialog_no);
    target.mStringOk = res.getString(R.string.main_oad_dialog_ok);
    target.mStringTitle = res.getString(R.string.main_oad_dialog_title);
    target.mUpdateSuccess = res.getString(R.string.profile_update_success);
    target.mStringContentF = res.getString(R.string.profile_dialog_contentf);
    target.mStringContentM = res.getString(R.string.profile_dialog_contentm);
    target.mStrsexF = res.getString(R.string.profile_sex_f);
    target.mStrsexM = res.getString(R.string.profile_sex_m);
    target.mStrpopheight = res.getString(R.string.profile_pop_height);
    target.mStrpopweight = res.getString(R.string.profile_pop_weight);
    target.mStrpopsex = res.getString(R.string.profile_pop_sex);
    target.mStrpopbirthday = res.getString(R.string.profile_pop_birthday);
    target.mStrNickName = res.getString(R.string.profile_nickname_dialog_titile);
    target.mNickNullTipSt = res.getString(R.string.ai_nick_null_tip);
    target.mStrProfileyes = res.getString(R.string.profile_nickname_dialog_yes);
    target.mStrProfileno = res.getString(R.string.profile_nickname_dialog_no);
    target.mStrPermissionCamera = res.getString(R.string.permission_camera);
    target.mStrPermissionContentCamera = res.getString(R.string.permission_camera_content);
    target.mStrPermissionStorage = res.getString(R.string.permission_stroage);
    target.mStrPermissionContentStorage = res.getString(R.string.permission_stroage_content);
    target.mKnowStr = res.getString(R.string.pop_know);
    target.mRecommandStr = res.getString(R.string.pop_recommand);
    target.mWomanOpenNotify = res.getString(R.string.first_connect_women_watch);
    target.mCannotOverToday = res.getString(R.string.womendetail_furture);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadIcon = null;
    target.mProfileWomenImg = null;
    target.contentNickname = null;
    target.contentSex = null;
    target.contentSkin = null;
    target.contentBirthday = null;
    target.contentBmi = null;
    target.contentWeight = null;
    target.contentHeight = null;

    profileHeadiconView.setOnClickListener(null);
    profileHeadiconView = null;
    profileWomenView.setOnClickListener(null);
    profileWomenView = null;
    profileNicknameView.setOnClickListener(null);
    profileNicknameView = null;
    profileSexView.setOnClickListener(null);
    profileSexView = null;
    profileSkincolorView.setOnClickListener(null);
    profileSkincolorView = null;
    profileBmiView.setOnClickListener(null);
    profileBmiView = null;
    profileBirthdayView.setOnClickListener(null);
    profileBirthdayView = null;
    profileWeightView.setOnClickListener(null);
    profileWeightView = null;
    profileHeightView.setOnClickListener(null);
    profileHeightView = null;
    profileButView.setOnClickListener(null);
    profileButView = null;

    super.unbind();
  }
}
