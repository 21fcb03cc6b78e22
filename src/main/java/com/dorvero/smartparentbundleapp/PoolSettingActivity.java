/*
 * Form for creating or updating a car pool with an alternate contact number and a search on/off
 * switch. The intent's "update" flag picks the mode: update takes poolid, contact and search state
 * from the caller and sends checkflag "TRUE"; create uses poolid "0", search "ACTIVE" and
 * checkflag "FALSE". Submitting needs a 10-character contact and a connection, then splits the
 * source and destination coordinates and sends one carPooling request behind a progress dialog.
 * Reply code 1001 closes the screen; any other code shows the message and keeps the form open.
 */
package com.dorvero.smartparentbundleapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import customviews.MyTextView;

import alderia.CategoryHeader;

import dalsavex.RestService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.ConnectionDetector;
import utils.MyPrafrance;
import utils.ToastClass;

public class PoolSettingActivity extends AppCompatActivity implements View.OnClickListener {
    private MyTextView btnok;
    private AppCompatEditText edit_num;
    private SwitchCompat switchsearch;
    /**
     * allowsearch holds "ACTIVE" or "INACTIVE" and is the value sent; source and destination are
     * "lat,lng" strings.
     */
    private String allowsearch,othercontact,allows,source,destination,accid,poolid,validtill,checkflag;
    private boolean updateflag;
    private ConnectionDetector detector;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pool_setting);
        detector = new ConnectionDetector(PoolSettingActivity.this);

        Intent i= getIntent();
        if(i!=null){
            updateflag = i.getBooleanExtra("update", false);
            if(updateflag)
            {
                poolid = i.getStringExtra("poolid");
                othercontact = i.getStringExtra("othercon");
                allows = i.getStringExtra("allows");
                // in update mode the search state starts as whatever the caller passed in
                // "allows".
                allowsearch=allows;
                checkflag="TRUE";
            }
            else
            {
                allowsearch="ACTIVE";
                checkflag="FALSE";
                poolid="0";
            }

            // these extras are read in both modes, since create and update requests both carry
            // them.
            accid=i.getStringExtra("accid");
            source=i.getStringExtra("source");
            destination=i.getStringExtra("dest");
            validtill=i.getStringExtra("validtill");
        }
        init();
    }

    private void init() {

        switchsearch=findViewById(R.id.switchsearch);
        edit_num=findViewById(R.id.other_con);
        btnok=findViewById(R.id.set_btn);
        btnok.setOnClickListener(this);

        // set before the listener is attached, so it does not change allowsearch; only a user
        // toggle does.
        switchsearch.setChecked(!"INACTIVE".equals(allowsearch));
        switchsearch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    allowsearch="ACTIVE";
                }
                else
                {
                    allowsearch="INACTIVE";
                }
            }
        });

        // runs after onCreate has read the intent, so updateflag and othercontact are already set
        // here.
        if(updateflag)
        {
            edit_num.setText(othercontact);
            btnok.setText("UPDATE POOL");
        }
        else
        {
            btnok.setText("CREATE POOL");
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.set_btn:
                // length is checked on the untrimmed text and must be exactly 10 characters,
                // spaces included; the trimmed text is what gets sent.
                if (!TextUtils.isEmpty(edit_num.getText().toString())) {
                    if (edit_num.getText().toString().length()==10)
                    {
                        if (detector.isConnectingToInternet()) {
                            createCarPool(edit_num.getText().toString().trim());
                        } else {
                            ToastClass.showToast(PoolSettingActivity.this, "Please check your internet connection or try again later.");

                        }
                    }
                    else
                    {
                        ToastClass.showToast(PoolSettingActivity.this,"Enter valid contact");
                    }

                } else {
                    Toast.makeText(PoolSettingActivity.this, "Enter contact", Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }

    private void createCarPool(String cons) {
        MyPrafrance prafrance=new MyPrafrance(PoolSettingActivity.this);

        // splitting "12.9,77.6" on the comma gives "12.9" at index 0 as latitude and "77.6" at
        // index 1 as longitude; destination is split the same way.
        String[]stlatlong=source.split(",");
        String  stlat=stlatlong[0];
        String  stlng=stlatlong[1];

        String[]dtllatlong=destination.split(",");
        String  dtllat=dtllatlong[0];
        String  dtllng=dtllatlong[1];

        showDialog();

        RestService rs=GlobalApp.getRestService();
        // arguments go in this order: phone from preferences, account, pool id, search state,
        // source lat/lng, destination lat/lng, contact, validity, checkflag and a fixed "ACTIVE"
        // status.
        rs.carPooling(prafrance.getStringData("phone"),accid,poolid,allowsearch,stlat,stlng,dtllat,dtllng,cons,validtill,checkflag,"ACTIVE",new Callback<CategoryHeader>() {
            @Override
            public void success(CategoryHeader categoryHeader, Response response) {
                int code=categoryHeader.getCode();
                // 1001 closes the form after the message; any other code shows the message and
                // keeps the form open for another try.
                if(code==1001)
                {
                    ToastClass.showToast(PoolSettingActivity.this,categoryHeader.getMessage());

                    if(dialog!=null)
                    {
                        dialog.dismiss();
                        dialog=null;
                    }

                    finish();
                }
                else
                {
                    ToastClass.showToast(PoolSettingActivity.this,categoryHeader.getMessage());

                    if(dialog!=null)
                    {
                        dialog.dismiss();
                        dialog=null;
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if(dialog!=null)
                {
                    dialog.dismiss();
                    dialog=null;
                }
                // a transport failure is only logged; the user gets no message and stays on the
                // form.
                Log.e("Exception ",""+error.getMessage());
            }
        });
    }

    private void showDialog() {
        dialog = new ProgressDialog(PoolSettingActivity.this, R.style.StyledDialog);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminateDrawable(ContextCompat.getDrawable(PoolSettingActivity.this, R.drawable.green_progress));
        dialog.setCancelable(false);
        dialog.show();
    }
}
