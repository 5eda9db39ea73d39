/*
 * Writes MyScore entities to ObjectBox in two collect calls, three fields in each, with property
 * ids cached from MyScore_. All six fields are boxed or Date, so each one is written only when it
 * is non-null.
 */
package com.brisarel.mofang.db.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class MyScoreCursor extends Cursor<MyScore> {
    private static final MyScore_.MyScoreIdGetter ID_GETTER = MyScore_.__ID_GETTER;

    private final static int __ID_tid = MyScore_.tid.id;
    private final static int __ID_listen = MyScore_.listen.id;
    private final static int __ID_gendu = MyScore_.gendu.id;
    private final static int __ID_fanyi = MyScore_.fanyi.id;
    private final static int __ID_ques = MyScore_.ques.id;
    private final static int __ID_lastdate = MyScore_.lastdate.id;

    public MyScoreCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MyScore_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(MyScore entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(MyScore entity) {
        Long tid = entity.getTid();
        // With tid null, __id2 is 0 and its value slot gets 0, so tid is skipped; the conditional
        // also avoids unboxing a null Long, which would throw NullPointerException.
        int __id2 = tid != null ? __ID_tid : 0;
        Long listen = entity.getListen();
        int __id3 = listen != null ? __ID_listen : 0;
        Long gendu = entity.getGendu();
        int __id4 = gendu != null ? __ID_gendu : 0;

        // The first call uses only the three long slots and passes id 0 with PUT_FLAG_FIRST, so
        // its return value is ignored.
        collect313311(cursor, 0, PUT_FLAG_FIRST, 0, null, 0, null, 0, null, 0, null, __id2, __id2 != 0 ? tid : 0, __id3, __id3 != 0 ? listen : 0, __id4, __id4 != 0 ? gendu : 0, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        Long fanyi = entity.getFanyi();
        int __id5 = fanyi != null ? __ID_fanyi : 0;
        Long ques = entity.getQues();
        int __id6 = ques != null ? __ID_ques : 0;
        Date lastdate = entity.getLastdate();
        int __id7 = lastdate != null ? __ID_lastdate : 0;
        // Completes the put with the entity's current id; the id this call returns is written back
        // to the entity and returned, and lastdate goes in as epoch milliseconds.
        long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE, __id5, __id5 != 0 ? fanyi : 0, __id6, __id6 != 0 ? ques : 0, __id7, __id7 != 0 ? lastdate.getTime() : 0, 0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<MyScore> {
        @Override
        public Cursor<MyScore> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MyScoreCursor(tx, cursor, boxStore);
        }
    }
}
