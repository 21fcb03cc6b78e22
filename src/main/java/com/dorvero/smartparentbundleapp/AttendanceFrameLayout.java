/*
 * Hosts the attendance screens and switches one container between a daily and a monthly fragment.
 * Two tab layouts control the switch, and a marker view under the active tab is shown. The daily
 * fragment is added first, with the activity's intent extras as its arguments. The same daily
 * instance is reused whenever that tab is pressed again. The monthly tab creates a new fragment
 * each time, passing only the element id.
 */
package com.dorvero.smartparentbundleapp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class AttendanceFrameLayout extends AppCompatActivity {
    /**
     * Holds the most recent transaction; each tab click begins and commits a new one.
     */
    private FragmentTransaction transaction;
    private ImageView back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate ( savedInstanceState );
        setContentView ( R.layout.attendance_framelayout );

        back =findViewById ( R.id.back );
        back.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View view) {

                finish ();
            }
        } );

      final   String elementID = getIntent().getStringExtra("elementid");


        // Fragment and tab setup run only when the layout contains the fragment container.
        if(findViewById ( R.id.attendanceFramelayout ) != null){

            // for first fragment
          final   AttendanceDatewise  firstFragment= new AttendanceDatewise();

            // AttendanceDatewise calls getArguments() in onCreateView, so arguments must be set;
            // the whole extras bundle is passed on.
            firstFragment.setArguments ( getIntent ().getExtras () );
            // After recreation the fragment manager restores the fragment already in the
            // container, so adding another here would place a second one on top.
            if(savedInstanceState == null)
                getSupportFragmentManager ().beginTransaction ().add ( R.id.attendanceFramelayout,firstFragment).commit ();

            // onClick the viewMonthly

            final View orangeviewmonthly= findViewById ( R.id.viewmonthly );
            final View orangeviewdaily= findViewById ( R.id.viewdaily );

            // Daily is the tab shown first, so its marker starts out visible.
            orangeviewdaily.setVisibility ( View.VISIBLE );
            LinearLayout viewmonthly =findViewById (R.id.layoutmonthly);
            viewmonthly.setOnClickListener ( new View.OnClickListener () {
                @Override
                public void onClick(View view) {


                    // A new instance on every click, whose only argument is the element id read
                    // once from the intent above.
                    AttendanceMonthwise secondFragment= new AttendanceMonthwise ();

                    Bundle bundlesend = new Bundle();
                    bundlesend.putString ( "elementid", elementID );


                    secondFragment.setArguments ( bundlesend );

                    transaction = getSupportFragmentManager ().beginTransaction ();
                    transaction.replace ( R.id.attendanceFramelayout,secondFragment );
                    transaction.commit ();

                    // The markers are swapped so that exactly one of them is visible after each
                    // switch.
                    orangeviewmonthly.setVisibility ( View.VISIBLE );
                    orangeviewdaily.setVisibility ( View.GONE );
                }
            } );


            LinearLayout dailyAtten = findViewById (R.id.layoutdaily);
            dailyAtten.setOnClickListener ( new View.OnClickListener () {
                @Override
                public void onClick(View view) {

                    transaction = getSupportFragmentManager ().beginTransaction ();
                    // Replaces with the same fragment object created above rather than a new one;
                    // because the replace removes it each time, onCreateView runs again and
                    // rebuilds its views.
                    transaction.replace ( R.id.attendanceFramelayout,firstFragment );
                    transaction.commit ();

                    orangeviewdaily.setVisibility ( View.VISIBLE );
                    orangeviewmonthly.setVisibility ( View.GONE );

                }
            } );




        }

    }
}
