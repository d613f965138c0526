/*
 * Connects a TranslateActivity to the views of its layout. The constructor looks up eleven text
 * and input widgets and writes them into the activity's fields. It then attaches click handlers to
 * twenty-four views and an item-selection handler to one spinner, and each handler forwards to a
 * method on the activity. Every lookup is a required lookup, so a missing id or a widget of the
 * wrong type makes construction fail. unbind() reverses this work once: it clears the activity
 * fields, detaches every listener and drops the held views, and any later call throws.
 */
package com.evmero.hband.activity.connected;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.view.MultLineRadioGroup;

/**
 * Implements Unbinder so the owner can release every binding with a single unbind() call. The
 * class keeps its own references to the views that got listeners, because those listeners must be
 * removed later.
 */
public class TranslateActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in and whose methods the listeners call. It is set to
   * null in unbind(), and that null is how a second unbind() call is detected.
   */
  private TranslateActivity target;

  /**
   * This field and each view field below holds one view that received a listener. They are kept
   * only so unbind() can detach those listeners; the number in each name is used as it stands.
   */
  private View view2131231375;

  private View view2131231377;

  private View view2131231379;

  private View view2131231381;

  private View view2131231383;

  private View view2131231385;

  private View view2131231387;

  private View view2131231389;

  private View view2131231391;

  private View view2131231393;

  private View view2131231401;

  private View view2131231403;

  private View view2131231405;

  private View view2131231407;

  private View view2131231409;

  private View view2131230901;

  private View view2131230904;

  private View view2131230909;

  private View view2131230993;

  private View view2131230902;

  private View view2131230905;

  private View view2131230908;

  private View view2131231177;

  private View view2131230851;

  private View view2131298255;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole window
   * content. The activity's layout must already be set when this runs.
   */
  public TranslateActivity_ViewBinding(TranslateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the fields and wires the listeners by searching for each id under source. target is
   * final because the anonymous listeners below capture it and call back into it.
   */
  public TranslateActivity_ViewBinding(final TranslateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also casts the view to the given class. The quoted text names the
    // field, so a failed lookup or cast produces an error that identifies which field was
    // involved.
    target.mStyleTv = Utils.findRequiredViewAsType(source, R.id.style, "field 'mStyleTv'", TextView.class);
    target.mWomenTv = Utils.findRequiredViewAsType(source, R.id.women, "field 'mWomenTv'", TextView.class);
    target.diffTimeEd = Utils.findRequiredViewAsType(source, R.id.diffTime, "field 'diffTimeEd'", EditText.class);
    target.stepGoal = Utils.findRequiredViewAsType(source, R.id.goalstep, "field 'stepGoal'", EditText.class);
    target.timeEdit = Utils.findRequiredViewAsType(source, R.id.settime, "field 'timeEdit'", EditText.class);
    // Bound as the project's own MultLineRadioGroup type, so the layout must declare that class
    // for this id.
    target.multLineRadioGroup = Utils.findRequiredViewAsType(source, R.id.mult_radio_group, "field 'multLineRadioGroup'", MultLineRadioGroup.class);
    target.mEdStarttime_hour = Utils.findRequiredViewAsType(source, R.id.starttime_hour, "field 'mEdStarttime_hour'", EditText.class);
    target.mEdStarttime_minute = Utils.findRequiredViewAsType(source, R.id.starttime_minute, "field 'mEdStarttime_minute'", EditText.class);
    target.mEdStoptime_hour = Utils.findRequiredViewAsType(source, R.id.stoptime_hour, "field 'mEdStoptime_hour'", EditText.class);
    target.mEdStoptime_minute = Utils.findRequiredViewAsType(source, R.id.stoptime_minute, "field 'mEdStoptime_minute'", EditText.class);
    target.mEdQuto = Utils.findRequiredViewAsType(source, R.id.quto, "field 'mEdQuto'", EditText.class);
    // The local 'view' is reused for every listener binding. Each found view is copied into its
    // own field before the next lookup overwrites the local.
    view = Utils.findRequiredView(source, R.id.style_0, "method 'setStyle'");
    view2131231375 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, which lets the single setStyle method tell style_0
        // through style_9 apart.
        target.setStyle(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.style_1, "method 'setStyle'");
    view2131231377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setStyle(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.style_2, "method 'setStyle'");
    view2131231379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setStyle(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.style_3, "method 'setStyle'");
    view2131231381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setStyle(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.style_4, "method 'setStyle'");
    view2131231383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setStyle(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.style_5, "method 'setStyle'");
    view2131231385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setStyle(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.style_6, "method 'setStyle'");
    view2131231387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setStyle(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.style_7, "method 'setStyle'");
    view2131231389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setStyle(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.style_8, "method 'setStyle'");
    view2131231391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setStyle(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.style_9, "method 'setStyle'");
    view2131231393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setStyle(v);
      }
    });
    // The five women_* views share setWomen in the same way the style views share setStyle. The
    // handler receives the clicked view to tell which option was chosen.
    view = Utils.findRequiredView(source, R.id.women_menes, "method 'setWomen'");
    view2131231401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setWomen(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.women_prebaby, "method 'setWomen'");
    view2131231403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setWomen(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.women_baby, "method 'setWomen'");
    view2131231405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setWomen(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.women_mami, "method 'setWomen'");
    view2131231407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setWomen(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.women_none, "method 'setWomen'");
    view2131231409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setWomen(v);
      }
    });
    // The four autosetting_* views all route to schedsetMinute, despite their different ids. That
    // method must distinguish them by the view it receives.
    view = Utils.findRequiredView(source, R.id.autosetting_time, "method 'schedsetMinute'");
    view2131230901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.schedsetMinute(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.autosetting_point, "method 'schedsetMinute'");
    view2131230904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.schedsetMinute(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.autosetting_date, "method 'schedsetMinute'");
    view2131230909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.schedsetMinute(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.autosetting_week, "method 'schedsetMinute'");
    view2131230993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.schedsetMinute(v);
      }
    });
    // The handlers from here on take no argument. Each of these buttons has its own dedicated
    // activity method instead of a shared one.
    view = Utils.findRequiredView(source, R.id.hour12, "method 'setting12'");
    view2131230902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setting12();
      }
    });
    view = Utils.findRequiredView(source, R.id.settinggoal, "method 'settingGoalStep'");
    view2131230905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingGoalStep();
      }
    });
    view = Utils.findRequiredView(source, R.id.hour24, "method 'setting24'");
    view2131230908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setting24();
      }
    });
    view = Utils.findRequiredView(source, R.id.setlongset, "method 'longset'");
    view2131231177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.longset();
      }
    });
    // The back layout in the header forwards to onBack, with no view argument.
    view = Utils.findRequiredView(source, R.id.head_img_backlayout, "method 'onBack'");
    view2131230851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    // findRequiredView returns a plain View, so the next line casts it to AdapterView. A widget
    // under this id that is not an AdapterView would throw ClassCastException there.
    view = Utils.findRequiredView(source, R.id.spinner1, "method 'onItem'");
    view2131298255 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        // All four selection arguments are forwarded unchanged, so onItem sees the same position
        // and id the adapter reported.
        target.onItem(parent, itemView, position, id);
      }

      // This override must exist to satisfy the interface, but nothing is forwarded when the
      // selection becomes empty.
      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }

  /**
   * Releases everything the constructor set up. It is meant to be called once, typically when the
   * activity's views are going away.
   */
  @Override
  public void unbind() {
    // The target is copied to a local so the field can be nulled right away while the local is
    // still used for clearing.
    TranslateActivity target = this.target;
    // A second call finds target already null and fails here. Because the check comes first,
    // nothing is cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the widget fields stops the activity from keeping the view tree reachable through
    // its own fields after unbinding.
    target.mStyleTv = null;
    target.mWomenTv = null;
    target.diffTimeEd = null;
    target.stepGoal = null;
    target.timeEdit = null;
    target.multLineRadioGroup = null;
    target.mEdStarttime_hour = null;
    target.mEdStarttime_minute = null;
    target.mEdStoptime_hour = null;
    target.mEdStoptime_minute = null;
    target.mEdQuto = null;

    // Each listener is removed before the reference is dropped. Otherwise the view would keep the
    // anonymous listener, and with it the captured activity.
    view2131231375.setOnClickListener(null);
    view2131231375 = null;
    view2131231377.setOnClickListener(null);
    view2131231377 = null;
    view2131231379.setOnClickListener(null);
    view2131231379 = null;
    view2131231381.setOnClickListener(null);
    view2131231381 = null;
    view2131231383.setOnClickListener(null);
    view2131231383 = null;
    view2131231385.setOnClickListener(null);
    view2131231385 = null;
    view2131231387.setOnClickListener(null);
    view2131231387 = null;
    view2131231389.setOnClickListener(null);
    view2131231389 = null;
    view2131231391.setOnClickListener(null);
    view2131231391 = null;
    view2131231393.setOnClickListener(null);
    view2131231393 = null;
    view2131231401.setOnClickListener(null);
    view2131231401 = null;
    view2131231403.setOnClickListener(null);
    view2131231403 = null;
    view2131231405.setOnClickListener(null);
    view2131231405 = null;
    view2131231407.setOnClickListener(null);
    view2131231407 = null;
    view2131231409.setOnClickListener(null);
    view2131231409 = null;
    // The four shared schedsetMinute views are cleared the same way as the style and women views
    // above.
    view2131230901.setOnClickListener(null);
    view2131230901 = null;
    view2131230904.setOnClickListener(null);
    view2131230904 = null;
    view2131230909.setOnClickListener(null);
    view2131230909 = null;
    view2131230993.setOnClickListener(null);
    view2131230993 = null;
    view2131230902.setOnClickListener(null);
    view2131230902 = null;
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
    view2131230908.setOnClickListener(null);
    view2131230908 = null;
    view2131231177.setOnClickListener(null);
    view2131231177 = null;
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    ((AdapterView<?>) view2131298255).setOnItemSelectedListener(null);
    // The spinner was cast again to clear its item-selection listener, since it never had a click
    // listener. Dropping this field completes the release.
    view2131298255 = null;
  }
}
