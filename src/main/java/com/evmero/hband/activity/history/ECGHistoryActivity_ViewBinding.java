/*
 * Connects ECGHistoryActivity's fields, click handlers and string fields to the inflated layout.
 * The constructor finds each required view in the source view, which is the window's decor view by
 * default, and casts it to the field's type. Clickable views get debouncing listeners that call
 * the matching activity methods. unbind undoes all of this after the base class fields are handled
 * by super, and it may run only once.
 */
package com.evmero.hband.activity.history;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class ECGHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; null means the bindings have been cleared.
     */
    private ECGHistoryActivity target;

    /**
     * Views that received listeners are kept so unbind can detach them.
     */
    private View viewRight;
    private View viewLeft;
    private View viewDetect;
    private View viewCalendar;
    private View viewShare;

    public ECGHistoryActivity_ViewBinding(ECGHistoryActivity target) {
        // Without an explicit source, views are looked up from the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ECGHistoryActivity_ViewBinding(final ECGHistoryActivity target, View source) {
        // The base binding sets up the inherited header fields before this class fills its own.
        super(target, source);

        this.target = target;

        target.ecgDateTv = Utils.findRequiredViewAsType(source, R.id.history_ecg_date, "field 'ecgDateTv'", TextView.class);
        View view;
        // Throws if the id is not in the layout. The description string names both the field and
        // the click method in that error.
        view = Utils.findRequiredView(source, R.id.ecg_top_right, "field 'imageRight' and method 'onClickRight'");
        // castView checks that the found view really is an ImageView before assigning it.
        target.imageRight = Utils.castView(view, R.id.ecg_top_right, "field 'imageRight'", ImageView.class);
        viewRight = view;
        // DebouncingOnClickListener drops rapid repeated taps, so one quick double tap moves the
        // date only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickRight();
            }
        });

        view = Utils.findRequiredView(source, R.id.ecg_top_left, "field 'imageLeft' and method 'onClickLeft'");
        target.imageLeft = Utils.castView(view, R.id.ecg_top_left, "field 'imageLeft'", ImageView.class);
        viewLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickLeft();
            }
        });

        target.ecgSizeTv = Utils.findRequiredViewAsType(source, R.id.ecg_list_history_size, "field 'ecgSizeTv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ecg_detect, "field 'ecgDetectTv' and method 'onDetect'");
        target.ecgDetectTv = Utils.castView(view, R.id.ecg_detect, "field 'ecgDetectTv'", TextView.class);
        viewDetect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDetect();
            }
        });
        target.mECGRecycleView = Utils.findRequiredViewAsType(source, R.id.ecg_list, "field 'mECGRecycleView'", RecyclerView.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.linear_head_ecg, "field 'headLayout'", LinearLayout.class);

        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.ecg_nestedscrool, "field 'nestedScrollView'", NestedScrollView.class);

        // The calendar and share views only get listeners; no field in the activity holds them.
        view = Utils.findRequiredView(source, R.id.ecg_top_clendar, "method 'onClickClendar'");
        viewCalendar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickClendar();
            }
        });
        view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
        // Fills the activity's string fields from the source view's resources, in the current
        // locale.
        Resources res = source.getContext().getResources();
        target.mStrStart = res.getString(R.string.ai_start_test_btn_title);
        target.unSupport = res.getString(R.string.unsupport_function);
        target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
        target.mStrOk = res.getString(R.string.command_pop_ok);
        target.mStrCancel = res.getString(R.string.command_pop_cancel);
        target.mStrContent = res.getString(R.string.gps_delete_record);
        target.mStrDeleteSuccess = res.getString(R.string.multialarm_delete_success);
        target.mStrDelete = res.getString(R.string.ai_delete_data);
    }

    @Override
    public void unbind() {
        ECGHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ecgDateTv = null;
        target.imageRight = null;
        target.imageLeft = null;
        target.ecgSizeTv = null;
        target.ecgDetectTv = null;
        target.mECGRecycleView = null;
        target.headLayout = null;
        target.nestedScrollView = null;

        viewRight.setOnClickListener(null);
        viewRight = null;
        viewLeft.setOnClickListener(null);
        viewLeft = null;
        viewDetect.setOnClickListener(null);
        viewDetect = null;
        viewCalendar.setOnClickListener(null);
        viewCalendar = null;
        viewShare.setOnClickListener(null);
        viewShare = null;

        super.unbind();
    }
}
