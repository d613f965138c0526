/*
 * Shows a full-screen popup that reports a transfer's progress and outcome. The caller passes in a
 * click listener for the finish button. It then drives the popup by calling updateProgress with a
 * percentage, updateConectState when the connection drops, or updateSendBlock on failure. Each
 * update sets the status icon, the status text and the finish button's visibility on widgets that
 * the constructor looks up once.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmero.hband.R;

public class UiProgressPopupWindow extends PopupWindow {

	private View mMenuView;
	/**
	 * This field is found by the same id as finishBut, so the listener set here and the visibility
	 * changes made through finishBut act on one view.
	 */
	private TextView sendfinishBut;
	private ProgressBar progressBar;
	private TextView progressTv;
	private TextView stateTv;
	private TextView finishBut;

	private Context mContext;
	private ImageView connectStateImg;

	public UiProgressPopupWindow(Context context,
			View.OnClickListener clickListener) {
		super(context);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dialog_layout_ui_progress, null);

		sendfinishBut = (TextView) mMenuView.findViewById(R.id.ui_send_finish);
		progressBar = (ProgressBar) mMenuView
				.findViewById(R.id.ui_send_progress);
		progressTv = (TextView) mMenuView.findViewById(R.id.ui_progress);
		stateTv = (TextView) mMenuView.findViewById(R.id.ui_states);
		finishBut = (TextView) mMenuView.findViewById(R.id.ui_send_finish);
		connectStateImg = (ImageView) mMenuView
				.findViewById(R.id.ui_send_connect_states);

		sendfinishBut.setOnClickListener(clickListener);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.PopupAnimation);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x80000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// These later calls replace the focus setting and the translucent background set above.
		// The window ends up unfocusable, with an empty bitmap background, and touches outside it
		// do not dismiss it.
		this.setFocusable(false); 
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(false); //点击popupwindow 之外区域,不使popupwindow 消失
		this.setFocusable(false);
		
	}

	/**
	 * rate is treated as a percentage. For rate 42 the label reads "42%", the bar is set to 42 and
	 * the finish button is hidden. Only exactly 100 switches the text to the finished string and
	 * reveals the button.
	 */
	public void updateProgress(int rate) {
		progressTv.setText(rate + "%");
		connectStateImg.setImageResource(R.drawable.dial_edit_icon_transfer_default2);
		progressBar.setProgress(rate);
		if(rate==100){
			stateTv.setText(mContext.getResources().getString(R.string.ai_ui_loading_finish));
			finishBut.setVisibility(View.VISIBLE);
		}else{
			finishBut.setVisibility(View.GONE);
			stateTv.setText(mContext.getResources().getString(R.string.ai_ui_isloading));
		}
	}
	
	/**
	 * Acts only when isFinish is false; passing true leaves the popup unchanged.
	 */
	public void updateConectState(boolean isFinish){
		if(!isFinish){
			//连接状态发生改变,蓝牙中断
			connectStateImg.setImageResource(R.drawable.dial_edit_icon_transfer_disconnected);
			stateTv.setText(mContext.getResources().getString(R.string.ai_ui_loading_fail_bleclose));
			finishBut.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Switches the icon and text to the failed state and shows the finish button, whatever
	 * progress was last shown.
	 */
	public void updateSendBlock(){
		connectStateImg.setImageResource(R.drawable.dial_edit_icon_transfer_failed);
		stateTv.setText(mContext.getResources().getString(R.string.ai_ui_loading_fail));
		finishBut.setVisibility(View.VISIBLE);
	}
}
