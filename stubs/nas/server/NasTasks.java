/*
 * The NAS stand-in's work over time (part of NasServer): the phone's transfers (upload and download
 * between a phone path and the NAS folder), the NAS's copies and moves, album and chat backups from the
 * phone's folders, downloads of shared files, and the device's own jobs (disk format, repair and
 * eject, firmware update). Each runs for the job time, can be paused and resumed, and does its work
 * when it ends; a failed one keeps its error number. The disks and the device status live here too.
 */
package nas.server;

import static nas.server.NasServer.ids;
import static nas.server.NasServer.num;
import static nas.server.NasServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import nas.server.NasServer.NasError;

import java.io.File;
import java.io.IOException;
import java.nio.file.AccessDeniedException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class NasTasks {
    private static final int RUNNING = 0, PAUSED = 1, DONE = 2, FAILED = 3;
    /** Device statuses that are work in progress: firmware and database updates, disk init, sync, repair, eject. */
    private static final List<Integer> BUSY = Arrays.asList(1001, 2000, 3002, 3004, 3006, 3010, 3012);

    interface Work {
        void run() throws IOException;
    }

    /** One piece of work: its record as the lists show it, what it does when it ends, its clock. */
    private final class Job {
        final String kind;
        final JsonObject t;
        final Work work;
        final long millis = jobMillis;
        long ran;
        long since = System.currentTimeMillis();
        int state;
        long doneAt;

        Job(String kind, JsonObject t, Work work) {
            this.kind = kind;
            this.t = t;
            this.work = work;
        }

        double progress() {
            long run = ran + (state == RUNNING ? System.currentTimeMillis() - since : 0);
            return state == DONE ? 1 : Math.min(0.99, (double) run / Math.max(1, millis));
        }

        void pause() {
            if (state == RUNNING) {
                ran += System.currentTimeMillis() - since;
                state = PAUSED;
            }
        }

        void resume() {
            if (state == PAUSED || state == FAILED) {
                since = System.currentTimeMillis();
                state = RUNNING;
            }
        }

        /** The record with its state in the fields its kind's bean reads (share downloads: 2 running, 3 stopped, 4 done, 5 failed). */
        JsonObject show() {
            long total = t.has("total_size") ? t.get("total_size").getAsLong() : 0;
            long done = (long) (total * progress());
            int status = kind.equals("device") ? new int[]{1, 1, 2, 4}[state]
                    : kind.equals("share") ? new int[]{2, 3, 4, 5}[state] : new int[]{0, 2, 3, 4}[state];
            t.addProperty("status", status);
            t.addProperty("progress", (int) (progress() * 100));
            t.addProperty("completed_size", done);
            t.addProperty("completedSize", done);
            t.addProperty("completedBytes", done);
            t.addProperty("speed", state == RUNNING ? total * 1000 / Math.max(1, millis) : 0);
            t.addProperty("completed_files", state == DONE ? t.get("total_files").getAsLong() : 0);
            t.addProperty("completedFiles", state == DONE ? t.get("total_files").getAsLong() : 0);
            t.addProperty("completed_date", doneAt / 1000);
            t.addProperty("completedTime", doneAt / 1000);
            return t;
        }
    }

    private final NasServer s;
    long jobMillis = 2000;
    String firmware = "1.0.0";
    JsonObject latest;
    final List<JsonObject> disks = new ArrayList<>();
    final Map<Integer, File> sources = new HashMap<>();
    /** Backup folders of the NAS, each with the phone it belongs to. */
    private final Map<String, String> backupPaths = new HashMap<>();
    private int otaStatus;
    private int diskStatus;
    private final List<Job> jobs = new ArrayList<>();

    NasTasks(NasServer s) {
        this.s = s;
        latest = s.obj("version", firmware, "force", 0);
        disks.add(s.obj("id", "1", "name", s.root.getName(), "nick_name", s.root.getName(), "dev", "/dev/sda1", "path", "/",
                "total_capacity", 0, "free_capacity", 0, "is_mount", 1, "is_format", 1, "is_system_disk", 1,
                "is_external_disk", 0, "disk_type", 0, "fs_type", "ext4", "rw_status", 0));
    }

    /** Ends the jobs whose time is up, doing their work; a failure keeps its error number. */
    void tick() {
        for (Job j : new ArrayList<>(jobs)) {
            if (j.state != RUNNING || System.currentTimeMillis() - j.since + j.ran < j.millis) continue;
            try {
                j.work.run();
                j.state = DONE;
            } catch (NasError e) {
                j.state = FAILED;
                fail(j, e.code, e.getMessage());
            } catch (IOException | RuntimeException e) {
                j.state = FAILED;
                fail(j, e instanceof NoSuchFileException ? 41055 : e instanceof AccessDeniedException ? 41072 : 41065, e.toString());
            }
            j.doneAt = System.currentTimeMillis();
        }
    }

    private static void fail(Job j, int code, String msg) {
        j.t.addProperty("err_no", code);
        j.t.addProperty("err", code);
        j.t.addProperty("err_msg", msg);
    }

    private Job start(String kind, JsonObject t, Work work) {
        Job j = new Job(kind, t, work);
        jobs.add(j);
        return j;
    }

    private List<JsonObject> shown(String kind, int... statuses) {
        List<JsonObject> out = new ArrayList<>();
        for (Job j : jobs) {
            if (!j.kind.equals(kind)) continue;
            JsonObject t = j.show();
            if (statuses.length == 0 || Arrays.stream(statuses).anyMatch(x -> x == t.get("status").getAsInt())) out.add(t);
        }
        return out;
    }

    private List<Job> named(String kind, String idKey, List<String> wanted) {
        List<Job> out = new ArrayList<>();
        for (Job j : jobs) if (j.kind.equals(kind) && wanted.contains(str(j.t, idKey))) out.add(j);
        return out;
    }

    /** A job done as it was asked (recycle bin, delete): its id for the progress query. */
    String finished(int count) {
        Job j = start("device", s.obj("taskId", String.valueOf(s.ids.getAndIncrement()), "total_files", count,
                "cur_progress", count, "total_progress", count), () -> { });
        j.state = DONE;
        return str(j.t, "taskId");
    }

    private Job deviceJob(int type, Work work) {
        return start("device", s.obj("taskId", String.valueOf(s.ids.getAndIncrement()), "type", type, "total_files", 1), work);
    }

    // ---- device status, disks, firmware ----

    void setStatus(int ota, int disk) {
        otaStatus = ota;
        diskStatus = disk;
        // Work in progress ends by itself, and the device is ready again (an initialised disk is formatted).
        if (BUSY.contains(ota) || BUSY.contains(disk)) {
            deviceJob(BUSY.contains(ota) ? 0 : disk == 3002 ? 13 : 0, () -> {
                if (diskStatus == 3002) for (JsonObject d : disks) d.addProperty("is_format", 1);
                otaStatus = BUSY.contains(otaStatus) ? 0 : otaStatus;
                diskStatus = BUSY.contains(diskStatus) ? 0 : diskStatus;
            });
        }
    }

    void addDisk(String name, long totalKb, long freeKb, boolean external, boolean formatted) {
        s.files.file("/" + name).mkdirs();
        disks.add(s.obj("id", String.valueOf(disks.size() + 1), "name", name, "nick_name", name, "dev", "/dev/sd" + (char) ('a' + disks.size()) + "1",
                "path", "/" + name, "total_capacity", totalKb, "free_capacity", freeKb, "is_mount", 1, "is_format", formatted ? 1 : 0,
                "is_system_disk", 0, "is_external_disk", external ? 1 : 0, "disk_type", external ? 1 : 0, "fs_type", "ext4", "rw_status", 0));
    }

    /** The disks, the system disk's sizes (the folder's) as they are now. */
    List<JsonObject> disks() {
        for (JsonObject d : disks) {
            if (d.get("path").getAsString().equals("/")) {
                d.addProperty("total_capacity", s.root.getTotalSpace() / 1024);
                d.addProperty("free_capacity", s.root.getUsableSpace() / 1024);
            }
        }
        return disks;
    }

    private JsonObject disk(String dev) {
        for (JsonObject d : disks) if (d.get("dev").getAsString().equals(dev)) return d;
        throw new NasError(10202, "no such disk: " + dev);
    }

    /** The job the device as a whole is busy with (firmware, disk init), if any. */
    private Job busy() {
        for (Job j : jobs) if (j.kind.equals("device") && j.state == RUNNING && (num(j.t, "type", -1) == 0 || num(j.t, "type", -1) == 13)) return j;
        return null;
    }

    void table() {
        s.on(b -> s.obj("disk_list", disks()), "disk/get_list");
        s.on(b -> { disk(str(b, "disk_dev")).addProperty("nick_name", str(b, "disk_nickname")); return null; }, "disk/rename");
        s.on(b -> {
            JsonObject chosen = disk(str(b, "disk_dev"));
            for (JsonObject d : disks) d.addProperty("is_system_disk", d == chosen ? 1 : 0);
            if (diskStatus == 3014 || diskStatus == 3015) diskStatus = 0;
            return null;
        }, "disk/set_sys_disk");
        s.on(b -> {
            // Initialises the disks (those not formatted, or all when the device says its disk needs init).
            if (diskStatus != 3001 && disks.stream().allMatch(d -> d.get("is_format").getAsInt() == 1)) {
                throw new NasError(10202, "no disk to format");
            }
            diskStatus = 3002;
            return s.obj("taskId", str(deviceJob(13, () -> {
                for (JsonObject d : disks) d.addProperty("is_format", 1);
                diskStatus = 0;
            }).t, "taskId"));
        }, "device/formatDisk");
        s.on(b -> {
            JsonObject d = disk(str(b, "dev"));
            return s.obj("taskId", str(deviceJob(11, () -> d.addProperty("rw_status", 0)).t, "taskId"));
        }, "device/repairDisk");
        s.on(b -> {
            JsonObject d = disk(str(b, "dev"));
            if (d.get("is_system_disk").getAsInt() == 1) throw new NasError(10202, "the system disk stays");
            return s.obj("taskId", str(deviceJob(12, () -> disks.remove(d)).t, "taskId"));
        }, "device/ejectDisk");
        s.on(b -> {
            List<Job> found = named("device", "taskId", List.of(str(b, "taskId")));
            if (found.isEmpty()) throw new NasError(10202, "no such task");
            return found.get(0).show();
        }, "device/queryTaskProgress", "device/queryRecycleProgress");
        s.on(b -> {
            Job last = null;
            for (Job j : jobs) if (j.kind.equals("device") && num(j.t, "type", -1) == num(b, "diskTaskType", -2)) last = j;
            if (last == null) throw new NasError(10202, "no such task");
            return last.show();
        }, "device/queryDiskProgress");
        s.on(b -> s.obj("device_init_status", 0, "ota_status", s.obj("status", otaStatus), "disk_status", s.obj("status", diskStatus)), "devStatus");
        s.on(b -> {
            boolean newer = !latest.get("version").getAsString().equals(firmware);
            return s.obj("status", newer ? 1 : 0, "force", newer ? latest.get("force").getAsInt() : 0,
                    "version_info", s.obj("product_id", "NAS", "version", latest.get("version").getAsString(),
                            "description", newer ? "" : "latest", "size", newer ? 64 << 20 : 0));
        }, "dev/get_latest_fw_version");
        s.on(b -> {
            if (busy() != null) throw new NasError(10285, "the device is updating");
            otaStatus = 1001;
            deviceJob(0, () -> {
                firmware = latest.get("version").getAsString();
                otaStatus = 0;
            });
            return null;
        }, "device/updateFW");
        s.on(b -> {
            Job j = busy();
            return s.obj("progress", j == null ? 100 : (int) (j.progress() * 100), "status", j != null);
        }, "device/queryProgress");
        // HDMI cast of a video: it plays on from where it was cast (ms) to its end, pauses and resumes; and the sound of the screen.
        s.on(b -> { s.settings.put("hdmi", s.obj("path", str(b, "path"), "seek", num(b, "seek", 0), "since", System.currentTimeMillis(), "status", true)); return null; }, "hdmi/video");
        s.on(b -> { JsonObject c = cast(); c.addProperty("status", true); s.settings.put("hdmi", c); return null; }, "hdmi/resume_video");
        s.on(b -> { JsonObject c = cast(); c.addProperty("status", false); s.settings.put("hdmi", c); return null; }, "hdmi/stop_video");
        s.on(b -> { s.settings.remove("hdmi"); return null; }, "hdmi/quit");
        s.on(b -> cast(), "hdmi/video_info");
        s.on(b -> s.settings.getOrDefault("mute", s.obj("status", false)), "hdmi/status");
        s.on(b -> {
            s.settings.put("mute", s.obj("status", !s.settings.getOrDefault("mute", s.obj("status", false)).get("status").getAsBoolean()));
            return null;
        }, "hdmi/switch");
        transfers();
        copies();
        backups();
        shareDownloads();
    }

    /** The cast as it stands now: its position (ms) moved on while it plays, up to the video's length (if known), where it stops. */
    private JsonObject cast() {
        JsonObject c = s.settings.getOrDefault("hdmi", s.obj("path", "", "seek", 0, "since", 0, "status", false)).deepCopy();
        long total = str(c, "path").isEmpty() ? 0 : s.files.facts(s.files.file(str(c, "path"))).get("duration").getAsLong() * 1000;
        long seek = c.get("seek").getAsLong() + (c.get("status").getAsBoolean() ? System.currentTimeMillis() - c.get("since").getAsLong() : 0);
        if (total > 0 && seek >= total) c.addProperty("status", false);
        c.addProperty("seek", total > 0 ? Math.min(seek, total) : seek);
        c.addProperty("total", total);
        c.addProperty("since", System.currentTimeMillis());
        return c;
    }

    // ---- the phone's transfers: 1 upload (phone → NAS), 0 download (NAS → phone) ----

    private void transfers() {
        s.on(b -> { s.settings.put("transfer", b); return null; }, "task/init", "task/set_device_info");
        s.on(b -> { s.settings.remove("transfer"); return null; }, "task/deinit");
        s.on(b -> {
            for (JsonElement item : b.getAsJsonArray("task_list")) {
                int type = num(b, "task_type", 0);
                String src = str(item.getAsJsonObject(), "path"), des = str(b, "des_path");
                File from = type == 1 ? new File(src) : s.files.file(src);
                File toDir = type == 1 ? s.files.file(des) : new File(des);
                start("transfer", s.obj("id", s.ids.getAndIncrement(), "type", type, "task_name", from.getName(), "src", src, "des", des,
                        "is_dir", from.isDirectory() ? 1 : 0, "total_size", NasFiles.size(from), "total_files", 1, "err_no", 0, "err_msg", ""), () -> {
                    if (!from.exists()) throw new NoSuchFileException(src);
                    if (!toDir.isDirectory() && !toDir.mkdirs()) throw new NasError(41060, "no folder " + des);
                    copyTree(from, new File(toDir, from.getName()));
                });
            }
            return null;
        }, "task/add");
        s.on(b -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : shown("transfer")) {
                if ((num(b, "task_type", -1) < 0 || num(t, "type", -1) == num(b, "task_type", -1))
                        && (num(b, "task_status", -1) < 0 || num(t, "status", -1) == num(b, "task_status", -1))) out.add(t);
            }
            return s.page(out, b, "task_list", "total_count");
        }, "task/get_list");
        s.on(b -> {
            int n = 0;
            for (JsonObject t : shown("transfer", 0, 1, 2, 4)) if (num(b, "task_type", -1) < 0 || num(t, "type", -1) == num(b, "task_type", -1)) n++;
            return s.obj("total_count", n);
        }, "task/get_count", "task/get_count_by_type");
        s.on(b -> { named("transfer", "id", ids(b)).forEach(Job::resume); return null; }, "task/start");
        s.on(b -> { named("transfer", "id", ids(b)).forEach(Job::pause); return null; }, "task/stop");
        s.on(b -> { for (Job j : jobs) if (j.kind.equals("transfer") && j.state == FAILED) j.resume(); return null; }, "task/retry");
        s.on(b -> { jobs.removeAll(named("transfer", "id", ids(b))); return null; }, "task/del");
        s.on(b -> { jobs.removeIf(j -> j.kind.equals("transfer")); return null; }, "task/clear");
    }

    // ---- copies and moves inside the NAS (type 3 copy, 4 move; strategy 1 overwrite, 2 keep both, 3 skip) ----

    private void copies() {
        s.on(b -> {
            File toDir = s.files.file(str(b, "desPath"));
            if (!toDir.isDirectory()) throw new NasError(41054, "no such folder: " + str(b, "desPath"));
            List<File> from = new ArrayList<>();
            for (JsonElement e : b.getAsJsonArray("fileList")) {
                File f = s.files.file(str(e.getAsJsonObject(), "srcPath"));
                if (!f.exists()) throw new NasError(41055, "no such file: " + str(e.getAsJsonObject(), "srcPath"));
                from.add(f);
            }
            boolean move = num(b, "type", 3) == 4;
            int strategy = num(b, "strategy", 1);
            long total = 0;
            for (File f : from) total += NasFiles.size(f);
            start("copy", s.obj("taskId", s.ids.getAndIncrement(), "type", num(b, "type", 3), "title", str(b, "title"), "desPath", str(b, "desPath"),
                    "userId", s.caller, "total_size", total, "total_bytes", total, "total_files", from.size(), "totalFiles", from.size(), "err", 0), () -> {
                for (File f : from) {
                    File to = new File(toDir, f.getName());
                    if (to.exists()) {
                        if (strategy == 3) continue;
                        if (strategy == 2) to = new File(toDir, "copy " + s.ids.getAndIncrement() + " " + f.getName());
                        else NasFiles.delete(to);
                    }
                    if (move) {
                        Files.move(f.toPath(), to.toPath());
                        s.files.rekey(s.files.nas(f), s.files.nas(to));
                    } else copyTree(f, to);
                }
            });
            return null;
        }, "task/add_task");
        s.on(b -> {
            // policy 0 all, 1 completed, 2 not completed.
            int policy = num(b, "policy", 0);
            List<JsonObject> out = policy == 1 ? shown("copy", 3) : policy == 2 ? shown("copy", 0, 1, 2, 4) : shown("copy");
            return s.obj("taskList", s.page(out, b, "taskList", "total").get("taskList"));
        }, "task/get_task");
        s.on(b -> { named("copy", "taskId", ids(b)).forEach(Job::pause); return null; }, "task/stop_task");
        s.on(b -> { named("copy", "taskId", ids(b)).forEach(Job::resume); return null; }, "task/wait_task");
        s.on(b -> { jobs.removeAll(named("copy", "taskId", ids(b))); return null; }, "task/delete_task");
        s.on(b -> { jobs.removeIf(j -> j.kind.equals("copy") && j.state >= DONE); return null; }, "task/clear_task");
    }

    private static void copyTree(File from, File to) throws IOException {
        if (from.isDirectory()) {
            if (!to.isDirectory() && !to.mkdirs()) throw new NasError(41060, "no folder " + to);
            File[] children = from.listFiles();
            if (children != null) for (File c : children) copyTree(c, new File(to, c.getName()));
        } else {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ---- backups from the phone's folders (switch bits: 1 pictures, 2 videos, 4 documents, 8 others) ----

    private void backups() {
        // A backup folder belongs to the phone that set it; its check answers in the error code:
        // 0 it is this phone's (or nobody's yet), 1 another phone's, 2 it was set but is gone.
        s.on(b -> {
            File dir = s.files.file(str(b, "path"));
            if (!dir.isDirectory() && !dir.mkdirs()) throw new NasError(41060, "no folder " + str(b, "path"));
            backupPaths.put(str(b, "path"), str(b, "phone_id"));
            return null;
        }, "file/set_backup_path");
        s.on(b -> {
            String phone = backupPaths.get(str(b, "path"));
            int status = phone == null ? 0 : !s.files.file(str(b, "path")).isDirectory() ? 2 : phone.equals(str(b, "phone_id")) ? 0 : 1;
            JsonObject reply = NasServer.error(status, status == 0 ? "" : "backup folder not this phone's");
            reply.add("data", s.obj("status", status));
            return reply;
        }, "file/verify_backup_path");
        s.on(b -> {
            int type = num(b, "backup_type", 0), bits = num(b, "switch_type", 0);
            for (Job j : jobs) {
                if (j.kind.equals("backup") && num(j.t, "backup_type", -1) == type && j.state != DONE) {
                    j.resume();
                    return null;
                }
            }
            File toDir = s.files.file(str(b, "des_path"));
            if (!toDir.isDirectory()) throw new NasError(41054, "no such folder: " + str(b, "des_path"));
            List<File> from = new ArrayList<>();
            File source = sources.get(type);
            File[] all = source == null ? null : source.listFiles();
            int[] switchBit = {8, 2, 8, 1, 4};
            for (File f : all == null ? new File[0] : all) {
                if (f.isFile() && (switchBit[NasFiles.category(f.getName())] & bits) != 0 && !new File(toDir, f.getName()).exists()) from.add(f);
            }
            long total = 0;
            for (File f : from) total += f.length();
            start("backup", s.obj("id", s.ids.getAndIncrement(), "backup_type", type, "task_name", source == null ? "" : source.getName(),
                    "src", source == null ? "" : source.getPath(), "des", str(b, "des_path"), "is_dir", 1, "total_size", total,
                    "total_files", from.size(), "err_no", 0, "err_msg", ""), () -> {
                for (File f : from) copyTree(f, new File(toDir, f.getName()));
            });
            return null;
        }, "task/backup_start");
        s.on(b -> s.page(shown("backup"), b, "task_list", "total_count"), "task/query_backup");
        s.on(b -> { named("backup", "id", List.of(str(b, "task_id"))).forEach(Job::pause); return null; }, "task/backup_stop");
        s.on(b -> { jobs.removeIf(j -> j.kind.equals("backup") && num(j.t, "backup_type", -1) == num(b, "backup_type", -1)); return null; },
                "task/backup_clear");
    }

    // ---- downloads of shared files into the NAS's Download folder ----

    private void shareDownloads() {
        s.on(b -> {
            JsonObject share = s.files.share(str(b, "shareKey"));
            for (JsonElement e : b.getAsJsonArray("fileList")) {
                String url = str(e.getAsJsonObject(), "url");
                if (!url.startsWith(s.getUrl() + "file/")) throw new NasError(10274, "not a link of this NAS: " + url);
                String path = java.net.URLDecoder.decode(url.substring(s.getUrl().length() + 4).replaceFirst("\\?.*", ""), "UTF-8");
                File from = s.files.file(path), toDir = s.files.file("/Download");
                start("share", s.obj("taskId", String.valueOf(s.ids.getAndIncrement()), "name", str(e.getAsJsonObject(), "name"),
                        "size", NasFiles.size(from), "total_size", NasFiles.size(from), "total_files", 1, "isDir", from.isDirectory() ? 1 : 0,
                        "shareKey", str(b, "shareKey"), "shareName", share.get("name").getAsString(), "sharePath", path,
                        "path", "/Download/" + from.getName()), () -> {
                    if (!from.exists()) throw new NoSuchFileException(path);
                    toDir.mkdirs();
                    copyTree(from, new File(toDir, from.getName()));
                });
            }
            return null;
        }, "task_list/save_files");
        s.on(b -> s.page(shown("share", 0, 1, 2, 3, 5), b, "task_list", "totalCount"), "task_list/get_uncompleted_tasks");
        s.on(b -> s.page(shown("share", 4), b, "task_list", "totalCount"), "task_list/get_completed_tasks");
        s.on(b -> { named("share", "taskId", ids(b)).forEach(Job::pause); return null; }, "task_list/stop_tasks");
        s.on(b -> { named("share", "taskId", ids(b)).forEach(Job::resume); return null; }, "task_list/start_tasks");
        s.on(b -> {
            for (Job j : named("share", "taskId", ids(b))) {
                if (num(b, "delFile", 0) == 1 && j.state == DONE) NasFiles.delete(s.files.file(str(j.t, "path")));
                jobs.remove(j);
            }
            return null;
        }, "task_list/del_tasks");
    }
}
