/*
 * Writes MyWordsPronunce objects into the store in the same two steps as MyWordsCursor: strings
 * and longs under PUT_FLAG_FIRST, then dates and the id under PUT_FLAG_COMPLETE, with the returned
 * id copied back to the object. Property ids come from MyWordsPronunce_, where they run 2 to 9 in
 * declaration order.
 */
package com.brisarel.mofang.db.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Note that this class will be instantiated by your EntityInfo of your entity.
 * Do not use directly.
 *
 */
public final class MyWordsPronunceCursor extends Cursor<MyWordsPronunce> {

    private final static MyWordsPronunce_.MyWordsPronunceIdGetter ID_GETTER = MyWordsPronunce_.__ID_GETTER;

    private final static int __ID_word = MyWordsPronunce_.word.id;
    private final static int __ID_yinbiao = MyWordsPronunce_.yinbiao.id;
    private final static int __ID_trans = MyWordsPronunce_.trans.id;
    private final static int __ID_nextday = MyWordsPronunce_.nextday.id;
    private final static int __ID_ispass = MyWordsPronunce_.ispass.id;
    private final static int __ID_isfinish = MyWordsPronunce_.isfinish.id;
    private final static int __ID_studydate = MyWordsPronunce_.studydate.id;
    private final static int __ID_adddate = MyWordsPronunce_.adddate.id;

    public MyWordsPronunceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MyWordsPronunce_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(MyWordsPronunce entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(MyWordsPronunce entity) {
        String word = entity.getWord();
        int __id3 = word != null ? __ID_word : 0;
        String yinbiao = entity.getYinbiao();
        int __id4 = yinbiao != null ? __ID_yinbiao : 0;
        String trans = entity.getTrans();
        int __id5 = trans != null ? __ID_trans : 0;

        // ispass is passed before isfinish, the reverse of MyWordsCursor; since each value travels
        // with its own property id, the order of the pairs does not change what is stored.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id3, word, __id4, yinbiao, __id5, trans, 0, null,
                __ID_nextday, entity.getNextday(), __ID_ispass, entity.getIspass(), __ID_isfinish, entity.getIsfinish(),
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        Date studydate = entity.getStudydate();
        int __id10 = studydate != null ? __ID_studydate : 0;
        Date adddate = entity.getAdddate();
        int __id11 = adddate != null ? __ID_adddate : 0;

        // Each Date goes in as getTime() milliseconds; the ternary checks the id rather than the
        // Date, so a null date is never dereferenced. Example: a null adddate gives __id11 = 0 and
        // value 0, and that slot is skipped.
        long pk = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id10, __id10 != 0 ? studydate.getTime() : 0,
                __id11, __id11 != 0 ? adddate.getTime() : 0,
                0, 0,
                0, 0);

        // Writing back pk means a new object, which entered with id 0, now carries its assigned
        // id.
        entity.setId(pk);
        return pk;
    }

    @Internal
    static final class Factory implements CursorFactory<MyWordsPronunce> {
        @Override
        public Cursor<MyWordsPronunce> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MyWordsPronunceCursor(tx, cursor, boxStore);
        }
    }
}
