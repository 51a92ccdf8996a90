/*
 * Counts logged analytics events as a tree: a total, then each event name, each parameter name
 * under it and each distinct parameter value under that. addEvent walks the tree, creating missing
 * nodes with the find methods and bumping one counter per level. The lists are plain ArrayLists,
 * so addEvent and copy are synchronized on this instance. For example, addEvent("ad_show", {ad_id:
 * "x", price: null}) gives a total of 1, ad_show 1, ad_id 1 with value "x" 1, and price 1 with no
 * value entries.
 */
package com.app.event.info;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class CollectEventInfo {
    public long eventBeginTime = System.currentTimeMillis();
    private final AtomicInteger num = new AtomicInteger();
    public List<EventInfo> eventInfoList = new ArrayList<>();
    public String version;

    /**
     * Every parameter key bumps its parameter counter, but only non-null values reach the value
     * level, so a parameter's count can exceed the sum of its value counts.
     */
    synchronized public void addEvent(String eventName, Map<String, Object> parameters) {
        addNum();
        EventInfo eventInfo = findEventInfo(eventInfoList, eventName);
        eventInfo.addNum();
        for (String s : parameters.keySet()) {
            ParameterInfo parameterInfo = findParameterInfo(eventInfo.parameterInfoList, s);
            parameterInfo.addNum();
            Object value = parameters.get(s);
            if (value != null) {
                // Values are compared as strings, so the number 1 and the string "1" share one
                // ValueInfo.
                String valueString = String.valueOf(value);
                ValueInfo valueInfo = findValueInfo(parameterInfo.valueInfoList, valueString);
                valueInfo.addNum();
            }
        }
    }

    /**
     * Not synchronized, but the AtomicInteger makes each increment atomic, so calls from outside
     * addEvent still count correctly.
     */
    public void addNum() {
        num.addAndGet(1);
    }

    /**
     * Deep copy through a JSON round trip with Gson, so the result shares no lists with this
     * instance; it is synchronized with addEvent.
     */
    synchronized public CollectEventInfo copy() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return gson.fromJson(json, CollectEventInfo.class);
    }

    /**
     * Find-or-create: a name that is not yet in the list gets a new node appended at the end, so
     * lists keep first-seen order and each name appears once while additions go through this path.
     */
    public EventInfo findEventInfo(List<EventInfo> eventInfoList, String eventName) {
        int eventIndex = indexNameByEvent(eventInfoList, eventName);
        if (eventIndex >= 0) {
            return eventInfoList.get(eventIndex);
        }
        EventInfo eventInfo = new EventInfo(eventName);
        eventInfoList.add(eventInfo);
        return eventInfo;
    }

    public ParameterInfo findParameterInfo(List<ParameterInfo> parameterInfoList, String parameterName) {
        int parameterIndex = indexNameByParameter(parameterInfoList, parameterName);
        if (parameterIndex >= 0) {
            return parameterInfoList.get(parameterIndex);
        }
        ParameterInfo parameterInfo = new ParameterInfo(parameterName);
        parameterInfoList.add(parameterInfo);
        return parameterInfo;
    }

    public ValueInfo findValueInfo(List<ValueInfo> valueInfoList, String valueString) {
        int valueIndex = indexNameByValue(valueInfoList, valueString);
        if (valueIndex >= 0) {
            return valueInfoList.get(valueIndex);
        }
        ValueInfo valueInfo = new ValueInfo(valueString);
        valueInfoList.add(valueInfo);
        return valueInfo;
    }

    public int getNum() {
        return num.get();
    }

    /**
     * Linear scan by exact name match; returns the position of the first match or -1, so lookup
     * cost grows with the number of distinct events.
     */
    public int indexNameByEvent(List<EventInfo> eventInfoList, String eventName) {
        int index = 0;
        for (EventInfo eventInfo : eventInfoList) {
            if (eventInfo.name.equals(eventName)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Same scan as for events, run on one event's parameter list, so the same parameter name under
     * two events gives two separate nodes.
     */
    public int indexNameByParameter(List<ParameterInfo> parameterInfoList, String parameterName) {
        int index = 0;
        for (ParameterInfo parameterInfo : parameterInfoList) {
            if (parameterInfo.name.equals(parameterName)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Same scan on one parameter's value list, matching the string form produced in addEvent.
     */
    public int indexNameByValue(List<ValueInfo> valueInfoList, String valueString) {
        int index = 0;
        for (ValueInfo valueInfo : valueInfoList) {
            if (valueInfo.name.equals(valueString)) {
                return index;
            }
            index++;
        }
        return -1;
    }


    /**
     * One event name with its hit count and its parameters; type is a public field that addEvent
     * never writes.
     */
    public static class EventInfo {
        public String name;
        public int type;
        private final AtomicInteger num = new AtomicInteger();
        public List<ParameterInfo> parameterInfoList = new ArrayList<>();

        public EventInfo(String name) {
            this.name = name;
        }

        public void addNum() {
            num.addAndGet(1);
        }

        public int getNum() {
            return num.get();
        }
    }

    public static class ParameterInfo {
        public String name;
        private final AtomicInteger num = new AtomicInteger();
        public List<ValueInfo> valueInfoList = new ArrayList<>();

        public ParameterInfo(String name) {
            this.name = name;
        }

        public void addNum() {
            num.addAndGet(1);
        }

        public int getNum() {
            return num.get();
        }
    }

    public static class ValueInfo {
        public String name;
        private final AtomicInteger num = new AtomicInteger();

        public ValueInfo(String name) {
            this.name = name;
        }

        public void addNum() {
            num.addAndGet(1);
        }

        public int getNum() {
            return num.get();
        }
    }


}
