/*
 * Picks the head title and body text from one int extra and reports agreement to the caller
 * through the activity result.
 */
package com.evmero.hband.activity.account;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;

/**
 * Shows the privacy policy or, with LoginActivity.KEY_PRIVACY_TYPE = SERVICE_AGREEMENT, the
 * service agreement. Agreeing returns result code 17 to LoginActivity.
 */
public class PrivacyActivity extends BaseActivity {
    /**
     * The caller compares the result code with this; disagreeing or pressing back sets no result,
     * so the caller gets RESULT_CANCELED.
     */
    public static final int RESULT_AGREE = 17;

    @BindView(R.id.privacy_content)
    TextView mContentTv;
    @BindString(R.string.ai_privacy)
    String mStrPrivacy;
    @BindString(R.string.privacy_service_agreement)
    String mStrService;
    @BindString(R.string.privacy_content)
    String mStrPrivacyContent;
    @BindString(R.string.privacy_service_content)
    String mStrServiceContent;

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_privacy, null);
    }

    @Override
    public void initData() {
        // Started without the extra (LoginActivity.onPrivacy) it shows the privacy policy.
        int type = getIntent().getIntExtra(LoginActivity.KEY_PRIVACY_TYPE, LoginActivity.PRIVACY);
        // Only SERVICE_AGREEMENT switches the content; any other value, PRIVACY included, shows
        // the privacy policy.
        if (type == LoginActivity.SERVICE_AGREEMENT) {
            initHeadView(mStrService);
            mContentTv.setText(mStrServiceContent);
        } else {
            initHeadView(mStrPrivacy);
            mContentTv.setText(mStrPrivacyContent);
        }
    }

    @OnClick(R.id.privacy_agree)
    public void onAgree() {
        // Set before finish so the result reaches the caller.
        setResult(RESULT_AGREE);
        finish();
    }

    @OnClick(R.id.privacy_disagree)
    public void onDisagree() {
        finish();
    }
}
