/*
 * Bridges tars-core's struct base to the report protocol: its TarsOutputStream and TarsInputStream
 * hooks call the Jce overloads, which subclasses override to write and read their fields.
 */
package com.dataeye.jce;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;

/**
 * A struct of the report protocol. One with no fields writes and reads nothing.
 */
public abstract class JceStruct extends TarsStructBase {

    public void writeTo(JceOutputStream os) {
    }

    public void readFrom(JceInputStream is) {
    }

    @Override
    public void writeTo(TarsOutputStream os) {
        // Nested structs are written through the JceOutputStream that writes their parent.
        writeTo((JceOutputStream) os);
    }

    @Override
    public void readFrom(TarsInputStream is) {
        // The parent's stream itself is wrapped, so a nested struct reads on from the parent's
        // position.
        readFrom(new JceInputStream(is));
    }
}
