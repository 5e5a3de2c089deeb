package com.huawei.hms.framework.network.grs.request;

/** Told the outcome of a GRS request (kept by GrsRequest; nothing calls it yet). */
public interface RequestCallback {
}
