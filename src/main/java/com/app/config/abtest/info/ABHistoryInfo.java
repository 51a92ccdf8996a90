/*
 * Pairs a test name with the value assigned to it.
 */
package com.app.config.abtest.info;

public class ABHistoryInfo {
    public String name;
    public ABValueInfo valueInfo;
}
