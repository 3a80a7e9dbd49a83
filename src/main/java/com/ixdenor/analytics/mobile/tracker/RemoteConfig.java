package com.ixdenor.analytics.mobile.tracker;

import android.os.Build;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The remote config for the tracker.
 */
class RemoteConfig {
    private boolean enabled;
    private boolean primaryVariant;
    private boolean secondaryVariant;
    private int sampleRate;

    /**
     * Defaults are disabled, no variant and sample rate 200; parseConfig changes them only for a
     * readable config.
     */
    public RemoteConfig(String jsonString) {
        enabled = false;
        primaryVariant = false;
        secondaryVariant = false;
        sampleRate = 200;
        parseConfig(jsonString);
    }

    /**
     * Parse remote config JSON string.
     *
     * @param jsonStr the remote config JSON string.
     */
    private void parseConfig(String jsonStr) {
        // A null string keeps the defaults.
        if (null != jsonStr) {
            try {
                JSONObject config = new JSONObject(jsonStr);
                // A missing "sa" key throws and resets every field to its default.
                String saStr = config.getString("sa");
                boolean primarySA = saStr.equals("0bbafd1ca55aa33048dfa8f9ed6e5644a7625d79");
                boolean secondarySA = saStr.equals("8f1d08a2d6496191a5ebae8f0590f513e2619489");
                // Enabled only for "on" or one of two fixed values, and only when the OS version
                // is not excluded.
                if (("on".equals(saStr) || primarySA || secondarySA) &&
                        !matchesOsVersion(config)) {
                    enabled = true;
                    primaryVariant = primarySA;
                    secondaryVariant = secondarySA;
                    // The secondary variant also sets the primary flag, so both report true.
                    if (secondaryVariant) {
                        primaryVariant = true;
                    }
                }
                if (config.has("in")) {
                    int sampleRate = config.getInt("in");
                    // Rates outside 100 to 1000 are ignored and 200 stays.
                    if (100 <= sampleRate && 1000 >= sampleRate) {
                        this.sampleRate = sampleRate;
                    }
                }
            } catch (Exception e) {
                // Any parse error, including a bad "in" value after enabling, resets all fields.
                enabled = false;
                primaryVariant = false;
                secondaryVariant = false;
                sampleRate = 200;
            }
        }
    }

    /**
     * Returns true if the current OS version is excluded by the "ob" list.
     * Versions below 16 and unreadable lists count as excluded.
     */
    private boolean matchesOsVersion(JSONObject config) {
        try {
            if (Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT) {
                if (config.has("ob")) {
                    JSONArray excludesVersions = config.getJSONArray("ob");
                    int versions = excludesVersions.length();
                    int ver = 0;
                    while (ver < versions) {
                        // Only an exact match with the running SDK level excludes it.
                        if (excludesVersions.getInt(ver) == Build.VERSION.SDK_INT) {
                            return true;
                        }
                        ++ver;
                    }
                }
                return false;
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }

    /**
     * Returns true if Moat should be enabled according to remote config.
     */
    private boolean isEnabled() {
        return enabled;
    }

    /**
     * Check if the current moat variant is primary.
     *
     * @return true if current variant is primary.
     */
    boolean isPrimaryVariant() {
        return primaryVariant;
    }

    /**
     * Check if the current moat variant is secondary.
     *
     * @return true if current variant is secondary.
     */
    boolean isSecondaryVariant() {
        return secondaryVariant;
    }

    /**
     * Default sample rate is 200.
     *
     * @return the sample rate (between 100 and 1000).
     */
    int getSampleRate() {
        return sampleRate;
    }

    /**
     * Returns the Moat mode.
     *
     * @return ON if Moat is enabled in remote config, else OFF
     */
    MoatConfig.SwitchState getMode() {
        return isEnabled() ? MoatConfig.SwitchState.ON : MoatConfig.SwitchState.OFF;
    }
}
