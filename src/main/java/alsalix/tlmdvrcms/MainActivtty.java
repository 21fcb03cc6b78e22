/*
 * Shows up to four live DVR camera channels for one asset passed in the launching Intent, next to
 * a Google Map that can be hidden. onCreate reads the connection details from the
 * Live_getAssetDetail extra and wires four toggle buttons that start and stop channels 0–3 through
 * the shared CommonData.dvrclient. It then logs in and walks the server's group and device lists
 * in doConnectAndInit. Each channel's live state is kept in MyPrafrance under islive1 to islive4.
 * onResume replays the streams flagged live, tapping a live tile opens FullVideo for that channel,
 * and the flags are cleared on a confirmed STOP or when the activity is destroyed.
 */
package alsalix.tlmdvrcms;

import com.dorvero.smartparentbundleapp.R;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import animation.LatLngInterpolator;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import datastruct.CommonData;
import datastruct.FileInfoSearchRet;

import java.util.Calendar;

import pl.droidsonroids.gif.GifTextView;

import alderia.Live_getAssetDetail;

import utils.MyPrafrance;

/**
 * Implements several listener interfaces so the activity itself can be handed to the map fragment
 * and map; the GoogleApiClient and LocationListener callbacks below have empty bodies.
 */
public class MainActivtty extends AppCompatActivity implements View.OnClickListener,
        OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {


    private GoogleMap googleMap;


    /**
     * Number of channel tiles to show; onCreate fixes it at 4 before the layout branches read it.
     */
    private int cameranumbers;

    public int nRecordeCount = 0;

    /**
     * l2, rl2 and rl4 are the containers the layout branches in onCreate hide when fewer than four
     * cameras are shown.
     */
    private LinearLayout l2;
    private RelativeLayout rl2, rl4;
    /**
     * im1–im4 receive the decoded frames once they are registered in CommonData.mImageView;
     * black1–black4 are overlays shown while a channel is off.
     */
    public ImageView im1, im2, im3, im4,black1,black2,black3,black4;

    /**
     * Animated loading indicators, one per channel, visible while a stream is being requested or
     * has failed.
     */
    private GifTextView gifimg,gifimg2,gifimg3,gifimg4;

    private String oldString = "11";
    private boolean isfisrtTime = true;
    private String code;
    private LatLngInterpolator mLatLngInterpolator;
    private ProgressDialog dialog;
    private String busNum;
    /**
     * Server address and credentials copied from the asset extra in onCreate and used by
     * LoginServer in doConnectAndInit.
     */
    String ip, userName, password;
    int port;
    /**
     * Main-thread handler that drives the self-reposting runnable below.
     */
    private Handler handler;

    Marker mapMarker, mapMarkerr = null;
    private boolean isRedIconDroped = false;
    private FrameLayout maplayout;
    private TextView tvinfo, speedtv;
    ToggleButton tb1, tb2, tb3, tb4;
    private FileInfoSearchRet[] recordVideoArray;
    private TextView maptype;
    /**
     * Once first posted from onCreate, reposts itself every 15 seconds with no other work;
     * onDestroy removes it so the loop stops with the activity.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            handler.postDelayed(runnable, 15000);
        }
    };
    // video player
    String channel;
    /**
     * Device code passed to every PlayVideo call and to FullVideo as DEVICEID.
     */
    String deviceId;
    Short channelshort;

    /**
     * Shifts a millisecond value by the delta from getLocalToUtcDelta; with a zone of UTC+8 the
     * delta is -28800000, so 1000 becomes 28801000.
     */
    public static long converLocalTimeToUtcTime(long localTimeMills) {
        return localTimeMills - getLocalToUtcDelta();
    }
    /**
     * Clears a default-zone Calendar and sets it to 1970-01-01 00:00:00 local time, so its epoch
     * millis equal minus the zone's offset at that date. In UTC+8 that instant is 1969-12-31 16:00
     * UTC, giving -28800000; in UTC it gives 0.
     */
    public static long getLocalToUtcDelta() {
        Calendar utcRightNow = Calendar.getInstance();
        utcRightNow.clear();
        utcRightNow.set(1970, Calendar.JANUARY, 1, 0, 0, 0);
        return utcRightNow.getTimeInMillis();
    }
    /**
     * Persistent store for the islive1 to islive4 flags that tie the toggles, onResume, tile taps
     * and teardown together.
     */
    private MyPrafrance preferences;
    /**
     * Map coordinates; crtlat and crtlng are what zoomCrtLocation centres on.
     */
    private double  crtlat, crtlng, oldlat, oldlng;
    /**
     * Stays 0 unless the asset supplies an IsGPS value; 0 shows the map and any other value shows
     * tvinfo instead.
     */
    int isShowGps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the window decor is
        // already built.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.live_4_imageviews);
        preferences = new MyPrafrance(MainActivtty.this);
        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.mapp);
        // The map arrives later in onMapReady, so googleMap stays null until then and map actions
        // go through checkReady.
        mapFragment.getMapAsync(this);

        maplayout = findViewById(R.id.map_containerr);
        tvinfo = findViewById(R.id.tvinfo);
        handler = new Handler();
        // Starts the 15-second repost loop after one second.
        handler.postDelayed(runnable, 1000);

        // Linear interpolator kept for marker movement between positions.
        mLatLngInterpolator = new LatLngInterpolator.Linear();
        speedtv = findViewById(R.id.speedtv);

        maptype = findViewById(R.id.maptype);
        maptype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMapLayer();
            }
        });
        Bundle extras = getIntent().getExtras();
        // Only a non-empty extras bundle is read; getSerializableExtra must then return the asset,
        // and getPortNo must parse as an int or parseInt throws.
        if (!extras.isEmpty()) {
            Live_getAssetDetail asset= (Live_getAssetDetail) getIntent().getSerializableExtra("ASSETDETAIL");
            ip =asset.getIP();
            port =Integer.parseInt(asset.getPortNo());
            userName =asset.getUserName();
            password =asset.getPassword();
            deviceId=asset.getCameraDeviceCode();
            // KEY is a separate string extra kept in code.
            code = extras.getString("KEY");
            // IsGPS is parsed only when present, so a missing value leaves isShowGps at 0 and the
            // map visible.
            if(asset.getIsGPS()!=null){
                isShowGps =Integer.parseInt(asset.getIsGPS());
            }
            Log.e("MSG",ip + " $$$$ "  + port);
            Log.e("MSG",userName + " ^^^^ ");
            Log.e("MSG",isShowGps + " ***** "  + deviceId);
        } else
            Toast.makeText(MainActivtty.this, "DVR not available", Toast.LENGTH_SHORT).show();
        // Every toggle starts unchecked, which matches the off look of the black overlays until a
        // channel is started.
        tb1 = findViewById(R.id.btn1);
        tb1.setChecked(false);
        tb2 = findViewById(R.id.btn2);
        tb2.setChecked(false);
        tb3 = findViewById(R.id.btn3);
        tb3.setChecked(false);
        tb4 = findViewById(R.id.btn4);
        tb4.setChecked(false);

        gifimg = findViewById(R.id.gif);
        gifimg2 = findViewById(R.id.gif2);
        gifimg3 = findViewById(R.id.gif3);
        gifimg4 = findViewById(R.id.gif4);

        im1 = findViewById(R.id.cam1);
        im2 = findViewById(R.id.cam2);
        im3 = findViewById(R.id.cam3);
        im4 = findViewById(R.id.cam4);
        black1 = findViewById(R.id.black1);
        black2 = findViewById(R.id.black2);
        black3 = findViewById(R.id.black3);
        black4 = findViewById(R.id.black4);

        l2 = findViewById(R.id.l2);
        rl2 = findViewById(R.id.rl2);
        rl4 = findViewById(R.id.rl4);

        // With the count fixed at 4 none of the branches below hide anything; a count of 1 hides
        // the second row and toggles 2–4, 2 hides the second row and toggles 3–4, and 3 hides only
        // the fourth tile and toggle.
        this.cameranumbers = 4;
        if (cameranumbers == 1) {
            rl2.setVisibility(View.GONE);
            l2.setVisibility(View.GONE);
            tb2.setVisibility(View.GONE);
            tb3.setVisibility(View.GONE);
            tb4.setVisibility(View.GONE);
        } else if (cameranumbers == 2) {
            l2.setVisibility(View.GONE);
            tb3.setVisibility(View.GONE);
            tb4.setVisibility(View.GONE);
        } else if (cameranumbers == 3) {
            rl4.setVisibility(View.GONE);
            tb4.setVisibility(View.GONE);
        }


        // Toggle for channel 0; the other three repeat this pattern with indexes 1–3 and their own
        // views and preference keys.
        tb1.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning off: show the black overlay and mark the channel not live at once, then
                // stop the stream 100 ms later on the main looper.
                if (!isChecked) {
                    // The nested checks mean the background only changes on API 21 and above,
                    // where Context.getDrawable(int) exists.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            //noinspection deprecation
                            tb1.setBackground(getDrawable(R.drawable.back_live_off));
                        }
                    black1.setVisibility(View.VISIBLE);
                    preferences.storeBoolenData("islive1",false);
                    gifimg.setVisibility(View.GONE);
                    // The stream index passed to StopVideo is the same one PlayVideo used for this
                    // toggle.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommonData.dvrclient.StopVideo(0);
                        }
                    },100);

                } else {
                    // Turning on: show the loading GIF right away, then try the stream 100 ms
                    // later.
                    gifimg.setVisibility(View.VISIBLE);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            //noinspection deprecation
                            tb1.setBackground(getDrawable(R.drawable.back_live));
                        }
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The ImageView and an empty bitmap slot must be set before PlayVideo
                            // so frames for window 0 land in im1 and not in a stale image.
                            CommonData.mImageView[0] = im1;
                            CommonData.bm[0] = null;
                            // Arguments are the device code, channel and window index, all 0 here;
                            // a result of 0 means the stream started.
                            int r = (int) CommonData.dvrclient.PlayVideo(deviceId, (short) 0, 0);
                            // Only on success is the channel marked live, which is what lets a tap
                            // on im1 open the full-screen view.
                            if (r == 0) {
                                preferences.storeBoolenData("islive1",true);
                                gifimg.setVisibility(View.GONE);
                                black1.setVisibility(View.GONE);
                            } else {
                                gifimg.setVisibility(View.VISIBLE);
                                Toast.makeText(MainActivtty.this, "Streaming not available right now.Try Again.", Toast.LENGTH_SHORT).show();
                                // Unchecking here re-enters this listener with isChecked false,
                                // which stops channel 0, stores islive1 as false and shows the
                                // black overlay.
                                tb1.setChecked(false);
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                        //noinspection deprecation
                                        tb1.setBackground(getDrawable(R.drawable.back_live_off));
                                    }
                            }
                        }
                    },100);

                }
            }
        });


        // Channel 1 toggle, the same start and stop flow as channel 0 with im2, black2, gifimg2
        // and islive2.
        tb2.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            //noinspection deprecation
                            tb2.setBackground(getDrawable(R.drawable.back_live_off));
                        }
                    black2.setVisibility(View.VISIBLE);
                    preferences.storeBoolenData("islive2",false);
                    gifimg2.setVisibility(View.GONE);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommonData.dvrclient.StopVideo(1);
                        }
                    },100);
                } else {
                    gifimg2.setVisibility(View.VISIBLE);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            //noinspection deprecation
                            tb2.setBackground(getDrawable(R.drawable.back_live));
                        }
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommonData.mImageView[1] = im2;
                            CommonData.bm[1] = null;
                            // Channel 1 and window 1 for the second tile.
                            int r = (int) CommonData.dvrclient.PlayVideo(deviceId, (short) 1, 1);
                            if (r == 0) {
                                preferences.storeBoolenData("islive2",true);
                                gifimg2.setVisibility(View.GONE);
                                black2.setVisibility(View.GONE);
                            } else {
                                gifimg2.setVisibility(View.VISIBLE);
                                Toast.makeText(MainActivtty.this, "Streaming not available right now.Try Again.", Toast.LENGTH_SHORT).show();
                                // Re-enters this listener with isChecked false, so the failure
                                // path also stops channel 1 and clears islive2.
                                tb2.setChecked(false);
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                        //noinspection deprecation
                                        tb2.setBackground(getDrawable(R.drawable.back_live_off));
                                    }
                            }
                        }
                    },100);

                }
            }
        });


        // Channel 2 toggle, the same flow with im3, black3, gifimg3 and islive3.
        tb3.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            //noinspection deprecation
                            tb3.setBackground(getDrawable(R.drawable.back_live_off));
                        }
                    black3.setVisibility(View.VISIBLE);
                    preferences.storeBoolenData("islive3",false);
                    gifimg3.setVisibility(View.GONE);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommonData.dvrclient.StopVideo(2);
                        }
                    },100);

                } else {
                    gifimg3.setVisibility(View.VISIBLE);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            //noinspection deprecation
                            tb3.setBackground(getDrawable(R.drawable.back_live));
                        }
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommonData.mImageView[2] = im3;
                            CommonData.bm[2] = null;
                            // Channel 2 and window 2 for the third tile.
                            int r = (int) CommonData.dvrclient.PlayVideo(deviceId, (short) 2, 2);
                            if (r == 0) {
                                preferences.storeBoolenData("islive3",true);
                                gifimg3.setVisibility(View.GONE);
                                black3.setVisibility(View.GONE);
                            } else {
                                gifimg3.setVisibility(View.VISIBLE);
                                Toast.makeText(MainActivtty.this, "Streaming not available right now.Try Again.", Toast.LENGTH_SHORT).show();
                                tb3.setChecked(false);
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                        //noinspection deprecation
                                        tb3.setBackground(getDrawable(R.drawable.back_live_off));
                                    }
                            }
                        }
                    },100);

                }
            }
        });


        // Channel 3 toggle, the same flow with im4, black4, gifimg4 and islive4.
        tb4.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            //noinspection deprecation
                            tb4.setBackground(getDrawable(R.drawable.back_live_off));
                        }
                    black4.setVisibility(View.VISIBLE);
                    preferences.storeBoolenData("islive4",false);
                    gifimg4.setVisibility(View.GONE);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommonData.dvrclient.StopVideo(3);
                        }
                    },100);
                } else {
                    gifimg4.setVisibility(View.VISIBLE);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            //noinspection deprecation
                            tb4.setBackground(getDrawable(R.drawable.back_live));
                        }
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommonData.mImageView[3] = im4;
                            CommonData.bm[3] = null;
                            // Channel 3 and window 3 for the fourth tile.
                            int r = (int) CommonData.dvrclient.PlayVideo(deviceId, (short) 3, 3);
                            if (r == 0) {
                                preferences.storeBoolenData("islive4",true);
                                gifimg4.setVisibility(View.GONE);
                                black4.setVisibility(View.GONE);
                            } else {
                                gifimg4.setVisibility(View.VISIBLE);
                                Toast.makeText(MainActivtty.this, "Streaming not available right now.Try Again.", Toast.LENGTH_SHORT).show();
                                tb4.setChecked(false);
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                        //noinspection deprecation
                                        tb4.setBackground(getDrawable(R.drawable.back_live_off));
                                    }
                            }
                        }
                    },100);

                }
            }
        });
        // Progress dialog set up with a styled theme and a green indeterminate drawable;
        // setCancelable(false) keeps back presses from dismissing it.
        dialog = new ProgressDialog(MainActivtty.this,
                R.style.StyledDialog);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminateDrawable(ContextCompat.getDrawable(MainActivtty.this,
                R.drawable.green_progresss));
        dialog.setCancelable(false);

        // The map container is shown only for an isShowGps of 0; any other value swaps it for the
        // tvinfo text.
        if (isShowGps == 0) {
            maplayout.setVisibility(View.VISIBLE);
        } else {
            tvinfo.setVisibility(View.VISIBLE);
            maplayout.setVisibility(View.GONE);
        }

        // Runs the login and list loading on the calling thread before the tile tap listeners are
        // set; a failed login calls finish() but the rest of onCreate still runs.
        doConnectAndInit();

        // Tile taps open the full-screen player only for a channel whose flag is true, which the
        // toggle sets only after PlayVideo returns 0.
        im1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if(preferences.getBoolenData("islive1")) {
                        Intent intent = new Intent(MainActivtty.this, FullVideo.class);
                        Bundle bundle = new Bundle();
                        // CHANNEL and WND are passed as strings equal to the tile index, 0 for the
                        // first tile.
                        bundle.putString("CHANNEL", "0");
                        bundle.putString("WND", "0");
                        bundle.putString("DEVICEID", deviceId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        Toast.makeText(MainActivtty.this, "Live streaming not started", Toast.LENGTH_SHORT).show();
                    }
            }
        });
        // Second tile, channel and window 1.
        im2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if(preferences.getBoolenData("islive2")) {
                        Intent intent = new Intent(MainActivtty.this, FullVideo.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("CHANNEL", "1");
                        bundle.putString("WND", "1");
                        bundle.putString("DEVICEID", deviceId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        Toast.makeText(MainActivtty.this, "Live streaming not started", Toast.LENGTH_SHORT).show();
                    }
            }
        });
        // Third tile, channel and window 2.
        im3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if(preferences.getBoolenData("islive3")) {
                        Intent intent = new Intent(MainActivtty.this, FullVideo.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("CHANNEL", "2");
                        bundle.putString("WND", "2");
                        bundle.putString("DEVICEID", deviceId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        Toast.makeText(MainActivtty.this, "Live streaming not started", Toast.LENGTH_SHORT).show();
                    }
            }
        });
        // Fourth tile, channel and window 3.
        im4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if(preferences.getBoolenData("islive4")) {
                        Intent intent = new Intent(MainActivtty.this, FullVideo.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("CHANNEL", "3");
                        bundle.putString("WND", "3");
                        bundle.putString("DEVICEID", deviceId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        Toast.makeText(MainActivtty.this, "Live streaming not started", Toast.LENGTH_SHORT).show();
                    }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Flags come from persisted preferences, which is why they are cleared on STOP and in
        // onDestroy; otherwise a new launch could try to restart old channels.
        if(preferences.getBoolenData("islive1")) {
            CommonData.mImageView[0] = im1;
            CommonData.bm[0] = null;
            CommonData.dvrclient.PlayVideo(deviceId, (short) 0, 0);
        }

        if(preferences.getBoolenData("islive2")) {
            CommonData.mImageView[1] = im2;
            CommonData.bm[1] = null;
            CommonData.dvrclient.PlayVideo(deviceId, (short) 1, 1);
        }

        if(preferences.getBoolenData("islive3")) {
            CommonData.mImageView[2] = im3;
            CommonData.bm[2] = null;
            CommonData.dvrclient.PlayVideo(deviceId, (short) 2, 2);
        }

        if(preferences.getBoolenData("islive4")) {
            CommonData.mImageView[3] = im4;
            CommonData.bm[3] = null;
            CommonData.dvrclient.PlayVideo(deviceId, (short) 3, 3);
        }



    }

    /**
     * Required by View.OnClickListener; the views here use their own anonymous listeners, so this
     * receives nothing.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {


    }


    /**
     * Locks on the activity so two calls cannot interleave the shared client's reset and login.
     * The client is torn down and re-initialised first so a previous session does not carry over.
     * After a successful LoginServer it walks the group list, then the device list, building a
     * PlayNode for each record, and finally calls SetCallback; on failure it shows a toast and
     * finishes the activity.
     */
    public void doConnectAndInit() {
        synchronized (this) {
            CommonData.dvrclient.UnInit();
            CommonData.dvrclient.Init();

            Log.e("MSG ^^^^^^*******" + ip,port+" **ip,port,usnm,pswrd** "+userName+" ***** ");
            // Uses the ip, port, user name and password read from the asset in onCreate; false
            // leads to the else branch and finish().
            boolean loggedIn = CommonData.dvrclient.LoginServer(ip, port, userName, password);
            Log.e("*** BOOLEAN "," *******$$$$$$$$******** "+loggedIn);
            if (loggedIn) {
                String data;
                String[] info;
                String str[];
                PlayNode playinfo;

                // StartGetGroupList returns the count and each GetNextGroupInfo call yields the
                // next record, so the loop must call it exactly lCount times in order.
                long lCount = CommonData.dvrclient.StartGetGroupList();
                for (int i = 0; i < lCount; i++) {
                    data = CommonData.dvrclient.GetNextGroupInfo();
                    info = data.split(";");
                    String group = "";
                    String groupId = "";
                    // Only the first two fields are read; each is a title:value pair and the loop
                    // stops at the first empty field.
                    for (int j = 0; j < 2; j++) {
                        if (info[j].length() <= 0)
                            break;
                        str = info[j].split(":");
                        switch (j) {
                            case 0: {
                                // The group name is the text after the first colon of field 0.
                                group = str[1];
                            }
                            break;
                            case 1: {
                                // A field with nothing after the colon splits into one piece, so
                                // groupId becomes empty instead of indexing past the end.
                                if (str.length == 1)
                                    groupId = "";
                                else
                                    groupId = str[1];
                            }
                            break;
                            default:
                                break;
                        }
                    }

                    playinfo = new PlayNode();
                    // Group records use the group name and id, an empty second value, 0 and true;
                    // device records below pass false in the last place.
                    playinfo.setDeviceId(group, "", groupId, 0, true);
                }


                // Same count-then-next protocol as the group list, now for devices.
                lCount = CommonData.dvrclient.StartGetDeviceList();
                for (int i = 0; i < lCount; i++) {
                    data = CommonData.dvrclient.GetNextDeviceInfo();
                    info = data.split(";");
                    String carNumber = "";
                    String sim = "";
                    String imei = "";
                    String group = "";
                    String online = "";
                    // Reads up to 15 title:value fields in fixed positions and stops at the first
                    // empty one; only positions 0–3 and 10 are kept, the rest go to unused locals.
                    for (int j = 0; j < 15; j++) {
                        if (info[j].length() <= 0)
                            break;
                        // trim() returns a new string, so infotrim and the two calls below leave
                        // title and value unchanged.
                        String infotrim = info[j].trim();
                        str = info[j].split(":");
                        String title = str[0];
                        String value = str[1];
                        title.trim();
                        value.trim();
                        switch (j) {
                            case 0: {
                                // Position 0 is stored as the car number, 1 as the SIM, 2 as the
                                // IMEI and 3 as the group.
                                carNumber = value;
                            }
                            break;
                            case 1: {
                                sim = value;
                            }
                            break;
                            case 2: {
                                imei = value;
                            }
                            break;
                            case 3: {
                                group = value;
                            }
                            break;
                            case 4: {
                                String channelNumber = value;
                            }
                            break;
                            case 5: {
                                String mainChannel = value;
                            }
                            break;
                            case 6: {
                                String format = value;
                            }
                            break;
                            case 7: {
                                String videoformat = value;
                            }
                            break;
                            case 8: {
                                String maxSubChannel = value;
                            }
                            break;
                            case 9: {
                                String mainResolution = value;
                            }
                            break;
                            case 10: {
                                // Position 10 is the online flag checked after the loop.
                                online = value;
                            }
                            break;
                            case 11: {
                                String personId = value;
                            }
                            break;
                            case 12: {
                                String playstate = value;
                            }
                            break;
                            case 13: {
                                String maxChannelNumber = value;
                            }
                            break;
                            case 14: {
                                String audiochannel = value;
                            }
                            break;
                            case 15: {
                                String inChannelNumber = value;
                            }
                            break;

                        }

                    }


                    playinfo = new PlayNode();
                    // The group must parse as an int; if it does not, the exception is swallowed
                    // and this node gets no device id.
                    try {
                        playinfo.setDeviceId(sim, carNumber, imei, Integer.parseInt(group), false);
                    }catch (Exception e){

                    }
                    // Only the exact value "1" marks the car online; anything else, including an
                    // empty value when the record ended early, leaves it offline.
                    if (online.equals("1")) {
                        playinfo.setCarOnline(true);
                    }


                }

                // Registered only after both lists are loaded, and only on a successful login.
                CommonData.dvrclient.SetCallback();
            } else {
                Toast.makeText(this, "Live streaming not available", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }


    @Override
    public void onBackPressed() {
        showAlert();
    }

    /**
     * STOP clears all four live flags, logs out of the DVR server and finishes; CANCEL only
     * dismisses the dialog and leaves the streams running.
     */
    void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle);
        builder.setTitle("Do you want to stop live streaming?");
        builder.setPositiveButton("STOP",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        Toast.makeText(MainActivtty.this, "Processing... ", Toast.LENGTH_SHORT)
                                .show();
                        dialog.dismiss();
                        // Flags are cleared before Logout so no later onResume tries to replay a
                        // channel on a closed session.
                        preferences.storeBoolenData("islive1",false);
                        preferences.storeBoolenData("islive2",false);
                        preferences.storeBoolenData("islive3",false);
                        preferences.storeBoolenData("islive4",false);
                        CommonData.dvrclient.Logout();
                        finish();
                    }
                });
        builder.setNegativeButton("CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        // Canceled.
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        preferences.storeBoolenData("islive1",false);
        preferences.storeBoolenData("islive2",false);
        preferences.storeBoolenData("islive3",false);
        preferences.storeBoolenData("islive4",false);
        try {
            // Stops the 15-second repost loop so it does not keep running on the handler after the
            // activity is gone.
            handler.removeCallbacks(runnable);
            finish();
        } catch (Exception e) {

        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.getMaxZoomLevel();
        googleMap.getUiSettings().setAllGesturesEnabled(true);
        googleMap.setOnMapClickListener(this);
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * Guards map calls made before onMapReady by showing the map_not_ready message and returning
     * false.
     */
    private boolean checkReady() {
        if (googleMap == null) {
            Toast.makeText(this, R.string.map_not_ready, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * Moves the camera at once, with no animation, to crtlat and crtlng at zoom 17; it does
     * nothing while the map is not ready.
     */
    private void zoomCrtLocation() {
        if (!checkReady()) {
            return;
        }
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.crtlat,
                this.crtlng), 17.0f));
    }

    /**
     * Wraps the points in Location objects so Location.bearingTo gives the initial bearing in
     * degrees east of true north, from -180 to 180. From (0,0) to (0,1) it returns 90, and from
     * (0,1) back to (0,0) it returns -90.
     */
    public double getBearing(double lat1, double lon1, double lat2, double lon2) {
        Location locationA = new Location("");
        locationA.setLatitude(lat1);
        locationA.setLongitude(lon1);
        Location locationB = new Location("");
        locationB.setLatitude(lat2);
        locationB.setLongitude(lon2);
        return locationA.bearingTo(locationB);
    }


    /**
     * Popup anchored to the map type label; each choice changes the map type only when the map is
     * ready.
     */
    private void showMapLayer() {
        final PopupMenu popupMenu = new PopupMenu(this, maptype);
        final Menu menu = popupMenu.getMenu();
        popupMenu.getMenuInflater().inflate(R.menu.maptypee, menu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.satellite:
                        if (checkReady()) {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        }
                        break;

                    case R.id.terrain:
                        if (checkReady()) {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        }
                        break;
                    case R.id.normal:
                        if (checkReady()) {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        }
                        break;
                }
                // Returns true for every item, so the click counts as handled even when no map
                // type changed.
                return true;
            }
        });
        popupMenu.show();
    }

}
