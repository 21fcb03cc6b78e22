/*
 * Connects DashboardSetAlert's fields to its layout views and sends clicks from startText,
 * stopText, cancel and ok to the activity's onClick. These are the bindings that the class's
 * @BindView and @OnClick annotations ask for. The constructor runs on the UI thread once the
 * layout is set. unbind nulls the twelve fields, detaches the four listeners, and may run only
 * once.
 */
package com.dorvero.smartparentbundleapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DashboardSetAlert_ViewBinding implements Unbinder {
  private DashboardSetAlert target;

  /**
   * These fields hold the four views that got listeners, so unbind can detach them.
   * startTextClickView and stopTextClickView are the same objects as target.startText and
   * target.stopText.
   */
  private View startTextClickView;

  private View stopTextClickView;

  private View cancelClickView;

  private View okClickView;

  /**
   * Searches the window's decor view, so this must come after setContentView. DashboardSetAlert
   * satisfies that by calling ButterKnife.bind after it.
   */
  @UiThread
  public DashboardSetAlert_ViewBinding(DashboardSetAlert target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashboardSetAlert_ViewBinding(final DashboardSetAlert target, View source) {
    this.target = target;

    View view;
    target.busno = Utils.findRequiredViewAsType(source, R.id.busno, "field 'busno'", AppCompatTextView.class);
    target.vehLin = Utils.findRequiredViewAsType(source, R.id.veh_lin, "field 'vehLin'", LinearLayout.class);
    target.startLin = Utils.findRequiredViewAsType(source, R.id.start_lin, "field 'startLin'", LinearLayout.class);
    target.stopLin = Utils.findRequiredViewAsType(source, R.id.stop_lin, "field 'stopLin'", LinearLayout.class);
    // The six weekday boxes are only read by getDays when ok is clicked. There is no Sunday box
    // here.
    target.daymon = Utils.findRequiredViewAsType(source, R.id.daymon, "field 'daymon'", AppCompatCheckBox.class);
    target.daytues = Utils.findRequiredViewAsType(source, R.id.daytues, "field 'daytues'", AppCompatCheckBox.class);
    target.daywed = Utils.findRequiredViewAsType(source, R.id.daywed, "field 'daywed'", AppCompatCheckBox.class);
    target.daythur = Utils.findRequiredViewAsType(source, R.id.daythur, "field 'daythur'", AppCompatCheckBox.class);
    target.dayfri = Utils.findRequiredViewAsType(source, R.id.dayfri, "field 'dayfri'", AppCompatCheckBox.class);
    target.daysat = Utils.findRequiredViewAsType(source, R.id.daysat, "field 'daysat'", AppCompatCheckBox.class);
    // The view is looked up once and then cast to AppCompatTextView for the field. The same object
    // also receives the click listener.
    view = Utils.findRequiredView(source, R.id.start_text, "field 'startText' and method 'onClick'");
    target.startText = Utils.castView(view, R.id.start_text, "field 'startText'", AppCompatTextView.class);
    startTextClickView = view;
    // The debouncing listener drops rapid repeat taps. A double tap on ok therefore does not
    // normally send the alert twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop_text, "field 'stopText' and method 'onClick'");
    target.stopText = Utils.castView(view, R.id.stop_text, "field 'stopText'", AppCompatTextView.class);
    stopTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cancel and ok are bound only for clicks, with no field on the activity. The ClickView fields
    // are their only references here.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'onClick'");
    okClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardSetAlert target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.busno = null;
    target.vehLin = null;
    target.startLin = null;
    target.stopLin = null;
    target.daymon = null;
    target.daytues = null;
    target.daywed = null;
    target.daythur = null;
    target.dayfri = null;
    target.daysat = null;
    target.startText = null;
    target.stopText = null;

    // Detaching the listeners removes the views' links to the anonymous listeners, which capture
    // the final target activity.
    startTextClickView.setOnClickListener(null);
    startTextClickView = null;
    stopTextClickView.setOnClickListener(null);
    stopTextClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
  }
}
