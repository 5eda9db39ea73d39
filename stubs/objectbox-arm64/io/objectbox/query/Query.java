package io.objectbox.query;

import io.objectbox.Box;

import java.util.List;

/*
 * Stand-in for ObjectBox on aarch64, where ObjectBox's native library for the JVM is not served:
 * an in-memory store behind the API that the app and its generated classes call.
 */
public class Query<T> {
    private final Box<T> box;
    private final QueryCondition<T> condition;
    private final QueryFilter<T> filter;

    Query(Box<T> box, QueryCondition<T> condition, QueryFilter<T> filter) {
        this.box = box;
        this.condition = condition;
        this.filter = filter;
    }

    public List<T> find() {
        return box.find(condition, filter);
    }

    public T findFirst() {
        List<T> found = find();
        return found.isEmpty() ? null : found.get(0);
    }
}
