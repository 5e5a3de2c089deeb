package com.huawei.hms.framework.network.grs.request;

/** Handles a GRS request's result (kept by GrsRequest; nothing calls it yet). */
public interface ResultHandler {
}
