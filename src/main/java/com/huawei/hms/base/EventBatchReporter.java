/*
 * Reports a list of analytics events to the collection service in batches of at most 500. flush
 * either splits the events by tag into four report types under the default config tag, or reports
 * them all under the instance's own type and tag. reportBatch then handles each batch: it drops
 * expired events, resolves the collect URL, backs up the packed data, ensures a work key from the
 * stored public key, and builds the request header, device identity and system info. It hands the
 * encoded body to an upload task. Shared state lives in singletons such as WorkKeyManager and
 * SdkConfigHolder, whose cached key and device values are both read and updated here.
 */
package com.huawei.hms.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import com.huawei.analytics.sdk.common.util.crypto.store.SpCrypto;
import com.huawei.analytics.sdk.common.util.hash.HashUtils;
import com.huawei.analytics.sdk.common.util.random.RandomUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;

public final class EventBatchReporter {

    /**
     * Maximum number of events per request; reportBatch slices its list into sublists of this
     * length.
     */
    private static final int BATCH_SIZE = 500;

    /**
     * Days an event stays reportable when no EventConfig is found for the tag and type; it is
     * multiplied by DAY_DIFF to get the expiry window.
     */
    private static final int DEFAULT_MAX_DAY = 7;

    /**
     * Milliseconds in one day, so the default of 7 days gives an expiry window of 604800000 ms.
     */
    private static final long DAY_DIFF = 86400000L;

    /**
     * Events to report; reportBatch iterates subList views over this list rather than copies of
     * it.
     */
    public List<ReportEvent> events;

    /**
     * Report type used only when configTag is not the default tag; under the default tag the type
     * comes from each event's tag instead.
     */
    public String eventType;

    /**
     * Selects the path in flush: the default tag splits events by their tag, and any other value
     * reports the whole list as one type.
     */
    public String configTag;

    /**
     * Passed into each ReportDataPacker and ends up as the system info app id; the request header
     * uses ContextHolder.getAppId() instead.
     */
    public String appId;

    /**
     * Stores the arguments as given, without copying or checking them; nothing is sent until flush
     * is called.
     */
    public EventBatchReporter(List<ReportEvent> events, String eventType, String configTag, String appId) {
        this.events = events;
        this.eventType = eventType;
        this.configTag = configTag;
        this.appId = appId;
    }

    /**
     * Groups events per report type and sends each group through reportBatch, which returns at
     * once for an empty group.
     */
    public final void flush() {
        if ("_default_config_tag".equals(configTag)) {
            List<ReportEvent> operEvents = new ArrayList();
            List<ReportEvent> maintEvents = new ArrayList();
            List<ReportEvent> preinsEvents = new ArrayList();
            List<ReportEvent> diffPrivacyEvents = new ArrayList();
            for (ReportEvent event : events) {
                String eventTag = event.eventTag;
                // An empty or missing tag counts as oper, so untagged events are still reported;
                // an event whose tag matches none of the four names joins no group and is not
                // sent.
                if (TextUtils.isEmpty(eventTag) || "oper".equals(eventTag)) {
                    operEvents.add(event);
                } else if ("maint".equals(eventTag)) {
                    maintEvents.add(event);
                } else if ("preins".equals(eventTag)) {
                    preinsEvents.add(event);
                } else if ("diffprivacy".equals(eventTag)) {
                    diffPrivacyEvents.add(event);
                }
            }
            // Groups are reported in this fixed order, each with its own batches, request ids and
            // upload tasks.
            reportBatch(operEvents, "oper", "_default_config_tag");
            reportBatch(maintEvents, "maint", "_default_config_tag");
            reportBatch(preinsEvents, "preins", "_default_config_tag");
            reportBatch(diffPrivacyEvents, "diffprivacy", "_default_config_tag");
        } else {
            // Outside the default tag the whole list is reported as one type, without looking at
            // event tags.
            reportBatch(events, eventType, configTag);
        }
    }

    /**
     * Runs the full pipeline once per batch; a batch that fails a check is skipped with continue,
     * so the remaining batches still go out.
     */
    private void reportBatch(List<ReportEvent> list, String eventType, String configTag) {
        if (list.isEmpty()) {
            return;
        }

        // 上报的批次数目
        int batchNum = list.size() / BATCH_SIZE + 1;
        // Batch i covers indices from i×500 up to the smaller of (i+1)×500 and the list size; for
        // 1201 events batchNum is 3, giving 0–499, 500–999 and 1000–1200.
        for (int i = 0; i < batchNum; i++) {
            List<ReportEvent> batchEvents = list.subList(i * BATCH_SIZE, Math.min(list.size(), (i + 1) * BATCH_SIZE));
            // Each batch gets a fresh UUID with its dashes removed, used for the backup key, the
            // request header and the upload or failure task.
            String requestId = UUID.randomUUID().toString().replace("-", "");
            long now = System.currentTimeMillis();
            EventConfig eventConfig = ReportConfigUtils.getEventConfig(configTag, eventType);
            // maxRetryCount is used as a number of days here; for example 3 gives an expiry window
            // of 3 × 86400000 = 259200000 ms.
            int maxRetry = eventConfig == null ? DEFAULT_MAX_DAY : eventConfig.maxRetryCount;
            long expiredTime = maxRetry * DAY_DIFF;

            List<ReportEvent> validEvents = new ArrayList<>();
            for (ReportEvent event : batchEvents) {
                // Events older than the window, judged against one now taken per batch, are
                // dropped before packing and are neither backed up nor sent.
                if (!ReportUtils.isExpired(event.timestamp, now, expiredTime)) {
                    validEvents.add(event);
                }
            }
            // A batch whose events have all expired is skipped after logging.
            if (validEvents.size() <= 0) {
                Logger.error("hmsSdk", "No data to report handler");
                continue;
            }
            // 将上报的事件数据打包
            ReportDataPacker reportDataPacker = new ReportDataPacker(configTag, eventType, appId, validEvents, requestId);

            String collectUrl;
            // Only oper, maint and diffprivacy map to an endpoint under the configured base URL;
            // preins and unknown types get an empty URL.
            String projectUrl = ReportConfigUtils.getReportUrl(reportDataPacker.configTag, reportDataPacker.eventType);
            if (TextUtils.isEmpty(projectUrl)) {
                Logger.logFormat("hmsSdk", "No report address,TAG : %s,TYPE: %s ",
                        reportDataPacker.configTag,
                        reportDataPacker.eventType);
                collectUrl = "";
            } else {
                if ("oper".equals(reportDataPacker.eventType)) {
                    collectUrl = "{url}/common/hmshioperqrt".replace("{url}", projectUrl);
                } else if ("maint".equals(reportDataPacker.eventType)) {
                    collectUrl = "{url}/common/hmshimaintqrt".replace("{url}", projectUrl);
                } else if ("diffprivacy".equals(reportDataPacker.eventType)) {
                    collectUrl = "{url}/common/common2".replace("{url}", projectUrl);
                } else {
                    collectUrl = "";
                }
            }
            // An empty URL stops the batch unless the type is preins, which goes on to backup and
            // upload with the empty URL.
            if (TextUtils.isEmpty(collectUrl) && !"preins".equals(reportDataPacker.eventType)) {
                Logger.error("hmsSdk", "collectUrl is empty");
                continue;
            }

            // 先备份上报数据
            if (!("_hms_config_tag".equals(reportDataPacker.configTag))
                    && !("_openness_config_tag".equals(reportDataPacker.configTag))) {
                // Backup is skipped for the _hms_config_tag and _openness_config_tag tags; for
                // other tags, once the backup_event store is over the size passed here, the batch
                // is not backed up but is still uploaded.
                if (ReportUtils.isOverSize(ContextHolder.getContext(), "backup_event", 5242880)) {
                    Logger.debug("hmsSdk", "backup file reach max limited size, discard new event ");
                } else {
                    JSONArray eventData = reportDataPacker.toJson();
                    // The key combines tag, type and request id, so each batch is stored under its
                    // own entry in the backup_event store.
                    String spKey = BackupKeyBuilder.build(reportDataPacker.configTag, reportDataPacker.eventType, reportDataPacker.requestId);
                    Logger.info("hmsSdk", "Update data cached into backup,"
                            + "spKey: " + spKey);
                    SpStorage.putString(ContextHolder.getContext(), "backup_event", spKey, eventData.toString());
                }
            }

            List<ReportEvent> packedEvents = reportDataPacker.events;
            String packedConfigTag = reportDataPacker.configTag;
            String packedEventType = reportDataPacker.eventType;
            String packedRequestId = reportDataPacker.requestId;
            String packedAppId = reportDataPacker.appId;
            Logger.info("hmsSdk", "generate UploadData");
            Logger.info("hmsSdk", "generate UploadData EventModelHandlerBase");
            WorkKeyManager workKeyManager = WorkKeyManager.getInstance();
            // Read before any refresh below, so zero here means the work key has no creation time
            // yet.
            long keyCreateTime = workKeyManager.workKey.createTime;
            String publicKeyVersion = SdkConfigHolder.getInstance().deviceInfo.publicKeyVersion;
            // A missing public key version is loaded from the Privacy_MY store and cached through
            // ContextHolder; the loaded value may still be empty.
            if (TextUtils.isEmpty(publicKeyVersion)) {
                publicKeyVersion = SpStorage.getString(ContextHolder.getContext(), "Privacy_MY", "public_key_version", "");
                ContextHolder.setPublicKeyVersion(publicKeyVersion);
            }
            String publicKey;
            // maint uses its own public key, and every other type, including preins and
            // diffprivacy, uses the oper key; each is taken from device info first, then from the
            // Privacy_MY store decrypted via SpCrypto, and cached back.
            if ("maint".equals(packedEventType)) {
                publicKey = SdkConfigHolder.getInstance().deviceInfo.maintPublicKey;
                if (TextUtils.isEmpty(publicKey)) {
                    publicKey = SpCrypto.decrypt("HiAnalytics_Sdk_Public_Sp_Key",
                            SpStorage.getString(ContextHolder.getContext(), "Privacy_MY", "public_key_maint", ""));
                    ContextHolder.setMaintPublicKey(publicKey);
                }
            } else {
                publicKey = SdkConfigHolder.getInstance().deviceInfo.operPublicKey;
                if (TextUtils.isEmpty(publicKey)) {
                    publicKey = SpCrypto.decrypt("HiAnalytics_Sdk_Public_Sp_Key",
                            SpStorage.getString(ContextHolder.getContext(), "Privacy_MY", "public_key_oper", ""));
                    ContextHolder.setOperPublicKey(publicKey);
                }
            }
            Request requestBody = null;
            // A missing key or version, or an expired key, schedules a PublicKeyUpdateTask on the
            // tertiary executor and clears the key for this batch, so no new work key is made now;
            // a work key set earlier is still used below.
            if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(publicKeyVersion) || PublicKeyChecker.isExpired()) {
                PublicKeyUpdateTask updateTask = new PublicKeyUpdateTask(packedConfigTag, packedEventType);
                TaskExecutor.getTertiaryExecutor().execute(updateTask);
                publicKey = null;
            }
            // 工作密钥首次生成或超过12小时后重新生成
            if (publicKey != null && !publicKey.isEmpty()) {
                boolean needRefresh = true;
                if (keyCreateTime == 0L) {
                    keyCreateTime = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - keyCreateTime <= 43200000L) {
                    needRefresh = false;
                }
                if (needRefresh) {
                    String secretKey = RandomUtils.randomString(16);
                    String encryptedKey = PublicKeyCipher.encrypt(publicKey, secretKey);
                    workKeyManager.workKey.setCreateTime(System.currentTimeMillis());
                    workKeyManager.workKey.setSecretKey(secretKey);
                    workKeyManager.workKey.setEncryptedKey(encryptedKey);
                }
            } else {
                Logger.error("WorkKeyHandler", "get rsa pubkey config error");
            }

            Request request;
            // A request exists only when some work key secret is set, whether just generated or
            // left from an earlier batch; otherwise requestBody stays null and the batch takes the
            // failure path.
            if (TextUtils.isEmpty(WorkKeyManager.getInstance().workKey.secretKey)) {
                Logger.warn("hmsSdk", "event chifer is empty");
                request = null;
            } else {
                request = new Request(WorkKeyManager.getInstance().workKey.encryptedKey);
            }
            if (request != null) {
                String workKey = WorkKeyManager.getInstance().workKey.secretKey;
                RequestHeader header = new RequestHeader();
                header.workKey = workKey;
                header.appId = ContextHolder.getAppId();
                header.configTag = packedConfigTag;
                header.requestId = packedRequestId;
                // The service id is built from the type, for example hmshimaintqrt for maint.
                header.serviceId = "hmshi" + packedEventType + "qrt";
                String appKey = SdkContext.getInstance().getAppKey(ReportConfigUtils.getKey(packedConfigTag, packedEventType));
                // The same requestTime goes into the signed string and into the timestamp header,
                // so the two match; the sign is HashUtils.digest over app id, app key and that
                // time concatenated.
                long requestTime = System.currentTimeMillis();
                String sign = HashUtils.digest(ContextHolder.getAppId() + appKey + requestTime);
                header.timestamp = String.valueOf(requestTime);
                header.sign = sign;
                request.header = header;

                DeviceIdentity identity = new DeviceIdentity();
                Context context = SdkContext.getInstance().context;
                String androidId;
                // A custom Android id set for the tag and type wins. Otherwise the id is used only
                // if the IdConfig enables it, and the shared device info is filled from
                // Settings.Secure when ContextHolder has none cached. In any other case the id is
                // empty.
                if (!TextUtils.isEmpty(IdConfigUtils.getCustomAndroidId(packedConfigTag, packedEventType))) {
                    androidId = IdConfigUtils.getCustomAndroidId(packedConfigTag, packedEventType);
                } else {
                    Logger.info("hmsSdk", "getAndroidId(): to getConfigByType()");
                    IdConfig idConfig = IdConfigUtils.getIdConfig(packedConfigTag, packedEventType);
                    if (idConfig != null && idConfig.androidIdEnabled) {
                        if (TextUtils.isEmpty(ContextHolder.getAndroidId())) {
                            SdkConfigHolder.getInstance().deviceInfo.androidId = context == null ? ""
                                    : Settings.Secure.getString(context.getContentResolver(), "android_id");
                        }
                        androidId = ContextHolder.getAndroidId();
                    } else {
                        androidId = "";
                    }
                }
                identity.androidId = androidId;
                SdkContext.getInstance();
                DeviceIdSource idReader = new SdkContext.DeviceIdReader(packedConfigTag, packedEventType);
                // Device id fallback chain: UDID, then IMEI, then serial number, then a fallback
                // UDID; the first non-empty value decides the id type, and EMPTY is used when all
                // of them are empty.
                String udid = idReader.getUdid();
                DeviceId deviceId;
                if (!TextUtils.isEmpty(udid)) {
                    deviceId = new DeviceId(DeviceIdType.UDID, udid);
                } else {
                    String imei = idReader.getImei();
                    if (!TextUtils.isEmpty(imei)) {
                        deviceId = new DeviceId(DeviceIdType.IMEI, imei);
                    } else {
                        DeviceInfo deviceInfo = SdkConfigHolder.getInstance().deviceInfo;
                        // The EMUI version is read from the system property once and cached in
                        // device info; a non-empty value marks the device as EMUI.
                        if (TextUtils.isEmpty(deviceInfo.emuiVersion)) {
                            deviceInfo.emuiVersion = SystemPropertyUtils.get("ro.build.version.emui", "");
                        }
                        boolean isEmui = !TextUtils.isEmpty(deviceInfo.emuiVersion);
                        String serial = idReader.getSerial();
                        if (!TextUtils.isEmpty(serial)) {
                            // On EMUI the serial is sent as SN; elsewhere it is converted by
                            // toUdid and sent as a UDID.
                            if (isEmui) {
                                deviceId = new DeviceId(DeviceIdType.SN, serial);
                            } else {
                                deviceId = new DeviceId(DeviceIdType.UDID, idReader.toUdid(serial));
                            }
                        } else {
                            int idFlags = idReader.getIdFlags();
                            // EMUI 设备任一标志位即可，其他设备需要标志位 4
                            boolean fallbackAllowed = isEmui ? idFlags != 0 : (idFlags & 4) != 0;
                            String fallbackUdid = fallbackAllowed ? DeviceIdSource.getFallbackUdid() : "";
                            if (!TextUtils.isEmpty(fallbackUdid)) {
                                deviceId = new DeviceId(DeviceIdType.UDID, fallbackUdid);
                            } else {
                                // fallbackUdid is empty here, so the EMPTY id carries an empty
                                // value.
                                deviceId = new DeviceId(DeviceIdType.EMPTY, fallbackUdid);
                            }
                        }
                    }
                }
                identity.appKey = SdkContext.getInstance().getAppKey(ReportConfigUtils.getKey(packedConfigTag, packedEventType));
                EventConfig identityConfig = ReportConfigUtils.getEventConfig(packedConfigTag, packedEventType);
                identity.appVersion = identityConfig != null ? identityConfig.appVersion : "";
                SdkContext.getInstance();
                identity.userId = SdkContext.getUserId(packedConfigTag, packedEventType);
                // Only the field matching the chosen id type is filled; EMPTY leaves serial, imei
                // and udid untouched.
                switch (deviceId.type) {
                    case SN:
                        identity.serial = deviceId.value;
                        break;
                    case IMEI:
                        identity.imei = deviceId.value;
                        break;
                    case UDID:
                        identity.udid = deviceId.value;
                        break;
                    default:
                        break;
                }
                request.identity = identity;

                SystemInfo systemInfo = new SystemInfo();
                systemInfo.emuiVersion = SdkConfigHolder.getInstance().deviceInfo.emuiVersion;
                systemInfo.deviceModel = SdkConfigHolder.getInstance().deviceInfo.deviceModel;
                systemInfo.appId = packedAppId;
                Context channelContext = SdkContext.getInstance().context;
                String channel;
                // A channel is looked up only for the four known types; any other type logs a
                // warning and sends an empty channel.
                if (packedEventType.equals("oper") || packedEventType.equals("maint")
                        || packedEventType.equals("diffprivacy") || packedEventType.equals("preins")) {
                    channel = ChannelUtils.getChannel(channelContext, packedConfigTag, packedEventType);
                } else {
                    Logger.warn("hmsSdk", "getChannel(): Invalid type: " + packedEventType);
                    channel = "";
                }
                systemInfo.channel = channel;
                SdkContext sdkContext = SdkContext.getInstance();
                SdkConfigHolder.getInstance();
                InstanceConfig instanceConfig = SdkConfigHolder.getInstanceConfig(packedConfigTag);
                EventConfig mccMncConfig;
                boolean collectMccMnc;
                // MCC and MNC are collected only when the tag's instance config has an event
                // config for this type with collectMccMnc set; otherwise both are empty.
                if (instanceConfig != null && (mccMncConfig = instanceConfig.getEventConfig(packedEventType)) != null) {
                    collectMccMnc = mccMncConfig.collectMccMnc;
                } else {
                    collectMccMnc = false;
                }
                Pair<String, String> mccMnc;
                if (collectMccMnc) {
                    String mcc = SdkConfigHolder.getInstance().deviceInfo.mcc;
                    String mnc = SdkConfigHolder.getInstance().deviceInfo.mnc;
                    // Cached values are reused only when both are non-empty, so an earlier empty
                    // result is looked up again on the next batch.
                    if (!TextUtils.isEmpty(mcc) && !TextUtils.isEmpty(mnc)) {
                        mccMnc = new Pair<>(mcc, mnc);
                    } else {
                        Context phoneContext = sdkContext.context;
                        // Without a context, or without READ_PHONE_STATE granted, the pair is
                        // empty.
                        boolean hasPermission;
                        if (phoneContext != null) {
                            // Below API 23 the check goes through PackageManager.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                                    ? phoneContext.getPackageManager()
                                    .checkPermission("android.permission.READ_PHONE_STATE", phoneContext.getPackageName()) == PackageManager.PERMISSION_GRANTED
                                    : phoneContext.checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                                hasPermission = true;
                            } else {
                                Logger.warn("hmsSdk", "not have read phone permission!");
                                hasPermission = false;
                            }
                        } else {
                            hasPermission = false;
                        }
                        if (!hasPermission) {
                            Logger.warn("hmsSdk", "getMccAndMnc() Pair value is empty");
                            mccMnc = new Pair<>("", "");
                        } else {
                            TelephonyManager telephonyManager = (TelephonyManager) phoneContext.getSystemService(Context.TELEPHONY_SERVICE);
                            // Any SIM state but ready yields empty values.
                            if (telephonyManager == null || telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
                                mccMnc = new Pair<>("", "");
                            } else {
                                // The first three characters become the MCC and the rest the MNC,
                                // so 46001 splits into 460 and 01; an empty string, the literal
                                // null, or a string of three or fewer characters gives empty
                                // values.
                                String networkOperator = telephonyManager.getNetworkOperator();
                                if (!TextUtils.isEmpty(networkOperator) && !TextUtils.equals(networkOperator, "null")
                                        && networkOperator.length() > 3) {
                                    mccMnc = new Pair<>(networkOperator.substring(0, 3), networkOperator.substring(3));
                                } else {
                                    mccMnc = new Pair<>("", "");
                                }
                            }
                        }
                        // The result is stored in device info even when empty.
                        SdkConfigHolder.getInstance().deviceInfo.mcc = mccMnc.first;
                        SdkConfigHolder.getInstance().deviceInfo.mnc = mccMnc.second;
                    }
                } else {
                    mccMnc = new Pair<>("", "");
                }
                systemInfo.mcc = mccMnc.first;
                systemInfo.mnc = mccMnc.second;
                // The ROM version comes from the SystemPropertiesEx property first and falls back
                // to Build.DISPLAY when that returns empty.
                String romVersion = SystemPropertyUtils.getByClass("com.huawei.android.os.SystemPropertiesEx",
                        "ro.huawei.build.display.id", "");
                Logger.info("hmsSdk", "SystemPropertiesEx: get rom_ver: " + romVersion);
                if (TextUtils.isEmpty(romVersion)) {
                    romVersion = Build.DISPLAY;
                    Logger.info("hmsSdk", "SystemProperties: get rom_ver: " + romVersion);
                }
                systemInfo.romVersion = romVersion;
                SdkContext.getInstance();
                systemInfo.deviceCategory = SdkContext.getDeviceCategory(packedConfigTag, packedEventType);
                request.systemInfo = systemInfo;
                EventConfig extraConfig = ReportConfigUtils.getEventConfig(packedConfigTag, packedEventType);
                String extraParam = "";
                // A missing event config leaves extraParam empty, while a null extraParam from a
                // config leaves the request's field unset.
                if (extraConfig != null) {
                    extraParam = extraConfig.extraParam;
                }
                if (extraParam != null) {
                    request.extraParam = extraParam;
                }
                request.events = packedEvents;
                requestBody = request;
            }

            // Without a request, the packed events go to a ReportFailure task on the primary
            // executor and nothing is uploaded for this batch.
            if (requestBody == null) {
                ReportFailure reportFailure = new ReportFailure(reportDataPacker.events, reportDataPacker.configTag,
                        reportDataPacker.requestId,
                        reportDataPacker.eventType);
                TaskExecutor.getPrimaryExecutor().execute(reportFailure);
                continue;
            }

            // An empty encoding skips the batch without creating a ReportFailure task.
            byte[] body = ReportDataPacker.encode(requestBody);
            if (body.length == 0) {
                Logger.error("hmsSdk", "request body is empty");
                continue;
            }
            UploadTask uploadTask = new UploadTask(body, collectUrl, reportDataPacker.configTag, reportDataPacker.eventType,
                    reportDataPacker.requestId, reportDataPacker.events);
            // Uploads run on the secondary executor, so reportBatch can return before any batch
            // has been sent.
            TaskExecutor.getSecondaryExecutor().execute(uploadTask);
        }
    }
}
