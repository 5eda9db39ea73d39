/*
 * Describes the MyHistory entity to ObjectBox: its names, entity id 13, four properties, how to
 * read an id and how to make a cursor. MyHistoryCursor reads the property ids and ID getter from
 * here, and MyObjectBox registers __INSTANCE with the store builder.
 */
package com.brisarel.mofang.db.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class MyHistory_ implements EntityInfo<MyHistory> {

    public static final String __DB_NAME = "MyHistory";
    public static final int __ENTITY_ID = 13;
    public static final String __ENTITY_NAME = "MyHistory";

    public static final Class<MyHistory> __ENTITY_CLASS = MyHistory.class;
    public static final CursorFactory<MyHistory> __CURSOR_FACTORY = new MyHistoryCursor.Factory();

    static final MyHistoryIdGetter __ID_GETTER = new MyHistoryIdGetter();

    /**
     * Must stay above the Property fields, because static fields initialise in order and each
     * Property takes __INSTANCE; moved below them, they would receive null.
     */
    public final static MyHistory_ __INSTANCE = new MyHistory_();

    /**
     * Arguments are ordinal, property id, type and name. The property id, not the ordinal, is what
     * goes to the store: aname is ordinal 2 but id 5, matching id(5, ...) in MyObjectBox.
     */
    public final static Property<MyHistory> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Boxed Long, so aid may be null; the model flags it NON_PRIMITIVE_TYPE to match.
     */
    public final static Property<MyHistory> aid = new Property<>(__INSTANCE, 1, 2, Long.class, "aid");
    public final static Property<MyHistory> aname = new Property<>(__INSTANCE, 2, 5, String.class, "aname");
    public final static Property<MyHistory> insertdate = new Property<>(__INSTANCE, 3, 4, Date.class, "insertdate");

    public final static Property<MyHistory>[] __ALL_PROPERTIES = new Property[]{
            id,
            aid,
            aname,
            insertdate
    };

    public final static Property<MyHistory> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "MyHistory";
    }

    @Override
    public Class<MyHistory> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "MyHistory";
    }

    @Override
    public Property<MyHistory>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MyHistory> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MyHistory> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MyHistory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return 13;
    }

    static final class MyHistoryIdGetter implements IdGetter<MyHistory> {
        @Override
        public long getId(MyHistory object) {
            return object.getId();
        }
    }

}
