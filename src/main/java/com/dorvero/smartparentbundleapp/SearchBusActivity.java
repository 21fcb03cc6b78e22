/*
 * Lets the user look up a bus by number and pick one to request a coupon for. The search button
 * checks the entered number and the connection, then calls the REST search with the stored phone.
 * A successful reply saves the results in searchlist and shows them in the list. Tapping a row
 * sends that bus's account and asset ids and names to RequestCouponActivity and closes this
 * screen.
 */
package com.dorvero.smartparentbundleapp;

import adapter.SearchBusesAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import customviews.MyEditText;
import customviews.MyTextView;

import java.util.List;

import alderia.PojoSearchBus;
import alderia.SearchBus_Respo;

import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.ConnectionDetector;
import utils.MyPrafrance;
import utils.ToastClass;

public class SearchBusActivity extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    private ListView bus_list;
    /**
     * Replaced on every 200 reply and null until the first one. onItemClick reads it using the
     * tapped row's position.
     */
    private List<SearchBus_Respo> searchlist;
    private MyEditText edit_busno;
    private MyTextView image_search;
    private ImageView back;
    private ProgressDialog dialog;
    private ConnectionDetector detector;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_bus);
        init();
    }

    private void init(){

        bus_list    = findViewById(R.id.bus_list);
        edit_busno  = findViewById(R.id.edit_busno);
        image_search= findViewById(R.id.searchbtn);
        back        = findViewById(R.id.createCou_back);

        image_search.setOnClickListener(this);
        back.setOnClickListener(this);
        bus_list.setOnItemClickListener(this);
        detector    = new ConnectionDetector(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows exist only after an adapter is built from a non-empty searchlist, so the position
        // indexes into that same list.
        if(searchlist.size()>0){
            SearchBus_Respo res = searchlist.get(position);

            // These extra keys must match the ones RequestCouponActivity.onCreate reads, or the
            // coupon screen gets nulls.
            Intent i = new Intent(SearchBusActivity.this,RequestCouponActivity.class);
            i.putExtra("acc_id",res.getAccountID());
            i.putExtra("acc_name",res.getAccountName());
            i.putExtra("ast_name",res.getAssetName());
            i.putExtra("ast_id",res.getAssetID());
            startActivity(i);
            // Finishing here means pressing back on the coupon screen skips this search screen.
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.searchbtn:
                String busno = edit_busno.getText().toString().trim();
                MyPrafrance prafrance = new MyPrafrance(this);

                // After trimming, only 1 to 4 characters pass. For example, "" and "12345" are
                // rejected and clear the list, while "1234" goes on to the search.
                if(busno==null || busno.length()>=5 || busno.length()<=0){
                    Toast.makeText(getApplicationContext(),"Enter valid bus number",Toast.LENGTH_LONG).show();
                    bus_list.setAdapter(null);
                }else {
                    if(detector.isConnectingToInternet()){
                        searchBusFromServer(prafrance.getStringData("phone"),busno);
                    }else {
                        ToastClass.showToast(this,"Please check your internet connection or try again later.");
                    }
                }
                break;
            case R.id.createCou_back:
                finish();
                break;
        }
    }

    private void searchBusFromServer(String phoneno,String busno){
        showdilog();
        GlobalApp app = getAppEnv();
        app.getRestService().searchbus(phoneno, busno, new retrofit.Callback<PojoSearchBus>() {
            @Override
            public void success(PojoSearchBus pojoSearchBus, Response response) {

                int code = pojoSearchBus.getCode();
                // A 200 reply with null or empty data is treated the same as "not found".
                if(code == 200){
                    searchlist = pojoSearchBus.getData();
                    if(searchlist!=null && searchlist.size()>0){

                        SearchBusesAdapter adapter = new SearchBusesAdapter(SearchBusActivity.this, searchlist);
                        bus_list.setAdapter(adapter);
                        ToastClass.showToast(SearchBusActivity.this,"Tap on bus number you want to select");
                    }else {
                        ToastClass.showToast(SearchBusActivity.this, "This bus no is not available");
                        bus_list.setAdapter(null);
                    }
                }else if(code == 409){
                    ToastClass.showToast(SearchBusActivity.this, pojoSearchBus.getMessage()+"");
                    bus_list.setAdapter(null);
                }

                // The dialog is dismissed for every code, including codes other than 200 and 409,
                // which otherwise show nothing.
                if(dialog!=null){
                    dialog.dismiss();
                    dialog = null;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ToastClass.showToast(SearchBusActivity.this,"Please check your internet connection or try again later.");

                if(dialog!=null){
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });

    }

    private GlobalApp getAppEnv(){
        return (GlobalApp) getApplication();
    }

    /**
     * The dialog cannot be cancelled, so only the callbacks in searchBusFromServer dismiss it.
     */
    private void showdilog(){
        dialog = new ProgressDialog(this,R.style.StyledDialog);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIcon(null);
        dialog.setMessage("Please wait");
        dialog.setIndeterminateDrawable(ContextCompat.getDrawable(this,R.drawable.demo_progress));
        dialog.setCancelable(false);
        dialog.show();
    }
}
