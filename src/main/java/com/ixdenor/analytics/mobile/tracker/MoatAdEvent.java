/*
 * One tracker event with a type, position and volume; the single-argument constructor marks both
 * as unknown, position by Integer.MIN_VALUE and volume by NaN.
 */
package com.ixdenor.analytics.mobile.tracker;

class MoatAdEvent {
    static final Integer POSITION_UNAVAILABLE = Integer.MIN_VALUE;

    MoatAdEventType eventType;
    Integer position;
    final Double volume;

    MoatAdEvent(MoatAdEventType eventType) {
        this(eventType, POSITION_UNAVAILABLE, Double.NaN);
    }

    MoatAdEvent(MoatAdEventType eventType, Integer position, Double volume) {
        this.eventType = eventType;
        this.position = position;
        this.volume = volume;
    }
}
