package com.evmero.hband.activity.homehold;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.evmero.hband.activity.fragment.HomeFragment;

/**
 * One card of the home screen: binds the card's views, and keeps the fragment, activity and date
 * it shows.
 */
public abstract class BaseViewHolder implements View.OnClickListener {

    HomeFragment mHomeFragment;
    Activity mHomeActivity;
    Context mHomeContext;
    String mHomeDate;

    public BaseViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * Called before each update; the theme is applied on the UI thread, ahead of the update's own
     * UI work.
     */
    public void setContext(HomeFragment homeFragment, Activity activity) {
        mHomeFragment = homeFragment;
        mHomeActivity = activity;
        mHomeContext = activity.getApplicationContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                changeTheme();
            }
        });
    }

    abstract void changeTheme();

    public abstract void onFragmentResume();

    public abstract void onFragmentPause();

    public void updateView(boolean modelIs24, String date) {
        mHomeDate = date;
    }
}
