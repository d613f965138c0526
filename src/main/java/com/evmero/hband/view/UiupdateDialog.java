/*
 * Dialog that shows a UI image loaded from a URI and walks through the states of uploading it. It
 * moves through start, uploading, and finished or failed, and each state toggles the back icon,
 * the action button, the status text and whether the dialog can be cancelled. updateProgress turns
 * a current/total pair into a percentage for the bar and label. It also keeps the application-wide
 * isUpdatingUI flag set until 100 is reached. The caller supplies the button's listener through
 * setOnClick, while the back icon only dismisses the dialog.
 */
package com.evmero.hband.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.evmero.hband.HBandApplication;
import com.evmero.hband.R;

public class UiupdateDialog extends Dialog  {

    private ImageView mImageView;
    private TextView mPrecentTv;
    private ProgressBar mProgressBar;
    private Button mButton;
    private TextView mExpectedTimeTv;
    private TextView mUpdateTv;
    private ImageView mImageViewBack;

    private Context mContext;

    public UiupdateDialog(Context context) {
        super(context);
        this.setContentView(R.layout.dialog_uiupdate);
        // Touches outside never close the dialog; whether back can cancel it is switched per state
        // below.
        this.setCanceledOnTouchOutside(false); 
        mContext = context;

        mExpectedTimeTv = ((TextView) findViewById(R.id.dialog_exceptetime));
        mImageViewBack = (ImageView) findViewById(R.id.update_ui_loadback);
        mImageView = (ImageView) findViewById(R.id.dialog_imageview);
        mPrecentTv   = (TextView) findViewById(R.id.dialog_precent);
        mProgressBar = (ProgressBar) findViewById(R.id.dialog_progress);
        mButton = (Button) findViewById(R.id.dialog_button);
        mUpdateTv = (TextView) findViewById(R.id.dialog_is_update);
        
        mProgressBar.setIndeterminate(false);
        
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				disMissDialog();
			}
		});

    }

    public void showDialog() {

        if (isShowing()) {
            return;
        } else {
            // The context must be an Activity or this cast throws. Showing is skipped while that
            // Activity is finishing, because its window is being torn down.
            if (!((Activity) mContext).isFinishing()) {
                show();
            }
        }
    }

    /**
     * Resets to the ready state: the back icon and the action button are shown and the dialog can
     * be cancelled. The bar and the hidden percentage label go back to zero before a new upload.
     */
    public void updateViewStartUpload() {
    	mImageViewBack.setVisibility(View.VISIBLE);
    	
    	this.setCancelable(true); // 设置是否可取消
        mButton.setText(mContext.getResources().getString(R.string.ai_ui_set));
        mButton.setVisibility(View.VISIBLE);
        mUpdateTv.setVisibility(View.GONE);
        
        mProgressBar.setProgress(0);
        mPrecentTv.setText("0%"); 
        mPrecentTv.setVisibility(View.GONE);
    }

    /**
     * While uploading, the back icon and the button are hidden and cancelling is turned off. The
     * finish or failure call turns cancelling back on.
     */
    public void updateViewUpLoading() {
    	mImageViewBack.setVisibility(View.GONE);
    	this.setCancelable(false);
        mUpdateTv.setVisibility(View.VISIBLE);
        mButton.setVisibility(View.GONE);
    }

    public void updateViewUpLoadFinish() {
        mButton.setVisibility(View.VISIBLE);
        mUpdateTv.setVisibility(View.GONE);
        mButton.setText(mContext.getResources().getString(R.string.command_setting_success));

        this.setCancelable(true); // 设置是否可取消
        mButton.setEnabled(true);
    }
    
    /**
     * Same as updateViewUpLoadFinish, except the button shows the failure text.
     */
    public void updateSendBlock(){
        mButton.setVisibility(View.VISIBLE);
        mUpdateTv.setVisibility(View.GONE);
        mButton.setText(mContext.getResources().getString(R.string.command_setting_fail));
        
        this.setCancelable(true); // 设置是否可取消
        mButton.setEnabled(true);
    }

    public void setExpectedTimeTv(String text) {
        mExpectedTimeTv.setText(text);
    }

    public void setImageViewUrl(String uri) {
        setUiImg(mImageView, uri);
    }

    public void setOnClick(android.view.View.OnClickListener listener) {
        mButton.setOnClickListener(listener);
    }

    /**
     * Builds a default loader configuration from the context and initialises the shared
     * ImageLoader on every call. It then loads the URI into the view with memory and disk caching
     * and corners rounded by 5 pixels.
     */
    private void setUiImg(ImageView imageView, String uri) {

        ImageLoaderConfiguration configuration = ImageLoaderConfiguration
                .createDefault(mContext);

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(5)).build();

        ImageLoader mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(configuration);
        mImageLoader.displayImage(uri, imageView, options);

    }

    /**
     * total must be nonzero unless current is also zero. With both at zero, only the bar is reset
     * and the label keeps its old text. Otherwise the percent comes from integer division: current
     * 37 of total 200 gives 3700 / 200 = 18, shown as "18%".
     */
    public void updateProgress(int current, int total) {

        mProgressBar.setVisibility(View.VISIBLE);
        mPrecentTv.setVisibility(View.VISIBLE);
        HBandApplication.isUpdatingUI = true;
        
        if (current == total && total == 0) {
            mProgressBar.setProgress(0);
        } else {
            int temp = ((current * 100) / total);
            mPrecentTv.setText(Integer.toString(temp) + "%");
            mProgressBar.setProgress(temp);
            // The flag set above stays true until the percent is exactly 100. For example, 199 of
            // 200 gives 99 and keeps it set.
            HBandApplication.isUpdatingUI = temp == 100 ? false : true ;
        }
    }

    /**
     * The isShowing check makes this a no-op when the dialog is already gone, whether it is called
     * from the back icon or by a caller.
     */
    public void disMissDialog() {
        if (isShowing()) {
            dismiss();
        }

    }

}
