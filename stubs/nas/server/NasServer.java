/*
 * Stand-in for the servers the cloud library talks to, which can't be had here: the cloud service
 * (accounts, device binding, messages, sharing, OTA, the /gateway/ proxy to the NAS), the NAS
 * device's own HTTP API (cloud/v1/...?opt=..., device/v1/..., /list_interface.json) and the phone's
 * local transfer endpoint (/middleware/transfer/...). One JDK HTTP server on a loopback port answers
 * all three. The NAS file endpoints act on a real local folder; what one call stores (names, tags,
 * favourites, share links, messages, settings) another reads back. It checks no signature.
 */
package nas.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class NasServer {

    interface Op {
        Object handle(JsonObject body) throws IOException;
    }

    /** The device's interface list: what this stand-in serves (read by DeviceSupportFetcher). */
    private static final String FEATURES = "{\"file\":{\"opt=search_by_dir\":{}},\"favorites\":{},\"tags\":{},"
            + "\"efs\":{},\"recycle\":{},\"recent\":{},\"keep-alive\":{},\"cloud2.0\":{},\"share2.0\":{},"
            + "\"hdmi\":{},\"ota2.0\":{},\"auto_upgrade\":{},\"share_file_download\":{},"
            + "\"rest_api\":{\"opt=get_led_control\":{\"plat_support\":3}},"
            + "\"pub_net_api\":{\"opt=phase_2\":{},\"opt=phase_3\":{}}}";

    private final File root;
    private final File recycle;
    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Map<String, Op> ops = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1);

    // What calls store and others read back.
    private final Map<String, JsonObject> settings = new HashMap<>();
    private final Set<String> favorites = new LinkedHashSet<>();
    private final Map<String, Set<String>> tags = new LinkedHashMap<>();
    private final List<JsonObject> shares = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> recycled = new ArrayList<>();
    private final Map<String, JsonObject> tasks = new HashMap<>();
    private final List<JsonObject> transfers = new ArrayList<>();
    private final List<JsonObject> copyMoves = new ArrayList<>();
    private final List<JsonObject> logins = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<JsonObject> friends = new ArrayList<>();
    private final JsonObject user = new JsonObject();
    private final JsonObject device = new JsonObject();
    private boolean bound;

    public NasServer(File root) throws IOException {
        this.root = root;
        this.recycle = new File(root, ".recycle");
        root.mkdirs();
        user.addProperty("userId", "1");
        user.addProperty("nickName", "user");
        user.addProperty("phone", "13800000000");
        user.addProperty("userImage", "");
        user.addProperty("area", "");
        device.addProperty("deviceId", "nas-1");
        device.addProperty("uuid", "nas-1");
        device.addProperty("deviceName", "NAS");
        device.addProperty("deviceNickName", "NAS");
        device.addProperty("deviceType", "NAS");
        device.addProperty("mac", "00:00:00:00:00:01");
        device.addProperty("bc", "nas-1");
        device.addProperty("online", true);
        device.addProperty("status", 1);
        table();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Forgets the device's binding, as if its owner had unbound it. */
    public void unbindDevice() {
        bound = false;
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:40123/ */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // ---- dispatch ----

    /** Key of a request: the last two segments of its path with ?opt= as the last one, less a version. */
    static String key(String path, String opt) {
        List<String> segs = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) segs.add(s);
        }
        if (opt != null) segs.add(opt);
        String last = segs.isEmpty() ? "" : segs.get(segs.size() - 1);
        String before = segs.size() < 2 ? "" : segs.get(segs.size() - 2);
        return before.isEmpty() || before.matches("v\\d+") ? last : before + "/" + last;
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        JsonObject body = new JsonObject();
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(readAll(in), StandardCharsets.UTF_8);
            if (text.trim().startsWith("{")) body = JsonParser.parseString(text).getAsJsonObject();
        }
        for (Map.Entry<String, String> q : query.entrySet()) {
            if (!body.has(q.getKey())) body.addProperty(q.getKey(), q.getValue());
        }
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/file/") || "consume".equals(query.get("opt"))) {
            // A file's content, at the URL the listings hand out or through the stream call.
            File f = file(path.startsWith("/file/") ? path.substring(5) : query.get("path"));
            ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
            if (!f.isFile()) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            ex.sendResponseHeaders(200, f.length());
            try (OutputStream out = ex.getResponseBody()) {
                Files.copy(f.toPath(), out);
            }
            return;
        }
        Object reply;
        int status = 200;
        try {
            reply = "/list_interface.json".equals(path) ? JsonParser.parseString(FEATURES) : answer(key(path, query.get("opt")), body);
        } catch (NasError e) {
            reply = error(e.code, e.getMessage());
        } catch (Exception e) {
            status = 500;
            reply = error(500, String.valueOf(e));
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Object answer(String key, JsonObject body) throws IOException {
        Op op = ops.get(key);
        if (op != null) {
            Object data = op.handle(body);
            return data instanceof JsonObject && ((JsonObject) data).has("error_code") ? data : ok(data);
        }
        // Settings: set_x / admin_set_x stores the request, get_x / admin_get_x reads it back.
        String name = key.substring(key.lastIndexOf('/') + 1).replaceFirst("^admin_", "");
        if (name.startsWith("set_")) {
            JsonObject copy = body.deepCopy();
            copy.remove("kid");
            copy.remove("ssig");
            settings.put(name.substring(4), copy);
            return ok(null);
        }
        if (name.startsWith("get_")) {
            return ok(settings.getOrDefault(name.substring(4), new JsonObject()));
        }
        // Everything else is a plain command that succeeds, with nothing to report.
        return ok(new JsonObject());
    }

    private JsonObject ok(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", 0);
        reply.addProperty("code", 0);
        if (data != null) reply.add("data", gson.toJsonTree(data));
        return reply;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", code);
        reply.addProperty("code", code);
        reply.addProperty("error_msg", msg);
        return reply;
    }

    static class NasError extends RuntimeException {
        final int code;

        NasError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void on(Op op, String... keys) {
        for (String k : keys) ops.put(k, op);
    }

    // ---- the endpoints ----

    private void table() {
        // Files on the NAS folder.
        on(b -> {
            JsonObject data = page(list(file(str(b, "path"))), b, "file_list", "total_count");
            data.add("total_file_amount", data.get("total_count"));
            return data;
        }, "file/get_list", "file/querydir");
        on(b -> obj("exist", file(str(b, "path")).exists()), "file/is_exist");
        on(b -> {
            File dir = file(str(b, "path"));
            if (dir.exists()) throw new NasError(-17, "exists");
            if (!dir.mkdirs()) throw new NasError(-1, "mkdir failed");
            return null;
        }, "file/mkdir", "space/mkdir");
        on(b -> {
            File src = file(str(b, "src_path")), des = file(str(b, "des_path"));
            if (!src.exists()) throw new NasError(-2, "no such file");
            if (des.exists()) throw new NasError(-17, "exists");
            if (!src.renameTo(des)) throw new NasError(-1, "rename failed");
            rekey(nas(src), nas(des));
            return null;
        }, "file/rename");
        on(b -> task(toRecycle(paths(b, "path_list", "paths"))), "file/delete", "device/deleteFileList");
        on(b -> {
            JsonObject space = new JsonObject();
            space.addProperty("path", "/");
            space.addProperty("name", root.getName());
            space.addProperty("is_public", 1);
            space.addProperty("total_size", root.getTotalSpace());
            space.addProperty("available_size", root.getUsableSpace());
            // The user's own space: a folder of the NAS, not public.
            String home = "/home/" + user.get("userId").getAsString();
            file(home).mkdirs();
            return obj("space_list", list(space, obj("path", home, "name", user.get("nickName").getAsString(), "is_public", 0,
                    "total_size", root.getTotalSpace(), "available_size", root.getUsableSpace())));
        }, "file/get_space_list");
        on(b -> {
            List<JsonObject> found = new ArrayList<>();
            String word = str(b, "search_key").toLowerCase(Locale.ROOT);
            walk(file(b.has("path") ? str(b, "path") : "/"), f -> f.getName().toLowerCase(Locale.ROOT).contains(word), found, true);
            return page(found, b, "file_list", "total_count");
        }, "file/search");
        on(b -> {
            List<JsonObject> found = new ArrayList<>();
            walk(root, f -> f.isFile() && category(f.getName()) == num(b, "type", -1), found, false);
            return page(found, b, "file_list", "total_count");
        }, "file/get_type_list", "file/get_type_list_pro");
        on(b -> {
            // The condition's type is a set of bits: 1 video, 2 picture, 4 music, 8 document.
            List<JsonObject> found = new ArrayList<>();
            int[] bits = {0, 1, 4, 2, 8};
            walk(root, f -> f.isFile() && (bits[category(f.getName())] & num(b, "type", 0)) != 0, found, false);
            return page(found, b, "file_list", "total_count");
        }, "file/get_condition_list");
        on(b -> page(new ArrayList<>(), b, "file_list", "count"), "file/get_gps_list");
        on(b -> {
            JsonObject map = new JsonObject();
            for (String p : paths(b, "paths")) map.addProperty(p, getUrl() + "file" + p + "?src=cloud");
            return obj("pathMap", map);
        }, "file/downloadUrls");
        on(b -> {
            // Albums: the folders holding pictures, newest first, with their first pictures as covers.
            Map<File, List<File>> albums = new LinkedHashMap<>();
            List<JsonObject> pictures = new ArrayList<>();
            walk(root, f -> f.isFile() && category(f.getName()) == 3, pictures, false);
            for (JsonObject p : pictures) albums.computeIfAbsent(file(p.get("path").getAsString()).getParentFile(), k -> new ArrayList<>())
                    .add(file(p.get("path").getAsString()));
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<File, List<File>> a : albums.entrySet()) {
                List<JsonObject> covers = new ArrayList<>();
                for (File f : a.getValue().subList(0, Math.min(a.getValue().size(), Math.max(1, num(b, "child_count", 4))))) {
                    covers.add(entry(f, false));
                }
                JsonObject album = obj("path", nas(a.getKey()), "mtime", a.getKey().lastModified() / 1000, "total", a.getValue().size());
                album.add("cover_file_list", gson.toJsonTree(covers));
                out.add(album);
            }
            return page(out, b, "album_list", "total");
        }, "file/get_album_list", "file/get_album_list_pro");
        on(b -> {
            // Months that hold pictures or videos, newest first.
            Set<String> months = new java.util.TreeSet<>(java.util.Collections.reverseOrder());
            List<JsonObject> media = new ArrayList<>();
            walk(root, f -> f.isFile() && (category(f.getName()) == 1 || category(f.getName()) == 3), media, false);
            for (JsonObject m : media) months.add(new java.text.SimpleDateFormat("yyyy-MM", Locale.US).format(new java.util.Date(m.get("mtime").getAsLong() * 1000)));
            List<JsonObject> out = new ArrayList<>();
            for (String m : months) out.add(obj("year", Integer.parseInt(m.substring(0, 4)), "month", Integer.parseInt(m.substring(5))));
            return page(out, b, "dataList", "total");
        }, "file/get_date_list");
        on(b -> {
            // Recent records: the newest files of the folder, one record each.
            List<JsonObject> all = new ArrayList<>();
            walk(root, File::isFile, all, true);
            all.sort(Comparator.comparing((JsonObject o) -> o.get("mtime").getAsLong()).reversed());
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject o : all) {
                JsonObject r = o.deepCopy();
                r.addProperty("record_id", records.size() + 1);
                r.addProperty("record_time", o.get("mtime").getAsLong());
                r.addProperty("is_aggregation", 0);
                r.addProperty("file_count", 1);
                records.add(r);
            }
            return page(records, b, "record_list", "total_count");
        }, "file/get_recent_list");
        // Copy and move inside the NAS folder (type 3 copy, 4 move; strategy 1 overwrite, 2 keep both, 3 skip).
        on(b -> { copyMove(b); return null; }, "task/add_task");
        on(b -> obj("taskList", copyMoves), "task/get_task");
        on(b -> { copyMoves.removeIf(t -> ids(b).contains(t.get("taskId").getAsString())); return null; }, "task/delete_task");
        on(b -> { copyMoves.clear(); return null; }, "task/clear_task");
        // Shared-file downloads: none are running.
        on(b -> obj("task_list", list(), "totalCount", 0), "task_list/get_completed_tasks", "task_list/get_uncompleted_tasks");
        // Recycle bin: deleted files wait in .recycle until restored or removed.
        on(b -> page(recycled, b, "file_list", "total_count"), "file/get_recycle_file_list");
        on(b -> task(restore(paths(b, "paths"))), "file/restore_recycle", "device/restoreRecycle");
        on(b -> task(purge(paths(b, "paths"))), "file/delete_recycle", "device/deleteRecycleFileList");
        on(b -> task(purge(null)), "file/set_recycle_empty", "device/clearRecycle");
        on(b -> settings.getOrDefault("recycle_survive_time", obj("survive_time", 30)), "file/get_recycle_survive_time");
        on(b -> tasks.getOrDefault(str(b, "taskId"), obj("status", 3)),
                "device/queryRecycleProgress", "device/queryTaskProgress", "device/queryDiskProgress");
        on(b -> obj("taskId", newTask(1).get("taskId").getAsString()), "device/formatDisk", "device/repairDisk", "device/ejectDisk");
        // Encrypted space: a folder of the NAS behind a password.
        on(b -> { settings.put("efs", obj("status", 1, "pwd", str(b, "pwd"))); file("/.efs").mkdirs(); return null; }, "space/open", "space/bind");
        on(b -> { settings.put("efs", obj("status", 0)); return null; }, "space/close", "space/close_by_verifycode");
        on(b -> obj("status", settings.getOrDefault("efs", obj("status", 0)).get("status").getAsInt()), "space/get");
        on(b -> {
            JsonObject efs = settings.get("efs");
            if (efs == null || efs.get("status").getAsInt() != 1) throw new NasError(-1, "encrypted space is closed");
            if (!efs.get("pwd").getAsString().equals(str(b, "pwd"))) throw new NasError(230003, "wrong password");
            return obj("efs_home", "/.efs");
        }, "space/login");
        on(b -> {
            JsonObject efs = settings.get("efs");
            if (efs == null || !efs.get("pwd").getAsString().equals(str(b, "old_pwd"))) throw new NasError(230003, "wrong password");
            efs.addProperty("pwd", str(b, "new_pwd"));
            return null;
        }, "space/modify");
        on(b -> {
            JsonObject reply = obj("error_code", 0, "efs_home", "/.efs", "total_size", (int) Math.min(Integer.MAX_VALUE, size(file("/.efs"))));
            return reply;
        }, "space/getspaceinfo");
        // Favourites.
        on(b -> { favorites.addAll(paths(b, "file_list")); return null; }, "favorite_files/add");
        on(b -> { favorites.removeAll(paths(b, "file_list")); return null; }, "favorite_files/delete");
        on(b -> filesPage(favorites, b), "favorite_files/get", "favorite_files/search");
        // Tags.
        on(b -> { tags.putIfAbsent(str(b, "tag_name"), new LinkedHashSet<>()); return null; }, "tags/add");
        on(b -> { tags.remove(str(b, "tag_name")); return null; }, "tags/delete");
        on(b -> obj("tag_list", tagList(null, true)), "tags/get");
        on(b -> {
            for (String t : paths(b, "tag_list")) tags.computeIfAbsent(t, k -> new LinkedHashSet<>()).add(str(b, "path"));
            return null;
        }, "file/add_tags", "files/add_tags");
        on(b -> {
            for (String t : paths(b, "tag_list")) tags.getOrDefault(t, new LinkedHashSet<>()).remove(str(b, "path"));
            return null;
        }, "file/delete_tags");
        on(b -> obj("tag_list", tagList(str(b, "path"), true)), "file/get_tags");
        on(b -> obj("tag_list", tagList(str(b, "path"), false)), "file/get_untags");
        on(b -> filesPage(tags.getOrDefault(str(b, "tag_name"), new LinkedHashSet<>()), b), "tag/get", "files/get");
        // Share links.
        on(b -> {
            JsonObject share = new JsonObject();
            String key = UUID.randomUUID().toString().substring(0, 8);
            share.addProperty("share_key", key);
            share.addProperty("name", str(b, "share_name"));
            share.addProperty("url", getUrl() + "s/" + key);
            share.addProperty("have_pwd", num(b, "have_pwd", 0));
            share.addProperty("password", num(b, "have_pwd", 0) != 0 ? key.substring(0, 4) : "");
            share.addProperty("create_time", System.currentTimeMillis() / 1000);
            share.addProperty("expire", num(b, "expire", 0));
            share.addProperty("file_count", b.has("file_list") ? b.getAsJsonArray("file_list").size() : 0);
            share.addProperty("status", 0);
            share.addProperty("type", num(b, "type", 0));
            shares.add(share);
            JsonObject data = share.deepCopy();
            data.addProperty("hasPw", num(b, "have_pwd", 0) != 0);
            return data;
        }, "file/create_share");
        on(b -> page(shares, b, "share_list", "total_count"), "file/get_share");
        on(b -> { shares.removeIf(s -> s.get("url").getAsString().equals(str(b, "url"))); return null; }, "file/cancel_share");
        // Accounts and device binding (cloud).
        on(b -> {
            String token = "ak-" + UUID.randomUUID();
            tokens.put(token, user.get("userId").getAsString());
            return obj("token", token);
        }, "fcns/getToken");
        on(b -> user, "getUserInfo", "getLoggedUserInfo");
        on(b -> {
            for (String k : new String[]{"nickName", "userImage", "area"}) if (b.has(k)) user.add(k, b.get(k));
            return null;
        }, "updateUserInfo");
        on(b -> {
            // 10001: bound to nobody yet; 28011: bound to this account (the only one here).
            JsonObject reply = error(bound ? 28011 : 10001, bound ? "bound" : "not bound");
            reply.add("data", obj("phone", bound ? user.get("phone").getAsString() : ""));
            return reply;
        }, "accountIsBind");
        on(b -> {
            bound = true;
            message("Device bound", device.get("deviceNickName").getAsString() + " is bound to your account");
            return null;
        }, "accountBind");
        on(b -> { bound = false; return null; }, "accountUnBind");
        on(b -> {
            JsonArray devices = new JsonArray();
            if (bound) devices.add(device);
            return obj("devices", devices);
        }, "accountBindList");
        on(b -> {
            JsonObject u = user.deepCopy();
            u.addProperty("userName", user.get("nickName").getAsString());
            u.addProperty("host", true);
            return obj("users", bound ? list(u) : list());
        }, "devBindList");
        on(b -> device, "getDeviceInfoByBC", "getDeviceInfoByMac", "getDeviceInfoByCmei", "getLoginDeviceInfo");
        on(b -> { device.addProperty("deviceNickName", str(b, "deviceNickName")); return null; }, "updateDeviceNickName");
        on(b -> obj("deviceNickName", device.get("deviceNickName").getAsString()), "getDeviceNickName");
        on(b -> obj("device_init_status", 0, "ota_status", obj("status", 0), "disk_status", obj("status", 0)), "devStatus");
        on(b -> {
            JsonObject login = obj("user_name", user.get("userId").getAsString(), "nick_name", user.get("nickName").getAsString(),
                    "client_ip", "127.0.0.1", "client_mode", "android", "client_type", 1, "access_time", System.currentTimeMillis() / 1000);
            logins.add(0, login);
            return obj("kid", String.valueOf(1 + new Random().nextInt(Integer.MAX_VALUE - 1)));
        }, "devAccessToken");
        on(b -> obj("history_list", logins), "user/admin_get_login_history");
        on(b -> obj("user_list", list(), "total_count", 0), "user/admin_get_no_bind_user_list");
        on(b -> settings.getOrDefault("smb", obj("username", user.get("nickName").getAsString(), "pwd", "", "status", 0)), "user/get_smb_info");
        on(b -> settings.getOrDefault("invite_help", obj("isOpen", false)), "deviceAssistStatus");
        on(b -> {
            JsonObject help = obj("isOpen", b.has("open") && b.get("open").getAsBoolean(),
                    "authCode", UUID.randomUUID().toString().substring(0, 6), "expireTime", "24h");
            settings.put("invite_help", help);
            return help;
        }, "deviceAssit");
        on(b -> {
            JsonObject info = obj("device_name", device.get("deviceNickName").getAsString(), "device_id", device.get("deviceId").getAsString(),
                    "mac", device.get("mac").getAsString(), "fw_version", "1.0.0", "model_name", "NAS",
                    "total_capacity", root.getTotalSpace(), "free_capacity", root.getUsableSpace());
            return info;
        }, "dev/get_info", "dev/get_version");
        on(b -> obj("uuid", device.get("uuid").getAsString()), "authDeviceUUIDForPCNAS");
        on(b -> obj("inviteUri", getUrl() + "invite/" + UUID.randomUUID()), "submitInviteBindMsg");
        on(b -> JsonParser.parseString(FEATURES), "devFunc");
        on(b -> str(b, "phone").equals(user.get("phone").getAsString()) ? list(friend(user)) : list(), "searchUserByPhone");
        on(b -> obj("users", friends), "getFriends", "getParticularShareUsers");
        on(b -> { friends.add(friend(b)); return null; }, "addFriend");
        on(b -> { friends.removeIf(f -> f.get("userId").getAsString().equals(str(b, "userId"))); return null; }, "delFriend");
        // Messages.
        on(b -> {
            // Pages count from 1, limit messages each.
            int limit = Math.max(1, num(b, "limit", 20));
            b.addProperty("offset", (Math.max(1, num(b, "page", 1)) - 1) * limit);
            b.addProperty("len", limit);
            JsonObject data = page(messages, b, "msgList", "total");
            data.add("paginator", obj("totalPage", (messages.size() + limit - 1) / limit));
            return data;
        }, "list");
        on(b -> obj("count", messages.stream().filter(m -> !m.get("isRead").getAsBoolean()).count()), "unReadCount");
        on(b -> { mark(b, "isRead"); return null; }, "read");
        on(b -> { mark(b, "isIgnore"); return null; }, "ignore");
        on(b -> { messages.removeIf(m -> ids(b).contains(m.get("msgId").getAsString())); return null; }, "delete");
        on(b -> obj("isIgnored", messages.stream().anyMatch(m -> ids(b).contains(m.get("msgId").getAsString())
                && m.get("isIgnore").getAsBoolean())), "checkMsgIngore");
        // Firmware.
        on(b -> { newTask(1); return null; }, "device/updateFW");
        on(b -> obj("progress", 100, "status", true), "device/queryProgress");
        // NAS users, disks.
        on(b -> obj("username", user.get("nickName").getAsString()), "user/get_info");
        on(b -> obj("used_capacity", String.valueOf(size(root))), "user/cloud_get_user_capacity");
        on(b -> {
            JsonObject disk = new JsonObject();
            disk.addProperty("id", "1");
            disk.addProperty("name", root.getName());
            disk.addProperty("nick_name", root.getName());
            disk.addProperty("dev", root.getPath());
            disk.addProperty("total_capacity", root.getTotalSpace());
            disk.addProperty("free_capacity", root.getUsableSpace());
            disk.addProperty("is_mount", 1);
            disk.addProperty("is_format", 1);
            disk.addProperty("is_system_disk", 1);
            return obj("disk_list", list(disk));
        }, "disk/get_list");
        // HDMI cast.
        on(b -> { settings.put("hdmi", obj("status", true, "seek", 0, "total", 0)); return null; }, "hdmi/video", "hdmi/resume_video");
        on(b -> { settings.put("hdmi", obj("status", false, "seek", 0, "total", 0)); return null; }, "hdmi/stop_video", "hdmi/quit");
        on(b -> settings.getOrDefault("hdmi", obj("status", false, "seek", 0, "total", 0)), "hdmi/video_info", "hdmi/status");
        // The phone's transfer endpoint: upload copies a phone path into the NAS folder, download the other way.
        on(b -> {
            for (JsonElement item : b.getAsJsonArray("task_list")) transfer(num(b, "task_type", 0), str(b, "des_path"),
                    item.getAsJsonObject().get("path").getAsString());
            return null;
        }, "task/add");
        on(b -> page(transfers, b, "task_list", "total_count"), "task/get_list");
        on(b -> obj("total_count", transfers.size()), "task/get_count", "task/get_count_by_type");
        on(b -> { transfers.removeIf(t -> ids(b).contains(t.get("id").getAsString())); return null; }, "task/del");
        on(b -> { transfers.clear(); return null; }, "task/clear");
    }

    // ---- files ----

    private File file(String nasPath) {
        File f = new File(root, nasPath == null ? "" : nasPath);
        try {
            if (!f.getCanonicalPath().startsWith(root.getCanonicalPath())) throw new NasError(-13, "outside the folder");
        } catch (IOException e) {
            throw new NasError(-5, e.getMessage());
        }
        return f;
    }

    private String nas(File f) {
        String p = f.getAbsolutePath().substring(root.getAbsolutePath().length()).replace(File.separatorChar, '/');
        return p.isEmpty() ? "/" : p;
    }

    private List<JsonObject> list(File dir) {
        if (!dir.isDirectory()) throw new NasError(-2, "no such folder");
        List<JsonObject> out = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) return out;
        java.util.Arrays.sort(files, Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(File::getName));
        for (File f : files) {
            if (!f.equals(recycle)) out.add(entry(f, false));
        }
        return out;
    }

    private interface FileTest {
        boolean test(File f);
    }

    private void walk(File dir, FileTest test, List<JsonObject> out, boolean intFlags) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.equals(recycle)) continue;
            if (test.test(f)) out.add(entry(f, intFlags));
            if (f.isDirectory()) walk(f, test, out, intFlags);
        }
    }

    /** A file as the list beans read it; search replies carry is_dir/is_favorites as numbers. */
    private JsonObject entry(File f, boolean intFlags) {
        JsonObject o = new JsonObject();
        String path = nas(f);
        o.addProperty("name", f.getName());
        o.addProperty("path", path);
        o.addProperty("size", f.isDirectory() ? 0 : f.length());
        o.addProperty("mtime", f.lastModified() / 1000);
        o.addProperty("add_time", f.lastModified() / 1000);
        o.addProperty("file_type", category(f.getName()));
        o.addProperty("uri", getUrl() + "file" + path + "?src=nas");
        JsonArray tagNames = new JsonArray();
        for (Map.Entry<String, Set<String>> t : tags.entrySet()) if (t.getValue().contains(path)) tagNames.add(t.getKey());
        o.add("tag_name_list", tagNames);
        if (intFlags) {
            o.addProperty("is_dir", f.isDirectory() ? 1 : 0);
            o.addProperty("is_favorites", favorites.contains(path) ? 1 : 0);
        } else {
            o.addProperty("is_dir", f.isDirectory());
            o.addProperty("is_favorites", favorites.contains(path));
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

    private JsonObject filesPage(Set<String> paths, JsonObject b) {
        List<JsonObject> out = new ArrayList<>();
        for (String p : paths) {
            File f = file(p);
            if (f.exists()) out.add(entry(f, false));
        }
        JsonObject data = page(out, b, "file_list", "total_count");
        data.addProperty("total_file_amount", out.size());
        return data;
    }

    private List<String> toRecycle(List<String> paths) throws IOException {
        recycle.mkdirs();
        for (String p : paths) {
            File src = file(p);
            if (!src.exists()) throw new NasError(-2, "no such file: " + p);
            File dest = new File(recycle, ids.getAndIncrement() + "_" + src.getName());
            JsonObject o = entry(src, false);
            Files.move(src.toPath(), dest.toPath());
            o.addProperty("original_path", p);
            o.addProperty("path", nas(dest));
            o.addProperty("dtime", System.currentTimeMillis() / 1000);
            recycled.add(o);
            favorites.remove(p);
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

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }

    private static long size(File f) {
        if (f.isFile()) return f.length();
        long total = 0;
        File[] children = f.listFiles();
        if (children != null) for (File c : children) total += size(c);
        return total;
    }

    /** Keeps favourites and tags on a renamed path. */
    private void rekey(String from, String to) {
        if (favorites.remove(from)) favorites.add(to);
        for (Set<String> s : tags.values()) if (s.remove(from)) s.add(to);
    }

    private void transfer(int type, String desDir, String src) throws IOException {
        File from = type == 1 ? new File(src) : file(src);
        File toDir = type == 1 ? file(desDir) : new File(desDir);
        JsonObject t = new JsonObject();
        t.addProperty("id", ids.getAndIncrement());
        t.addProperty("type", type);
        t.addProperty("task_name", from.getName());
        t.addProperty("src", src);
        t.addProperty("des", desDir);
        t.addProperty("is_dir", from.isDirectory() ? 1 : 0);
        t.addProperty("total_size", size(from));
        try {
            toDir.mkdirs();
            copyTree(from, new File(toDir, from.getName()));
            t.addProperty("completed_size", size(from));
            t.addProperty("status", 3);
        } catch (IOException e) {
            t.addProperty("status", 4);
            t.addProperty("err_msg", e.toString());
        }
        t.addProperty("completed_date", System.currentTimeMillis() / 1000);
        transfers.add(t);
    }

    private void copyMove(JsonObject b) throws IOException {
        boolean move = num(b, "type", 3) == 4;
        File toDir = file(str(b, "desPath"));
        JsonObject t = obj("taskId", ids.getAndIncrement(), "type", num(b, "type", 3), "title", str(b, "title"), "desPath", str(b, "desPath"));
        int done = 0, total = 0;
        try {
            toDir.mkdirs();
            for (JsonElement e : b.getAsJsonArray("fileList")) {
                File from = file(e.getAsJsonObject().get("srcPath").getAsString());
                File to = new File(toDir, from.getName());
                total++;
                if (to.exists()) {
                    int strategy = num(b, "strategy", 1);
                    if (strategy == 3) continue;
                    if (strategy == 2) to = new File(toDir, "copy " + ids.getAndIncrement() + " " + from.getName());
                    else delete(to);
                }
                if (move) Files.move(from.toPath(), to.toPath());
                else copyTree(from, to);
                done++;
            }
            t.addProperty("status", 3);
        } catch (IOException | NasError e) {
            t.addProperty("status", 4);
            t.addProperty("err", -1);
        }
        t.addProperty("completedFiles", done);
        t.addProperty("totalFiles", total);
        copyMoves.add(t);
    }

    private static void copyTree(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            File[] children = from.listFiles();
            if (children != null) for (File c : children) copyTree(c, new File(to, c.getName()));
        } else {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ---- tasks, tags, messages ----

    private JsonObject newTask(int count) {
        String id = String.valueOf(ids.getAndIncrement());
        JsonObject t = obj("taskId", id, "status", 3, "progress", 100);
        t.addProperty("cur_progress", count);
        t.addProperty("total_progress", count);
        tasks.put(id, t);
        return t;
    }

    /** The job is done when the reply goes out; its progress reads back as finished. */
    private JsonObject task(List<String> done) {
        return obj("taskId", newTask(done.size()).get("taskId").getAsString());
    }

    private List<JsonObject> tagList(String path, boolean has) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Set<String>> t : tags.entrySet()) {
            if (path != null && t.getValue().contains(path) != has) continue;
            out.add(obj("tag_name", t.getKey(), "tag_file_amount", t.getValue().size()));
        }
        return out;
    }

    private void message(String title, String body) {
        JsonObject m = new JsonObject();
        m.addProperty("msgId", String.valueOf(ids.getAndIncrement()));
        m.addProperty("msgTitle", title);
        m.addProperty("msgBody", body);
        m.addProperty("msgType", 1);
        m.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new java.util.Date()));
        m.addProperty("ext", "");
        m.addProperty("isRead", false);
        m.addProperty("isIgnore", false);
        messages.add(0, m);
    }

    private void mark(JsonObject b, String flag) {
        for (JsonObject m : messages) if (ids(b).contains(m.get("msgId").getAsString())) m.addProperty(flag, true);
    }

    private static JsonObject friend(JsonObject u) {
        JsonObject f = new JsonObject();
        f.add("userId", u.get("userId"));
        f.add("nickName", u.has("nickName") ? u.get("nickName") : u.get("userId"));
        f.add("phone", u.get("phone"));
        f.addProperty("avatar", u.has("avatar") ? u.get("avatar").getAsString() : "");
        return f;
    }

    // ---- JSON helpers ----

    private JsonObject page(List<JsonObject> all, JsonObject b, String listKey, String totalKey) {
        int offset = Math.max(0, num(b, "offset", 0));
        int len = num(b, "len", all.size());
        List<JsonObject> part = all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + Math.max(len, 0)));
        JsonObject data = new JsonObject();
        data.add(listKey, gson.toJsonTree(part));
        data.addProperty(totalKey, all.size());
        data.addProperty("count", part.size());
        return data;
    }

    private static List<JsonObject> list(JsonObject... items) {
        return new ArrayList<>(java.util.Arrays.asList(items));
    }

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        return o;
    }

    private static String str(JsonObject b, String k) {
        return b.has(k) && !b.get(k).isJsonNull() ? b.get(k).getAsString() : "";
    }

    private static int num(JsonObject b, String k, int def) {
        try {
            return b.has(k) ? b.get(k).getAsInt() : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** A list of strings under the first key present (arrays of strings, or of objects with a path). */
    private static List<String> paths(JsonObject b, String... keys) {
        List<String> out = new ArrayList<>();
        for (String k : keys) {
            if (!b.has(k) || !b.get(k).isJsonArray()) continue;
            for (JsonElement e : b.getAsJsonArray(k)) {
                out.add(e.isJsonObject() ? e.getAsJsonObject().get("path").getAsString() : e.getAsString());
            }
            break;
        }
        return out;
    }

    private static List<String> ids(JsonObject b) {
        List<String> out = new ArrayList<>();
        for (String k : new String[]{"msgId", "msgIds", "ids", "task_list", "taskList"}) {
            if (!b.has(k)) continue;
            if (b.get(k).isJsonArray()) {
                for (JsonElement e : b.getAsJsonArray(k)) out.add(e.getAsString());
            } else {
                for (String s : b.get(k).getAsString().split(",")) out.add(s.trim());
            }
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
