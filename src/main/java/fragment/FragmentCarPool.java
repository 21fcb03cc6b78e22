/*
 * Lets the user pick a carpool group and, when location settings and the network allow it, opens
 * PoolOption with that group's id and coordinates. Each onResume fetches the groups from the REST
 * service and fills the spinner along with parallel id, latitude and longitude lists. Either the
 * spinner listener or the ActivityFilterResult result then writes the chosen group into accid,
 * latitude and longitude. The submit button starts a high-accuracy location settings check whose
 * callback records settingsStatus, and then gates on that status, on connectivity and on a
 * non-null accid. The GoogleApiClient is built in onCreate, connected in onStart and disconnected
 * in onStop, and the settings check depends on that order.
 */
package fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvero.smartparentbundleapp.GlobalApp;
import com.dorvero.smartparentbundleapp.PoolOption;
import com.dorvero.smartparentbundleapp.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import customviews.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pojo.Pojo_FilteredList;

import alderia.PoolingProviderData;
import alderia.PoolingProviderHeader;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.ActivityFilterResult;
import utils.ConnectionDetector;
import utils.GpsCheck;
import utils.MyPrafrance;
import utils.ToastClass;

/**
 * This class is used to select group for carpooling.
 */
public class FragmentCarPool extends AppCompatActivity {
    private GoogleApiClient googleclient;
    private AppCompatSpinner spin_provider;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private MyTextView btn_sub;
    /**
     * Holds the current selection. All three stay null until a spinner item or a filter result
     * sets them, and a null accid blocks submit.
     */
    private String accid, latitude, longitude;
    /**
     * Holds the last element visited by the provider loop in getProvider; each response overwrites
     * it.
     */
    PoolingProviderData data;
    /**
     * Holds the full group list from the last response with code 200. It stays null until such a
     * response arrives, which the group-picker click checks.
     */
    private List<PoolingProviderData> datas;
    private RelativeLayout layoutAccountName;
    private TextView tv_accountName;
    private ImageView backimageView;
    private TextView tooltitle;
    private ConnectionDetector detector;
    private ProgressDialog dialog;
    /**
     * Request code for ActivityFilterResult. It is the same value (100) as REQUEST_CHECK_SETTINGS,
     * so both results reach onActivityResult with requestCode 100.
     */
    private int code = 100;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private boolean gpsflag;
    /**
     * Last status code stored by the settings callback. It starts at 0, which equals
     * LocationSettingsStatusCodes.SUCCESS, so the first click already passes the status test.
     */
    private int settingsStatus;
    private final int REQUEST_CHECK_SETTINGS = 100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_carpool);
        init();
        backimageView = findViewById(R.id.toolback);
        tooltitle = findViewById(R.id.tooltitle);
        tooltitle.setText("Car Pool");
        backimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must run before any click, because startLocationUpdates adds mLocationRequest to the
        // settings request.
        createLocationRequest();
        // Only the location services API is added; onStart connects this client.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .build();
        detector = new ConnectionDetector(this);

    }


    private void init() {
        spin_provider = findViewById(R.id.pool_provider);
        btn_sub = findViewById(R.id.pool_btn);
        gpsflag = GpsCheck.isGpsOn(FragmentCarPool.this);
        btn_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLocationUpdates();
                // The check above is asynchronous, so this test reads the status stored by an
                // earlier callback, or the initial 0 (SUCCESS). SETTINGS_CHANGE_UNAVAILABLE never
                // changes the stored value.
                if (settingsStatus == LocationSettingsStatusCodes.SUCCESS || settingsStatus == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    if (detector.isConnectingToInternet()) {
                        if (accid != null) {
                            Intent intent = new Intent(FragmentCarPool.this, PoolOption.class);
                            intent.putExtra("accid", accid);
                            // Latitude and longitude travel as strings and are null if the chosen
                            // group supplied none.
                            intent.putExtra("lat", latitude);
                            intent.putExtra("lng", longitude);
                            startActivity(intent);
                        } else {
                            ToastClass.showToast(FragmentCarPool.this, "Select Group");
                        }
                    } else {
                        ToastClass.showToast(FragmentCarPool.this, "Please check your internet connection or try again later.");
                    }
                }

                }

        });
        layoutAccountName = findViewById(R.id.layout_selectgroupCarpool);
        tv_accountName = findViewById(R.id.tvGroupNameCarpool);
        layoutAccountName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // datas is assigned only by a response with code 200, so null means no successful
                // load has happened yet.
                if (datas != null) {
                    Intent intent = new Intent(FragmentCarPool.this, ActivityFilterResult.class);
                    Bundle args = new Bundle();
                    // The cast succeeds only if the list returned by getData implements
                    // Serializable at runtime.
                    args.putSerializable("LIST", (Serializable) datas);
                    intent.putExtras(args);
                    startActivityForResult(intent, code);
                } else {
                    Toast.makeText(FragmentCarPool.this, "Connection error. Unable to get providers.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is handled only when its result code equals its request code. The settings
        // resolution returns RESULT_OK or RESULT_CANCELED, neither of which equals 100, so that
        // result is skipped here.
        if (requestCode == resultCode) {
            List<Pojo_FilteredList> myList = (List<Pojo_FilteredList>) data.getSerializableExtra("LIST");
            // Every item overwrites the selection, so the last entry wins. An empty list keeps the
            // previous selection.
            for (int i = 0; i < myList.size(); i++) {
                Pojo_FilteredList group = myList.get(i);
                tv_accountName.setText(group.getName());
                accid = group.getId();
                latitude = group.getLat();
                longitude = group.getLng();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after the filter screen, so the group
        // list is re-fetched each time.
        if (detector.isConnectingToInternet())
            getProvider(spin_provider);
        else
            ToastClass.showToast(FragmentCarPool.this, "Please check your internet connection or try again later.");

    }

    /**
     * Shows a non-cancelable dialog and asynchronously requests the groups for the stored phone
     * number. It then fills the spinner and the local ids, lat and lng lists at matching
     * positions. These lists are new on each call and are captured by this call's listener, which
     * replaces the previous one.
     */
    public void getProvider(final AppCompatSpinner spn_provider) {
        showdilog();
        // The package name is sent as the skey argument.
        final String skey = getApplicationContext().getPackageName();
        final MyPrafrance prafrance = new MyPrafrance(this);
        final List<String> ids = new ArrayList<>();
        final List<String> lat = new ArrayList<>();
        final List<String> lng = new ArrayList<>();

        GlobalApp.getRestService().getGroupForPooling(prafrance.getStringData("phone"), skey, new Callback<PoolingProviderHeader>() {
            @Override
            public void success(PoolingProviderHeader poolingProviderHeader, Response response) {
                // This local code shadows the field of the same name.
                int code = poolingProviderHeader.getCode();
                if (code == 200) {
                    datas = poolingProviderHeader.getData();
                    ArrayList<String> groupNames = new ArrayList<String>();
                    int poolSize = datas.size();
                    if (poolSize > 0) {
                        for (int i = 0; i < poolSize; i++) {
                            data = datas.get(i);
                            groupNames.add(data.getAccountName());
                            ids.add(data.getAccountID());
                            lat.add(data.getLatitude());
                            lng.add(data.getLongitude());
                        }
                    }

                    // Example: two groups fill groupNames with two names, and spinner positions 0
                    // and 1 map to ids, lat and lng at indexes 0 and 1.
                    if (groupNames.size() > 0) {
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(FragmentCarPool.this, android.R.layout.simple_spinner_dropdown_item, groupNames);
                        spn_provider.setAdapter(adapter);
                        if (ids.contains(accid)) spn_provider.setSelection(ids.indexOf(accid));

                    } else {
                        Toast.makeText(FragmentCarPool.this, "No provider is available ", Toast.LENGTH_LONG).show();
                        // An empty result clears the spinner, but datas still holds the empty
                        // list, so the group picker opens with nothing to pick.
                        spn_provider.setAdapter(null);
                    }

                } else if (code == 409) {
                    Toast.makeText(FragmentCarPool.this, "No provider is available ", Toast.LENGTH_LONG).show();

                }
                // Dismissing and nulling here and in failure means the dialog closes whatever the
                // outcome.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure is silent. datas keeps its earlier value or stays null, and in the null
                // case the group picker reports a connection error.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }

        });
        // The listener is attached before the response arrives, so the ids.size() guard ignores
        // selections made while the lists are empty. Once an adapter is set, the spinner reports
        // its initial selection: the group already chosen, else the first group.
        spn_provider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (ids.size() > 0) {
                    accid = ids.get(position);
                    latitude = lat.get(position);
                    longitude = lng.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * This method is used to show progress dialog
     */
    private void showdilog() {
        // The dialog is non-cancelable, so only the service callbacks close it.
        dialog = new ProgressDialog(this, R.style.StyledDialog);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIcon(null);
        dialog.setMessage("Please wait");
        dialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.demo_progress));
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * This method is used to create location request object.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        // This request is only used to build the settings check; no location updates are ever
        // requested with it.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * This method is used to check the location settings and ask to enable them if needed.
     */
    private void startLocationUpdates() {
        // Despite its name, this method only checks whether the current settings satisfy
        // mLocationRequest.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest).setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        // The result arrives later through the callback, not before the click handler continues.
        result.setResultCallback(mResultCallbackFromSettings);
    }

    /**
     * Callback which provides the result of the enabling location request.
     */
    private ResultCallback<LocationSettingsResult> mResultCallbackFromSettings = new ResultCallback<LocationSettingsResult>() {
        @Override
        public void onResult(LocationSettingsResult locationSettingsResult) {
            final Status status = locationSettingsResult.getStatus();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:
                    settingsStatus = LocationSettingsStatusCodes.SUCCESS;
                    break;

                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    try {
                        // Opens the system dialog that offers to enable location; its result comes
                        // back to onActivityResult with request code 100. settingsStatus is stored
                        // only if the launch does not throw.
                        status.startResolutionForResult(FragmentCarPool.this, REQUEST_CHECK_SETTINGS);
                        settingsStatus = LocationSettingsStatusCodes.RESOLUTION_REQUIRED;
                    } catch (IntentSender.SendIntentException e) {

                    }
                    break;

                // No status is stored in this case, so settingsStatus keeps its previous value.
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    ToastClass.showToast(FragmentCarPool.this, "GPS not available");
                    break;
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // checkLocationSettings uses this client, so it must be connected before the submit button
        // is used.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
            mGoogleApiClient.disconnect();

    }

}
