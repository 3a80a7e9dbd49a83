package com.solsatra.PublishingSDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.quaratra.android.ANMP.DRHM.AdManager.UnityPlayerNativeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Checks AndroidDevice, the AndroidAds listeners and GeoLocator against a launched game activity,
 * using shadows for telephony, audio, location and permissions. Each test starts from
 * NativeCore.reset, so the expected lists hold only calls made during the test. The file tests
 * work inside a JUnit temporary folder that is removed after each test.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Activity activity;

    @Before
    public void launchGame() {
        activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
        NativeCore.reset();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void operatorCodesComeFromAReadySimOnly() {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // "22610" splits into the MCC "226" and the rest, "10", as the MNC, but only when the SIM
        // is ready; an absent SIM gives empty strings.
        shadowOf(tm).setSimOperator("22610");
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals("", AndroidDevice.GetOperatorMCC());
        assertEquals("", AndroidDevice.GetOperatorMNC());

        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        assertEquals("226", AndroidDevice.GetOperatorMCC());
        assertEquals("10", AndroidDevice.GetOperatorMNC());
    }

    @Test
    public void directoriesAndFilesAreListedCreatedAndRemoved() throws Exception {
        String root = folder.getRoot().getAbsolutePath();
        AndroidDevice.CreateDirectory(root + "/saves/slot1");
        assertTrue(new File(root + "/saves/game.dat").createNewFile());
        assertArrayEquals(new String[]{"slot1"}, AndroidDevice.GetChildDirectories(root + "/saves"));
        assertArrayEquals(new String[]{"game.dat"}, AndroidDevice.GetFiles(root + "/saves"));
        // A directory that does not exist gives an empty array, not null.
        assertEquals(0, AndroidDevice.GetFiles(root + "/missing").length);

        AndroidDevice.RemoveFile(root + "/saves/game.dat");
        assertEquals(0, AndroidDevice.GetFiles(root + "/saves").length);
        // DeleteDirectory removes the directory while slot1 is still inside it, leaving the
        // temporary root empty.
        AndroidDevice.DeleteDirectory(root + "/saves");
        assertEquals(0, folder.getRoot().list().length);
    }

    @Test
    public void portraitScreenAndVolumePercent() {
        // The default configuration is portrait, reported as 1; the landscape test below expects
        // 2.
        assertEquals(1, AndroidDevice.GetOrientation());
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 3, 0);
        // The expected percent uses integer division twice; with a maximum of 15, for example,
        // 15/3 = 5 and then 100*5/15 = 33.
        assertEquals(100 * (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 3) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                AndroidDevice.GetSoundVolume());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeScreen() {
        assertEquals(2, AndroidDevice.GetOrientation());
    }

    @Test
    public void volumeAndOrientationChangesReachTheCore() {
        AndroidAds ads = new AndroidAds(9);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        // Two settings changes are sent but only one NativeOnVolumeChanged is expected, because
        // the volume changed before the first and not between them.
        activity.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        idle();
        activity.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        idle();
        // The orientation callback is invoked directly with 90 degrees and must produce one
        // NativeOnChangeOrientation for id 9.
        ads.orientationListener.onOrientationChanged(90);
        ads.Release();

        assertEquals(Arrays.asList("NativeOnVolumeChanged(9)", "NativeOnChangeOrientation(9)"), NativeCore.calls);
    }

    /**
     * Builds a network fix at the given coordinates with 50 m accuracy, stamped with the current
     * wall-clock and elapsed times.
     */
    static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(50);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void locationWithoutPermissionIsDenied() {
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        GeoLocator.Enable();

        // Without the coarse location permission, Enable leaves state 5 and sends zero coordinates
        // and zero accuracy to the core.
        assertEquals(5, GeoLocator.GetState());
        assertEquals(Arrays.asList("nativeUpdateLocation(0.0, 0.0, 0.0)"), NativeCore.calls);
    }

    @Test
    public void locationUpdatesReachTheCoreWithJumpsFiltered() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        GeoLocator.Enable();
        idle();
        NativeCore.calls.clear();

        // Traced against the expected list: the first fix is sent; after the jump to the second,
        // the previous fix is sent again; the third, near the first, is sent; after the jump to
        // the fourth, the third is repeated; and the fifth, close to the fourth, is accepted.
        double[][] updates = {{44.43, 26.10}, {45.75, 21.23}, {44.44, 26.11}, {46.77, 23.59}, {46.78, 23.60}};
        for (double[] update : updates) {
            // Six minutes of looper time pass before each fix, so time moves on between updates.
            shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.MINUTES);
            shadowOf(locationManager).simulateLocation(at(update[0], update[1]));
        }
        idle();
        assertEquals(GeoLocator.HAS_VALID_COORDINATES, GeoLocator.GetState());
        // After Disable, a further fix changes nothing: the state is DISABLED and no sixth call is
        // expected.
        GeoLocator.Disable();
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.MINUTES);
        shadowOf(locationManager).simulateLocation(at(46.79, 23.61));
        idle();
        assertEquals(GeoLocator.DISABLED, GeoLocator.GetState());

        assertEquals(Arrays.asList("nativeUpdateLocation(44.43, 26.1, 50.0)", "nativeUpdateLocation(44.43, 26.1, 50.0)",
                "nativeUpdateLocation(44.44, 26.11, 50.0)", "nativeUpdateLocation(44.44, 26.11, 50.0)",
                "nativeUpdateLocation(46.78, 23.6, 50.0)"), NativeCore.calls);
    }
}
