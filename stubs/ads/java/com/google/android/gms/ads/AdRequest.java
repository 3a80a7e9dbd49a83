/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service SDK that is not rebuilt here.
 * Plain: every load succeeds and tells its listener; a shown interstitial opens and closes. No network.
 */
package com.google.android.gms.ads;

import android.location.Location;

import java.util.Date;

public final class AdRequest {
    public static final int GENDER_UNKNOWN = 0;

    private final Location location;
    private final int gender;
    private final Date birthday;
    private final boolean childDirected;

    private AdRequest(Builder builder) {
        location = builder.location;
        gender = builder.gender;
        birthday = builder.birthday;
        childDirected = builder.childDirected;
    }

    @Override
    public String toString() {
        // Unlike the SDK's AdRequest, this prints its targeting fields for the load log; an unset
        // location prints as null.
        return "location=" + (location == null ? null : location.getLatitude() + "," + location.getLongitude())
                + " gender=" + gender + " birthday=" + birthday + " childDirected=" + childDirected;
    }

    // Each load logs its request under the tag "Ads"
    static void log(String adUnitId, AdRequest request) {
        android.util.Log.i("Ads", "Loading ad for " + adUnitId + ": " + request);
    }

    public static final class Builder {
        private Location location;
        private int gender = GENDER_UNKNOWN;
        private Date birthday;
        private boolean childDirected;

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public Builder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        public Builder setBirthday(Date birthday) {
            this.birthday = birthday;
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
