package io.objectbox.query;

import io.objectbox.Box;

/*
 * Stand-in for ObjectBox on aarch64, where ObjectBox's native library for the JVM is not served:
 * an in-memory store behind the API that the app and its generated classes call.
 */
public class QueryBuilder<T> {
    private final Box<T> box;
    private final QueryCondition<T> condition;
    private QueryFilter<T> filter;

    public QueryBuilder(Box<T> box, QueryCondition<T> condition) {
        this.box = box;
        this.condition = condition;
    }

    public QueryBuilder<T> filter(QueryFilter<T> filter) {
        this.filter = filter;
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, condition, filter);
    }
}
