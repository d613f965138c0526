/*
 * Lets the user pick a watch screen style from three groups. Each group is a tab of the outer
 * ViewPager, and each tab's page holds its own inner ViewPager of style previews. A style number
 * maps to a (main, item) pair: 0–3 are the four items of group 0, 4–5 the two of group 1, and 6–7
 * the two of group 2. getStyle turns a pair into a number and getMainAndItemPosition does the
 * reverse and moves the indicators. On start the saved style is shown and the device's style is
 * read; each reply broadcast saves the reported style and reselects it, and the button sends the
 * style of the pages currently shown.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.adapter.ScreenJMViewPagerAdapter;
import com.evmero.hband.ble.readmanager.ScreenStyleHanlder;
import com.evmero.hband.modle.EUiStyleStatus;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;
import com.viewpagerindicator.IconPageIndicator;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏幕样式
 */
public class ScreenStyleJMActivity extends BaseActivity {
    private static final String TAG = ScreenStyleJMActivity.class.getSimpleName();
    /**
     * Page label handed to BaseActivity's onResume/onPause overloads together with this activity.
     */
    private static final String TAG_UMENT = "屏幕样式界面";
    private Context mContext = this;

    @OnClick({R.id.screenstyle_jm_but})
    public void onSelectStyle() {
        // The outer pager's tab decides which inner pager supplies the item; for any other tab
        // index itemPosition keeps its previous value.
        mainPosition = mMainPager.getCurrentItem();

        switch (mainPosition){
            case 0:
                itemPosition = mPagerOne.getCurrentItem();
                break;
            case 1:
                itemPosition = mPagerTwo.getCurrentItem();
                break;
            case 2:
                itemPosition = mPagerThree.getCurrentItem();
                break;
        }
        // Example: group tab 1 with its second preview shown gives getStyle(1, 1) = 4 + 1 = 5, and
        // 5 is what gets sent.
        screenStyleHanlder.settingScreenStyle(getStyle(mainPosition,itemPosition));

        Logger.t(TAG).i("onClick listener main position=" + mainPosition + ",item position=" + itemPosition + ",style="+getStyle(mainPosition,itemPosition));
    }

    @BindView(R.id.screenstyle_jm_pager)
    ViewPager mMainPager;
    @BindView(R.id.screenstyle_jm_indicator_title)
    TabPageIndicator mIndicatorMainTitle;
    @BindView(R.id.screenstyle_jm_indicator_underline)
    UnderlinePageIndicator mIndicatorMainUnderline;
    List<View> mListViewMain;
    ScreenJMViewPagerAdapter mAdapterMain;

    /**
     * Assigned in getPagerOne/Two/Three, not by ButterKnife; getMainAndItemPosition calls
     * setCurrentItem on them, so it may only run after initViewpager.
     */
    IconPageIndicator mIndicatorOne;
    IconPageIndicator mIndicatorTwo;
    IconPageIndicator mIndicatorThree;

    /**
     * Inner pagers, one per group, filled in while initViewpager builds the outer pages;
     * onSelectStyle reads their current item.
     */
    ViewPager mPagerOne;
    ViewPager mPagerTwo;
    ViewPager mPagerThree;

    @BindString(R.string.screen_style)
    String mStrHeadTitle;
    @BindView(R.id.screenstyle_jm_but)
    Button but;
    @BindString(R.string.screen_style_1)
    String screenStyle1;
    @BindString(R.string.screen_style_2)
    String screenStyle2;
    @BindString(R.string.screen_style_3)
    String screenStyle3;

    //main position 代表主的大的类别，例如分割线样式，横线样式，位置样式；item position代表样式具体的。
    int mainPosition = 0;
    int itemPosition = 0;

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_screenstyle_jm, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        registerBroadcaseter();
        // Pages and indicators must exist before getMainAndItemPosition below touches them.
        initViewpager();

        // Shows the style saved from the last device reply, or style 0 when nothing was saved,
        // before the device answers.
        int localStyle = SpUtil.getInt(mContext, "last_screen_style", 0);
        getMainAndItemPosition(localStyle);
        screenStyleHanlder = new ScreenStyleHanlder(mContext);
        // The receiver registered above already listens for read_screen_style_oprate, so it is in
        // place before this read request is issued.
        screenStyleHanlder.readScreenStyle();

    }

    /**
     * 初始化viewpager
     */
    private void initViewpager() {
        // The order of the outer pages is the group order: index 0, 1 and 2 must match getStyle,
        // getMainAndItemPosition and the three title strings.
        mListViewMain = new ArrayList<>();

        View oneView = getPagerOne();
        View twoView = getPagerTwo();
        View threeView = getPagerThree();

        mListViewMain.add(oneView);
        mListViewMain.add(twoView);
        mListViewMain.add(threeView);

        mAdapterMain = new ScreenJMViewPagerAdapter(mListViewMain, mContext, new String[]{screenStyle1, screenStyle2, screenStyle3});
        mMainPager.setAdapter(mAdapterMain);


        mIndicatorMainTitle = (TabPageIndicator) findViewById(R.id.screenstyle_jm_indicator_title);
        mIndicatorMainTitle.setViewPager(mMainPager);
        // mainPosition is still 0 here; the saved style moves the indicators afterwards through
        // getMainAndItemPosition.
        mIndicatorMainTitle.setCurrentItem(mainPosition);

        mIndicatorMainUnderline.setViewPager(mMainPager);
        mIndicatorMainUnderline.setCurrentItem(mainPosition);
    }

    /**
     * Created in initData; onSelectStyle and handlerScreenLight both go through it.
     */
    ScreenStyleHanlder screenStyleHanlder = null;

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

    private void registerBroadcaseter() {
        // A local broadcast, so only senders inside this app process reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mScreenBroadcaster,
                getFilter());
    }

    private IntentFilter getFilter() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("read_screen_style_oprate");
        return myIntentFilter;
    }

    /**
     * Paired with registerBroadcaseter and called from onDestroy.
     */
    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mScreenBroadcaster);
    }

    private final BroadcastReceiver mScreenBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("read_screen_style_oprate")) {
                byte[] value = intent.getByteArrayExtra("ble_cmd");
                // The packet is converted to int values so that index 3 can be read as the style,
                // while the raw bytes still go to the handler for parsing; value must hold at
                // least four bytes.
                int[] SCREENBYTES = ConvertHelper.byte2HexToIntArr(value);
                Logger.t(TAG).e("DATA=" + ConvertHelper.byte2HexForShow(value));
                handlerScreenLight(value,SCREENBYTES[3]);
            }
        }
    };

    /**
     * The status parsed by screenStyleHanlder only picks the toast. Whatever the status, style is
     * saved under last_screen_style and the pages jump to it, so the next start opens on the same
     * style.
     */
    private void handlerScreenLight(byte[] value,int style) {
        String openSuccess = mContext.getString(R.string.setting_nightturn_open_success);
        String openFail = mContext.getString(R.string.setting_nightturn_open_fail);

        // Statuses other than SETTING_SUCCESS and SETTING_FAIL show no toast.
        EUiStyleStatus status = screenStyleHanlder.handler(value).getOprate();

        //以屏幕指令为准，暂不读取屏幕的状态
        switch (status) {
            case SETTING_SUCCESS:
                Toast.makeText(mContext,openSuccess, Toast.LENGTH_SHORT).show();
                break;
            case SETTING_FAIL:
                Toast.makeText(mContext,openFail, Toast.LENGTH_SHORT).show();
                break;
        }

        SpUtil.saveInt(mContext, "last_screen_style", style);
        getMainAndItemPosition(style);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no broadcast reaches a receiver whose views are
        // being torn down.
        unregisterBroadcaseter();
        super.onDestroy();
    }

    /**
     * 第一种屏幕样式，四种小类，拼凑
     */
    private View getPagerOne() {
        // The page layout holds the inner pager and its icon indicator; the four previews below
        // become that pager's items.
        View pagerOne = LayoutInflater.from(this).inflate(R.layout.activity_screenstyle_jm_pagerone, null);
        mPagerOne = (ViewPager) pagerOne.findViewById(R.id.pager_one);

        View one = LayoutInflater.from(this).inflate(R.layout.activity_screenstyle_jm_pagerone_one, null);
        View two = LayoutInflater.from(this).inflate(R.layout.activity_screenstyle_jm_pagerone_two, null);
        View three = LayoutInflater.from(this).inflate(R.layout.activity_screenstyle_jm_pagerone_three, null);
        View four = LayoutInflater.from(this).inflate(R.layout.activity_screenstyle_jm_pagerone_four, null);

        List<View> listView = new ArrayList<>();
        listView.add(one);
        listView.add(two);
        listView.add(three);
        listView.add(four);

        // One drawable per preview view, in the same order; four items match styles 0–3.
        ScreenJMViewPagerAdapter adapter = new ScreenJMViewPagerAdapter(listView, mContext, new int[]{R.drawable.screenstyle_jm_1_1, R.drawable.screenstyle_jm_1_2, R.drawable.screenstyle_jm_1_3, R.drawable.screenstyle_jm_1_4});
        mPagerOne.setAdapter(adapter);

        mIndicatorOne = (IconPageIndicator) pagerOne.findViewById(R.id.indicator_one);
        mIndicatorOne.setViewPager(mPagerOne);
        //默认获取第0页的数据
        mIndicatorOne.setCurrentItem(0);

        return pagerOne;
    }

    /**
     * 第二种屏幕样式
     */
    private View getPagerTwo() {
        View pagerTwo = LayoutInflater.from(this).inflate(R.layout.activity_screenstyle_jm_pagertwo, null);
        mPagerTwo = (ViewPager) pagerTwo.findViewById(R.id.pager_two);

        View one = LayoutInflater.from(this).inflate(R.layout.activity_screenstyle_jm_pagertwo_one, null);
        View two = LayoutInflater.from(this).inflate(R.layout.activity_screenstyle_jm_pagertwo_two, null);

        List<View> listView = new ArrayList<>();
        listView.add(one);
        listView.add(two);

        // Two items, matching styles 4 and 5.
        ScreenJMViewPagerAdapter adapter = new ScreenJMViewPagerAdapter(listView, mContext, new int[]{R.drawable.screenstyle_jm_2_1, R.drawable.screenstyle_jm_2_2});
        mPagerTwo.setAdapter(adapter);

        mIndicatorTwo = (IconPageIndicator) pagerTwo.findViewById(R.id.indicator_two);
        mIndicatorTwo.setViewPager(mPagerTwo);
        //默认获取第0页的数据
        mIndicatorTwo.setCurrentItem(0);

        return pagerTwo;
    }

    /**
     * 第三种屏幕样式
     */
    private View getPagerThree() {
        View pagerThree = LayoutInflater.from(this).inflate(R.layout.activity_screenstyle_jm_pagerthree, null);
        mPagerThree = (ViewPager) pagerThree.findViewById(R.id.pager_three);

        View one = LayoutInflater.from(this).inflate(R.layout.activity_screenstyle_jm_pagerthree_one, null);
        View two = LayoutInflater.from(this).inflate(R.layout.activity_screenstyle_jm_pagerthree_two, null);

        List<View> listView = new ArrayList<>();
        listView.add(one);
        listView.add(two);

        // Two items, matching styles 6 and 7.
        ScreenJMViewPagerAdapter adapter = new ScreenJMViewPagerAdapter(listView, mContext, new int[]{R.drawable.screenstyle_jm_3_1, R.drawable.screenstyle_jm_3_2});
        mPagerThree.setAdapter(adapter);

        mIndicatorThree = (IconPageIndicator) pagerThree.findViewById(R.id.indicator_three);
        mIndicatorThree.setViewPager(mPagerThree);
        //默认获取第0页的数据
        mIndicatorThree.setCurrentItem(0);

        return pagerThree;
    }

    /**
     * 根据样式计算小索引
     */
    private void getMainAndItemPosition(int style) {
        // Example: style 5 fails style < 4 but passes style < 6, so main becomes 1 and item
        // becomes 5 % 2 = 1, the second preview of the second group.
        if (style < 4) {
            //第一屏幕
            mainPosition = 0;
            itemPosition = style % 4;

            mIndicatorOne.setCurrentItem(itemPosition);
        } else if (style < 6) {
            //第二屏幕
            mainPosition = 1;
            itemPosition = style % 2;

            mIndicatorTwo.setCurrentItem(itemPosition);
        } else if (style < 8) {
            //第三屏幕
            mainPosition = 2;
            itemPosition = style % 2;

            mIndicatorThree.setCurrentItem(itemPosition);
        } else {
            //当不属于任何一种样式时，默认为0
            mainPosition = 0;
            itemPosition = 0;

            mIndicatorOne.setCurrentItem(0);
        }

        Logger.t(TAG).i("set viewpager main position=" + mainPosition + ",item position=" + itemPosition + ",style="+getStyle(mainPosition,itemPosition));

        // Moving the tab and underline indicators also moves the outer pager they are attached to,
        // so the chosen group becomes visible.
        mIndicatorMainTitle.setCurrentItem(mainPosition);
        mIndicatorMainUnderline.setCurrentItem(mainPosition);
    }

    /**
     * 根据position 返回style
     */
    private int getStyle(int mPosition, int iPostion) {
        // Inverse of getMainAndItemPosition: 0, 4 (1*4) and 6 (2*3) are where each group's numbers
        // start. Example: (2, 1) gives 6 + 1 = 7, and a main index outside 0–2 gives 0.
        int style = 0;
        if (mPosition == 0) {
            style = 0 + iPostion;
        } else if (mPosition == 1) {
            style = 1 * 4 + iPostion;
        } else if (mPosition == 2) {
            style = 2 * 3 + iPostion;
        } else {
            style = 0;
        }

        return style;
    }
}
