// Stand-in for mpv-android's MPVLib, the Java face of libmpv (a native video engine, not to be had here).
// Only the members the code calls. It renders and decodes nothing: it keeps the player's properties
// (path, pause, time-pos, speed, ...), carries out the commands on them ("loadfile", "stop", "seek",
// "cycle", "set") and tells the observers as mpv would (property changes; events 6 start-file,
// 8 file-loaded, 21 playback-restart, 7 end-file, 11 idle).
package is.xyz.mpv;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MPVLib {
    public interface EventObserver {
        void eventProperty(String property);

        void eventProperty(String property, long value);

        void eventProperty(String property, boolean value);

        void eventProperty(String property, String value);

        void event(int eventId);
    }

    static final int EVENT_START_FILE = 6;
    static final int EVENT_END_FILE = 7;
    static final int EVENT_FILE_LOADED = 8;
    static final int EVENT_IDLE = 11;
    static final int EVENT_PLAYBACK_RESTART = 21;

    private static final List<EventObserver> observers = new CopyOnWriteArrayList<>();
    private static final Map<String, Object> properties = new ConcurrentHashMap<>();

    static {
        reset();
    }

    static void reset() {
        properties.clear();
        properties.put("pause", false);
        properties.put("speed", 1.0);
        properties.put("hwdec-current", "no");
        properties.put("time-pos", 0L);
        properties.put("duration", 0L);
        properties.put("eof-reached", false);
        properties.put("vid", -1L);
        properties.put("aid", -1L);
    }

    static void addObserver(EventObserver observer) {
        observers.add(observer);
    }

    static void removeObserver(EventObserver observer) {
        observers.remove(observer);
    }

    public static void command(String[] cmd) {
        if (cmd == null || cmd.length == 0) {
            return;
        }
        switch (cmd[0]) {
            case "loadfile":
                properties.put("path", cmd[1]);
                set("eof-reached", false);
                set("time-pos", 0L);
                event(EVENT_START_FILE);
                set("pause", false);
                event(EVENT_FILE_LOADED);
                event(EVENT_PLAYBACK_RESTART);
                break;
            case "stop":
                properties.remove("path");
                event(EVENT_END_FILE);
                event(EVENT_IDLE);
                break;
            case "seek":
                long target = (long) Double.parseDouble(cmd[1]);
                long now = (Long) properties.get("time-pos");
                long pos = cmd.length > 2 && cmd[2].startsWith("absolute") ? target : now + target;
                long duration = (Long) properties.get("duration");
                set("time-pos", Math.max(0, duration > 0 ? Math.min(pos, duration) : pos));
                event(EVENT_PLAYBACK_RESTART);
                break;
            case "cycle":
                if ("pause".equals(cmd[1])) {
                    set("pause", !Boolean.TRUE.equals(properties.get("pause")));
                }
                break;
            case "set":
                setPropertyString(cmd[1], cmd[2]);
                break;
            default:
                break;
        }
    }

    public static Boolean getPropertyBoolean(String property) {
        Object value = properties.get(property);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public static Integer getPropertyInt(String property) {
        Object value = properties.get(property);
        return value instanceof Long ? (int) (long) (Long) value : null;
    }

    public static Double getPropertyDouble(String property) {
        Object value = properties.get(property);
        return value instanceof Double ? (Double) value : null;
    }

    public static String getPropertyString(String property) {
        Object value = properties.get(property);
        return value == null ? null : value instanceof Boolean ? ((Boolean) value ? "yes" : "no") : value.toString();
    }

    public static void setPropertyBoolean(String property, boolean value) {
        set(property, value);
    }

    public static void setPropertyInt(String property, int value) {
        set(property, (long) value);
    }

    public static void setPropertyDouble(String property, double value) {
        set(property, value);
    }

    public static void setPropertyString(String property, String value) {
        Object old = properties.get(property);
        if (old instanceof Boolean) {
            set(property, "yes".equals(value));
        } else if (old instanceof Long) {
            set(property, (long) Double.parseDouble(value));
        } else if (old instanceof Double) {
            set(property, Double.parseDouble(value));
        } else {
            set(property, value);
        }
    }

    private static void set(String property, Object value) {
        properties.put(property, value);
        for (EventObserver o : observers) {
            if (value instanceof Boolean) {
                o.eventProperty(property, (Boolean) value);
                o.eventProperty(property, (Boolean) value ? "yes" : "no");
            } else if (value instanceof Long) {
                o.eventProperty(property, (Long) value);
            } else if (value instanceof String) {
                o.eventProperty(property, (String) value);
            } else {
                o.eventProperty(property);
            }
        }
    }

    private static void event(int eventId) {
        for (EventObserver o : observers) {
            o.event(eventId);
        }
    }
}
