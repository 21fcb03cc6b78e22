/*
 * Lists the user's own car pools (getAllPools for the account from PoolOption: extras "accid",
 * "lat", "lng" = the school). "New pool" opens ChoosePoolActivity in create mode; a tapped pool opens
 * it in update mode with that pool's points, contact, search flag and validity. The list is fetched
 * again on every resume, so a pool created or updated shows on return.
 */
package com.dorvero.smartparentbundleapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

import adapter.AllPoolAdapter;
import alderia.AllPoolData;
import alderia.AllPoolHeader;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import utils.MyPrafrance;

public class ViewAllPoolActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The account id and school coordinates are read once from the starting intent. choosePool
     * passes the coordinates on under "acclat" and "acclng", not "lat" and "lng".
     */
    private String accid, acclat, acclng;
    private ListView poolList;
    /**
     * Filled only from a reply with code 200. Row positions in the list match indexes here,
     * because the adapter is built from this same list.
     */
    private List<AllPoolData> pools;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_all_pool);
        accid = getIntent().getStringExtra("accid");
        acclat = getIntent().getStringExtra("lat");
        acclng = getIntent().getStringExtra("lng");
        poolList = findViewById(R.id.allpool_list);
        poolList.setOnItemClickListener(this);
        findViewById(R.id.allpool_new).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        dialog = new ProgressDialog(this, R.style.StyledDialog);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("Please wait");
        dialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.demo_progress));
        // A spinner that cannot be cancelled blocks input until the reply or the failure dismisses
        // it.
        dialog.setCancelable(false);
        dialog.show();
        // The account is identified by the phone stored in preferences together with the account
        // id from the intent.
        GlobalApp.getRestService().getAllPools(new MyPrafrance(this).getStringData("phone"), accid, new Callback<AllPoolHeader>() {
            @Override
            public void success(AllPoolHeader header, Response response) {
                if (header.getCode() == 200) {
                    pools = header.getData();
                    poolList.setAdapter(new AllPoolAdapter(ViewAllPoolActivity.this, pools));
                } else {
                    // A reply with any code other than 200 clears the list and shows the server
                    // message. A network failure keeps whatever list was already shown.
                    poolList.setAdapter(null);
                    Toast.makeText(ViewAllPoolActivity.this, "" + header.getMessage(), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(ViewAllPoolActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the new-pool button is registered here, so the view is not checked. The intent
        // carries no "update" extra, which means create mode.
        startActivity(choosePool());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reached only after a code-200 reply set an adapter, so pools is filled and position is a
        // valid index.
        AllPoolData pool = pools.get(position);
        Intent intent = choosePool();
        intent.putExtra("update", true);
        intent.putExtra("poolid", pool.getPoolID());
        intent.putExtra("slat", pool.getSLatitude());
        intent.putExtra("slng", pool.getSLongitude());
        intent.putExtra("dlat", pool.getDLatitude());
        intent.putExtra("dlng", pool.getDLongitude());
        intent.putExtra("othercon", pool.getOtherContact());
        intent.putExtra("allows", pool.getAllowSearch());
        intent.putExtra("valid", pool.getValidTill());
        startActivity(intent);
    }

    /**
     * Builds the base intent shared by both modes: the account id and the school coordinates under
     * the keys ChoosePoolActivity is given.
     */
    private Intent choosePool() {
        Intent intent = new Intent(this, ChoosePoolActivity.class);
        intent.putExtra("accid", accid);
        intent.putExtra("acclat", acclat);
        intent.putExtra("acclng", acclng);
        return intent;
    }
}
