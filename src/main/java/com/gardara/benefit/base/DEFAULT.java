/*
 * String constants for a single red-packet count, a zero amount, and plain "0" and "1".
 */
package com.gardara.benefit.base;

public class DEFAULT {
    public static final String singleRedPacketNum = "1";
    public static final String redPacketValueString = "0";
    public static final String stringZero="0";
    public static final String stringOne="1";
}
