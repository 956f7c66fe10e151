/*
 * One custom event as a tagged struct, with tags 0 to 4 holding the id, attributes, begin, end and
 * duration. The same tags are written and read in that order.
 */
package com.dataeye.protocol;

import com.dataeye.jce.JceInputStream;
import com.dataeye.jce.JceOutputStream;
import com.dataeye.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义事件
 */
public final class EventData extends JceStruct {

    public String eventId = "";

    // 事件属性, String to String
    public Map attributes = null;

    public long beginTime = 0;

    public long endTime = 0;

    // 持续时长（秒）
    public long duration = 0;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(eventId, 0);
        // A null map is left out of the bytes entirely rather than written empty.
        if (null != attributes) {
            _os.write(attributes, 1);
        }
        _os.write(beginTime, 2);
        _os.write(endTime, 3);
        _os.write(duration, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        eventId = _is.readString(0, true);
        // A one-entry String-to-String map tells tars-core the key and value types to read.
        Map prototype = new HashMap();
        prototype.put("", "");
        attributes = (Map) _is.read(prototype, 1, false);
        beginTime = _is.read(beginTime, 2, false);
        endTime = _is.read(endTime, 3, false);
        duration = _is.read(duration, 4, false);
    }
}
