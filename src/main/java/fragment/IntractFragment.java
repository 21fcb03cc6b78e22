/*
 * Shows either a single web page or a list of entries fetched for the phone number stored in
 * preferences. onCreate binds the views and starts getUrl, whose asynchronous callback either
 * fills the list through IntractAdapter or loads one address in the WebView through goUrl. That
 * address is cached in MyPrafrance under "schoolurl", so an empty reply reuses the last stored
 * one.
 */
package fragment;

import adapter.IntractAdapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvero.smartparentbundleapp.GlobalApp;
import com.dorvero.smartparentbundleapp.R;

import java.util.List;

import alderia.IntractUrlData;
import alderia.IntractUrlHeader;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.MyPrafrance;

public class IntractFragment extends AppCompatActivity {

    private WebView webView;
    private LinearLayout errorArea;
    private MyPrafrance prafrance;
    private ListView listView;
    private TextView tooltitle;
    private ImageView backimageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intractus);
        webView = findViewById(R.id.intractweb);
        errorArea = findViewById(R.id.lay_nourl);
        listView=findViewById(R.id.myrecycleView);
        prafrance = new MyPrafrance(IntractFragment.this);
        // The reply arrives later through a callback that touches only webView, errorArea and
        // listView, which are all bound above.
        getUrl();
        backimageView = findViewById(R.id.toolback);
        tooltitle = findViewById(R.id.tooltitle);
        tooltitle.setText("Intract Us");
        backimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

    }

    private void getUrl() {
        String packageName = IntractFragment.this.getApplicationContext().getPackageName();
        // Sends the stored "phone" value and this app's package name to the REST service; the
        // reply is handled in the callbacks below.
        GlobalApp.getRestService().getGroup(prafrance.getStringData("phone"), packageName, new Callback<IntractUrlHeader>() {
            @Override
            public void success(IntractUrlHeader intractUrlHeader, Response response) {
                // Replies with any other code change nothing on screen.
                if (intractUrlHeader.getCode() == 200) {
                    List<IntractUrlData> entries = intractUrlHeader.getData();
                    // More than one entry fills the list and hides the WebView. Exactly one is
                    // cached under "schoolurl" and loaded. Zero entries reload whatever was cached
                    // earlier.
                    if (entries.size()>1){
                        IntractAdapter intractAdapter=new IntractAdapter(IntractFragment.this,entries);
                        listView.setAdapter(intractAdapter);
                        webView.setVisibility(View.GONE);
                    }else if(entries.size()==1) {
                        IntractUrlData schoolUrlData = entries.get(0);
                        Log.e("MSG ", " *******^^** " + schoolUrlData.getWebsite());
                        prafrance.storeStringData("schoolurl", schoolUrlData.getWebsite());
                        goUrl(prafrance.getStringData("schoolurl"));
                    }else{
                        goUrl(prafrance.getStringData("schoolurl"));
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                goUrl(prafrance.getStringData("schoolurl"));
            }
        });
    }
    private void goUrl(String url) {

        // A null, "NA" or empty address shows the error area instead of the page.
        if (url == null || url.equals("NA") || url.equals("")) {
            //hide web view and show error view
            errorArea.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);

        } else if (url.length() > 0) {


            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }

            webView.setVisibility(View.VISIBLE);
            errorArea.setVisibility(View.GONE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
        }
    }

}
