/*
 * Holds event attributes in a ConcurrentHashMap checked by the validator d_2, and prints them as
 * JSON.
 */
package com.d.a.a;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

class AttributeMap {
    final Map<String, Object> attributes = new ConcurrentHashMap<>();
    final d_2 validator;

    public AttributeMap(d_2 validator) {
        this.validator = validator;
    }

    /**
     * Returns early, storing nothing, when validator.a flags the key or the value. Otherwise both
     * are passed through validator.a before being stored.
     */
    void putString (String key, String element) {
        if (validator.a(key, "key")){
            return;
        }
        if (validator.a(element, "value")){
            return;
        }
        key = validator.a(key);
        element = validator.a(element);

        putObject(key, element);

    }

    /**
     * Skips the put when validator.a(attributes, key) returns true. A null key or value would
     * throw, because ConcurrentHashMap rejects nulls.
     */
    void putObject (String key, Object object) {
        if (validator.a(attributes, key)) {
            return;
        }
        this.attributes.put(key, object);
    }

    @Override
    public String toString() {
        return new JSONObject(attributes).toString();
    }
}
