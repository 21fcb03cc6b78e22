/*
 * Builds three Retrofit REST clients on one OkHttp client with one-minute connect and read
 * timeouts, and hands them out through static getters. The main client's endpoint comes from the
 * "host" value in the preference store. onCreate builds the clients only when that value is
 * non-empty and not "NA", so until then every getter returns null. setRestAdapter can be called
 * again once a host has been stored, to build or rebuild all three. On termination four "islive"
 * flags are stored as false.
 */
package com.dorvero.smartparentbundleapp;

import android.content.pm.ApplicationInfo;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.widget.Toast;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import dalsavex.RestService;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

import utils.MyPrafrance;

public class GlobalApp extends MultiDexApplication {

    static RestService service, adService, demoService;

    private static String url;
    private static String adUrl;
    private static String demoUrl;


    private static MyPrafrance session;
    // Request and response bodies and headers, logins and tokens among them, go to the log only in
    // a debuggable build.
    private static RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;

    @Override
    public void onCreate() {

        session = new MyPrafrance(this);
        // Set before setRestAdapter runs below, so the clients built at start-up get the full log
        // level.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            logLevel = RestAdapter.LogLevel.FULL;
        String cachedUrl = session.getStringData("host");

        if (!TextUtils.isEmpty(cachedUrl) && !cachedUrl.equalsIgnoreCase("NA")) {

            setRestAdapter();

        }


        super.onCreate();

    }


    /**
     * Reads the static session set in onCreate, so it must not run before the application object
     * has been created.
     */
    public static void setRestAdapter() {

        String cachedUrl = session.getStringData("host");
        if (!TextUtils.isEmpty(cachedUrl) && !cachedUrl.equalsIgnoreCase("NA")) {

            // For a stored host X, the main endpoint becomes X/API/GlobalSmartParentApp/napi.
            url = cachedUrl + "/API/GlobalSmartParentApp/napi";
            adUrl = "http://adnet.example";
            demoUrl = "http://192.168.20.4:8080/site_html/API/GlobalSmartParentApp/napi";
        }

        // If the host is empty or "NA" on a later call, url keeps the value from the previous call
        // and the clients are rebuilt against it.
        if (url != null) {


            // All three adapters wrap this one client, so they share its timeouts.
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.setReadTimeout(1, TimeUnit.MINUTES);
            okHttpClient.setConnectTimeout(1, TimeUnit.MINUTES);

            service = new RestAdapter.Builder()
                    .setClient(new OkClient(okHttpClient))
                    .setLogLevel(logLevel)
                    .setEndpoint(url).build().create(RestService.class);

            adService = new RestAdapter.Builder()

                    .setClient(new OkClient(okHttpClient))
                    .setLogLevel(logLevel)

                    .setEndpoint(adUrl).build().create(RestService.class);


            demoService = new RestAdapter.Builder()

                    .setClient(new OkClient(okHttpClient))
                    .setLogLevel(logLevel)

                    .setEndpoint(demoUrl).build().create(RestService.class);
        }

    }


    public static RestService getRestService() {
        return service;
    }

    public static RestService getAdService() {
        return adService;
    }

    public static RestService getDemoService() {
        return demoService;

    }

    @Override
    public void onTerminate() {

        Toast.makeText(this," MSG ",Toast.LENGTH_SHORT).show();
        session.storeBoolenData("islive1",false);
        session.storeBoolenData("islive2",false);
        session.storeBoolenData("islive3",false);
        session.storeBoolenData("islive4",false);

        super.onTerminate();

    }
}
