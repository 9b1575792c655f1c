/*
 * Robolectric test of LocationHelper: a faked last known GPS fix is handed to the helper, and the
 * test waits until both callbacks have fired. It then checks the order of the callbacks, the query
 * sent to the city endpoint of the test API server, and that the coordinates and city name reach
 * the user agent that HttpManager builds.
 */
package com.alrato.chat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alrato.chat.net2.HttpManager;
import com.alrato.chat.testsupport.TestApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;

/** A location from the platform is turned into a city by the city API and sent with every request. */
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void locationBecomesTheCityOfTheUserAgent() {
        TestApi.server().clear();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The shadow LocationManager is told GPS is on and given this fix, so the helper reads a
        // location without any real positioning.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(30.25);
        location.setLongitude(120.5);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        List<String> events = new ArrayList<>();
        LocationHelper helper = new LocationHelper(context);
        helper.setCallback(new LocationCallback() {
            @Override
            public void onLocation(String userLocation) {
                events.add("location " + userLocation);
            }

            @Override
            public void onTextReady(String cityName) {
                events.add("city " + cityName);
            }
        });
        helper.start();
        // The test waits on the event count because the city name arrives asynchronously, after
        // the test API server answers the city request.
        TestApi.waitFor(() -> events.size() == 2);

        // The city callback must come before the location one. The location is formatted as
        // latitude then longitude, joined by a comma, with the values unrounded.
        assertEquals("city 杭州", events.get(0));
        assertEquals("location 30.25,120.5", events.get(1));
        ApiServer.Request sent = TestApi.last("/Ecalender/api/city");
        assertTrue(sent.query.contains("lat=30.25") && sent.query.contains("lon=120.5") && sent.query.contains("type=gps"));
        // The user agent is built after the city answer, and it must list longitude before
        // latitude, then the city.
        String agent = HttpManager.buildUserAgent(context);
        assertTrue(agent, agent.contains("blon/120.5 blat/30.25 bcity/杭州"));
    }
}
