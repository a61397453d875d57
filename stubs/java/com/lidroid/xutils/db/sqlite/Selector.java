// Replaces xUtils 2 for this app: a query on one entity class for DbUtils.findFirst/findAll:
// conditions joined with AND/OR, order, limit and offset. Values become SQL parameters.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {

    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> whereValues = new ArrayList<Object>();
    private final StringBuilder orderBy = new StringBuilder();
    private int limit = -1;
    private int offset;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        where.setLength(0);
        whereValues.clear();
        return condition(null, columnName, op, value);
    }

    public Selector and(String columnName, String op, Object value) {
        return condition("AND", columnName, op, value);
    }

    public Selector or(String columnName, String op, Object value) {
        return condition("OR", columnName, op, value);
    }

    /**
     * Each value gets one "?" placeholder whatever the op. A null value with "=" binds NULL and
     * matches no row, and an IN or BETWEEN op gets a single parameter. xUtils writes IS NULL for a
     * null value and expands IN and BETWEEN values.
     */
    private Selector condition(String join, String columnName, String op, Object value) {
        if (where.length() > 0 && join != null) {
            where.append(' ').append(join).append(' ');
        }
        where.append('"').append(columnName).append("\" ").append(op).append(" ?");
        whereValues.add(value);
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        if (orderBy.length() > 0) {
            orderBy.append(", ");
        }
        orderBy.append('"').append(columnName).append('"').append(desc ? " DESC" : " ASC");
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The values of the "?" placeholders of {@link #toSql}, in order. */
    public List<Object> getWhereValues() {
        return whereValues;
    }

    /** The SELECT statement on the given table, with "?" for each condition value. */
    public String toSql(String tableName, int maxRows) {
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(tableName).append('"');
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        int rows = maxRows > 0 && (limit < 0 || maxRows < limit) ? maxRows : limit;
        if (rows >= 0 || offset > 0) {
            sql.append(" LIMIT ").append(rows).append(" OFFSET ").append(offset);
        }
        return sql.toString();
    }
}
