/*
 * Connects GuideScanListActivity to its layout once the base binding has run. The constructor
 * looks up the list, the GIF view, the GIF container, the scan button and the header's right-hand
 * text, and stores them in the activity's fields. Clicks on the button go to confirm and clicks on
 * the header text go to skip. Seven string resources are also copied into the activity. unbind
 * undoes this: it clears the activity's view fields and the two listeners, then hands off to the
 * base class, and it may succeed only once.
 */
package com.evmero.hband.activity.desingguide;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

import pl.droidsonroids.gif.GifImageView;

public class GuideScanListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being filled in; unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private GuideScanListActivity target;

  /**
   * Holds the scan button only so unbind can remove its confirm listener; the next field does the
   * same for the skip text.
   */
  private View view7f090714;

  private View view7f0902e4;

  /**
   * Searches from the window's decor view, so every bound id may sit anywhere in the activity's
   * window.
   */
  public GuideScanListActivity_ViewBinding(GuideScanListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideScanListActivity_ViewBinding(final GuideScanListActivity target, View source) {
    // The base binding runs before any lookup here, so its own fields are already set when these
    // are assigned.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws at once, with a message quoting the field text, if the id is
    // absent or the view has the wrong type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lay_listview, "field 'mListView'", ListView.class);
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.scanlist_gifview, "field 'mGifImageView'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.scanlist_scan, "field 'mButton' and method 'confirm'");
    target.mButton = Utils.castView(view, R.id.scanlist_scan, "field 'mButton'", Button.class);
    view7f090714 = view;
    // Butterknife's debouncing listener drops a click that arrives before the re-enable step
    // queued by the previous click has run, so a quick double tap calls confirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.mGifLayout = Utils.findRequiredViewAsType(source, R.id.lay_gifView, "field 'mGifLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.head_img_right_tv, "field 'baseHelperTv' and method 'skip'");
    target.baseHelperTv = Utils.castView(view, R.id.head_img_right_tv, "field 'baseHelperTv'", TextView.class);
    view7f0902e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });

    // Strings resolve against the source view's context and are read only once, at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_bleconnect);
    target.skipStr = res.getString(R.string.women_status_skip);
    target.mStrOpenGps = res.getString(R.string.open_gps);
    target.mStrOpenLocatinPermission = res.getString(R.string.open_location);
    target.mStrOpen = res.getString(R.string.notify_comfirm);
    target.mStrCancel = res.getString(R.string.cancel);
    target.mCannotFindServer = res.getString(R.string.blescan_help_4_title);
  }

  @Override
  public void unbind() {
    GuideScanListActivity target = this.target;
    // A repeat call fails here instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mGifImageView = null;
    target.mButton = null;
    target.mGifLayout = null;
    target.baseHelperTv = null;

    // Each listener is detached before its reference is dropped, because the view is needed to
    // remove it.
    view7f090714.setOnClickListener(null);
    view7f090714 = null;
    view7f0902e4.setOnClickListener(null);
    view7f0902e4 = null;

    // The base class releases its own bindings last, after this subclass has cleared everything it
    // added.
    super.unbind();
  }
}
