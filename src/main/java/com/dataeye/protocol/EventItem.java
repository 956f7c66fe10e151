/*
 * Adds no fields, so serialising it emits no tags at all.
 */
package com.dataeye.protocol;

import com.dataeye.jce.JceStruct;

public class EventItem extends JceStruct {
}
