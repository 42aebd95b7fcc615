/*
 * Base class for events, storing the integer code each subclass passes up.
 */
package com.elrevex.live.event;

/**
 * ElrevexEvent
 */
public abstract class AbsEvent {
    public int eventCode;
    public AbsEvent(int code){//构造器
        this.eventCode = code;
    }
}
