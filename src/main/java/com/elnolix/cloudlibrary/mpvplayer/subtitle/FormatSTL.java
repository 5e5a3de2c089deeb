package com.elnolix.cloudlibrary.mpvplayer.subtitle;

import java.io.IOException;
import java.io.InputStream;

/**
 * Spruce subtitle (.stl) text: "00:00:01:12 , 00:00:03:00 , text" with frames at 25 per second and "|" a line
 * break; lines starting with "$" or "//" are settings and comments.
 */
public class FormatSTL implements TimedTextFileFormat {
    private static final int FPS = 25;

    @Override
    public TimedTextObject parseFile(String fileName, InputStream is, String encoding) throws FatalParsingException, IOException {
        TimedTextObject tto = new TimedTextObject();
        tto.fileName = fileName;
        for (String line : SubtitleText.lines(is, encoding)) {
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("$") || trimmed.startsWith("//")) {
                continue;
            }
            String[] parts = trimmed.split(",", 3);
            if (parts.length < 3) {
                continue;
            }
            try {
                tto.add(new Caption(frames(parts[0]), frames(parts[1]), parts[2].trim().replace("|", "\n")));
            } catch (RuntimeException e) {
                // A broken line is skipped.
            }
        }
        if (tto.captions.isEmpty()) {
            throw new FatalParsingException("no subtitles in " + fileName);
        }
        return tto;
    }

    /** "hh:mm:ss:ff" in milliseconds. */
    private static int frames(String timecode) {
        String t = timecode.trim();
        int last = t.lastIndexOf(':');
        return SubtitleText.clock(t.substring(0, last), '.', 1) + Integer.parseInt(t.substring(last + 1)) * 1000 / FPS;
    }

    @Override
    public Object toFile(TimedTextObject srctto) {
        return null;
    }
}
