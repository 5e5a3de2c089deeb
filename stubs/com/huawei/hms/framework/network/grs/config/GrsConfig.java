// Stand-in for Huawei's GRS route-service library (Huawei's repository only): the route config,
// which GrsRequest only keeps (no member is called).
package com.huawei.hms.framework.network.grs.config;

public class GrsConfig {
}
