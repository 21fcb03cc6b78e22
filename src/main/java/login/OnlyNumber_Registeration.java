/*
 * Registers a parent's phone number against a configurable server. On start it makes sure a
 * validated hostname is stored in preferences (prafrance), then loads the country list and the
 * school account code from that server, and finally sends the typed number to the login service.
 * Preferences are the shared state between steps: host validation writes "host" and "parentid",
 * country selection writes "numbrlength" and "smscode", the account lookup writes "packagename"
 * and "accountCode", and validateLogin reads these back. Country and account calls go through
 * getEnv().getRestService(), so after a new host is validated, GlobalApp.setRestAdapter is called
 * before they run.
 */
package login;

import adapter.CountryAdapterrr;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.dorvero.smartparentbundleapp.GlobalApp;
import com.dorvero.smartparentbundleapp.R;
import com.dorvero.smartparentbundleapp.RegistrationIntentService;
import com.dorvero.smartparentbundleapp.SliderActivity;
import com.squareup.okhttp.OkHttpClient;

import customviews.MyEditText;
import customviews.MyTextView;

import database.DatabaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pojo.Host_data;
import pojo.Host_header;

import alderia.AccountCodeData;
import alderia.AccountCodeHeader;
import alderia.CountryCode;
import alderia.CountryDatum;
import alderia.Datum;
import alderia.Pojoresponce;

import dalsavex.RestService;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

import utils.ConnectionDetector;
import utils.MyPrafrance;
import utils.ToastClass;
import utils.UpdateGcmToServer;

public class OnlyNumber_Registeration extends AppCompatActivity {

    private MyEditText editNumber;
    private MyTextView btnLogin, addSchool, tvCountry, changeHostname;
    private ProgressDialog dialog;
    private MyPrafrance prafrance;
    private DatabaseAdapter database;
    private ConnectionDetector detector;
    private String regId;
    /**
     * Account ID picked most recently: either the single entry returned by getAccountCode or the
     * spinner row chosen in showSchoolList, which stores it under "accountCode" when Save is
     * pressed.
     */
    private String accountCodeFromSpinner;
    private String acc_code;
    private int success;
    private String hostname;
    /**
     * Starts empty, so the country picker shows an empty list until getCountry succeeds and
     * replaces it with the server's list; showlistdialog indexes into this same list by row
     * position.
     */
    private List<CountryDatum> listData = new ArrayList<>();
    /**
     * Stays true for the start-up, default-host and retry validations, and is set to false in this
     * class only when the user submits a custom hostname. It decides whether a failed validation
     * offers the RETRY dialog or only shows a message, and whether "Hostname saved" is shown on
     * success.
     */
    private boolean isRetry = true;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setContentView(R.layout.onlynumber_reg);
        dialog = new ProgressDialog(this, R.style.StyledDialog);
        // The receiver is registered before the registration service is started, so a token
        // broadcast sent right away still reaches it; onDestroy unregisters it.
        registerReceiver(receiver, new IntentFilter("registrationComplete"));
        startService(new Intent(this, RegistrationIntentService.class));
        prafrance = new MyPrafrance(this);
        database = new DatabaseAdapter(this);
        detector = new ConnectionDetector(this);
        initViews();

        SpannableString content = new SpannableString("Enroll Your School");
        // The underline spans the whole label, from index 0 to the string's length.
        content.setSpan(new UnderlineSpan(), 0, "Enroll Your School".length(), 0);
        addSchool.setText(content);

        Log.e(" * ", " ****** " + prafrance.getStringData("host"));

        // When the stored host equals "NA", the built-in default host is validated first, and the
        // country and account loads then start from its success callback; otherwise they run at
        // once against the stored host.
        if (prafrance.getStringData("host").equalsIgnoreCase("NA")) {
            validatehostName("track.host.example");
        } else {
            getCountry();
            getAccountCode();
        }


    }

    private void requestSmsPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_SMS},
                    1);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    private void initViews() {
        editNumber = findViewById(R.id.login_Number);
        btnLogin = findViewById(R.id.login_button);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Nothing is validated or sent while offline; the number is trimmed before its
                // length is checked.
                if (detector.isConnectingToInternet()) {
                    validateLogin(editNumber.getText().toString().trim());

                } else ToastClass.showToast(OnlyNumber_Registeration.this, "No Internet Connection");
            }
        });

        addSchool = findViewById(R.id.login_enrollSchool);
        addSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from opening the enrollment page, such as no app handling
                // ACTION_VIEW, is swallowed, so the tap then has no effect.
                try {
                    String uri = "http://v2.enroll.example/Enquiry/register.php";
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(uri));
                    startActivity(intent);
                } catch (Exception ex) {
                }
            }
        });

        tvCountry = findViewById(R.id.tv_country);
        tvCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes whatever list is held now, which is empty if getCountry has not yet
                // succeeded.
                showlistdialog(listData);
            }
        });

        changeHostname = findViewById(R.id.tv_changeHostname);
        changeHostname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appConfigDialog();
            }
        });
    }

    // APP CONFIG DIALOG

    private void appConfigDialog() {
        // Offers two choices: enter a custom hostname, or go back to the built-in default host.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogview = inflater.inflate(R.layout.dialog_menu, null);
        builder.setView(dialogview);
        builder.setCancelable(true);
        // builder.show() returns the dialog so each option's click handler can close it before
        // acting.
        final AlertDialog ad = builder.show();
        MyTextView txtHost = dialogview.findViewById(R.id.txtHost);
        MyTextView txtDefault = dialogview.findViewById(R.id.txtDefault);
        txtHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.dismiss();
                changeHostDialog();
            }
        });

        txtDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.dismiss();
                Toast.makeText(OnlyNumber_Registeration.this, "Successfully saved default Hostname ", Toast.LENGTH_SHORT).show();
                // The toast appears before validation finishes, and isRetry is left as it was, so
                // a failure here follows whichever mode the last validation set.
                validatehostName("track.host.example");
            }
        });
    }

    // CHANGE HOST DIALOG

    private void changeHostDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Enter Hostname");
        final AppCompatEditText editText = new AppCompatEditText(this);
        editText.setHint("Hostname");
        builder.setView(editText);
        builder.setPositiveButton("CHANGE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Stores the entry in the hostname field; validatehostName works on its own
                // parameter of the same name.
                hostname = editText.getText().toString().trim();
                // Only a trimmed entry longer than 10 characters is accepted: "abc.example" (11
                // characters) goes on to validation, while "a.example" (9) gets the warning toast.
                if (!TextUtils.isEmpty(hostname) && hostname.trim().length() > 10) {
                    // Marks this as a user-entered host, so a failure shows a plain message
                    // instead of the RETRY/EXIT loop.
                    isRetry = false;
                    validatehostName(hostname);
                } else {
                    ToastClass.showToast(OnlyNumber_Registeration.this, "Please enter valid Hostname");
                }
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    // APP EXIT DIALOG

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("After changing Hostname you have to restart application.");
        builder.setCancelable(false);
        builder.setPositiveButton("Restart", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                System.exit(1);
            }
        });
        builder.show();
    }


    //CALL HOST VALIDATE SERVICE

    private void validatehostName(final String hostname) {
        showdilog();
        OkHttpClient client = new OkHttpClient();
        // Read and connect timeouts are both one minute, and the progress dialog stays up for that
        // long on an unreachable host.
        client.setReadTimeout(1, TimeUnit.MINUTES);
        client.setConnectTimeout(1, TimeUnit.MINUTES);
        RestAdapter adapter = new RestAdapter.Builder()
                .setClient(new OkClient(client))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint("http://" + hostname + "/API/GlobalSmartParentApp/napi/")
                .build();

        RestService restInterface = adapter.create(RestService.class);
        restInterface.validateHost(hostname, new Callback<Host_header>() {
            @Override
            public void success(Host_header host_header, Response response) {
                if (host_header.getSuccess() == 1001) {
                    Host_data host_data = host_header.getData();
                    prafrance.storeStringData("parentid", host_data.getParentID());
                    prafrance.storeStringData("host", "http://" + hostname);
                    GlobalApp.setRestAdapter();
                    getCountry();
                    getAccountCode();
                    if (!isRetry) {
                        Toast.makeText(OnlyNumber_Registeration.this, "Hostname saved", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A rejected start-up or default host offers retry or exit, while a rejected
                    // custom host only shows the server's message and leaves the previous host in
                    // place.
                    if (isRetry) {
                        noHostDialog();
                    } else {
                        noHostDialogOnlyMessage(host_header.getMessage());
                    }
                }
                // The progress dialog is closed in every branch of both callbacks.
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                if (isRetry) {
                    noHostDialog();
                } else {
                    noHostDialogOnlyMessage("Connection error. Unable to validate hostname.");
                }
                dialog.dismiss();
            }
        });
    }

    private void validateLogin(String number) {
        // The device's ANDROID_ID is sent with the login so the server can identify the handset.
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String numberLength = prafrance.getStringData("numbrlength");
        // "numbrlength" exists only after a country was chosen, by default in getCountry or by
        // hand in the picker; if it is empty or "NA", login is blocked with "No country found".
        if (!TextUtils.isEmpty(numberLength) && !numberLength.equalsIgnoreCase("NA")) {
            int length = Integer.parseInt(prafrance.getStringData("numbrlength"));
            // The number must match the country's length exactly: with "numbrlength" "10", "98765"
            // fails and the toast reports 10 digits. The stored value must be numeric text for
            // Integer.parseInt.
            if (number.length() == length) {
                Log.e("MSG MSG MSG ", " ^^^^^^^ ** " + prafrance.getStringData("parentid"));
                // The account ID is the fixed "0", the device type "ANDROID", the package name
                // comes from getAccountCode and the parent ID from host validation.
                newloginn(number, "0", prafrance.getStringData("packagename"), "ANDROID", androidId, prafrance.getStringData("parentid"));
            } else {
                ToastClass.showToast(getApplicationContext(), "Please enter valid phone number. It should be of " + length + " digits according to your selected country");
            }
        } else {
            ToastClass.showToast(getApplicationContext(), "No country found");
        }
    }

    //HIT LOGIN SERVICE

    private void newloginn(final String number, String accountId, String packageName, String deviceType, String androidId, String parentId) {
        // Shows the non-cancelable progress dialog, which only this call's success or failure
        // callback closes.
        showdilog();

        getEnv().getRestService().sLogin(number, accountId, packageName, deviceType, androidId, parentId, new Callback<Pojoresponce>() {
            @Override
            public void success(final Pojoresponce pojoresponce, Response response) {
                dialog.dismiss();
                // A null body only closes the dialog, with no message and no stored data.
                if (pojoresponce != null) {
                    // The phone number is saved for any non-null reply, before its code is
                    // checked.
                    prafrance.storeStringData("phone", number);
                    // Code 200 opens ActivationClass and finishes this screen. It stores the
                    // server message as "name", sets both "login" and "fromlogin", and sends the
                    // stored push token with the number through UpdateGcmToServer.
                    if (pojoresponce.getCode() == 200) {
                        Intent in = new Intent(OnlyNumber_Registeration.this, ActivationClass.class);
                        startActivity(in);
                        finish();
                        prafrance.storeStringData("name", pojoresponce.getMessage());
                        prafrance.storeBoolenData("login", true);
                        prafrance.storeBoolenData("fromlogin", true);
                        String gcm = prafrance.getStringData("gcm");
                        new UpdateGcmToServer(OnlyNumber_Registeration.this, number, gcm, "ANDROID");
                    } else if (pojoresponce.getCode() == 409) {
                        ToastClass.showToast(getApplicationContext(), pojoresponce.getMessage());
                        prafrance.storeBoolenData("login", true);
                        prafrance.storeStringData("name", pojoresponce.getMessage());
                        Intent in = new Intent(OnlyNumber_Registeration.this, ActivationClass.class);
                        startActivity(in);
                        finish();
                    } else if (pojoresponce.getCode() == 500) {
                        prafrance.clearData();
                        AlertDialog.Builder builder = new AlertDialog.Builder(OnlyNumber_Registeration.this);
                        builder.setTitle("Notice");
                        builder.setCancelable(false);
                        builder.setMessage(pojoresponce.getMessage());
                        builder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        finish();
                                        dialogInterface.dismiss();
                                    }
                                });
                        builder.show();
                    } else {
                        ToastClass.showToast(getApplicationContext(), pojoresponce.getMessage());
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ToastClass.showToast(OnlyNumber_Registeration.this, "Connection error.Try again.");
                dialog.dismiss();
            }
        });
    }

    private void saveCoupons(Pojoresponce pojoresponce) {
        database = new DatabaseAdapter(this);
        database.open();

        List<Datum> data = pojoresponce.getData();
        int size = data.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                Datum datum = data.get(i);
                String name = "";
                if (datum.getName() == null) {
                    name = "Child Name";
                } else {
                    name = datum.getName();
                }
                prafrance.storeStringData(datum.getCouponcode(), name);
                database.addStudentInfromation(datum.getCouponcode(), name, datum.getGroupName(), datum.getEmail(), datum.getAssetName(), datum.getExpireDate(), datum.getStatus());
            }
        }
        database.close();
        fireIntent(SliderActivity.class);
        finish();
    }

    private void fireIntent(Class cls) {
        Intent in = new Intent(OnlyNumber_Registeration.this, cls);
        startActivity(in);
    }

    /**
     * Re-applies style, drawable and non-cancelable mode each time, because the single
     * ProgressDialog from onCreate is reused for host validation and login.
     */
    void showdilog() {
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.green_progress));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Saves a non-empty token under "gcm" and sets "gcmLoged" true. A null or empty token only
     * sets the flag false and keeps any token stored earlier, which newloginn later sends after a
     * 200 login.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            String gcm_key = intent.getStringExtra("key");
            if (gcm_key != null && !gcm_key.isEmpty()) {
                prafrance.storeStringData("gcm", gcm_key);
                prafrance.storeBoolenData("gcmLoged", true);
            } else {
                prafrance.storeBoolenData("gcmLoged", false);
            }
        }
    };

    // GET COUNTRY FOR COUNTRY CODE

    private void getCountry() {
        // The app's package name selects which countries the server returns.
        getEnv().getRestService().getcountry(getApplicationContext().getPackageName(), new Callback<CountryCode>() {
            @Override
            public void success(CountryCode countryCode, Response response) {

                // Replaces the picker's list with the server's list, even when it is empty.
                listData = countryCode.getData();
                int countrySize = listData.size();
                if (countrySize > 0) {
                    // Only index 0 is acted on, so the first country becomes the default
                    // selection: its six fields overwrite any stored country, its SMS code becomes
                    // the label, and its number length caps the input field.
                    for (int i = 0; i < countrySize; i++) {
                        if (i == 0) {
                            CountryDatum countryDatum = listData.get(0);
                            prafrance.storeStringData("id", countryDatum.getId());
                            prafrance.storeStringData("sortname", countryDatum.getSortname());
                            prafrance.storeStringData("name", countryDatum.getName());
                            prafrance.storeStringData("smscode", countryDatum.getSmsCode());
                            prafrance.storeStringData("numbrlength", countryDatum.getMobileNumberLength());
                            prafrance.storeStringData("offset", countryDatum.getUtcTimeOffset());
                            tvCountry.setText(countryDatum.getSmsCode());
                            int length = Integer.parseInt(countryDatum.getMobileNumberLength());
                            setEditTextMaxLength(editNumber, length);
                        }
                    }
                } else {
                    // An empty list opens the retry/exit dialog.
                    noCountryDialog();
                }

                // Code 2005 is checked after the list handling, whatever the list size. It wipes
                // stored preferences and forces the screen closed through a notice that cannot be
                // cancelled.
                if (countryCode.getCode() == 2005) {
                    prafrance.clearData();
                    AlertDialog.Builder builder = new AlertDialog.Builder(OnlyNumber_Registeration.this);
                    builder.setTitle("Notice");
                    builder.setCancelable(false);
                    builder.setMessage(countryCode.getMessage());
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                    dialogInterface.dismiss();
                                }
                            });
                    builder.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request offers the same retry/exit choice as an empty list.
                noCountryDialog();
            }
        });
    }


    // DIALOG WHEN COUNTRY INFORMATION IS UNAVAILABLE

    private void noCountryDialog() {
        // RETRY refetches only when a connection exists; otherwise it reopens this same dialog, so
        // the user stays in the loop until online or chooses EXIT.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Unable to get country. Want to retry?");
        builder.setCancelable(false);
        builder.setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (detector.isConnectingToInternet()) {
                    getCountry();
                    dialogInterface.dismiss();
                } else {
                    dialogInterface.dismiss();
                    noCountryDialog();
                    ToastClass.showToast(OnlyNumber_Registeration.this, "No internet connection. Try again later.");
                }
            }
        });

        builder.setNegativeButton("EXIT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        });
        builder.show();
    }

    // DIALOG FOR HOST NOT FOUND

    private void noHostDialog() {
        // RETRY always validates the built-in default host, never a custom one the user entered.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Error configuring hostname. Want to retry?");
        builder.setCancelable(false);
        builder.setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (detector.isConnectingToInternet()) {
                    validatehostName("track.host.example");
                    dialogInterface.dismiss();
                } else {
                    dialogInterface.dismiss();
                    noHostDialog();
                    ToastClass.showToast(OnlyNumber_Registeration.this, "No internet connection. Try again later.");
                }
            }
        });

        builder.setNegativeButton("EXIT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        });
        builder.show();
    }

    // DIALOG FOR HOST NOT FOUND

    private void noHostDialogOnlyMessage(String message) {
        // Cancelable and without buttons, it only reports why a user-entered host was rejected and
        // leaves the stored host unchanged.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.show();
    }


    // CUSTOM COUNTRY CODE LIST DILOG

    private void showlistdialog(List<CountryDatum> code) {
        // The adapter shows the list it is given, but a tap reads listData by position. This works
        // because the only caller passes listData itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogview = inflater.inflate(R.layout.dialog_country, null);
        builder.setView(dialogview);
        builder.setCancelable(true);
        final AlertDialog ad = builder.show();
        ListView list = dialogview.findViewById(R.id.list_country);
        CountryAdapterrr adapter = new CountryAdapterrr(OnlyNumber_Registeration.this, code);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                CountryDatum datum = listData.get(position);
                // Overwrites the same six keys that getCountry's default selection wrote, so
                // validateLogin then checks against the picked country's number length.
                prafrance.storeStringData("id", datum.getId());
                prafrance.storeStringData("sortname", datum.getSortname());
                prafrance.storeStringData("name", datum.getName());
                prafrance.storeStringData("smscode", datum.getSmsCode());
                prafrance.storeStringData("numbrlength", datum.getMobileNumberLength());
                prafrance.storeStringData("offset", datum.getUtcTimeOffset());
                // The label text is read back from the value just stored, so the label and
                // preference agree.
                tvCountry.setText(prafrance.getStringData("smscode"));
                int length = Integer.parseInt(datum.getMobileNumberLength());
                setEditTextMaxLength(editNumber, length);
                ad.dismiss();
            }
        });

    }

    /**
     * Replaces every existing filter on the field with a single length cap; with length 10, typing
     * stops at 10 characters.
     */
    public void setEditTextMaxLength(EditText editText, int length) {
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(length);
        editText.setFilters(filterArray);
    }

    /**
     * The application object is cast to GlobalApp to reach the REST service it holds.
     */
    private GlobalApp getEnv() {
        return (GlobalApp) getApplication();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is ignored, so closing the screen never fails here.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {

        }

    }


    //GET ACCOUNT CODE

    public void getAccountCode() {
        // The package name is stored before the request because validateLogin sends the
        // "packagename" value with the login.
        final String packname = getApplicationContext().getPackageName();
        prafrance.storeStringData("packagename", packname);
        getEnv().getRestService().getAccountCode(packname, new Callback<AccountCodeData>() {
            @Override
            public void success(final AccountCodeData accountCodeData, Response response) {
                Log.e("%%%REGISTERATION%%%% ", "%%%%%%% " + accountCodeData.getCode() + "   " + accountCodeData.getMessage() + "  " + packname);
                if (accountCodeData.getCode() == 200) {
                    final List<AccountCodeHeader> data = accountCodeData.getData();
                    // More than one account opens the chooser, exactly one is stored directly, and
                    // an empty list stores nothing, so "accountCode" keeps its earlier value.
                    if (data.size() > 1) {
                        showSchoolList(data);
                    } else if (data.size() == 1) {
                        accountCodeFromSpinner = data.get(0).getAccountID();
                        prafrance.storeStringData("accountCode", accountCodeFromSpinner);
                        Log.e("M ^^^^^^^ ", " ^^^^^^^^ " + accountCodeFromSpinner);
                    }


                } else if (accountCodeData.getCode() == 500) {
                    prafrance.clearData();
                    AlertDialog.Builder builder = new AlertDialog.Builder(OnlyNumber_Registeration.this);
                    builder.setTitle("Notice");
                    builder.setCancelable(false);
                    builder.setMessage(accountCodeData.getMessage());
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                    dialogInterface.dismiss();
                                }
                            });
                    builder.show();
                }

            }

            // A failed request is ignored, leaving "accountCode" as it was and showing no message.
            @Override
            public void failure(RetrofitError error) {

            }
        });

    }

    /**
     * The dialog cannot be cancelled and has only Save, so it closes only after the current
     * spinner choice is stored under "accountCode".
     */
    public void showSchoolList(final List<AccountCodeHeader> data) {
        android.support.v7.app.AlertDialog.Builder builderSingle = new android.support.v7.app.AlertDialog.Builder(OnlyNumber_Registeration.this, R.style.MyAlertDialogStyle);
        View schoolview = LayoutInflater.from(this).inflate(R.layout.school_choser_layout, null);
        builderSingle.setView(schoolview);
        builderSingle.setCancelable(false);
        AppCompatSpinner myCustomSpinner = schoolview.findViewById(R.id.mySpnr);
        builderSingle.setMessage("Select your school");
        builderSingle.setPositiveButton("Save", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                prafrance.storeStringData("accountCode", accountCodeFromSpinner);
                dialog.dismiss();
            }
        });
        // The spinner labels come from getAccount in the same order as data, so a spinner position
        // maps straight to data.get(position).
        myCustomSpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_text, getAccount(data)));
        myCustomSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner normally reports its initial row through this callback too, so the
                // first account is selected if the user never changes it.
                accountCodeFromSpinner = data.get(position).getAccountID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // show it
        builderSingle.show();
    }


    /**
     * Returns one label per account in order, and an empty list for no accounts. The "" +
     * concatenation turns a null account name into the text "null".
     */
    private List<String> getAccount(List<AccountCodeHeader> data) {
        List<String> acc = new ArrayList<String>();
        if (data.size() != 0) {
            for (int i = 0; i < data.size(); i++) {
                acc.add("" + data.get(i).getAccountName());
            }
        }
        return acc;
    }


}
