package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/*
 * Stand-in for ObjectBox on aarch64, where ObjectBox's native library for the JVM is not served:
 * an in-memory store behind the API that the app and its generated classes call.
 */
public interface EntityInfo<T> {
    String getEntityName();

    Class<T> getEntityClass();

    String getDbName();

    Property<T>[] getAllProperties();

    Property<T> getIdProperty();

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();

    int getEntityId();
}
