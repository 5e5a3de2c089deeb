// Stand-in for Huawei's GRS route-service library (Huawei's repository only): the request's base
// info, which GrsRequest only keeps (no member is called).
package com.huawei.hms.framework.network.grs;

public class GrsBaseInfo {
}
