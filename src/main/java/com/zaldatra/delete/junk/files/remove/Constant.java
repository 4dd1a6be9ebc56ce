/*
 * Shared string keys: the names of the image viewer's intent extras, and the values that tell it
 * which folder to rebuild, received or sent.
 */
package com.zaldatra.delete.junk.files.remove;

/**
 * Extra keys of the image viewer, and the folders a list comes from.
 */
public class Constant {
    public static final String FOLDER_NAME = "FOLDER_NAME";
    public static final String POSITION_OF_FILE = "POSITION_OF_FILE";
    public static final String RECEIVED_FILE = "received";
    public static final String SENT_FILE = "sent";
}
