/*
 * Tracks the device's coarse position from the network location provider and pushes each accepted
 * fix to native code through nativeUpdateLocation. Enable checks the coarse-location permission,
 * then posts Initialize to the main thread, which gets the LocationManager, registers the one
 * shared Listener and sends the last known fix; Disable unregisters it. All state lives in static
 * fields shared by these methods and the listener callbacks, with state holding one of the int
 * codes below. Incoming fixes pass through getLocationToTrack, which holds back a sudden jump
 * until a second fix confirms it, and a missing fix sends zeros to native code.
 */
package com.solsatra.PublishingSDK;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

class GeoLocator
{
    static final int FEATURE_DISABLED = 0;
    static final int DISABLED = 1;
    static final int ENABLED = 2;
    static final int HAS_VALID_COORDINATES = 3;
    static final int HAS_EXPIRED_COORDINATES = 4;
    private static final int HAS_ACCESS_DENIED = 5;
    public static final int HAS_LOCATION_SERVICE_DISABLED = 6;
    public static final int HAS_ERRORS = 7;

    /**
     * Set by Enable, Disable, Initialize, UpdateLocation and the Listener; later writes override
     * earlier ones, so several callers set their own code after UpdateLocation(null) has set
     * HAS_ERRORS.
     */
    private static int state = DISABLED;

    private static LocationManager locationManager = null;
    /**
     * Flipped with compareAndSet so the listener is never registered twice or removed when it is
     * not registered.
     */
    private static AtomicBoolean listenerRegistered = new AtomicBoolean(false);
    private static Listener listener = new Listener();

    /**
     * Cached coordinates of the last fix sent to native code; onStatusChanged resends them without
     * a new fix.
     */
    private static double UserLocationLatitude = 0;
    private static double UserLocationLongitude = 0;
    private static float UserLocationAccuracy = 0;

    /**
     * LastLocation is the last accepted fix; LastDroppedLocation is a rejected jump kept so the
     * next fix can confirm it.
     */
    private static Location LastLocation = null;
    private static Location LastDroppedLocation = null;
    /**
     * Jump limit in kilometres, because getLocationToTrack divides the metre distance from
     * distanceTo by 1000; 30 means 30 km.
     */
    private static double DistanceThreshold = 30;

    public native static void nativeUpdateLocation(double latitude, double longitude, float accuracy);

    static void Enable()
    {
        // UpdateLocation(null) tells native code there is no position and sets HAS_ERRORS, which
        // the next line replaces; this order keeps HAS_ACCESS_DENIED as the final state.
        if (!isLocationPermissionEnabled())
        {
            UpdateLocation(null);
            state = HAS_ACCESS_DENIED;
            return;
        }

        state = ENABLED;

        // Initialize is posted to the main thread, whose Looper then receives the listener
        // callbacks; the check inside skips it if Disable ran before the post executed.
        Utils.RunOnMainThreadAsync(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (state != DISABLED)
                            Initialize();
                    }
                }
        );
    }

    static void Disable()
    {
        state = DISABLED;
        unregisterListener();
    }

    static int GetState()
    {
        return state;
    }

    static void Initialize()
    {
        try
        {
            // A missing service or no network provider ends in UpdateLocation(null), leaving
            // HAS_ERRORS.
            locationManager = (LocationManager) Utils.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null || locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER) == false)
                UpdateLocation(null);
            else
            {
                registerListener();

                // The listener is registered even when the provider is switched off, so
                // onProviderEnabled can deliver a fix later. A null last known location makes
                // UpdateLocation replace HAS_VALID_COORDINATES with HAS_ERRORS.
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                {
                    state = HAS_VALID_COORDINATES;
                    UpdateLocation(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
                }
                else
                {
                    UpdateLocation(null);
                }
            }
        }
        catch (Exception ex)
        {
            // Any exception here reports no position to native code and sets HAS_ERRORS.
            UpdateLocation(null);
        }
    }

    static void registerListener()
    {
        try
        {
            // Updates come every 300000 ms (five minutes) with no minimum distance; the flag is
            // cleared on failure so a later Initialize can retry.
            if (listenerRegistered.compareAndSet(false, true))
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 300000, 0, listener);
        }
        catch (Exception ex)
        {
            UpdateLocation(null);
            listenerRegistered.set(false);
        }
    }

    static void unregisterListener()
    {
        try
        {
            if (listenerRegistered.compareAndSet(true, false))
                locationManager.removeUpdates(listener);
        }
        catch (Exception ex)
        {}
    }

    /**
     * A null fix sends (0, 0, 0) and sets HAS_ERRORS. Otherwise the fix is filtered by
     * getLocationToTrack, cached in the UserLocation fields and sent. An Exception thrown by the
     * native call is swallowed.
     */
    static void UpdateLocation(Location location)
    {
        if (location == null)
        {
            state = HAS_ERRORS;
            try { nativeUpdateLocation(0, 0, 0); } catch (Exception e) {}
        }
        else
        {
            Location locationToTrack = getLocationToTrack(location);

            UserLocationLatitude = locationToTrack.getLatitude();
            UserLocationLongitude = locationToTrack.getLongitude();
            UserLocationAccuracy = locationToTrack.getAccuracy();
            try { nativeUpdateLocation(UserLocationLatitude, UserLocationLongitude, UserLocationAccuracy); } catch (Exception e) {}
        }
    }

    /**
     * Returns the fix to report. The first fix is accepted as is. A fix within DistanceThreshold
     * of LastLocation is accepted. A farther fix is held in LastDroppedLocation and LastLocation
     * is returned, until a later fix lands within the threshold of the held one and is accepted.
     * Example: last fix at A, new fix 50 km away is held and A is reported. If the next fix is 10
     * km from the held one, it becomes LastLocation. If it is 40 km away, it replaces the held fix
     * and A is reported again.
     */
    private static Location getLocationToTrack(Location location)
    {
        try
        {
            if (LastLocation != null)
            {
                //check for jump
                if (location.distanceTo(LastLocation) / 1000 <= DistanceThreshold)
                {
                    LastLocation = location; // keep the last position
                    LastDroppedLocation = null;
                }
                else
                {
                    // this looks like a jump
                    if (LastDroppedLocation != null)
                    {
                        if (location.distanceTo(LastDroppedLocation) / 1000 <= DistanceThreshold)
                        {
                            LastLocation = location; // keep the last dropped record
                            LastDroppedLocation = null;
                        }
                        else
                        {
                            // the user really jumped
                            LastDroppedLocation = location;
                            location = LastLocation; // use the last valid location
                        }
                    }
                    else
                    {
                        // drop the next location packet
                        LastDroppedLocation = location;
                        location = LastLocation; // use the last valid location
                    }
                }
            }
            else
                LastLocation = location;
        }
        catch (Exception e)
        {
        }

        return location;
    }

    private static class Listener implements LocationListener
    {
        /**
         * Called when the provider is disabled by the user.
         */
        @Override
        public void onProviderDisabled(String provider)
        {
            // UpdateLocation(null) sets HAS_ERRORS first, so the state is written after it to keep
            // HAS_LOCATION_SERVICE_DISABLED.
            UpdateLocation(null);
            state = HAS_LOCATION_SERVICE_DISABLED;
        }

        /**
         * Called when the provider is enabled by the user.
         */
        @Override
        public void onProviderEnabled(String provider)
        {
            state = HAS_VALID_COORDINATES;
            UpdateLocation(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
        }

        /**
         * Called when the provider status changes. This method is called when
         * a provider is unable to fetch a location or if the provider has recently
         * become available after a period of unavailability.
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {
            if (status == LocationProvider.TEMPORARILY_UNAVAILABLE || status == LocationProvider.OUT_OF_SERVICE)
                UpdateLocation(null);
            else
            {
                // Any other status resends the cached coordinates without the jump filter; before
                // any fix these are zeros.
                state = HAS_VALID_COORDINATES;

                try { nativeUpdateLocation(UserLocationLatitude, UserLocationLongitude, UserLocationAccuracy); } catch (Exception e) {}
            }
        }

        @Override
        public void onLocationChanged(Location location)
        {
            state = HAS_VALID_COORDINATES;

            UpdateLocation(location);
        }
    }

    static boolean isLocationPermissionEnabled()
    {
        return Utils.isPermissionEnabled(Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
