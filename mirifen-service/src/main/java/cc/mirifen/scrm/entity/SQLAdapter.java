/*
 * Wraps a single SQL string given at construction. It has no setter, so the text cannot be changed
 * once the object exists.
 */
package cc.mirifen.scrm.entity;

import java.io.Serializable;

/**
 * 承载一条完整 SQL 语句，作为 mapper 方法的参数
 */
public class SQLAdapter implements Serializable {
    private static final long serialVersionUID = 1L;

    private String sql;

    public SQLAdapter(String sql) {
        this.sql = sql;
    }

    public String getSql() {
        return sql;
    }
}
