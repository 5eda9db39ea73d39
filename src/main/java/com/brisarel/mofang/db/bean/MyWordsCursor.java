/*
 * Writes MyWords objects into the store through two chained native calls: the first opens the
 * write with the three strings and three longs, and the second closes it with the two dates and
 * the id, returning the stored id that put copies back onto the object.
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
public final class MyWordsCursor extends Cursor<MyWords> {

    private final static MyWords_.MyWordsIdGetter ID_GETTER = MyWords_.__ID_GETTER;

    private final static int __ID_word = MyWords_.word.id;
    private final static int __ID_yinbiao = MyWords_.yinbiao.id;
    private final static int __ID_trans = MyWords_.trans.id;
    private final static int __ID_nextday = MyWords_.nextday.id;
    private final static int __ID_isfinish = MyWords_.isfinish.id;
    private final static int __ID_ispass = MyWords_.ispass.id;
    private final static int __ID_adddate = MyWords_.adddate.id;
    private final static int __ID_studydate = MyWords_.studydate.id;

    public MyWordsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MyWords_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(MyWords entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(MyWords entity) {
        String word = entity.getWord();
        // A property id of 0 marks the slot as unused, so a null string is left out rather than
        // written.
        int __id3 = word != null ? __ID_word : 0;
        String yinbiao = entity.getYinbiao();
        int __id4 = yinbiao != null ? __ID_yinbiao : 0;
        String trans = entity.getTrans();
        int __id5 = trans != null ? __ID_trans : 0;

        // Key 0 and PUT_FLAG_FIRST start the write without finishing it; the unused byte-array
        // pair and the trailing numeric pairs are all zero.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id3, word, __id4, yinbiao, __id5, trans, 0, null,
                __ID_nextday, entity.getNextday(), __ID_isfinish, entity.getIsfinish(), __ID_ispass, entity.getIspass(),
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        Date studydate = entity.getStudydate();
        int __id10 = studydate != null ? __ID_studydate : 0;
        Date adddate = entity.getAdddate();
        int __id11 = adddate != null ? __ID_adddate : 0;

        // PUT_FLAG_COMPLETE finishes the write begun above, so this call must come last and is the
        // only one given the real id; each date is stored as its getTime() milliseconds, read only
        // when it is non-null.
        long pk = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id10, __id10 != 0 ? studydate.getTime() : 0,
                __id11, __id11 != 0 ? adddate.getTime() : 0,
                0, 0,
                0, 0);

        entity.setId(pk);
        return pk;
    }

    @Internal
    static final class Factory implements CursorFactory<MyWords> {
        @Override
        public Cursor<MyWords> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MyWordsCursor(tx, cursor, boxStore);
        }
    }
}
