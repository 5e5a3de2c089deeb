package com.elnolix.cloudlibrary.mpvplayer.subtitle;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Advanced SubStation Alpha (.ass/.ssa): the [Events] "Format:" line names the fields, each "Dialogue:" line
 * gives Start, End ("0:00:01.50") and Text ("\N" a line break, "{...}" style codes).
 */
public class FormatASS implements TimedTextFileFormat {
    @Override
    public TimedTextObject parseFile(String fileName, InputStream is, String encoding) throws FatalParsingException, IOException {
        TimedTextObject tto = new TimedTextObject();
        tto.fileName = fileName;
        List<String> format = Arrays.asList("layer", "start", "end", "style", "name", "marginl", "marginr", "marginv", "effect", "text");
        for (String line : SubtitleText.lines(is, encoding)) {
            String trimmed = line.trim();
            if (trimmed.regionMatches(true, 0, "Format:", 0, 7)) {
                String[] names = trimmed.substring(7).split(",");
                for (int i = 0; i < names.length; i++) {
                    names[i] = names[i].trim().toLowerCase();
                }
                format = Arrays.asList(names);
            } else if (trimmed.regionMatches(true, 0, "Dialogue:", 0, 9)) {
                String[] fields = trimmed.substring(9).split(",", format.size());
                int start = format.indexOf("start"), end = format.indexOf("end"), text = format.indexOf("text");
                if (start < 0 || end < 0 || text < 0 || fields.length < format.size()) {
                    continue;
                }
                try {
                    tto.add(new Caption(SubtitleText.clock(fields[start], '.', 100), SubtitleText.clock(fields[end], '.', 100),
                            fields[text].replaceAll("\\{[^}]*\\}", "").replace("\\N", "\n").replace("\\n", "\n")));
                } catch (RuntimeException e) {
                    // A broken event line is skipped.
                }
            }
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
