/*
 * Stand-in for the LitePal ORM's FluentQuery (org.litepal), which no registry serves: a query built from
 * where/order/limit, run on Android's SQLite by LitePal in this folder.
 */
package org.litepal;

import java.util.List;

public class FluentQuery {
    String where;
    String[] whereArgs;
    String order;
    String limit;

    public FluentQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0) {
            where = conditions[0];
            whereArgs = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, whereArgs, 0, whereArgs.length);
        }
        return this;
    }

    public FluentQuery order(String order) {
        this.order = order;
        return this;
    }

    public FluentQuery limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.query(modelClass, this);
    }

    public <T> T findFirst(Class<T> modelClass) {
        limit = "1";
        List<T> list = find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }
}
