/*
 * Shows one day's attendance detail records for a route in a list. It opens with the date, route
 * association id and day label passed as intent extras. onCreate reads those extras and fills the
 * title and subtitle. getDetails then asks the REST service for the records while a blocking
 * progress dialog is shown. The Retrofit callback dismisses the dialog and either builds a fresh
 * adapter over the returned list or shows the no-data text.
 */
package com.dorvero.smartparentbundleapp;

import adapter.AdapterAttndMonthDetails;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import alderia.MonthlyAttenDetailPojoD;
import alderia.MonthlyAttenDetailPojoH;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.DateFormate;

public class AttenMonthDetails extends AppCompatActivity {

    private RecyclerView recycleView;
    private ImageView back;
    private TextView tooltitle, toolSubtitle, nodata;
    private String date, routeid;
    private ProgressDialog dialog;

    /**
     * Starts as an empty list in onCreate and is replaced wholesale by the response data;
     * setAdapter always wraps whatever this field holds at the moment it is called.
     */
    private List<MonthlyAttenDetailPojoD> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_attn_month_detail );
        list = new ArrayList<> ();
        initViews ();

        // date and routeid are kept in fields because getDetails builds its request from them; the
        // day label is only needed once, for the subtitle.
        Intent intent = getIntent ();
        date = intent.getStringExtra ( "date" );
        routeid = intent.getStringExtra ( "routeAssociationId" );
        String day = intent.getStringExtra ( "day" );

        back.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                finish ();
            }
        } );

        // set title
        tooltitle.setText ( DateFormate.parsefullDateenew ( date ) );
        // set subtitle
        toolSubtitle.setText ( day );

        // Called last so the extras are stored and every view is looked up before either callback
        // can touch them.
        getDetails ();


    }

    private void initViews() {
        recycleView = findViewById ( R.id.rv );
        back = findViewById ( R.id.back );
        tooltitle = findViewById ( R.id.tooltitle );
        toolSubtitle = findViewById ( R.id.toolsubtitle );
        nodata = findViewById ( R.id.tvnodata );
    }

    /**
     * A new layout manager and adapter are created on every call, so each successful response
     * replaces the whole list rather than appending to it.
     */
    private void setAdapter() {
        recycleView.setLayoutManager ( new LinearLayoutManager ( this ) );
        AdapterAttndMonthDetails adapter = new AdapterAttndMonthDetails ( this, list );
        recycleView.setAdapter ( adapter );
    }


    private void getDetails() {
        showdilog ();
        GlobalApp.getRestService ().getAttendanceMonthlyDetails ( date, routeid, new Callback<MonthlyAttenDetailPojoH> () {
            @Override
            public void success(MonthlyAttenDetailPojoH pojoH, Response response) {
                // Dismissed and nulled first in both callbacks, because the dialog is not
                // cancelable and the callback is the only place it is closed.
                if (dialog != null) {
                    dialog.dismiss ();
                    dialog = null;
                }
                // Only the value 1001 leads to a list being shown; any other value removes the
                // adapter and shows the no-data text.
                if (pojoH.getSuccess () == 1001) {
                    nodata.setVisibility ( View.GONE );
                    list = pojoH.getData ();
                    setAdapter ();
                } else {
                    recycleView.setAdapter ( null );
                    nodata.setVisibility ( View.VISIBLE );
                }
            }

            @Override
            public void failure(RetrofitError error) {

                if (dialog != null) {
                    dialog.dismiss ();
                    dialog = null;
                }

                // On a transport failure the user gets a short toast as well as the no-data text.
                Toast.makeText ( AttenMonthDetails.this, "Connection error", Toast.LENGTH_SHORT ).show ();
                nodata.setVisibility ( View.VISIBLE );


            }
        } );
    }

    /**
     * Built fresh on each call and stored in dialog, which both callbacks check for null before
     * dismissing it.
     */
    void showdilog() {
        dialog = new ProgressDialog ( this, R.style.StyledDialog );
        dialog.setProgressStyle ( ProgressDialog.STYLE_SPINNER );
        dialog.setIndeterminateDrawable ( ContextCompat.getDrawable ( this, R.drawable.green_progress ) );
        dialog.setCancelable ( false );
        dialog.show ();
    }
}
