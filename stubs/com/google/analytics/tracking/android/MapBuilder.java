package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the analytics event builder: holds one event's category, action, label and value
 * for the stand-in EasyTracker.
 */
public class MapBuilder
{
    private final Map<String, String> hit = new LinkedHashMap<> ();

    public static MapBuilder createEvent (String category, String action, String label, Long value)
    {
        MapBuilder event = new MapBuilder ();
        // Plain key names here, not the library's field keys.
        event.hit.put ("category", category);
        event.hit.put ("action", action);
        event.hit.put ("label", label);
        event.hit.put ("value", String.valueOf (value));
        return event;
    }

    public Map<String, String> build ()
    {
        return hit;
    }
}
