/*
 * Gives each event builder an attribute map whose d_2 checks are built from 20, 100 and
 * c.a.a.a.c_2.i().
 */
package com.d.a.a;

import java.util.Map;

public abstract class AttributesBuilder<T extends AttributesBuilder> {
    final d_2 limits = new d_2(
            20,
                    100,
                    c.a.a.a.c_2.i());
    final AttributeMap attributeMap = new AttributeMap(limits);

    Map<String, Object> getAttributes(){
        return attributeMap.attributes;
    }

    public T withAttribute(String key, String element) {
        attributeMap.putString(key, element);
        // The cast to T lets calls chain on the subclass type, so new
        // CustomEvent("x").withAttribute("a", "b") is still a CustomEvent.
        return (T) this;
    }
}
