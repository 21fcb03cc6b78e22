/*
 * Shows the stops for the element id passed in the intent and lets the user pick a route to
 * assign. Every resume re-requests the stop list behind a progress dialog, fills the RecyclerView,
 * and makes a tapped row open PickDropOnMap with that stop's name, action and coordinates. The
 * floating button, when online, opens a dialog whose spinner is filled asynchronously with the
 * account's routes. The spinner's selection writes the shared routeId field, which the dialog's
 * submit button passes to AssignRoute together with elementid.
 */
package com.dorvero.smartparentbundleapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import customviews.MyTextView;

import java.util.ArrayList;
import java.util.List;

import alderia.GetRouteListHeader;
import alderia.GetRouteListResponse;
import alderia.GetStopListHeader;
import alderia.GetStoplistResponse;

import dalsavex.RestService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.ConnectionDetector;
import utils.MyAlert;
import utils.MyPrafrance;

public class PickandDrop extends AppCompatActivity {
    private RecyclerView rv;
    private FloatingActionButton btn;
    private PickDropAdapter pickDropAdapter;
    private ImageView back;
    /**
     * sourcename, lat, lng and actionname are overwritten from the tapped stop just before they go
     * into the map intent.
     */
    private String elementid, sourcename, lat, lng, actionname;
    private LinearLayout errorlayout;
    private TextView errortv;
    private MyPrafrance prafrance;
    /**
     * routeId is cleared when a route list load starts, written by the route spinner's selection
     * listener and read by the dialog's submit button; it stays null until a route is selected.
     */
    private String routeId, accountid;
    private ConnectionDetector detector;
    /**
     * the one progress dialog shared by showdilog and the stop list callbacks; it is set to null
     * after dismissal so neither callback dismisses it twice.
     */
    private ProgressDialog dialog;
    /**
     * kept in a field so the next stop list load can detach the listener it replaces.
     */
    private MyRecycleItemClick itemClick;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pickanddrop);
        rv = findViewById(R.id.rvpickdrop);
        btn = findViewById(R.id.assignbtn);
        back = findViewById(R.id.bk);
        errorlayout = findViewById(R.id.errorlayout);
        errortv = findViewById(R.id.tverror);
        prafrance = new MyPrafrance(PickandDrop.this);
        detector = new ConnectionDetector(PickandDrop.this);
        Intent i = getIntent();
        // elementid keys the stop list request and is forwarded to AssignRoute; accountid is used
        // only for the route list request.
        elementid = i.getStringExtra("elementid");
        accountid = i.getStringExtra("accountid");

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // the connectivity check comes before the dialog is built, so offline taps show
                // only an alert.
                if (detector.isConnectingToInternet()) {
                    assignRoute();
                } else {
                    MyAlert.showAlertDialod(PickandDrop.this, "Please check your internet connection or try again later.");
                }


            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Builds the route dialog from assignroute_dialog_layout, starts loading routes into its first
     * spinner, and wires submit to open AssignRoute and cancel to close the dialog.
     */
    private void assignRoute() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.assignroute_dialog_layout, null);
        builder.setView(layout);
        // not cancelable, so the dialog closes only through its submit or cancel button.
        builder.setCancelable(false);
        // show() returns the dialog instance that both button handlers need in order to dismiss
        // it.
        final AlertDialog routeDialog = builder.show();

        final AppCompatSpinner routeSpinner = layout.findViewById(R.id.spn_routelist);
        AppCompatSpinner stoppageSpinner = layout.findViewById(R.id.spn_routestoppages);

        MyTextView btnsubmit = layout.findViewById(R.id.btn_sub);
        MyTextView btncancel = layout.findViewById(R.id.btn_cancel);

        // the request is asynchronous; the spinner stays empty until the success callback sets an
        // adapter.
        getRouteList(routeSpinner);

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // launches with the routeId the spinner listener stored, then closes the dialog;
                // with no route selected yet the dialog stays open.
                if (routeId == null) {
                    Toast.makeText(PickandDrop.this, "Please select route first", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent i = new Intent(PickandDrop.this, AssignRoute.class);
                i.putExtra("routeid", routeId);
                i.putExtra("elementid", elementid);
                startActivity(i);
                routeDialog.dismiss();
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routeDialog.dismiss();
            }
        });
    }


    /**
     * each call replaces the dialog field with a new non-cancelable progress dialog.
     */
    void showdilog() {
        dialog = new ProgressDialog(this, R.style.StyledDialog);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.green_progress));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Names and ids are collected into two lists in the same order, so a spinner position indexes
     * both. For example, routes A (id "5") and B (id "9") give names [A, B] and ids ["5", "9"],
     * and selecting position 1 sets routeId to "9".
     */
    public void getRouteList(final AppCompatSpinner routeSpinner) {

        final List<String> routeIds = new ArrayList<>();
        final ArrayList<String> routeNames = new ArrayList<>();
        routeId = null;

        RestService restService = GlobalApp.getRestService();
        // the request is keyed by the phone number stored in preferences plus the account id from
        // the intent.
        restService.getRoutelist(prafrance.getStringData("phone"), accountid, new Callback<GetRouteListHeader>() {
            @Override
            public void success(GetRouteListHeader getRouteListHeader, Response response) {


                int code = getRouteListHeader.getCode();
                // 200 fills the spinner and 409 is treated as no routes; any other code leaves the
                // spinner as it was and shows nothing.
                if (code == 200) {

                    List<GetRouteListResponse> routes = getRouteListHeader.getData();
                    for (int i = 0; i < routes.size(); i++) {

                        GetRouteListResponse route = routes.get(i);
                        routeNames.add(route.getRouteName());
                        routeIds.add(route.getRouteID());

                    }

                    final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(PickandDrop.this,
                            android.R.layout.simple_spinner_dropdown_item, routeNames);


                    // a 200 reply with an empty list shows the same message as 409 and clears the
                    // spinner.
                    if (routeNames.size() > 0) {

                        routeSpinner.setAdapter(spinnerArrayAdapter);
                    } else {

                        Toast.makeText(PickandDrop.this, "No route is available ", Toast.LENGTH_LONG).show();
                        routeSpinner.setAdapter(null);
                    }
                } else if (code == 409) {
                    Toast.makeText(PickandDrop.this, "No route is available ", Toast.LENGTH_LONG).show();
                    routeSpinner.setAdapter(null);
                }


            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(PickandDrop.this, " Connection Error ", Toast.LENGTH_LONG).show();
                routeSpinner.setAdapter(null);
            }
        });

        // the listener is attached right away, before the reply arrives, and reads the lists that
        // the success callback fills.
        routeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                String selected = routeNames.get(position);
                routeId = routeIds.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // reloading on each resume refreshes the list when the user comes back from AssignRoute or
        // the map screen.
        Getpickdrop();
    }

    private void Getpickdrop() {
        RestService restService = GlobalApp.getRestService();
        // shown before the request; the success and failure callbacks both dismiss it.
        showdilog();
        restService.getStoplist(elementid, prafrance.getStringData("phone"), new Callback<GetStopListHeader>() {
            @Override
            public void success(GetStopListHeader getStopListHeader, Response response) {
                // only a 200 reply with at least one stop replaces the list; a 200 reply with no
                // stops leaves the previous list and shows no error.
                if (getStopListHeader.getCode() == 200) {
                    errorlayout.setVisibility(View.GONE);
                    final List<GetStoplistResponse> list = getStopListHeader.getData();
                    if (list.size() > 0) {
                        // each successful load builds a new adapter and layout manager over the
                        // freshly returned list.
                        pickDropAdapter = new PickDropAdapter(PickandDrop.this, list);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(PickandDrop.this, LinearLayoutManager.VERTICAL, false);
                        rv.setLayoutManager(layoutManager);
                        rv.setAdapter(pickDropAdapter);
                        // drop the listener from an earlier load so one tap opens the map only once
                        if (itemClick != null) {
                            rv.removeOnItemTouchListener(itemClick);
                        }
                        // the handler captures this load's list, so the tapped position indexes
                        // the same data that the adapter shows.
                        itemClick = new MyRecycleItemClick(PickandDrop.this, new MyRecycleItemClick.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                GetStoplistResponse subData = list.get(position);
                                sourcename = subData.getStoppageName();
                                actionname = subData.getActionName();
                                lat = subData.getLatitude();
                                lng = subData.getLongitude();
                                // coordinates travel to PickDropOnMap as the strings the server
                                // returned.
                                Intent i = new Intent(PickandDrop.this, PickDropOnMap.class);
                                i.putExtra("lat", lat);
                                i.putExtra("lng", lng);
                                i.putExtra("actionname", actionname);
                                i.putExtra("sourcename", sourcename);
                                startActivity(i);

                            }
                        });
                        rv.addOnItemTouchListener(itemClick);
                    }
                } else {
                    // a non-200 reply shows the error layout with the server's message as a toast,
                    // leaving errortv's text unchanged.
                    errorlayout.setVisibility(View.VISIBLE);
                    Toast.makeText(PickandDrop.this, "" + getStopListHeader.getMessage(), Toast.LENGTH_SHORT).show();
                }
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
                // only a transport failure rewrites errortv before the error layout is shown.
                errortv.setText("Connection Error");
                errorlayout.setVisibility(View.VISIBLE);
                Toast.makeText(PickandDrop.this, " Connection Error ", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Binds the stop list to pickdropcard rows, showing route, source and action, with label and
     * colour chosen by action.
     */
    public class PickDropAdapter extends RecyclerView.Adapter<PickDropAdapter.ViewHolder> {
        GetStoplistResponse subData;
        List<GetStoplistResponse> data;
        private Context context;

        public PickDropAdapter(Context context, List<GetStoplistResponse> data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pickdropcard, parent, false);

            return new ViewHolder(view);


        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // subData is shared and overwritten on every bind, so it only ever holds the most
            // recently bound stop.
            subData = data.get(position);
            if (subData != null) {
                holder.routename.setText(subData.getRouteName());
                // the row shows getSource, while the tap handler passes getStoppageName to the
                // map.
                holder.stopname.setText(subData.getSource());
                holder.type.setText(subData.getActionName());
                // PICKUP is labelled "Pickup place" in green and DROP "Drop place" in crimson; any
                // other action leaves the label and colour the recycled holder last had.
                if (subData.getActionName().equals("PICKUP")) {
                    holder.stopnametv.setText("Pickup place");
                    holder.type.setTextColor(Color.rgb(0, 128, 0));
                } else if (subData.getActionName().equals("DROP")) {
                    holder.stopnametv.setText("Drop place");
                    holder.type.setTextColor(Color.rgb(220, 20, 60));
                }
            }
        }


        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Caches the four TextViews of a card so binding needs no repeated lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView routename, stopname, type, stopnametv;

            public ViewHolder(View itemView) {
                super(itemView);


                routename = itemView.findViewById(R.id.routename);
                stopname = itemView.findViewById(R.id.stopname);
                type = itemView.findViewById(R.id.type);
                // stopnametv is the card's sourcetv label, whose text onBindViewHolder switches
                // between pickup and drop.
                stopnametv = itemView.findViewById(R.id.sourcetv);


            }
        }
    }

    /**
     * Turns single taps on a RecyclerView into item clicks by watching touches from
     * onInterceptTouchEvent and never consuming them.
     */
    public static class MyRecycleItemClick implements RecyclerView.OnItemTouchListener {
        private OnItemClickListener onItemClickListener;
        private GestureDetector gestureDetector;


        public MyRecycleItemClick(Context context, final OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            // the detector reports true only when a single tap completes, which is what marks a
            // click in onInterceptTouchEvent.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {

                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // finds the row under the touch point; a touch between or outside rows gives null and
            // no click.
            View childView = rv.findChildViewUnder(e.getX(), e.getY());

            if (childView != null && onItemClickListener != null && gestureDetector.onTouchEvent(e)) {
                onItemClickListener.onItemClick(childView, rv.getChildAdapterPosition(childView));

            }
            // returning false keeps scrolling and the rows' own touch handling working.
            return false;
        }

        /**
         * empty because interception never claims the gesture, so RecyclerView does not route
         * events here.
         */
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {


        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }
    }
}
