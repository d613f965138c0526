/*
 * Lets the user pick one of six skin-tone images during registration and passes the choice to the
 * next registration screen. initData fills imageList from the bound image views and shrinks them
 * all. Each tap records a 0–5 index in position and redraws the scales so only the chosen image is
 * enlarged. Next stays blocked with a toast until position is set, then sends the 1-based value as
 * an intent extra. The skin-colour extra key used here is the same one RegisterPerWomenActivity
 * reads from its own intent.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.httputil.bean.TUserBean;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.SpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import rx.Subscriber;

/**
 * 选择肤色
 */
public class RegisterPerSkinColorActivity extends BaseActivity {
    private Context mContext = RegisterPerSkinColorActivity.this;

    /**
     * Page name handed to the base class's onResume/onPause overloads below.
     */
    private static final String TAG_UMENT = "注册个人信息设置界面[0.皮肤]";
    private static final String TAG = RegisterPerSkinColorActivity.class
            .getSimpleName();
    /**
     * Filled from resources by the generated binding class, not by a findViewById call here.
     */
    @BindString(R.string.register_skin_title)
    String mStrHeadTitle;

    //    错误提示必须选择一个
    @BindString(R.string.register_skin_mustselect)
    String mustSelectStr;
    @BindView(R.id.register_skin_color_1)
    ImageView skinColor1;
    @BindView(R.id.register_skin_color_2)
    ImageView skinColor2;
    @BindView(R.id.register_skin_color_3)
    ImageView skinColor3;
    @BindView(R.id.register_skin_color_4)
    ImageView skinColor4;
    @BindView(R.id.register_skin_color_5)
    ImageView skinColor5;
    @BindView(R.id.register_skin_color_6)
    ImageView skinColor6;

    /**
     * List index must equal the selection index, so index i holds register_skin_color_(i+1);
     * filled once in addImageView.
     */
    private List<ImageView> imageList = new ArrayList<>(6);

    /**
     * -1 means nothing chosen yet, and onClickNext tests for exactly this value; otherwise 0–5 in
     * list order.
     */
    private int position = -1;//0-1-2-3-4-5

    @Override
    public View initVew() {
        return LayoutInflater.from(RegisterPerSkinColorActivity.this).inflate(R.layout.activity_register_perskin, null);
    }

    @Override
    public void initData() {
        initHeadView();
        addImageView();

    }

    private void initHeadView() {
        baseHeadTv.setText(mStrHeadTitle);
        baseImgRight.setVisibility(View.INVISIBLE);
    }

    /**
     * Relies on the six fields already being bound; a null field here would fail at the setScaleX
     * call. The add order fixes the index-to-id mapping that makeImaScalx depends on.
     */
    private void addImageView() {
        imageList.add(skinColor1);
        imageList.add(skinColor2);
        imageList.add(skinColor3);
        imageList.add(skinColor4);
        imageList.add(skinColor5);
        imageList.add(skinColor6);

        for (ImageView img :
                imageList) {
            // 0.6 is the unselected size; makeImaScalx uses 0.8 for the selected one, so the
            // initial state shows no selection.
            img.setScaleX(0.6f);
            img.setScaleY(0.6f);
        }

    }


    //肤色图片的点击事件
    @OnClick({
            R.id.register_skin_color_1, R.id.register_skin_color_2, R.id.register_skin_color_3,
            R.id.register_skin_color_4, R.id.register_skin_color_5, R.id.register_skin_color_6
    })
    public void onSelectImg(View view) {
        // The default branch leaves position as it was, so makeImaScalx then just redraws the
        // previous selection.
        switch (view.getId()) {
            case R.id.register_skin_color_1:
                position = 0;
                break;
            case R.id.register_skin_color_2:
                position = 1;
                break;
            case R.id.register_skin_color_3:
                position = 2;
                break;
            case R.id.register_skin_color_4:
                position = 3;
                break;
            case R.id.register_skin_color_5:
                position = 4;
                break;
            case R.id.register_skin_color_6:
                position = 5;
                break;
            default:
                break;
        }

        makeImaScalx(position);
    }


    /**
     * Walks every image and compares its list index with pos. For example, pos = 2 gives the third
     * image 0.8 and the other five 0.6. With pos = -1 nothing matches, so all six stay at 0.6.
     */
    private void makeImaScalx(int pos) {
        for (int i = 0; i < imageList.size(); i++) {
            ImageView v = imageList.get(i);
            v.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (i == pos) {
                v.setScaleX(0.8f);
                v.setScaleY(0.8f);
            } else {
                v.setScaleX(0.6f);
                v.setScaleY(0.6f);
            }

        }
    }


    @OnClick(R.id.registerskin_img_next)
    public void onClickNext() {
        // Without a tap, position is still -1; the toast replaces navigation.
        if (position == -1) {
            Toast.makeText(mContext, mustSelectStr, Toast.LENGTH_SHORT).show();
            return;
        }
        // The stored index is 0-based, but the value sent on is 1-based: the first image gives 1
        // and the sixth gives 6.
        int skinColor = position + 1;

        Logger.t(TAG).i("skinColor=" + skinColor);
        Intent intent = new Intent(RegisterPerSkinColorActivity.this, RegisterPerInfoActivity.class);
        // Key string must match the one the receiving screens read with getIntExtra.
        intent.putExtra("registerinfo_person_skincolor", skinColor);
        startActivity(intent);

    }

    private void updateSkinColor(final UserBean userp, final int skinColorp) {
        Subscriber<Response<TUserBean>> subscriber = new Subscriber<Response<TUserBean>>() {
            @Override
            public void onCompleted() {
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).d("update info " + "onError");

            }

            @Override
            public void onNext(Response<TUserBean> tUserBeanResponse) {
                if (tUserBeanResponse.isSuccessful()) {
                    Logger.t(TAG).d("update info " + "success");
                    saveSkin(userp, skinColorp);
                } else {
                    //look stus
                    tUserBeanResponse.code();
                }
            }
        };

        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("SkinColor", "" + skinColorp);
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext))
                .updatePersonInfo(paramMap, subscriber);


    }


    //save to sqlite
    private void saveSkin(UserBean userParam, int skinColorParam) {
        userParam.setSkinColor(skinColorParam);
        userParam.save();
        SqlHelperUtil.saveUserBean(mContext, userParam);

        if (skinColorParam > 0 && skinColorParam <= 4) {
            SpUtil.saveBoolean(mContext, "is_open_wear_detect_skin", true);
        } else if (skinColorParam <= 6) {
            SpUtil.saveBoolean(mContext, "is_open_wear_detect_skin", false);
        } else {
            SpUtil.saveBoolean(mContext, "is_open_wear_detect_skin", true);
        }


        Logger.t(TAG).i("save,use=" + userParam.toString());
        SqlHelperUtil.updateAccount(mContext);

        Intent intent = new Intent(RegisterPerSkinColorActivity.this, MainActivity.class);
        startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs after super so the base class's own resume work is done before the page is
        // reported.
        onResume(this, TAG_UMENT);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume with the same page name, so each resume report has a matching pause.
        onPause(this, TAG_UMENT);
    }

}
