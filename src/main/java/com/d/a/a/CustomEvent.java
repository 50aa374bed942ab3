/*
 * Names a custom event and carries its attributes. The name must not be null and is passed through
 * limits.a before being stored.
 */
package com.d.a.a;

public class CustomEvent extends AttributesBuilder<CustomEvent> {

    private final String eventName;

    public CustomEvent(String eventName) {
        if (eventName == null) {
            throw new NullPointerException("eventName must not be null");
        }
        this.eventName = limits.a(eventName);
    }
    String getEventName(){
        return eventName;
    }


    @Override
    public String toString() {
        // With no attributes the customAttributes part prints as {}, because AttributeMap
        // serializes an empty JSONObject.
        return "{" +
                "eventName:\"" + eventName + "\", customAttributes:" + attributeMap +
                '}';
    }
}
