package com.elnolix.cloudlibrary.mpvplayer.subtitle;

import java.io.IOException;
import java.io.InputStream;

/**
 * Scenarist closed captions (.scc): "hh:mm:ss:ff" (or ";ff", 30 frames a second) then hex byte pairs. Pairs
 * whose first byte (parity bit off) is below 0x20 are control codes (0x142c, erase displayed, ends the shown
 * caption; the others only place text); the rest are two characters. A caption shows from its line's time to the
 * next line's.
 */
public class FormatSCC implements TimedTextFileFormat {
    private static final int FPS = 30;

    @Override
    public TimedTextObject parseFile(String fileName, InputStream is, String encoding) throws FatalParsingException, IOException {
        TimedTextObject tto = new TimedTextObject();
        tto.fileName = fileName;
        int pendingStart = -1;
        String pendingText = null;
        for (String line : SubtitleText.lines(is, encoding)) {
            String[] words = line.trim().split("\\s+");
            if (words.length < 2 || !words[0].matches("\\d+:\\d+:\\d+[:;]\\d+")) {
                continue;
            }
            String timecode = words[0].replace(';', ':');
            int last = timecode.lastIndexOf(':');
            int time = SubtitleText.clock(timecode.substring(0, last), '.', 1) + Integer.parseInt(timecode.substring(last + 1)) * 1000 / FPS;
            if (pendingText != null) {
                tto.add(new Caption(pendingStart, time, pendingText));
                pendingText = null;
            }
            StringBuilder text = new StringBuilder();
            for (int i = 1; i < words.length; i++) {
                int pair = Integer.parseInt(words[i], 16) & 0x7f7f;
                int hi = pair >> 8, lo = pair & 0x7f;
                if (hi < 0x20) {
                    if ((pair & 0x777f) == 0x142c && text.length() == 0) {
                        pendingText = null;
                    } else if (hi == 0x14 && lo == 0x2d || (hi & 0x10) != 0 && lo >= 0x40 && text.length() > 0) {
                        text.append('\n');
                    }
                    continue;
                }
                text.append((char) hi);
                if (lo >= 0x20) {
                    text.append((char) lo);
                }
            }
            if (text.toString().trim().length() > 0) {
                pendingStart = time;
                pendingText = text.toString().trim();
            }
        }
        if (pendingText != null) {
            tto.add(new Caption(pendingStart, pendingStart + 5000, pendingText));
        }
        if (tto.captions.isEmpty()) {
            throw new FatalParsingException("no subtitles in " + fileName);
        }
        return tto;
    }

    @Override
    public Object toFile(TimedTextObject srctto) {
        return null;
    }
}
