/*
 * Settings screen that loads each switch, radio choice and quiet-hour value from MyPrafrance and
 * writes user changes back to it, with dialogs confirming when notifications are turned off or
 * saved-location use is turned on. onCreate must create pref before initView, because initView
 * reads stored flags and attaches listeners. After that come the remaining views, the student
 * check that decides whether the dashboard choice is shown, and the FROM/TO hour defaults. The
 * CURRENT_TAB preference ties the radio group, onResume and both back paths together: the radio
 * writes it, onResume re-checks the matching button, and back navigation picks the next screen
 * from it. Picked times come back through onDateSelected, keyed by request code.
 */
package fragment;

import MYView.TView;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvero.smartparentbundleapp.DashboardMapCouponActivity;
import com.dorvero.smartparentbundleapp.R;
import com.dorvero.smartparentbundleapp.SaveYourLocation;
import com.dorvero.smartparentbundleapp.SliderActivity;
import com.dorvero.smartparentbundleapp.UserProfile;

import database.DatabaseAdapter;

import java.util.ArrayList;

import pojo.PojoStudent;

import utils.DateFormate;
import utils.MyPrafrance;
import utils.OnMyDateSelected;
import utils.P;
import utils.RateApp;

/**
 * Implements View.OnClickListener for the profile, rate, share and saved-location rows, and
 * OnMyDateSelected so that time picker results reach onDateSelected.
 */
public class FragmentSettings extends AppCompatActivity implements View.OnClickListener, OnMyDateSelected {
    private LinearLayout changePasswordAction,shareAction,rateusAction,dashLayout,clicklayout;
    private SwitchCompat notificationSwitch,gpsDialogSwitch;
    private ImageView infoIcon,backimageView;
    private MyPrafrance pref;
    private DatabaseAdapter database;
    private RadioGroup radioGroup;
    private AppCompatRadioButton dashradio1,dashradio2;
    private TextView tooltitle;
    private RelativeLayout fromTimeRow,toTimeRow;
    private Activity activity;
    private AppCompatTextView tvstarthr, tvendhr;
    /**
     * Request codes handed to P.showPicker for the FROM and TO pickers; onDateSelected switches on
     * them.
     */
    private  static final int STARTTIME=33,SLEEPTIME=333;
    private TView fromtime,totime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        // Must run before initView, which reads the stored notification and location flags through
        // pref.
        pref=new MyPrafrance(FragmentSettings.this);

        initView();
        activity=FragmentSettings.this;

        backimageView = findViewById(R.id.toolback);
        tooltitle = findViewById(R.id.tooltitle);
        tooltitle.setText("Settings");
        fromTimeRow=findViewById(R.id.rl11);
        toTimeRow=findViewById(R.id.rl22);
        fromtime=findViewById(R.id.valuefrom);
        totime=findViewById(R.id.vto);
        database = new DatabaseAdapter(this);
        ArrayList<PojoStudent> students = new ArrayList<PojoStudent>();
        database.open();
        // The list from getStudentInfo replaces the empty one created above, and the database is
        // closed right after this single read.
        students = database.getStudentInfo();
        database.close();
        // The dashboard choice is offered only when at least one student is stored locally.
        if (students.size() > 0) {
            dashLayout.setVisibility(View.VISIBLE);
        } else {
            dashLayout.setVisibility(View.GONE);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Maps the checked id to its position in the group. The first button stores
                // CURRENT_TAB 0, the second stores 1, and any other position falls back to 0.
                View radioButton =  radioGroup.findViewById(checkedId);
                int index = radioGroup.indexOfChild(radioButton);

                switch (index) {
                    case 0:
                        pref.storeInt("CURRENT_TAB", 0);
                        break;

                    case 1:
                        pref.storeInt("CURRENT_TAB", 1);
                        break;
                    default: pref.storeInt("CURRENT_TAB", 0);
                        break;
                }
            }
        });
        backimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity finishes this activity and those below it with the same affinity,
                // so the reopened screen starts fresh. A CURRENT_TAB of 1 opens
                // DashboardMapCouponActivity, and any other value opens SliderActivity.
                switch (pref.getIntdata("CURRENT_TAB")){
                    case 0:
                        finishAffinity();
                        Intent mainIntent = new Intent(FragmentSettings.this, SliderActivity.class);
                        startActivity(mainIntent);
                        finish();
                        break;
                    case 1:
                        finishAffinity();
                        Intent dashboardIntent = new Intent(FragmentSettings.this, DashboardMapCouponActivity.class);
                        startActivity(dashboardIntent);
                        finish();
                        break;
                    default:
                        finishAffinity();
                        Intent defaultIntent = new Intent(FragmentSettings.this, SliderActivity.class);
                        startActivity(defaultIntent);
                        finish();
                        break;
                }
            }
        });
        fromTimeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this activity as the OnMyDateSelected listener, and STARTTIME marks the
                // result as the FROM time.
                P.showPicker(activity, "FROM",STARTTIME, false, FragmentSettings.this);
            }
        });
        toTimeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                P.showPicker(activity, "TO",SLEEPTIME, false, FragmentSettings.this);
            }
        });
        // Only the start key is checked. When it reads "NA" (ignoring case), both start and end
        // are seeded to 19:00 and 23:00 before display, so the FROM/TO checks in onDateSelected
        // have both values to compare.
        if (pref.getStringData("BLACK_MAP_STARTHOUR").equalsIgnoreCase("NA")){
        pref.storeStringData("BLACK_MAP_STARTHOUR","19:00");
        pref.storeStringData("BLACK_MAP_ENDHOUR","23:00");
        fromtime.setText(DateFormate.format_Time(pref.getStringData("BLACK_MAP_STARTHOUR")));
        totime.setText(DateFormate.format_Time(pref.getStringData("BLACK_MAP_ENDHOUR")));

        }else{
            // Preferences keep the raw time string, and DateFormate.format_Time converts it only
            // for the labels.
            fromtime.setText(DateFormate.format_Time(pref.getStringData("BLACK_MAP_STARTHOUR")));
            totime.setText(DateFormate.format_Time(pref.getStringData("BLACK_MAP_ENDHOUR")));
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same CURRENT_TAB routing as the toolbar back arrow, applied after the default
        // back handling.
        switch (pref.getIntdata("CURRENT_TAB")){
            case 0:
                finishAffinity();
                Intent mainIntent = new Intent(FragmentSettings.this, SliderActivity.class);
                startActivity(mainIntent);
                finish();
                break;
            case 1:
                finishAffinity();
                Intent dashboardIntent = new Intent(FragmentSettings.this, DashboardMapCouponActivity.class);
                startActivity(dashboardIntent);
                finish();
                break;
            default:
                finishAffinity();
                Intent defaultIntent = new Intent(FragmentSettings.this, SliderActivity.class);
                startActivity(defaultIntent);
                finish();
                break;
        }
    }

    /**
     * Reads pref, so it depends on pref being set first in onCreate. It also assigns dashLayout
     * and radioGroup, which onCreate uses afterwards.
     */
    private void initView() {
        changePasswordAction = findViewById(R.id.fragSetProfile);
        rateusAction = findViewById(R.id.fragSetRateus);
        shareAction = findViewById(R.id.fragSetShare);
        notificationSwitch = findViewById(R.id.switchNotification);
        dashLayout=findViewById(R.id.dashlayout);
        radioGroup=findViewById(R.id.radiogroup);
        dashradio1 = findViewById(R.id.radio_dashboard1);
        dashradio2 = findViewById(R.id.radio_dashboard2);

        //load current state
        if (pref.getBoolenData("stop"))
            notificationSwitch.setChecked(false);
        else
            notificationSwitch.setChecked(true);
        infoIcon = findViewById(R.id.rr);
        infoIcon.setOnClickListener(this);
        clicklayout=findViewById(R.id.clicklayout);
        clicklayout.setOnClickListener(this);
        // Each switch gets its stored state before its change listener is attached below, so
        // restoring the state never opens a confirmation dialog.
        gpsDialogSwitch=findViewById(R.id.switchEnableGps);
        if (pref.getBoolenData("startsavelocation"))
            gpsDialogSwitch.setChecked(true);
        else
            gpsDialogSwitch.setChecked(false);
        gpsDialogSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning location off is stored at once, but turning it on is stored only after
                // the user allows it in showAllowGPSDialog.
                if(!isChecked){
                    pref.storeBoolenData("startsavelocation",false);
                }else{
                    showAllowGPSDialog();
                }
            }
        });
        changePasswordAction.setOnClickListener(this);
        rateusAction.setOnClickListener(this);
        shareAction.setOnClickListener(this);
        // Turning notifications off waits for confirmation in showUrlDialog, while turning them on
        // clears the "stop" flag at once.
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked)
                    showUrlDialog();
                else
                    pref.storeBoolenData("stop", false);
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids without a case fall to default and do nothing.
        switch (v.getId()) {
            case R.id.fragSetProfile:
                Intent intent=new Intent(FragmentSettings.this,UserProfile.class);
                startActivity(intent);
                break;
            case R.id.fragSetRateus:
                new RateApp().showRateAlert(FragmentSettings.this);
                break;
            case R.id.fragSetShare:
                shareLink();
                break;
            case R.id.clicklayout:
                 startActivity(new Intent(FragmentSettings.this,SaveYourLocation.class));
                break;
            default:
                break;
        }

    }

    private void showUrlDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FragmentSettings.this);
        builder.setMessage("By switching off notification you will not be able to get any alerts from school");
        builder.setPositiveButton("STOP NOTIFICATIONS",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // initView reads this "stop" flag back to show the switch as off. The
                        // switch is already unchecked, so setChecked(false) fires no change event.
                        pref.storeBoolenData("stop", true);
                        notificationSwitch.setChecked(false);

                    }
                });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Re-checking the switch fires its listener with isChecked true, which stores
                // "stop" as false, so cancelling leaves notifications on.
                notificationSwitch.setChecked(true);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void showAllowGPSDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FragmentSettings.this);
        builder.setMessage("This allows you to get distance of vehicle from the location you saved manually");
        builder.setPositiveButton("ALLOW",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // The switch is already checked when this dialog opens, so
                        // setChecked(true) fires nothing, and the flag is stored only here.
                        pref.storeBoolenData("startsavelocation",true);
                        gpsDialogSwitch.setChecked(true);

                    }
                });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Unchecking fires the switch listener, which stores "startsavelocation" as false,
                // so a cancelled request never leaves the flag set.
                gpsDialogSwitch.setChecked(false);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the radio selection from CURRENT_TAB each time the screen shows. When this
        // changes the selection, the group listener runs and writes the same value back.
        switch (pref.getIntdata("CURRENT_TAB")){
            case 0:
                dashradio1.setChecked(true);
                break;
            case 1:
                dashradio2.setChecked(true);
                break;
            default:
                dashradio1.setChecked(true);
                break;
        }


    }

    /**
     * Builds a plain-text ACTION_SEND intent with a download message and shows it through a
     * chooser; any exception raised while starting it is caught and ignored.
     */
    void shareLink() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "School Bus Tracker Application Download here \n" + "https://play.google.com/store/apps/details?id=com.example.busapp");


            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (final Exception e) {
        }
    }

    @Override
    public void onDateSelected(String date,int requestcode) {

        // Other request codes are ignored. A FROM time is accepted when
        // compareStartSleepTimes(stored end, new time) returns false, and a TO time when
        // compareStartSleepTimes(stored start, new time) returns true. On acceptance the label and
        // the stored value change together; otherwise only a toast is shown.
        switch (requestcode){
            case STARTTIME:
                if (!DateFormate.compareStartSleepTimes(pref.getStringData("BLACK_MAP_ENDHOUR"),date)){
                    fromtime.setText(DateFormate.format_Time(date));
                    pref.storeStringData("BLACK_MAP_STARTHOUR",date);
                }else{
                    Toast.makeText(activity, "FROM time must be less than TO time", Toast.LENGTH_SHORT).show();
                }

                break;

            case SLEEPTIME:
                if (DateFormate.compareStartSleepTimes(pref.getStringData("BLACK_MAP_STARTHOUR"),date)){
                    totime.setText(DateFormate.format_Time(date));
                    pref.storeStringData("BLACK_MAP_ENDHOUR",date);
                }else{
                    Toast.makeText(activity, "TO time must be greater than FROM time", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
