/*
 * Lets the user choose which band functions appear on the home screen and in what order, then
 * saves that choice. A comma-separated preference string is parsed into one list of FunctionItem
 * rows. Rows before the first UNSHOW row get a minus icon, and that row and the rest get a plus
 * icon. Dragging and tapping both rearrange this list in place, and the icons are then recomputed
 * from where the UNSHOW row sits. Saving joins the list back into the same string form, stores it,
 * sends a refresh broadcast and closes the screen.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnRecycleViewClickCallback;
import com.evmero.hband.adapter.CustomHomeAdapter;
import com.evmero.hband.adapter.DividerItemDecoration;
import com.evmero.hband.modle.BandFunction;
import com.evmero.hband.modle.FunctionItem;
import com.evmero.hband.util.SpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomHomeSettingActivity extends BaseActivity implements OnRecycleViewClickCallback {


    /**
     * 管理模式
     */
    @BindString(R.string.ai_module_manager)
    String mStrManager;

    /**
     *显示功能
     */
    @BindString(R.string.ai_show_function)
    String mStrShowFunction;

    /**
     * 更多功能
     */
    @BindString(R.string.ai_more_function)
    String mStrMoreFunction;

    /**
     * This is the only label not taken from a string resource, so the binding class never assigns
     * it.
     */
    String mStrTempture = "体温";

    @BindString(R.string.head_title_history_bp)
    String mStrBP;

    @BindString(R.string.head_title_history_heart)
    String mStrHeart;

    @BindString(R.string.head_title_history_sleep)
    String mStrSleep;

    @BindString(R.string.alalysis_tilte_item_spo2h)
    String mStrSpo2h;

    @BindString(R.string.fgm_women_str)
    String mStrWomen;

    @BindString(R.string.head_title_history_sport)
    String mStrSport;

    @BindString(R.string.ai_save_success)
    String mStrSave;

    @BindView(R.id.head_layout)
    RelativeLayout mHomeLayout;

    String TAG = CustomHomeSettingActivity.class.getSimpleName();
    private Context mContext;

    @Override
    public View initVew() {
        // The application context kept here is also used in onClickSave for the Toast and the
        // local broadcast.
        mContext = getApplicationContext();
        return LayoutInflater.from(mContext).inflate(R.layout.activity_costom_home, null);
    }

    @Override
    public void initData() {

        // Order matters: the list must exist before initAdapter hands it to the adapter, and the
        // drag callbacks below read both listData and adapter.
        initHeadView();
        initListData();
        initAdapter();
    }

    private void initHeadView() {
        baseHeadTv.setText(mStrManager);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.multi_alarm_save);

        dynamicAddView(mHomeLayout,"background",R.color.app_background);

    }

    private CustomHomeAdapter adapter;
    private List<FunctionItem> listData;
    private RecyclerView recyclerView;

    /**
     * Drag handler attached in initAdapter; its callbacks use listData and adapter, so attaching
     * it earlier would leave them null. Moves change the list as they happen, but the minus and
     * plus icons are refreshed only once the drag ends.
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        //item可以上下滑
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //viewHolder.getItemViewType()可以获得当前条目的类型
            if (viewHolder.getItemViewType() == 0) {
                // Rows of view type 0 cannot be dragged; getFunctionItem gives type 0 to the SHOW
                // and UNSHOW rows.
                return makeMovementFlags(0, 0);
            }
            //上下箭头可以滑动
            int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            // No swipe directions are enabled, so rows can only be dragged vertically.
            int slide = 0;
            return makeMovementFlags(drag, slide);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Idle means the row was released. Recomputing icons here lets a row dragged across
            // the UNSHOW row switch between minus and plus.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                updateRecyview();
            }
        }

        //被拖动条目的ItemType为0时不移动
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int itemType1 = viewHolder.getItemViewType();
            if (itemType1 == 0) {
                return false;
            }
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            //移动到首位,不允许移动
            if (to == 0) {
                return false;
            }
            // Swaps the dragged row with the target in listData and reports the move, so the list
            // the adapter shows follows the drag.
            Collections.swap(listData, from, to);
            adapter.notifyItemMoved(from, to);
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int newState) {

            listData.remove(viewHolder.getAdapterPosition());
            adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
        }

    });

    private void initAdapter() {
        recyclerView = findViewById(R.id.home_coustom_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomHomeAdapter(getApplicationContext(), listData, this);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST, false);
        recyclerView.addItemDecoration(divider);

        helper.attachToRecyclerView(recyclerView);
    }

    private void initListData() {
        listData = new ArrayList<>();

        // When nothing is saved, the order is SHOW, SPORT, SLEEP, UNSHOW, with nothing after the
        // UNSHOW row.
        String functionflag = SpUtil.getString(this, "functionflag", "show,sport,sleep,unshow");
        String[] flags = functionflag.split(",");
        // addId is sticky: it starts as minus and flips to plus at the first UNSHOW flag, so that
        // row and every later one get plus. E.g. "show,bp,unshow,ecg" gives minus, minus, plus,
        // plus.
        int addId = R.drawable.hband_home_module_minus;
        for (int i = 0; i < flags.length; i++) {
            if (flags[i].equals(BandFunction.UNSHOW.getVlalue())) {
                addId = R.drawable.hband_home_module_plus;
            }

            FunctionItem functionItem = getFunctionItem(flags[i], addId);
            // Values that reach the switch's default case give null and are skipped, so they also
            // vanish from the next saved string.
            if (functionItem == null) {
                continue;
            }
            listData.add(functionItem);
        }
    }

    /**
     * Maps a stored flag value to a row with its label, icon and view type. SHOW and UNSHOW use
     * type 0, which the drag handler refuses to move, and every function row uses type 1.
     */
    private FunctionItem getFunctionItem(String vlalue, int addId) {
        FunctionItem functionItem = null;
        BandFunction function = BandFunction.getFunction(vlalue);
        switch (function) {
            case SHOW:
                functionItem = new FunctionItem(BandFunction.SHOW, mStrShowFunction, addId, R.drawable.ecg_detail_result_normal, 0);
                break;
            case UNSHOW:
                functionItem = new FunctionItem(BandFunction.UNSHOW, mStrMoreFunction, addId, R.drawable.ecg_detail_result_normal, 0);
                break;
            case TEMPTURE:
                functionItem = new FunctionItem(BandFunction.TEMPTURE, mStrTempture, addId, R.drawable.fgm_home_steps, 1);
                break;
            case BP:
                functionItem = new FunctionItem(BandFunction.BP, mStrBP, addId, R.drawable.fgm_home_bp, 1);
                break;
            case HEART:
                functionItem = new FunctionItem(BandFunction.HEART, mStrHeart, addId, R.drawable.fgm_home_rate, 1);
                break;
            case SLEEP:
                functionItem = new FunctionItem(BandFunction.SLEEP, mStrSleep, addId, R.drawable.fgm_home_sleep, 1);
                break;
            case SPO2H:
                functionItem = new FunctionItem(BandFunction.SPO2H, mStrSpo2h, addId, R.drawable.fgm_home_spo2h, 1);
                break;
            case HRV:
                functionItem = new FunctionItem(BandFunction.HRV, "HRV", addId, R.drawable.fgm_home_hrv, 1);
                break;
            case ECG:
                functionItem = new FunctionItem(BandFunction.ECG, "ECG", addId, R.drawable.fgm_home_ecg, 1);
                break;
            case WOMEN:
                functionItem = new FunctionItem(BandFunction.WOMEN, mStrWomen, addId, R.drawable.fgm_home_women, 1);
                break;
            case SPORT:
                functionItem = new FunctionItem(BandFunction.SPORT, mStrSport, addId, R.drawable.fgm_home_steps, 1);
                break;
            default:


                break;
        }
        return functionItem;
    }

    /**
     * Recomputes the icons from the UNSHOW row's position, then redraws every row, since any
     * number of icons may have changed.
     */
    private void updateRecyview() {
        changeAddView();
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.head_img_right)
    public void onClickSave() {

        //保存显示项
        //字符串拼接
        String functionLine = getFunctionLine(listData);
        Logger.t(TAG).i("functionLine:" + functionLine);
        //发送广播
        Intent refreshIntent = new Intent("CHANGE_FRAGMENT_LAYOUT");
        // Receivers get only the action name; the new order itself is carried by the saved
        // preference.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(refreshIntent);

        // Stored in the same comma-separated form that initListData splits, so this order is the
        // one restored next time.
        SpUtil.saveString(this, "functionflag", functionLine);
        Toast.makeText(mContext, mStrSave, Toast.LENGTH_SHORT).show();

        finish();
    }

    /**
     * Rows before the first UNSHOW row get minus, and that row and everything after it get plus.
     * With no UNSHOW row, every row gets minus.
     */
    private void changeAddView() {
        boolean isDelete = true;
        for (int i = 0; i < listData.size(); i++) {
            FunctionItem functionItem = listData.get(i);
            if (functionItem.getFunction() == BandFunction.UNSHOW) {
                isDelete = false;
            }
            if (isDelete) {
                functionItem.setAdd_id(R.drawable.hband_home_module_minus);
            } else {
                functionItem.setAdd_id(R.drawable.hband_home_module_plus);
            }

        }
    }

    /**
     * Joins the function values with commas and no trailing separator; an empty list gives an
     * empty string.
     */
    public String getFunctionLine(List<FunctionItem> listFunction) {
        StringBuffer sb = new StringBuffer();
        int count = listFunction.size();
        for (int i = 0; i < count; i++) {
            FunctionItem functionItem = listFunction.get(i);
            sb.append(functionItem.getFunction().getVlalue());
            if (i != count - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    @Override
    public void OnRecycleViewClick(int position) {
        // A tap moves a row across the UNSHOW row. A row above it goes to the end of the list. A
        // row below it takes the UNSHOW row's old index and pushes that row down one. Tapping the
        // UNSHOW row itself changes nothing.
        int sizeall = listData.size();
        int unshowPosition = 0;
        for (int i = 0; i < sizeall; i++) {
            if (listData.get(i).getFunction() == BandFunction.UNSHOW) {
                // If no UNSHOW item exists, unshowPosition stays 0.
                unshowPosition = i;
                break;
            }
        }
        Logger.t(TAG).i("size:" + sizeall + ",unshowPositiomn:" + unshowPosition + ",clickPosition:" + position);
        //更多-添加
        if (position < unshowPosition) {
            //对于t，从点击位置到末尾循环左移一位
            List<FunctionItem> t = listData.subList(position, sizeall);
            // subList is a view, so rotating it reorders listData itself. E.g. [SHOW, SPORT,
            // SLEEP, UNSHOW, BP] with a tap on 1: [SPORT, SLEEP, UNSHOW, BP] becomes [SLEEP,
            // UNSHOW, BP, SPORT], so SPORT now sits after UNSHOW.
            Collections.rotate(t, -1);

        } else if (position > unshowPosition) {
            // The upper bound position + 1 includes the tapped row. E.g. [SHOW, SLEEP, UNSHOW, BP,
            // SPORT] with a tap on 4: [UNSHOW, BP, SPORT] rotates right to [SPORT, UNSHOW, BP],
            // placing SPORT just above UNSHOW.
            List<FunctionItem> t = listData.subList(unshowPosition, position + 1);
            Collections.rotate(t, 1);
        }
        updateRecyview();
    }

}
