/*
 * Choice screen that forwards the account id and coordinates from its intent to either
 * ViewAllPoolActivity for offering a ride or FindPoolActivity for finding one. The fields are read
 * from the intent in onCreate and used only when an option is tapped, and each option closes this
 * screen after starting the next.
 */
package com.dorvero.smartparentbundleapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

public class PoolOption extends AppCompatActivity implements View.OnClickListener {

    private AppCompatTextView offerride,findride;
    private String accid,acclat,acclng;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pool_option);
        init();

        Intent it = getIntent();
        // missing extras leave the fields null, and they are forwarded as null.
        if (it != null) {
            accid = it.getStringExtra("accid");
            acclat=it.getStringExtra("lat");
            acclng=it.getStringExtra("lng");

        }
    }

    private void init() {

        offerride=findViewById(R.id.text_offerride);
        findride=findViewById(R.id.text_findride);
        offerride.setOnClickListener(this);
        findride.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.text_offerride:
                Intent viewAllPools=new Intent(this,ViewAllPoolActivity.class);
                viewAllPools.putExtra("accid", accid);
                viewAllPools.putExtra("lat", acclat);
                viewAllPools.putExtra("lng", acclng);
                startActivity(viewAllPools);
                // finishing removes the choice screen, so back from the next screen skips it.
                finish();
                break;

            case R.id.text_findride:
                Intent findPool=new Intent(this,FindPoolActivity.class);
                findPool.putExtra("accid", accid);
                findPool.putExtra("lat", acclat);
                findPool.putExtra("lng", acclng);
                startActivity(findPool);
                finish();
                break;
        }
    }
}
