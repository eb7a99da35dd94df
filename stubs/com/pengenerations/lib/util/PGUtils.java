/*
 * Stand-in for the pen maker's helper, which no registry serves: turns pen bytes and addresses into
 * text and numbers for PenBLEManager. The maker's paper-address layout is not known here, so the
 * 64-bit page address is split plainly: shelf the top 16 bits, book the next 16, page the low 32.
 */
package com.pengenerations.lib.util;

public class PGUtils {

    /** One byte as two hex digits. */
    public String a(byte value) {
        return String.format("%02X", value & 0xff);
    }

    /** One byte as a hex number without padding (a version digit). */
    public String b(byte value) {
        return Integer.toHexString(value & 0xff).toUpperCase();
    }

    /** Page address as sixteen hex digits. */
    public String a(long pageAddress) {
        return String.format("%016X", pageAddress);
    }

    /** Shelf number of a page address. */
    public int b(long pageAddress) {
        return (int) (pageAddress >>> 48);
    }

    /** Book number of a page address. */
    public int c(long pageAddress) {
        return (int) ((pageAddress >>> 32) & 0xffff);
    }

    /** Page number of a page address. */
    public int d(long pageAddress) {
        return (int) pageAddress;
    }

    /** Pen id as sixteen hex digits. */
    public String e(long penId) {
        return String.format("%016X", penId);
    }
}
