/*
 * Connects DashboardMapCouponActivity's view fields to views in its layout and sends clicks from
 * nine views to the activity's single onClick method. The constructor finds each view by resource
 * id under a root view, casts it to the field's type, and keeps every clickable view in a private
 * field of its own. unbind later walks the same fields in reverse: it nulls the activity's
 * references and detaches each listener. Binding must happen after the activity's content view is
 * set, and unbind may run only once per binding.
 */
package com.dorvero.smartparentbundleapp;

import MYView.TView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DashboardMapCouponActivity_ViewBinding implements Unbinder {
  private DashboardMapCouponActivity target;

  /**
   * Each *ClickView field holds a view that got a listener, so unbind can detach it. Four of them
   * are the same objects as target.livevideo, btnTraffic, maptypee and tvdownload. The other five
   * have no field on the activity.
   */
  private View livevideoClickView;

  private View btnTrafficClickView;

  private View maptypeeClickView;

  private View tvdownloadClickView;

  private View imgMenuClickView;

  private View notificationLayoutClickView;

  private View locationnClickView;

  private View addalerttClickView;

  private View btnNavClickView;

  /**
   * The convenience constructor searches the window's decor view, so the activity's layout must
   * already be inflated when it runs.
   */
  @UiThread
  public DashboardMapCouponActivity_ViewBinding(DashboardMapCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashboardMapCouponActivity_ViewBinding(final DashboardMapCouponActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one call. The quoted description only feeds the
    // error raised when the id is missing or the view has the wrong type.
    target.vehicleSpeed = Utils.findRequiredViewAsType(source, R.id.vehicleSpeed, "field 'vehicleSpeed'", TView.class);
    target.estTime = Utils.findRequiredViewAsType(source, R.id.estTime, "field 'estTime'", TView.class);
    target.online = Utils.findRequiredViewAsType(source, R.id.online, "field 'online'", TView.class);
    target.datetime = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TView.class);
    target.notificationCountText = Utils.findRequiredViewAsType(source, R.id.notificationCountText, "field 'notificationCountText'", TextView.class);
    target.tvCurrentAddress = Utils.findRequiredViewAsType(source, R.id.tvCurrentAddress, "field 'tvCurrentAddress'", TView.class);
    // A view that is both a field and a click target is looked up once as a plain View. It is then
    // cast for the field and reused for the listener, so both refer to the same object.
    view = Utils.findRequiredView(source, R.id.livevideo, "field 'livevideo' and method 'onClick'");
    target.livevideo = Utils.castView(view, R.id.livevideo, "field 'livevideo'", FloatingActionButton.class);
    livevideoClickView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession across
    // all such listeners. All nine listeners call the same target.onClick, so the activity must
    // tell the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field names and layout ids differ here and below (rvCouponList is rv1, rvRoutePoints is rv2,
    // navigationSlider is navigationHlp, drawerLayout is drawerLayoutNew). Renaming an id in the
    // layout must be matched in these lookups.
    target.rvCouponList = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rvCouponList'", RecyclerView.class);
    target.pic2 = Utils.findRequiredViewAsType(source, R.id.pic2, "field 'pic2'", ImageView.class);
    target.vehicleNum = Utils.findRequiredViewAsType(source, R.id.vehicleNum, "field 'vehicleNum'", TView.class);
    target.schoolname = Utils.findRequiredViewAsType(source, R.id.schoolname, "field 'schoolname'", TView.class);
    target.tvnostoppage = Utils.findRequiredViewAsType(source, R.id.tvnostoppage, "field 'tvnostoppage'", TView.class);
    target.rvRoutePoints = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rvRoutePoints'", RecyclerView.class);
    target.bottomsheet = Utils.findRequiredViewAsType(source, R.id.bottomsheet, "field 'bottomsheet'", RelativeLayout.class);
    target.navigationSlider = Utils.findRequiredViewAsType(source, R.id.navigationHlp, "field 'navigationSlider'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayoutNew, "field 'drawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_traffic, "field 'btnTraffic' and method 'onClick'");
    target.btnTraffic = Utils.castView(view, R.id.btn_traffic, "field 'btnTraffic'", FloatingActionButton.class);
    btnTrafficClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.maptypee, "field 'maptypee' and method 'onClick'");
    target.maptypee = Utils.castView(view, R.id.maptypee, "field 'maptypee'", FloatingActionButton.class);
    maptypeeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addressBackground = Utils.findRequiredViewAsType(source, R.id.addressBackground, "field 'addressBackground'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvdownload, "field 'tvdownload' and method 'onClick'");
    target.tvdownload = Utils.castView(view, R.id.tvdownload, "field 'tvdownload'", TView.class);
    tvdownloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // imgMenu, notificationLayout, locationn, addalertt and btnNav are bound only for clicks. The
    // activity has no field for them, so only the ClickView fields keep them.
    view = Utils.findRequiredView(source, R.id.imgMenu, "method 'onClick'");
    imgMenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notificationLayout, "method 'onClick'");
    notificationLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.locationn, "method 'onClick'");
    locationnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addalertt, "method 'onClick'");
    addalerttClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNav, "method 'onClick'");
    btnNavClickView = view;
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
    DashboardMapCouponActivity target = this.target;
    // target doubles as the "still bound" flag. A second unbind finds it null and throws instead
    // of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared before the work below. A repeated call therefore
    // fails at the check even if clearing the fields throws partway.
    this.target = null;

    // After this the activity's view fields read null. Any activity code that touches them after
    // unbind must allow for that.
    target.vehicleSpeed = null;
    target.estTime = null;
    target.online = null;
    target.datetime = null;
    target.notificationCountText = null;
    target.tvCurrentAddress = null;
    target.livevideo = null;
    target.rvCouponList = null;
    target.pic2 = null;
    target.vehicleNum = null;
    target.schoolname = null;
    target.tvnostoppage = null;
    target.rvRoutePoints = null;
    target.bottomsheet = null;
    target.navigationSlider = null;
    target.drawerLayout = null;
    target.btnTraffic = null;
    target.maptypee = null;
    target.addressBackground = null;
    target.tvdownload = null;

    // Removing the listeners breaks the link from each view to the anonymous listener, which
    // captures the final target activity.
    livevideoClickView.setOnClickListener(null);
    livevideoClickView = null;
    btnTrafficClickView.setOnClickListener(null);
    btnTrafficClickView = null;
    maptypeeClickView.setOnClickListener(null);
    maptypeeClickView = null;
    tvdownloadClickView.setOnClickListener(null);
    tvdownloadClickView = null;
    imgMenuClickView.setOnClickListener(null);
    imgMenuClickView = null;
    notificationLayoutClickView.setOnClickListener(null);
    notificationLayoutClickView = null;
    locationnClickView.setOnClickListener(null);
    locationnClickView = null;
    addalerttClickView.setOnClickListener(null);
    addalerttClickView = null;
    btnNavClickView.setOnClickListener(null);
    btnNavClickView = null;
  }
}
