/*
 * Stand-in for the LitePal ORM's LitePalDB (org.litepal), which no registry serves: the name, version and
 * classes of one database. Works on Android's own SQLite (see LitePal in this folder).
 */
package org.litepal;

import java.util.ArrayList;
import java.util.List;

public class LitePalDB {
    final String name;
    final int version;
    final List<String> classNames = new ArrayList<>();
    boolean externalStorage;

    public LitePalDB(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public void setExternalStorage(boolean externalStorage) {
        this.externalStorage = externalStorage;
    }

    public void addClassName(String className) {
        classNames.add(className);
    }
}
