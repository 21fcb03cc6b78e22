/*
 * Robolectric tests of ad display. They cover the dashboard's two-page ad carousel with its exit
 * confirmation, and the splash ad that GetAdService fetches and SendAdViews reports. Each click or
 * view is checked through the reports the test server keeps under "views".
 */
package com.dorvero.smartparentbundleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdsTest extends ServerTestBase {

    private static String field(JsonObject o, String... keys) {
        StringBuilder b = new StringBuilder();
        // Joins the string values of the named members with single spaces. A missing member
        // throws, which fails the test.
        for (String k : keys) b.append(b.length() == 0 ? "" : " ").append(o.get(k).getAsString());
        return b.toString();
    }

    @Test
    public void eachCarouselAdOpensItsOwnSiteAndReportsItsOwnViewThenBackShowsTheExitAd() throws Exception {
        loggedIn();
        SliderActivity dashboard = Robolectric.buildActivity(SliderActivity.class).setup().get();
        ViewPager ads = dashboard.findViewById(R.id.dashboard_viewpager);
        // Both ad pages and the app bar must be up before any click, because pages are read by
        // child index.
        waitFor(() -> ads.getChildCount() == 2 && dashboard.findViewById(R.id.app_bar).getVisibility() == View.VISIBLE);
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            ads.getChildAt(i).findViewById(R.id.adapter_pagerimg).performClick();
            String opened = shadowOf(dashboard).getNextStartedActivity().getDataString();
            // Each page adds two reports, first for the image and then for Open: page 0 expects 1
            // and then 2, page 1 expects 3 and then 4.
            int reports = 2 * i + 1;
            waitFor(() -> server.kept("views").size() == reports);
            String report = field(server.kept("views").get(reports - 1), "adKey", "duration");
            // Page order is not fixed, so the expected line is chosen by the ad the report names.
            assertEquals(report.startsWith("AD1") ? "AD1 5 http://books.shop.example" : "AD2 4 http://swim.club.example", report + " " + opened);
            seen.add(report);
            // the page's Open button opens its own ad's click URL and reports that ad
            ads.getChildAt(i).findViewById(R.id.openLinkk).performClick();
            opened = shadowOf(dashboard).getNextStartedActivity().getDataString();
            waitFor(() -> server.kept("views").size() == reports + 1);
            assertEquals(report + (report.startsWith("AD1") ? " http://books.shop.example/offer" : " http://swim.club.example/summer"),
                    field(server.kept("views").get(reports), "adKey", "duration") + " " + opened);
        }
        // Two distinct reports show the two pages stand for different ads.
        assertEquals(2, seen.size());

        dashboard.onBackPressed();
        ok(dialog());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void splashAdIsFetchedAndItsViewReportedToTheAdHost() throws Exception {
        prefs.storeStringData("currentlat", "28.4595");
        prefs.storeStringData("currentlong", "77.0266");
        // Flags 0 and start id 1. The service's result is seen as a broadcast, not as a return
        // value.
        Robolectric.buildService(GetAdService.class, new Intent()).create().startCommand(0, 1);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        waitFor(() -> !sent.isEmpty());
        assertEquals("ad_data", sent.get(0).getAction());
        Bundle ad = sent.get(0).getBundleExtra("data");
        assertEquals("http://adnet.example/media/ad3.png 3 6 http://uniforms.shop.example", ad.getString("adurl") + " "
                + ad.getString("minduration") + " " + ad.getString("duration") + " " + ad.getString("website"));

        Robolectric.buildService(SendAdViews.class, new Intent().putExtra("adid", ad.getString("adid")).putExtra("viewdu", "6"))
                .create().startCommand(0, 2);
        waitFor(() -> server.kept("views").size() == 1);
        // The view report carries the id taken from the broadcast, the 6 s passed in and the
        // screen type.
        assertEquals(ad.getString("adid") + " 6 SPLASH", field(server.kept("views").get(0), "adID", "duration", "screenType"));
    }
}
