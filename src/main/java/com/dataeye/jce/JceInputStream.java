/*
 * Wraps tars-core's TarsInputStream to read report structs, forwarding each typed read by tag. The
 * public constructor sets UTF-8 for strings, and the package constructor wraps a stream that is
 * already being read.
 */
package com.dataeye.jce;

import com.qq.tars.protocol.tars.TarsInputStream;

/**
 * Reads JCE structs through tars-core's (final) TarsInputStream, with strings read as UTF-8.
 */
public class JceInputStream {
    private final TarsInputStream in;

    public JceInputStream(byte[] data) {
        this(new TarsInputStream(data));
        // The encoding is set on the new stream only; the package constructor leaves an existing
        // stream's encoding as it was.
        in.setServerEncoding("UTF-8");
    }

    JceInputStream(TarsInputStream in) {
        this.in = in;
    }

    /**
     * The value argument gives the type and is what comes back when an optional tag is absent.
     */
    public byte read(byte value, int tag, boolean required) {
        return in.read(value, tag, required);
    }

    public int read(int value, int tag, boolean required) {
        return in.read(value, tag, required);
    }

    public long read(long value, int tag, boolean required) {
        return in.read(value, tag, required);
    }

    public double read(double value, int tag, boolean required) {
        return in.read(value, tag, required);
    }

    public String readString(int tag, boolean required) {
        return in.readString(tag, required);
    }

    /**
     * Reads a struct, list or map; the prototype gives the type (a list's first element, a map's
     * first entry).
     */
    public Object read(Object prototype, int tag, boolean required) {
        return in.read(prototype, tag, required);
    }
}
