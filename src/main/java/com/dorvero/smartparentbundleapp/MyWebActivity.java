/*
 * Shows in a WebView the page whose address arrives in the "url" intent extra, zoomed out to fit
 * the screen width. A null or empty extra closes the screen at once with a toast. The text view
 * reads "Loading..." until a page finishes and "Exit" afterwards, and tapping it closes the screen
 * at any time. A load error of the main page also closes it.
 */
package com.dorvero.smartparentbundleapp;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class MyWebActivity extends AppCompatActivity {


    private WebView myWebView;
    private String url;
    private AppCompatTextView adTimerText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.adview_layout);

        myWebView = findViewById(R.id.ad_myWeb);
        adTimerText = findViewById(R.id.ad_textView);
        adTimerText.setText("Loading...");
        url = getIntent().getStringExtra("url");

        // Wide viewport with overview mode makes the page lay out at its full width and then scale
        // down to the screen.
        myWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setLoadWithOverviewMode(true);

        if (url != null && !url.isEmpty()) {

            myWebView.setVisibility(View.VISIBLE);
            myWebView.loadUrl(url);

        } else {

            myWebView.setVisibility(View.GONE);
            Toast.makeText(MyWebActivity.this, "Website not available now.", Toast.LENGTH_SHORT).show();
            // finish does not end onCreate, so the client and click listener below are still
            // attached.
            finish();
        }


        myWebView.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading the link in this same view and returning true keeps every navigation
                // inside this screen instead of handing it to another app.
                view.loadUrl(url);

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page, redirects included, so the text stays "Exit" once
                // the first page is done.
                adTimerText.setText("Exit");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                // only the page itself failing closes the screen, not one of its images or scripts
                if (request.isForMainFrame()) {
                    finish();
                    Toast.makeText(MyWebActivity.this, "Website not available now.", Toast.LENGTH_SHORT).show();
                }
                super.onReceivedError(view, request, error);
            }
        });


        adTimerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });
    }

}
