/*
 * The map home screen. It tracks the bus of one child from the local coupon list (int extra "key" =
 * the card's position, none = the first) the way TrackActivity does: /track every 15 seconds into
 * the bottom sheet and the bus marker, /route into the stop list, /getassetdvrdetail for the live
 * video button. Tapping another child in rv1 switches the tracked coupon (selectCoupon).
 */
package com.dorvero.smartparentbundleapp;

import MYView.TView;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import adapter.BottomsheetAdapter_1;
import adapter.Bottomsheet_Adapter2;

import alderia.Data;
import alderia.Live_getAssetDetail;
import alderia.Live_getAssetDetailHeader;
import alderia.RouteCodeMessage;
import alderia.RouteData;
import alderia.TrackRespo;

import alsalix.tlmdvrcms.MainActivtty;

import animation.LatLngInterpolator;
import animation.MarkerAnimation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import database.DatabaseAdapter;

import fragment.FragementsRequestCoupons;
import fragment.FragmentCarPool;
import fragment.FragmentFeed;
import fragment.FragmentFeedBack;
import fragment.FragmentSettings;
import fragment.FragmentsGroups;
import fragment.IntractFragment;
import fragment.LocationAlertFragment;
import fragment.NoticeHistoryFragment;

import java.util.ArrayList;
import java.util.List;

import pojo.PojoStudent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.DateFormate;
import utils.GetAddress;
import utils.ImageConverter;
import utils.MyPrafrance;
import utils.P;
import utils.ToastClass;

/**
 * Implements the map-ready callback, the drawer menu listener, Google API client connection
 * callbacks and the fused LocationListener that records the phone's position.
 */
public class DashboardMapCouponActivity extends AppCompatActivity implements OnMapReadyCallback,
        NavigationView.OnNavigationItemSelectedListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * ButterKnife fills these in onCreate; they are null before bind runs.
     */
    @BindView(R.id.vehicleSpeed) TView vehicleSpeed;
    @BindView(R.id.estTime) TView estTime;
    @BindView(R.id.online) TView online;
    @BindView(R.id.datetime) TView datetime;
    @BindView(R.id.notificationCountText) TextView notificationCountText;
    @BindView(R.id.tvCurrentAddress) TView tvCurrentAddress;
    @BindView(R.id.livevideo) FloatingActionButton livevideo;
    @BindView(R.id.rv1) RecyclerView rvCouponList;
    @BindView(R.id.pic2) ImageView pic2;
    @BindView(R.id.vehicleNum) TView vehicleNum;
    @BindView(R.id.schoolname) TView schoolname;
    @BindView(R.id.tvnostoppage) TView tvnostoppage;
    @BindView(R.id.rv2) RecyclerView rvRoutePoints;
    @BindView(R.id.bottomsheet) RelativeLayout bottomsheet;
    @BindView(R.id.navigationHlp) NavigationView navigationSlider;
    @BindView(R.id.drawerLayoutNew) DrawerLayout drawerLayout;
    @BindView(R.id.btn_traffic) FloatingActionButton btnTraffic;
    @BindView(R.id.maptypee) FloatingActionButton maptypee;
    @BindView(R.id.addressBackground) LinearLayout addressBackground;
    @BindView(R.id.tvdownload) TView tvdownload;

    private MyPrafrance pref;
    private GoogleMap googleMap;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest locationRequest;
    /**
     * The handler is built with the activity on the main thread, so the polling runnable runs
     * there.
     */
    private final Handler handler = new Handler();
    private final LatLngInterpolator interpolator = new LatLngInterpolator.Linear();
    /**
     * The list is read from the database once in onCreate and is not reloaded on resume.
     */
    private ArrayList<PojoStudent> couponList;
    /** Position of the chosen child in couponList. */
    private int selected;
    /** Coupon code of the tracked child; null when the coupon table is empty. */
    private String code;
    /**
     * Starts as the student's bus number and is overwritten by the asset name of each new fix. It
     * is passed to the alert screen.
     */
    private String busNo;
    /**
     * Holds the last DVR record received. Null keeps the live video button hidden.
     */
    private Live_getAssetDetail assetDetail;
    /**
     * Replaced on every new fix. selectCoupon nulls it because googleMap.clear has already removed
     * the marker.
     */
    private Marker busMarker;
    /**
     * crtlat and crtlng hold the latest fix; oldlat and oldlng hold the previous one, where an
     * animation starts. Zero means no fix yet.
     */
    private double crtlat, crtlng, oldlat, oldlng;
    /**
     * Device time of the last fix shown. selectCoupon resets it to "11", and a fix whose time
     * equals it is skipped as a repeat.
     */
    private String oldString;
    /**
     * istrficon is the traffic layer toggle. isfisrtTime stays true until the first fix after a
     * selection, which triggers the travel-time estimate and a camera jump.
     */
    private boolean istrficon, isfisrtTime;

    /**
     * Each run fetches once and re-posts itself 15 seconds later. The chain stops only through
     * removeCallbacks, in onPause, on code 2005 or inside startTracking.
     */
    private final Runnable runnable = new Runnable() {
        public void run() {
            goTrack();
            handler.postDelayed(this, 15 * 1000);
        }
    };

    /**
     * Refreshes the notification badge on each "alertmessage" broadcast. It is registered in
     * onCreate and unregistered in onDestroy, so it also fires while paused.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            goNotifiText();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_map);
        ButterKnife.bind(this);
        pref = new MyPrafrance(this);
        // As in TrackActivity: P.getEstimateTime makes its blocking HTTP call on this thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        navigationSlider.setNavigationItemSelectedListener(this);
        registerReceiver(receiver, new IntentFilter("alertmessage"));

        locationRequest = new LocationRequest();
        // Asks for a phone fix at most once a minute, both at the normal and the fastest rate.
        locationRequest.setInterval(60 * 1000);
        locationRequest.setFastestInterval(60 * 1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // The client connects in onStart and disconnects in onStop; onConnected then asks for
        // updates.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();

        DatabaseAdapter database = new DatabaseAdapter(this);
        database.open();
        couponList = database.getStudentInfo();
        database.close();
        // A missing extra gives 0, the first child. The same value marks the highlighted card in
        // the adapter.
        int key = getIntent().getIntExtra("key", 0);
        // The adapter draws its last position as the add-coupon tile, so one empty entry follows
        // the children.
        ArrayList<PojoStudent> cards = new ArrayList<PojoStudent>(couponList);
        // The copy keeps couponList free of the null tile, because selectCoupon indexes
        // couponList. With 2 children, cards holds 3 entries: positions 0 and 1 are real and 2 is
        // the add tile.
        cards.add(null);
        rvCouponList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvCouponList.setAdapter(new BottomsheetAdapter_1(this, cards, key));
        rvRoutePoints.setLayoutManager(new LinearLayoutManager(this));

        selected = key;
        // Until a route arrives, the no-stops text shows only when no child exists at all.
        tvnostoppage.setVisibility(couponList.isEmpty() ? View.VISIBLE : View.GONE);
        MapFragment fragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // googleMap stays null until onMapReady. A selectCoupon call before that only records the
        // position.
        fragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // The dark style is applied only while DateFormate.inblackMapRange says the current time
        // falls in its range.
        if (DateFormate.inblackMapRange(pref)) {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.dark_map));
        }
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        // A key beyond the list, for example 0 with no children, selects nothing. code then stays
        // null, so polling never starts.
        if (selected < couponList.size()) {
            selectCoupon(selected);
        }
    }

    /** Tracks the child at this position of the coupon list (called by BottomsheetAdapter_1). */
    public void selectCoupon(int position) {
        // The position is stored before the map check so that onMapReady can pick it up later.
        selected = position;
        if (googleMap == null) {
            return;
        }
        // The position must index couponList; the add tile in cards has no entry here.
        PojoStudent student = couponList.get(position);
        code = student.getDeviceId();
        busNo = student.getBusNumber();
        vehicleNum.setText(busNo);
        schoolname.setText(student.getStudentClass());
        // Reads the picture that ChildProfile saved under "i_" plus the coupon code, or shows the
        // placeholder if none decodes.
        Bitmap bitmap = new ImageConverter(this).StringToBitMap(pref.getStringData("i_" + code));
        if (bitmap != null) {
            pic2.setImageBitmap(bitmap);
        } else {
            pic2.setImageResource(R.drawable.ic_profile_demo);
        }
        // The texts and fix state are reset so the previous child's bus never shows. Zeroed old
        // coordinates keep the first fix from animating out of the old bus's position.
        vehicleSpeed.setText("");
        online.setText("");
        datetime.setText("");
        estTime.setText("");
        tvCurrentAddress.setText("");
        oldString = "11";
        crtlat = crtlng = oldlat = oldlng = 0;
        isfisrtTime = true;
        busMarker = null;
        assetDetail = null;
        livevideo.setVisibility(View.GONE);
        // Clearing removes the old bus marker and the stop pins together.
        googleMap.clear();
        // The three requests run side by side. Each reply checks that code still matches before
        // touching the screen.
        getBusRoute();
        getAssetDetail();
        startTracking();
    }

    private void startTracking() {
        // Removing first keeps a single chain. post runs on the next loop pass, so the first fix
        // is fetched without a 15-second wait.
        handler.removeCallbacks(runnable);
        if (code != null) {
            handler.post(runnable);
        }
    }

    private void goTrack() {
        // The code is captured at send time so a reply that arrives after the user switches child
        // can be recognised and dropped.
        final String trackedCode = code;
        GlobalApp.getRestService().startTracking(code, pref.getStringData("phone"), pref.getStringData("password"), getPackageName(), new Callback<TrackRespo>() {
            @Override
            public void success(TrackRespo trackRespo, Response response) {
                // Replies for a child no longer selected, or arriving while the activity finishes,
                // are ignored. The poll chain itself continues.
                if (!trackedCode.equals(code) || isFinishing()) {
                    return;
                }
                if (trackRespo.getCode() == 200) {
                    if (trackRespo.getData() != null) {
                        showFix(trackRespo.getData());
                    }
                } else if (trackRespo.getCode() == 2005) {
                    handler.removeCallbacks(runnable);
                    pref.clearData();
                    new AlertDialog.Builder(DashboardMapCouponActivity.this).setTitle("Notice").setCancelable(false)
                            .setMessage(trackRespo.getMessage()).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).show();
                } else {
                    ToastClass.showToast(DashboardMapCouponActivity.this, trackRespo.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The toast repeats every 15 seconds while requests fail, because polling
                // continues.
                ToastClass.showToast(DashboardMapCouponActivity.this, "Connection Error. Please wait.");
            }
        });
    }

    /** Shows a fix whose device time is new: texts, travel time on the first fix, bus marker. */
    private void showFix(Data data) {
        // When the server repeats the last fix with the same device time, nothing is redrawn.
        if (oldString.equals(data.getDeviceTime())) {
            return;
        }
        oldString = data.getDeviceTime();
        // Coordinates and speed arrive as strings and are parsed here.
        crtlat = Double.parseDouble(data.getLatitude());
        crtlng = Double.parseDouble(data.getLongitude());
        LatLng latLng = new LatLng(crtlat, crtlng);
        busNo = data.getAssetName();
        vehicleNum.setText(busNo);
        vehicleSpeed.setText(data.getSpeed());
        datetime.setText(DateFormate.parsefullDate(data.getDeviceTime()));
        online.setText("1".equals(data.getDeviceStatus()) ? "Online" : "Offline");
        tvCurrentAddress.setText(GetAddress.getAdress(this, crtlat, crtlng));
        if (isfisrtTime) {
            // The estimate is fetched only on the first fix after a selection. A null result
            // leaves estTime blank.
            String time = P.getEstimateTime(this, data, pref);
            if (time != null) {
                estTime.setText(time);
            }
        }

        // A fix counts as moving only with a speed above 2 and status "1". Speed "1.5" shows the
        // stop icon; speed "30" with status "1" shows the yellow bus.
        boolean moving = Double.parseDouble(data.getSpeedKPH()) > 2 && "1".equals(data.getDeviceStatus());
        // An animation also needs a previous fix, and there is none just after a reset.
        boolean animate = moving && oldlat != 0 && oldlng != 0;
        if (busMarker != null) {
            busMarker.remove();
        }
        // When animating, the marker is placed at the old position and then slid to the new one;
        // otherwise it goes straight to the fix.
        busMarker = googleMap.addMarker(new MarkerOptions().position(animate ? new LatLng(oldlat, oldlng) : latLng)
                .icon(BitmapDescriptorFactory.fromResource(moving ? R.drawable.ic_yellowbus : R.drawable.ic_stopicon))
                .title("Time " + data.getDeviceTime()).flat(true));
        // A centre anchor makes the rotation pivot on the middle of the icon.
        busMarker.setAnchor(0.5f, 0.5f);
        if (animate) {
            busMarker.setRotation((float) P.getBearing(new LatLng(oldlat, oldlng), latLng));
            // The 15000 ms slide matches the poll period, so the bus keeps moving until the next
            // fix lands.
            MarkerAnimation.animateMarkerToGB(busMarker, latLng, interpolator, 15000);
        }
        if (isfisrtTime) {
            isfisrtTime = false;
            // The first fix jumps to zoom 17. Later fixes pan to the bus but keep the zoom the
            // user has chosen.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
        } else {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, googleMap.getCameraPosition().zoom));
        }
        // The current fix is stored as the start point for the next animation.
        oldlat = crtlat;
        oldlng = crtlng;
    }

    /** Stops of the tracked bus: pins on the map and rows in rv2; none shows tvnostoppage. */
    private void getBusRoute() {
        final String trackedCode = code;
        GlobalApp.getRestService().getBusRoute(code, pref.getStringData("phone"), new Callback<RouteCodeMessage>() {
            @Override
            public void success(RouteCodeMessage routeCodeMessage, Response response) {
                if (!trackedCode.equals(code)) {
                    return;
                }
                // A code other than 200, or null data, is treated as a route with no stops.
                List<RouteData> stops = routeCodeMessage.getCode() == 200 && routeCodeMessage.getData() != null
                        ? routeCodeMessage.getData() : new ArrayList<RouteData>();
                showStops(stops);
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure for the current child shows an empty list, which makes tvnostoppage
                // visible.
                if (trackedCode.equals(code)) {
                    showStops(new ArrayList<RouteData>());
                }
            }
        });
    }

    private void showStops(List<RouteData> stops) {
        rvRoutePoints.setAdapter(new Bottomsheet_Adapter2(this, stops));
        tvnostoppage.setVisibility(stops.isEmpty() ? View.VISIBLE : View.GONE);
        // Pins are numbered from 1 in list order, so the third entry is titled "Bus Stop No. 3".
        for (int i = 0; i < stops.size(); i++) {
            googleMap.addMarker(new MarkerOptions().position(new LatLng(stops.get(i).getLat(), stops.get(i).getLong())).title("Bus Stop No. " + (i + 1))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)));
        }
    }

    /** DVR details of the tracked bus; the live video button shows only when some arrived. */
    private void getAssetDetail() {
        final String trackedCode = code;
        GlobalApp.getRestService().getAssetDetail(pref.getStringData("phone"), code, "OTHER", new Callback<Live_getAssetDetailHeader>() {
            @Override
            public void success(Live_getAssetDetailHeader header, Response response) {
                if (!trackedCode.equals(code)) {
                    return;
                }
                if (header.getCode() == 200 && header.getData() != null) {
                    // The loop leaves assetDetail at the last record. An empty list keeps the null
                    // that selectCoupon set.
                    for (Live_getAssetDetail model : header.getData()) {
                        assetDetail = model;
                    }
                }
                livevideo.setVisibility(assetDetail != null ? View.VISIBLE : View.GONE);
            }

            // On failure the button stays hidden, as selectCoupon left it.
            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    @OnClick({R.id.livevideo, R.id.btn_traffic, R.id.maptypee, R.id.tvdownload, R.id.imgMenu,
            R.id.notificationLayout, R.id.locationn, R.id.addalertt, R.id.btnNav})
    void onClick(View view) {
        // The menu icon and the nav button both open the drawer.
        switch (view.getId()) {
            case R.id.imgMenu:
            case R.id.btnNav:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.notificationLayout:
                // Opening notifications resets the stored count to 0 and hides the badge before
                // the feed opens.
                pref.storeInt("notification", 0);
                goNotifiText();
                startActivity(new Intent(this, FragmentFeed.class));
                break;
            case R.id.btn_traffic:
                // The flag flips on every tap, but it reaches the map only when the map exists.
                istrficon = !istrficon;
                if (checkReady()) {
                    googleMap.setTrafficEnabled(istrficon);
                }
                break;
            case R.id.maptypee:
                showMapLayer();
                break;
            case R.id.locationn:
                // A zero latitude means no fix has been shown yet, so the camera does not move.
                if (checkReady() && crtlat != 0) {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(crtlat, crtlng), 17));
                }
                break;
            case R.id.addalertt:
                // The alert screen opens only for a tracked coupon and gets the last fix, which is
                // 0,0 before the first one arrives.
                if (code != null) {
                    startActivity(new Intent(this, DashboardSetAlert.class).putExtra("DEVICEID", code)
                            .putExtra("LAT", crtlat).putExtra("LNG", crtlng).putExtra("BUSNO", busNo));
                }
                break;
            // This button is visible only after a DVR record has arrived.
            case R.id.livevideo:
                // MainActivtty reads the asset record as "ASSETDETAIL" and the coupon as "KEY".
                startActivity(new Intent(this, MainActivtty.class).putExtra("ASSETDETAIL", assetDetail).putExtra("KEY", code));
                break;
            case R.id.tvdownload:
                // If no app can open the link, the exception is swallowed and the tap does
                // nothing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.busapp")));
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Returns false and shows a toast while the map has not loaded yet.
     */
    private boolean checkReady() {
        if (googleMap == null) {
            Toast.makeText(this, R.string.map_not_ready, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void showMapLayer() {
        PopupMenu popup = new PopupMenu(this, maptypee);
        popup.getMenuInflater().inflate(R.menu.maptypee, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (checkReady()) {
                    // Satellite and terrain map to their types; any other item gives the normal
                    // map.
                    googleMap.setMapType(item.getItemId() == R.id.satellite ? GoogleMap.MAP_TYPE_SATELLITE
                            : item.getItemId() == R.id.terrain ? GoogleMap.MAP_TYPE_TERRAIN : GoogleMap.MAP_TYPE_NORMAL);
                }
                return true;
            }
        });
        popup.show();
    }

    /** The drawer opens the same screens as SliderActivity's; track is this screen. */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        // screen stays null for the inquiry link and for unknown items, and only a non-null screen
        // is started.
        Class<?> screen = null;
        switch (item.getItemId()) {
            case R.id.menu_Help:
                // Does the same as tapping the notification badge.
                pref.storeInt("notification", 0);
                goNotifiText();
                screen = FragmentFeed.class;
                break;
            case R.id.menu_inquiry:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://portal.example/Enquiry/register.php")));
                } catch (Exception e) {
                }
                break;
            case R.id.menu_interact: screen = IntractFragment.class; break;
            case R.id.menu_group: screen = FragmentsGroups.class; break;
            case R.id.menu_Noticehistory: screen = NoticeHistoryFragment.class; break;
            case R.id.menu_alert: screen = LocationAlertFragment.class; break;
            case R.id.menu_car_pool: screen = FragmentCarPool.class; break;
            case R.id.menu_settings: screen = FragmentSettings.class; break;
            case R.id.menu_feedback: screen = FragmentFeedBack.class; break;
            case R.id.menu_req_coupon: screen = FragementsRequestCoupons.class; break;
        }
        if (screen != null) {
            startActivity(new Intent(this, screen));
        }
        return true;
    }

    void goNotifiText() {
        int num = pref.getIntdata("notification");
        notificationCountText.setText("" + num);
        // A count of zero or below hides the badge; a count of 3 shows "3".
        notificationCountText.setVisibility(num <= 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        goNotifiText();
        // Polling restarts on each resume for the current coupon, after onPause stopped it.
        startTracking();
    }

    @Override
    protected void onPause() {
        // Polling stops while the screen is hidden, though requests already sent still deliver
        // their replies.
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Updates are removed before disconnecting, and only when the client is connected.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /** As in TrackActivity: the phone's position goes to "currentlat"/"currentlong" for estTime. */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without either location permission, this asks for fine location under request code
            // 100 and requests no updates now.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        } else {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null location is skipped, so the stored position keeps its last value.
        if (location != null) {
            pref.storeStringData("currentlat", String.valueOf(location.getLatitude()));
            pref.storeStringData("currentlong", String.valueOf(location.getLongitude()));
        }
    }
}
