/*
 * Writes MyHistory entities through an ObjectBox cursor, using property ids cached from MyHistory_
 * to pack every field into a single native collect call. The Factory lets MyHistory_ create these
 * cursors for a given transaction.
 */
package com.brisarel.mofang.db.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class MyHistoryCursor extends Cursor<MyHistory> {
    private static final MyHistory_.MyHistoryIdGetter ID_GETTER = MyHistory_.__ID_GETTER;

    private final static int __ID_aname = MyHistory_.aname.id;
    private final static int __ID_aid = MyHistory_.aid.id;
    private final static int __ID_insertdate = MyHistory_.insertdate.id;

    public MyHistoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MyHistory_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(MyHistory entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(MyHistory entity) {
        String aname = entity.getAname();
        // A property id of 0 marks an unused slot, so a null aname is left unwritten instead of
        // being stored.
        int __id1 = aname != null ? __ID_aname : 0;
        Long aid = entity.getAid();
        int __id2 = aid != null ? __ID_aid : 0;
        Date insertdate = entity.getInsertdate();
        int __id3 = insertdate != null ? __ID_insertdate : 0;

        // One call carrying both PUT_FLAG_FIRST and PUT_FLAG_COMPLETE starts and finishes the put.
        // The aid test keeps a null Long from being unboxed, and the date is stored as epoch
        // milliseconds.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id1, aname, 0, null, 0, null, 0, null, __id2, __id2 != 0 ? aid : 0, __id3, __id3 != 0 ? insertdate.getTime() : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<MyHistory> {
        @Override
        public Cursor<MyHistory> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MyHistoryCursor(tx, cursor, boxStore);
        }
    }
}
