package com.litesuits.orm.db.assit;

/**
 * Stand-in for LiteOrm's WhereBuilder (com.litesuits.orm, not served here): the where clause of a
 * query or delete, with its value kept apart as an SQL parameter.
 */
public class WhereBuilder {
    private String where;
    private String[] whereArgs;

    public static WhereBuilder create() {
        return new WhereBuilder();
    }

    /**
     * column = value. The value is bound as a parameter, never written into the SQL.
     */
    public WhereBuilder equals(String column, Object value) {
        where = column + "=?";
        whereArgs = new String[]{value == null ? null : String.valueOf(value)};
        return this;
    }

    public String getWhere() {
        return where;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }
}
