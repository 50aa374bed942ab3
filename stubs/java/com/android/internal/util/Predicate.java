/*
 * Stand-in for the platform's hidden com.android.internal.util.Predicate, which Fresco 0.12.0's
 * memory caches use and which the Android 15 jar Robolectric runs on no longer holds: the same
 * one-method interface.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
