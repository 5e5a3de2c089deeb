/*
 * Abstract Jsonable base with one public string value that starts empty, not null.
 */
package com.huawei.hms.base;

public abstract class BaseJsonModel implements Jsonable {
    public String value = "";
    
    public BaseJsonModel() {
    }
}
