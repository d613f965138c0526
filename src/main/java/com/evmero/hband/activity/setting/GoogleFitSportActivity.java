/*
 * Lets the user turn syncing of health data to Google Fit on and off, keeping the choice in the
 * "is_google_fit_binder" preference and showing the layout that matches it. Turning sync on builds
 * the client with write scopes once, connects it, and then checks Fitness permissions. If
 * permissions are missing, a request is started and its answer comes back in onActivityResult; if
 * they are granted, the flag is saved and an upload through GoogleFitSyncUtil starts at once.
 * Turning sync off disconnects the client and disables Fit for the last signed-in account, and
 * clears the flag only when that task succeeds. Extra buttons run single test inserts and reads.
 */
package com.evmero.hband.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.httputil.GoogleFitSyncHistoryTest;
import com.evmero.hband.httputil.GoogleFitSyncUtil;
import com.evmero.hband.util.SpUtil;

/**
 * 健康数据同步到googlefit
 *
 * 登陆成功后，同步写入数据
 */
public class GoogleFitSportActivity extends BaseActivity {


    /**
     * Request code passed to GoogleSignIn.requestPermissions and matched in onActivityResult; the
     * two must stay equal for the granted path to run.
     */
    public static final int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 16;
    public static final int BODY_SENSOR_PERMISSION_REQUEST_CODE = 32;
    /**
     * Page label handed, together with this activity, to the base class's onResume and onPause
     * overloads.
     */
    private final static String TAG_UMENT = "Google Fit设置界面";
    private final static String TAG = GoogleFitSportActivity.class.getSimpleName();

    private Context mContext = this;
    private Activity mActivity = this;

    /**
     * Visible while the stored flag is false and hidden once binding succeeds, with view_unbinder
     * shown in its place.
     */
    @BindView(R.id.view_binder)
    LinearLayout mLayoutBinder;
    @BindView(R.id.view_unbinder)
    LinearLayout mLayoutUnBinder;



    String mStrHeadTitle = "Google Fit";



    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_googlefit, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        // Defaults to false, so a fresh install starts with the view_binder layout visible.
        boolean isBinderFit = SpUtil.getBoolean(mContext,"is_google_fit_binder",false);
        Logger.t(TAG).i("isBinderFit:"+isBinderFit);
        if(isBinderFit){
            showBinderView();
        }else{
            showUnBinderView();
        }
    }

    /**
     * Used for the bound state: the view_binder layout is hidden and view_unbinder is shown, the
     * reverse of showUnBinderView.
     */
    private void showBinderView() {
        mLayoutBinder.setVisibility(View.GONE);
        mLayoutUnBinder.setVisibility(View.VISIBLE);
    }

    private void showUnBinderView() {
        mLayoutBinder.setVisibility(View.VISIBLE);
        mLayoutUnBinder.setVisibility(View.GONE);

    }

    @OnClick(R.id.sync_open)
    public void openSyncGoogleFit(){
       connectGoogleAccount();
    }

    @OnClick(R.id.sync_close)
    public void closeSyncGoogleFit(){
        //解绑当前账户
        Logger.t(TAG).i("closeSyncGoogleFit！");
        // Only a connected client is disconnected; a null or idle client is skipped before Fit is
        // disabled.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        // The flag and layout change only on success; on failure both stay as they were and only a
        // log entry records it.
        closeGoogleFit().addOnSuccessListener(new OnSuccessListener() {
            @Override
            public void onSuccess(Object o) {
                Logger.t(TAG).i("解绑成功！");
                SpUtil.saveBoolean(mContext, "is_google_fit_binder", false);
                showUnBinderView();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Logger.t(TAG).i("解绑失败！:"+e.getLocalizedMessage());
            }
        });
    }


    /**
     * Asks the Fitness config client for the last signed-in account to disable Fit, and returns
     * the pending task so the caller can attach listeners.
     */
    private Task<Void> closeGoogleFit() {
        return Fitness.getConfigClient(this, GoogleSignIn.getLastSignedInAccount(this))
                .disableFit();
    }


    GoogleApiClient mGoogleApiClient;
    private void connectGoogleAccount() {
        // The client is built on the first call only and reused after that; enableAutoManage ties
        // its connection to this activity's lifecycle.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {
                            Logger.t(TAG).i("帐户登录成功！");
                            binderGoogleAccount();
                        }

                        @Override
                        public void onConnectionSuspended(int i) {

                        }
                    })
                    .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {


                        }
                    })
                    .addApi(Fitness.SESSIONS_API)
                    .addApi(Fitness.HISTORY_API)
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.body.write"))
                    .build();
        }
        // A client that is not yet connected connects and continues in onConnected; one that is
        // already connected goes straight to the permission check.
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        } else {
            binderGoogleAccount();
        }
    }



    /**
     * 绑定谷歌帐户，未授权时申请Google Fit权限
     */
    FitnessOptions mFitnessOptions;
    public void binderGoogleAccount(){
        // Rebuilt on each call; step count is requested for both write and read, and every other
        // type for write only.
        mFitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_BODY_FAT_PERCENTAGE,FitnessOptions.ACCESS_WRITE)
                .build();

        GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(this, mFitnessOptions);
        // hasPermissions decides the branch: missing grants start a request whose outcome returns
        // through onActivityResult under GOOGLE_FIT_PERMISSIONS_REQUEST_CODE.
        if (!GoogleSignIn.hasPermissions(account, mFitnessOptions)) {
            GoogleSignIn.requestPermissions(
                    this,
                    GOOGLE_FIT_PERMISSIONS_REQUEST_CODE,
                    account,
                    mFitnessOptions);
            Logger.t(TAG).i("绑定认证申请");
        } else {
            Logger.t(TAG).i("绑定认证通过");
            // Same steps as the granted branch of onActivityResult: save the flag, switch the
            // layout, then start an upload with the application context.
            SpUtil.saveBoolean(mContext, "is_google_fit_binder", true);
            showBinderView();
            // The flag is saved before the upload starts, so an exception here still leaves the
            // account marked as bound.
            try{
                new GoogleFitSyncUtil(mContext.getApplicationContext()).updateData();
            }catch (Exception e){

            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; a cancelled or refused permission request leaves the flag and
        // layout untouched.
        if(resultCode==-1){
          switch (requestCode){
              // Only the Fit permission code is handled; any other request code has no effect.
              case GOOGLE_FIT_PERMISSIONS_REQUEST_CODE:
                  Logger.t(TAG).i("绑定认证申请通过");
                  SpUtil.saveBoolean(mContext, "is_google_fit_binder", true);
                  showBinderView();
                  try{
                      new GoogleFitSyncUtil(mContext.getApplicationContext()).updateData();
                  }catch (Exception e){

                  }
                  break;
          }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page label to the base class on every resume, paired with the call in
        // onPause.
        onResume(this, TAG_UMENT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

    //测试用
    @OnClick(R.id.googlefit_update_step)
    public void updateTodayStep(){
        // Each test button creates a new GoogleFitSyncHistoryTest with the activity context and
        // runs one insert or read.
        new GoogleFitSyncHistoryTest(mContext).testInsertTodayDayStep();
    }
    @OnClick(R.id.read_today_step)
    public void readTodayStep(){
        new GoogleFitSyncHistoryTest(mContext).readTodayStep();
    }

    @OnClick(R.id.googlefit_update_step_ys)
    public void updateYeStep(){
        new GoogleFitSyncHistoryTest(mContext).testInsertYesterTodayDayStep();
    }

    @OnClick(R.id.googlefit_update_heart)
    public void updateTodayHeart(){
        new GoogleFitSyncHistoryTest(mContext).testInsertTodayDayHeart();
    }
    @OnClick(R.id.googlefit_update_heart_ys)
    public void updateYesHeart(){
        new GoogleFitSyncHistoryTest(mContext).testInsertYesterDayHeart();
    }

}
