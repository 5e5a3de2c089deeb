package com.elnolix.cloudlibrary.mpvplayer.subtitle;

/**
 * A subtitle file that can't be read at all.
 */
public class FatalParsingException extends Exception {
    public FatalParsingException(String message) {
        super(message);
    }
}
