/*
 * Shows a non-cancelable dialog of six skin-colour swatches, enlarges the chosen one, and reports
 * it through a callback when OK is pressed. The constructor inflates the layout and wires every
 * view. The caller then passes the callback and the current 1-based skin number before show(),
 * which enlarges that swatch. Swatch taps update selectSkin and rescale the row; OK hands
 * selectSkin to the callback and dismisses, while Cancel only dismisses.
 */
package com.evmero.hband.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.callback.OnRecycleViewClickCallback;
import com.evmero.hband.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class SkinSettingDialog extends Dialog implements View.OnClickListener{

    private static final String TAG = SkinSettingDialog.class.getSimpleName();
    Context context;
    OnRecycleViewClickCallback mOnRecycleListener;
    TextView title, cancle, ok;
    /**
     * Holds the six swatches in layout order, so list index i is swatch i+1, which is the 0-based
     * index makeImaScalx expects.
     */
    private List<ImageView> imageList = new ArrayList<>(6);
    /**
     * 1-based skin number, set by the caller, replaced on each swatch tap, and read by show() and
     * the OK handler. If setOnDialogDismissListener is never called it stays 0, and show() then
     * enlarges no swatch.
     */
    private int selectSkin;

    public SkinSettingDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context=context;
        setContentView(R.layout.dialog_skinsetting);
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setTitle("title");
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);//设置点击Dialog外部不可取消
        initView();
    }

    /**
     * Must be called before show() for the preselected swatch to appear enlarged. The callback is
     * invoked only from OK, never when Cancel dismisses the dialog.
     */
    public void setOnDialogDismissListener(OnRecycleViewClickCallback onRecycleViewClickCallback,int selectImag) {
        mOnRecycleListener = onRecycleViewClickCallback;
        selectSkin=selectImag;
        Logger.t(TAG).i("选择的图片是:"+selectImag);
    }

    private void initView() {
        initTextView();
        initImagView();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() and converts the stored 1-based number to a list index; for
        // example, skin 3 enlarges imageList.get(2).
        makeImaScalx(selectSkin-1);
    }

    private void initImagView() {
        color1=(ImageView) findViewById(R.id.dialog_skin_color_1);
        color2=(ImageView) findViewById(R.id.dialog_skin_color_2);
        color3=(ImageView) findViewById(R.id.dialog_skin_color_3);
        color4=(ImageView) findViewById(R.id.dialog_skin_color_4);
        color5=(ImageView) findViewById(R.id.dialog_skin_color_5);
        color6=(ImageView) findViewById(R.id.dialog_skin_color_6);
        mSkinLayout=(RelativeLayout)findViewById(R.id.dialog_skin_color);
        // Tints the swatch panel background with the current skin's app background colour, so the
        // panel follows the active theme.
        int appBackgroundColor = SkinResourcesUtils.getColor(R.color.app_background);
        ImageUtils.setTintColorRelative(context,mSkinLayout, R.drawable.register_skinbg,appBackgroundColor);
        imageList.add(color1);
        imageList.add(color2);
        imageList.add(color3);
        imageList.add(color4);
        imageList.add(color5);
        imageList.add(color6);
        // Every swatch starts at the unselected 0.6 scale; show() later enlarges the preselected
        // one.
        for(ImageView imageView:imageList){
            imageView.setScaleX(0.6f);
            imageView.setScaleY(0.6f);
        }
        setImgClick();
    }

    private void setImgClick() {
        color1.setOnClickListener(this);
        color2.setOnClickListener(this);
        color3.setOnClickListener(this);
        color4.setOnClickListener(this);
        color5.setOnClickListener(this);
        color6.setOnClickListener(this);
    }

    private void initTextView() {
        ok=(TextView) findViewById(R.id.dialog_skin_ok);
        cancle=(TextView) findViewById(R.id.dialog_skin_cancel);
        initDialogListener();
    }
    @Override
    public void onClick(View v) {
        // Maps the tapped swatch to a 0-based index. Only the six swatches use this listener, so
        // the default branch keeps 0.
        int selectimag=0;
        switch (v.getId()) {
            case R.id.dialog_skin_color_1:
                selectimag=0;
                break;
            case R.id.dialog_skin_color_2:
                selectimag=1;
                break;
            case R.id.dialog_skin_color_3:
                selectimag=2;
                break;
            case R.id.dialog_skin_color_4:
                selectimag=3;
                break;
            case R.id.dialog_skin_color_5:
                selectimag=4;
                break;
            case R.id.dialog_skin_color_6:
                selectimag=5;
                break;
            default:
                break;
        }
        // Stored 1-based so the OK callback gets the same numbering the caller passed in; for
        // example, tapping the fourth swatch stores 4 and enlarges index 3.
        selectSkin=selectimag+1;
        makeImaScalx(selectimag);
    }

    /**
     * Enlarges exactly the swatch at the given 0-based index to 0.8 and resets all others to 0.6.
     * An index outside 0..5 leaves every swatch at 0.6.
     */
    private void makeImaScalx(int selectImag) {
        Logger.t(TAG).i("选择的图片是:"+selectImag);
        for(int i=0;i<imageList.size();i++){
            ImageView imageView = imageList.get(i);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if(i==selectImag){
                imageView.setScaleX(0.8f);
                imageView.setScaleY(0.8f);
            }else{
                imageView.setScaleX(0.6f);
                imageView.setScaleY(0.6f);
            }
        }
    }

    ImageView color1,color2,color3,color4,color5,color6;
    RelativeLayout mSkinLayout;
    private void initDialogListener() {
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback may be absent; the dialog still dismisses.
                if (mOnRecycleListener != null) {
                    mOnRecycleListener.OnRecycleViewClick(selectSkin);
                }
                SkinSettingDialog.this.dismiss();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkinSettingDialog.this.dismiss();
            }
        });
    }



}
