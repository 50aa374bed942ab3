/*
 * Groups three component objects and exposes them as one fixed collection through c(). a() returns
 * a fixed version string and b() a fixed identifier string. e() returns null through emptyResult.
 */
package com.d.a;

import c.a.a.a.i;
import c.a.a.a.j;

import com.d.a.b.c_2;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class AnswersKit extends i implements j {

    public final com.d.a.a.a_2 answersCore;
    public final c_2 metadata;
    public final com.d.a.c.i sessionMetrics;
    public final Collection<? extends i> kits;

    @Override
    protected Object e() {
        return emptyResult();
    }

    /**
     * Builds fresh components. The package-private constructor below takes them as arguments
     * instead.
     */
    public AnswersKit() {
        this(new com.d.a.a.a_2(), new c_2(), new com.d.a.c.i());
    }

    AnswersKit(com.d.a.a.a_2 answersCore, c_2 metadata, com.d.a.c.i sessionMetrics) {
        this.answersCore = answersCore;
        this.metadata = metadata;
        this.sessionMetrics = sessionMetrics;

        // The collection keeps the order answersCore, metadata, sessionMetrics and cannot be
        // modified, so c() callers cannot add or remove entries.
        kits = Collections.unmodifiableCollection(Arrays.asList(new i[]{answersCore, metadata, sessionMetrics}));
    }

    @Override
    public String a() {
        return "2.6.8.dev";
    }

    @Override
    public String b() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    protected Void emptyResult() {
        return null;
    }

    @Override
    public Collection<? extends i> c() {
        return kits;
    }
}
