/*
 * Form screen where a user asks for a PIN: they pick a provider, then a category under it, and
 * enter email, child name and roll number next to the phone number stored under "phone". Each
 * resume fetches the providers. Choosing a provider fetches its categories, and choosing a
 * category stores its id and name in fields that the submit button reads. Submitting validates the
 * fields and sends them through requestGroup, closing the screen on a 200 reply. The email field
 * is prefilled from the first device account, and one progress dialog field is shared by the
 * provider load and the submit.
 */
package com.dorvero.smartparentbundleapp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import customviews.MyEditText;
import customviews.MyTextView;

import java.util.ArrayList;
import java.util.List;

import alderia.CategoryData;
import alderia.CategoryHeader;
import alderia.PoolingProviderData;
import alderia.PoolingProviderHeader;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.ConnectionDetector;
import utils.GetEmail;
import utils.MyPrafrance;
import utils.ToastClass;

public class NoPinActivity extends AppCompatActivity implements View.OnClickListener {

    private MyPrafrance prafrance;
    private ProgressDialog dialog;
    private AppCompatSpinner spin_group, spin_cat;
    private ConnectionDetector detector;
    private MyTextView btn_pin, text_phone;
    private AppCompatImageView pinback;
    private MyEditText edit_email, edit_rollno, edit_childname;
    private String phone, email = null;
    /**
     * Set only by the category spinner's listener and never cleared, so they hold the last chosen
     * category until another is picked, even after the provider changes.
     */
    private String subCateId, subCateName;
    /**
     * Request code for GET_ACCOUNTS, matched by case 0x1 in onRequestPermissionsResult.
     */
    private static final Integer ACCOUNTS = 0x1;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.no_pin);
        // init binds text_phone and the email field, so it must run before the phone is shown and
        // before askForPermission may write the email.
        init();
        prafrance = new MyPrafrance(this);

        phone = prafrance.getStringData("phone");
        text_phone.setText(phone);


        // API 22 and up goes through askForPermission; older versions fill the email from GetEmail
        // and ask for nothing.
        if (Build.VERSION.SDK_INT > 21) {

            this.askForPermission(android.Manifest.permission.GET_ACCOUNTS, ACCOUNTS);

        } else {

            String email = GetEmail.getEmail(this);

            if (!TextUtils.isEmpty(email)) {

                edit_email.setText(email);
            }
        }



    }

    @Override
    protected void onResume() {
        super.onResume();

        // Providers are fetched again on every resume behind the progress dialog; when offline,
        // only a toast appears and the spinners keep their contents.
        if (detector.isConnectingToInternet()) {

            getProvider(spin_group, spin_cat);

        } else {
            ToastClass.showToast(this, "Please check your internet connection or try again later.");

        }
    }

    private void init() {

        spin_group = findViewById(R.id.nospn_provider);
        spin_cat = findViewById(R.id.nospn_category);
        text_phone = findViewById(R.id.nocoup_phone);
        edit_email = findViewById(R.id.nocoup_email);
        edit_childname = findViewById(R.id.nocoup_childname);
        edit_rollno = findViewById(R.id.nocoup_rollno);

        pinback = findViewById(R.id.pinback);

        btn_pin = findViewById(R.id.btnpin);
        btn_pin.setOnClickListener(this);
        pinback.setOnClickListener(this);

        detector = new ConnectionDetector(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnpin:

                // subCateId and subCateName come from the category listener and are null until a
                // category has been picked.
                validateDetails(subCateId, subCateName, text_phone.getText().toString().trim(), edit_email.getText().toString().trim(), edit_childname.getText().toString().trim(), edit_rollno.getText().toString().trim());
                break;

            case R.id.pinback:
                finish();
                break;
        }
    }

    /**
     * Checks run in order, and the first failure shows one toast and stops; createPin is called
     * only when all checks pass and the device is online. For example, phone "98765" fails at
     * length 5 with "Enter valid phone number", and child name "Al" fails the three-character
     * minimum. cate_name is not checked on its own.
     */
    public void validateDetails(String cate_id, String cate_name, String phone, String email, String child_name, String rollno) {


        if (TextUtils.isEmpty(phone)) {
            // The phone comes from the preference store, not from user input, so an empty one
            // returns with no message.
            return;

        } else if (phone.length() != 10) {
            Toast.makeText(NoPinActivity.this, "Enter valid phone number", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(cate_id)) {

            Toast.makeText(NoPinActivity.this, "Select category", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(email) || !GetEmail.emailValidator(email)) {

            Toast.makeText(NoPinActivity.this, "Enter valid email", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(child_name) || child_name.length() < 3) {

            Toast.makeText(NoPinActivity.this, "Enter valid child name", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(rollno)) {

            Toast.makeText(NoPinActivity.this, "Enter valid rollno", Toast.LENGTH_SHORT).show();
        } else {
            if (detector.isConnectingToInternet()) {
                createPin(phone, email, child_name, cate_name, cate_id, rollno);
            } else {
                ToastClass.showToast(this, "Please check your internet connection or try again later.");

            }
        }


    }

    /*create pin api*/
    private void createPin(String phone, String email, String child_name, String cate_name, String cate_id, String rollno) {


        showdilog();

        // Needs GlobalApp to have built its clients from a stored host, since getRestService
        // returns null before that.
        GlobalApp.getRestService().requestGroup(phone, email, child_name, cate_name, cate_id, rollno, new Callback<CategoryHeader>() {
            @Override
            public void success(CategoryHeader categoryHeader, Response response) {
                // On 200 the server message is shown and the screen closes; any other code shows
                // the message and keeps the form for another try.
                if (categoryHeader.getCode() == 200) {
                    Toast.makeText(NoPinActivity.this, "" + categoryHeader.getMessage(), Toast.LENGTH_SHORT).show();
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    finish();
                } else {

                    Toast.makeText(NoPinActivity.this, "" + categoryHeader.getMessage(), Toast.LENGTH_SHORT).show();
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network or parse failure only removes the dialog; the user gets no message.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }

            }
        });
    }

    /*get provider list*/
    private void getProvider(final AppCompatSpinner spn_provider, final AppCompatSpinner spn_category) {
        showdilog();
        // The request sends the stored phone and this app's package name.
        String pkg = getApplicationContext().getPackageName();
        // Filled in the same order as provider_name, so spinner position i maps to ids.get(i).
        // Each call makes a new list, which the listener below captures.
        final List<String> ids = new ArrayList<>();

        GlobalApp.getRestService().getGroupForPooling(prafrance.getStringData("phone"), pkg, new Callback<PoolingProviderHeader>() {
            @Override
            public void success(PoolingProviderHeader poolingHeader, Response response) {

                int code = poolingHeader.getCode();
                if (code == 200) {

                    List<PoolingProviderData> datas = poolingHeader.getData();
                    ArrayList<String> provider_name = new ArrayList<String>();


                    for (int i = 0; i < datas.size(); i++) {

                        PoolingProviderData pooling = datas.get(i);
                        String pro_name = pooling.getAccountName();
                        provider_name.add(pro_name);
                        ids.add(pooling.getAccountID());
                    }


                    ArrayAdapter<String> adp = new ArrayAdapter<String>(NoPinActivity.this, android.R.layout.simple_spinner_dropdown_item, provider_name);
                    // An empty 200 list clears both spinners, so no category of an earlier
                    // provider stays shown.
                    if (provider_name.size() > 0) {
                        spn_provider.setAdapter(adp);
                    } else {

                        spn_provider.setAdapter(null);
                        spn_category.setAdapter(null);

                    }

                } else if (code == 409) {

                    Toast.makeText(NoPinActivity.this, "No provider is available ", Toast.LENGTH_LONG).show();
                    spn_provider.setAdapter(null);
                    spn_category.setAdapter(null);
                }

                // Reached for every reply code; codes other than 200 and 409 leave the spinners as
                // they were.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });

        // Attached at once, before the reply arrives, and replaced on each call.
        spn_provider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // An earlier load's list can be shown before this load's ids have come.
                if (position >= ids.size()) return;
                String accountId = ids.get(position);
                // Each selection starts a category fetch without a progress dialog.
                getCategory(accountId + "", spn_category);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /*get category list on the basis of provider*/
    private void getCategory(String accountId, final AppCompatSpinner spn) {
        // Category loading runs without the progress dialog. A failure changes nothing and shows
        // nothing, and code 409 clears the spinner with a toast.
        final List<String> ids = new ArrayList<>();

        GlobalApp.getRestService().getSubGroup(prafrance.getStringData("phone"), accountId, new Callback<CategoryHeader>() {
            @Override
            public void success(CategoryHeader categoryHeader, Response response) {

                int code = categoryHeader.getCode();
                if (code == 200) {

                    List<CategoryData> datas = categoryHeader.getData();
                    ArrayList<String> category_names = new ArrayList<String>();


                    for (int i = 0; i < datas.size(); i++) {

                        CategoryData category = datas.get(i);
                        String cate_name = category.getCategoryName();
                        category_names.add(cate_name);
                        ids.add(category.getCategoryID());
                    }


                    // Categories use the app's own spinner_layout; providers use the platform
                    // dropdown item.
                    ArrayAdapter<String> adp = new ArrayAdapter<String>(NoPinActivity.this, R.layout.spinner_layout, category_names);
                    if (datas.size() > 0) {
                        spn.setAdapter(adp);
                    } else {
                        spn.setAdapter(null);
                    }

                } else if (code == 409) {

                    Toast.makeText(NoPinActivity.this, "No category associated with provider ", Toast.LENGTH_LONG).show();
                    spn.setAdapter(null);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
        // The listener is replaced on each provider choice and reads the ids list of this fetch,
        // which stays empty until its reply comes.
        spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position >= ids.size()) return;
                subCateId = ids.get(position);
                // The name is the adapter's item text, so it is the category_names entry at the
                // same position as the stored id.
                subCateName = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /*show progress bar while getting data from server*/
    private void showdilog() {

        // The dialog of a load still running is dismissed before the field is replaced.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(NoPinActivity.this, R.style.StyledDialog);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIcon(null);
        dialog.setMessage("Please wait");
        dialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, (R.drawable.demo_progress)));
        // Back cannot close it; only a callback's dismiss or the next showdilog removes it. A
        // stalled request reaches failure after the one-minute timeouts set in GlobalApp.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * When the permission is missing, both branches make the same request and the answer arrives
     * in onRequestPermissionsResult. When it is held, the first account name fills the email field
     * right away; with no accounts the field is left as it was.
     */
    private void askForPermission(String permission, Integer requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {

            // Logs the permission and request code at error level each time a request is made.
            Log.e("### ### "," "+permission+"  "+requestCode);
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {

                //This is called if user has denied the permission before
                //In this case I am just asking the permission again
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);

            } else {

                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            }
        } else {

            AccountManager mAccountManager = (AccountManager) this.getSystemService(Context.ACCOUNT_SERVICE);

            Account[] accounts = mAccountManager.getAccounts();

            if (accounts.length > 0) {
                edit_email.setText(accounts[0].name);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The outcome is read from the current permission state of permissions[0], not from
        // grantResults. An empty permissions array, as when the request is interrupted, counts as
        // denied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //Checking the request code of our request
        if (permissions.length > 0 && ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {

            //If permission is granted
            switch (requestCode) {
                // Only request code 1, ACCOUNTS, is handled; a grant for any other code does
                // nothing.
                case 0x1:
                    AccountManager mAccountManager = (AccountManager) this.getSystemService(Context.ACCOUNT_SERVICE);
                    Account[] accounts = mAccountManager.getAccounts();
                    if (accounts.length > 0) {
                        // The chosen account name is shown in a toast as well as written to the
                        // email field.
                        Toast.makeText(this,""+accounts[0].name,Toast.LENGTH_SHORT).show();
                        edit_email.setText(accounts[0].name);
                    }
                    break;

            }

        } else {
            //Displaying another toast if permission is not granted
            Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
        }
    }
}
