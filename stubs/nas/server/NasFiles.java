/*
 * The NAS stand-in's file endpoints (part of NasServer): they act on the real folder the server
 * serves. Listings honour their inputs (sort, type bits, suffixes, date, video duration); the album
 * calls read each picture's date and GPS from its EXIF block and each MP4 video's duration; favourites,
 * tags, share links, recent records, the recycle bin (.recycle) and the private space (.efs) are kept
 * between calls. Names starting with a dot are the NAS's own and are not listed.
 */
package nas.server;

import static nas.server.NasServer.num;
import static nas.server.NasServer.paths;
import static nas.server.NasServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import nas.server.NasServer.NasError;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Predicate;

final class NasFiles {
    /** Bits of a type filter, by category: 1 video, 2 picture, 4 music, 8 document. */
    private static final int[] BITS = {0, 1, 4, 2, 8};
    /** Pictures and videos of one folder added within this many seconds of each other make one recent record. */
    private static final long RECORD_SPAN = 30;

    private final NasServer s;
    private final File root;
    private final File recycle;
    /** Each user's favourites, by user id. */
    private final Map<String, Set<String>> favorites = new HashMap<>();
    private final Map<String, Set<String>> tags = new LinkedHashMap<>();
    final List<JsonObject> shares = new ArrayList<>();
    private final List<JsonObject> recycled = new ArrayList<>();
    /** Media facts read from the files (date, GPS, camera, size, duration), by path, size and mtime. */
    private final Map<String, JsonObject> media = new HashMap<>();
    /** Recent records: a stable id for each group of files; each user's hidden ones and time of the last clear. */
    private final Map<String, Integer> recordIds = new HashMap<>();
    private final Set<String> hidden = new HashSet<>();
    private final Map<String, Long> clearedAt = new HashMap<>();

    NasFiles(NasServer s) {
        this.s = s;
        this.root = s.root;
        this.recycle = new File(root, ".recycle");
    }

    void table() {
        s.on(b -> {
            JsonObject data = s.page(sorted(list(file(str(b, "path"))), b), b, "file_list", "total_count");
            data.add("total_file_amount", data.get("total_count"));
            return data;
        }, "file/get_list", "file/querydir");
        s.on(b -> s.obj("exist", file(str(b, "path")).exists()), "file/is_exist");
        s.on(b -> {
            File dir = file(str(b, "path"));
            if (dir.exists()) throw new NasError(-17, "exists");
            if (!dir.mkdirs()) throw new NasError(-1, "mkdir failed");
            return null;
        }, "file/mkdir", "space/mkdir");
        s.on(b -> {
            File src = file(str(b, "src_path")), des = file(str(b, "des_path"));
            if (!src.exists()) throw new NasError(-2, "no such file");
            if (des.exists()) throw new NasError(-17, "exists");
            if (!src.renameTo(des)) throw new NasError(-1, "rename failed");
            rekey(nas(src), nas(des));
            return null;
        }, "file/rename", "space/rename");
        s.on(b -> s.obj("taskId", s.tasks.finished(toRecycle(paths(b, "path_list", "paths")).size())), "file/delete", "device/deleteFileList");
        s.on(b -> {
            // One public space per disk of the NAS, then the user's own space (a folder, not public); sizes in KB.
            List<JsonObject> spaces = new ArrayList<>();
            for (JsonObject d : s.tasks.disks()) {
                if (d.get("is_mount").getAsInt() == 1 && d.get("is_format").getAsInt() == 1) {
                    spaces.add(s.obj("path", d.get("path").getAsString(), "name", d.get("nick_name").getAsString(), "is_public", 1,
                            "total_size", d.get("total_capacity").getAsLong(), "available_size", d.get("free_capacity").getAsLong()));
                }
            }
            String home = "/home/" + s.caller;
            file(home).mkdirs();
            spaces.add(s.obj("path", home, "name", s.user().get("nickName").getAsString(), "is_public", 0,
                    "total_size", root.getTotalSpace() / 1024, "available_size", root.getUsableSpace() / 1024));
            return s.obj("space_list", spaces);
        }, "file/get_space_list");
        s.on(b -> {
            List<JsonObject> found = new ArrayList<>();
            // search_type: 0 any, 1 video, 2 music, 3 picture, 4 document (the categories), 5 other files.
            // The private space's search (efs/file, the same key) answers its flags as its listing does: true/false.
            String word = str(b, "search_key").toLowerCase(Locale.ROOT);
            int type = num(b, "search_type", 0);
            walk(file(b.has("path") ? str(b, "path") : "/"), f -> f.getName().toLowerCase(Locale.ROOT).contains(word)
                    && (type == 0 || f.isFile() && category(f.getName()) == type % 5), found, !str(b, "path").startsWith("/.efs"));
            return s.page(found, b, "file_list", "total_count");
        }, "file/search", "space/search");
        s.on(b -> {
            // The files of one album folder (its own, not its subfolders') of the types asked for.
            File dir = file(str(b, "path"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject e : list(dir)) if (typed(e, num(b, "type", 0))) found.add(taken(e));
            return s.page(sorted(found, b), b, "file_list", "total_count");
        }, "file/get_type_list", "file/get_type_list_pro");
        s.on(b -> {
            // Files of the types asked for, of the suffixes, date (year or year-month) and video
            // duration (1 under 5 minutes, 2 to 30, 3 to 60, 4 longer) asked for.
            Set<String> suffixes = new HashSet<>();
            for (String x : paths(b, "suffix_list", "suffix_array")) suffixes.add(x.toLowerCase(Locale.ROOT));
            List<JsonObject> found = new ArrayList<>();
            walk(root, f -> f.isFile(), found, false);
            found.removeIf(e -> !typed(e, num(b, "type", 0)) || !suffixes.isEmpty() && !suffixes.contains(suffix(e))
                    || !dated(e, str(b, "date")) || !lasting(e, num(b, "duration", 0)));
            found.forEach(this::taken);
            return s.page(sorted(found, b), b, "file_list", "total_count");
        }, "file/get_condition_list");
        s.on(b -> {
            // Pictures whose EXIF places them within the bounds.
            List<JsonObject> found = new ArrayList<>();
            walk(root, f -> f.isFile() && category(f.getName()) == 3, found, false);
            found.removeIf(e -> !e.has("latitude") || !within(e.get("latitude").getAsDouble(), b, "start_latitude", "end_latitude")
                    || !within(e.get("longtitude").getAsDouble(), b, "start_longtitude", "end_longtitude"));
            found.forEach(this::taken);
            found.sort(Comparator.comparing((JsonObject e) -> e.get("mtime").getAsLong()).reversed());
            return s.page(found, b, "file_list", "total_count");
        }, "file/get_gps_list");
        s.on(b -> {
            JsonObject map = new JsonObject();
            for (String p : paths(b, "paths")) map.addProperty(p, s.getUrl() + "file" + p + "?src=cloud");
            return s.obj("pathMap", map);
        }, "file/downloadUrls");
        s.on(b -> {
            // Albums: the folders holding pictures or videos, with their newest ones as covers.
            Map<File, List<JsonObject>> albums = new LinkedHashMap<>();
            List<JsonObject> found = new ArrayList<>();
            walk(root, f -> f.isFile() && (category(f.getName()) == 3 || category(f.getName()) == 1), found, false);
            found.sort(Comparator.comparing((JsonObject e) -> e.get("mtime").getAsLong()).reversed());
            for (JsonObject e : found) albums.computeIfAbsent(file(e.get("path").getAsString()).getParentFile(), k -> new ArrayList<>()).add(e);
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<File, List<JsonObject>> a : albums.entrySet()) {
                List<JsonObject> covers = a.getValue().subList(0, Math.min(a.getValue().size(), Math.max(1, num(b, "child_count", 4))));
                JsonObject album = s.obj("path", nas(a.getKey()), "name", a.getKey().getName(), "size", 0,
                        "mtime", a.getValue().get(0).get("mtime").getAsLong(), "total", a.getValue().size());
                album.add("cover_file_list", s.gson.toJsonTree(covers));
                out.add(album);
            }
            return s.page(sorted(out, b), b, "album_list", "total");
        }, "file/get_album_list", "file/get_album_list_pro");
        s.on(b -> {
            // Months that hold pictures or videos (by their EXIF date, else their mtime), oldest first (the album turns them round).
            Set<String> months = new TreeSet<>();
            List<JsonObject> found = new ArrayList<>();
            walk(root, f -> f.isFile() && (category(f.getName()) == 1 || category(f.getName()) == 3), found, false);
            for (JsonObject e : found) months.add(month(e));
            List<JsonObject> out = new ArrayList<>();
            for (String m : months) out.add(s.obj("year", Integer.parseInt(m.substring(0, 4)), "month", Integer.parseInt(m.substring(5))));
            return s.page(out, b, "dataList", "total");
        }, "file/get_date_list");
        s.on(b -> {
            File f = file(str(b, "path"));
            if (!f.exists()) throw new NasError(-2, "no such file");
            JsonObject e = entry(f, true);
            JsonObject m = facts(f);
            e.add("tag_list", e.get("tag_name_list"));
            e.addProperty("advanced", num(b, "advanced", 0));
            if (category(f.getName()) == 3) {
                e.add("advanced_attr", s.obj("image_info", s.obj("width", m.get("width").getAsInt(), "height", m.get("height").getAsInt(),
                        "photo_time", m.get("time").getAsLong(), "vendor_name", str(m, "make"), "camera_type", str(m, "model"),
                        "GPS_latitude", m.has("latitude") ? m.get("latitude").getAsDouble() : 0.0,
                        "GPS_longtitude", m.has("longtitude") ? m.get("longtitude").getAsDouble() : 0.0, "location_str", "")));
            } else if (category(f.getName()) == 1) {
                e.add("advanced_attr", s.obj("video_info", s.obj("width", 0, "height", 0, "duration_time", m.get("duration").getAsInt())));
            }
            return e;
        }, "file/get_file_attr", "file/get_attr");
        s.on(b -> s.obj("is_smooth", 1), "file/get_bit_rate");
        recent();
        // Recycle bin: deleted files wait in .recycle until restored or removed.
        s.on(b -> s.page(recycled, b, "file_list", "total_count"), "file/get_recycle_file_list");
        s.on(b -> s.obj("taskId", s.tasks.finished(restore(paths(b, "paths")).size())), "file/restore_recycle", "device/restoreRecycle");
        s.on(b -> s.obj("taskId", s.tasks.finished(purge(paths(b, "paths")).size())), "file/delete_recycle", "device/deleteRecycleFileList");
        s.on(b -> s.obj("taskId", s.tasks.finished(purge(null).size())), "file/set_recycle_empty", "device/clearRecycle");
        s.on(b -> s.settings.getOrDefault("recycle_survive_time", s.obj("survive_time", 15 * 24 * 3600)), "file/get_recycle_survive_time");
        // Favourites.
        s.on(b -> { favorites().addAll(paths(b, "file_list")); return null; }, "favorite_files/add");
        s.on(b -> { favorites().removeAll(paths(b, "file_list")); return null; }, "favorite_files/delete");
        s.on(b -> filesPage(favorites(), b), "favorite_files/get", "favorite_files/search");
        // Tags.
        s.on(b -> { tags.putIfAbsent(str(b, "tag_name"), new LinkedHashSet<>()); return null; }, "tags/add");
        s.on(b -> { tags.remove(str(b, "tag_name")); return null; }, "tags/delete");
        s.on(b -> s.obj("tag_list", tagList(null, true)), "tags/get");
        s.on(b -> {
            for (String t : paths(b, "tag_list")) tags.computeIfAbsent(t, k -> new LinkedHashSet<>())
                    .addAll(b.has("path_list") ? paths(b, "path_list") : Arrays.asList(str(b, "path")));
            return null;
        }, "file/add_tags", "files/add_tags");
        s.on(b -> {
            for (String t : paths(b, "tag_list")) tags.getOrDefault(t, new LinkedHashSet<>()).remove(str(b, "path"));
            return null;
        }, "file/delete_tags");
        s.on(b -> s.obj("tag_list", tagList(str(b, "path"), true)), "file/get_tags");
        s.on(b -> s.obj("tag_list", tagList(str(b, "path"), false)), "file/get_untags");
        s.on(b -> filesPage(tags.getOrDefault(str(b, "tag_name"), new LinkedHashSet<>()), b), "tag/get", "files/get");
        shares();
        efsTable();
        // The download plugin's links: the NAS path of the file a link names, URL-encoded.
        s.on(b -> {
            String path = java.net.URI.create(str(b, "url").replace(" ", "%20")).getPath();
            if (path == null || !file(path).exists()) throw new NasError(10202, "no such file");
            return s.obj("path", java.net.URLEncoder.encode(path, "UTF-8"));
        }, "xunlei/switch");
    }

    // ---- listings ----

    File file(String nasPath) {
        File f = new File(root, nasPath == null ? "" : nasPath);
        try {
            if (!f.getCanonicalPath().startsWith(root.getCanonicalPath())) throw new NasError(-13, "outside the folder");
        } catch (IOException e) {
            throw new NasError(-5, e.getMessage());
        }
        return f;
    }

    String nas(File f) {
        String p = f.getAbsolutePath().substring(root.getAbsolutePath().length()).replace(File.separatorChar, '/');
        return p.isEmpty() ? "/" : p;
    }

    private List<JsonObject> list(File dir) {
        if (!dir.isDirectory()) throw new NasError(-2, "no such folder");
        List<JsonObject> out = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) return out;
        Arrays.sort(files, Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(File::getName));
        for (File f : files) {
            if (!f.getName().startsWith(".")) out.add(entry(f, false));
        }
        return out;
    }

    private void walk(File dir, Predicate<File> test, List<JsonObject> out, boolean intFlags) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.getName().startsWith(".")) continue;
            if (test.test(f)) out.add(entry(f, intFlags));
            if (f.isDirectory()) walk(f, test, out, intFlags);
        }
    }

    /** Sorted as sort_type asks (0/1 name, 2/3 time, 4/5 size; odd descending), folders first. */
    private static List<JsonObject> sorted(List<JsonObject> in, JsonObject b) {
        int sort = num(b, "sort_type", 0);
        String[] keys = {"name", "mtime", "size"};
        Comparator<JsonObject> by = sort / 2 == 0 ? Comparator.comparing((JsonObject e) -> str(e, "name").toLowerCase(Locale.ROOT))
                : Comparator.comparing((JsonObject e) -> e.get(keys[Math.min(sort / 2, 2)]).getAsLong());
        List<JsonObject> out = new ArrayList<>(in);
        out.sort(Comparator.comparing((JsonObject e) -> !dir(e)).thenComparing(sort % 2 == 1 ? by.reversed() : by));
        return out;
    }

    private static boolean dir(JsonObject e) {
        JsonElement d = e.get("is_dir");
        return d != null && (d.getAsJsonPrimitive().isBoolean() ? d.getAsBoolean() : d.getAsInt() == 1);
    }

    /** The caller's favourites. */
    private Set<String> favorites() {
        return favorites.computeIfAbsent(s.caller, k -> new LinkedHashSet<>());
    }

    /** A file as the list beans read it; search replies carry is_dir/is_favorites as numbers. */
    JsonObject entry(File f, boolean intFlags) {
        JsonObject o = new JsonObject();
        String path = nas(f);
        o.addProperty("name", f.getName());
        o.addProperty("path", path);
        o.addProperty("size", f.isDirectory() ? 0 : f.length());
        o.addProperty("mtime", f.lastModified() / 1000);
        o.addProperty("add_time", f.lastModified() / 1000);
        o.addProperty("file_type", category(f.getName()));
        o.addProperty("uri", s.getUrl() + "file" + path + "?src=nas");
        com.google.gson.JsonArray tagNames = new com.google.gson.JsonArray();
        for (Map.Entry<String, Set<String>> t : tags.entrySet()) if (t.getValue().contains(path)) tagNames.add(t.getKey());
        o.add("tag_name_list", tagNames);
        o.addProperty("is_dir", f.isDirectory() ? 1 : 0);
        o.addProperty("is_favorites", favorites().contains(path) ? 1 : 0);
        if (!intFlags) {
            o.addProperty("is_dir", f.isDirectory());
            o.addProperty("is_favorites", favorites().contains(path));
        }
        int category = category(f.getName());
        if (category == 1 || category == 3) {
            JsonObject m = facts(f);
            o.addProperty("duration", m.get("duration").getAsInt());
            if (m.has("latitude")) {
                o.add("latitude", m.get("latitude"));
                o.add("longtitude", m.get("longtitude"));
                o.addProperty("location", "");
            }
        }
        return o;
    }

    /** 1 video, 2 music, 3 picture, 4 document, 0 other. */
    static int category(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (ext.matches("mp4|mkv|avi|mov|wmv|flv|3gp|ts|rmvb")) return 1;
        if (ext.matches("mp3|wav|flac|aac|m4a|ogg|ape|wma")) return 2;
        if (ext.matches("jpg|jpeg|png|gif|bmp|webp|heic")) return 3;
        if (ext.matches("txt|pdf|doc|docx|xls|xlsx|ppt|pptx")) return 4;
        return 0;
    }

    private static boolean typed(JsonObject e, int bits) {
        return !dir(e) && (BITS[category(str(e, "name"))] & bits) != 0;
    }

    /** A file's suffix as the Doc page's tabs ask for it (".doc"); the app's type checks read .docx as .doc, so .xlsx and .pptx. */
    private static String suffix(JsonObject e) {
        String name = str(e, "name").toLowerCase(Locale.ROOT);
        String suffix = name.substring(name.lastIndexOf('.') + 1);
        return "." + (suffix.matches("(doc|xls|ppt)x") ? suffix.substring(0, 3) : suffix);
    }

    /** A picture or video as the picture pages read it: its mtime is when it was taken. */
    private JsonObject taken(JsonObject e) {
        e.addProperty("mtime", time(e));
        return e;
    }

    /** When a picture or video was taken (its EXIF date, else its mtime), as yyyy-MM. */
    private String month(JsonObject e) {
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(new java.util.Date(time(e) * 1000));
    }

    private long time(JsonObject e) {
        File f = file(str(e, "path"));
        int category = category(f.getName());
        return category == 1 || category == 3 ? facts(f).get("time").getAsLong() : e.get("mtime").getAsLong();
    }

    /** date: "" any, "yyyy" that year, "yyyy-M" that month. */
    private boolean dated(JsonObject e, String date) {
        if (date.isEmpty()) return true;
        String[] ym = date.split("-");
        String[] has = month(e).split("-");
        return Integer.parseInt(has[0]) == Integer.parseInt(ym[0]) && (ym.length < 2 || Integer.parseInt(has[1]) == Integer.parseInt(ym[1]));
    }

    private static boolean lasting(JsonObject e, int duration) {
        if (duration == 0) return true;
        int minutes = e.has("duration") ? e.get("duration").getAsInt() / 60 : 0;
        int[] from = {0, 0, 5, 30, 60}, to = {0, 5, 30, 60, Integer.MAX_VALUE};
        return duration < from.length && minutes >= from[duration] && minutes < to[duration];
    }

    private static boolean within(double v, JsonObject b, String from, String to) {
        return !b.has(from) || v >= b.get(from).getAsDouble() && v <= b.get(to).getAsDouble();
    }

    private JsonObject filesPage(Set<String> paths, JsonObject b) {
        List<JsonObject> out = new ArrayList<>();
        for (String p : paths) {
            File f = file(p);
            if (f.exists()) out.add(entry(f, false));
        }
        JsonObject data = s.page(sorted(out, b), b, "file_list", "total_count");
        data.addProperty("total_file_amount", out.size());
        return data;
    }

    static long size(File f) {
        if (f.isFile()) return f.length();
        long total = 0;
        File[] children = f.listFiles();
        if (children != null) for (File c : children) total += size(c);
        return total;
    }

    // ---- media facts: EXIF of JPEG pictures, the mvhd box of MP4 videos ----

    /** time (s), width, height, duration (s), and as the file says: make, model, latitude, longtitude. */
    JsonObject facts(File f) {
        String key = f.getPath() + "|" + f.length() + "|" + f.lastModified();
        return media.computeIfAbsent(key, k -> {
            JsonObject m = s.obj("time", f.lastModified() / 1000, "width", 0, "height", 0, "duration", 0);
            try {
                if (category(f.getName()) == 3) jpeg(f, m);
                else mp4(f, m);
            } catch (IOException | RuntimeException ignored) {
                // Not what its name says: only the file's own dates count.
            }
            return m;
        });
    }

    private static void jpeg(File f, JsonObject m) throws IOException {
        byte[] d;
        try (InputStream in = Files.newInputStream(f.toPath())) {
            d = in.readNBytes(1 << 18);
        }
        for (int i = 2; i + 4 < d.length && (d[i] & 255) == 0xFF; ) {
            int marker = d[i + 1] & 255, len = u(d, i + 2, 2, false);
            if (marker == 0xE1 && new String(d, i + 4, 4, "ISO-8859-1").equals("Exif")) tiff(d, i + 10, m);
            if (marker >= 0xC0 && marker <= 0xC3) {
                m.addProperty("height", u(d, i + 5, 2, false));
                m.addProperty("width", u(d, i + 7, 2, false));
                break;
            }
            i += 2 + len;
        }
    }

    private static void tiff(byte[] d, int t, JsonObject m) {
        boolean le = d[t] == 'I';
        Map<Integer, Integer> ifd0 = ifd(d, t, u(d, t + 4, 4, le), le);
        Map<Integer, Integer> exif = ifd0.containsKey(0x8769) ? ifd(d, t, value(d, t, ifd0.get(0x8769), le), le) : new HashMap<>();
        Map<Integer, Integer> gps = ifd0.containsKey(0x8825) ? ifd(d, t, value(d, t, ifd0.get(0x8825), le), le) : new HashMap<>();
        if (ifd0.containsKey(0x010F)) m.addProperty("make", ascii(d, t, ifd0.get(0x010F), le));
        if (ifd0.containsKey(0x0110)) m.addProperty("model", ascii(d, t, ifd0.get(0x0110), le));
        Integer date = exif.containsKey(0x9003) ? exif.get(0x9003) : ifd0.get(0x0132);
        if (date != null) {
            try {
                m.addProperty("time", new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(ascii(d, t, date, le)).getTime() / 1000);
            } catch (ParseException ignored) {
                // An unreadable date: the file's mtime stands.
            }
        }
        if (gps.containsKey(2) && gps.containsKey(4)) {
            double lat = degrees(d, t, gps.get(2), le), lon = degrees(d, t, gps.get(4), le);
            m.addProperty("latitude", gps.containsKey(1) && ascii(d, t, gps.get(1), le).startsWith("S") ? -lat : lat);
            m.addProperty("longtitude", gps.containsKey(3) && ascii(d, t, gps.get(3), le).startsWith("W") ? -lon : lon);
        }
    }

    /** The entries of an image file directory: tag → offset of its 12-byte entry. */
    private static Map<Integer, Integer> ifd(byte[] d, int t, int at, boolean le) {
        Map<Integer, Integer> out = new HashMap<>();
        int n = u(d, t + at, 2, le);
        for (int i = 0; i < n; i++) out.put(u(d, t + at + 2 + 12 * i, 2, le), t + at + 2 + 12 * i);
        return out;
    }

    private static int value(byte[] d, int t, int entry, boolean le) {
        return u(d, entry + 8, 4, le);
    }

    private static String ascii(byte[] d, int t, int entry, boolean le) {
        int count = u(d, entry + 4, 4, le);
        int at = count <= 4 ? entry + 8 : t + u(d, entry + 8, 4, le);
        return new String(d, at, Math.max(0, count - 1), java.nio.charset.StandardCharsets.ISO_8859_1).trim();
    }

    /** Degrees, minutes, seconds as three rationals. */
    private static double degrees(byte[] d, int t, int entry, boolean le) {
        int at = t + u(d, entry + 8, 4, le);
        double out = 0;
        for (int i = 0; i < 3; i++) {
            long num = u(d, at + 8 * i, 4, le) & 0xFFFFFFFFL, den = u(d, at + 8 * i + 4, 4, le) & 0xFFFFFFFFL;
            out += den == 0 ? 0 : (double) num / den / Math.pow(60, i);
        }
        return out;
    }

    private static int u(byte[] d, int at, int n, boolean le) {
        int v = 0;
        for (int i = 0; i < n; i++) v |= (d[at + i] & 255) << (8 * (le ? i : n - 1 - i));
        return v;
    }

    /** An MP4's duration, from its movie header box (moov/mvhd). */
    private static void mp4(File f, JsonObject m) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            long end = in.length();
            for (long at = 0; at + 8 <= end; ) {
                in.seek(at);
                long size = in.readInt() & 0xFFFFFFFFL;
                String type = new String(new byte[]{in.readByte(), in.readByte(), in.readByte(), in.readByte()}, "ISO-8859-1");
                if (type.equals("moov")) {
                    end = at + size;
                    at += 8;
                } else if (type.equals("mvhd")) {
                    boolean v1 = in.readByte() == 1;
                    in.skipBytes(v1 ? 19 : 11);
                    long scale = in.readInt() & 0xFFFFFFFFL;
                    long duration = v1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                    m.addProperty("duration", scale == 0 ? 0 : duration / scale);
                    return;
                } else {
                    if (size < 8) return;
                    at += size;
                }
            }
        }
    }

    // ---- recent records ----

    /**
     * The files of the NAS, newest first, as records: pictures and videos of one folder added within
     * RECORD_SPAN of each other are one record (aggregated when more than one), any other file one of
     * its own. A record keeps its id; those the user hid or cleared are not listed to that user.
     */
    private List<JsonObject> records(int shown) {
        List<JsonObject> all = new ArrayList<>();
        walk(root, File::isFile, all, true);
        all.sort(Comparator.comparing((JsonObject o) -> o.get("mtime").getAsLong()).reversed());
        List<List<JsonObject>> groups = new ArrayList<>();
        Map<String, List<JsonObject>> open = new HashMap<>();
        for (JsonObject o : all) {
            List<JsonObject> group = media(o) ? open.get(parent(o)) : null;
            if (group == null || group.get(0).get("mtime").getAsLong() - o.get("mtime").getAsLong() > RECORD_SPAN) {
                group = new ArrayList<>();
                groups.add(group);
                if (media(o)) open.put(parent(o), group);
            }
            group.add(o);
        }
        List<JsonObject> records = new ArrayList<>();
        for (List<JsonObject> group : groups) {
            JsonObject r = record(group, shown);
            if (r != null) records.add(r);
        }
        return records;
    }

    private static boolean media(JsonObject o) {
        return category(str(o, "name")) == 1 || category(str(o, "name")) == 3;
    }

    private static String parent(JsonObject o) {
        String p = str(o, "path");
        return p.substring(0, p.lastIndexOf('/') + 1);
    }

    private JsonObject record(List<JsonObject> group, int shown) {
        JsonObject first = group.get(0);
        int id = recordIds.computeIfAbsent(str(group.get(group.size() - 1), "path") + "|" + group.size(), k -> recordIds.size() + 1);
        long time = first.get("mtime").getAsLong();
        if (hidden.contains(s.caller + "|" + id) || time <= clearedAt.getOrDefault(s.caller, 0L)) return null;
        JsonObject r = first.deepCopy();
        int pictures = 0, videos = 0;
        for (JsonObject o : group) {
            pictures += category(str(o, "name")) == 3 ? 1 : 0;
            videos += category(str(o, "name")) == 1 ? 1 : 0;
        }
        r.addProperty("record_id", id);
        r.addProperty("record_time", time);
        r.addProperty("cmd", 0);
        r.addProperty("nick_name", s.user().get("nickName").getAsString());
        r.addProperty("file_count", group.size());
        r.addProperty("picture_count", pictures);
        r.addProperty("video_count", videos);
        r.addProperty("is_aggregation", group.size() > 1 ? 1 : 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : group.subList(0, Math.min(group.size(), shown))) {
            JsonObject item = o.deepCopy();
            item.addProperty("isDir", false);
            items.add(item);
        }
        r.add("aggregation_list", s.gson.toJsonTree(items));
        r.add("files", s.gson.toJsonTree(group));
        return r;
    }

    private void recent() {
        s.on(b -> {
            List<JsonObject> records = records(Math.max(1, num(b, "aggregation_count", 4)));
            for (JsonObject r : records) r.remove("files");
            return s.page(records, b, "record_list", "total_count");
        }, "file/get_recent_list");
        s.on(b -> {
            for (JsonObject r : records(1)) {
                if (r.get("record_id").getAsInt() != num(b, "record_id", -1)) continue;
                List<JsonObject> group = new ArrayList<>();
                for (JsonElement e : r.getAsJsonArray("files")) group.add(entry(file(str(e.getAsJsonObject(), "path")), false));
                return s.page(group, b, "file_list", "total_count");
            }
            throw new NasError(10202, "no such record");
        }, "file/get_aggregation_list");
        s.on(b -> {
            if (!recordIds.containsValue(num(b, "record_id", -1))) throw new NasError(10202, "no such record");
            hidden.add(s.caller + "|" + num(b, "record_id", -1));
            return null;
        }, "file/hide_recent_record");
        s.on(b -> { clearedAt.put(s.caller, System.currentTimeMillis() / 1000); return null; }, "file/clear_recent_record");
    }

    // ---- recycle bin ----

    private List<String> toRecycle(List<String> paths) throws IOException {
        recycle.mkdirs();
        for (String p : paths) {
            File src = file(p);
            if (!src.exists()) throw new NasError(-2, "no such file: " + p);
            File dest = new File(recycle, s.ids.getAndIncrement() + "_" + src.getName());
            JsonObject o = entry(src, false);
            Files.move(src.toPath(), dest.toPath());
            o.addProperty("original_path", p);
            o.addProperty("path", nas(dest));
            o.addProperty("dtime", System.currentTimeMillis() / 1000);
            recycled.add(o);
            for (Set<String> f : favorites.values()) f.remove(p);
        }
        return paths;
    }

    private List<String> restore(List<String> paths) throws IOException {
        for (JsonObject o : new ArrayList<>(recycled)) {
            if (!paths.contains(o.get("path").getAsString())) continue;
            File to = file(o.get("original_path").getAsString());
            to.getParentFile().mkdirs();
            Files.move(file(o.get("path").getAsString()).toPath(), to.toPath());
            recycled.remove(o);
        }
        return paths;
    }

    private List<String> purge(List<String> paths) {
        List<String> done = new ArrayList<>();
        for (JsonObject o : new ArrayList<>(recycled)) {
            String p = o.get("path").getAsString();
            if (paths != null && !paths.contains(p)) continue;
            delete(file(p));
            recycled.remove(o);
            done.add(p);
        }
        return done;
    }

    static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }

    /** Keeps favourites and tags on a renamed or moved path. */
    void rekey(String from, String to) {
        for (Set<String> f : favorites.values()) if (f.remove(from)) f.add(to);
        for (Set<String> t : tags.values()) if (t.remove(from)) t.add(to);
    }

    private List<JsonObject> tagList(String path, boolean has) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Set<String>> t : tags.entrySet()) {
            if (path != null && t.getValue().contains(path) != has) continue;
            out.add(s.obj("tag_name", t.getKey(), "tag_file_amount", t.getValue().size()));
        }
        return out;
    }

    // ---- share links ----

    /** 1 valid; 2 a shared file is gone; 3 expired (expire: seconds from creation, 0 never). */
    private int status(JsonObject share) {
        for (JsonElement p : share.getAsJsonArray("files")) if (!file(p.getAsString()).exists()) return 2;
        long expire = share.get("expire").getAsLong();
        return expire != 0 && System.currentTimeMillis() / 1000 > share.get("create_time").getAsLong() + expire ? 3 : 1;
    }

    JsonObject share(String key) {
        for (JsonObject share : shares) if (share.get("share_key").getAsString().equals(key)) return share;
        throw new NasError(10202, "no such share");
    }

    private JsonObject newShare(String name, List<String> paths, int havePwd, long expire, int type) {
        for (String p : paths) if (!file(p).exists()) throw new NasError(-2, "no such file: " + p);
        String key = UUID.randomUUID().toString().substring(0, 8);
        JsonObject share = s.obj("share_key", key, "name", name, "url", s.getUrl() + "s/" + key, "have_pwd", havePwd,
                "password", havePwd != 0 ? key.substring(0, 4) : "", "create_time", System.currentTimeMillis() / 1000,
                "expire", expire, "file_count", paths.size(), "type", type, "files", paths, "users", new ArrayList<String>(), "owner", s.caller);
        shares.add(share);
        return share;
    }

    private void shares() {
        s.on(b -> {
            JsonObject data = newShare(str(b, "share_name"), paths(b, "file_list"), num(b, "have_pwd", 0), num(b, "expire", 0), num(b, "type", 0)).deepCopy();
            data.addProperty("status", 1);
            data.addProperty("hasPw", num(b, "have_pwd", 0) != 0);
            return data;
        }, "file/create_share");
        s.on(b -> {
            // A share to chosen friends (type 3); its expire is a choice: 0 seven days, 1 forever.
            JsonObject share = newShare(str(b, "shareName"), paths(b, "files"), 0, num(b, "expire", 0) == 0 ? 604800 : 0, 3);
            for (String id : paths(b, "userIds")) {
                if (!s.users.containsKey(id)) throw new NasError(10202, "no such user");
                share.getAsJsonArray("users").add(id);
            }
            return null;
        }, "createParticularShare");
        s.on(b -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject share : shares) {
                if (!str(share, "owner").equals(s.caller)) continue; // each user's own links
                JsonObject o = share.deepCopy();
                o.addProperty("status", status(share));
                out.add(o);
            }
            return s.page(out, b, "share_list", "total_count");
        }, "file/get_share");
        s.on(b -> {
            if (!shares.removeIf(share -> share.get("url").getAsString().equals(str(b, "url")) && str(share, "owner").equals(s.caller))) throw new NasError(10202, "no such share");
            return null;
        }, "file/cancel_share");
        s.on(b -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement id : share(str(b, "shareKey")).getAsJsonArray("users")) out.add(s.friend(s.users.get(id.getAsString())));
            return s.obj("users", out);
        }, "getParticularShareUsers");
        s.on(b -> {
            // Download links of a share's files (sharePath: the file's path in the share).
            JsonObject share = share(str(b, "shareKey"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : b.getAsJsonArray("list")) {
                String path = str(e.getAsJsonObject(), "sharePath");
                boolean shared = false;
                for (JsonElement p : share.getAsJsonArray("files")) shared |= path.equals(p.getAsString()) || path.startsWith(p.getAsString() + "/");
                if (shared && file(path).exists()) out.add(s.obj("name", file(path).getName(), "url", s.getUrl() + "file" + path + "?share=" + str(b, "shareKey")));
            }
            return s.obj("list", out);
        }, "downloadUrlList");
    }

    // ---- private space: a folder of the NAS behind a password ----

    private JsonObject efs() {
        return s.settings.getOrDefault("efs", s.obj("status", 0, "bound", false, "pwd", ""));
    }

    private void efsOpen(String pwd) {
        JsonObject efs = efs();
        efs.addProperty("status", 1);
        efs.addProperty("pwd", pwd);
        s.settings.put("efs", efs);
        file("/.efs").mkdirs();
    }

    private void checkPwd(String pwd) {
        if (efs().get("status").getAsInt() != 1) throw new NasError(230002, "private space is closed");
        if (!efs().get("pwd").getAsString().equals(pwd)) throw new NasError(230003, "wrong password");
    }

    private void efsTable() {
        // open sets the password; bind ties the space to its user and keeps the password given, if any.
        s.on(b -> { efsOpen(str(b, "pwd")); return null; }, "space/open");
        s.on(b -> {
            JsonObject efs = efs();
            if (efs.get("status").getAsInt() != 1) throw new NasError(230002, "private space is closed");
            efs.addProperty("bound", true);
            if (b.has("pwd")) efs.addProperty("pwd", str(b, "pwd"));
            return null;
        }, "space/bind");
        s.on(b -> s.obj("status", efs().get("status").getAsInt()), "space/get");
        s.on(b -> {
            checkPwd(str(b, "pwd"));
            return s.obj("efs_home", "/.efs");
        }, "space/login");
        s.on(b -> null, "space/logout");
        s.on(b -> {
            checkPwd(str(b, "pwd"));
            efs().addProperty("pwd", str(b, "new_pwd"));
            return null;
        }, "space/modify");
        // A new password, once the phone's code has been checked (the reset page follows it).
        s.on(b -> {
            if (efs().get("status").getAsInt() != 1) throw new NasError(230002, "private space is closed");
            efs().addProperty("pwd", str(b, "pwd"));
            return null;
        }, "space/reset");
        s.on(b -> { checkPwd(str(b, "pwd")); efs().addProperty("status", 0); return null; }, "space/close");
        s.on(b -> {
            // The NAS tells a wrong code as 260103 (the cloud's own check says 10015).
            try { s.checkCode(str(b, "phone"), str(b, "verify")); } catch (NasError e) { throw new NasError(260103, e.getMessage()); }
            efs().addProperty("status", 0);
            return null;
        }, "space/close_by_verifycode");
        s.on(b -> s.obj("efs_home", "/.efs", "total_size", size(file("/.efs"))), "space/getspaceinfo");
    }
}
