/*
 * Finds the device's city on request. init fetches the system location service, and start and stop
 * gate requestLocation. requestLocation walks the enabled providers and takes the first last-known
 * position the geocoder can turn into an address, storing that address's locality. If no provider
 * has a position, or none of them resolves, nothing is stored, so getLocation keeps returning the
 * previous city, or null.
 */
package com.hikvision.park.common.map.location.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.hikvision.common.logging.PLog;

import java.util.List;
import java.util.Locale;

/**
 * The device's city: the last known position of the system's location providers, turned into a
 * city by the geocoder. requestLocation blocks, so it runs off the main thread.
 */
public class LocationHelper {

    private LocationManager locationManager;
    private Context context;
    private boolean started;
    /**
     * Volatile because requestLocation writes it on a background thread while getLocation may read
     * it from another thread.
     */
    private volatile CityLocation location;

    public void init(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    @SuppressLint("MissingPermission")
    public void requestLocation() {
        // Before init, or while not started, the call does nothing.
        if (!started || locationManager == null) {
            return;
        }
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    List<Address> addresses = new Geocoder(context, Locale.CHINA)
                            .getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        // getLocality can return null, so city may be null even when a location is
                        // stored.
                        location = new CityLocation(addresses.get(0).getLocality());
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // No permission, or no geocoder: no city this time.
            PLog.e(e);
        }
    }

    public CityLocation getLocation() {
        return location;
    }

    /**
     * A located position's city.
     */
    public static class CityLocation {
        public final String city;

        CityLocation(String city) {
            this.city = city;
        }
    }
}
