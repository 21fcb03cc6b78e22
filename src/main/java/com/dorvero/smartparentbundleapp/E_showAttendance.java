/*
 * Shows a scrollable list of leave requests fetched from the REST service for the stored phone
 * number and the ID passed in the launching intent, and lets the user cancel requests that are
 * neither approved nor cancelled. onCreate binds the views and starts getAttendance, and a
 * swipe-to-refresh reruns the same request. A successful response is handed to AttendanceAdptr,
 * which fills one row per entry. A row's cancel button stores its leave ID in the activity field
 * leaveID, asks for confirmation, and then cancelleave sends that ID. The list is not reloaded
 * after a cancel; the user has to swipe to refresh.
 */
package com.dorvero.smartparentbundleapp;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import alderia.E_getAttendance;
import alderia.E_getAttendanceList;
import alderia.E_getLeavetype;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.DateFormate;
import utils.MyPrafrance;

public class E_showAttendance extends AppCompatActivity {

    private List<String> leaveidlist = new ArrayList<>();
    private RecyclerView listView;
    private Toolbar toolbar;
    private TextView notiCountText;
    private MyPrafrance prafrance;
    private ImageView back;
    private AppCompatTextView errotv;
    /**
     * uniqID is read once in onCreate and reused on every refresh. leaveID holds the leave chosen
     * by the last cancel tap, and cancelleave reads it later.
     */
    private String uniqID, leaveID;
    private RelativeLayout notificationLayout;
    /**
     * Replaced with a new adapter on each successful non-empty load.
     */
    private AttendanceAdptr attendanceAdptr;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout errorLayout;


    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_showattendance);
        swipeRefresh = findViewById(R.id.swiperefreshstatus);
        prafrance = new MyPrafrance(E_showAttendance.this);
        // If the extra is absent this is null, and null is still passed to every request.
        uniqID = getIntent().getStringExtra("uniqeID");
        toolbar = findViewById(R.id.toolBar);
        notiCountText = findViewById(R.id.notificationCountText);
        notificationLayout = findViewById(R.id.notificationLayout);
        back = findViewById(R.id.back);
        listView = findViewById(R.id.attendancelv);
        errorLayout = findViewById(R.id.showattendance_error);
        errotv = findViewById(R.id.attn_errorText);
        // First load at startup. The same call with the same arguments serves each swipe, so the
        // list always reflects the server's current state.
        getAttendance(prafrance.getStringData("phone"), uniqID);


        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                getAttendance(prafrance.getStringData("phone"), uniqID);

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs asynchronously through the Retrofit callback. Every outcome ends with
     * setRefreshing(false), so the swipe spinner stops whether the load succeeds, returns a
     * non-200 code, or fails to connect.
     */
    private void getAttendance(String phone, String UniqID) {

        GlobalApp.getRestService().getAttendance(phone, UniqID, new Callback<E_getAttendance>() {
            @Override
            public void success(E_getAttendance e_getAttendance, Response response) {
                if (e_getAttendance.getCode() == 200) {
                    List<E_getAttendanceList> leaves = e_getAttendance.getData();
                    // A fresh adapter and layout manager are set on each successful load, and the
                    // error layout of an earlier load is hidden. An empty list clears the rows and
                    // shows the error layout, as any other code does.
                    if (leaves.size()>0){
                        attendanceAdptr = new AttendanceAdptr(E_showAttendance.this, leaves);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(E_showAttendance.this, LinearLayoutManager.VERTICAL, false);
                        listView.setLayoutManager(mLayoutManager);
                        listView.setAdapter(attendanceAdptr);
                        errorLayout.setVisibility(View.GONE);
                    } else {
                        listView.setAdapter(null);
                        errorLayout.setVisibility(View.VISIBLE);
                    }

                    swipeRefresh.setRefreshing(false);

                } else {
                    errorLayout.setVisibility(View.VISIBLE);
                    swipeRefresh.setRefreshing(false);

                }
            }

            @Override
            public void failure(RetrofitError error) {
                errorLayout.setVisibility(View.VISIBLE);
                // Only the failure path sets the error text. The text is never reset afterwards,
                // so later error displays keep whichever text was last set.
                errotv.setText("Connection Error");
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * An inner (non-static) class, so bound rows can write the activity's leaveID and the dialog
     * can read prafrance.
     */
    public class AttendanceAdptr extends RecyclerView.Adapter<AttendanceAdptr.ViewHolder> {

        private Context context;
        private List<E_getAttendanceList> data;

        public AttendanceAdptr(Context context, List<E_getAttendanceList> data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public AttendanceAdptr.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.e_showattendadptr, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder( final ViewHolder holder, final int position) {
            // Holders are recycled. If an entry is null, nothing below runs and the row keeps the
            // values from whatever it showed before.
            final E_getAttendanceList subData = data.get(position);

            if (subData != null) {

                leaveidlist.add(subData.getLeaveID());

                // Zero from/to times mean a whole-day leave, so the time rows are hidden
                if (subData.getLeaveFromTime().equals("00:00:00") && subData.getLeaveToTime().equals("00:00:00")) {
                    holder.layoutFromtime.setVisibility(View.GONE);
                    holder.layoutTotime.setVisibility(View.GONE);
                } else {
                    holder.layoutFromtime.setVisibility(View.VISIBLE);
                    holder.layoutTotime.setVisibility(View.VISIBLE);
                }

                // Each branch sets all four views because a recycled holder may still show another
                // status. Any status other than "APPROVED" or "CANCEL" counts as pending, and only
                // pending rows get the cancel button. For example, "PENDING" shows the pending
                // image and the cancel text, and hides both other images.
                if (subData.getStatus().equals("APPROVED")) {
                    holder.imgaccepted.setVisibility(View.VISIBLE);
                    holder.cancel.setVisibility(View.GONE);
                    holder.imgpending.setVisibility(View.GONE);
                    holder.imgcancelled.setVisibility(View.GONE);
                } else if (subData.getStatus().equals("CANCEL")) {
                    holder.imgcancelled.setVisibility(View.VISIBLE);
                    holder.cancel.setVisibility(View.GONE);
                    holder.imgpending.setVisibility(View.GONE);
                    holder.imgaccepted.setVisibility(View.GONE);
                } else {
                    holder.cancel.setVisibility(View.VISIBLE);
                    holder.imgpending.setVisibility(View.VISIBLE);
                    holder.imgcancelled.setVisibility(View.GONE);
                    holder.imgaccepted.setVisibility(View.GONE);
                }

                // The listener captures this row's subData. Tapping it overwrites the shared
                // leaveID before the dialog opens, so the request sent is always for the row
                // tapped most recently.
                holder.cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        leaveID = subData.getLeaveID();
                        cancelDialog();
                    }
                });

                // The two dates go through DateFormate helpers, while the from and to times are
                // shown exactly as the server sends them.
                holder.fordate.setText(DateFormate.parsefullDatee(subData.getLeaveDate()));
                holder.fromtime.setText(subData.getLeaveFromTime());
                holder.totime.setText(subData.getLeaveToTime());
                holder.createdon.setText(DateFormate.parsefullDate2(subData.getCreatedAt()));
                holder.reason.setText(subData.getDescription());
            }
        }


        /**
         * Cancelling only happens when the user taps "Yes". Dismissing the dialog or tapping "No"
         * sends nothing.
         */
        private void cancelDialog() {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(E_showAttendance.this);
            alertDialog.setCancelable(true);
            alertDialog.setTitle("Do you want to cancel leave you requested for?");

            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelleave();
                }
            });

            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.setCancelable(true);
                }
            });
            alertDialog.show();
        }

        /**
         * Sends the stored phone number and the current leaveID. Whatever the outcome, the only
         * feedback is a toast, and neither the list nor the row status changes.
         */
        private void cancelleave() {
            GlobalApp.getRestService().cancelleave(prafrance.getStringData("phone"), leaveID, new Callback<E_getLeavetype>() {
                @Override
                public void success(E_getLeavetype e_getLeavetype, Response response) {
                    // A 200 code counts as success. Any other code, even with a valid response
                    // body, is reported as a failed cancel.
                    if (e_getLeavetype.getCode() == 200) {
                        Toast.makeText(context, "Leave cancelled. Swipe to refresh.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "Unable to cancel leave", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(context, "Connection Error. Try Again.", Toast.LENGTH_SHORT).show();
                }
            });

        }

        @Override
        public int getItemCount() {
            // Sized by the list given to the constructor. A new load replaces the whole adapter
            // rather than changing this list.
            return data.size();
        }

        /**
         * Looks up each row's views once when the row is inflated. onBindViewHolder then only sets
         * text and visibility.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView fordate, reason, createdon, fromtime, totime, cancel;
            ImageView imgaccepted, imgpending, imgcancelled;
            LinearLayout layoutFromtime, layoutTotime;

            public ViewHolder(View view) {
                super(view);

                fordate = view.findViewById(R.id.date);
                fromtime = view.findViewById(R.id.fromtime);
                totime = view.findViewById(R.id.totime);
                reason = view.findViewById(R.id.leavereason);
                createdon = view.findViewById(R.id.createdon);
                cancel = view.findViewById(R.id.cancel);
                layoutFromtime = view.findViewById(R.id.layoutfromtime);
                layoutTotime = view.findViewById(R.id.layouttotime);

                imgaccepted = view.findViewById(R.id.imgaccepted);

                imgcancelled = view.findViewById(R.id.imgcancelled);

                imgpending = view.findViewById(R.id.imgpending);
            }
        }
    }
}
