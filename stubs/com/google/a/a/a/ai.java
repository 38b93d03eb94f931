package com.google.a.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the analytics event builder: holds one event's category, action, label and value
 * for the stand-in tracker m.
 */
public class ai
{
    private final Map<String, String> hit = new LinkedHashMap<> ();

    public static ai a (String category, String action, String label, Long value)
    {
        ai event = new ai ();
        event.hit.put ("category", category);
        event.hit.put ("action", action);
        event.hit.put ("label", label);
        event.hit.put ("value", String.valueOf (value));
        return event;
    }

    public Map<String, String> a ()
    {
        return hit;
    }
}
