package io.objectbox;

import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryCondition;
import io.objectbox.query.QueryFilter;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/*
 * Stand-in for ObjectBox on aarch64, where ObjectBox's native library for the JVM is not served:
 * an in-memory store behind the API that the app and its generated classes call.
 */
public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    private final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    public synchronized long put(T entity) {
        store.checkOpen();
        long handle = Cursor.open(this);
        try {
            return info.getCursorFactory().createCursor(new Transaction(), handle, store).put(entity);
        } finally {
            Cursor.close(handle);
        }
    }

    /** Called by the cursor when a put completes; an id of 0 asks for a new one. */
    synchronized long store(long id, Map<Integer, Object> values) {
        long key = id == 0 ? lastId + 1 : id;
        lastId = Math.max(lastId, key);
        rows.put(key, new HashMap<>(values));
        return key;
    }

    public synchronized T get(long id) {
        store.checkOpen();
        Map<Integer, Object> values = rows.get(id);
        return values == null ? null : read(id, values);
    }

    public List<T> getAll() {
        return find(null, null);
    }

    public synchronized long count() {
        store.checkOpen();
        return rows.size();
    }

    public synchronized boolean remove(long id) {
        store.checkOpen();
        return rows.remove(id) != null;
    }

    public synchronized void removeAll() {
        store.checkOpen();
        rows.clear();
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this, null);
    }

    public QueryBuilder<T> query(QueryCondition<T> condition) {
        return new QueryBuilder<>(this, condition);
    }

    /** The stored objects in id order that match the condition and the filter, either of which may be null. */
    public synchronized List<T> find(QueryCondition<T> condition, QueryFilter<T> filter) {
        store.checkOpen();
        List<T> found = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> row : rows.entrySet()) {
            if (condition == null || condition.matches(row.getKey(), row.getValue())) {
                T entity = read(row.getKey(), row.getValue());
                if (filter == null || filter.keep(entity)) {
                    found.add(entity);
                }
            }
        }
        return found;
    }

    /** Builds the object with its all-properties constructor, the arguments in property order. */
    private T read(long id, Map<Integer, Object> values) {
        Property<T>[] properties = info.getAllProperties();
        Object[] args = new Object[properties.length];
        for (Property<T> property : properties) {
            Object value = property.isId ? Long.valueOf(id) : values.get(property.id);
            args[property.ordinal] = convert(value, property.type);
        }
        for (Constructor<?> constructor : info.getEntityClass().getDeclaredConstructors()) {
            if (constructor.getParameterCount() == properties.length) {
                try {
                    constructor.setAccessible(true);
                    return info.getEntityClass().cast(constructor.newInstance(args));
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    // another constructor with as many parameters may take these values
                }
            }
        }
        throw new IllegalStateException("No all-properties constructor for " + info.getEntityName());
    }

    private static Object convert(Object value, Class<?> type) {
        if (type == Date.class) {
            return value == null ? null : new Date(((Number) value).longValue());
        }
        if (type == long.class || type == Long.class) {
            return value == null ? (type.isPrimitive() ? 0L : null) : ((Number) value).longValue();
        }
        if (type == int.class || type == Integer.class) {
            return value == null ? (type.isPrimitive() ? 0 : null) : ((Number) value).intValue();
        }
        if (type == double.class || type == Double.class) {
            return value == null ? (type.isPrimitive() ? 0.0 : null) : ((Number) value).doubleValue();
        }
        return value;
    }
}
