/*
 * Writes MySetting objects into the store: put sends the id and all three long fields in one
 * native call and copies the returned id back onto the object.
 */
package com.brisarel.mofang.db.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Note that this class will be instantiated by your EntityInfo of your entity.
 * Do not use directly.
 *
 */
public final class MySettingCursor extends Cursor<MySetting> {

    private final static MySetting_.MySettingIdGetter ID_GETTER = MySetting_.__ID_GETTER;

    private final static int __ID_alltrans = MySetting_.alltrans.id;
    private final static int __ID_singletrans = MySetting_.singletrans.id;
    private final static int __ID_studylog = MySetting_.studylog.id;

    public MySettingCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MySetting_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(MySetting entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(MySetting entity) {
        // PUT_FLAG_FIRST and PUT_FLAG_COMPLETE are both set because this single call starts and
        // ends the write; the fourth pair is 0, 0, where property id 0 marks an unused slot.
        long pk = collect004000(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __ID_alltrans, entity.getAlltrans(),
                __ID_singletrans, entity.getSingletrans(),
                __ID_studylog, entity.getStudylog(),
                0, 0);
        // With id 0 the store assigns a new key; writing it back makes a later put of this object
        // update that row rather than insert another.
        entity.setId(pk);
        return pk;
    }

    @Internal
    static final class Factory implements CursorFactory<MySetting> {
        @Override
        public Cursor<MySetting> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MySettingCursor(tx, cursor, boxStore);
        }
    }
}
