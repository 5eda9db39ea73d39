/*
 * Describes the MyWords entity to the ObjectBox store: its names, model entity id, the id getter,
 * the factory that yields MyWordsCursor, and one Property per stored field. Its fields match
 * MyWordsPronunce_ in name, type and index, but the model ids differ, and MyWordsCursor reads
 * those ids from here when it writes.
 */
package com.brisarel.mofang.db.bean;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "MyWords". Can be used for QueryBuilder and for referencing DB names.
 */
public final class MyWords_ implements EntityInfo<MyWords> {

    public static final String __DB_NAME = "MyWords";

    public static final int __ENTITY_ID = 12;

    public static final String __ENTITY_NAME = "MyWords";

    public static final Class<MyWords> __ENTITY_CLASS = MyWords.class;

    public static final CursorFactory<MyWords> __CURSOR_FACTORY = new MyWordsCursor.Factory();

    @Internal
    static final MyWordsIdGetter __ID_GETTER = new MyWordsIdGetter();

    /**
     * Initialised before the Property fields because each passes it as its owner, and statics
     * initialise in textual order.
     */
    public final static MyWords_ __INSTANCE = new MyWords_();

    public final static io.objectbox.Property<MyWords> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Index and model id do not line up here: the index runs 0 to 8 in declaration order, while
     * the ids are 1, 3, 4, 5, 6, 11, 8, 10, 7. Code that needs the column id must read .id rather
     * than assume the index plus one.
     */
    public final static io.objectbox.Property<MyWords> word = new io.objectbox.Property<>(__INSTANCE, 1, 3, String.class, "word");

    public final static io.objectbox.Property<MyWords> yinbiao = new io.objectbox.Property<>(__INSTANCE, 2, 4, String.class, "yinbiao");

    public final static io.objectbox.Property<MyWords> trans = new io.objectbox.Property<>(__INSTANCE, 3, 5, String.class, "trans");

    public final static io.objectbox.Property<MyWords> nextday = new io.objectbox.Property<>(__INSTANCE, 4, 6, long.class, "nextday");

    public final static io.objectbox.Property<MyWords> ispass = new io.objectbox.Property<>(__INSTANCE, 5, 11, long.class, "ispass");

    public final static io.objectbox.Property<MyWords> isfinish = new io.objectbox.Property<>(__INSTANCE, 6, 8, long.class, "isfinish");

    public final static io.objectbox.Property<MyWords> studydate = new io.objectbox.Property<>(__INSTANCE, 7, 10, java.util.Date.class, "studydate");

    public final static io.objectbox.Property<MyWords> adddate = new io.objectbox.Property<>(__INSTANCE, 8, 7, java.util.Date.class, "adddate");

    /**
     * The order follows the index argument, not the model id, so ispass (id 11) sits in position
     * 5.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<MyWords>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
        id,
        word,
        yinbiao,
        trans,
        nextday,
        ispass,
        isfinish,
        studydate,
        adddate
    };

    public final static io.objectbox.Property<MyWords> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<MyWords> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public io.objectbox.Property<MyWords>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<MyWords> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MyWords> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MyWords> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }
    
    /**
     * Used by MyWordsCursor.getId and handed out by getIdGetter; it reads the key with getId().
     */
    @Internal
    static final class MyWordsIdGetter implements IdGetter<MyWords> {
        @Override
        public long getId(MyWords object) {
            return object.getId();
        }
    }
}
