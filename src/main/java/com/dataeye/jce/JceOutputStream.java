package com.dataeye.jce;

import com.qq.tars.protocol.tars.TarsOutputStream;

/**
 * Writes JCE structs; the wire codec is tars-core's (strings as UTF-8).
 */
public class JceOutputStream extends TarsOutputStream {
}
