/*
 * Holds the event name strings for payment flows: button shown, start, success, cancel and error.
 */
package com.app.event.info;

public class PayEventName {
    public static final String SUCCESS = "pay_ok";
    public static final String CANCEL = "pay_cancel";
    public static final String ERROR = "pay_error";
    public static final String BTN_CLICK = "pay_start";
    public static final String BTN_SHOW = "pay_btnshow";
}
