package com.elnolix.cloudlibrary.mpvplayer.subtitle;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * SubRip (.srt): numbered blocks of "00:00:01,000 --> 00:00:02,500" and text lines, split by blank lines.
 */
public class FormatSRT implements TimedTextFileFormat {
    @Override
    public TimedTextObject parseFile(String fileName, InputStream is, String encoding) throws FatalParsingException, IOException {
        TimedTextObject tto = new TimedTextObject();
        tto.fileName = fileName;
        List<String> lines = SubtitleText.lines(is, encoding);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            int arrow = line.indexOf("-->");
            if (arrow < 0) {
                continue;
            }
            StringBuilder text = new StringBuilder();
            int j = i + 1;
            for (; j < lines.size() && !lines.get(j).trim().isEmpty(); j++) {
                text.append(lines.get(j)).append('\n');
            }
            try {
                tto.add(new Caption(SubtitleText.clock(line.substring(0, arrow), ',', 1000),
                        SubtitleText.clock(line.substring(arrow + 3).trim().split("\\s+")[0], ',', 1000),
                        text.toString().replaceAll("<[^>]*>", "")));
            } catch (RuntimeException e) {
                // A broken timing line is skipped; the rest of the file is still read.
            }
            i = j;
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
