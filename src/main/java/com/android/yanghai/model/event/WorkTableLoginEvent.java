/*
 * Holds a single public info string as an event payload, with nothing else.
 */
package com.android.yanghai.model.event;

public class WorkTableLoginEvent {
    public String info;
}
