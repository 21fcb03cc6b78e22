/*
 * Lists the location alerts registered for the phone number saved under the "phone" preference,
 * and lets the user add, edit or remove them. Each resume fetches the alerts through the REST
 * service and binds them to the list with the inner adapter. The shared data field holds the last
 * fetched list, and both the list item click and the adapter's row click read it to find the alert
 * id to delete. Removal runs through a confirm dialog, then a blocking progress dialog, then the
 * remove call, which refetches the list when it succeeds. Adding or editing opens LocationAlert
 * with an "update" flag that picks its mode, and editing also passes the alert's current values.
 */
package fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvero.smartparentbundleapp.GlobalApp;
import com.dorvero.smartparentbundleapp.LocationAlert;
import com.dorvero.smartparentbundleapp.R;

import database.DatabaseAdapter;

import java.util.ArrayList;
import java.util.List;

import pojo.PojoLocation;

import alderia.LocationAlertData;
import alderia.LocationAlertHeader;
import alderia.Pojoresponce;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.ConnectionDetector;
import utils.MyAlert;
import utils.MyPrafrance;

public class LocationAlertFragment extends AppCompatActivity {
    private FloatingActionButton action_button;
    private ListView historyList;
    private AppCompatTextView warnTextView;
    private ConnectionDetector connectionDetector;
    private MyPrafrance preference;
    private ArrayList<PojoLocation> location;
    /**
     * Starts empty so the click handlers can check its size before the first fetch returns. Each
     * successful fetch replaces it with the server's list.
     */
    private List<LocationAlertData> data = new ArrayList<>();
    /**
     * Created by showdilog and dismissed by both callbacks of the remove call.
     */
    private ProgressDialog dialog;
    private DatabaseAdapter databaseAdapter;
    private ImageView backimageView;
    private TextView tooltitle;
    /**
     * Holds the id of the alert picked for removal. It is set from getId, not getCouponcode, just
     * before the confirm dialog opens.
     */
    String alertId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or those lookups return null.
        setContentView(R.layout.all_location_alert);

        action_button = findViewById(R.id.historylocation);
        historyList = findViewById(R.id.locationList);
        warnTextView = findViewById(R.id.wrneText);
        connectionDetector = new ConnectionDetector(this);
        preference = new MyPrafrance(this);
        backimageView = findViewById(R.id.toolback);
        tooltitle = findViewById(R.id.tooltitle);
        tooltitle.setText("Location Alerts");
        backimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Used only by the add button, to check that student info rows exist before the create
        // screen opens.
        databaseAdapter = new DatabaseAdapter(this);
        action_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding needs a connection, then at least one student info row in the local
                // database. Only then does LocationAlert open in create mode ("update" false).
                // Otherwise a message says no vehicle is left to set alerts on.
                if (connectionDetector.isConnectingToInternet()) {
                    try {
                        databaseAdapter.open();
                        if (databaseAdapter.getStudentInfo().size() > 0) {
                            Intent intent = new Intent(LocationAlertFragment.this, LocationAlert.class);
                            intent.putExtra("update", false);
                            startActivity(intent);
                        }else {
                            MyAlert.showAlertDialod(LocationAlertFragment.this,"No vehicle left to set alerts.You can edit your exist alerts.");
                        }
                        databaseAdapter.close();
                    } catch (Exception e) {
                        // Any exception from opening or querying the database is shown as a long
                        // toast with the exception's text.
                        Toast.makeText(LocationAlertFragment.this, "" + e, Toast.LENGTH_LONG).show();
                    }
                }else {
                    MyAlert.showAlertDialod(LocationAlertFragment.this,"Please check your internet connection or try again later.");
                }
            }
        });
        // Tapping a row offers to delete that alert. The position indexes data, which holds the
        // same list the adapter was built from.
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (connectionDetector.isConnectingToInternet()){
                    if (data.size()>0){
                        LocationAlertData alertData=data.get(position);
                        alertId=alertData.getId();
                        showConfirmDialog(alertId);
                    }
                }else {
                    MyAlert.showAlertDialod(LocationAlertFragment.this,"Please check your internet connection or try again later.");
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume means that, after returning from LocationAlert, the list
        // shows alerts that were just added or edited.
        getLocationAlerts();
    }

    private void getLocationAlerts() {
        GlobalApp.getRestService().getLocationAlerts(preference.getStringData("phone"), new Callback<LocationAlertHeader>() {
            @Override
            public void success(LocationAlertHeader locationAlertHeader, Response response) {
                // The list shows only when the code is 200 and the data is non-empty. A null or
                // empty list, or any other code, clears the adapter and shows the warning text
                // instead.
                if (locationAlertHeader.getCode() == 200) {
                    data = locationAlertHeader.getData();
                    if (data != null && data.size() > 0) {
                        warnTextView.setVisibility(View.GONE);
                        // A new adapter is built on each fetch, so the rows always reflect the
                        // latest data list.
                        LocationAdapter adapter = new LocationAdapter(LocationAlertFragment.this, data);
                        historyList.setAdapter(adapter);
                    } else {
                        warnTextView.setVisibility(View.VISIBLE);
                        historyList.setAdapter(null);
                    }
                } else {
                    warnTextView.setVisibility(View.VISIBLE);
                    historyList.setAdapter(null);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(LocationAlertFragment.this, "Please check your internet connection or try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The parameter is final so the Remove button's listener can capture it.
     */
    private void showConfirmDialog(final String alertId) {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Remove Alert");
        builder.setMessage("Do you want to delete location alert?");
        builder.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Starts the asynchronous remove call. The confirm dialog closes right away, while
                // the progress dialog shown by the call stays up until a response comes back.
                removelocationAlert(alertId);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void showdilog() {

        dialog = new ProgressDialog(this, R.style.StyledDialog);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIcon(null);
        dialog.setMessage("Please wait");
        dialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.demo_progress));
        // Not cancelable, so the user can't act on the list until a remove callback dismisses it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Receives the alert id that showConfirmDialog passes on, which comes from getId.
     */
    private void removelocationAlert(String alertId) {
        showdilog();
        GlobalApp.getRestService().removeLocationAlert(preference.getStringData("phone"), alertId, new Callback<Pojoresponce>() {
            @Override
            public void success(Pojoresponce pojoresponce, Response response) {
                if (pojoresponce.getCode() == 200) {
                    Toast.makeText(LocationAlertFragment.this, "Alert removed successfully", Toast.LENGTH_LONG).show();
                    // Refetches on success so the removed row disappears. A non-200 code leaves
                    // the list as it was.
                    getLocationAlerts();
                } else {
                    Toast.makeText(LocationAlertFragment.this, "Unable to remove alert", Toast.LENGTH_LONG).show();
                }
                // Dismissed in both branches here and again in failure, so the blocking dialog
                // closes whenever the call returns.
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(LocationAlertFragment.this, "Please check your internet connection or try again later.", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });
    }

    /**
     * Binds each alert to a row. The edit icon opens LocationAlert in update mode with the alert's
     * fields, and the row body starts the delete confirmation.
     */
    public class LocationAdapter extends BaseAdapter {
        private List<LocationAlertData> listData;
        private Context context;
        private LayoutInflater inflater;
        private ConnectionDetector detector;
        private MyPrafrance pref;
        private int position;
        int adCounter = 0;

        public LocationAdapter(Context context, List<LocationAlertData> listData) {
            this.listData = listData;
            this.context = context;
            pref = new MyPrafrance(context);
            // Used by the edit icon to check for a connection before the edit screen opens.
            detector = new ConnectionDetector(context);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The row count follows the list given at construction. A later fetch builds a new
            // adapter rather than changing this one.
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHandler holder;
            View row;
            // The holder pattern: a row is inflated once, its child views are cached in its tag,
            // and a recycled convertView reuses them instead of searching the layout again.
            if (convertView == null) {
                holder = new ViewHandler();
                row = inflater.inflate(R.layout.all_location_adapter, null);
                holder.name = row.findViewById(R.id.locationChildName);
                holder.busName = row.findViewById(R.id.locationBus);
                holder.date = row.findViewById(R.id.locationDate);
                holder.childPic = row.findViewById(R.id.location_user_pic);
                holder.locationacc = row.findViewById(R.id.locationAccount);
                holder.updateLocation = row.findViewById(R.id.locationUpdate);
                holder.layoutEdit = row.findViewById(R.id.editLayout);
                holder.linearLayout = row.findViewById(R.id.ll1);
                row.setTag(holder);
            } else {
                holder = (ViewHandler) convertView.getTag();
                row = convertView;
            }
            // Text and listeners are set on every bind, not only when the view is created, so a
            // recycled row shows and acts on its current position.
            final LocationAlertData locationAlertData = listData.get(position);
            holder.name.setText(locationAlertData.getAssetName());
            // For an alert with start "08:00" and end "14:00", this line reads "Start : 08:00 End
            // : 14:00".
            holder.busName.setText("Start : " + locationAlertData.getStartTime() + " End : " + locationAlertData.getEndTime());
            holder.date.setText(locationAlertData.getAllowedDays());
            holder.locationacc.setText(locationAlertData.getAccountName());
            holder.updateLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detector.isConnectingToInternet()) {
                        LocationAlertData alertData = listData.get(position);
                        Intent intent = new Intent(context, LocationAlert.class);
                        // The true flag tells LocationAlert to edit rather than create. The extras
                        // carry the alert's current values so its form can show them; "coupon"
                        // comes from getCouponcode and "alertid" from getId.
                        intent.putExtra("update", true);
                        intent.putExtra("coupon", alertData.getCouponcode());
                        intent.putExtra("deviceid", alertData.getDeviceID());
                        intent.putExtra("devicename", alertData.getAssetName());
                        intent.putExtra("starttime", alertData.getStartTime());
                        intent.putExtra("endtime", alertData.getEndTime());
                        intent.putExtra("alloweddays", alertData.getAllowedDays());
                        intent.putExtra("lat", alertData.getLat());
                        intent.putExtra("lng", alertData.getLong());
                        intent.putExtra("alertid",alertData.getId());
                        // Logs the asset name with its longitude and latitude at error level
                        // before the edit screen opens.
                        Log.e(alertData.getAssetName()+" -LONGITUDE---------- "+ alertData.getLong(),"LATITUDE-------------- "+alertData.getLat());
                        context.startActivity(intent);
                    }else {
                        MyAlert.showAlertDialod(context,"Please check your internet connection or try again later.");
                    }
                }
            });
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the activity's data rather than listData. Both refer to the same list,
                    // because the adapter is built from data in the fetch callback.
                    if (data.size()>0){
                        LocationAlertData alertData=data.get(position);
                        alertId=alertData.getId();
                        showConfirmDialog(alertId);
                    }
                }
            });


            return row;
        }

        /**
         * Caches a row's child views so getView can reuse them through the row's tag.
         */
        class ViewHandler {
            TextView name, busName, date, locationacc;
            ImageView childPic, updateLocation;
            RelativeLayout layoutEdit;
            LinearLayout linearLayout;

        }


    }

}
