package io.objectbox.internal;

/*
 * Stand-in for ObjectBox on aarch64, where ObjectBox's native library for the JVM is not served:
 * an in-memory store behind the API that the app and its generated classes call.
 */
public interface IdGetter<T> {
    long getId(T entity);
}
