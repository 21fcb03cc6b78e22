/*
 * Fetches one splash ad when the service is started and passes the outcome on as an "ad_data"
 * broadcast. It stores the ad host under Constants.HOSTAD, the base SendAdViews reports views to.
 * onStartCommand picks the coordinates to send and makes an asynchronous Retrofit call.
 * A receiver gets a "data" bundle only when the reply code is 1001; other codes and failures send
 * the same action with no extras. onHandleIntent does nothing, so all work happens in the
 * callback.
 */
package com.dorvero.smartparentbundleapp;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import alderia.GetAdRespnse;
import alderia.GetAdRespnseSplash;
import alderia.GetAdResponseDataSplash;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.Constants;
import utils.MyPrafrance;

public class GetAdService extends IntentService {

    private MyPrafrance prafrance;
    private String URL;
    private List<GetAdRespnse> listdata = new ArrayList<GetAdRespnse>();

    public GetAdService() {
        super("GetAdService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        prafrance = new MyPrafrance(this);
        URL = "http://adnetapi.example/";
        prafrance.storeStringData(Constants.HOSTAD, URL);
        // The stored value "NA" means no known location, so zeros are sent for the coordinates;
        // otherwise the stored current coordinates are used.
        if (prafrance.getStringData("currentlat").equals("NA")) {
            getAdv("YOUR_AD_APP_KEY", "SPLASH", "0", "0", "0", "SPLASH");
        } else {
            getAdv("YOUR_AD_APP_KEY", "SPLASH", prafrance.getStringData("currentlat"), prafrance.getStringData("currentlong"), "0", "SPLASH");
        }
        // The super call queues the intent for onHandleIntent, which does nothing with it.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    private void getAdv(String appkey, final String adtype, String lat, String lng, String radius, String placement) {
        GlobalApp.getAdService().getAd(appkey, adtype, lat, lng, radius, placement, new Callback<GetAdResponseDataSplash>() {
            @Override
            public void success(GetAdResponseDataSplash dataSplash, Response response) {
                GetAdRespnseSplash splash = dataSplash.getData();
                int code = dataSplash.getCode();
                // Code 1001 is the only reply whose ad fields are read.
                if (code == 1001) {
                    Intent adIntent = new Intent("ad_data");
                    Bundle bundle = new Bundle();
                    bundle.putString("adurl", splash.getAdUrl());
                    bundle.putString("minduration", splash.getMinDuration());
                    // The key "duration" carries the maximum duration, and "contact" below carries
                    // the download URL.
                    bundle.putString("duration", splash.getMaxduration());
                    bundle.putString("adtype", adtype);
                    bundle.putString("adid", splash.getLogKey());
                    bundle.putString("website", splash.getWebsite());
                    bundle.putString("contact", splash.getDownloadUrl());
                    bundle.putString("saleContact", splash.getSaleContact());
                    bundle.putString("clickUrl", splash.getClickUrl());
                    adIntent.putExtra("data", bundle);
                    sendBroadcast(adIntent);
                } else {
                    // Sending the action without "data" lets receivers tell there was no ad
                    // without waiting.
                    Intent adIntent = new Intent("ad_data");
                    sendBroadcast(adIntent);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Intent adIntent = new Intent("ad_data");
                sendBroadcast(adIntent);
            }
        });
    }
}
