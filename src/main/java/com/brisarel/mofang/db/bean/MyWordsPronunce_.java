/*
 * Describes the MyWordsPronunce entity to the ObjectBox store: its names, model entity id, the id
 * getter, the factory creating MyWordsPronunceCursor, and one Property per stored field. The
 * cursor reads each property's id from these fields when writing, and queries use them to name
 * columns; every EntityInfo getter simply returns one of the shared statics.
 */
package com.brisarel.mofang.db.bean;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "MyWordsPronunce". Can be used for QueryBuilder and for referencing DB names.
 */
public final class MyWordsPronunce_ implements EntityInfo<MyWordsPronunce> {

    public static final String __DB_NAME = "MyWordsPronunce";

    public static final int __ENTITY_ID = 20;

    public static final String __ENTITY_NAME = "MyWordsPronunce";

    public static final Class<MyWordsPronunce> __ENTITY_CLASS = MyWordsPronunce.class;

    public static final CursorFactory<MyWordsPronunce> __CURSOR_FACTORY = new MyWordsPronunceCursor.Factory();

    @Internal
    static final MyWordsPronunceIdGetter __ID_GETTER = new MyWordsPronunceIdGetter();

    /**
     * Has to precede the Property fields, which receive it during static initialisation in textual
     * order; otherwise they would be built with a null owner.
     */
    public final static MyWordsPronunce_ __INSTANCE = new MyWordsPronunce_();

    /**
     * Arguments are the owner, the index in __ALL_PROPERTIES, the model id, the Java type, the
     * name, the id flag and the database name. Here the model id is always the index plus one,
     * e.g. studydate is index 7, id 8.
     */
    public final static io.objectbox.Property<MyWordsPronunce> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static io.objectbox.Property<MyWordsPronunce> word = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "word");

    public final static io.objectbox.Property<MyWordsPronunce> yinbiao = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "yinbiao");

    public final static io.objectbox.Property<MyWordsPronunce> trans = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "trans");

    public final static io.objectbox.Property<MyWordsPronunce> nextday = new io.objectbox.Property<>(__INSTANCE, 4, 5, long.class, "nextday");

    public final static io.objectbox.Property<MyWordsPronunce> ispass = new io.objectbox.Property<>(__INSTANCE, 5, 6, long.class, "ispass");

    public final static io.objectbox.Property<MyWordsPronunce> isfinish = new io.objectbox.Property<>(__INSTANCE, 6, 7, long.class, "isfinish");

    /**
     * Date properties; the cursor stores them as milliseconds taken from getTime().
     */
    public final static io.objectbox.Property<MyWordsPronunce> studydate = new io.objectbox.Property<>(__INSTANCE, 7, 8, java.util.Date.class, "studydate");

    public final static io.objectbox.Property<MyWordsPronunce> adddate = new io.objectbox.Property<>(__INSTANCE, 8, 9, java.util.Date.class, "adddate");

    /**
     * Entries follow the indexes 0 to 8 and are declared after all the fields they list, or they
     * would hold null; getAllProperties returns this array itself, so every caller shares it.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<MyWordsPronunce>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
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

    public final static io.objectbox.Property<MyWordsPronunce> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<MyWordsPronunce> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public io.objectbox.Property<MyWordsPronunce>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<MyWordsPronunce> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MyWordsPronunce> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MyWordsPronunce> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }
    
    /**
     * Reads the key through getId() on the entity; MyWordsPronunceCursor.getId delegates here.
     */
    @Internal
    static final class MyWordsPronunceIdGetter implements IdGetter<MyWordsPronunce> {
        @Override
        public long getId(MyWordsPronunce object) {
            return object.getId();
        }
    }
}
