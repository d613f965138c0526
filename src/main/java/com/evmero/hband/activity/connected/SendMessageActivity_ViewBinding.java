/*
 * Wires a SendMessageActivity to its layout: the constructor looks up each required view, stores
 * the spinner and four text fields on the activity, and attaches listeners that forward spinner
 * selections and button clicks to the activity's handler methods. The views that get listeners are
 * also kept in this object's own fields so that unbind can detach them later. The constructor must
 * run before unbind, and unbind may run only once per instance.
 */
package com.evmero.hband.activity.connected;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;

public class SendMessageActivity_ViewBinding implements Unbinder {
    private SendMessageActivity target;

    /**
     * Kept here because the activity has no field for the spinner view's listener, and unbind
     * needs the view to remove it.
     */
    private View spinnerView;
    private View headBackView;
    private View closePhoneView;
    private View sendSocialMultStopView;
    private View sendSocialMultView;
    private View sendSocialView;


    public SendMessageActivity_ViewBinding(SendMessageActivity target) {
        // Uses the window's decor view as the root, so every id in the activity's whole window can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    public SendMessageActivity_ViewBinding(final SendMessageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description string is only used in that
        // error message.
        view = Utils.findRequiredView(source, R.id.spinner1, "field 'spinner' and method 'onItem'");
        target.spinner = Utils.castView(view, R.id.spinner1, "field 'spinner'", Spinner.class);
       spinnerView=view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p1, View p2, int p3, long p4) {
                target.onItem(p1, p2, p3, p4);
            }

            // Clearing the selection calls nothing on the activity; only real selections reach
            // onItem.
            @Override
            public void onNothingSelected(AdapterView<?> p1) {
            }
        });
        target.editSocailText = Utils.findRequiredViewAsType(source, R.id.title_socail, "field 'editSocailText'", EditText.class);
        target.contentSocailText = Utils.findRequiredViewAsType(source, R.id.content_socail, "field 'contentSocailText'", EditText.class);
        target.mEdLoopCount = Utils.findRequiredViewAsType(source, R.id.ed_loop_count, "field 'mEdLoopCount'", EditText.class);
        target.mEdLoopDiff = Utils.findRequiredViewAsType(source, R.id.ed_loop_diff, "field 'mEdLoopDiff'", EditText.class);
        view = Utils.findRequiredView(source, R.id.head_img_backlayout, "method 'onBack'");
        headBackView=view;

        // The debouncing listener drops a second click that arrives before its posted reset runs
        // on the main thread, so a double tap calls onBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.close_phone, "method 'onClose'");
        closePhoneView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.send_social_mult_stop, "method 'stop'");
        sendSocialMultStopView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.stop();
            }
        });
        view = Utils.findRequiredView(source, R.id.send_social_mult, "method 'sendSocailMult'");
        sendSocialMultView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendSocailMult();
            }
        });
        view = Utils.findRequiredView(source, R.id.send_social, "method 'sendSocail'");
        sendSocialView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendSocail();
            }
        });
      
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared first, so a second call to
        // unbind hits the null check and throws.
        SendMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spinner = null;
        target.editSocailText = null;
        target.contentSocailText = null;
        target.mEdLoopCount = null;
        target.mEdLoopDiff = null;

        ((AdapterView<?>) spinnerView).setOnItemSelectedListener(null);
        spinnerView = null;

        // Each anonymous listener captures the activity, so removing the listeners stops these
        // views from keeping it reachable after unbinding.
        headBackView.setOnClickListener(null);
        headBackView = null;
        
        closePhoneView.setOnClickListener(null);
        closePhoneView = null;
        
        sendSocialMultStopView.setOnClickListener(null);
        sendSocialMultStopView = null;
        
        sendSocialMultView.setOnClickListener(null);
        sendSocialMultView = null;
        
        sendSocialView.setOnClickListener(null);
        sendSocialView = null;
        

    }
}
