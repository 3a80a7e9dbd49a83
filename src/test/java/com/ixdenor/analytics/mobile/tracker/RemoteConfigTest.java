package com.ixdenor.analytics.mobile.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Checks how RemoteConfig reads its JSON string. The "sa" value sets the on/off mode and the
 * variant flags, "in" sets the sample rate only when it falls within bounds, and "ob" can force
 * tracking off. Malformed JSON, or a missing "sa", leaves tracking off with the default rate of
 * 200.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void saSwitchesTrackingAndPicksTheVariant() {
        RemoteConfig on = new RemoteConfig("{\"sa\":\"on\"}");
        assertEquals(MoatConfig.SwitchState.ON, on.getMode());
        // A plain "on" turns tracking on but leaves the primary variant flag false.
        assertFalse(on.isPrimaryVariant());

        // Each of these two exact "sa" strings turns tracking on; the first sets only the primary
        // flag, and the second sets both flags.
        RemoteConfig primary = new RemoteConfig("{\"sa\":\"0bbafd1ca55aa33048dfa8f9ed6e5644a7625d79\"}");
        assertEquals(MoatConfig.SwitchState.ON, primary.getMode());
        assertTrue(primary.isPrimaryVariant());
        assertFalse(primary.isSecondaryVariant());

        RemoteConfig secondary = new RemoteConfig("{\"sa\":\"8f1d08a2d6496191a5ebae8f0590f513e2619489\"}");
        assertTrue(secondary.isPrimaryVariant());
        assertTrue(secondary.isSecondaryVariant());

        assertEquals(MoatConfig.SwitchState.OFF, new RemoteConfig("{\"sa\":\"off\"}").getMode());
    }

    @Test
    public void sampleRateIsTakenOnlyWithinItsBounds() {
        assertEquals(500, new RemoteConfig("{\"sa\":\"on\",\"in\":500}").getSampleRate());
        // 99 and 1001 both fall outside the accepted range, so the default of 200 stays; 500 is
        // accepted as given.
        assertEquals(200, new RemoteConfig("{\"sa\":\"on\",\"in\":99}").getSampleRate());
        assertEquals(200, new RemoteConfig("{\"sa\":\"on\",\"in\":1001}").getSampleRate());
    }

    @Test
    public void obListingThisSdkLevelTurnsTrackingOff() {
        // An "ob" list that contains 35 turns tracking off, and one with 21 and 34 leaves it on;
        // the test name ties the listed number to the running SDK level.
        assertEquals(MoatConfig.SwitchState.OFF, new RemoteConfig("{\"sa\":\"on\",\"ob\":[21,35]}").getMode());
        assertEquals(MoatConfig.SwitchState.ON, new RemoteConfig("{\"sa\":\"on\",\"ob\":[21,34]}").getMode());
    }

    @Test
    public void badJsonLeavesTrackingOffWithDefaultRate() {
        RemoteConfig config = new RemoteConfig("{\"in\":500,");
        assertEquals(MoatConfig.SwitchState.OFF, config.getMode());
        assertEquals(200, config.getSampleRate());
        // Valid JSON that has no "sa" key still leaves tracking off.
        assertEquals(MoatConfig.SwitchState.OFF, new RemoteConfig("{\"in\":500}").getMode());
    }
}
