/*
 * Implements every method of v with an empty body. c() always returns false.
 */
package com.d.a.a;

class NoOpListener implements v {
    @Override
    public void a(c.a.a.a.a.g.b_2 settings, String value) {}

    @Override
    public void a(w.a_2 eventBuilder) {}

    @Override
    public void a()
    {}

    @Override
    public void b()
    {}

    @Override
    public boolean c()
    { return false; }

    @Override
    public void d() {}
}
