package io.objectbox.query;

import java.util.Map;

/*
 * Stand-in for ObjectBox on aarch64, where ObjectBox's native library for the JVM is not served:
 * an in-memory store behind the API that the app and its generated classes call.
 */
public interface QueryCondition<T> {
    /** Whether the stored object with this id and these values (by property id) matches. */
    boolean matches(long id, Map<Integer, Object> values);
}
