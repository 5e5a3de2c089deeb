package com.elnolix.cloudlibrary.mpvplayer.subtitle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * What the subtitle formats share: reading the file's lines in its encoding.
 */
final class SubtitleText {
    private SubtitleText() {
    }

    static List<String> lines(InputStream is, String encoding) throws IOException {
        Charset charset = encoding != null && Charset.isSupported(encoding) ? Charset.forName(encoding) : Charset.forName("UTF-8");
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, charset))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(lines.isEmpty() ? line.replace("\uFEFF", "") : line);
            }
        }
        return lines;
    }

    /** "h:mm:ss" followed by a fraction of a second after sep (',' or '.'), e.g. "00:01:02,500" -> 62500. */
    static int clock(String text, char sep, int fractionScale) {
        String t = text.trim();
        int dot = t.lastIndexOf(sep);
        String[] hms = (dot < 0 ? t : t.substring(0, dot)).split(":");
        int ms = 0;
        for (String part : hms) {
            ms = ms * 60 + Integer.parseInt(part.trim());
        }
        ms *= 1000;
        if (dot >= 0) {
            String fraction = t.substring(dot + 1).trim();
            ms += Integer.parseInt(fraction) * 1000 / fractionScale;
        }
        return ms;
    }
}
