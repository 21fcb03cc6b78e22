/*
 * Reports an ad view to the ad server. onStartCommand reads the ad id and view duration from the
 * intent and builds the endpoint from the stored "adurl" base. It then starts an AsyncTask that
 * posts a form with the device MAC, a timestamp and fixed fields through JSONParser. The fields
 * are set before the task starts, and each task copies the ad id and duration when it is made.
 */
package com.dorvero.smartparentbundleapp;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

import utils.JSONParser;
import utils.MyPrafrance;

public class SendAdViews extends IntentService {

    private String URL;
    private MyPrafrance prafrance;
    private String adId,viewduration;
    public SendAdViews() {
        super("SendAdViews");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        prafrance       = new MyPrafrance(this);
        adId            = intent.getStringExtra("adid");
        viewduration    = intent.getStringExtra("viewdu");
        // The path has no leading slash, so the stored base must end with one for the URL to join
        // correctly.
        URL             = prafrance.getStringData("adurl")+"API/REST/api/adviewed";

        new AdViewClass().execute();

        // Calling super still queues the intent for onHandleIntent, just as IntentService normally
        // does.
        return super.onStartCommand(intent, flags, startId);
    }

    private class AdViewClass extends AsyncTask<JSONObject,JSONObject,JSONObject>{
        // Each task keeps the ad id and duration of its own start.
        private final String adId = SendAdViews.this.adId, viewduration = SendAdViews.this.viewduration;
        @Override
        protected JSONObject doInBackground(JSONObject... params) {
            JSONParser jsonparser = new JSONParser();
            HashMap<String,String> map = new HashMap<>();
            map.put("mobileNumber","");
            map.put("androidkey","");
            map.put("mac",getMac());
            map.put("adID",adId);
            map.put("viewduration",viewduration);
            map.put("viwdatetime",getTime());
            map.put("geocode","");
            map.put("apikey","YOUR_API_KEY");
            map.put("screenType","SPLASH");
            // The parsed response goes back from doInBackground. No onPostExecute is overridden,
            // so nothing acts on the result.
            JSONObject jsonObject = jsonparser.performPostCall(URL,"POST",map);
            return jsonObject;
        }


    }

    private String getTime(){
        // The timestamp uses the device's default time zone and is precise to the second.
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return timeStamp;
    }

    private String getMac(){
        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        return info.getMacAddress();
    }

}
