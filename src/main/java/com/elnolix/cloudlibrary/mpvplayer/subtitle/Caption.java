package com.elnolix.cloudlibrary.mpvplayer.subtitle;

/**
 * One subtitle: shown from start to end, its first line in content and the rest (a second line, e.g. another
 * language) in secondLine.
 */
public class Caption {
    public Time start;
    public Time end;
    public String content = "";
    public String secondLine = "";

    Caption(int startMs, int endMs, String text) {
        start = new Time(startMs);
        end = new Time(endMs);
        String[] lines = text.trim().split("\n", 2);
        content = lines[0].trim();
        secondLine = lines.length > 1 ? lines[1].trim() : "";
    }
}
