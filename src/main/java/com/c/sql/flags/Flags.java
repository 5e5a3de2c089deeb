/*
 * Holds three global boolean switches, which stay false until some code assigns them.
 */
package com.c.sql.flags;

public final class Flags {
    public static boolean flagOne;
    public static boolean flagTwo;
    public static boolean flagThree;
}
