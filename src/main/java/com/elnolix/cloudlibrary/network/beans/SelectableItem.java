/*
 * Base for list items that hold a selection flag, false by default, and are Serializable.
 */
package com.elnolix.cloudlibrary.network.beans;

import java.io.Serializable;

/**
 * 可多选的实体类
 */
public abstract class SelectableItem implements Serializable {
    public boolean selected = false;
}
