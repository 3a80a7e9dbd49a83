/*
 * Wraps a value that may be absent, with a null field meaning absent. of rejects null, so a
 * present result always holds a value, and empty hands out one shared instance.
 */
package com.ixdenor.analytics.mobile.glft.internal.base;

import java.util.NoSuchElementException;

/**
 * A value that may be absent.
 */
public final class Result<T> {
    private static final Result<?> EMPTY = new Result<Object>(null);

    private final T value;

    private Result(T value) {
        this.value = value;
    }

    public static <T> Result<T> of(T value) {
        if (value == null)
            throw new NullPointerException();
        return new Result<T>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> Result<T> empty() {
        // The unchecked cast holds for any T because EMPTY carries no value.
        return (Result<T>) EMPTY;
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        if (value == null)
            throw new NoSuchElementException("No value present");
        return value;
    }
}
