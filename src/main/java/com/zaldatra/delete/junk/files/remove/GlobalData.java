/*
 * Holds three static strings shared across the process; each starts null.
 */
package com.zaldatra.delete.junk.files.remove;

public class GlobalData {
    public static String title;
    public static String body;
    public static String data;
}
