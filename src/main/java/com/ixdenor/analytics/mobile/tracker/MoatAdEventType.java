/*
 * The event kinds a tracker reports; their names become the JSON "type" value.
 */
package com.ixdenor.analytics.mobile.tracker;

enum MoatAdEventType {
    AD_EVT_START,
    AD_EVT_FIRST_QUARTILE,
    AD_EVT_MID_POINT,
    AD_EVT_THIRD_QUARTILE,
    AD_EVT_COMPLETE,
    AD_EVT_PAUSED,
    AD_EVT_PLAYING,
    AD_EVT_STOPPED,
    AD_EVT_VOLUME_CHANGE
}
