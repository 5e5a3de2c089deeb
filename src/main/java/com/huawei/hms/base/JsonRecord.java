/*
 * Abstract Jsonable base with six public string fields, all null until a subclass or caller sets
 * them.
 */
package com.huawei.hms.base;

public abstract class JsonRecord implements Jsonable {
    public String first = null;
    public String second = null;
    public String third = null;
    public String fourth = null;
    public String fifth = null;
    public String sixth = null;
    
    public JsonRecord() {
    }
}
