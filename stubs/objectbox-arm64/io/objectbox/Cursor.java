/*
 * Generated cursors pass property values to the collect methods, which gather them by property id
 * in the Put that Box.put opened under a fresh handle; an id of 0 is skipped, PUT_FLAG_FIRST
 * clears earlier values, and PUT_FLAG_COMPLETE hands them to Box.store for the row id, while other
 * calls return 0.
 */
package io.objectbox;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/*
 * Stand-in for ObjectBox on aarch64, where ObjectBox's native library for the JVM is not served:
 * an in-memory store behind the API that the app and its generated classes call.
 */
public abstract class Cursor<T> {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;

    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, Put> PUTS = new ConcurrentHashMap<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
    }

    protected abstract long getId(T entity);

    public abstract long put(T entity);

    /** One put in progress: the values that the generated put collects, by property id. */
    private static final class Put {
        final Box<?> box;
        final Map<Integer, Object> values = new HashMap<>();

        Put(Box<?> box) {
            this.box = box;
        }
    }

    static long open(Box<?> box) {
        long handle = HANDLES.incrementAndGet();
        PUTS.put(handle, new Put(box));
        return handle;
    }

    static void close(long handle) {
        PUTS.remove(handle);
    }

    private static long collect(long cursor, long keyIfComplete, int flags, Object... idValuePairs) {
        Put put = PUTS.get(cursor);
        if ((flags & PUT_FLAG_FIRST) != 0) {
            put.values.clear();
        }
        for (int i = 0; i < idValuePairs.length; i += 2) {
            int id = (Integer) idValuePairs[i];
            if (id != 0) {
                put.values.put(id, idValuePairs[i + 1]);
            }
        }
        return (flags & PUT_FLAG_COMPLETE) != 0 ? put.box.store(keyIfComplete, put.values) : 0;
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
                                        int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2, int idLong3, long valueLong3,
                                        int idInt1, int valueInt1, int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idBA1, valueBA1,
                idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3, idInt1, valueInt1, idInt2, valueInt2,
                idInt3, valueInt3, idFloat1, valueFloat1, idDouble1, valueDouble1);
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idStr4, valueStr4);
    }

    protected static long collect004000(long cursor, long keyIfComplete, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idLong4, long valueLong4) {
        return collect(cursor, keyIfComplete, flags, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3, idLong4, valueLong4);
    }
}
