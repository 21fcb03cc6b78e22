/*
 * Collects a child's details for a chosen bus and school, checks them, and sends a coupon request
 * to the REST service. onCreate fills the bus, school and phone labels from intent extras and
 * stored preferences. onResume loads the account's classes into the spinner, and the spinner's
 * listener saves the chosen class name and id in shared fields. Tapping create reads the form,
 * validatedetails checks each field in turn, and createCoupon posts the request behind a progress
 * dialog. The screen then acts on the code the server returns.
 */
package com.dorvero.smartparentbundleapp;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import customviews.MyEditText;
import customviews.MyTextView;

import fragment.FragmentsGroups;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import alderia.CategoryData;
import alderia.CategoryHeader;
import alderia.TrackRespo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.ConnectionDetector;
import utils.MyPrafrance;
import utils.ToastClass;

public class RequestCouponActivity extends Activity implements View.OnClickListener{

    private AppCompatImageView back;
    private MyTextView btn_create;
    private MyEditText edit_email,edit_name,edit_rollno;
    /**
     * categoryname is set only by the spinner listener in getCategory. acc_id and ast_id come from
     * the intent extras and stay null when no extras arrive.
     */
    private  String categoryname,acc_id,ast_id;
    private AppCompatSpinner edit_class;
    private MyTextView text_busno,text_schoolname,text_mobileno;
    private ConnectionDetector detector;
    private MyPrafrance preference;
    /**
     * Holds the dialog that showdilog creates. Callbacks set it back to null after dismissing it,
     * so a second callback cannot dismiss the same dialog again.
     */
    private ProgressDialog dialog;
    /**
     * Stays null until the spinner reports a selection. validatedetails needs it to be non-empty
     * before createCoupon can run.
     */
    private String categoryid=null;
    private FragmentsGroups fragmentsGroups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_coupon);
        init();
        // SearchBusActivity puts these extras when a bus row is tapped. Without them acc_id stays
        // empty, so onResume never loads any classes.
        Bundle b = getIntent().getExtras();
        if(b!=null){
            text_busno.setText(b.getString("ast_name"));
            text_schoolname.setText(b.getString("acc_name"));
            acc_id = b.getString("acc_id");
            ast_id = b.getString("ast_id");
        }

        // The phone shown here is later read back from this label and sent to createCoupon as the
        // phone value.
        text_mobileno.setText(preference.getStringData("phone"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs each time the screen comes to the front. Every run fetches the classes
        // again and replaces the spinner's adapter and listener.
        if(detector.isConnectingToInternet()){
            if(!TextUtils.isEmpty(acc_id)) {
                getCategory(acc_id, edit_class);
            }
        }else {
            ToastClass.showToast(this,"Please check your internet connection or try again later.");
        }
    }

    private void init(){
        text_busno      = findViewById(R.id.coup_busno);
        text_schoolname = findViewById(R.id.coup_schoolname);
        text_mobileno   = findViewById(R.id.coup_phone);
        edit_email      = findViewById(R.id.coup_email);
        edit_name       = findViewById(R.id.coup_childname);
        edit_class      = findViewById(R.id.coup_class);
        edit_rollno     = findViewById(R.id.coup_rollno);
        btn_create      = findViewById(R.id.coup_bncreate);
        back            = findViewById(R.id.btn_reqcoup);
        // init builds preference and detector before onResume needs them. It runs from onCreate,
        // which comes before onResume.
        preference      = new MyPrafrance(this);
        detector        = new ConnectionDetector(this);

        btn_create.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_reqcoup:
                finish();
                break;
            case R.id.coup_bncreate:
                String phone = text_mobileno.getText().toString().trim();
                String email = edit_email.getText().toString().trim();
                String name  = edit_name.getText().toString().trim();
                // Class name and id come from fields the spinner listener fills, not from a view.
                // Both are null until a class has been selected.
                String classname = categoryname;
                String rollno    = edit_rollno.getText().toString().trim();
                String classid   = categoryid;
                validatedetails(phone,email,name,classname,rollno,classid);
                break;
        }
    }

    /**
     * The checks run in a fixed order: email present, email pattern, name, class, roll number,
     * ast_id, classid, then connectivity. The first check that fails with a message shows a toast,
     * and the rest are skipped.
     */
    private void validatedetails(String phone,String email,String name,String classname,String rollno,String classid){

        if(!TextUtils.isEmpty(email)) {
            if (emailValidator(email)) {
                if(!TextUtils.isEmpty(name)) {
                    if(!TextUtils.isEmpty(classname)) {
                        if(!TextUtils.isEmpty(rollno)) {
                            if(!TextUtils.isEmpty(ast_id)){
                                if(!TextUtils.isEmpty(classid)) {
                                    if (detector.isConnectingToInternet()) {
                                        // ast_id is read from the field that onCreate filled, not
                                        // from a parameter.
                                        createCoupon(phone,ast_id, email, name, classname, rollno,classid);
                                    } else {
                                        ToastClass.showToast(this, "Please check your internet connection or try again later.");
                                    }
                                }
                            }
                        }else {
                            ToastClass.showToast(this,"Please enter rollno");
                        }
                    }else {
                        ToastClass.showToast(this,"Please enter class");
                    }
                }
                else {
                    ToastClass.showToast(this,"Please enter name");
                }
            }else {
                ToastClass.showToast(this,"Enter valid Email");
            }
        }else {
            ToastClass.showToast(this,"Enter valid Email");
        }

    }



    /**
     * The dialog is shown before the call starts. The app's package name is sent along with the
     * form fields.
     */
    private void createCoupon(String phone,String assetid,String email,String name,String classname
            ,String rollno,final String classid){
        showdilog();
        GlobalApp app = getEnv();
        app.getRestService().createCoupon(phone,assetid,email,name,classname,rollno,classid,getApplicationContext().getPackageName(),
                new Callback<TrackRespo>() {
            @Override
            public void success(TrackRespo trackRespo, Response response) {

                int code = trackRespo.getCode();
                // Code 200 stores the "flag" preference as true, shows the server's message,
                // dismisses the progress dialog and closes the screen.
                if(code == 200){
                    preference.storeBoolenData("flag",true);

                    Toast t   = Toast.makeText(getBaseContext(),trackRespo.getMessage(),Toast.LENGTH_SHORT);
                    t.show();
                    // Re-show the toast every second so the message stays visible longer
                    CountDownTimer toastCountDown;
                    // 10000 ms with 1000 ms ticks gives about ten onTick calls plus onFinish. Each
                    // one shows the same Toast again, so the message stays up for about ten
                    // seconds, not one short toast.
                    toastCountDown = new CountDownTimer(10000, 1000 /*Tick duration*/) {
                        public void onTick(long millisUntilFinished) {
                            t.show();
                        }
                        public void onFinish() {
                            t.show();
                        }
                    };
                    toastCountDown.start();
                    // The dialog is dismissed before finish() so it is not left attached to the
                    // closing activity.
                    if(dialog!=null){
                        dialog.dismiss();
                        dialog = null;
                    }
                    finish();
                }else if(code == 409){
                    ToastClass.showToast(RequestCouponActivity.this,trackRespo.getMessage());
                    if(dialog!=null){
                        dialog.dismiss();
                        dialog = null;
                    }
                }else if(code == 2005){
                    preference.clearData();
                    AlertDialog.Builder builder = new AlertDialog.Builder(RequestCouponActivity.this);
                    builder.setTitle("Notice");
                    builder.setCancelable(false);
                    builder.setMessage(trackRespo.getMessage());
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            RequestCouponActivity.this.finish();
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                }
                // Any code but 200 and 409 also closes the progress dialog here.
                if(dialog!=null){
                    dialog.dismiss();
                    dialog = null;
                }
            }

            // Any Retrofit failure shows the same connectivity message, whatever the cause.
            @Override
            public void failure(RetrofitError error) {
                ToastClass.showToast(RequestCouponActivity.this,"Please check your internet connection or try again later.");
                if(dialog!=null){
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
    }

    public boolean emailValidator(String email)
    {
        Pattern pattern;
        Matcher matcher;
        // The pattern is compiled again on every call.
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();

    }

    private GlobalApp getEnv(){
        return (GlobalApp) getApplication();
    }

    private static final Integer ACCOUNTS = 0x1;
    /**
     * possibleEmail stays null when there are no accounts or none of them matches.
     * requestPermissions returns without waiting for the user's answer, so the account scan always
     * runs in the same call.
     */
    public String getEmail() {
        String possibleEmail = null;
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(RequestCouponActivity.this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    0);
        }

        // Returns the first device account name that looks like an e-mail address
        final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        final Account[] accounts = AccountManager.get(this).getAccounts();
        for (final Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                possibleEmail = account.name;
                break;
            }
        }
        return possibleEmail;
    }

    /**
     * Asks for the subgroups of the stored phone and this account. Names go to the adapter and ids
     * to subgroup in the same order, so spinner position i maps to subgroup.get(i).
     */
    public void getCategory(String accountId, final AppCompatSpinner classSpinner){
        // Both callbacks below share this list. It is empty until the success callback fills it.
        final  List<String> subgroup = new ArrayList<String>();

        GlobalApp.getRestService().getAllSubGroup(preference.getStringData("phone"), accountId, new retrofit.Callback<CategoryHeader>() {
            @Override
            public void success(CategoryHeader categoryHeader, Response response) {
                int code = categoryHeader.getCode();
                if(code == 200) {
                    List<CategoryData> data = categoryHeader.getData();
                    ArrayList<String> name = new ArrayList<String>();
                    ArrayAdapter<String> adapter;
                    // Both lists grow in the same order, so they stay aligned. For example, the
                    // third spinner entry at position 2 maps to the third id in subgroup.
                    for (int i = 0; i < data.size(); i++) {
                        CategoryData groupData = data.get(i);
                        name.add(groupData.getCategoryName());
                        subgroup.add(groupData.getCategoryID());
                    }
                    adapter = new ArrayAdapter<String>(RequestCouponActivity.this, R.layout.spinner_layout, name);
                    // An empty list clears the spinner rather than attaching an adapter with no
                    // entries.
                    if (data.size() > 0) {
                        classSpinner.setAdapter(adapter);
                    } else {
                        classSpinner.setAdapter(null);
                    }
                }else if(code == 409){
                    // Code 409 means the account has no classes. The spinner is cleared and a long
                    // toast says so.
                    Toast.makeText(RequestCouponActivity.this,"No class is available",Toast.LENGTH_LONG).show();
                    classSpinner.setAdapter(null);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure is only logged, so the spinner keeps whatever adapter it had before.
                Log.e("########  "," ###### ###### "+error);
            }
        });

        // The listener is attached right away, before the response arrives. Each call to
        // getCategory replaces the previous listener.
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // This guard covers a selection event that fires while subgroup is still empty,
                // before the response has filled it.
                if(subgroup.size()>0){
                    categoryid = subgroup.get(position);
                    categoryname = adapterView.getItemAtPosition(position).toString();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * The dialog cannot be cancelled, so the back key will not close it. It stays up until a
     * callback dismisses it.
     */
    private void showdilog(){
        dialog = new ProgressDialog(this,R.style.StyledDialog);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIcon(null);
        dialog.setMessage("Please wait");
        dialog.setIndeterminateDrawable(ContextCompat.getDrawable(this,R.drawable.demo_progress));
        dialog.setCancelable(false);
        dialog.show();
    }
}
