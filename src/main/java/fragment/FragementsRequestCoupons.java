/*
 * Lists the coupons requested with the phone number saved under the "phone" preference, one
 * RequestedCoupon row each. SliderActivity also opens it after a coupon request succeeds.
 */
package fragment;

import adapter.RequestedCoupon;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvero.smartparentbundleapp.GlobalApp;
import com.dorvero.smartparentbundleapp.R;

import java.util.List;

import pojo.ReqData;
import pojo.Req_Header;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.MyPrafrance;

public class FragementsRequestCoupons extends AppCompatActivity {

    /**
     * Gets its adapter only when a non-empty list arrives with code 200; otherwise emptyText shows
     * instead.
     */
    private ListView listView;
    private TextView emptyText;
    private MyPrafrance preference;
    /**
     * Set by showdilog and cleared by hideDialog, so it is non-null only while a request is
     * pending.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        preference = new MyPrafrance(this);
        listView = findViewById(R.id.list_rows);
        emptyText = findViewById(R.id.list_empty);
        emptyText.setText("No requested coupon");
        ((TextView) findViewById(R.id.tooltitle)).setText("Requested coupons");
        findViewById(R.id.toolback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list is fetched once, in onCreate; it is not fetched again when the screen resumes.
        getRequestedCoupons();
    }

    /**
     * Shows the spinner, then asks the REST service for coupons by phone. The callback hides the
     * spinner first and then fills the list or shows the empty text.
     */
    private void getRequestedCoupons() {
        showdilog();
        GlobalApp.getRestService().requestedCoupons(preference.getStringData("phone"), new Callback<Req_Header>() {
            @Override
            public void success(Req_Header req_header, Response response) {
                hideDialog();
                List<ReqData> data = req_header.getData();
                // A code other than 200, a null list and an empty list all end the same way: only
                // the empty text shows.
                if (req_header.getCode() == 200 && data != null && data.size() > 0) {
                    emptyText.setVisibility(View.GONE);
                    listView.setAdapter(new RequestedCoupon(FragementsRequestCoupons.this, data));
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideDialog();
                // On a network failure the empty text shows as well, with a longer toast asking
                // the user to check the connection.
                emptyText.setVisibility(View.VISIBLE);
                Toast.makeText(FragementsRequestCoupons.this, "Please check your internet connection or try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showdilog() {
        dialog = new ProgressDialog(this, R.style.StyledDialog);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("Please wait");
        dialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.demo_progress));
        // The user cannot dismiss the spinner; only hideDialog closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Nulling the field after dismiss makes a second call do nothing.
     */
    private void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
