/*
 * Builds a full-screen popup from the permission-denied layout and fills in the image, title and
 * message. The two layout buttons are relabelled as ignore and ask again. Each button dismisses
 * the window before calling the caller's listener, so the window is already closed when the
 * listener runs. show() places the popup at the centre of the activity's decor view.
 */
package com.evmero.hband.permission;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmero.hband.R;

/**
 * Full-screen popup shown after a denial that can still be asked again. One button ignores, the
 * other asks the system again; either closes the window first.
 */
public class PermissionRequestAgainWindow extends PopupWindow {
    /**
     * Inflated root; show() casts its context to Activity, so the context passed to the
     * constructor must be an Activity or that cast fails.
     */
    private View mView;

    public PermissionRequestAgainWindow(Context context, int imgRes, String bigtitle, String contentMsg,
                                        final View.OnClickListener ignoreListener, final View.OnClickListener againListener) {
        super(context);
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_permission_deny, null);
        ((ImageView) mView.findViewById(R.id.permission_pop_img)).setImageResource(imgRes);
        ((TextView) mView.findViewById(R.id.permission_pop_title)).setText(bigtitle);
        ((TextView) mView.findViewById(R.id.permission_pop_content)).setText(contentMsg);
        // The layout's recommend and know views are reused as the ignore and ask-again buttons.
        TextView ignore = (TextView) mView.findViewById(R.id.permission_pop_recommand);
        TextView again = (TextView) mView.findViewById(R.id.permission_pop_know);
        ignore.setText(R.string.permission_ignore);
        again.setText(R.string.permission_request_again);
        ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ignoreListener.onClick(v);
            }
        });
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                againListener.onClick(v);
            }
        });

        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Touches outside do not close it, and because it is not focusable the back key does not
        // reach it; it stays until a button is pressed or dismiss() is called.
        setOutsideTouchable(false);
        setFocusable(false);
    }

    public void show() {
        showAtLocation(((Activity) mView.getContext()).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
