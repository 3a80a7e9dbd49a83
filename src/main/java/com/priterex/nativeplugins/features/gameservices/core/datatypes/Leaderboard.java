/*
 * Declares an empty public type with no fields, methods or behavior.
 */
package com.priterex.nativeplugins.features.gameservices.core.datatypes;

public class Leaderboard {
}
