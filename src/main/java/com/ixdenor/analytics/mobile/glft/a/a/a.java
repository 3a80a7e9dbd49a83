package com.ixdenor.analytics.mobile.glft.a.a;

import android.support.annotation.Nullable;

public final class a {

    // Deliberately does nothing with the given value.
    public static void a(@Nullable final Object ignored) {
    }
}
