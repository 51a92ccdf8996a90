/*
 * Holds one checklist entry: its title, event name, event type and parameters.
 */
package com.app.event.info;

import java.util.Map;

public class CheckListConfig {
    public String title;
    public String eventName;
    public String eventType;
    public Map<String, Object> parameter;
}
