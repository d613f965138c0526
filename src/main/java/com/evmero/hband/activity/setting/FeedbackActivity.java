/*
 * Collects a free-text feedback message, an optional contact string and up to five gallery images,
 * then posts them with app, phone and band details as one JSON object. Tapping an image slot sets
 * clickPosition and, by slot state, either opens the gallery picker or shows the stored image in a
 * ShowPicPopupWindow. The popup calls back into onClick, which clears that slot and lets reShowPic
 * pack the remaining images into the front slots. The fields mBitmap1 to mBitmap5 are the state
 * shared by picking, removal, redraw and upload. postFeedback rejects blank content, encodes each
 * stored image as Base64 PNG, and closes the screen only after a successful response.
 */
package com.evmero.hband.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.httputil.HttpUtil;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BleInfoUtil;
import com.evmero.hband.util.RealPathUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.ShowPicPopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Subscriber;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Page name passed to the base class onResume and onPause hooks below.
     */
    private static final String TAG_UMENT = "意见反馈界面";
    /**
     * Request code for the gallery pick started in selectPicture.
     */
    private static final int REQUESTCODE_PICK = 0;
    /**
     * Inflated root view, kept so popImg can anchor the popup window on it.
     */
    View view;
    @BindView(R.id.feedback_content)
    EditText mFeedbackContent;
    @BindView(R.id.feedback_contact)
    EditText mFeedbackContact;
    @BindView(R.id.feedback_img1)
    ImageView feedbackImg1;
    @BindView(R.id.feedback_img2)
    ImageView feedbackImg2;
    @BindView(R.id.feedback_img3)
    ImageView feedbackImg3;
    @BindView(R.id.feedback_img4)
    ImageView feedbackImg4;
    @BindView(R.id.feedback_img5)
    ImageView feedbackImg5;
    @BindView(R.id.feedback_imglayout)
    LinearLayout feedbackImglayout;
    @BindView(R.id.feedback_img_count)
    TextView feedbackImgCount;
    @BindView(R.id.feedback_content_count)
    TextView feedbackContentCount;
    @BindView(R.id.feedback_progress)
    ProgressBar progressBar;
    @BindString(R.string.setting_fragment_feedback)
    String mStrHeadTitle;
    @BindString(R.string.command_network_err)
    String mNetworkErr;
    @BindString(R.string.command_network_err_conectoutime)
    String mNetworkOvertimeErr;
    @BindString(R.string.feedback_success)
    String mFeedbackSuccess;
    @BindString(R.string.feedback_content_notnull)
    String mFeedbackContentNotnull;
    private static final String TAG = FeedbackActivity.class.getSimpleName();
    /**
     * Enforced by a LengthFilter in initData; the counter text in onTextChanged writes the same
     * 200 as a literal, so both must change together.
     */
    private static final int MAX_CONTENT_LENGTH = 200;
    private static final int MAX_CONTACT_LENGTH = 20;
    /**
     * The activity itself, used as the Context for toasts, preferences and helper calls.
     */
    private Context mContext = this;
    ShowPicPopupWindow showpicturePopwindow;
    /**
     * Slot (1 to 5) tapped last, 0 before any tap; getImageToImageView fills this slot and onClick
     * clears it, so both depend on addImgClick having run first.
     */
    private int clickPosition = 0;

    /**
     * Slot images in display order; null marks an empty slot, and reShowPic keeps the non-null
     * ones packed from slot 1 up.
     */
    private Bitmap mBitmap1;
    private Bitmap mBitmap2;
    private Bitmap mBitmap3;
    private Bitmap mBitmap4;
    private Bitmap mBitmap5;

    @Override
    public View initVew() {
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_feedback, null);
        return view;
    }

    @Override
    public void initData() {
        // Sets the header title through the base class.
        initHeadView(mStrHeadTitle);
        // The activity is the text watcher, so onTextChanged refreshes the length counter on every
        // edit.
        mFeedbackContent.addTextChangedListener(this);
        // The filter cuts typed or pasted text at 200 characters, so the counter cannot go past
        // 200/200.
        InputFilter[] filters = {new InputFilter.LengthFilter(MAX_CONTENT_LENGTH)};
        mFeedbackContent.setFilters(filters);

        InputFilter[] filters1 = {new InputFilter.LengthFilter(MAX_CONTACT_LENGTH)};
        mFeedbackContact.setFilters(filters1);
        // While a finger is on the content field, the parent is told not to intercept touches, so
        // the field can scroll its own text; ACTION_UP hands control back. Returning false leaves
        // normal EditText handling intact.
        mFeedbackContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.feedback_content) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking strips the pointer-index bits, so multi-touch events still compare
                    // equal to the plain action codes.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
    }

    @OnClick(R.id.feedback_post)
    public void postFeedback() {
        Logger.t(TAG).d("postFeedback");
        // Trimming means content of only spaces counts as empty and is rejected below.
        String feedbackContent = mFeedbackContent.getText().toString().trim();
        String feedbackContact = mFeedbackContact.getText().toString().trim();
        if (TextUtils.isEmpty(feedbackContent)) {
            Toast.makeText(mContext, mFeedbackContentNotnull,
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Hidden again in both onError and onNext.
            progressBar.setVisibility(View.VISIBLE);
            //上传内容
            JsonObject feedbackMsg = new JsonObject();
            feedbackMsg.addProperty("Content", feedbackContent);
            feedbackMsg.addProperty("Mobile", feedbackContact);
            feedbackMsg.addProperty("AppVer", BaseUtil.getAppVersion(mContext));
            feedbackMsg.addProperty("MobilePhoneType", Build.MODEL);
            // A release of "9" on SDK 28 gives "9_28".
            feedbackMsg.addProperty("SysVersion", Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
            String deviceMac = BleInfoUtil.getDeviceNumber(mContext);
            feedbackMsg.addProperty("QuestionType", "运动类APP");//问题类型
            // Firmware version read from shared preferences; the default is sent when nothing was
            // ever stored.
            String deviceFirmware = SpUtil.getString(mContext, "info_oadverison", "00.01.01");
            // Product carries the value from BleInfoUtil.getDeviceNumber, read above.
            feedbackMsg.addProperty("Product", deviceMac);
            feedbackMsg.addProperty("ProductVer", deviceFirmware);
            UserBean userbean = SqlHelperUtil.getUserbean(mContext);
            // UserName is left out entirely when no user is stored.
            if (userbean != null) {
                feedbackMsg.addProperty("UserName", userbean.getAccount());
            }
            // Each element is an object {"icon": base64 PNG}, added in slot order 1 to 5 with
            // empty slots skipped; with no images the array is sent empty.
            JsonArray jsonArray = new JsonArray();
            //list to jsonarray
            try {
                if (mBitmap1 != null)
                    jsonArray.add(getBitmapString(mBitmap1));
                if (mBitmap2 != null)
                    jsonArray.add(getBitmapString(mBitmap2));

                if (mBitmap3 != null)
                    jsonArray.add(getBitmapString(mBitmap3));
                if (mBitmap4 != null)
                    jsonArray.add(getBitmapString(mBitmap4));
                if (mBitmap5 != null)
                    jsonArray.add(getBitmapString(mBitmap5));
            } catch (IOException e) {
                e.printStackTrace();
            }
            feedbackMsg.add("Icons", jsonArray);
            // onNext hides the progress bar; a success status shows a toast and closes the screen,
            // and any other status shows the network error but stays open so the user can retry.
            // onError shows the timeout text for any throwable.
            Subscriber<Response<String>> subscriber = new Subscriber<Response<String>>() {
                @Override
                public void onCompleted() {
                    // Releases the subscription once the stream ends.
                    unsubscribe();
                    Logger.t(TAG).d("onCompleted");
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(mContext, mNetworkOvertimeErr,
                            Toast.LENGTH_SHORT).show();
                    Logger.t(TAG).d("onError,update icon fail");
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onNext(Response<String> responseBodyResponse) {
                    progressBar.setVisibility(View.GONE);
                    if (responseBodyResponse.isSuccessful()) {
                        Logger.t(TAG).d("update icon success");
                        Toast.makeText(mContext, mFeedbackSuccess,
                                Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Logger.t(TAG).d("onNext,update icon fail");
                        Toast.makeText(mContext, mNetworkErr,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            };
            // Hands the payload and subscriber to HttpUtil.feedback, using an instance obtained
            // with the app version.
            HttpUtil.getInstance(BaseUtil.getAppVersion(mContext)).feedback(feedbackMsg,
                    subscriber);
        }
    }

    /**
     * Writes the bitmap as PNG, where the quality value of 100 has no effect because PNG is
     * lossless. Base64.DEFAULT wraps the output with line breaks. The result is wrapped as
     * {"icon": ...}, the element shape of the Icons array.
     */
    private JsonObject getBitmapString(Bitmap bit) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] buffer = baos.toByteArray();
        String str = Base64.encodeToString(buffer, Base64.DEFAULT);
        JsonObject result = new JsonObject();
        result.addProperty("icon", str);
        return result;
    }

    @OnClick({R.id.feedback_img1, R.id.feedback_img2, R.id.feedback_img3, R.id.feedback_img4, R.id.feedback_img5})
    public void addImgClick(View view) {
        // Maps the tapped view id to slot number 1 to 5.
        switch (view.getId()) {
            case R.id.feedback_img1:
                clickPosition = 1;

                break;
            case R.id.feedback_img2:
                clickPosition = 2;
                break;
            case R.id.feedback_img3:
                clickPosition = 3;
                break;
            case R.id.feedback_img4:
                clickPosition = 4;
                break;
            case R.id.feedback_img5:
                clickPosition = 5;
                break;
        }
        startPickUpImg(clickPosition);
    }

    /**
     * An empty slot opens the gallery; a filled slot shows its image in a popup. A position
     * outside 1 to 5 leaves selectBitmap null and also opens the gallery.
     */
    public void startPickUpImg(int position) {
        Bitmap selectBitmap = null;
        switch (position) {
            case 1:
                selectBitmap = mBitmap1;
                break;
            case 2:
                selectBitmap = mBitmap2;
                break;
            case 3:
                selectBitmap = mBitmap3;
                break;
            case 4:
                selectBitmap = mBitmap4;
                break;
            case 5:
                selectBitmap = mBitmap5;
                break;
        }
        if (selectBitmap == null)
            selectPicture();
        else
            popImg(selectBitmap);
    }

    private void selectPicture() {
        Intent intentByPick = new Intent(Intent.ACTION_PICK, null);
        intentByPick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentByPick, REQUESTCODE_PICK);
    }

    private void popImg(Bitmap bitmap) {
        // The activity is passed as the popup's click listener, which is how onClick below is
        // reached.
        showpicturePopwindow = new ShowPicPopupWindow(mContext, bitmap, FeedbackActivity.this);
        showpicturePopwindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The text passed in is the whole field after the edit, so its length is the current
        // total, e.g. "37/200".
        feedbackContentCount.setText(charSequence.length() + "/200");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resolves a content URI to a file system path through RealPathUtil.
     */
    private void getImage(Uri uri) throws URISyntaxException {
        String path = RealPathUtil.getFilePath(mContext, uri);
        new File(path);
    }


    /**
     * Stores the bitmap in slot clickPosition, shows it, sets the count to that slot number and
     * reveals the next slot's add button; filling slot 3 also shows feedbackImglayout. Example:
     * slot 3 gives "3/5" and makes feedbackImg4 visible. The count equals the number of images
     * only while slots fill in order. A null bitmap changes nothing.
     */
    private void getImageToImageView(Bitmap bitmap) throws IOException {
        if (bitmap != null) {
            switch (clickPosition) {
                case 1:
                    mBitmap1 = bitmap;
                    feedbackImgCount.setText("1/5");
                    feedbackImg1.setImageBitmap(bitmap);
                    feedbackImg2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mBitmap2 = bitmap;
                    feedbackImgCount.setText("2/5");
                    feedbackImg2.setImageBitmap(bitmap);
                    feedbackImg3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mBitmap3 = bitmap;
                    feedbackImgCount.setText("3/5");
                    feedbackImg3.setImageBitmap(bitmap);
                    feedbackImg4.setVisibility(View.VISIBLE);
                    feedbackImglayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    mBitmap4 = bitmap;
                    feedbackImgCount.setText("4/5");
                    feedbackImg4.setImageBitmap(bitmap);
                    feedbackImg5.setVisibility(View.VISIBLE);

                    break;
                case 5:
                    mBitmap5 = bitmap;
                    feedbackImgCount.setText("5/5");
                    feedbackImg5.setImageBitmap(bitmap);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clears the slot whose image the popup showed, the one tapped last.
        switch (clickPosition) {
            case 1:
                mBitmap1 = null;
                break;
            case 2:
                mBitmap2 = null;
                break;
            case 3:
                mBitmap3 = null;
                break;
            case 4:
                mBitmap4 = null;
                break;
            case 5:
                mBitmap5 = null;
                break;
        }
        // Repacks the remaining images so the filled slots stay contiguous.
        reShowPic();
        // Closes the popup after the removal.
        if (showpicturePopwindow.isShowing())
            showpicturePopwindow.dismiss();
    }

    /**
     * Rebuilds the slots from scratch: collect the non-null images in order, reset every slot to
     * the placeholder with only slot 1 visible, then put the kept images back into slots 1, 2, and
     * so on, reassigning the fields to match. Example: images in slots 1 to 3 with slot 2 removed
     * gives [b1, b3], so mBitmap1 = b1, mBitmap2 = b3, mBitmap3 = null, count "2/5", the layout
     * hidden and slot 3 showing the add icon.
     */
    private void reShowPic() {
        List<Bitmap> bitmaps = new ArrayList<>();
        List<ImageView> imageViews = new ArrayList<>();
        imageViews.add(feedbackImg1);
        imageViews.add(feedbackImg2);
        imageViews.add(feedbackImg3);
        imageViews.add(feedbackImg4);
        imageViews.add(feedbackImg5);
        if (mBitmap1 != null)
            bitmaps.add(mBitmap1);
        if (mBitmap2 != null)
            bitmaps.add(mBitmap2);
        if (mBitmap3 != null)
            bitmaps.add(mBitmap3);
        if (mBitmap4 != null)
            bitmaps.add(mBitmap4);
        if (mBitmap5 != null)
            bitmaps.add(mBitmap5);
        feedbackImgCount.setText(bitmaps.size() + "/5");
        // Same threshold as getImageToImageView, which shows this layout when slot 3 is filled.
        if (bitmaps.size() >= 3) {
            feedbackImglayout.setVisibility(View.VISIBLE);
        } else {
            feedbackImglayout.setVisibility(View.GONE);
        }
        // Cleared before refilling so any slot past the kept count ends up null.
        mBitmap1 = null;
        mBitmap2 = null;
        mBitmap3 = null;
        mBitmap4 = null;
        mBitmap5 = null;
        for (int j = 0; j < imageViews.size(); j++) {
            imageViews.get(j).setImageResource(R.drawable.feedback_add);//设置默认显示加号
            if (j != 0)
                imageViews.get(j).setVisibility(View.GONE);
        }

        for (int i = 0; i < bitmaps.size(); i++) {
            imageViews.get(i).setVisibility(View.VISIBLE);
            imageViews.get(i).setImageBitmap(bitmaps.get(i));
            switch (i) {
                case 0:
                    mBitmap1 = bitmaps.get(i);
                    break;
                case 1:
                    mBitmap2 = bitmaps.get(i);
                    break;
                case 2:
                    mBitmap3 = bitmaps.get(i);
                    break;
                case 3:
                    mBitmap4 = bitmaps.get(i);
                    break;
                case 4:
                    mBitmap5 = bitmaps.get(i);
                    break;
            }
        }

        // The first slot after the last image becomes the add button; with no images this is slot
        // 1.
        imageViews.get(bitmaps.size()).setVisibility(View.VISIBLE);
        imageViews.get(bitmaps.size()).setImageResource(R.drawable.feedback_add);
    }

    @Override
    protected void onResume() {
        super.onResume();//友盟埋点
        // Reports this page name to the base class tracking hook.
        onResume(this, TAG_UMENT);
    }

    @Override
    protected void onPause() {
        super.onPause();//友盟埋点
        // Reports this page name to the base class pause hook.
        onPause(this, TAG_UMENT);
    }
}
