/*
 * Three shared integer constants, 0, 1 and 2; the class has no behaviour.
 */
package com.wellatia.data.mode;

public final class StatusCodes {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_ONE = 1;
    public static final int STATUS_TWO = 2;
}
