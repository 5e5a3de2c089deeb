/*
 * Stand-in for the LitePal ORM's LitePalSupport (org.litepal.crud), which no registry serves: a model whose
 * plain fields are kept as one table row by LitePal in org.litepal (this folder).
 */
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    protected long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts the row, or updates it once saved. */
    public boolean save() {
        return LitePal.saveModel(this);
    }

    public boolean saveOrUpdate(String... conditions) {
        return LitePal.saveModel(this);
    }

    public int delete() {
        return LitePal.deleteModel(this);
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }
}
