/*
 * Stand-in for the servers the cloud library talks to, which can't be had here: the cloud service
 * (accounts, device binding, messages, sharing, OTA, the /gateway/ proxy to the NAS), the NAS
 * device's own HTTP API (cloud/v1/...?opt=..., device/v1/..., /list_interface.json) and the phone's
 * local transfer endpoint (/middleware/transfer/...). One JDK HTTP server on a loopback port answers
 * all three. The NAS file endpoints act on a real local folder (NasFiles); the work the NAS and the
 * phone do over time (transfers, copies, backups, disk and firmware jobs) runs on the clock (NasTasks);
 * what one call stores another reads back. It checks the tokens it issued (one-key tokens, access
 * tokens, device tokens) and no signature. What no user path of the app reaches is set through the
 * public methods below (the server's settings). A call it does not serve is answered as unknown.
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
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class NasServer {

    interface Op {
        Object handle(JsonObject body) throws IOException;
    }

    /** The device's interface list: what this stand-in serves (read by DeviceSupportFetcher). */
    private static final String FEATURES = "{\"file\":{\"opt=search_by_dir\":{}},\"favorites\":{},\"tags\":{},"
            + "\"efs\":{},\"recycle\":{},\"recent\":{},\"keep-alive\":{},\"cloud2.0\":{},\"share2.0\":{},"
            + "\"hdmi\":{},\"ota2.0\":{},\"auto_upgrade\":{},\"share_file_download\":{},\"album_contains_video\":{},"
            + "\"rest_api\":{\"opt=get_led_control\":{\"plat_support\":3}},"
            + "\"pub_net_api\":{\"opt=phase_2\":{},\"opt=phase_3\":{}}}";

    final File root;
    private final HttpServer http;
    final Gson gson = new Gson();
    private final Map<String, Op> ops = new HashMap<>();
    final AtomicInteger ids = new AtomicInteger(1);
    private final Random random = new Random();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "nas-clock");
        t.setDaemon(true);
        return t;
    });

    // What calls store and others read back.
    final Map<String, JsonObject> settings = new HashMap<>();
    /** Messages by the user id they were sent to. */
    private final Map<String, List<JsonObject>> messages = new HashMap<>();
    private final List<JsonObject> logins = new ArrayList<>();
    /** Cloud accounts by user id; members are the accounts bound to the NAS, the first its admin. */
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final List<String> members = new ArrayList<>();
    private final List<JsonObject> localUsers = new ArrayList<>();
    /** Each user's friends, by user id. */
    private final Map<String, List<String>> friends = new HashMap<>();
    /** Tokens issued, each to the user id it stands for. */
    private final Map<String, String> oneKeys = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> kids = new HashMap<>();
    /** Verification codes sent, by phone number and purpose. */
    private final Map<String, String> codes = new HashMap<>();
    /** Web clients' QR sign-ins, by client id. */
    private final Map<String, JsonObject> scans = new HashMap<>();
    final JsonObject device = new JsonObject();
    /** The user the request being answered comes from. */
    String caller = "1";

    final NasFiles files;
    final NasTasks tasks;

    public NasServer(File root) throws IOException {
        this.root = root;
        root.mkdirs();
        users.put("1", obj("userId", "1", "nickName", "user", "phone", "13800000000", "area", "86", "userImage", "", "email", ""));
        device.addProperty("deviceId", "nas-1");
        device.addProperty("uuid", "nas-1");
        device.addProperty("deviceName", "NAS");
        device.addProperty("deviceNickName", "NAS");
        device.addProperty("deviceType", "NAS");
        device.addProperty("mac", "84:5D:D7:00:00:01");
        device.addProperty("cmei", "860000000000001");
        device.addProperty("bc", "845DD70000010000BC01");
        device.addProperty("online", true);
        device.addProperty("status", 1);
        files = new NasFiles(this);
        tasks = new NasTasks(this);
        table();
        files.table();
        tasks.table();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
        // The device works on while nobody asks: its jobs end on time.
        clock.scheduleWithFixedDelay(() -> {
            synchronized (this) {
                tasks.tick();
            }
        }, 100, 100, TimeUnit.MILLISECONDS);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:40123/ */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        clock.shutdown();
    }

    // ---- settings: the state no user path of the app reaches ----

    /** Forgets the device's binding, as if its owner had unbound it. */
    public synchronized void unbindDevice() {
        members.clear();
    }

    /**
     * The host app's sign-in of an account (the Dart side's): a one-key token for it, which the app
     * exchanges for an access token.
     */
    public synchronized String signIn(String userId) {
        if (!users.containsKey(userId)) throw new IllegalArgumentException("no account " + userId);
        String token = "ok-" + UUID.randomUUID();
        oneKeys.put(token, userId);
        return token;
    }

    /** A cloud account; bound, it is a member of the NAS (after its admin). */
    public synchronized void addUser(String userId, String nickName, String phone, boolean bound) {
        users.put(userId, obj("userId", userId, "nickName", nickName, "phone", phone, "area", "86", "userImage", "", "email", ""));
        if (bound && !members.contains(userId)) members.add(userId);
    }

    /** Removes a cloud account, its binding and its tokens. */
    public synchronized void removeUser(String userId) {
        users.remove(userId);
        members.remove(userId);
        friends.remove(userId);
        friends.values().forEach(f -> f.remove(userId));
        accessTokens.values().removeIf(userId::equals);
        kids.values().removeIf(userId::equals);
    }

    /** A user of the NAS itself, with no cloud account. */
    public synchronized void addLocalUser(String username, String nickname) {
        localUsers.add(obj("username", username, "nickname", nickname, "create_time", System.currentTimeMillis() / 1000,
                "used_capacity", 0, "image_path", ""));
    }

    /** The device's BC code (on its label, in its QR code and in its LAN answer). */
    public synchronized String deviceCode() {
        return device.get("bc").getAsString();
    }

    /** The last verification code sent to a phone number (what the phone's SMS shows), or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The device's status as the home reads it: firmware (1000 force update, 1001 updating...) and disks (3001 needs init...). */
    public synchronized void setDeviceStatus(int ota, int disk) {
        tasks.setStatus(ota, disk);
    }

    /** A disk of the NAS besides its system disk (the folder itself): a folder of it, its sizes in KB. */
    public synchronized void addDisk(String name, long totalKb, long freeKb, boolean external, boolean formatted) {
        tasks.addDisk(name, totalKb, freeKb, external, formatted);
    }

    /** Removes a disk added with addDisk (its folder stays). */
    public synchronized void removeDisk(String name) {
        tasks.disks.removeIf(d -> d.get("name").getAsString().equals(name) && d.get("is_system_disk").getAsInt() == 0);
    }

    /** The firmware the NAS runs, and the newest the update service offers (force: the update is compulsory). */
    public synchronized void setFirmware(String installed, String latest, boolean force) {
        tasks.firmware = installed;
        tasks.latest = obj("version", latest, "force", force ? 1 : 0);
    }

    /** How long one job of the NAS or of the phone's transfer service takes (2 s at first). */
    public synchronized void setJobTime(long millis) {
        tasks.jobMillis = millis;
    }

    /** The phone's folder a backup type (0 album, 1 WeChat, 2 QQ) takes its files from. */
    public synchronized void setBackupSource(int backupType, File folder) {
        tasks.sources.put(backupType, folder);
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
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (text.trim().startsWith("{")) body = JsonParser.parseString(text).getAsJsonObject();
        }
        for (Map.Entry<String, String> q : query.entrySet()) {
            if (!body.has(q.getKey())) body.addProperty(q.getKey(), q.getValue());
        }
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/file/") || "consume".equals(query.get("opt"))) {
            // A file's content, at the URL the listings hand out or through the stream call.
            File f = files.file(path.startsWith("/file/") ? path.substring(5) : query.get("path"));
            ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
            if (!f.isFile() || query.containsKey("kid") && !known(query.get("kid"))) {
                ex.sendResponseHeaders(f.isFile() ? 401 : 404, -1);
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
            reply = "/list_interface.json".equals(path) ? JsonParser.parseString(FEATURES)
                    : answer(key(path, query.get("opt")), body, path.startsWith("/middleware/"));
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

    private synchronized boolean known(String kid) {
        return kids.containsKey(kid);
    }

    /**
     * The phone's own transfer service checks nothing; the cloud and the NAS check the tokens a
     * request carries: an access token the cloud did not issue is 28015, a device token (kid) the NAS
     * did not issue is 10100, the codes the app reads as a lost session and a lost device token.
     */
    private synchronized Object answer(String key, JsonObject body, boolean phone) throws IOException {
        caller = members.isEmpty() ? "1" : members.get(0);
        if (!phone) {
            String ak = body.has("accessToken") ? str(body, "accessToken") : body.has("ak") ? str(body, "ak") : null;
            if (ak != null) {
                if (!accessTokens.containsKey(ak)) throw new NasError(28015, "access token not valid");
                caller = accessTokens.get(ak);
            }
            if (body.has("kid")) {
                if (!kids.containsKey(str(body, "kid"))) throw new NasError(10100, "device token not valid");
                caller = kids.get(str(body, "kid"));
            }
        }
        tasks.tick();
        Op op = ops.get(key);
        if (op != null) {
            Object data = op.handle(body);
            return data instanceof JsonObject && ((JsonObject) data).has("error_code") ? data : ok(data);
        }
        // Settings: set_x / admin_set_x stores the request, get_x / admin_get_x reads it back.
        String name = key.substring(key.lastIndexOf('/') + 1).replaceFirst("^admin_", "");
        if (name.startsWith("set_")) {
            JsonObject copy = body.deepCopy();
            for (String k : new String[]{"kid", "ssig", "accessToken", "deviceId"}) copy.remove(k);
            settings.put(name.substring(4), copy);
            return ok(null);
        }
        if (name.startsWith("get_") && settings.containsKey(name.substring(4))) {
            return ok(settings.get(name.substring(4)));
        }
        throw new NasError(10001, "command is invalid: " + key);
    }

    JsonObject ok(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", 0);
        reply.addProperty("code", 0);
        if (data != null) reply.add("data", gson.toJsonTree(data));
        return reply;
    }

    static JsonObject error(int code, String msg) {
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

    void on(Op op, String... keys) {
        for (String k : keys) ops.put(k, op);
    }

    // ---- accounts, devices, messages (cloud) ----

    JsonObject user() {
        return users.get(caller);
    }

    private String admin() {
        return members.isEmpty() ? null : members.get(0);
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (u.get("phone").getAsString().equals(phone)) return u;
        return null;
    }

    /** A device id the request names is this NAS's. */
    private void checkDevice(JsonObject b) {
        String id = str(b, "deviceId");
        if (!id.isEmpty() && !id.equals(device.get("uuid").getAsString())) {
            throw new NasError(28006, "no such device");
        }
    }

    private void table() {
        // ---- The native NAS client's LAN search (ShadowDMNativeAPIs): the device answers with who it is.
        on(b -> device, "dev/lan_search");

        on(b -> {
            String userId = oneKeys.get(str(b, "token"));
            if (userId == null || !users.containsKey(userId)) throw new NasError(28015, "one-key token not valid");
            String token = "ak-" + UUID.randomUUID();
            accessTokens.put(token, userId);
            return obj("token", token);
        }, "fcns/getToken");
        on(b -> user(), "getUserInfo", "getLoggedUserInfo");
        on(b -> {
            for (String k : new String[]{"nickName", "userImage", "area"}) if (b.has(k)) user().add(k, b.get(k));
            return null;
        }, "updateUserInfo");
        on(b -> {
            // 10001: bound to nobody; 28011: the caller is its admin; 28009: bound to another admin.
            checkDevice(b);
            int code = admin() == null ? 10001 : admin().equals(caller) ? 28011 : 28009;
            JsonObject reply = error(code, code == 10001 ? "not bound" : "bound");
            reply.add("data", obj("phone", admin() == null ? "" : users.get(admin()).get("phone").getAsString()));
            return reply;
        }, "accountIsBind");
        on(b -> {
            checkDevice(b);
            if (admin() != null && !members.contains(caller)) throw new NasError(28009, "bound to another account");
            if (!members.contains(caller)) members.add(caller);
            message("Device bound", device.get("deviceNickName").getAsString() + " is bound to your account");
            return null;
        }, "accountBind");
        on(b -> {
            // A user unbinds itself, or the admin another member; the admin leaving unbinds the NAS.
            checkDevice(b);
            JsonObject byPhone = b.has("phone") ? userByPhone(str(b, "phone")) : null;
            String target = b.has("userId") ? str(b, "userId") : byPhone != null ? byPhone.get("userId").getAsString() : caller;
            if (!members.contains(target)) throw new NasError(10001, "not bound");
            if (!target.equals(caller) && !caller.equals(admin())) throw new NasError(28009, "only the admin unbinds others");
            if (target.equals(admin())) members.clear();
            else members.remove(target);
            return null;
        }, "accountUnBind");
        on(b -> {
            JsonArray devices = new JsonArray();
            if (members.contains(caller)) devices.add(device);
            return obj("devices", devices);
        }, "accountBindList");
        on(b -> {
            checkDevice(b);
            List<JsonObject> out = new ArrayList<>();
            for (String id : members) {
                JsonObject u = users.get(id).deepCopy();
                u.addProperty("userName", u.get("nickName").getAsString());
                u.addProperty("host", id.equals(admin()));
                u.addProperty("bindTime", System.currentTimeMillis() / 1000);
                u.addProperty("capacity", NasFiles.size(files.file("/home/" + id)));
                out.add(u);
            }
            return obj("users", out);
        }, "devBindList");
        on(b -> found(str(b, "bc"), "bc"), "getDeviceInfoByBC");
        on(b -> found(str(b, "mac").replaceAll("[^0-9A-Fa-f]", "").toLowerCase(Locale.ROOT), "mac"), "getDeviceInfoByMac");
        on(b -> found(str(b, "cmei"), "cmei"), "getDeviceInfoByCmei");
        on(b -> device, "getLoginDeviceInfo");
        on(b -> { checkDevice(b); return obj("online", true); }, "devOnlineStatus");
        on(b -> { device.addProperty("deviceNickName", str(b, "deviceNickName")); return null; }, "updateDeviceNickName");
        on(b -> obj("deviceNickName", device.get("deviceNickName").getAsString()), "getDeviceNickName");
        on(b -> {
            checkDevice(b);
            if (!members.contains(caller)) throw new NasError(10001, "not bound");
            String kid = String.valueOf(1 + random.nextInt(Integer.MAX_VALUE - 1));
            kids.put(kid, caller);
            JsonObject login = obj("user_name", caller, "nick_name", user().get("nickName").getAsString(),
                    "client_ip", "127.0.0.1", "client_mode", "android", "client_type", 2, "access_time", System.currentTimeMillis() / 1000);
            logins.add(0, login);
            return obj("kid", kid);
        }, "devAccessToken");
        on(b -> obj("uuid", device.get("uuid").getAsString()), "authDeviceUUIDForPCNAS");
        on(b -> null, "recycleDeviceUUIDForPCNAS");
        on(b -> obj("inviteUri", getUrl() + "invite/" + UUID.randomUUID()), "submitInviteBindMsg", "sumitInviteBindMsg");
        on(b -> JsonParser.parseString(FEATURES), "devFunc");
        on(b -> settings.getOrDefault("invite_help", obj("isOpen", false)), "deviceAssistStatus");
        on(b -> {
            // Turned on, the device gets a code for the helper; turned off, the code is dropped.
            boolean open = b.has("open") && b.get("open").getAsBoolean();
            JsonObject help = open ? obj("isOpen", true, "authCode", String.format("%06d", random.nextInt(1000000)), "expireTime",
                    new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new java.util.Date(System.currentTimeMillis() + 86_400_000L)))
                    : obj("isOpen", false);
            settings.put("invite_help", help);
            return help;
        }, "deviceAssit");
        // A web client's sign-in by the QR code it shows: the phone reports it opened (1), cancelled (2) or confirmed (3).
        on(b -> {
            JsonObject scan = scans.get(str(b, "ClientID"));
            if (str(b, "ClientID").isEmpty() || scan != null && num(scan, "status", 0) == 2) throw new NasError(10003, "no such sign-in");
            scans.put(str(b, "ClientID"), obj("status", num(b, "status", 0), "userId", caller));
            return null;
        }, "submitAccountScan");
        on(b -> settings.getOrDefault("auto_upgrade", obj("status", 0)), "getAutoUpSetting");
        on(b -> { settings.put("auto_upgrade", obj("status", num(b, "status", 0))); return null; }, "updateAutoUp");
        // Verification codes: sent to a phone, checked once.
        on(b -> {
            codes.put(str(b, "phone"), String.format("%06d", random.nextInt(1000000)));
            return null;
        }, "sendVerifyCodeSMS", "user/send_verify");
        on(b -> { checkCode(str(b, "phone"), str(b, "verifyCodeSMS")); return null; }, "checkVerifyCodeSMS");
        // Friends: accounts found by phone number.
        on(b -> {
            JsonObject u = userByPhone(str(b, "phone"));
            return u == null ? List.of() : List.of(friend(u));
        }, "searchUserByPhone");
        on(b -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : friends()) out.add(friend(users.get(id)));
            return obj("users", out);
        }, "getFriends");
        on(b -> {
            if (!users.containsKey(str(b, "userId"))) throw new NasError(10202, "no such user");
            if (!friends().contains(str(b, "userId"))) friends().add(str(b, "userId"));
            return null;
        }, "addFriend");
        on(b -> { friends().remove(str(b, "userId")); return null; }, "delFriend");
        // Messages.
        on(b -> {
            // Pages count from 1, limit messages each.
            int limit = Math.max(1, num(b, "limit", 20));
            b.addProperty("offset", (Math.max(1, num(b, "page", 1)) - 1) * limit);
            b.addProperty("len", limit);
            JsonObject data = page(mine(), b, "msgList", "total");
            data.add("paginator", obj("totalPage", (mine().size() + limit - 1) / limit));
            return data;
        }, "list");
        on(b -> obj("count", mine().stream().filter(m -> !m.get("isRead").getAsBoolean()).count()), "unReadCount");
        on(b -> { mark(b, "isRead"); return null; }, "read");
        on(b -> { mark(b, "isIgnore"); return null; }, "ignore");
        on(b -> { mine().removeIf(m -> ids(b).contains(m.get("msgId").getAsString())); return null; }, "delete");
        on(b -> obj("isIgnored", mine().stream().anyMatch(m -> ids(b).contains(m.get("msgId").getAsString())
                && m.get("isIgnore").getAsBoolean())), "checkMsgIngore");
        // NAS users and the device.
        on(b -> obj("username", user().get("nickName").getAsString()), "user/get_info", "user/admin_get_info");
        on(b -> obj("history_list", logins), "user/admin_get_login_history");
        on(b -> obj("user_list", localUsers, "total_count", localUsers.size()), "user/admin_get_no_bind_user_list");
        on(b -> {
            if (!localUsers.removeIf(u -> u.get("username").getAsString().equals(str(b, "username")))) {
                throw new NasError(10202, "no such user");
            }
            return null;
        }, "user/admin_delete");
        on(b -> {
            String id = b.has("cloud_user_id") ? str(b, "cloud_user_id") : caller;
            return obj("used_capacity", String.valueOf(NasFiles.size(files.file("/home/" + id))));
        }, "user/cloud_get_user_capacity");
        // Each user's own Samba account.
        on(b -> settings.getOrDefault("smb" + caller, obj("username", user().get("nickName").getAsString(), "pwd", "", "status", 0)), "user/get_smb_info");
        on(b -> { settings.put("smb" + caller, obj("username", str(b, "username"), "pwd", str(b, "pwd"), "status", num(b, "status", 0))); return null; }, "user/set_smb");
        on(b -> { settings.put("client_info", b); return null; }, "user/sync_client_info");
        on(b -> {
            JsonObject info = obj("device_name", device.get("deviceNickName").getAsString(), "device_id", device.get("deviceId").getAsString(),
                    "mac", device.get("mac").getAsString(), "fw_version", tasks.firmware, "model_name", "NAS", "device_model", "NAS",
                    "total_capacity", root.getTotalSpace() / 1024, "free_capacity", root.getUsableSpace() / 1024);
            network(info);
            return info;
        }, "dev/get_info", "dev/get_version");
        on(b -> null, "dev/admin_reboot", "dev/admin_shutdown");
        on(b -> settings.getOrDefault("led_control", obj("led_control_status", 0)), "dev/get_led_control");
    }

    /** The device if its code (bc, MAC, CMEI) is the one asked for, else no such device. */
    private JsonObject found(String asked, String field) {
        String own = device.get(field).getAsString();
        if ("mac".equals(field)) own = own.replaceAll("[^0-9A-Fa-f]", "").toLowerCase(Locale.ROOT);
        if (asked.isEmpty() || !asked.equals(own)) return error(28004, "no such device");
        return ok(device);
    }

    void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw new NasError(10015, "wrong verification code");
        codes.remove(phone);
    }

    /**
     * The NAS's wired network: its address (the one the native client reaches it at,
     * -Ddmcsdk.device.ip, else loopback), the mask of the interface holding it, and the network's
     * first address as gateway and name server.
     */
    private void network(JsonObject info) {
        try {
            InetAddress ip = InetAddress.getByName(System.getProperty("dmcsdk.device.ip", "127.0.0.1"));
            int prefix = 8;
            NetworkInterface ni = NetworkInterface.getByInetAddress(ip);
            if (ni != null) {
                for (InterfaceAddress a : ni.getInterfaceAddresses()) if (a.getAddress().equals(ip)) prefix = a.getNetworkPrefixLength();
            }
            int mask = prefix == 0 ? 0 : -1 << (32 - prefix);
            int gateway = (java.nio.ByteBuffer.wrap(ip.getAddress()).getInt() & mask) + 1;
            info.addProperty("wan_wired_ip", ip.getHostAddress());
            info.addProperty("wan_wired_mask", dotted(mask));
            info.addProperty("gateway", dotted(gateway));
            info.addProperty("dns1", dotted(gateway));
            info.addProperty("dns2", "");
        } catch (IOException e) {
            throw new NasError(-5, e.toString());
        }
    }

    private static String dotted(int a) {
        return (a >>> 24) + "." + (a >> 16 & 255) + "." + (a >> 8 & 255) + "." + (a & 255);
    }

    void message(String title, String body) {
        JsonObject m = new JsonObject();
        m.addProperty("msgId", String.valueOf(ids.getAndIncrement()));
        m.addProperty("msgTitle", title);
        m.addProperty("msgBody", body);
        m.addProperty("msgType", 1);
        m.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new java.util.Date()));
        m.addProperty("ext", "");
        m.addProperty("isRead", false);
        m.addProperty("isIgnore", false);
        mine().add(0, m);
    }

    /** The caller's own friends. */
    private List<String> friends() {
        return friends.computeIfAbsent(caller, k -> new ArrayList<>());
    }

    /** The caller's own messages. */
    private List<JsonObject> mine() {
        return messages.computeIfAbsent(caller, k -> new ArrayList<>());
    }

    private void mark(JsonObject b, String flag) {
        for (JsonObject m : mine()) if (ids(b).contains(m.get("msgId").getAsString())) m.addProperty(flag, true);
    }

    JsonObject friend(JsonObject u) {
        return obj("userId", u.get("userId").getAsString(), "nickName", u.get("nickName").getAsString(),
                "phone", u.get("phone").getAsString(), "avatar", u.get("userImage").getAsString());
    }

    // ---- JSON helpers ----

    /** One page of a list: offset and len of the request (len 0 or absent: all). */
    JsonObject page(List<JsonObject> all, JsonObject b, String listKey, String totalKey) {
        int offset = Math.max(0, num(b, "offset", 0));
        int len = num(b, "len", 0) > 0 ? num(b, "len", 0) : all.size();
        List<JsonObject> part = all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + len));
        JsonObject data = new JsonObject();
        data.add(listKey, gson.toJsonTree(part));
        data.addProperty(totalKey, all.size());
        data.addProperty("count", part.size());
        return data;
    }

    static List<JsonObject> list(JsonObject... items) {
        return new ArrayList<>(java.util.Arrays.asList(items));
    }

    JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        return o;
    }

    static String str(JsonObject b, String k) {
        return b.has(k) && !b.get(k).isJsonNull() ? b.get(k).getAsString() : "";
    }

    static int num(JsonObject b, String k, int def) {
        try {
            return b.has(k) ? b.get(k).getAsInt() : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** A list of strings under the first key present (arrays of strings, or of objects with a path). */
    static List<String> paths(JsonObject b, String... keys) {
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

    static List<String> ids(JsonObject b) {
        List<String> out = new ArrayList<>();
        for (String k : new String[]{"msgId", "msgIds", "ids", "task_list", "taskList", "taskIdList"}) {
            if (!b.has(k)) continue;
            if (b.get(k).isJsonArray()) {
                for (JsonElement e : b.getAsJsonArray(k)) out.add(e.getAsString());
            } else {
                for (String s : b.get(k).getAsString().split(",")) out.add(s.trim());
            }
        }
        return out;
    }
}
