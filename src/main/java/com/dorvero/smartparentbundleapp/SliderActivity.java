/*
 * Runs the main dashboard screen. It has a navigation drawer whose items open other screens, a
 * card list of the rows stored in the local database, a rotating ad banner loaded from the ad
 * service, and a notice pager in a bottom sheet loaded from the REST service. onCreate wires the
 * views and listeners, starts the notice and ad requests and fills the list through goList.
 * onResume fetches the coupon list again, and its callback rewrites the stored rows through
 * saveCoupons before calling goList. The flags noad and nocoupon together decide whether the ad
 * pager shows, and mNavItemId and canGoback decide what the back key does. A handler runnable
 * moves the notice pager every five seconds until onDestroy removes it.
 */
package com.dorvero.smartparentbundleapp;

import MYView.TView;

import adapter.NoticePagerAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.iid.FirebaseInstanceId;

import customviews.MyTextView;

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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.relex.circleindicator.CircleIndicator;

import pojo.PojoStudent;

import alderia.Datum;
import alderia.GetAdRespnse;
import alderia.GetAdResponseData;
import alderia.GetAdViewedRes;
import alderia.NoticeForUserResponse;
import alderia.NoticesForUserHeader;
import alderia.Pojoresponce;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.AutoScrollViewPager;
import utils.ConnectionDetector;
import utils.DateFormate;
import utils.ImageConverter;
import utils.MyAlert;
import utils.MyPrafrance;
import utils.MyRandomNumber;
import utils.RateApp;
import utils.ToastClass;
import utils.UpdateGcmToServer;

import views.CircleImageView;

public class SliderActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Bundle key under which mNavItemId is saved in onSaveInstanceState and read back in onCreate.
     */
    private static final String NAV_ITEM_ID = "navItemId";
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private DrawerLayout mDrawerLayout;
    private NavigationView navigationView;
    /**
     * Id of the drawer item treated as current. It is set on selection, on a notification tap and
     * on back press, restored from saved state, and checked by navigate.
     */
    private int mNavItemId;
    private CircleImageView userImage;
    private TextView profileNumber, profilename;
    private ActionBarDrawerToggle mDrawerToggle;
    private Toolbar toolbar;
    private Toolbar toolbarr;
    /**
     * True only while the dashboard item (menu_track or an unknown id) is current. When true, back
     * asks whether to exit; when false, back first returns to menu_track.
     */
    private boolean canGoback = true;

    private ImageView menuimage;
    private TextView tvmytrack;
    private ImageView refreshAction;
    private TextView notiCountText;
    /**
     * Shown only by goList's empty branch, next to the enquiry texts.
     */
    private ImageView createCoupons = null;
    private MyPrafrance prafrance;
    private DatabaseAdapter database;
    /**
     * Rows from the local database, replaced on each goList call; onCreate reads its size right
     * after goList has assigned it.
     */
    private ArrayList<PojoStudent> listStu;
    private RecyclerView studentList;
    private Animation animation;
    private ConnectionDetector conn;
    private FloatingActionButton actionButton;
    /**
     * Notice pager driven by Update. Being static, it is shared by every instance of this
     * activity, as are currentPage and NUM_PAGES.
     */
    static ViewPager viewPager;
    CircleIndicator indicator;
    /**
     * Index of the next notice page Update will show; it is post-incremented after each move.
     */
    private static int currentPage;
    /**
     * Number of notices, set by setViewPager; Update wraps currentPage to 0 when it reaches this
     * count.
     */
    private static int NUM_PAGES;
    private TextView heading;
    private MyTextView tvInquiry, tvOne, tvTwo;
    private SwipeRefreshLayout swipeRefresh;

    /*ad*/
    AutoScrollViewPager mViewPager;
    /**
     * Ads from the latest successful ad response; cleared and refilled by getAdv, and read by
     * ViewPagerAdapterr.
     */
    private ArrayList<GetAdRespnse> mPagerList;
    private String adid;
    View headerView;
    /**
     * Durations in milliseconds taken from the last ad of the response, e.g. a min duration of "5"
     * becomes 5000 ms, while minimumdur keeps "5".
     */
    private int maxDUR, mininumDUR;
    /**
     * Set true when the ad request fails or returns a code other than 1001; goList then keeps the
     * ad pager hidden.
     */
    private boolean noad;
    private String minimumdur;
    private ConnectionDetector detector;
    private String phonemac;
    private String adwebsite;
    static ImageView img;
    static TextView tv1, tv2, tv3;
    View bottomSheet;
    BottomSheetBehavior behavior;

    /**
     * Created while the activity is constructed on the main thread, so Update runs on the UI
     * thread.
     */
    Handler handler = new Handler();
    private String myLink = null;
    private String clickulr = null;
    private List<NoticeForUserResponse> listNotice;
    /**
     * Set true by goList when the database has no rows; while it is true, a successful ad response
     * leaves the ad pager hidden.
     */
    private boolean nocoupon = false;
    private AppBarLayout appBarLayout;
    /**
     * Requested in onCreate and shown after the user confirms exit in onBackPressed.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Advances the notice pager and re-posts itself every 5000 ms, so only one chain may run at a
     * time. With NUM_PAGES 3 it shows pages 0, 1 and 2, then sees currentPage equal to 3, resets
     * it to 0 and starts over.
     */
    final Runnable Update = new Runnable() {
        public void run() {

            if (currentPage == NUM_PAGES) {
                currentPage = 0;
            }
            // Post-increment: the page at currentPage is shown and the index moves on for the next
            // run.
            viewPager.setCurrentItem(currentPage++, true);

            handler.postDelayed(Update, 5000);
        }
    };

    /**
     * Order matters here: preferences first, since most listeners and the first navigate read
     * them; the drawer state before navigate; the notice and ad requests are asynchronous, so
     * their callbacks run after onCreate returns, by which time viewPager and the notice views
     * below are assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        prafrance = new MyPrafrance(this);
        tvInquiry = findViewById(R.id.dash_inquiry);
        tvOne = findViewById(R.id.dash_textOne);
        tvTwo = findViewById(R.id.dash_textTwo);


        String enquiry = "Enroll Your School Today";
        SpannableString content = new SpannableString(enquiry);
        // The underline spans the whole text, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, enquiry.length(), 0);
        tvInquiry.setText(content);


        tvInquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;

                // startActivity throws when no app can handle the view intent; the exception is
                // swallowed and the tap does nothing.
                try {
                    String url = "http://portal.example/Enquiry/register.php";
                    Uri webpage = Uri.parse(url);
                    intent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(intent);

                } catch (Exception e) {

                }


            }
        });
        appBarLayout = findViewById(R.id.app_bar);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // verticalOffset is 0 when the bar is fully expanded and negative while it
                // collapses, so equality with the total scroll range means fully collapsed.
                // Nothing here undoes the icon and colour change on re-expansion.
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    refreshAction.setVisibility(View.VISIBLE);
                    tvmytrack.setTextColor(Color.parseColor("#FFFFFF"));
                    Log.e(" MSG MSG MSG ", "");
                } else if (verticalOffset == 0) {
                    Log.e(" MSG MSG MSG ", "MSG");
                }

            }
        });

        phonemac = prafrance.getStringData("phonemac");
        heading = findViewById(R.id.heading);

        RelativeLayout bottmlayt = findViewById(R.id.bottmlayout);
        bottomSheet = findViewById(R.id.bottomsheetlayout);

        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // The heading differs only by a trailing space when the sheet is expanded.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {

                    heading.setText("Notice ");
                } else {
                    heading.setText("Notice");
                }

                switch (newState) {

                    case BottomSheetBehavior.STATE_COLLAPSED:


                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:

                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:


                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;

                    case BottomSheetBehavior.STATE_SETTLING:

                        break;

                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });


        // setPeekHeight takes pixels, so the collapsed sheet shows 80 px whatever the screen
        // density.
        behavior.setPeekHeight(80);
        bottmlayt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A tap toggles only between collapsed and expanded; in the dragging, settling or
                // hidden states it does nothing.
                if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }

            }
        });

        // The token is read synchronously and can be null if not yet generated. It is stored under
        // "gcm" and the sent flag is set at once; getCouponsList later uploads the stored value.
        String token = FirebaseInstanceId.getInstance().getToken();
        prafrance.storeBoolenData("sentTokenToServer", true);
        prafrance.storeStringData("gcm", token);
        // Each "alertmessage" broadcast refreshes the notification badge; onDestroy unregisters
        // the receiver.
        registerReceiver(receiver, new IntentFilter("alertmessage"));
        detector = new ConnectionDetector(SliderActivity.this);

        RelativeLayout layNotification = findViewById(R.id.notificationLayout);

        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        mDrawerLayout = findViewById(R.id.drawerLayout);
        toolbar = findViewById(R.id.toolBar);
        toolbarr = findViewById(R.id.toolbarr);
        tvmytrack = findViewById(R.id.tvmytrack);
        menuimage = findViewById(R.id.imgmenu);
        menuimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        refreshAction = findViewById(R.id.refreshListt);
        notiCountText = findViewById(R.id.notificationCountText);
        // A fresh start defaults to the dashboard item; a restore uses the id saved in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            mNavItemId = R.id.menu_track;
        } else {
            mNavItemId = savedInstanceState.getInt(NAV_ITEM_ID);
        }

        navigationView = findViewById(R.id.navigationHlp);
        navigationView.setNavigationItemSelectedListener(this);

        View headerView = navigationView.getHeaderView(0);
        userImage = headerView.findViewById(R.id.profilePic);
        profilename = headerView.findViewById(R.id.userName);
        profileNumber = headerView.findViewById(R.id.userPhoneNumber);

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, 0, 0);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        // Called before the click listeners exist. For menu_track it only marks the item checked
        // and starts no activity; a restored item is only marked, its screen not opened again.
        if (savedInstanceState == null || mNavItemId == R.id.menu_track) {
            navigate(mNavItemId);
        } else {
            navigationView.getMenu().findItem(mNavItemId).setChecked(true);
            canGoback = false;
        }

        // Clears the stored notification count and the badge before opening the feed through
        // navigate, whose menu_Help case does the same again.
        layNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNavItemId = R.id.menu_Help;
                prafrance.storeInt("notification", 0);
                goNotifiText();
                navigate(mNavItemId);
            }
        });

        refreshAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Refresh works only online. The rotation animation is loaded once and reused, and
                // the getCouponsList callbacks clear it on success and failure.
                if (detector.isConnectingToInternet()) {
                    if (animation == null) {
                        animation = AnimationUtils.loadAnimation(SliderActivity.this, R.anim.rotation);
                    }

                    refreshAction.startAnimation(animation);
                    try {
                        getCouponsList(prafrance.getStringData("phone"));
                    } catch (Exception e) {

                    }

                } else {
                    ToastClass.showToast(SliderActivity.this, "No Internet Connection");
                }
            }
        });

        studentList = findViewById(R.id.studentListt);
        mViewPager = findViewById(R.id.dashboard_viewpager);
        indicator = findViewById(R.id.dashboard_indicator);
        mPagerList = new ArrayList<>();


        conn = new ConnectionDetector(this);
        database = new DatabaseAdapter(this);
        createCoupons = findViewById(R.id.addCoupons);
        actionButton = findViewById(R.id.couponAction);
        prafrance = new MyPrafrance(this);
        getNoticeForUser();
        // "NA" is the value the code treats as unset; with no stored location the ad request sends
        // "0" for latitude and longitude.
        if (prafrance.getStringData("currentlat").equals("NA")) {
            getAdv("SMARTPARENTAPP2017", "BANNERCOUPON", "0", "0", "0", "BANNERCOUPON");
        } else {
            getAdv("SMARTPARENTAPP2017", "BANNERCOUPON", prafrance.getStringData("currentlat"), prafrance.getStringData("currentlong"), "0", "BANNERCOUPON");
        }


        img = findViewById(R.id.noticeImage);
        tv1 = findViewById(R.id.txt_noticemsg);
        tv2 = findViewById(R.id.txt_noticeurl);
        tv3 = findViewById(R.id.txt_noticetitle);
        viewPager = findViewById(R.id.viewPagerr);
        createCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SliderActivity.this, SearchBusActivity.class);
                startActivity(intent);

            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SliderActivity.this, Activity_AddCouponManually.class);
                startActivity(intent);
            }
        });
        // goList must run before the size check below, since it is what assigns listStu.
        goList();

        // The intro dialog shows only when rows exist and has not been dismissed; both of its
        // buttons store NEWDASHSEEN as true.
        if (listStu.size() > 0 && prafrance.getBoolenData("NEWDASHSEEN") != true) {
            newDashboardDialog();
        }

        //init the interstitial ad
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The interstitial is requested here so it may already be loaded when the user later
        // confirms exit.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    // Swaps the pager's private scroller for one with a fixed, slower scroll duration.
    private void changePagerScroller() {
        try {
            // Reflection on the private scroller field of the support ViewPager. Any exception is
            // swallowed, leaving the pager with its default scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext());
            field.set(viewPager, scroller);
        } catch (Exception e) {
        }
    }

    /**
     * Runs on each return to the screen: a pending redirect, the rating prompt, the drawer header,
     * a fresh coupon fetch and a list rebuild. goList runs here on the stored rows and again when
     * the fetch callback arrives.
     */
    @Override
    protected void onResume() {
        // One-shot redirect: when "flag" is set, the request-coupon screen opens and the flag is
        // cleared so it fires only once.
        if (prafrance.getBoolenData("flag") == true) {
            mNavItemId = R.id.menu_req_coupon;
            navigate(mNavItemId);
            prafrance.storeBoolenData("flag", false);
        }

        // The rating prompt is offered until "rateapp" is stored as true, and only when
        // MyRandomNumber.getRandom returns true.
        if (prafrance.getBoolenData("rateapp") != true) {
            if (MyRandomNumber.getRandom() == true) {
                RateApp app = new RateApp();
                app.showRateAlert(this);
            }


        }
        getUserPic();
        try {
            getCouponsList(prafrance.getStringData("phone"));
        } catch (Exception e) {

        }
        // Offline, the ad pager is hidden; online, goList may show it again unless noad is set.
        if (detector.isConnectingToInternet()) {

            goList();
        } else {

            mViewPager.setVisibility(View.GONE);
        }
        // Marks the dashboard item checked on every resume, but mNavItemId keeps its value.
        navigationView.setCheckedItem(R.id.menu_track);

        super.onResume();
    }


    /**
     * Rebuilds the dashboard from the database. With no rows it shows the enquiry texts and add
     * buttons, hides the card list and ad pager, and sets nocoupon. Otherwise it shows the cards
     * and the ad pager (unless noad), with a new adapter each call.
     */
    private void goList() {
        // The adapter is opened only for the read and closed straight after.
        database.open();
        listStu = database.getStudentInfo();
        database.close();
        if (listStu.size() <= 0) {
            Log.e("MSG", " !!!!!33!!!!!! ");
            nocoupon = true;
            mViewPager.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            createCoupons.setVisibility(View.VISIBLE);
            tvInquiry.setVisibility(View.VISIBLE);
            tvOne.setVisibility(View.VISIBLE);
            tvTwo.setVisibility(View.VISIBLE);
            studentList.setVisibility(View.GONE);


        } else if (listStu != null && listStu.size() != 0) {
            Log.e("MSG", " !!!!!44!!!!!! ");
            // The ad pager reappears only if the last ad request succeeded.
            if (noad != true) {
                Log.e("MSG", " !!!!!55!!!!!! ");
                mViewPager.setVisibility(View.VISIBLE);
            }

            studentList.setVisibility(View.VISIBLE);
            createCoupons.setVisibility(View.GONE);
            tvInquiry.setVisibility(View.GONE);
            tvOne.setVisibility(View.GONE);
            tvTwo.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            // Each call binds a new adapter to the freshly read list, so the cards always match
            // the database.
            CouponAdptr adptr = new CouponAdptr(this, listStu);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            studentList.setLayoutManager(layoutManager);
            studentList.setAdapter(adptr);
            adptr.notifyDataSetChanged();
        }

    }

    /**
     * Requests notices for the stored package name and phone. On code 1001 with at least one
     * notice it stops any running Update, builds the notice pager, slows its scroller and shows
     * the bottom sheet; any other result leaves the sheet as laid out.
     */
    private void getNoticeForUser() {
        GlobalApp.getRestService().getAllNotice(prafrance.getStringData("packagename"), prafrance.getStringData("phone"), new Callback<NoticesForUserHeader>() {
            @Override
            public void success(NoticesForUserHeader noticesForUserHeader, Response response) {
                if (noticesForUserHeader.getSuccess() == 1001) {
                    listNotice = noticesForUserHeader.getData();
                    if (listNotice.size() > 0) {
                        // Removing Update before setViewPager posts it again keeps a single chain;
                        // without this, a second chain would move the pager twice every five
                        // seconds.
                        handler.removeCallbacks(Update);
                        setViewPager();
                        // Runs after the adapter is set, so every later page change of the notice
                        // pager animates for the fixed 3000 ms of ViewPagerScroller.
                        changePagerScroller();
                        bottomSheet.setVisibility(View.VISIBLE);
                    }

                } else {

                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("Fragment Home ______ ", " getNoticfrusr retro err- " + error);
            }
        });

    }

    /**
     * Called only after getNoticeForUser has seen a non-empty list. It sets the page count and
     * starts Update after a five-second delay.
     */
    private void setViewPager() {
        if (listNotice != null && listNotice.size() > 0) {
            viewPager.setVisibility(View.VISIBLE);
            NoticePagerAdapter adapter = new NoticePagerAdapter(SliderActivity.this, listNotice);
            viewPager.setAdapter(adapter);
        } else {
            viewPager.setVisibility(View.GONE);
        }


        NUM_PAGES = listNotice.size();

        handler.postDelayed(Update, 5000);

    }


    /**
     * Asks the ad service for banner ads with the given location and the fixed "1" argument. On
     * code 1001 it shows the app bar, refills mPagerList and sets the adapter; on any other code
     * or a failure it sets noad and hides the pager.
     */
    private void getAdv(String appname, String adspace, String lat, String lon, String radius, String placement) {

        GlobalApp.getAdService().getSlidingAd(appname, adspace, lat, lon, radius, placement, "1", new Callback<GetAdResponseData>() {
            @Override
            public void success(GetAdResponseData getAdResponse, Response response) {
                // The data list is read before the code check but used only when the code is 1001.
                List<GetAdRespnse> httpImagesList = getAdResponse.getData();
                if (getAdResponse.getCode() == 1001) {
                    appBarLayout.setVisibility(View.VISIBLE);
                    if (nocoupon != true) {
                        mViewPager.setVisibility(View.VISIBLE);
                    }

                    mPagerList.clear();
                    // adwebsite, adid and the durations are overwritten on each pass, so after the
                    // loop they hold the values of the last ad; an ad image's tap reads its own ad.
                    for (int i = 0; i < httpImagesList.size(); i++) {
                        GetAdRespnse adRespnse = httpImagesList.get(i);
                        adwebsite = adRespnse.getWebsite();
                        adid = adRespnse.getLogKey();
                        // Both durations must be numeric strings; Integer.parseInt throws on
                        // anything else. For example "7" gives mininumDUR 7000 and minimumdur "7".
                        mininumDUR = Integer.parseInt(adRespnse.getMinDuration());
                        mininumDUR = mininumDUR * 1000;
                        minimumdur = String.valueOf(mininumDUR / 1000);
                        maxDUR = Integer.parseInt(adRespnse.getMaxduration());
                        maxDUR = maxDUR * 1000;

                        mPagerList.add(adRespnse);
                    }
                    // The adapter is built only after the loop, so the pager sees the whole
                    // refilled list.
                    setAdAdapter();

                    noad = false;
                } else {
                    noad = true;
                    mViewPager.setVisibility(View.GONE);

                }

            }

            @Override
            public void failure(RetrofitError error) {
                noad = true;
                mViewPager.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Gives the ad pager a new adapter over mPagerList, then starts cyclic auto-scrolling every
     * 3000 ms that stops when touched. The indicator is bound last, once the adapter exists, so it
     * can draw one dot per ad.
     */
    private void setAdAdapter() {

        // The adapter gets the application context, which it uses for inflating and for Glide; its
        // link taps still go through the activity's startActivity.
        ViewPagerAdapterr adapter = new ViewPagerAdapterr(getApplicationContext(), mPagerList);
        mViewPager.setAdapter(adapter);
        mViewPager.setBorderAnimation(false);
        mViewPager.setCycle(true);
        mViewPager.setInterval(3000);
        mViewPager.startAutoScroll(3000);
        mViewPager.setStopScrollWhenTouch(true);
        mViewPager.setAutoScrollDurationFactor(20);

        indicator.setViewPager(mViewPager);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {

        }

        handler.removeCallbacks(Update);
        super.onDestroy();
    }

    /**
     * Fills the drawer header from stored values: the picture is decoded from its stored string
     * and set only when decoding succeeds. The name must be non-empty and gets its first letter
     * upper-cased, e.g. "xyz" becomes "Xyz"; the phone shows only when a name is stored.
     */
    private void getUserPic() {
        String pic = prafrance.getStringData("userpic");
        String name = prafrance.getStringData("name");
        if (!pic.equals("NA")) {
            Bitmap map = new ImageConverter(this).StringToBitMap(pic);
            if (map != null)
                userImage.setImageBitmap(map);
        }
        if (!name.equals("NA")) {
            String displayName = name.substring(0, 1).toUpperCase() + name.substring(1);
            profilename.setText(displayName);

            profileNumber.setText(prafrance.getStringData("phone"));
        }
        goNotifiText();
    }


    /**
     * Shows the stored notification count in the badge; zero or a negative value hides it, e.g. 3
     * shows "3".
     */
    void goNotifiText() {
        int num = prafrance.getIntdata("notification");
        if (num <= 0) {
            notiCountText.setVisibility(View.GONE);
        } else {
            String notiText = "" + num;
            notiCountText.setText(notiText);
            notiCountText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);

        super.onPause();
    }

    /**
     * Marks mNavItemId (not itemId) as checked, so callers set mNavItemId first. canGoback is
     * cleared, then set again for menu_track and unknown ids; every other known item starts its
     * own screen and leaves the dashboard current.
     */
    private void navigate(int itemId) {
        navigationView.getMenu().findItem(mNavItemId).setChecked(true);
        canGoback = false;
        switch (itemId) {

            case R.id.menu_track:
                canGoback = true;
                break;
            case R.id.menu_Help:
                // Opening the feed clears the stored notification count and hides the badge.
                prafrance.storeInt("notification", 0);
                goNotifiText();
                Intent feed = new Intent(SliderActivity.this, FragmentFeed.class);
                startActivity(feed);
                break;
            case R.id.menu_inquiry:
                Intent intent;

                // A missing browser throws ActivityNotFoundException here, which is swallowed.
                try {
                    String url = "http://portal.example/Enquiry/register.php";
                    Uri webpage = Uri.parse(url);
                    intent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(intent);

                } catch (Exception e) {

                }
                break;
            case R.id.menu_interact:
                Intent interact = new Intent(SliderActivity.this, IntractFragment.class);
                startActivity(interact);

                break;
            case R.id.menu_group:
                Intent intentGroup = new Intent(SliderActivity.this, FragmentsGroups.class);
                startActivity(intentGroup);
                break;
            case R.id.menu_Noticehistory:
                Intent pref = new Intent(SliderActivity.this, NoticeHistoryFragment.class);
                startActivity(pref);

                break;

            case R.id.menu_alert:
                Intent alert = new Intent(SliderActivity.this, LocationAlertFragment.class);
                startActivity(alert);
                break;
            case R.id.menu_car_pool:
                Intent pool = new Intent(SliderActivity.this, FragmentCarPool.class);
                startActivity(pool);
                break;
            case R.id.menu_settings:
                Intent settingsPage = new Intent(SliderActivity.this, FragmentSettings.class);
                startActivity(settingsPage);
                break;
            case R.id.menu_feedback:
                Intent feedback = new Intent(SliderActivity.this, FragmentFeedBack.class);
                startActivity(feedback);
                break;

            case R.id.menu_req_coupon:
                Intent req_coupon = new Intent(SliderActivity.this, FragementsRequestCoupons.class);
                startActivity(req_coupon);
                break;

            default:
                canGoback = true;

                break;
        }

    }

    /**
     * mNavItemId is stored before navigate because navigate checks that field. Returning true
     * keeps the item shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(final MenuItem menuItem) {
        menuItem.setChecked(true);

        mNavItemId = menuItem.getItemId();

        mDrawerLayout.closeDrawer(Gravity.START);

        navigate(menuItem.getItemId());
        return true;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Only the R.id.home item is forwarded to the drawer toggle; all others go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        if (menuItem.getItemId() == R.id.home)
            return mDrawerToggle.onOptionsItemSelected(menuItem);

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {

        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            if (canGoback) {
                AlertDialog.Builder ab = new AlertDialog.Builder(this).setMessage("Are you sure you want to exit?")
                        .setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // When the interstitial is not loaded, a new load is started and
                                // show is called straight away; finish runs in both cases.
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                } else {
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    mInterstitialAd.loadAd(adRequest);
                                    mInterstitialAd.show();
                                }
                                finish();
                            }
                        }).setNegativeButton("No", null);
                ab.show();

            } else {
                mNavItemId = R.id.menu_track;
                navigate(mNavItemId);
            }
        }
    }

    /**
     * Saves the current drawer item so onCreate can restore it after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(NAV_ITEM_ID, mNavItemId);
    }

    /**
     * Logs in with the given phone, password and token, and stores the phone and password on any
     * non-null response. Code 200 rewrites the rows and uploads the token; 409 only rewrites the
     * rows; 2005 clears all preferences and shows a non-cancelable dialog whose OK finishes the
     * activity.
     */
    public void startRefreshData(String phone, String password, String gcmId) {
        GlobalApp app = getAppEnv();
        GlobalApp.getRestService().doLogin(phone, password, gcmId, getApplicationContext().getPackageName(), new Callback<Pojoresponce>() {
            @Override
            public void success(Pojoresponce res, Response response) {
                if (res != null) {
                    prafrance.storeStringData("phone", phone);
                    prafrance.storeStringData("password", password);
                    if (res.getCode() == 200) {

                        saveCoupons(res);
                        goList();
                        new UpdateGcmToServer(SliderActivity.this, phone, gcmId, "ANDROID");
                    } else if (res.getCode() == 409) {
                        saveCoupons(res);
                        goList();

                    } else if(res.getCode()==2005) {
                        prafrance.clearData();
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SliderActivity.this);
                        builder.setTitle("Notice");
                        builder.setCancelable(false);
                        builder.setMessage(res.getMessage());
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                dialog.dismiss();
                            }
                        });

                        builder.show();
                    }
                }
                // The refresh animation stops on every outcome, including a null response.
                refreshAction.clearAnimation();
            }

            @Override
            public void failure(RetrofitError error) {
                refreshAction.clearAnimation();
                ToastClass.showToast(SliderActivity.this, "Connection error.Try again.");
            }
        });
    }

    /**
     * Fetches the coupon rows for a phone. Code 200 rewrites the database through saveCoupons and
     * uploads the stored token. Any other code calls refreshCoupons, the same step saveCoupons
     * runs before writing, and then rebuilds the list. A null response only stops the animation.
     */
    private void getCouponsList(String getPhone) {

        GlobalApp app = (GlobalApp) getApplication();
        GlobalApp.getRestService().getCouponList(getPhone, new Callback<Pojoresponce>() {
            @Override
            public void success(Pojoresponce res, Response response) {
                if (res != null) {
                    if (res.getCode() == 200) {


                        saveCoupons(res);
                        goList();
                        new UpdateGcmToServer(SliderActivity.this, prafrance.getStringData("phone"), prafrance.getStringData("gcm"), "ANDROID");
                    } else {
                        database.open();
                        database.refreshCoupons();
                        database.close();
                        goList();
                    }
                }
                refreshAction.clearAnimation();
            }

            @Override
            public void failure(RetrofitError error) {
                refreshAction.clearAnimation();
                ToastClass.showToast(SliderActivity.this, "Connection error.Try again.");
            }
        });

    }

    /**
     * Uses its own DatabaseAdapter instance, not the field. It runs refreshCoupons in a separate
     * open and close, then writes every response row in one open session.
     */
    private void saveCoupons(Pojoresponce res) {
        DatabaseAdapter database = new DatabaseAdapter(this);
        List<Datum> datum = res.getData();
        String devieId;
        String name;
        int lengthData = datum.size();
        database.open();
        database.refreshCoupons();
        database.close();
        database.open();
        for (int pos = 0; pos < lengthData; pos++) {
            Datum current = datum.get(pos);
            // A missing name falls back to "Child Name".
            if (current.getName() == null)
                name = "Child Name";
            else
                name = current.getName();
            // A display name is stored under the coupon code only when none exists yet, so a name
            // saved there earlier survives later refreshes; CouponAdptr reads names from
            // preferences by device id.
            if (prafrance.getStringData(current.getCouponcode()).equals("NA")) {
                prafrance.storeStringData(current.getCouponcode(), name);
            }

            devieId = current.getCouponcode();
            database.addStudentInfromation(devieId, name, current.getGroupName(), current.getEmail(), current.getAssetName(), current.getExpireDate(), current.getStatus());
        }
        database.close();


        // Re-marks the dashboard item and keeps canGoback true when it is current; for menu_track,
        // navigate starts no screen.
        if (mNavItemId == R.id.menu_track) {

            navigate(R.id.menu_track);
        }


    }

    @Override
    public void onActivityResult(int requesCode, int resultCode, Intent data) {
        super.onActivityResult(requesCode, resultCode, data);
    }

    private GlobalApp getAppEnv() {
        return (GlobalApp) getApplication();
    }

    /**
     * nextInt(100) yields 0 to 99, so the result is 1 to 100; e.g. 0 returns 1.
     */
    private int Random() {
        Random r = new Random();
        int rand = r.nextInt(100);
        return rand + 1;

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {

            if (grantResults.length > 0) {
                int grantResult = grantResults[0];

            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reports taps on RecyclerView children. The gesture detector returns true only on a
     * single-tap-up, so onItemClick fires only when a tap ends over a child. onInterceptTouchEvent
     * always returns false, so the list and its children still receive every event.
     */
    public static class MyRecycleItemClick implements RecyclerView.OnItemTouchListener {

        public interface OnItemClickListener {
            public void onItemClick(View view, int position);
        }

        private OnItemClickListener onItemClickListener;

        private GestureDetector gestureDetector;

        public MyRecycleItemClick(Context con, OnItemClickListener listener) {
            onItemClickListener = listener;

            gestureDetector = new GestureDetector(con, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

            if (childView != null && onItemClickListener != null && gestureDetector.onTouchEvent(motionEvent)) {
                // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a child
                // whose adapter position is not known.
                onItemClickListener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Binds one card per stored row. The display name comes from the preference keyed by the row's
     * device id, not from the row, and the picture from the preference keyed by "i_" plus that id.
     */
    public class CouponAdptr extends RecyclerView.Adapter<CouponAdptr.ViewHolder> {
        private Context context;
        private ArrayList<PojoStudent> listStu;
        private LayoutInflater inflater;
        private MyPrafrance pref;

        public CouponAdptr(Context con, ArrayList<PojoStudent> listData) {
            listStu = listData;
            context = con;
            inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            pref = new MyPrafrance(context);
        }

        @Override
        public CouponAdptr.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.card_item, parent, false);

            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CouponAdptr.ViewHolder holder, final int position) {

            final PojoStudent current = listStu.get(position);
            String picUri = pref.getStringData("i_" + current.getDeviceId());
            // "NA" means no stored picture and shows the default drawable; if decoding yields
            // null, no image is set on this holder.
            if (picUri.equals("NA")) {
                holder.pic.setImageResource(R.drawable.ic_profile_demo);
            } else {
                Bitmap pro = getbitMap(picUri);
                if (pro != null)
                    holder.pic.setImageBitmap(pro);
            }
            holder.name.setText(pref.getStringData(current.getDeviceId()));
            holder.className.setText(current.getStudentClass());
            holder.finalDate.setText("expire on " + DateFormate.formateServerDate2(current.getExpiredate()));
            holder.busNumber.setText(current.getBusNumber());

            holder.editImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent newProfile = new Intent(context, ChildProfile.class);
                    newProfile.putExtra("name", "" + pref.getStringData(current.getDeviceId()));
                    newProfile.putExtra("pic", "" + current.getDeviceId());
                    context.startActivity(newProfile);
                }
            });
            // Track passes the row's device id as "key", while a card tap below passes the list
            // position under the same key.
            holder.trackbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, TrackActivity.class).putExtra("key", current.getDeviceId()));
                }
            });
            holder.layCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the activity's conn detector; offline, a dialog is shown instead of the
                    // map.
                    if (conn.isConnectingToInternet()) {
                        Intent intent = new Intent(context, DashboardMapCouponActivity.class);
                        // position is captured at bind time, so it is the index in listStu when
                        // the card was bound.
                        intent.putExtra("key", position);
                        context.startActivity(intent);


                    } else
                        MyAlert.showAlertDialod(SliderActivity.this, "Please check your internet connection or try again later.");


                }
            });


        }

        @Override
        public int getItemCount() {
            return listStu.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView name, className, finalDate, busNumber, trackbtn;
            private LinearLayout layCard;
            private ImageView pic, editImage;

            public ViewHolder(View itemView) {
                super(itemView);

                name = itemView.findViewById(R.id.listName);
                className = itemView.findViewById(R.id.listClass);
                finalDate = itemView.findViewById(R.id.listExpDate);
                busNumber = itemView.findViewById(R.id.listBusNumber);
                editImage = itemView.findViewById(R.id.cardEdit);
                trackbtn = itemView.findViewById(R.id.cardStartTrack);
                layCard = itemView.findViewById(R.id.lay_card_main);
                pic = itemView.findViewById(R.id.listProfilepic);
            }
        }

        /**
         * Returns whatever ImageConverter decodes, so a string that cannot be decoded yields null.
         */
        private Bitmap getbitMap(String mypic) {

            ImageConverter converter = new ImageConverter(context);
            Bitmap bit = converter.StringToBitMap(mypic);
            if (bit != null)
                return bit;
            else
                return null;
        }
    }

    /**
     * Both startScroll overloads ignore the requested duration and use 3000 ms, so every page
     * change, whether from setCurrentItem or a swipe, animates for three seconds.
     * changePagerScroller installs it only in the notice pager.
     */
    public class ViewPagerScroller extends Scroller {
        private int mScrollDuration = 3000;

        public ViewPagerScroller(Context context) {
            super(context);
        }

        public ViewPagerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }
    }

    /**
     * One page per ad in the list. instantiateItem returns the page view itself, so
     * isViewFromObject compares by identity. imageView and openMyLink are overwritten for each
     * page, while the listeners capture the local adRespnse, so each page acts on its own ad.
     */
    public class ViewPagerAdapterr extends PagerAdapter {

        private Context mContext;
        private ArrayList<GetAdRespnse> mImageList;

        private LayoutInflater mLayoutInflater;
        private View openMyLink;
        private ImageView imageView;

        public ViewPagerAdapterr(Context context, ArrayList<GetAdRespnse> imagesList) {
            mImageList = imagesList;
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mImageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, then added to the container explicitly, as PagerAdapter
            // expects of instantiateItem.
            View itemView = mLayoutInflater.inflate(R.layout.adapter_home_pager, container, false);
            GetAdRespnse adRespnse = mImageList.get(position);
            imageView = itemView.findViewById(R.id.adapter_pagerimg);
            openMyLink = itemView.findViewById(R.id.openLinkk);
            adRespnse.getAdType();
            String adUrl = adRespnse.getClickUrl();

            // clickulr is a single field shared by all pages. It holds the URL of the page
            // instantiated most recently; each page's openMyLink handler reads its own ad.
            clickulr = adUrl;

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.ic_image);

            // Glide loads the ad image asynchronously into the page's image view.
            Glide.with(mContext).load(adRespnse.getAdUrl())
                    .into((ImageView) itemView.findViewById(R.id.adapter_pagerimg));
            container.addView(itemView);

            // An image tap opens the ad's website (not its click URL) and reports the view with
            // the ad's log key, the stored device mac, the stored location and the ad's minimum
            // duration.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToAdLink(adRespnse.getWebsite());
                    getAdViewed("SMARTPARENTAPP2017", adRespnse.getLogKey(), phonemac, prafrance.getStringData("currentlat"), prafrance.getStringData("currentlong"), adRespnse.getMinDuration());
                }
            });
            openMyLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Null or empty URLs do nothing. A scheme is added if missing.
                    String clickulr = adRespnse.getClickUrl();
                    if (clickulr != null && clickulr.length() > 0) {

                        if (!clickulr.startsWith("http://") && !clickulr.startsWith("https://")) {
                            clickulr = "http://" + clickulr;
                        }
                        try {
                            goToAdLink(clickulr);
                            getAdViewed("SMARTPARENTAPP2017", adRespnse.getLogKey(), phonemac, prafrance.getStringData("currentlat"), prafrance.getStringData("currentlong"), adRespnse.getMinDuration());
                        } catch (Exception E) {

                        }
                    }


                }
            });
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page layout's root must be a RelativeLayout, or this cast throws
            // ClassCastException.
            RelativeLayout vi = (RelativeLayout) object;
            container.removeView(vi);
        }

        private void goToAdLink(String adUrl) {

            if (adUrl.length() > 2) {
                boolean containsLink = adUrl.startsWith("http://") || adUrl.startsWith("https://");
                if (!containsLink) {
                    adUrl = "http://" + adUrl;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
                    // Calls the activity's startActivity, not mContext's, and swallows the
                    // exception thrown when no app can open the URL.
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Reports an ad view to the ad service; both callbacks are empty, so the result and any error
     * are ignored.
     */
    private void getAdViewed(String packageName, String adid, String deviceID, String lat, String lon, String durin) {
        GlobalApp.getAdService().getAdViewed(packageName, adid, deviceID, lat, lon, durin, new Callback<GetAdViewedRes>() {
            @Override
            public void success(GetAdViewedRes getAdViewedRes, Response response) {

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Registered in onCreate for "alertmessage"; each broadcast re-reads the stored count and
     * updates the badge.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            goNotifiText();
        }
    };


    /**
     * Shows a non-cancelable intro dialog. Both buttons mark it seen; "go" also stores CURRENT_TAB
     * as 1, opens the map screen and finishes this activity.
     */
    private void newDashboardDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_newdashboard, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.show();
        TView later = dialogView.findViewById(R.id.dlater);
        TView go = dialogView.findViewById(R.id.dgo);

        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prafrance.storeBoolenData("NEWDASHSEEN", true);
                dialog.dismiss();

            }
        });

        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prafrance.storeBoolenData("NEWDASHSEEN", true);
                prafrance.storeInt("CURRENT_TAB",1);
                dialog.dismiss();

                Intent intent = new Intent(SliderActivity.this, DashboardMapCouponActivity.class);
                startActivity(intent);
                finish();

            }
        });
        dialog.show();
    }
}
