/*
 * Describes the MyScore entity to the ObjectBox store: its names, its model entity id, the id
 * getter, the cursor factory, and one Property per stored field, which queries use to refer to
 * columns. The store reads this description through the EntityInfo getters, each of which just
 * returns one of the static fields, so every caller sees the same shared objects.
 */
package com.brisarel.mofang.db.bean;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "MyScore". Can be used for QueryBuilder and for referencing DB names.
 */
public final class MyScore_ implements EntityInfo<MyScore> {

    public static final String __DB_NAME = "MyScore";

    public static final int __ENTITY_ID = 19;

    public static final String __ENTITY_NAME = "MyScore";

    public static final Class<MyScore> __ENTITY_CLASS = MyScore.class;

    public static final CursorFactory<MyScore> __CURSOR_FACTORY = new MyScoreCursor.Factory();

    @Internal
    static final MyScoreIdGetter __ID_GETTER = new MyScoreIdGetter();

    /**
     * Must be initialised before the Property fields below, because each of them passes __INSTANCE
     * as its owning entity and static fields initialise in textual order; placed lower, they would
     * receive null.
     */
    public final static MyScore_ __INSTANCE = new MyScore_();

    /**
     * Arguments are the owner, the property's index in __ALL_PROPERTIES, its model id, its Java
     * type, its name, the id flag and the database name; only id sets the flag, so it is the key.
     */
    public final static io.objectbox.Property<MyScore> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * tid through ques are declared with the boxed Long type, so these fields can hold null,
     * unlike the primitive id.
     */
    public final static io.objectbox.Property<MyScore> tid = new io.objectbox.Property<>(__INSTANCE, 1, 2, Long.class, "tid");

    public final static io.objectbox.Property<MyScore> listen = new io.objectbox.Property<>(__INSTANCE, 2, 3, Long.class, "listen");

    public final static io.objectbox.Property<MyScore> gendu = new io.objectbox.Property<>(__INSTANCE, 3, 4, Long.class, "gendu");

    public final static io.objectbox.Property<MyScore> fanyi = new io.objectbox.Property<>(__INSTANCE, 4, 5, Long.class, "fanyi");

    public final static io.objectbox.Property<MyScore> ques = new io.objectbox.Property<>(__INSTANCE, 5, 6, Long.class, "ques");

    public final static io.objectbox.Property<MyScore> lastdate = new io.objectbox.Property<>(__INSTANCE, 6, 7, java.util.Date.class, "lastdate");

    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<MyScore>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
        id,
        tid,
        listen,
        gendu,
        fanyi,
        ques,
        lastdate
    };

    public final static io.objectbox.Property<MyScore> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<MyScore> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public io.objectbox.Property<MyScore>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<MyScore> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MyScore> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MyScore> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }
    
    @Internal
    static final class MyScoreIdGetter implements IdGetter<MyScore> {
        @Override
        public long getId(MyScore object) {
            return object.getId();
        }
    }
}
