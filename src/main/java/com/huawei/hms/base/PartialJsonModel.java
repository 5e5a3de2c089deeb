/*
 * Abstract Jsonable base with five public string fields that start null; building the JSON is left
 * to subclasses.
 */
package com.huawei.hms.base;

public abstract class PartialJsonModel implements Jsonable {
    public String primary = null;
    public String secondary = null;
    public String tertiary = null;
    public String quaternary = null;
    public String quinary = null;
    
    public PartialJsonModel() {
    }
}
