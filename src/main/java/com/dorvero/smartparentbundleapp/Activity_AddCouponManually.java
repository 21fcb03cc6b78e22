/*
 * Screen where the user adds a coupon by hand: they pick a provider group, enter a 10-character
 * coupon code and an email, and submit them to the server. onResume fetches the provider groups
 * for the stored phone number and fills the spinner. A group can also be picked on a separate
 * filter screen, and both paths write the chosen account id into accid. validateDetails requires
 * accid before addCoupon sends the request. One ProgressDialog field is shown before each network
 * call and is dismissed and cleared in that call's callbacks.
 */
package com.dorvero.smartparentbundleapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import customviews.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pojo.Pojo_FilteredList;

import alderia.CategoryHeader;
import alderia.PoolingProviderData;
import alderia.PoolingProviderHeader;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.ActivityFilterResult;
import utils.ConnectionDetector;
import utils.MyPrafrance;
import utils.ToastClass;

public class Activity_AddCouponManually extends AppCompatActivity implements View.OnClickListener
{

    private static final Integer ACCOUNTS = 0x1;

    private AppCompatSpinner spin_provider;
    private AppCompatImageView back;
    private AppCompatEditText edit_coupon, edit_email;
    private MyTextView btn_add;
    private ConnectionDetector detector;
    private List<PoolingProviderData> datas;
    private MyPrafrance preference;
    private ProgressDialog dialog;
    private RelativeLayout layoutAccountName;
    private TextView tv_accountName;

    private String accid;
    /**
     * Request code for the filter screen; onActivityResult accepts a result only when its result
     * code equals this value.
     */
    private int code=100;

     /**
      * Holds the last PoolingProviderData visited by the provider loop, so after a successful
      * fetch it is the final entry.
      */
     PoolingProviderData data;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addcouponmanually);
        preference=new MyPrafrance(this);
        detector=new ConnectionDetector(this);
        init();
    }

    private void init()
    {
        spin_provider=findViewById(R.id.add_provider);
        edit_coupon=findViewById(R.id.edit_addcoupon);
        edit_email=findViewById(R.id.edit_addemail);
        btn_add=findViewById(R.id.addcoup_btn);
        back=findViewById(R.id.btn_coup);

        btn_add.setOnClickListener(this);
        back.setOnClickListener(this);
        findViewById(R.id.nopin).setOnClickListener(this);

        layoutAccountName=findViewById(R.id.layout_selectgroup);
        tv_accountName=findViewById(R.id.tvGroupName);
        layoutAccountName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // datas stays null until a provider fetch returns code 200, so before that the
                // filter screen is not opened and an error toast is shown.
                if(datas!=null) {
                    Intent i = new Intent(Activity_AddCouponManually.this, ActivityFilterResult.class);
                    Bundle bundle = new Bundle();
                    // The filter screen receives the whole provider list under the key LIST and
                    // sends its selection back under the same key.
                    bundle.putSerializable("LIST", (Serializable) datas);
                    i.putExtras(bundle);
                    startActivityForResult(i, code);
                }else{
                    Toast.makeText(Activity_AddCouponManually.this,"Connection error. Unable to get providers.",Toast.LENGTH_SHORT).show();
                }
            }
        });



        }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This matches only when the filter screen returns result code 100, the same value used as
        // the request code; any other result, including a cancel, is ignored.
        if(requestCode==resultCode){
            List<Pojo_FilteredList> selectedGroups;
            selectedGroups= (List<Pojo_FilteredList>) data.getSerializableExtra("LIST");
            // Each returned entry overwrites the label and accid, so with several selections the
            // last one wins; an empty list leaves both unchanged.
            for(int i=0;i<selectedGroups.size();i++){
                Pojo_FilteredList filteredList=selectedGroups.get(i);
                tv_accountName.setText(filteredList.getName());
                accid=filteredList.getId();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so the provider list is fetched again each time the screen
        // comes back, for example after the filter screen closes.
        if(detector.isConnectingToInternet()) {
            getProvider(spin_provider);
        }else{
            ToastClass.showToast(this,"Please check your internet connection or try again later.");
        }
    }

    public void getProvider(final AppCompatSpinner spn_provider)
    {
        showdilog();
        MyPrafrance preferance=new MyPrafrance(this);
        String pakage=this.getApplicationContext().getPackageName();
        // Parallel to the provider name list: index i holds the account id of the i-th spinner
        // entry, so a spinner position maps directly to an id.
        final List<String> accountIds=new ArrayList<>();

        // The call is asynchronous, and the callbacks run after this method has returned, so the
        // selection listener set at the end is attached before the ids are filled in.
        GlobalApp.getRestService().getGroupForPooling(preferance.getStringData("phone"), pakage, new Callback<PoolingProviderHeader>() {
            @Override
            public void success(PoolingProviderHeader poolingProviderHeader, Response response) {

                int code = poolingProviderHeader.getCode();
                // On 200 the fetched list replaces datas; on 409 only a toast is shown, and datas
                // and the spinner keep their previous values.
                if (code == 200) {
                    datas= poolingProviderHeader.getData();
                    List<String> provider = new ArrayList<>();
                    for (int i = 0; i < datas.size(); i++) {
                        data=datas.get(i);
                        provider.add(data.getAccountName());
                        accountIds.add(data.getAccountID());

                    }

                    if (provider.size() > 0) {
                        ArrayAdapter<String> adapter=new ArrayAdapter<String>(Activity_AddCouponManually.this,android.R.layout.simple_spinner_dropdown_item,provider);
                        spn_provider.setAdapter(adapter);
                        if (accountIds.contains(accid)) spn_provider.setSelection(accountIds.indexOf(accid));
                        } else {
                        Toast.makeText(Activity_AddCouponManually.this, "No provider is available ", Toast.LENGTH_LONG).show();
                        spn_provider.setAdapter(null);

                    }
                } else if (code == 409) {
                    Toast.makeText(Activity_AddCouponManually.this, "No provider is available ", Toast.LENGTH_LONG).show();
                }

                // Dismissal follows the whole code check, so the dialog is closed on every
                // successful reply whatever its code.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog=null;
                }
            }

            @Override
            public void failure(RetrofitError error) {

                if(dialog!=null)
                {
                    dialog.dismiss();
                    dialog=null;
                }
            }
        });
        spn_provider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Selecting a spinner item overwrites accid, replacing any group picked on the
                    // filter screen; a position with no matching id leaves accid as it was.
                    accid = accountIds.get(position);
                } catch (IndexOutOfBoundsException ex) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_coup :this.finish();
                break;
            case R.id.nopin : startActivity(new Intent(this, NoPinActivity.class));
                break;

            // Both inputs are trimmed first, so surrounding spaces do not count toward the
            // 10-character coupon length.
            case R.id.addcoup_btn : validateDetails(edit_email.getText().toString().trim(),edit_coupon.getText().toString().trim());
                break;

        }
    }

    private void validateDetails(String mail, String code) {
        if(detector.isConnectingToInternet()) {
            // accid is null until either the spinner or the filter screen has supplied an id.
            if (accid != null) {
                if (TextUtils.isEmpty(mail) || !emailValidator(mail)) {

                    ToastClass.showToast(this, "Enter valid email");

                }else if (!TextUtils.isEmpty(code) && code.length() == 10) {
                    if(detector.isConnectingToInternet()){
                        addCoupon(accid, code, mail);
                    }else{
                        ToastClass.showToast(this,"Please check your internet connection or try again later.");
                    }
                } else {
                    // Reached when the code is empty or its trimmed length is not exactly 10, for
                    // example "AB12" gives this toast while "AB12CD34EF" goes on to addCoupon.
                    ToastClass.showToast(this, "Enter valid coupon code");
                }
            } else
                ToastClass.showToast(this, "Select Group");
        }else{
            ToastClass.showToast(this,"Please check your internet connection or try again later.");
        }

    }

    private void addCoupon(String accountId, String code,String mail) {
        showdilog();
        MyPrafrance preferance=new MyPrafrance(this);


        String android_id = null;
        // ANDROID_ID is read inside a try, so any failure leaves android_id null and the request
        // is sent with a null device id.
        try {
            android_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {

        }
        GlobalApp.getRestService().addCouponManually(preferance.getStringData("phone"),accountId,code,android_id,mail,new Callback<CategoryHeader>() {
            @Override
            public void success(CategoryHeader categoryHeader, Response response) {
                // On 200 the server message is shown and the screen closes; on any other code the
                // message is shown and the screen stays open so the user can change the code.
                if(categoryHeader.getCode()==200)
                {
                    ToastClass.showToast(Activity_AddCouponManually.this," "+categoryHeader.getMessage());

                    if(dialog!=null)
                    {
                        dialog.dismiss();
                        dialog=null;
                    }
                    finish();
                }else
                {
                    ToastClass.showToast(Activity_AddCouponManually.this," "+categoryHeader.getMessage());

                    if(dialog!=null)
                    {
                        dialog.dismiss();
                        dialog=null;
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Any RetrofitError shows this fixed message in place of a server message and
                // leaves the screen open.
                ToastClass.showToast(Activity_AddCouponManually.this," Unable to add coupon ");
                if(dialog!=null)
                {
                    dialog.dismiss();
                    dialog=null;
                }

            }
        });

    }


    public boolean emailValidator(String email)
    {
        Pattern pt=Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher mt=pt.matcher(email);
        return mt.matches();
    }

    private void showdilog()
    {
        // Each call builds a new dialog and overwrites the field, so the callbacks dismiss only
        // the most recent one; a dialog still showing is dismissed first.
        if(dialog!=null)
        {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(Activity_AddCouponManually.this,R.style.StyledDialog);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIcon(null);
        dialog.setMessage("Please wait");
        dialog.setIndeterminateDrawable(ContextCompat.getDrawable(this,R.drawable.demo_progress));


        // The dialog is not cancelable, so back does not close it; only the network callbacks,
        // or the next showdilog, dismiss it.
        dialog.setCancelable(false);
        dialog.show();
    }

}
