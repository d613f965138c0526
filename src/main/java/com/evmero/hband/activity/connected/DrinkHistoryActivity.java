/*
 * Shows the stored drinking records in a vertical list. initData sets the header title, replaces
 * the list with the records from SqlHelperUtil's getDrinkList, then builds the RecyclerView around
 * that list. The order matters: the adapter is handed whatever list mDrinkDataList holds at that
 * moment. onResume and onPause pass a screen label to the base class.
 */
package com.evmero.hband.activity.connected;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.adapter.DividerItemDecoration;
import com.evmero.hband.adapter.DrinkBaseAdapter;
import com.evmero.hband.adapter.LinearLayoutManager;
import com.evmero.hband.modle.DrinkBean;
import com.evmero.hband.sql.SqlHelperUtil;

import java.util.ArrayList;
import java.util.List;

public class DrinkHistoryActivity extends BaseActivity {
    private static final String TAG = DrinkHistoryActivity.class.getSimpleName();
    private Context mContext = DrinkHistoryActivity.this;

    private static final String TAG_UMENT = "饮酒界面";
    /**
     * The empty list created here, with room for 16, is replaced in initDrinkData before the
     * adapter is built, as long as initData keeps that order.
     */
    private List<DrinkBean> mDrinkDataList = new ArrayList<DrinkBean>(16);
    DrinkBaseAdapter drinkAdaper;

    @BindString(R.string.head_title_drink)
    String mStrHeadTitle;
    @BindView(R.id.drink_list)
    RecyclerView mDrinkRecycleView;


    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_drink, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        initDrinkData();
        initRecyleView();
    }

    private void initDrinkData() {
        // The data is loaded once per activity instance; onResume does not reload it, so records
        // added later appear only when the activity is created again.
        mDrinkDataList = SqlHelperUtil.getInstance(mContext).getDrinkList();
    }

    private void initRecyleView() {
        mDrinkRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter keeps the list passed here, so assigning a new list to mDrinkDataList later
        // would not change what is shown.
        drinkAdaper = new DrinkBaseAdapter(mContext, mDrinkDataList);
        mDrinkRecycleView.setAdapter(drinkAdaper);
        mDrinkRecycleView.setItemAnimator(new DefaultItemAnimator());
        // The divider uses VERTICAL_LIST to match the vertical LinearLayoutManager set above.
        mDrinkRecycleView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL_LIST, true));
    }

    @Override
    public void onResume() {
        super.onResume();
        onResume(this, TAG_UMENT);

    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

}
