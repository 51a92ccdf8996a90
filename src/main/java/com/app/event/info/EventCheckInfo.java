/*
 * Holds the result of checking one event: its name, whether it passed and a list of parameter
 * strings.
 */
package com.app.event.info;

import java.util.ArrayList;
import java.util.List;

public class EventCheckInfo {
    public String eventName;
    public boolean isPass;
    public List<String> parameters = new ArrayList<>();
}
