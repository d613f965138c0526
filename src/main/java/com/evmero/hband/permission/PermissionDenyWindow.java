/*
 * Shows a full-screen popup that explains a permission the user has permanently denied, built from
 * an image, a title, a message, an optional recommendation line and a close-button label. Tapping
 * the close text reports `onEverDenied()` to the caller's listener and then dismisses the popup;
 * `show()` centres it over the hosting activity's window.
 */
package com.evmero.hband.permission;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmero.hband.R;

public class PermissionDenyWindow extends PopupWindow {
    private View mView;
    private Context mContext;
    private ImageView img;
    private TextView title;
    private TextView content;
    private TextView recommand;
    private TextView know;

    /**
     * Inflates `dialog_permission_deny` and fills its views from the arguments;
     * `onAllPermissionsGranted` is called only from the close-text click, so it must not be null
     * when that text is tapped.
     */
    public PermissionDenyWindow(Context context, int imgRes, String bigtitle, String contentMsg, String recmode, final String knowmsg, final OnAllPermissionsGranted onAllPermissionsGranted) {
        super(context);
        mContext = context;
        mView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_permission_deny, null);
        img = (ImageView) mView.findViewById(R.id.permission_pop_img);
        title = (TextView) mView.findViewById(R.id.permission_pop_title);
        content = (TextView) mView.findViewById(R.id.permission_pop_content);
        recommand = (TextView) mView.findViewById(R.id.permission_pop_recommand);
        know = (TextView) mView.findViewById(R.id.permission_pop_know);
        img.setImageResource(imgRes);
        title.setText(bigtitle);
        // A null or empty `recmode` removes the recommendation line from the layout entirely
        // (GONE), so it takes no space; any other text shows it.
        if (TextUtils.isEmpty(recmode)) {
            recommand.setVisibility(View.GONE);
        } else {
            recommand.setVisibility(View.VISIBLE);
            recommand.setText(recmode);
        }

        know.setText(knowmsg);

        content.setText(contentMsg);

        // The listener is told first and the popup is dismissed after, so the callback runs while
        // the popup is still on screen.
        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAllPermissionsGranted.onEverDenied();
                dismiss();
            }
        });


        //////基础设置，布局
        setContentView(mView);
        // 设置弹出窗体的宽和高
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // Both dimensions fill the parent, so the popup covers the whole decor view it is shown
        // over.
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);

        // 设置弹出窗体可点击
        setFocusable(true);
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.PopupAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);

        // 设置弹出窗体不可获取焦点
        setFocusable(false);
        // Later calls win: the window ends up non-focusable, not touchable outside, with an empty
        // BitmapDrawable as background, replacing the half-transparent ColorDrawable set above.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);
        setFocusable(false);

    }

    public void show() {
        // Casts the stored context to Activity, so the window must have been built with an
        // Activity context or this throws ClassCastException.
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
