/*
 * Describes the MySetting entity to the ObjectBox store: its names, model entity id, the id
 * getter, the factory that yields MySettingCursor for writes, and a Property for the key and for
 * each of three long fields. MySettingCursor reads the property ids from here, and the EntityInfo
 * getters hand out these same static objects.
 */
package com.brisarel.mofang.db.bean;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "MySetting". Can be used for QueryBuilder and for referencing DB names.
 */
public final class MySetting_ implements EntityInfo<MySetting> {

    public static final String __DB_NAME = "MySetting";

    public static final int __ENTITY_ID = 15;

    public static final String __ENTITY_NAME = "MySetting";

    public static final Class<MySetting> __ENTITY_CLASS = MySetting.class;

    public static final CursorFactory<MySetting> __CURSOR_FACTORY = new MySettingCursor.Factory();

    @Internal
    static final MySettingIdGetter __ID_GETTER = new MySettingIdGetter();

    /**
     * Declared ahead of the Property fields because they pass it in during static initialisation,
     * which runs top to bottom; in any later position they would receive null.
     */
    public final static MySetting_ __INSTANCE = new MySetting_();

    public final static io.objectbox.Property<MySetting> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The second argument is the index within __ALL_PROPERTIES and the third is the model id that
     * MySettingCursor.put sends; here the id is always the index plus one, e.g. studylog is index
     * 3, id 4.
     */
    public final static io.objectbox.Property<MySetting> alltrans = new io.objectbox.Property<>(__INSTANCE, 1, 2, long.class, "alltrans");

    public final static io.objectbox.Property<MySetting> singletrans = new io.objectbox.Property<>(__INSTANCE, 2, 3, long.class, "singletrans");

    public final static io.objectbox.Property<MySetting> studylog = new io.objectbox.Property<>(__INSTANCE, 3, 4, long.class, "studylog");

    /**
     * Listed after every field it holds, so none of its entries is still null when the array is
     * built; getAllProperties returns this array itself, not a copy.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<MySetting>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
        id,
        alltrans,
        singletrans,
        studylog
    };

    public final static io.objectbox.Property<MySetting> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<MySetting> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public io.objectbox.Property<MySetting>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<MySetting> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MySetting> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MySetting> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }
    
    @Internal
    static final class MySettingIdGetter implements IdGetter<MySetting> {
        @Override
        public long getId(MySetting object) {
            return object.getId();
        }
    }
}
