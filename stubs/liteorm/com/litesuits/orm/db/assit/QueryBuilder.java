package com.litesuits.orm.db.assit;

/**
 * Stand-in for LiteOrm's QueryBuilder (com.litesuits.orm, not served here): which class to read
 * back and the where clause that picks the rows.
 */
public class QueryBuilder<T> {
    private final Class<T> claxx;
    private WhereBuilder whereBuilder;

    public QueryBuilder(Class<T> claxx) {
        this.claxx = claxx;
    }

    public QueryBuilder<T> where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    public Class<T> getQueryClass() {
        return claxx;
    }

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }
}
